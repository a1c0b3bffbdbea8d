/*
 * Names the goal levels, and getEntries() returns them in declaration order from a list built
 * once.
 */
package com.drariro.app.model;

import calculation.RequiredRateCalculator;

import enums.EnumEntries;

public enum GoalLevel {
    GREAT,
    GOOD,
    SLOW,
    NEUTRAL;

    private static final EnumEntries<GoalLevel> $ENTRIES = RequiredRateCalculator.toEntries(values());

    public static EnumEntries<GoalLevel> getEntries() {
        return $ENTRIES;
    }
}
