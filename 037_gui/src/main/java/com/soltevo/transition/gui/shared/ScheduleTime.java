package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * The Class ScheduleTime.
 */
public class ScheduleTime implements Serializable {

    /** The unique serial version id. */
    private static final long serialVersionUID = 2817788213657395412L;

    private String hours;

    private String minutes;

    public ScheduleTime() {

    }

    /**
     * Instantiates a new schedule time.
     * 
     * @param hrs
     *            the hours
     * @param min
     *            the minutes
     */
    public ScheduleTime(final String hrs, final String min) {
        this.hours = hrs;
        this.minutes = min;
    }

    /**
     * @return the hours
     */
    public String getHours() {
        return hours;
    }

    /**
     * 
     * @param hours
     */
    public void setHours(String hours) {
        this.hours = hours;
    }

    /**
     * @return the minutes
     */
    public String getMinutes() {
        return minutes;
    }

    /**
     * 
     * @param minutes
     */
    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
    
    @Override
    public String toString() {
        // Returns "" unless both parts are set; otherwise parts are joined as stored, so "9" and
        // "5" give "9:5" with no padding.
        if (hours == null || minutes == null) {
            return "";
        }

        char colon = ':';
        StringBuilder sb = new StringBuilder();
        sb.append(hours).append(colon).append(minutes);

        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        
        ScheduleTime other = (ScheduleTime) obj;
        
        // Parts are compared as numbers, so "09:05" equals "9:5"; any part that is not a whole
        // number, including null, makes the objects unequal, even compared with themselves.
        try {
            int thisHour = Integer.parseInt(getHours());
            int thisMinute = Integer.parseInt(getMinutes());
            int otherHour = Integer.parseInt(other.getHours());
            int otherMinute = Integer.parseInt(other.getMinutes());
            return (thisHour == otherHour) && (thisMinute == otherMinute);
            
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Parts are hashed as numbers, so "09" and "9" compare equal and hash alike.
        result = prime * result;
        // Hours and minutes both affect the result; parts that are not whole numbers add nothing.
        try {
            result = prime * result + Integer.parseInt(getHours());
            result = prime * result + Integer.parseInt(getMinutes());
        } catch (NumberFormatException ex) {
            return result;
        }
        return result;
    }
}
