/*
 * Carries a transition session's status as a serializable bean: the session state and substate, a
 * list of volume substates, counts of volumes in each mirror condition, and the result of the
 * previous precheck. The getters and setters only read and write fields, with no checks or derived
 * values. Callers must therefore keep the counts consistent with the list themselves.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;

import java.io.Serializable;
import java.util.List;

public final class TransitionState implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable; Java rejects a stream written under a
	 * different value.
	 */
	private static final long serialVersionUID = 5814313444552459907L;

	private TransitionSessionState sessionState;
	private TransitionSessionSubstate sessionSubState;
	//in case of multi mirror, this list would contain all possible sub
	// states
	private List<TransitionSessionSubstate> volumeSMStatusFlagList;

	/**
	 * These five counters start at 0 and are never checked or summed here. A caller sets each one,
	 * so their total need not match the substate list's length.
	 */
	private long numberOfUninitializedVolumes;
	private long numberOfSnapMirroredVolumes;
	private long numberOfBrokenOffVolumes;
	private long numberOfUnknownVolumes;
	private long numberOfDoesNotExistSMVolumes;
	private boolean isPrevPrecheckFullPassed;
	/**
	 * Starts at -1 rather than 0, so a count that was never set can be told apart from a precheck
	 * that found no errors.
	 */
	private int preCheckErrorCount = -1;

	public TransitionSessionState getSessionState() {
		return sessionState;
	}

	public void setSessionState(TransitionSessionState sessionState) {
		this.sessionState = sessionState;
	}

	public TransitionSessionSubstate getSessionSubState() {
		return sessionSubState;
	}

	public void setSessionSubState(TransitionSessionSubstate sessionSubState) {
		this.sessionSubState = sessionSubState;
	}

	/**
	 * Returns the stored list itself, not a copy, and returns null if it was never set; changes
	 * the caller makes show through this object.
	 */
	public List<TransitionSessionSubstate> getVolumeSMStatusFlagList() {
		return volumeSMStatusFlagList;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list change this state too.
	 */
	public void setVolumeSMStatusFlagList(List<TransitionSessionSubstate> volumeSMStatusFlagList) {
		this.volumeSMStatusFlagList = volumeSMStatusFlagList;
	}

	public long getNumberOfUninitializedVolumes() {
		return numberOfUninitializedVolumes;
	}

	public void setNumberOfUninitializedVolumes(long numberOfUninitializedVolumes) {
		this.numberOfUninitializedVolumes = numberOfUninitializedVolumes;
	}

	public long getNumberOfSnapMirroredVolumes() {
		return numberOfSnapMirroredVolumes;
	}

	public void setNumberOfSnapMirroredVolumes(long numberOfSnapMirroredVolumes) {
		this.numberOfSnapMirroredVolumes = numberOfSnapMirroredVolumes;
	}

	public long getNumberOfBrokenOffVolumes() {
		return numberOfBrokenOffVolumes;
	}

	public void setNumberOfBrokenOffVolumes(long numberOfBrokenOffVolumes) {
		this.numberOfBrokenOffVolumes = numberOfBrokenOffVolumes;
	}

	public long getNumberOfUnknownVolumes() {
		return numberOfUnknownVolumes;
	}

	public void setNumberOfUnknownVolumes(long numberOfUnknownVolumes) {
		this.numberOfUnknownVolumes = numberOfUnknownVolumes;
	}

	public long getNumberOfDoesNotExistSMVolumes() {
		return numberOfDoesNotExistSMVolumes;
	}

	public void setNumberOfDoesNotExistSMVolumes(long numberOfDoesNotExistSMVolumes) {
		this.numberOfDoesNotExistSMVolumes = numberOfDoesNotExistSMVolumes;
	}

	public boolean isPrevPrecheckFullPassed() {
		return isPrevPrecheckFullPassed;
	}

	public void setPrevPrecheckFullPassed(boolean isPrevPrecheckFullPassed) {
		this.isPrevPrecheckFullPassed = isPrevPrecheckFullPassed;
	}

	public int getPreCheckErrorCount() {
		return preCheckErrorCount;
	}

	public void setPreCheckErrorCount(int preCheckErrorCount) {
		this.preCheckErrorCount = preCheckErrorCount;
	}

}
