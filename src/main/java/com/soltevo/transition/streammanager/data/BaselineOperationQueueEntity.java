package com.soltevo.transition.streammanager.data;

import java.util.Calendar;

/**
 * Represents a baseline transfer executed via Snap Mirror.
 * 
 *
 */
public class BaselineOperationQueueEntity extends OperationQueueEntity {
	private static final long serialVersionUID = 1041241264851445607L;

	/**
	 * 
	 * Constructor used to build an entity representing a baseline operation.
	 * 
	 * @param volumeName
	 *            Volume name
	 * @param beginTime
	 *            Operation's begin time
	 */
	public BaselineOperationQueueEntity(String volumeName, Calendar beginTime) {
		// The begin time is stored as the inherited triggered time; a null begin time marks a
		// baseline still waiting in the Snap Mirror queue.
		super(volumeName, beginTime);
	}

}
