/*
 * Names the layout choices for a card, and getEntries() returns them in declaration order from a
 * list built once.
 */
package com.drariro.app.model;

import calculation.RequiredRateCalculator;

import enums.EnumEntries;

public enum CardLayout {
    COMPACT,
    COMPLETE,
    MINI;

    private static final EnumEntries<CardLayout> $ENTRIES = RequiredRateCalculator.toEntries(values());

    public static EnumEntries<CardLayout> getEntries() {
        return $ENTRIES;
    }
}
