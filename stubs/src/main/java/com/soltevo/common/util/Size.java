/*
 * Stand-in for the in-house utility library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.util;

/** An amount of data in a {@link Unit}. */
public class Size {

    /** Data units in rising order; each is 1024 times the one before (callers rely on the order). */
    public enum Unit {
        B, KB, MB, GB, TB, PB, EB
    }

    private final long value;
    private final Unit unit;

    public Size(long value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** @return the amount in this size's unit. */
    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + unit.name();
    }
}
