/*
 * Names the layout choices for a card, and getEntries() returns them in declaration order from a
 * list built once.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CardLayout {
    COMPACT,
    COMPLETE,
    MINI;

    private static final EnumEntries<CardLayout> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CardLayout> getEntries() {
        return $ENTRIES;
    }
}
