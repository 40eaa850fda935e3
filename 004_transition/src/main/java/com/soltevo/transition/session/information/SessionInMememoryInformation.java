/*
 * Holds one transition session's filer info, cluster info, type, state, substate and name as a
 * mutable record. The constructor sets all six values and each can then be changed on its own
 * through a setter. The registry in this document keeps these records in a map and changes them
 * while holding that map's lock.
 */
package com.soltevo.transition.session.information;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;

public class SessionInMememoryInformation {

	/**
	 * All six fields are marked transient, so Java's default serialization would skip them.
	 */
	private transient FilerInfo filerInfo;
	/**
	 * May be null: the registry creates entries without cluster info and fills it in later.
	 */
	private transient ClusterInfo clusterInfo;
	private transient TransitionSessionType sessionType;
	private transient TransitionSessionState sessionState;
	private transient TransitionSessionSubstate sessionSubState;
	/**
	 * Repeats the key the registry stores this record under, so a rename has to change both.
	 */
	private transient String sessionName;

	public SessionInMememoryInformation(FilerInfo filerInfo,
			ClusterInfo clusterInfo, TransitionSessionType sessionType,
			TransitionSessionState sessionState, TransitionSessionSubstate sessionSubstate, String sessionName) {
		this.filerInfo = filerInfo;
		this.clusterInfo = clusterInfo;
		this.sessionType = sessionType;
		this.sessionState = sessionState;
		this.sessionSubState = sessionSubstate;
		this.sessionName = sessionName;
	}

	public FilerInfo getFilerInfo() {
		return filerInfo;
	}

	public ClusterInfo getClusterInfo() {
		return clusterInfo;
	}

	public TransitionSessionType getSessionType() {
		return sessionType;
	}

	public TransitionSessionState getSessionState() {
		return sessionState;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setFilerInfo(FilerInfo filerInfo) {
		this.filerInfo = filerInfo;
	}

	public void setClusterInfo(ClusterInfo clusterInfo) {
		this.clusterInfo = clusterInfo;
	}

	public void setSessionType(TransitionSessionType sessionType) {
		this.sessionType = sessionType;
	}

	public void setSessionState(TransitionSessionState sessionState) {
		this.sessionState = sessionState;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public TransitionSessionSubstate getSessionSubState() {
		return sessionSubState;
	}

	public void setSessionSubState(TransitionSessionSubstate sessionSubState) {
		this.sessionSubState = sessionSubState;
	}

}
