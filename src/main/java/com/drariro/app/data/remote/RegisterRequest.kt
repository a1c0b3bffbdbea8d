package com.drariro.app.data.remote

// Auth models
data class RegisterRequest(val email: String, val password: String, val name: String?)
