package com.soltevo.transition.common.shared.session.utils;

/**
 * String helpers usable from shared (server and GWT client) code, where commons-lang is not
 * available.
 */
public final class TransitionStringUtils {

    private TransitionStringUtils() {
    }

    /**
     * @return true when both are null or both hold the same characters
     */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEmpty(String value) {
        // Only null and the zero-length string count as empty; " " is not empty.
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
