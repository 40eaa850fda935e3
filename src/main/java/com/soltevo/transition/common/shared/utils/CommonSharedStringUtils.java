/*
 * Joins a list of strings into one string, putting a single separator character between
 * neighbouring items.
 */
package com.soltevo.transition.common.shared.utils;

import java.util.List;

/**
 * This class contain utility methods for String.
 */
public final class CommonSharedStringUtils {
    private CommonSharedStringUtils() {
    }

    /**
     * A null or empty list gives "". For example ["a","b","c"] with ',' gives "a,b,c". A null
     * element, or a null separator, is written as "null" by StringBuilder.
     */
    public static String getStringFromCollection(final List<String> list, final Character separator) {
        final StringBuilder stringBuffer = new StringBuilder();
        if (list != null) {
            boolean isFirst = true;
            for (final String platform : list) {
                if (isFirst) {
                    stringBuffer.append(platform);
                    isFirst = false;
                } else {
                    stringBuffer.append(separator).append(platform);
                }
            }
        }
        return stringBuffer.toString();
    }
}
