/*
 * Holds a user's numeric id and email, with an optional name.
 */
package com.drariro.app.data.remote

data class UserData(
    val id: Long,
    val email: String,
    val name: String?
)
