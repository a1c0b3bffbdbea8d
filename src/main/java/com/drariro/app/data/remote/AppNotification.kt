/*
 * Holds one notification item from the app notifications endpoint.
 */
package com.drariro.app.data.remote

data class AppNotification(
    val id: Long,
    val title: String,
    val message: String,
    val type: String,
    val created_at: String
)
