/*
 * Holds the reported state of one mirror relationship as a serializable, mutable value object
 * whose fields are all optional and all start as null. Each field has a plain setter, a getter and
 * a fluent with-method that assigns and then returns the same instance, so calls can be chained.
 * Annotations sit on the setters, not the fields, and give each field its hyphenated element name,
 * its declared wire type and, for numbers, a declared range. No accessor validates, converts or
 * defaults a value. equals and hashCode both walk every instance field in the same order, so two
 * instances match only when all fields match.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The hyphenated Typedef name follows the same naming style as the Element names on the setters.
 * To find how a field is named outside this class, read the annotations on its setter.
 */
@Typedef(value = "transition-snapmirror-info")
public class TransitionSnapmirrorInfo implements Serializable {

	/**
	 * Java serialization checks this fixed value when reading an instance back. If it is changed,
	 * streams written under the old value fail with InvalidClassException. If fields are only
	 * added or removed and the value is kept, default serialization still reads old streams, and
	 * any field absent from the stream is left null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field uses a boxed type so that null can stand for an element that was never set,
	 * which matches the Optional mark on every setter. The declared upper range of 2^32-1 is above
	 * Integer.MAX_VALUE, which is why this count is held in a Long.
	 */
	private Long currentMaxTransferRate;
	private String currentTransferError;
	private String currentTransferPriority;
	private String currentTransferType;
	private String destinationCluster;
	private String destinationLocation;
	private String destinationVolume;
	private String destinationVolumeNode;
	private String destinationVserver;
	private String exportedSnapshot;
	/**
	 * This timestamp is held as a Date while its setter declares wire type integer with range 0 to
	 * 2^31-1. Converting between the number and the Date happens outside this class, since the
	 * accessors only store and return the reference.
	 */
	private Date exportedSnapshotTimestamp;
	private Boolean constituent;
	private Boolean healthy;
	/**
	 * Like the timestamps, lagTime is a Date behind an integer wire type, but its declared range
	 * runs to 2^32-1 rather than 2^31-1.
	 */
	private Date lagTime;
	private Long lastTransferDuration;
	private Date lastTransferEndTimestamp;
	private String lastTransferError;
	/**
	 * The only collection field. Both the setter and the List-based with-method store whatever
	 * list they are given.
	 */
	private List<Long> lastTransferErrorCodes;
	private String lastTransferFrom;
	private Long lastTransferSize;
	private String lastTransferType;
	private Long maxTransferRate;
	private String mirrorState;
	private String newestSnapshot;
	private Date newestSnapshotTimestamp;
	private String policy;
	/**
	 * The only Integer-typed field. Its range of 0 to 2^31-1 ends exactly at Integer.MAX_VALUE, so
	 * every value in range fits.
	 */
	private Integer progressLastUpdated;
	private String relationshipControlPlane;
	private String relationshipId;
	private Long relationshipProgress;
	private String relationshipStatus;
	private String relationshipType;
	private String schedule;
	private Long snapshotCheckpoint;
	private Long snapshotProgress;
	private String sourceCluster;
	private String sourceLocation;
	private String sourceVolume;
	private String sourceVserver;
	private String transferSnapshot;
	/**
	 * Declared with wire type string, so equals compares tries as text. For example, "3" and "03"
	 * count as different values.
	 */
	private String tries;
	private String unhealthyReason;
	/**
	 * There are three separate vserver fields: this one, the source one and the destination one.
	 * Nothing here links them or keeps them consistent.
	 */
	private String vserver;

	// current max transfer rate
	
	@Element(value = "current-max-transfer-rate")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^32-1")
	public void setCurrentMaxTransferRate (Long val) {
		// The Range annotation is not enforced by this setter. A call such as
		// setCurrentMaxTransferRate(-5L) stores -5 unchanged, and null is accepted and clears the
		// field.
		currentMaxTransferRate = val;
	}
	
	public Long getCurrentMaxTransferRate () {
		return currentMaxTransferRate;
	}
	
	/**
	 * Performs the same assignment as the setter but returns this, so one expression can fill
	 * several fields, e.g. new
	 * TransitionSnapmirrorInfo().withCurrentMaxTransferRate(100L).withPolicy(p).
	 */
	public TransitionSnapmirrorInfo withCurrentMaxTransferRate (Long val) {
		currentMaxTransferRate = val;
		return this;
	}
	
	// current transfer error
	
	@Element(value = "current-transfer-error")
	@Type("string")
	@Optional
	public void setCurrentTransferError (String val) {
		currentTransferError = val;
	}
	
	public String getCurrentTransferError () {
		return currentTransferError;
	}
	
	public TransitionSnapmirrorInfo withCurrentTransferError (String val) {
		currentTransferError = val;
		return this;
	}
	
	// current transfer priority
	
	@Element(value = "current-transfer-priority")
	@Type("string")
	@Optional
	@Internable
	public void setCurrentTransferPriority (String val) {
		// Stored exactly as given. The Internable mark only annotates the setter, and nothing in
		// this class interns or canonicalizes the string.
		currentTransferPriority = val;
	}
	
	public String getCurrentTransferPriority () {
		return currentTransferPriority;
	}
	
	public TransitionSnapmirrorInfo withCurrentTransferPriority (String val) {
		currentTransferPriority = val;
		return this;
	}
	
	// current transfer type
	
	@Element(value = "current-transfer-type")
	@Type("string")
	@Optional
	@Internable
	public void setCurrentTransferType (String val) {
		// Another Internable field. The same mark appears on the setters for current transfer
		// priority, last transfer type, mirror state, relationship control plane, relationship
		// status and relationship type.
		currentTransferType = val;
	}
	
	public String getCurrentTransferType () {
		return currentTransferType;
	}
	
	public TransitionSnapmirrorInfo withCurrentTransferType (String val) {
		currentTransferType = val;
		return this;
	}
	
	// destination cluster
	
	@Element(value = "destination-cluster")
	@Type("string")
	@Optional
	public void setDestinationCluster (String val) {
		destinationCluster = val;
	}
	
	public String getDestinationCluster () {
		return destinationCluster;
	}
	
	public TransitionSnapmirrorInfo withDestinationCluster (String val) {
		destinationCluster = val;
		return this;
	}
	
	// destination location
	
	@Element(value = "destination-location")
	@Type("string")
	@Optional
	public void setDestinationLocation (String val) {
		destinationLocation = val;
	}
	
	public String getDestinationLocation () {
		return destinationLocation;
	}
	
	public TransitionSnapmirrorInfo withDestinationLocation (String val) {
		destinationLocation = val;
		return this;
	}
	
	// destination volume
	
	@Element(value = "destination-volume")
	@Type("string")
	@Optional
	public void setDestinationVolume (String val) {
		destinationVolume = val;
	}
	
	public String getDestinationVolume () {
		return destinationVolume;
	}
	
	public TransitionSnapmirrorInfo withDestinationVolume (String val) {
		destinationVolume = val;
		return this;
	}
	
	// destination volume node
	
	@Element(value = "destination-volume-node")
	@Type("string")
	@Optional
	public void setDestinationVolumeNode (String val) {
		destinationVolumeNode = val;
	}
	
	public String getDestinationVolumeNode () {
		return destinationVolumeNode;
	}
	
	public TransitionSnapmirrorInfo withDestinationVolumeNode (String val) {
		destinationVolumeNode = val;
		return this;
	}
	
	// destination vserver
	
	@Element(value = "destination-vserver")
	@Type("string")
	@Optional
	public void setDestinationVserver (String val) {
		destinationVserver = val;
	}
	
	public String getDestinationVserver () {
		return destinationVserver;
	}
	
	public TransitionSnapmirrorInfo withDestinationVserver (String val) {
		destinationVserver = val;
		return this;
	}
	
	// exported snapshot
	
	@Element(value = "exported-snapshot")
	@Type("string")
	@Optional
	public void setExportedSnapshot (String val) {
		exportedSnapshot = val;
	}
	
	public String getExportedSnapshot () {
		return exportedSnapshot;
	}
	
	public TransitionSnapmirrorInfo withExportedSnapshot (String val) {
		exportedSnapshot = val;
		return this;
	}
	
	// exported snapshot timestamp
	
	@Element(value = "exported-snapshot-timestamp")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^31-1")
	public void setExportedSnapshotTimestamp (Date val) {
		// The Date reference itself is stored. Because Date is mutable, a caller that later calls
		// setTime on the same object changes this field, and with it the results of equals and
		// hashCode.
		exportedSnapshotTimestamp = val;
	}
	
	public Date getExportedSnapshotTimestamp () {
		return exportedSnapshotTimestamp;
	}
	
	public TransitionSnapmirrorInfo withExportedSnapshotTimestamp (Date val) {
		exportedSnapshotTimestamp = val;
		return this;
	}
	
	// is constituent
	
	@Element(value = "is-constituent")
	@Type("boolean")
	@Optional
	public void setConstituent (Boolean val) {
		constituent = val;
	}
	
	/**
	 * Returns the boxed Boolean, which stays null until set. Writing if (info.isConstituent())
	 * auto-unboxes the value and throws NullPointerException when it is unset, so
	 * Boolean.TRUE.equals(info.isConstituent()) is the null-tolerant test.
	 */
	public Boolean isConstituent() {
		return constituent;
	}
	
	public TransitionSnapmirrorInfo withConstituent (Boolean val) {
		constituent = val;
		return this;
	}
	
	// is healthy
	
	@Element(value = "is-healthy")
	@Type("boolean")
	@Optional
	public void setHealthy (Boolean val) {
		healthy = val;
	}
	
	public Boolean isHealthy() {
		// Same null caveat as isConstituent. An unset value is neither true nor false, so callers
		// must decide how to treat null.
		return healthy;
	}
	
	public TransitionSnapmirrorInfo withHealthy (Boolean val) {
		healthy = val;
		return this;
	}
	
	// lag time
	
	@Element(value = "lag-time")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^32-1")
	public void setLagTime (Date val) {
		// Stores the Date as given. It is not checked against the declared range of 0 to 2^32-1.
		lagTime = val;
	}
	
	public Date getLagTime () {
		return lagTime;
	}
	
	public TransitionSnapmirrorInfo withLagTime (Date val) {
		lagTime = val;
		return this;
	}
	
	// last transfer duration
	
	@Element(value = "last-transfer-duration")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^32-1")
	public void setLastTransferDuration (Long val) {
		lastTransferDuration = val;
	}
	
	public Long getLastTransferDuration () {
		return lastTransferDuration;
	}
	
	public TransitionSnapmirrorInfo withLastTransferDuration (Long val) {
		lastTransferDuration = val;
		return this;
	}
	
	// last transfer end timestamp
	
	@Element(value = "last-transfer-end-timestamp")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^31-1")
	public void setLastTransferEndTimestamp (Date val) {
		// This is an end timestamp whose declared range tops out at 2^31-1, the same bound as the
		// exported and newest snapshot timestamps.
		lastTransferEndTimestamp = val;
	}
	
	public Date getLastTransferEndTimestamp () {
		return lastTransferEndTimestamp;
	}
	
	public TransitionSnapmirrorInfo withLastTransferEndTimestamp (Date val) {
		lastTransferEndTimestamp = val;
		return this;
	}
	
	// last transfer error
	
	@Element(value = "last-transfer-error")
	@Type("string")
	@Optional
	public void setLastTransferError (String val) {
		lastTransferError = val;
	}
	
	public String getLastTransferError () {
		return lastTransferError;
	}
	
	public TransitionSnapmirrorInfo withLastTransferError (String val) {
		lastTransferError = val;
		return this;
	}
	
	// last transfer error codes
	
	@Element(value = "last-transfer-error-codes")
	@Type("integer[]")
	@Optional
	@Range(min = "0", max = "2^32-1")
	public void setLastTransferErrorCodes (List<Long> val) {
		// Keeps the caller's list by reference without copying it. Later adds or removes on that
		// list show up here and change the results of equals and hashCode.
		lastTransferErrorCodes = val;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list alter
	 * this object. It returns null if the field was never set.
	 */
	public List<Long> getLastTransferErrorCodes () {
		return lastTransferErrorCodes;
	}
	
	public TransitionSnapmirrorInfo withLastTransferErrorCodes (List<Long> val) {
		// List overload of the fluent setter. Like setLastTransferErrorCodes, it shares the
		// caller's list rather than copying it.
		lastTransferErrorCodes = val;
		return this;
	}
	
	public TransitionSnapmirrorInfo withLastTransferErrorCodes (Long ...val) {
		// Arrays.asList only wraps the varargs array, and new ArrayList copies it into a separate
		// resizable list. Later writes to the array therefore do not reach this object, and add or
		// remove on the stored list work. For example, withLastTransferErrorCodes(7L, 9L) stores
		// [7, 9], and a call with no arguments stores an empty list rather than null.
		lastTransferErrorCodes = new ArrayList<Long>(Arrays.asList(val));
		return this;
	}
	
	// last transfer from
	
	@Element(value = "last-transfer-from")
	@Type("string")
	@Optional
	public void setLastTransferFrom (String val) {
		lastTransferFrom = val;
	}
	
	public String getLastTransferFrom () {
		return lastTransferFrom;
	}
	
	public TransitionSnapmirrorInfo withLastTransferFrom (String val) {
		lastTransferFrom = val;
		return this;
	}
	
	// last transfer size
	
	@Element(value = "last-transfer-size")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^63-1")
	public void setLastTransferSize (Long val) {
		// The upper bound 2^63-1 equals Long.MAX_VALUE, so the whole declared range fits the Long
		// field. This bound also applies to relationship progress, snapshot checkpoint and
		// snapshot progress.
		lastTransferSize = val;
	}
	
	public Long getLastTransferSize () {
		return lastTransferSize;
	}
	
	public TransitionSnapmirrorInfo withLastTransferSize (Long val) {
		lastTransferSize = val;
		return this;
	}
	
	// last transfer type
	
	@Element(value = "last-transfer-type")
	@Type("string")
	@Optional
	@Internable
	public void setLastTransferType (String val) {
		lastTransferType = val;
	}
	
	public String getLastTransferType () {
		return lastTransferType;
	}
	
	public TransitionSnapmirrorInfo withLastTransferType (String val) {
		lastTransferType = val;
		return this;
	}
	
	// max transfer rate
	
	@Element(value = "max-transfer-rate")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^32-1")
	public void setMaxTransferRate (Long val) {
		maxTransferRate = val;
	}
	
	public Long getMaxTransferRate () {
		return maxTransferRate;
	}
	
	public TransitionSnapmirrorInfo withMaxTransferRate (Long val) {
		maxTransferRate = val;
		return this;
	}
	
	// mirror state
	
	@Element(value = "mirror-state")
	@Type("string")
	@Optional
	@Internable
	public void setMirrorState (String val) {
		mirrorState = val;
	}
	
	public String getMirrorState () {
		return mirrorState;
	}
	
	public TransitionSnapmirrorInfo withMirrorState (String val) {
		mirrorState = val;
		return this;
	}
	
	// newest snapshot
	
	@Element(value = "newest-snapshot")
	@Type("string")
	@Optional
	public void setNewestSnapshot (String val) {
		newestSnapshot = val;
	}
	
	public String getNewestSnapshot () {
		return newestSnapshot;
	}
	
	public TransitionSnapmirrorInfo withNewestSnapshot (String val) {
		newestSnapshot = val;
		return this;
	}
	
	// newest snapshot timestamp
	
	@Element(value = "newest-snapshot-timestamp")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^31-1")
	public void setNewestSnapshotTimestamp (Date val) {
		newestSnapshotTimestamp = val;
	}
	
	public Date getNewestSnapshotTimestamp () {
		return newestSnapshotTimestamp;
	}
	
	public TransitionSnapmirrorInfo withNewestSnapshotTimestamp (Date val) {
		newestSnapshotTimestamp = val;
		return this;
	}
	
	// policy
	
	@Element(value = "policy")
	@Type("string")
	@Optional
	public void setPolicy (String val) {
		policy = val;
	}
	
	public String getPolicy () {
		return policy;
	}
	
	public TransitionSnapmirrorInfo withPolicy (String val) {
		policy = val;
		return this;
	}
	
	// progress last updated
	
	@Element(value = "progress-last-updated")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^31-1")
	public void setProgressLastUpdated (Integer val) {
		// Stored without a range check. A negative Integer is kept as given.
		progressLastUpdated = val;
	}
	
	public Integer getProgressLastUpdated () {
		return progressLastUpdated;
	}
	
	public TransitionSnapmirrorInfo withProgressLastUpdated (Integer val) {
		progressLastUpdated = val;
		return this;
	}
	
	// relationship control plane
	
	@Element(value = "relationship-control-plane")
	@Type("string")
	@Optional
	@Internable
	public void setRelationshipControlPlane (String val) {
		relationshipControlPlane = val;
	}
	
	public String getRelationshipControlPlane () {
		return relationshipControlPlane;
	}
	
	public TransitionSnapmirrorInfo withRelationshipControlPlane (String val) {
		relationshipControlPlane = val;
		return this;
	}
	
	// relationship id
	
	@Element(value = "relationship-id")
	@Type("string")
	@Optional
	public void setRelationshipId (String val) {
		relationshipId = val;
	}
	
	public String getRelationshipId () {
		return relationshipId;
	}
	
	public TransitionSnapmirrorInfo withRelationshipId (String val) {
		relationshipId = val;
		return this;
	}
	
	// relationship progress
	
	@Element(value = "relationship-progress")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^63-1")
	public void setRelationshipProgress (Long val) {
		// Stores the boxed Long unchanged. A null argument clears a previously set value.
		relationshipProgress = val;
	}
	
	public Long getRelationshipProgress () {
		return relationshipProgress;
	}
	
	public TransitionSnapmirrorInfo withRelationshipProgress (Long val) {
		relationshipProgress = val;
		return this;
	}
	
	// relationship status
	
	@Element(value = "relationship-status")
	@Type("string")
	@Optional
	@Internable
	public void setRelationshipStatus (String val) {
		relationshipStatus = val;
	}
	
	public String getRelationshipStatus () {
		return relationshipStatus;
	}
	
	public TransitionSnapmirrorInfo withRelationshipStatus (String val) {
		relationshipStatus = val;
		return this;
	}
	
	// relationship type
	
	@Element(value = "relationship-type")
	@Type("string")
	@Optional
	@Internable
	public void setRelationshipType (String val) {
		relationshipType = val;
	}
	
	public String getRelationshipType () {
		return relationshipType;
	}
	
	public TransitionSnapmirrorInfo withRelationshipType (String val) {
		relationshipType = val;
		return this;
	}
	
	// schedule
	
	@Element(value = "schedule")
	@Type("string")
	@Optional
	public void setSchedule (String val) {
		schedule = val;
	}
	
	public String getSchedule () {
		return schedule;
	}
	
	public TransitionSnapmirrorInfo withSchedule (String val) {
		schedule = val;
		return this;
	}
	
	// snapshot checkpoint
	
	@Element(value = "snapshot-checkpoint")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^63-1")
	public void setSnapshotCheckpoint (Long val) {
		// Same pattern as the other 2^63-1 fields: whatever Long is passed is kept, including
		// values outside the declared range.
		snapshotCheckpoint = val;
	}
	
	public Long getSnapshotCheckpoint () {
		return snapshotCheckpoint;
	}
	
	public TransitionSnapmirrorInfo withSnapshotCheckpoint (Long val) {
		snapshotCheckpoint = val;
		return this;
	}
	
	// snapshot progress
	
	@Element(value = "snapshot-progress")
	@Type("integer")
	@Optional
	@Range(min = "0", max = "2^63-1")
	public void setSnapshotProgress (Long val) {
		snapshotProgress = val;
	}
	
	public Long getSnapshotProgress () {
		return snapshotProgress;
	}
	
	public TransitionSnapmirrorInfo withSnapshotProgress (Long val) {
		snapshotProgress = val;
		return this;
	}
	
	// source cluster
	
	@Element(value = "source-cluster")
	@Type("string")
	@Optional
	public void setSourceCluster (String val) {
		sourceCluster = val;
	}
	
	public String getSourceCluster () {
		return sourceCluster;
	}
	
	public TransitionSnapmirrorInfo withSourceCluster (String val) {
		sourceCluster = val;
		return this;
	}
	
	// source location
	
	@Element(value = "source-location")
	@Type("string")
	@Optional
	public void setSourceLocation (String val) {
		sourceLocation = val;
	}
	
	public String getSourceLocation () {
		return sourceLocation;
	}
	
	public TransitionSnapmirrorInfo withSourceLocation (String val) {
		sourceLocation = val;
		return this;
	}
	
	// source volume
	
	@Element(value = "source-volume")
	@Type("string")
	@Optional
	public void setSourceVolume (String val) {
		sourceVolume = val;
	}
	
	public String getSourceVolume () {
		return sourceVolume;
	}
	
	public TransitionSnapmirrorInfo withSourceVolume (String val) {
		sourceVolume = val;
		return this;
	}
	
	// source vserver
	
	@Element(value = "source-vserver")
	@Type("string")
	@Optional
	public void setSourceVserver (String val) {
		sourceVserver = val;
	}
	
	public String getSourceVserver () {
		return sourceVserver;
	}
	
	public TransitionSnapmirrorInfo withSourceVserver (String val) {
		sourceVserver = val;
		return this;
	}
	
	// transfer snapshot
	
	@Element(value = "transfer-snapshot")
	@Type("string")
	@Optional
	public void setTransferSnapshot (String val) {
		transferSnapshot = val;
	}
	
	public String getTransferSnapshot () {
		return transferSnapshot;
	}
	
	public TransitionSnapmirrorInfo withTransferSnapshot (String val) {
		transferSnapshot = val;
		return this;
	}
	
	// tries
	
	@Element(value = "tries")
	@Type("string")
	@Optional
	public void setTries (String val) {
		// Plain string storage. Nothing parses the value as a number.
		tries = val;
	}
	
	public String getTries () {
		return tries;
	}
	
	public TransitionSnapmirrorInfo withTries (String val) {
		tries = val;
		return this;
	}
	
	// unhealthy reason
	
	@Element(value = "unhealthy-reason")
	@Type("string")
	@Optional
	public void setUnhealthyReason (String val) {
		// Stored independently of the healthy flag. Nothing ties a non-null reason to healthy
		// being false.
		unhealthyReason = val;
	}
	
	public String getUnhealthyReason () {
		return unhealthyReason;
	}
	
	public TransitionSnapmirrorInfo withUnhealthyReason (String val) {
		unhealthyReason = val;
		return this;
	}
	
	// vserver
	
	@Element(value = "vserver")
	@Type("string")
	@Optional
	public void setVserver (String val) {
		vserver = val;
	}
	
	public String getVserver () {
		return vserver;
	}
	
	/**
	 * Last of the fluent setters. Like the others, it assigns and returns the same instance, not a
	 * copy.
	 */
	public TransitionSnapmirrorInfo withVserver (String val) {
		vserver = val;
		return this;
		
	}
	/**
	 * Two instances are equal only when every field matches. Null matches only null, since
	 * EqualsBuilder compares object fields in a null-tolerant way before delegating to the field's
	 * own equals.
	 */
	@Override
	public boolean equals (Object obj) {
		// Same-reference shortcut that skips the field-by-field comparison.
		if (obj == this) return true;
		// instanceof is false for null, so equals(null) returns false without a cast. It also lets
		// an instance of a subclass pass this check.
		if (!(obj instanceof TransitionSnapmirrorInfo)) return false;
		TransitionSnapmirrorInfo that = (TransitionSnapmirrorInfo) obj;
		// Each append compares one pair of fields and stops comparing once a mismatch is found.
		// Lists compare element by element in order, so [1, 2] and [2, 1] differ. Dates compare by
		// millisecond time, and strings compare case-sensitively. A field added to the class must
		// be appended here and in hashCode, or equal objects could hash differently.
		return new EqualsBuilder ()
			.append (this.currentMaxTransferRate, that.currentMaxTransferRate)
			.append (this.currentTransferError, that.currentTransferError)
			.append (this.currentTransferPriority, that.currentTransferPriority)
			.append (this.currentTransferType, that.currentTransferType)
			.append (this.destinationCluster, that.destinationCluster)
			.append (this.destinationLocation, that.destinationLocation)
			.append (this.destinationVolume, that.destinationVolume)
			.append (this.destinationVolumeNode, that.destinationVolumeNode)
			.append (this.destinationVserver, that.destinationVserver)
			.append (this.exportedSnapshot, that.exportedSnapshot)
			.append (this.exportedSnapshotTimestamp, that.exportedSnapshotTimestamp)
			.append (this.constituent, that.constituent)
			.append (this.healthy, that.healthy)
			.append (this.lagTime, that.lagTime)
			.append (this.lastTransferDuration, that.lastTransferDuration)
			.append (this.lastTransferEndTimestamp, that.lastTransferEndTimestamp)
			.append (this.lastTransferError, that.lastTransferError)
			.append (this.lastTransferErrorCodes, that.lastTransferErrorCodes)
			.append (this.lastTransferFrom, that.lastTransferFrom)
			.append (this.lastTransferSize, that.lastTransferSize)
			.append (this.lastTransferType, that.lastTransferType)
			.append (this.maxTransferRate, that.maxTransferRate)
			.append (this.mirrorState, that.mirrorState)
			.append (this.newestSnapshot, that.newestSnapshot)
			.append (this.newestSnapshotTimestamp, that.newestSnapshotTimestamp)
			.append (this.policy, that.policy)
			.append (this.progressLastUpdated, that.progressLastUpdated)
			.append (this.relationshipControlPlane, that.relationshipControlPlane)
			.append (this.relationshipId, that.relationshipId)
			.append (this.relationshipProgress, that.relationshipProgress)
			.append (this.relationshipStatus, that.relationshipStatus)
			.append (this.relationshipType, that.relationshipType)
			.append (this.schedule, that.schedule)
			.append (this.snapshotCheckpoint, that.snapshotCheckpoint)
			.append (this.snapshotProgress, that.snapshotProgress)
			.append (this.sourceCluster, that.sourceCluster)
			.append (this.sourceLocation, that.sourceLocation)
			.append (this.sourceVolume, that.sourceVolume)
			.append (this.sourceVserver, that.sourceVserver)
			.append (this.transferSnapshot, that.transferSnapshot)
			.append (this.tries, that.tries)
			.append (this.unhealthyReason, that.unhealthyReason)
			.append (this.vserver, that.vserver)
			.isEquals();
	}
	
	/**
	 * Every field feeds the hash, and the fields are mutable. An instance stored in a HashSet or
	 * used as a HashMap key can no longer be found there if any field changes afterwards.
	 */
	@Override
	public int hashCode () {
		// HashCodeBuilder starts at 17 by default and, for each append, multiplies the running
		// total by 37 and adds the value's hashCode, or 0 for null. For example, one appended
		// value with hash 5 gives 17 * 37 + 5 = 634. Here that step runs once per field, in the
		// same order as equals, and overflow simply wraps within int.
		return new HashCodeBuilder ()
			.append (currentMaxTransferRate)
			.append (currentTransferError)
			.append (currentTransferPriority)
			.append (currentTransferType)
			.append (destinationCluster)
			.append (destinationLocation)
			.append (destinationVolume)
			.append (destinationVolumeNode)
			.append (destinationVserver)
			.append (exportedSnapshot)
			.append (exportedSnapshotTimestamp)
			.append (constituent)
			.append (healthy)
			.append (lagTime)
			.append (lastTransferDuration)
			.append (lastTransferEndTimestamp)
			.append (lastTransferError)
			.append (lastTransferErrorCodes)
			.append (lastTransferFrom)
			.append (lastTransferSize)
			.append (lastTransferType)
			.append (maxTransferRate)
			.append (mirrorState)
			.append (newestSnapshot)
			.append (newestSnapshotTimestamp)
			.append (policy)
			.append (progressLastUpdated)
			.append (relationshipControlPlane)
			.append (relationshipId)
			.append (relationshipProgress)
			.append (relationshipStatus)
			.append (relationshipType)
			.append (schedule)
			.append (snapshotCheckpoint)
			.append (snapshotProgress)
			.append (sourceCluster)
			.append (sourceLocation)
			.append (sourceVolume)
			.append (sourceVserver)
			.append (transferSnapshot)
			.append (tries)
			.append (unhealthyReason)
			.append (vserver)
			.toHashCode();
	}
	
}
