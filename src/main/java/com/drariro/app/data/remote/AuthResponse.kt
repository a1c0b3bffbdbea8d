/*
 * Holds the token and user data that login and register return.
 */
package com.drariro.app.data.remote

data class AuthResponse(
    val token: String,
    val user: UserData
)
