/*
 * Holds one volume pair's status as ready-to-show strings: the names, protocol type, mirror and
 * relationship state, progress, update times, current and last operations, reason and corrective
 * action. The constructor seeds the smDetails text with a fixed label. Every other field starts
 * null, and each setter just stores its argument. A VolumeSMDetails object can be attached
 * alongside the text fields.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

import com.soltevo.transition.common.shared.utils.SnapLockType;

public class VolumeStatus implements Serializable {

	/**
	 * A fixed value keeps serialized instances compatible; changing it makes older data fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6125471823566622771L;

	private String volumeName;
	
	private String volumeProtocolType;
       
	private String mirrorState;
	
	private String relationshipStatus;
	
	/**
	 * Progress and the update times are kept as preformatted strings, so nothing here parses or
	 * compares them.
	 */
	private String progress;
	
	private String lastUpdate;
	
	private String nextUpdate;
	
	private String targetVolumeName;
	
	private String smDetails;
	
	/**
	 * status and state are separate fields with their own setters, and neither is derived from the
	 * other.
	 */
	private String status;
	
	private String state;
	
	/**
	 * The current and last operation pairs are set on their own; nothing here moves the current
	 * pair into the last one when an operation ends.
	 */
	private String currentOperationName;
	
	private String currentOperationStatus;
	
	private String lastOperationName;
	
	private String lastOperationStatus;
	
	private String reasonMessgae;
	
	private String correctiveAction;
	
	/**
	 * The structured details are set apart from the smDetails text, and nothing keeps the two in
	 * step.
	 */
	private VolumeSMDetails volumeSMDetails;
	
	
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public VolumeStatus() {
		super();
		// The label is set here so that getSmDetails returns this text, not null, until
		// setSmDetails replaces it. new String makes a distinct object that is equal to the
		// literal but not identical to it.
		smDetails = new String("View SM Details");
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getNextUpdate() {
		return nextUpdate;
	}

	public void setNextUpdate(String nextUpdate) {
		this.nextUpdate = nextUpdate;
	}

	public String getMirrorState() {
		return mirrorState;
	}

	public void setMirrorState(String mirrorState) {
		this.mirrorState = mirrorState;
	}

	public String getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(String relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	
	
	
	public String getSmDetails() {
		return smDetails;
	}

	public String getTargetVolumeName() {
		return targetVolumeName;
	}

	public void setTargetVolumeName(String targetVolumeName) {
		this.targetVolumeName = targetVolumeName;
	}

	public String getCurrentOperationName() {
		return currentOperationName;
	}

	public void setCurrentOperationName(String currentOperationName) {
		this.currentOperationName = currentOperationName;
	}

	public String getCurrentOperationStatus() {
		return currentOperationStatus;
	}

	public void setCurrentOperationStatus(String currentOperationStatus) {
		this.currentOperationStatus = currentOperationStatus;
	}

	public String getLastOperationName() {
		return lastOperationName;
	}

	public void setLastOperationName(String lastOperationName) {
		this.lastOperationName = lastOperationName;
	}

	public String getLastOperationStatus() {
		return lastOperationStatus;
	}

	public void setLastOperationStatus(String lastStatus) {
		this.lastOperationStatus = lastStatus;
	}

	public String getReasonMessgae() {
		return reasonMessgae;
	}

	public void setReasonMessgae(String reasonMessgae) {
		this.reasonMessgae = reasonMessgae;
	}

	public String getCorrectiveAction() {
		return correctiveAction;
	}

	public void setCorrectiveAction(String correctiveAction) {
		this.correctiveAction = correctiveAction;
	}
	
	/**
	 * This overwrites the constructor's label, and passing null clears it.
	 */
	public void setSmDetails(String smDetails) {
		this.smDetails = smDetails;
	}

	public VolumeSMDetails getVolumeSMDetails() {
		return volumeSMDetails;
	}

	public void setVolumeSMDetails(VolumeSMDetails volumeSMDetails) {
		this.volumeSMDetails = volumeSMDetails;
	}

	public String getVolumeProtocolType() {
		return volumeProtocolType;
	}

	public void setVolumeProtocolType(String volumeProtocolType) {
		this.volumeProtocolType = volumeProtocolType;
	}
	
	
	
	private SnapLockType snaplockType;

	public SnapLockType getSnaplockType() {
		return snaplockType;
	}
}
