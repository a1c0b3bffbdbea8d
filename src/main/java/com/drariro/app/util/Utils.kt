/*
 * Helpers shared by the accessibility service, the main screen and the card style screen: money
 * text, the working-day key (the day starts at 04:00), the hourly rate still needed to reach the
 * daily goal, and the card's preview data and width.
 */
package com.drariro.app.util

import android.content.Context
import app.internal.RideAnalyzer
import com.drariro.app.model.AppSource
import com.drariro.app.model.CardLayout
import com.drariro.app.model.DailyGoal
import com.drariro.app.model.RideAnalysis
import com.drariro.app.model.RideOffer
import com.drariro.app.model.UserSettings
import java.util.Calendar

/** Hour at which the working day starts; earlier times still belong to the previous day. */
private const val DAY_START_HOUR = 4

/** Valor em reais com duas casas; the decimal separator follows the default locale. */
fun formatMoney(value: Double): String = "R$ %.2f".format(value)

/**
 * Start of the working day holding [millis], in epoch milliseconds: 04:00 of that day, or 04:00 of
 * the day before when [millis] falls before 04:00. Example: 02:30 on the 10th gives 04:00 on the
 * 9th, and 15:00 on the 10th gives 04:00 on the 10th.
 */
fun dayKey(millis: Long): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    if (calendar.get(Calendar.HOUR_OF_DAY) < DAY_START_HOUR) {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }
    calendar.set(Calendar.HOUR_OF_DAY, DAY_START_HOUR)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Reais per hour still needed to reach [goal]'s amount by its end time in the working day of
 * [nowMs], or null once that time has passed. An end time before 04:00 lies after midnight, at the
 * close of the working day. Example: 200 as the goal, 80 earned and 4 hours left give 30 per hour.
 */
fun requiredHourlyRate(goal: DailyGoal, earned: Double, nowMs: Long): Double? {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dayKey(nowMs)
    if (goal.endMinute < DAY_START_HOUR * 60) {
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    calendar.set(Calendar.HOUR_OF_DAY, goal.endMinute / 60)
    calendar.set(Calendar.MINUTE, goal.endMinute % 60)
    val endMs = calendar.timeInMillis
    if (nowMs >= endMs) return null
    val hoursLeft = (endMs - nowMs) / 3_600_000.0
    return (goal.amount - earned).coerceAtLeast(0.0) / hoursLeft
}

/**
 * Analysis of a fixed sample offer with the user's thresholds, so the card style preview shows
 * the colors the user's own settings give.
 */
fun buildPreviewData(settings: UserSettings): RideAnalysis {
    val sample = RideOffer(
        appSource = AppSource.UBER,
        price = 18.5,
        distanceKm = 10.8,
        estimatedMinutes = 20,
        pickupDistanceKm = 1.5,
        pickupMinutes = 5,
        passengerRating = 4.9,
        pickupAddress = "",
        dropoffAddress = "",
    )
    return RideAnalyzer(settings).analyzeRide(sample)
}

/**
 * Width of the card in pixels for [layout], used by the preview and by the floating card: the
 * MINI row is the narrowest and COMPLETE, with its price header, the widest.
 */
fun cardWidth(context: Context, layout: CardLayout): Int {
    val widthDp = when (layout) {
        CardLayout.COMPACT -> 300
        CardLayout.COMPLETE -> 320
        CardLayout.MINI -> 280
    }
    return (widthDp * context.resources.displayMetrics.density).toInt()
}
