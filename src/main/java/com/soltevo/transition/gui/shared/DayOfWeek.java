package com.soltevo.transition.gui.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An enumeration to capture various days of the week.
 * 
 */
public enum DayOfWeek implements Serializable, IsSerializable {

    /** The daily. */
    DAILY(-1, "Daily", "Daily"),
    /** The sunday. */
    SUNDAY(0, "Sun", "Sunday"),
    /** The monday. */
    MONDAY(1, "Mon", "Monday"),
    /** The tuesday. */
    TUESDAY(2, "Tue", "Tuesday"),
    /** The wednesday. */
    WEDNESDAY(3,"Wed", "Wednesday"),
    /** The thursday. */
    THURSDAY(4, "Thurs", "Thursday"),
    /** The friday. */
    FRIDAY(5, "Fri","Friday"),
    /** The saturday. */
    SATURDAY(6, "Sat", "Saturday");

    /** The code. */
    private final int code;
    
    private String shortName;
    
    private String fullName;
    
    /**
     * Built lazily on first lookup, not when the enum loads; the null check and the fill are not
     * synchronized.
     */
    private static Map<Integer, DayOfWeek> codeToNameMapping;

    /**
     * Instantiates a new day of week.
     * 
     * @param code
     *            the code
     */
    private DayOfWeek(final int code, String shortName, String fullName) {
        this.code = code;
        this.shortName = shortName;
        this.fullName = fullName; 
    }

    /**
     * To get the integer value of day in the week.
     */
    public int getCode() {
        return code;
    }

    /**
     * Check if the supplied code matches.
     * 
     * @param code
     *            the code
     * @return true, if is code
     */
    public boolean isCode(final int code) {
        return this.code == code;
    }
    
    public String getShortName() {
        return shortName;
    }
    
    public static Map<Integer, DayOfWeek> getCodeToNameMapping() {
        if (codeToNameMapping == null) {
            initMapping();
        }
        return codeToNameMapping;
    }
    
    /**
     * An instance method that ignores this constant and looks up the given code; returns null for
     * codes outside -1..6.
     */
    public String getShortName(int code) {
        if (codeToNameMapping == null) {
            initMapping();
        }
        
        DayOfWeek dayOfWeek = codeToNameMapping.get(code);
        if (dayOfWeek != null) {
            return dayOfWeek.getShortName();
        }
        else {
            return null;
        }
    }

    public String getFullName(int code) {
        if (codeToNameMapping == null) {
            initMapping();
        }
        
        DayOfWeek dayOfWeek = codeToNameMapping.get(code);
        if (dayOfWeek != null) {
            return dayOfWeek.getFullName();
        }
        else {
            return null;
        }
    }

    public String getFullName() {
        return fullName;
    }
    
    private static void initMapping() {
        codeToNameMapping = new HashMap<Integer, DayOfWeek>();
        
        // DAILY maps to -1 and SUNDAY to 0, so codes follow a Sunday-first week, for example 3
        // gives WEDNESDAY.
        for (DayOfWeek d : DayOfWeek.values()) {
            codeToNameMapping.put(d.code, d);
        }
    }
    
    /**
     * Displays the full name, so "Sunday" rather than the constant name SUNDAY.
     */
    @Override
    public String toString() {
        return fullName;
    }

}
