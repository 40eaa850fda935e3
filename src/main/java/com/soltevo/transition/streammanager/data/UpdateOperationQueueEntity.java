package com.soltevo.transition.streammanager.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Represents an update transfer executed via Snap Mirror.
 * 
 *
 */
public class UpdateOperationQueueEntity extends OperationQueueEntity implements Comparable<UpdateOperationQueueEntity> {

	private static final long serialVersionUID = -8880926280798531807L;

	/**
	 * Indicates the newest snapshot copy on cDOT destination volume.
	 */
	private String lastSnapshotName;

	/**
	 * Null lag time is allowed and sorts after every non-null lag time in compareTo.
	 */
	private Date lagTime;

	/**
	 * 
	 * Constructor used to build an entity representing an update operation.
	 * 
	 * @param volumeName
	 *            Volume name
	 * @param triggerTime
	 *            Operation's triggered time
	 */
	public UpdateOperationQueueEntity(String volumeName, Calendar triggerTime, String lastSnapshotName, Date lagTime) {
		super(volumeName, triggerTime);
		this.lastSnapshotName = lastSnapshotName;
		this.lagTime = lagTime;
	}

	/**
	 * Set the 'last snapshot copy created' by update operation on cDOT
	 * destination volume.
	 * 
	 * @param lastSnapshotName
	 */
	public void setLastSnapshotName(String lastSnapshotName) {
		this.lastSnapshotName = lastSnapshotName;
	}

	/**
	 * Retrieve the 'last snapshot copy created' by an update operation on cDOT
	 * destination volume.
	 */
	public String getLastSnapshotName() {
		return this.lastSnapshotName;
	}

	/**
	 * Set the 'Amount of time' this update has been queued up in Snap Mirror.
	 * 
	 * @param lagTime
	 */
	public void setLagTime(Date lagTime) {
		this.lagTime = lagTime;
	}

	/**
	 * Retrieve the 'amount of time' this update has been in the Snap Mirror
	 * queue since the latest successful update.
	 */
	public Date getLagTime() {
		return this.lagTime;
	}

	@Override
	public int compareTo(UpdateOperationQueueEntity entity) {
		// Orders by descending lag time: an earlier Date compares as greater, so sorting puts the
		// highest lag first and nulls last.
		int value = 0;
		// A null lag time sorts after a non-null one, so the returned value is positive.
		if (lagTime == null && entity.getLagTime() != null) {
			value = 1;
		} else if (lagTime != null && entity.getLagTime() == null) {
			value = -1;
		} else if (lagTime == null) {
			value = 0;
		} else if (lagTime.before(entity.getLagTime())) {
			value = 1;
		} else if (lagTime.after(entity.getLagTime())) {
			value = -1;
		} else {
			value = 0;
		}
		return value;
	}

}
