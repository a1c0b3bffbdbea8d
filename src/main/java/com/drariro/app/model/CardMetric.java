/*
 * Names the metrics a card can show, each with the short label used to display it, and
 * getEntries() returns them in declaration order from a list built once.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CardMetric {
    PER_KM("R$/km"),
    PER_HOUR("R$/hora"),
    RATING("Nota"),
    PROFIT("Lucro"),
    PER_MINUTE("R$/min"),
    MARGIN("Lucro %");

    private final String label;

    private static final EnumEntries<CardMetric> $ENTRIES = EnumEntriesKt.enumEntries(values());

    CardMetric(String label) {
        this.label = label;
    }

    public static EnumEntries<CardMetric> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
