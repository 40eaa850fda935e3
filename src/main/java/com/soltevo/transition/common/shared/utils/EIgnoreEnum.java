package com.soltevo.transition.common.shared.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an enum which represents an ignore state.
 *
 */
public enum EIgnoreEnum {
    IGNORE("ignore", "Ignore", true),
    DO_NOT_IGNORE("do-not-ignore",
            "Do Not Ignore", false);
    private String readableStringValue;
    private String stringValue;
    private boolean booleanValue;

    /**
     * This is a constructor for Ignore enum.
     *
     * @param stringValue         - Indicates ignore state in String format.
     * @param readableStringValue - Indicates readable String value.
     * @param booleanValue        - Indicates ignore state in boolean format.
     */
    EIgnoreEnum(final String stringValue, final String readableStringValue,
                final boolean booleanValue) {

        this.setStringValue(stringValue);
        this.setReadableStringValue(readableStringValue);
        this.setBooleanValue(booleanValue);
    }

    /**
     * This method checks if the given string value is a valid ignore state or
     * not.
     *
     * @param value - Indicates value which is to be checked for valid ignore
     *              state.
     * @return ignoreValue - Will return true if the give value is valid state
     * else return false.
     */
    public static boolean isValidIgnoreValue(final String value) {

        // Valid only when getIgnoreEnum finds a match.
        return (null != getIgnoreEnum(value)) ? true : false;
    }

    /**
     * This method returns a EIgnoreEnum which matches the given String value.
     *
     * @param value - Indicates value for which equivalent EIgnoreEnum to to be
     *              find.
     * @return type - Will return the equivalent EIgnoreEnum for the given value.
     */
    public static EIgnoreEnum getIgnoreEnum(final String value) {

        // Exact, case-sensitive match on the stored string; returns null for null or unknown
        // input.
        EIgnoreEnum type = null;
        for (EIgnoreEnum enumValue : EIgnoreEnum.values()) {
            if (enumValue.getStringValue().equals(value)) {
                type = enumValue;
                break;
            }
        }
        return type;
    }

    /**
     * This method returns the list of valid values of EIgnoreEnum as String.
     *
     * @return values - Will return a List containing valid values of EIgnoreEnum.
     */
    public static List<String> getValidIgnoreValues() {
        // Returns a new list on each call, in declaration order.
        final List<String> values = new ArrayList<String>();
        for (EIgnoreEnum enumValue : EIgnoreEnum.values()) {
            values.add(enumValue.getStringValue());
        }
        return values;
    }

    /**
     * @return the readableStringValue
     */
    public String getReadableStringValue() {

        return readableStringValue;
    }

    /**
     * @param readableStringValue the readableStringValue to set
     */
    public void setReadableStringValue(final String readableStringValue) {

        this.readableStringValue = readableStringValue;
    }

    /**
     * @return the stringValue
     */
    public String getStringValue() {

        return stringValue;
    }

    /**
     * @param stringValue the stringValue to set
     */
    public void setStringValue(final String stringValue) {

        // Setters change the shared constant for the whole JVM; a changed string value also
        // changes what getIgnoreEnum matches.
        this.stringValue = stringValue;
    }

    /**
     * @return the booleanValue
     */
    public boolean isIgnored() {

        // true only for IGNORE as built.
        return booleanValue;
    }

    /**
     * @param booleanValue the booleanValue to set
     */
    public void setBooleanValue(final boolean booleanValue) {

        this.booleanValue = booleanValue;
    }
}
