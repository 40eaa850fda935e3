/*
 * Declares a JobManagerException subclass with four constructors that delegate unchanged to the
 * superclass, providing a separate type that catch blocks can match.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class NoPrecheckJobException extends JobManagerException
{
	public NoPrecheckJobException()
	{
		super();
	}
	
	public NoPrecheckJobException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public NoPrecheckJobException(String sMessage)
	{
		super(sMessage);
	}
	
	public NoPrecheckJobException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
