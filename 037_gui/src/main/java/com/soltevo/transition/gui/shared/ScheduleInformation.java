package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * This is a data object to hold schedule information like days to be scheduled, start time, 
 * end time, update frequency and streams.
 * 
 */
public class ScheduleInformation implements Serializable {
    
    /** The unique serial version id of serialized object.*/
    private static final long serialVersionUID = -951338546573818607L;
    
    private String scheduleName;

    /** The recurring days of schedule. */
    private List<DayOfWeek> recurringDays;

    /** The start time in the format HH:mm. */
    private ScheduleTime startTime;

    /** The duration in the format HH:mm. */
    private ScheduleTime duration;

    /** The update frequency of HH:mm . */
    private ScheduleTime updateFrequency;
    
    /**
     * The schedule end time label.
     */
    private String endTimeLabel;
    
    private Long maxAvailableStreams;
    
    private Long streamsAvailablePercentage;
    
    private Long streamsMaxCap;
    
    private Long throttleLimit;
    
    private String currentlyUsedStreams;

    /**
     * Stored only through the constructor or setScheduleRunning.
     */
    private boolean isScheduleRunning;
    
    private TransitionState sessionState;
    
    public ScheduleInformation() {
        
    }

    /**
     * maxAvailableStreams, streamsMaxCap and sessionState are not set here and stay null.
     */
    public ScheduleInformation(final String scheduleName,
            final List<DayOfWeek> recurringDays, final ScheduleTime startTime,
            final ScheduleTime duration, final String endTimeLabel,
            final ScheduleTime updateFrequency,
            final Long streamsAvailablePercentage, final Long throttleLimit,
            final String currentlyUsedStreams, final boolean isScheduleRunning) {
        this.scheduleName = scheduleName;
        this.recurringDays = recurringDays;
        this.startTime = startTime;
        this.duration = duration;
        this.endTimeLabel = endTimeLabel;
        this.updateFrequency = updateFrequency;
        this.streamsAvailablePercentage = streamsAvailablePercentage;
        this.throttleLimit = throttleLimit;
        this.currentlyUsedStreams = currentlyUsedStreams;
        this.isScheduleRunning = isScheduleRunning;
    }

    /**
     * @return the scheduleName
     */
    public String getScheduleName() {
        return scheduleName;
    }

    /**
     * @param scheduleName
     *            the scheduleName to set
     */
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }
    
    /**
     * @return the recurringDays
     */
    public List<DayOfWeek> getRecurringDays() {
        return recurringDays;
    }

    /**
     * @param recurringDays
     *            the recurringDays to set
     */
    public void setRecurringDays(List<DayOfWeek> recurringDays) {
        this.recurringDays = recurringDays;
    }

    /**
     * @return the startTime
     */
    public ScheduleTime getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(ScheduleTime startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the duration
     */
    public ScheduleTime getDuration() {
        return duration;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public void setDuration(ScheduleTime duration) {
        this.duration = duration;
    }

    /**
     * @return the updateFrequency
     */
    public ScheduleTime getUpdateFrequency() {
        return updateFrequency;
    }

    /**
     * @param updateFrequency
     *            the updateFrequency to set
     */
    public void setUpdateFrequency(ScheduleTime updateFrequency) {
        this.updateFrequency = updateFrequency;
    }
    
    public String getEndTimeLabel() {
        return this.endTimeLabel;
    }
    
    public void setEndTimeLabel(String endTimeLabel) {
        this.endTimeLabel = endTimeLabel;
    }
    
    /**
    *
    * @return the currentlyUsedStreams
    */
    public String getCurrentlyUsedStreams() {
        return currentlyUsedStreams;
    }

    /**
     * 
     * @param currentlyUsedStreams the currentlyUsedStreams to set
     */
    public void setCurrentlyUsedStreams(String currentlyUsedStreams) {
        this.currentlyUsedStreams = currentlyUsedStreams;
    }

    /**
     * 
     * @return the isScheduleRunning
     */
    public boolean isScheduleRunning() {
        return isScheduleRunning;
    }

    /**
     * 
     * @param isScheduleRunning the isScheduleRunning to set
     */
    public void setScheduleRunning(boolean isScheduleRunning) {
        this.isScheduleRunning = isScheduleRunning;
    }

    public TransitionState getSessionState() {
        return this.sessionState;
    }
    
    public void setSessionState(TransitionState sessionState) {
        this.sessionState = sessionState;
    }
    
    public Long getMaxAvailableStreams() {
        return maxAvailableStreams;
    }
    
    public void setMaxAvailableStreams(Long maxAvailableStreams) {
        this.maxAvailableStreams = maxAvailableStreams;
    }
    
    public Long getStreamsAvailablePercentage() {
        return streamsAvailablePercentage;
    }
    
    public void setStreamsAvailablePercentage(Long streamsAvailablePercentage) {
        this.streamsAvailablePercentage = streamsAvailablePercentage;
    }

    public Long getStreamsMaxCap() {
        return streamsMaxCap;
    }
    
    public void setStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }
    
    public Long getThrottleLimit() {
        return throttleLimit;
    }

    public void setThrottleLimit(Long throttleLimit) {
        this.throttleLimit = throttleLimit;
    }

    
    /**
     * Joins day codes with commas in list order, for example MONDAY and FRIDAY give "1,5"; a null
     * or empty list gives "".
     */
    public String getRecurringDaysCodeAsString() {
        List<DayOfWeek> recurringDays = getRecurringDays();
        String daysRange = new String();
        char comma = ',';
        StringBuilder sb = new StringBuilder();
        if (recurringDays != null && !recurringDays.isEmpty()) {
            // DAILY overrides all other days, so any list that holds it gives just "-1".
            if(recurringDays.contains(DayOfWeek.DAILY)) {
                sb.append(DayOfWeek.DAILY.getCode());
                daysRange= sb.toString();
                return daysRange;
            }
            
            int index=0;
            // Each code but the last gets a trailing comma and the last is appended alone, so no
            // comma is left at the end.
            for(index = 0; index < recurringDays.size() - 1 ; index++ ) {
                sb.append(recurringDays.get(index).getCode());
                sb.append(comma);
            }
            
            sb.append(recurringDays.get(recurringDays.size() - 1) .getCode());
            daysRange = sb.toString();
        }

        return daysRange;
    }    
}
