/*
 * Body for finishing Google sign-in: the authorization code and its verifier.
 */
package com.drariro.app.data.remote

data class GoogleTokenRequest(
    val code: String,
    val verifier: String
)
