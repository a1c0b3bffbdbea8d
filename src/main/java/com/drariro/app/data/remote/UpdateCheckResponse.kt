/*
 * Reports whether an update is available; version, notes and link default to null, and forceUpdate
 * to false.
 */
package com.drariro.app.data.remote

data class UpdateCheckResponse(
    val updateAvailable: Boolean,
    val versionCode: Int? = null,
    val versionName: String? = null,
    val releaseNotes: String? = null,
    val downloadUrl: String? = null,
    val forceUpdate: Boolean = false
)
