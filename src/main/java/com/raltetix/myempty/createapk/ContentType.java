/*
 * Kinds of content. CategoryGridActivity parses the "type" extra by name and shows LIVE as a
 * linear list.
 */
package com.raltetix.myempty.createapk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    LIVE,
    MOVIE,
    SERIES,
    SHORT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
