/*
 * Adds no state to JobManagerException; each of its four constructors forwards a message, a cause,
 * both or neither unchanged, so the class itself identifies the failure.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class JobDoesNotExistException extends JobManagerException
{
	public JobDoesNotExistException()
	{
		super();
	}
	
	public JobDoesNotExistException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public JobDoesNotExistException(String sMessage)
	{
		super(sMessage);
	}
	
	public JobDoesNotExistException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
