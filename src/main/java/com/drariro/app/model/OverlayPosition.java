/*
 * Names where the overlay can sit on screen, and getEntries() returns them in declaration order
 * from a list built once.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OverlayPosition {
    TOP,
    BOTTOM,
    CENTER;

    private static final EnumEntries<OverlayPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OverlayPosition> getEntries() {
        return $ENTRIES;
    }
}
