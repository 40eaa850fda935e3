/*
 * Subclasses JobManagerException without adding behaviour; its constructors mirror the superclass
 * ones, letting callers catch this case separately from other JobManagerException subtypes.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class JobManagerInternalException extends JobManagerException
{
	public JobManagerInternalException()
	{
		super();
	}
	
	public JobManagerInternalException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public JobManagerInternalException(String sMessage)
	{
		super(sMessage);
	}
	
	public JobManagerInternalException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
