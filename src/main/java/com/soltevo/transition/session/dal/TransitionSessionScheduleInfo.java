/*
 * A mutable holder for one session schedule: its name, a days-range text, a list of weekday
 * numbers, start, duration and update-frequency times, and stream and throttle limits. Fields are
 * set either all at once through the full constructor or one by one through the setters, with no
 * validation on either path. The three Long limits line up with the streamsPercentage,
 * streamsMaxCap and throttleLimit arguments of ITransitionSession's addScheduleInfo and
 * modifyScheduleInfo.
 */
package com.soltevo.transition.session.dal;

import com.soltevo.transition.session.util.TransitionSessionScheduleTime;

import java.util.ArrayList;
import java.util.List;

/**
 * This models the schedule info which is associated with Migration Session.
 */
public class TransitionSessionScheduleInfo
{
    private String scheduleName;
    private String daysRange;
    /**
     * Starts as an empty list only for the no-arg constructor; the full constructor and
     * setDaysOfWeek store the caller's list reference directly, which may be null.
     */
    private List<Integer>  daysOfWeek = new ArrayList<Integer>();
    private TransitionSessionScheduleTime startTime;
    private TransitionSessionScheduleTime duration;
    private TransitionSessionScheduleTime updateFrequency;
    /**
     * These are boxed values, so they stay null until set; the no-arg constructor leaves all of
     * them, and every other field apart from daysOfWeek, null.
     */
    private Long streamsPercentage;
    private Long streamsMaxCap;
    private Long throttle;
    
    public TransitionSessionScheduleInfo()
    {
    }
    
    /**
     * Assigns each argument straight to its field with no checks or copies, so nulls and the
     * caller's list are stored as given.
     */
    public TransitionSessionScheduleInfo(String scheduleName, String daysRange, List<Integer>  daysOfWeek, 
            TransitionSessionScheduleTime startTime, TransitionSessionScheduleTime duration,
            TransitionSessionScheduleTime updateFrequency, Long streamsPercentage, Long streamsMaxCap, Long throttle)
    {
        this.scheduleName = scheduleName;
        this.daysRange = daysRange;
        this.daysOfWeek = daysOfWeek;
        this.startTime = startTime;
        this.duration = duration;
        this.updateFrequency = updateFrequency;
        this.streamsPercentage = streamsPercentage;
        this.streamsMaxCap = streamsMaxCap;
        this.throttle = throttle;
    }
    
    public void setScheduleName(String scheduleName)
    {
        this.scheduleName = scheduleName;
    }
    public String getScheduleName()
    {
        return this.scheduleName;
    }
    
    public void setDaysRange(String daysRange)
    {
        this.daysRange = daysRange;
    }
    public String getDaysRange()
    {
        return this.daysRange;
    }
    
    public void setDaysOfWeek(List<Integer>  daysOfWeek)
    {
        this.daysOfWeek = daysOfWeek;
    }
    /**
     * Returns the stored list itself, so a caller that changes it changes this schedule.
     */
    public List<Integer>  getDaysOfWeek()
    {
        return this.daysOfWeek;
    }
    
    public void setStartTime(TransitionSessionScheduleTime startTime)
    {
        this.startTime = startTime;
    }
    public TransitionSessionScheduleTime getStartTime()
    {
        return this.startTime;
    }
    
    public void setDuration(TransitionSessionScheduleTime duration)
    {
        this.duration = duration;
    }
    public TransitionSessionScheduleTime getDuration()
    {
        return this.duration;
    }
    
    public void setUpdateFrequency(TransitionSessionScheduleTime updateFrequency)
    {
        this.updateFrequency = updateFrequency;
    }
    public TransitionSessionScheduleTime getUpdateFrequency()
    {
        return this.updateFrequency;
    }
    
    /**
     * Holds the value passed as throttleLimit to the session schedule methods.
     */
    public void setThrottle(Long throttle)
    {
        this.throttle = throttle;
    }
    public Long getThrottle()
    {
        return this.throttle;
    }
    
    public Long getStreamsPercentage()
    {
        return this.streamsPercentage;
    }
    public void setStreamsPercentage(Long streamsPercentage)
    {
        this.streamsPercentage = streamsPercentage;
    }

    public Long getStreamsMaxCap()
    {
        return this.streamsMaxCap;
    }
    public void setStreamsMaxCap(Long streamsMaxCap)
    {
        this.streamsMaxCap = streamsMaxCap;
    }  
}
