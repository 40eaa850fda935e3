/*
 * Gives JobManagerException a distinct subtype whose four constructors each pass their arguments
 * straight to super, so handlers can catch this type by itself.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class JobManagerInvalidJobTypeException extends JobManagerException
{
	public JobManagerInvalidJobTypeException()
	{
		super();
	}
	
	/**
	 * Keeps the original exception as the cause alongside the message.
	 */
	public JobManagerInvalidJobTypeException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public JobManagerInvalidJobTypeException(String sMessage)
	{
		super(sMessage);
	}
	
	public JobManagerInvalidJobTypeException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
