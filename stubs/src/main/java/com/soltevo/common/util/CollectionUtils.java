/*
 * Stand-in for the in-house utility library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.util;

import java.util.Collection;
import java.util.Map;

/** Collection helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** @return true if {@code collection} is null or has no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** @return true if {@code map} is null or has no entries. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** @return the elements of {@code collection} (as by String.valueOf) joined with {@code separator}; "" for null. */
    public static String collectionToString(Collection<?> collection, String separator) {
        if (collection == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Object element : collection) {
            if (!first) {
                result.append(separator);
            }
            result.append(element);
            first = false;
        }
        return result.toString();
    }
}
