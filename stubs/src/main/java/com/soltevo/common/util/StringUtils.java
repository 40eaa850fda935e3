/*
 * Stand-in for the in-house utility library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.util;

import java.util.Collection;

/** String helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** @return true if {@code s} is null or has no characters. */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** @return true if {@code s} is null or has only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** @return the elements of {@code collection} joined with {@code separator}; "" for null. */
    public static String collectionToString(Collection<?> collection, String separator) {
        return CollectionUtils.collectionToString(collection, separator);
    }
}
