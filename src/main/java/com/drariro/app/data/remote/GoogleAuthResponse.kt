/*
 * Holds the Google sign-in result: token, user and a passwordRemoved flag.
 */
package com.drariro.app.data.remote

data class GoogleAuthResponse(
    val token: String,
    val user: UserData,
    val passwordRemoved: Boolean
)
