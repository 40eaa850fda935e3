/*
 * Carries the details of one SnapMirror relationship as a serializable bean: source and target
 * volumes and locations, health, schedule, state, last and current transfer data, snapshot data,
 * policy and error text. Every field except health and progressLastUpdated is a String stored
 * exactly as supplied, so times, durations, sizes and try counts are neither parsed nor checked
 * here. No constructor, equals, hashCode or toString is declared, so instances start with all
 * fields null, compare by identity and print in Object's default form.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.common.zapi.annotation.Optional;

import java.io.Serializable;

public class VolumeSMDetails implements Serializable{
	
	/**
	 * Fixed serialization version. Changing it stops previously serialized instances from
	 * deserializing, while adding fields under the same value keeps them readable, with the new
	 * fields null.
	 */
	private static final long serialVersionUID = 6062303579553447996L;
	/**
	 * This name and the value below form a generic pair set independently of the typed fields, and
	 * nothing in the class keeps the pair consistent with them.
	 */
	private String smInfoAttributeName;
	//To get the value of any attribute as a string.
	private String smInfoAttributeValue;
	private String sourceVolume;
	private String targetVolume;
	/**
	 * A Boolean rather than a boolean, so it can be null as well as true or false; unboxing it
	 * into a boolean while it is unset throws NullPointerException.
	 */
	private Boolean health;
	private String schedule;
	private String relationshipStatus;
	private String mirrorState;
	private String lastTransferType;
	private String lastTransferError;
	/**
	 * This end time and the duration, size and lag below are plain text, so the caller must parse
	 * them before comparing or adding them.
	 */
	private String lastTransferEndTime;
	private String lastTransferDuration;
	private String lastTransferSize;
	private String lagTime;
	private String currentTransferType;
	private String currentTransferError;
	/**
	 * Kept apart from sourceVolume and targetVolume; setting one pair never fills the other.
	 */
	private String sourceLocation;
	private String destinationLocation;
	private String relationshipType;
	/**
	 * Stored as text, so a count here is not checked to be numeric.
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
	 * The only Integer field; like health it starts null, so unboxing it to an int before
	 * setProgressLastUpdated runs throws NullPointerException.
	 */
	private Integer progressLastUpdated;
	private String policy;
	
	/**
	 * Set and read only through its own accessors. Nothing here ties it to health, so any
	 * combination of the two values can be stored.
	 */
	private String unhealthyReason;
	
	/**
	 * Independent of lastTransferError and currentTransferError; each of the three holds only what
	 * its own setter was given.
	 */
	private String errorMessage;
	
	
	
	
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
	/**
	 * Returns null, not false, when no health value has been set.
	 */
	public Boolean getHealth() {
		return health;
	}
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
	

	public void setUnhealthyReason(String unhealthyReason){
		this.unhealthyReason = unhealthyReason;
	}
	
	public String getUnhealthyReason(){
		return this.unhealthyReason;
	}
  
	@Optional
	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
	}
	
	public String getErrorMessage(){
		return this.errorMessage;
	}
}
