/*
 * Holds one named schedule as a serializable value: the days it recurs on, its start time,
 * duration and update frequency, an end-time label, stream counts and limits, and whether it is
 * running with its session state. Apart from accessors, its only logic builds a comma-separated
 * string of day codes from the recurring days.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class ScheduleInformation implements Serializable {
	private static final long serialVersionUID = -951338546573818607L;
	private String scheduleName;
	private List<DayOfWeek> recurringDays;
	private ScheduleTime startTime;
	private ScheduleTime duration;
	private ScheduleTime updateFrequency;
	private String endTimeLabel;
	private Long maxAvailableStreams;
	private Long streamsAvailablePercentage;
	
	private Long streamsMaxCap;
	private Long throttleLimit;
	private String currentlyUsedStreams;
	/**
	 * Exposed through isScheduleRunning() and setScheduleRunning(); it is primitive, so it is
	 * false until set.
	 */
	private boolean isScheduleRunning;
	private TransitionState sessionState;

	/**
	 * Leaves every field at its default: object fields null and the running flag false.
	 */
	public ScheduleInformation() {

	}

	/**
	 * Fills ten fields from the arguments; the numberOfStreams argument is stored in
	 * streamsAvailablePercentage, while maxAvailableStreams, streamsMaxCap and sessionState stay
	 * null until their setters are called.
	 */
	public ScheduleInformation(String scheduleName, List<DayOfWeek> recurringDays,
			ScheduleTime startTime, ScheduleTime duration, String endTimeLabel,
			ScheduleTime updateFrequency, Long numberOfStreams, Long throttleLimit,
			String currentlyUsedStreams, boolean isScheduleRunning) {
		this.scheduleName = scheduleName;
		this.recurringDays = recurringDays;
		this.startTime = startTime;
		this.duration = duration;
		this.endTimeLabel = endTimeLabel;
		this.updateFrequency = updateFrequency;
		this.streamsAvailablePercentage = numberOfStreams;
		this.throttleLimit = throttleLimit;
		this.currentlyUsedStreams = currentlyUsedStreams;
		this.isScheduleRunning = isScheduleRunning;

	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public List<DayOfWeek> getRecurringDays() {
		return recurringDays;
	}

	public void setRecurringDays(List<DayOfWeek> recurringDays) {
		this.recurringDays = recurringDays;
	}

	public ScheduleTime getStartTime() {
		return startTime;
	}

	public void setStartTime(ScheduleTime startTime) {
		this.startTime = startTime;
	}

	public ScheduleTime getDuration() {
		return duration;
	}

	public void setDuration(ScheduleTime duration) {
		this.duration = duration;
	}

	public ScheduleTime getUpdateFrequency() {
		return updateFrequency;
	}

	public void setUpdateFrequency(ScheduleTime updateFrequency) {
		this.updateFrequency = updateFrequency;
	}

	public String getEndTimeLabel() {
		return endTimeLabel;
	}

	public void setEndTimeLabel(String endTimeLabel) {
		this.endTimeLabel = endTimeLabel;
	}

	public String getCurrentlyUsedStreams() {
		return currentlyUsedStreams;
	}

	public void setCurrentlyUsedStreams(String currentlyUsedStreams) {
		this.currentlyUsedStreams = currentlyUsedStreams;
	}

	public boolean isScheduleRunning() {
		return isScheduleRunning;
	}

	public void setScheduleRunning(boolean isScheduleRunning) {
		this.isScheduleRunning = isScheduleRunning;
	}
	
	public TransitionState getSessionState() {
		return sessionState;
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
	 * Returns the day codes of the recurring days as one string, or an empty string when the list
	 * is null or empty.
	 */
	public String getRecurringDaysCodeAsString(){
		List<DayOfWeek> recurringDaysRef = getRecurringDays();
		String daysRange = new String();
		StringBuilder sb = new StringBuilder();
		char comma = ',';

		if(recurringDaysRef != null && !recurringDaysRef.isEmpty()){
			// DAILY anywhere in the list wins: the result is only its code, whatever other days
			// are listed.
			if(recurringDaysRef.contains(DayOfWeek.DAILY)){
				sb.append(DayOfWeek.DAILY.getCode());
				daysRange = sb.toString();
			}
			else{
				// Appends every code but the last, each followed by a comma, then the last one
				// alone, so there is no trailing comma; for three entries with codes a, b and c
				// the loop adds "a," and "b," and the last step gives "a,b,c". One entry skips the
				// loop and yields just its code; duplicates and order are kept as listed.
				for(int index = 0; index<recurringDaysRef.size()-1; index++){
					sb.append(recurringDaysRef.get(index).getCode());
					sb.append(comma);
				}
				sb.append(recurringDaysRef.get(recurringDaysRef.size() - 1).getCode());
				daysRange = sb.toString();
			}
		}

		return daysRange;
	}

}
