/*
 * Immutable value holding the pickup and trip legs of an offer, each as a distance in km and a
 * time in minutes. Any field may be null when that value was not read. equals and hashCode cover
 * all four fields, nulls included.
 */
package app.offer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pickup and trip distance/time read from an offer screen.
 */
public final class DistanceSegments {
    /**
     * Null means no pickup distance was found; the Uber parser passes 0.0 in its place when
     * building a RideOffer.
     */
    public final Double pickupDistanceKm;

    public final Integer pickupMinutes;

    public final Double tripDistanceKm;

    public final Integer tripMinutes;

    public DistanceSegments(Double pickupDistanceKm, Integer pickupMinutes, Double tripDistanceKm,
                            Integer tripMinutes) {
        this.pickupDistanceKm = pickupDistanceKm;
        this.pickupMinutes = pickupMinutes;
        this.tripDistanceKm = tripDistanceKm;
        this.tripMinutes = tripMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DistanceSegments)) {
            return false;
        }
        DistanceSegments segments = (DistanceSegments) other;
        Double pickupDistanceKm = segments.pickupDistanceKm;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so boxed
        // values compare by value, not by reference.
        if (!Intrinsics.areEqual(this.pickupDistanceKm, pickupDistanceKm)) {
            return false;
        }
        if (!Intrinsics.areEqual(pickupMinutes, segments.pickupMinutes)) {
            return false;
        }
        if (!Intrinsics.areEqual(tripDistanceKm, segments.tripDistanceKm)) {
            return false;
        }
        if (!Intrinsics.areEqual(tripMinutes, segments.tripMinutes)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        Double pickupDistanceKm = this.pickupDistanceKm;
        // Uses the usual 31-multiplier hash over the four fields in declaration order, with null
        // counted as 0, matching the fields equals compares.
        int hash1 = (pickupDistanceKm == null ? 0 : pickupDistanceKm.hashCode()) * 31;
        Integer pickupMinutes = this.pickupMinutes;
        int hash2 = (hash1 + (pickupMinutes == null ? 0 : pickupMinutes.hashCode())) * 31;
        Double tripDistanceKm = this.tripDistanceKm;
        int hash3 = (hash2 + (tripDistanceKm == null ? 0 : tripDistanceKm.hashCode())) * 31;
        Integer tripMinutes = this.tripMinutes;
        return hash3 + (tripMinutes != null ? tripMinutes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label reads "Segments", not the class name.
        return "Segments(pickupDistanceKm=" + pickupDistanceKm + ", pickupMinutes=" + pickupMinutes
                + ", tripDistanceKm=" + tripDistanceKm + ", tripMinutes=" + tripMinutes + ")";
    }
}
