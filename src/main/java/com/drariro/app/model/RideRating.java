/*
 * Grades a ride as good, average or bad, and Companion.colorOf turns each grade into a fixed
 * ARGB colour int.
 */
package com.drariro.app.model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RideRating {
    GOOD,
    AVERAGE,
    BAD;

    public static final Companion Companion = new Companion();

    private static final EnumEntries<RideRating> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RideRating> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        /** Cor ARGB associada à avaliação da corrida. */
        public final int colorOf(RideRating rating) {
            // A null rating throws NullPointerException at the switch. The default branch, which
            // throws NoWhenBranchMatchedException, is reached only by a constant that has no case
            // here.
            switch (rating) {
                case GOOD:
                    return -11751600;
                case AVERAGE:
                    return -26624;
                case BAD:
                    return -769226;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        private Companion() {
        }
    }
}
