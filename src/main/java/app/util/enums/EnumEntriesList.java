/*
 * List view over an array of enum constants. Lookups by element avoid scanning: contains and
 * indexOf take the constant's ordinal, read the array at that position and compare by identity.
 * This works as long as each constant is stored at its own ordinal. Non-enum arguments are
 * rejected at once, with false or -1.
 */
package app.util.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList extends AbstractList implements kotlin.enums.EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        // A constant of another enum type with the same ordinal reads a different entry and fails
        // the identity test, so it is reported absent.
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        // Present only if the entry stored at its ordinal is this very constant
        return (ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) == element;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final Object get(int index) {
        Enum[] entries = this.entries;
        int length = entries.length;
        // The explicit bounds check throws IndexOutOfBoundsException with a message built from
        // both the index and the size.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return entries[index];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        // An ordinal outside the array, or a mismatch, yields -1; for example, ordinal 5 in a
        // 3-entry array reads null and returns -1.
        if ((ordinal >= 0 && ordinal < entries.length ? entries[ordinal] : null) != element) {
            ordinal = -1;
        }
        return ordinal;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        // With each constant stored once at its ordinal, the last index equals the first.
        return indexOf(element);
    }
}
