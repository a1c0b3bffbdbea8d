/*
 * Declares the Retrofit HTTP endpoints the app calls for login, registration, Google sign-in,
 * update and notification checks, heartbeat, settings, trip storage and password reset. Every call
 * is a suspend function that returns Retrofit's Response, so a non-2xx status comes back as a
 * value the caller must inspect rather than as a thrown exception. Login, register and the Google
 * token exchange each return a token. Authenticated calls take that token through an explicit
 * Authorization parameter, which is sent unchanged, so the caller supplies the full header value.
 */
package com.drariro.app.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface ApiService {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponse>

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<AuthResponse>

    @GET("auth/google/status")
    suspend fun googleLoginStatus(): Response<GoogleStatusResponse>

    /**
     * Exchanges the code and its verifier for a token; googleLoginStatus reports whether this
     * sign-in is enabled.
     */
    @POST("auth/google/token")
    suspend fun finishGoogleLogin(@Body request: GoogleTokenRequest): Response<GoogleAuthResponse>

    @GET("app/check")
    suspend fun checkUpdate(@Query("currentVersion") currentVersion: Int): Response<UpdateCheckResponse>

    @GET("app/notifications")
    suspend fun getAppNotifications(): Response<AppNotificationsResponse>

    @POST("app/heartbeat")
    suspend fun heartbeat(
        @Header("Authorization") token: String,
        @Body body: HeartbeatRequest
    ): Response<Map<String, Boolean>>

    @GET("settings")
    suspend fun getSettings(@Header("Authorization") token: String): Response<SettingsResponse>

    @PUT("settings")
    suspend fun updateSettings(
        @Header("Authorization") token: String,
        @Body body: SettingsResponse
    ): Response<MessageResponse>

    @GET("trips/stats/monthly")
    suspend fun getMonthlyStats(
        @Header("Authorization") token: String,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): Response<MonthlyStatsResponse>

    @POST("trips")
    suspend fun saveTrip(
        @Header("Authorization") token: String,
        @Body body: TripRequest
    ): Response<IdResponse>

    @POST("trips/batch")
    suspend fun saveTripsBatch(
        @Header("Authorization") token: String,
        @Body body: BatchTripsRequest
    ): Response<BatchResponse>

    /**
     * Pages by offset: with the default limit, the page after the first 50 rows uses offset 50.
     */
    @GET("trips")
    suspend fun getTrips(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0
    ): Response<TripsResponse>

    /**
     * The password calls take plain string maps, so their body keys are not checked at compile
     * time.
     */
    @POST("password/request")
    suspend fun requestPasswordReset(
        @Body body: Map<String, String>
    ): Response<MessageResponse>

    @POST("password/verify")
    suspend fun verifyResetCode(
        @Body body: Map<String, String>
    ): Response<Map<String, String>>

    @POST("password/reset")
    suspend fun resetPassword(
        @Body body: Map<String, String>
    ): Response<MessageResponse>
}
