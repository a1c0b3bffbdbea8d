/*
 * Flattens an analysed ride offer into a history record. The offer's fields are copied, the
 * analysis metrics are added, and enum values are stored as strings: the app's display name and
 * the rating's name. Records built by from have an id of 0 and are always unaccepted.
 */
package com.drariro.app.model

/** Immutable historical trip record */
data class TripRecord(
    val id: Long = 0,
    val appSource: String,          // AppSource.displayName
    val price: Double,
    val distanceKm: Double,
    val durationMinutes: Int,
    val pickupDistanceKm: Double,
    val earningsPerKm: Double,
    val earningsPerHour: Double,
    val earningsPerMinute: Double,
    val netProfit: Double,
    val rating: String,             // RideAnalysis.rating name
    val passengerRating: Double,
    val pickupAddress: String,
    val dropoffAddress: String,
    val accepted: Boolean,
    val timestamp: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * The offer's estimatedMinutes becomes durationMinutes, and the offer's own timestamp is
         * kept, so the record carries the offer's time rather than the conversion time.
         */
        fun from(analysis: RideAnalysis): TripRecord {
            val o = analysis.offer
            // The offer's isPriority and priorityBonus are not carried over. Recording an accepted
            // ride takes a later change, such as copy(accepted = true).
            return TripRecord(
                appSource          = o.appSource.displayName,
                price              = o.price,
                distanceKm         = o.distanceKm,
                durationMinutes    = o.estimatedMinutes,
                pickupDistanceKm   = o.pickupDistanceKm,
                earningsPerKm      = analysis.earningsPerKm,
                earningsPerHour    = analysis.earningsPerHour,
                earningsPerMinute  = analysis.earningsPerMinute,
                netProfit          = analysis.netProfit,
                rating             = analysis.rating.name,
                passengerRating    = o.passengerRating,
                pickupAddress      = o.pickupAddress,
                dropoffAddress     = o.dropoffAddress,
                accepted           = false,
                timestamp          = o.timestamp
            )
        }
    }
}
