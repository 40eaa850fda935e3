/*
 * Bundles everything the code holds about one transition session into one serializable value: its
 * basic details, a VolumeStatus entry per volume pair, the overall state, schedules, session
 * properties and an error message. It has no logic. Each setter stores the reference it is given,
 * and each getter returns that same reference, so the lists are shared with the caller rather than
 * copied.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class TransitionSessionDetails implements Serializable {

	/**
	 * Keeping this value fixed keeps instances serialized earlier readable; changing it makes Java
	 * reject them on deserialization.
	 */
	private static final long serialVersionUID = 7402536560290700113L;
	/**
	 * No constructor is declared and no field is initialized, so every field stays null until its
	 * setter runs.
	 */
	private TransitionSessionBasicDetails transitionBasicDetails;
	private List<VolumeStatus> volumePairList;
	private TransitionState transitionState;
	private List<ScheduleInformation> scheduleList;
	private String errorMsg;
	private SessionPropertyInformation sessionPropertyInformation;
	
	public SessionPropertyInformation getSessionPropertyInformation() {
		return sessionPropertyInformation;
	}
	public void setSessionPropertyInformation(
			SessionPropertyInformation sessionPropertyInformation) {
		this.sessionPropertyInformation = sessionPropertyInformation;
	}
	public TransitionSessionBasicDetails getTransitionBasicDetails() {
		return transitionBasicDetails;
	}
	public void setTransitionBasicDetails(
			TransitionSessionBasicDetails transitionBasicDetails) {
		this.transitionBasicDetails = transitionBasicDetails;
	}
	public List<VolumeStatus> getVolumePairList() {
		return volumePairList;
	}
	public void setVolumePairList(List<VolumeStatus> volumePairList) {
		this.volumePairList = volumePairList;
	}
	public TransitionState getTransitionState() {
		return transitionState;
	}
	public void setTransitionState(TransitionState transitionState) {
		this.transitionState = transitionState;
	}
	public List<ScheduleInformation> getScheduleList() {
		return scheduleList;
	}
	public void setScheduleList(List<ScheduleInformation> scheduleList) {
		this.scheduleList = scheduleList;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
