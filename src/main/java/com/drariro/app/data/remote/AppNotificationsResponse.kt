/*
 * Wraps the notification list that getAppNotifications returns.
 */
package com.drariro.app.data.remote

data class AppNotificationsResponse(
    val notifications: List<AppNotification>
)
