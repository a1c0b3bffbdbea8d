/*
 * Holds the email and password sent to the login endpoint.
 */
package com.drariro.app.data.remote

data class LoginRequest(
    val email: String,
    val password: String
)
