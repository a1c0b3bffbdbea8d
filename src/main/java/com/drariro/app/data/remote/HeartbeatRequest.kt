/*
 * Heartbeat body that carries the app's version as a string.
 */
package com.drariro.app.data.remote

data class HeartbeatRequest(val appVersion: String)
