/*
 * Pairs each snapshot time unit, from months down to minutes, with a fixed lowercase label that
 * getText returns unchanged.
 */
package com.soltevo.transition.operations.wafl.util;

public enum SnapShotTimeFrame {
    MONTHS("monthly"),
    WEEKS("weekly"),
    DAYS("daily"),
    HOURS("hourly"),
    MINUTES("minutely");

    private final String text;

    private SnapShotTimeFrame(final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

}
