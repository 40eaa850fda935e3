/*
 * Holds one volume's relationship details as plain serializable properties, each read and written
 * through its own getter and setter with no validation, derivation or cross-field checks. Almost
 * every value is kept exactly as the text it was set with, so times, sizes, durations and counts
 * are not parsed or normalised here. Only health is a Boolean and progressLastUpdated an Integer.
 * A new instance starts with every field null, and callers fill in whichever fields they have. No
 * field has to be set, and setters can be called in any order.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * All fields are String, Boolean or Integer, which are themselves serializable, so default Java
 * serialization covers the whole object. equals and hashCode are not overridden, so two instances
 * with identical field values still compare unequal and behave as distinct keys in hash-based
 * collections.
 */
public class VolumeSMDetails implements Serializable{

	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException. Adding fields while keeping it lets older
	 * streams load, with the new fields left null.
	 */
	private static final long serialVersionUID = 6062303579553447996L;

	/**
	 * Name and value pair held in two independent fields. Setting one never touches the other, so
	 * a caller must set both to keep the pair consistent.
	 */
	private String smInfoAttributeName;
	private String smInfoAttributeValue;
	private String sourceVolume;
	private String targetVolume;
	/**
	 * Boxed Boolean with three states: null when never set, plus true and false. Unboxing it
	 * directly, as in if (getHealth()), throws NullPointerException while it is null.
	 */
	private Boolean health;
	private String schedule;
	private String relationshipStatus;
	private String mirrorState;
	private String lastTransferType;
	private String lastTransferError;
	/**
	 * Stored verbatim as text, like the other transfer and lag fields. Sorting or comparing them
	 * therefore compares strings, where "10" orders before "9".
	 */
	private String lastTransferEndTime;
	private String lastTransferDuration;
	private String lastTransferSize;
	private String lagTime;
	private String currentTransferType;
	private String currentTransferError;
	private String sourceLocation;
	private String destinationLocation;
	private String relationshipType;
	/**
	 * Count kept as a String, so any arithmetic needs an explicit parse. Integer.parseInt throws
	 * NumberFormatException on non-numeric or empty text.
	 */
	private String tries;
	private String transferSnapshot;
	private String snapshotProgress;
	private String snapshotCheckpoint;
	private String newestSnapshot;
	private String newestSnapshotTime;
	private String exportedSnapshot;
	private String exportedSnapshotTime;
	private String relationshipId;
	private String currentTransferPriority;
	private String lastTransferFrom;
	/**
	 * The only numeric field. It is a boxed Integer so it can be null when unset; assigning
	 * getProgressLastUpdated() to an int throws NullPointerException in that case.
	 */
	private Integer progressLastUpdated;
	private String policy;
	
	

	/**
	 * Leaves every field null; values arrive only through the setters.
	 */
	public VolumeSMDetails() {

	}
	
	public String getSourceLocation() {
		return sourceLocation;
	}

	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}

	public String getDestinationLocation() {
		return destinationLocation;
	}

	public void setDestinationLocation(String destinationLocation) {
		this.destinationLocation = destinationLocation;
	}

	public String getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getTries() {
		return tries;
	}

	public void setTries(String tries) {
		this.tries = tries;
	}

	public String getTransferSnapshot() {
		return transferSnapshot;
	}

	public void setTransferSnapshot(String transferSnapshot) {
		this.transferSnapshot = transferSnapshot;
	}

	public String getSnapshotProgress() {
		return snapshotProgress;
	}

	public void setSnapshotProgress(String snapshotProgress) {
		this.snapshotProgress = snapshotProgress;
	}

	public String getSnapshotCheckpoint() {
		return snapshotCheckpoint;
	}

	public void setSnapshotCheckpoint(String snapshotCheckpoint) {
		this.snapshotCheckpoint = snapshotCheckpoint;
	}

	public String getNewestSnapshot() {
		return newestSnapshot;
	}

	public void setNewestSnapshot(String newestSnapshot) {
		this.newestSnapshot = newestSnapshot;
	}

	public String getNewestSnapshotTime() {
		return newestSnapshotTime;
	}

	public void setNewestSnapshotTime(String newestSnapshotTime) {
		this.newestSnapshotTime = newestSnapshotTime;
	}

	public String getExportedSnapshot() {
		return exportedSnapshot;
	}

	public void setExportedSnapshot(String exportedSnapshot) {
		this.exportedSnapshot = exportedSnapshot;
	}

	public String getExportedSnapshotTime() {
		return exportedSnapshotTime;
	}

	public void setExportedSnapshotTime(String exportedSnapshotTime) {
		this.exportedSnapshotTime = exportedSnapshotTime;
	}

	public String getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(String relationshipId) {
		this.relationshipId = relationshipId;
	}

	public String getCurrentTransferPriority() {
		return currentTransferPriority;
	}

	public void setCurrentTransferPriority(String currentTransferPriority) {
		this.currentTransferPriority = currentTransferPriority;
	}

	public String getLastTransferFrom() {
		return lastTransferFrom;
	}

	public void setLastTransferFrom(String lastTransferFrom) {
		this.lastTransferFrom = lastTransferFrom;
	}

	public Integer getProgressLastUpdated() {
		return progressLastUpdated;
	}

	/**
	 * Stores the reference as given, including null, which returns the field to its unset state.
	 */
	public void setProgressLastUpdated(Integer progressLastUpdated) {
		this.progressLastUpdated = progressLastUpdated;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getSourceVolume() {
		return sourceVolume;
	}

	public void setSourceVolume(String sourceVolume) {
		this.sourceVolume = sourceVolume;
	}

	public String getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(String targetVolume) {
		this.targetVolume = targetVolume;
	}

	public Boolean getHealth() {
		return health;
	}

	/**
	 * Accepts null as well as true or false, so callers can clear a previously set health value.
	 */
	public void setHealth(Boolean health) {
		this.health = health;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(String relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public String getMirrorState() {
		return mirrorState;
	}

	public void setMirrorState(String mirrorState) {
		this.mirrorState = mirrorState;
	}

	public String getLastTransferType() {
		return lastTransferType;
	}

	public void setLastTransferType(String lastTransferType) {
		this.lastTransferType = lastTransferType;
	}

	public String getLastTransferError() {
		return lastTransferError;
	}

	public void setLastTransferError(String lastTransferError) {
		this.lastTransferError = lastTransferError;
	}

	public String getLastTransferEndTime() {
		return lastTransferEndTime;
	}

	public void setLastTransferEndTime(String lastTransferEndTime) {
		this.lastTransferEndTime = lastTransferEndTime;
	}

	public String getLastTransferDuration() {
		return lastTransferDuration;
	}

	public void setLastTransferDuration(String lastTransferDuration) {
		this.lastTransferDuration = lastTransferDuration;
	}

	public String getLastTransferSize() {
		return lastTransferSize;
	}

	public void setLastTransferSize(String lastTransferSize) {
		this.lastTransferSize = lastTransferSize;
	}

	public String getLagTime() {
		return lagTime;
	}

	public void setLagTime(String lagTime) {
		this.lagTime = lagTime;
	}

	public String getCurrentTransferType() {
		return currentTransferType;
	}

	public void setCurrentTransferType(String currentTransferType) {
		this.currentTransferType = currentTransferType;
	}

	public String getCurrentTransferError() {
		return currentTransferError;
	}

	public void setCurrentTransferError(String currentTransferError) {
		this.currentTransferError = currentTransferError;
	}

	/**
	 * Read independently of smInfoAttributeValue; nothing here guarantees both were set together.
	 */
	public String getSmInfoAttributeName() {
		return smInfoAttributeName;
	}

	public void setSmInfoAttributeName(String smInfoAttributeName) {
		this.smInfoAttributeName = smInfoAttributeName;
	}

	public String getSmInfoAttributeValue() {
		return smInfoAttributeValue;
	}

	public void setSmInfoAttributeValue(String smInfoAttributeValue) {
		this.smInfoAttributeValue = smInfoAttributeValue;
	}
	
}
