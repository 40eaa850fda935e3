package com.soltevo.transition.session.util;

import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;

import java.util.Calendar;

/**
 * Holds the Transition schedule time information of a session to use during schedule process.
 *
 */
public class TransitionScheduleTimeInfo implements Comparable<TransitionScheduleTimeInfo> {
    // The session schedule information for which the date and time is retrieved.
    private TransitionSessionScheduleInfo scheduleInfo;

    // The calendar information of the time information of the schedule information.
    private Calendar startTime;

    /**
     * Leaves both fields null; compareTo will throw NullPointerException until setDateTime is
     * called.
     */
    public TransitionScheduleTimeInfo() {

    }

    /**
     * Sets the schedule information and start time for Transistion schedule time information.
     * 
     * @param scheduleInfo The schedule information for which the date and time is retrieved.
     * @param startTime The calendar time information of the schedule information.
     */
    public TransitionScheduleTimeInfo(TransitionSessionScheduleInfo scheduleInfo,
            Calendar startTime) {
        // Keeps the given Calendar itself rather than a copy, so changes made to it elsewhere
        // change the sort order.
        this.scheduleInfo = scheduleInfo;
        this.startTime = startTime;
    }

    /**
     * Gets the date and time of the session schedule information in this object.
     * 
     * @return The calendar time information of the session scheduling.
     */
    public Calendar getDateTime() {
        return startTime;
    }

    /**
     * Sets the new date and time value of the session schedule information in this object.
     * 
     * @param startTime The new calendar time information of the session scheduling
     */
    public void setDateTime(Calendar startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the session schedule information.
     * 
     * @return The session schedule information for which the date and time is retrieved.
     */
    public TransitionSessionScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    /**
     * Sets the session schedule information.
     * 
     * @param scheduleInfo The new schedule information for which the date and time is retrieved.
     */
    public void setScheduleInfo(TransitionSessionScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    /**
     * Sorts the TransitionScheduleTimeInfo in ascending order of date and time.
     * 
     * @param scheduleTimeInfo TransitionScheduleTimeInfo to compare.
     * @return -1, 1 or 0 according to ascending order criteria.
     */
    @Override
    public int compareTo(TransitionScheduleTimeInfo scheduleTimeInfo) {
        // Returns 0 when neither time is before the other, so equal times keep no fixed order.
        int value = 0;
        Calendar startTime1 = scheduleTimeInfo.getDateTime();
        Calendar startTime2 = this.getDateTime();
        // Compares the other object's time against this one to get ascending order. Example: this
        // at 10:00 and the other at 09:00 gives 1, so this sorts after the other.
        if (startTime1.before(startTime2)) {
            value = 1;
        }
        if (startTime1.after(startTime2)) {
            value = -1;
        }
        return value;
    }
}
