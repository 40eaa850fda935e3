package com.soltevo.transition.streammanager.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Represents an entity related to a operation executed via Snap Mirror.
 * 
 *
 */
public class OperationQueueEntity implements Serializable {

	private static final long serialVersionUID = -5418038847214308863L;

	/**
	 * Volume name associated with this operation entity.
	 */
	private String volumeName;

	/**
	 * Date/Time of when an operation was triggered.
	 * 
	 */
	private Calendar triggeredTime;

	/**
	 * Constructor used to build an entity representing an operation.
	 * 
	 * @param volumeName
	 *            Volume name
	 * @param triggeredTime
	 *            Operation's triggered time
	 */
	public OperationQueueEntity(String volumeName, Calendar triggeredTime) {
		// No copy is taken, so callers sharing the Calendar see later changes to it.
		this.volumeName = volumeName;
		// Null means the operation has not started yet; the waiting-entity builders pass null
		// here.
		this.triggeredTime = triggeredTime;
	}

	/**
	 * Sets the Volume Name for this operation queue entity.
	 * 
	 * @param volumeName
	 */
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * Retrieves the volume name associated with this operation queue entity.
	 */
	public String getVolumeName() {
		// Volume name is the lookup key for find and remove in the queue helpers, compared
		// null-safely.
		return this.volumeName;
	}

	/**
	 * Sets the trigerred time for this operation queue entity.
	 * 
	 * @param triggeredTime
	 */
	public void setTriggeredTime(Calendar triggeredTime) {
		this.triggeredTime = triggeredTime;
	}

	/**
	 * Retrives the triggered time for this operation entity.
	 */
	public Calendar getTriggeredTime() {
		return this.triggeredTime;
	}

}
