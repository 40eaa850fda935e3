package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

/**
 * Thrown when a job is asked to run while its status does not allow it (only jobs still in INIT
 * may be submitted for execution).
 */
@SuppressWarnings("serial")
public class IllegalJobStatusException extends JobManagerException
{
	public IllegalJobStatusException(String sMessage)
	{
		// The message is the only detail kept; no cause is attached.
		super(sMessage);
	}
}
