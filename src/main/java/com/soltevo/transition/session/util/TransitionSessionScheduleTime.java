package com.soltevo.transition.session.util;

/**
 * A time of day or a time span of a session schedule (start time, duration, update frequency),
 * kept as hours and minutes.
 */
public class TransitionSessionScheduleTime {

    /**
     * Both parts default to 0, and no range is enforced: (1, 30) is an hour and a half, and (0,
     * 90) is accepted as it stands.
     */
    private int hours;
    private int minutes;

    /**
     * Used when the schedule is read back from the session file.
     */
    public TransitionSessionScheduleTime() {
    }

    /**
     * @param hours the hours part.
     * @param minutes the minutes part.
     */
    public TransitionSessionScheduleTime(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
