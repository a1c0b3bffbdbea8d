/*
 * Names where the overlay can sit on screen, and getEntries() returns them in declaration order
 * from a list built once.
 */
package com.drariro.app.model;

import calculation.RequiredRateCalculator;

import enums.EnumEntries;

public enum OverlayPosition {
    TOP,
    BOTTOM,
    CENTER;

    private static final EnumEntries<OverlayPosition> $ENTRIES = RequiredRateCalculator.toEntries(values());

    public static EnumEntries<OverlayPosition> getEntries() {
        return $ENTRIES;
    }
}
