/*
 * Extends JobManagerException with no fields or overrides; each constructor delegates directly to
 * the superclass constructor that takes the same parameters.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class JobManagerIOException extends JobManagerException
{
	public JobManagerIOException()
	{
		super();
	}
	
	public JobManagerIOException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public JobManagerIOException(String sMessage)
	{
		super(sMessage);
	}
	
	/**
	 * Wraps another throwable as the cause.
	 */
	public JobManagerIOException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
