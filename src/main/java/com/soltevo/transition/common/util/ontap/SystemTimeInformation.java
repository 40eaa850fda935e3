/*
 * Splits a textual system time such as "Sun Nov 17 04:16:31 IST 2013" once into day-of-week,
 * month, date, hour, minutes, seconds, time zone and year, so callers read fields instead of
 * parsing the string again. A second constructor and the setters fill the fields directly.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.constants.TransitionWeekDays;

import org.apache.commons.lang.StringUtils;

/**
 * Utility to store and extract the information from system time. Subsequent
 * calls can be made to utility class instead of parsing information again.
 *
 */

public class SystemTimeInformation {

    /**
     * Holds the TransitionWeekDays ordinal, or -1 when the first token is not a known weekday.
     */
    private int dayOfWeek;
    private String month;
    private int date;
    private int hour;
    private int minutes;
    private int seconds;
    private String timeZone;
    private int year;
    private String systemTime;

    public SystemTimeInformation(String systemTime) {

        // The raw string is kept even when it cannot be parsed, so getSystemTime returns the input
        // unchanged.
        this.systemTime = systemTime;

        if (StringUtils.isNotBlank(systemTime)) {
            // "Sun Nov 17 04:16:31 IST 2013"
            String[] timeDetails = systemTime.replaceAll("[\\s]+"," ").split("[ ]");

            // Runs of whitespace are collapsed to one space before splitting, so double spaces
            // still give six tokens. Tokens past the sixth are ignored. With fewer than six, or a
            // blank input, the int fields stay 0 and the strings stay null.
            if (timeDetails != null && timeDetails.length >= 6) {
                this.dayOfWeek =
                        TransitionWeekDays.getWeekDay(timeDetails[0]) == null ? -1 : TransitionWeekDays
                                .getWeekDay(timeDetails[0]).ordinal();
                this.month = timeDetails[1];
                // A token that is not numeric makes Integer.valueOf throw NumberFormatException,
                // here and for the time and year fields.
                this.date = Integer.valueOf(timeDetails[2]);
                String[] time = timeDetails[3].split("[:]");
                // Missing time parts become -1; "04:16" gives hour 4, minutes 16 and seconds -1.
                this.hour = time != null && time.length > 0 ? Integer.valueOf(time[0]) : -1;
                this.minutes = time != null && time.length > 1 ? Integer.valueOf(time[1]) : -1;
                this.seconds = time != null && time.length > 2 ? Integer.valueOf(time[2]) : -1;
                this.timeZone = timeDetails[4];
                this.year = Integer.valueOf(timeDetails[5]);
            }
        }
    }

    /**
     * Stores the values as given, without checking them against systemTime.
     */
    public SystemTimeInformation(String systemTime, int dayOfWeek, String month, int date, int hour, int minutes,
            int seconds, String timeZone, int year) {

        this.systemTime = systemTime;
        this.dayOfWeek = dayOfWeek;
        this.month = month;
        this.date = date;
        this.hour = hour;
        this.minutes = minutes;
        this.seconds = seconds;
        this.timeZone = timeZone;
        this.year = year;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getHour() {
        return hour;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public String getSystemTime() {
        return systemTime;
    }

}
