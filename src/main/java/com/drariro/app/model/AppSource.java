/*
 * Maps Android package names to ride-app sources, each with a display name, and finds a source by
 * its package name through Companion.fromPackage.
 */
package com.drariro.app.model;

import kotlin.enums.EnumEntriesKt;

import java.util.Iterator;

import kotlin.enums.EnumEntries;

public enum AppSource {
    UBER("com.ubercab.driver", "Uber"),
    UBER_PASSENGER("com.ubercab", "Uber"),
    /**
     * Two constants share a display name, so only the package name tells the sources apart.
     */
    NINETY_NINE("com.app99.driver", "99");

    public static final Companion Companion = new Companion();
    private final String displayName;
    private final String packageName;

    /**
     * Built once from values(), so getEntries() returns the same object every time, in declaration
     * order.
     */
    private static final EnumEntries<AppSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

    AppSource(String packageName, String displayName) {
        this.packageName = packageName;
        this.displayName = displayName;
    }

    public static EnumEntries<AppSource> getEntries() {
        return $ENTRIES;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Retorna a origem cujo nome de pacote é igual a {@code pkg}, ou null se nenhuma for. */
        public final AppSource fromPackage(String pkg) {
            // Scans in declaration order and returns the first exact match. A null pkg matches
            // nothing because equals(null) is false, so the result is null.
            Iterator<AppSource> iterator = AppSource.getEntries().iterator();
            while (iterator.hasNext()) {
                AppSource source = iterator.next();
                if (source.getPackageName().equals(pkg)) {
                    return source;
                }
            }
            return null;
        }
    }
}
