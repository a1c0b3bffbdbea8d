/*
 * Names the goal levels, and getEntries() returns them in declaration order from a list built
 * once.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GoalLevel {
    GREAT,
    GOOD,
    SLOW,
    NEUTRAL;

    private static final EnumEntries<GoalLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GoalLevel> getEntries() {
        return $ENTRIES;
    }
}
