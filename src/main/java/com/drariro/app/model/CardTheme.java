/*
 * Names the colour themes a card can use, and getEntries() returns them in declaration order from
 * a list built once.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CardTheme {
    DARK,
    LIGHT,
    COLORED;

    private static final EnumEntries<CardTheme> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CardTheme> getEntries() {
        return $ENTRIES;
    }
}
