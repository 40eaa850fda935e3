package com.soltevo.transition.common.constants;

/**
 * The days of the week, in the order of their numbers in schedules (0 is Sunday).
 */
public enum TransitionWeekDays {
    /**
     * Keep this order: ordinal() runs from 0 for SUNDAY to 6 for SATURDAY, the schedule numbering
     * the type comment states.
     */
    SUNDAY("Sun"),
    MONDAY("Mon"),
    TUESDAY("Tue"),
    WEDNESDAY("Wed"),
    THURSDAY("Thu"),
    FRIDAY("Fri"),
    SATURDAY("Sat");

    private final String shortName;

    private TransitionWeekDays(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Returns the day whose short name (e.g. "Sun") or full name matches, ignoring case; null if none does.
     */
    public static TransitionWeekDays getWeekDay(String name) {
        for (TransitionWeekDays weekDay : values()) {
            // A null name matches nothing and returns null, since equalsIgnoreCase(null) is false.
            if (weekDay.shortName.equalsIgnoreCase(name) || weekDay.name().equalsIgnoreCase(name)) {
                return weekDay;
            }
        }
        return null;
    }
}
