package com.soltevo.transition.common.shared.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an enum which represents an acknowledge state.
 *
 */
public enum EAcknowledgeEnum {
    ACKNOWLEDGE("acknowledge", "Acknowledge", true),
    DO_NOT_ACKNOWLEDGE("do-not-acknowledge",
            "Do Not Acknowledge", false);
    private String readableStringValue;
    private String stringValue;
    private boolean booleanValue;

    /**
     * This is a constructor for Acknowledge enum.
     *
     * @param stringValue         - Indicates acknowledge state in String format.
     * @param readableStringValue - Indicates readable String value.
     * @param booleanValue        - Indicates acknowledge state in boolean format.
     */
    EAcknowledgeEnum(final String stringValue, final String readableStringValue,
                     final boolean booleanValue) {

        // Values go through the public setters, which stay callable after construction.
        this.setStringValue(stringValue);
        this.setReadableStringValue(readableStringValue);
        this.setBooleanValue(booleanValue);
    }

    /**
     * This method checks if the given string value is a valid acknowledge
     * state or not.
     *
     * @param value - Indicates value which is to be checked for valid
     *              acknowledge state.
     * @return acknowledgeValue - Will return true if the give value is valid
     * state else return false.
     */
    public static boolean isValidAcknowledgeValue(final String value) {

        // Valid only when getAcknowledgeEnum finds a match, so the same case-sensitive rule
        // applies.
        return (null != getAcknowledgeEnum(value)) ? true : false;
    }

    /**
     * This method returns a EAcknowledgeEnum which matches the given String
     * value.
     *
     * @param value - Indicates value for which equivalent  EAcknowledgeEnum to
     *              to be find.
     * @return type - Will return the equivalent  EAcknowledgeEnum for the
     * given value.
     */
    public static EAcknowledgeEnum getAcknowledgeEnum(final String value) {

        // Exact, case-sensitive match on the stored string; returns null for null or unknown
        // input.
        EAcknowledgeEnum type = null;
        for (EAcknowledgeEnum enumValue : EAcknowledgeEnum.values()) {
            if (enumValue.getStringValue().equals(value)) {
                type = enumValue;
                break;
            }
        }
        return type;
    }

    /**
     * This method returns the list of valid values of EAcknowledgeEnum as
     * String.
     *
     * @return values - Will return a List containing valid values of
     * EAcknowledgeEnum.
     */
    public static List<String> getValidAcknowledgeValues() {
        // Returns a new list on each call, in declaration order, so callers may change it freely.
        final List<String> values = new ArrayList<String>();
        for (EAcknowledgeEnum enumValue : EAcknowledgeEnum.values()) {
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
        // changes what getAcknowledgeEnum matches.
        this.stringValue = stringValue;
    }

    /**
     * @return the booleanValue
     */
    public boolean isAcknowledged() {

        // true only for ACKNOWLEDGE as built.
        return booleanValue;
    }

    /**
     * @param booleanValue the booleanValue to set
     */
    public void setBooleanValue(final boolean booleanValue) {

        this.booleanValue = booleanValue;
    }
}
