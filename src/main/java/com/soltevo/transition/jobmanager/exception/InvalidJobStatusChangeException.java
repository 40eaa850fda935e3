/*
 * Declares a JobManagerException subtype whose four constructors pass no argument, a message, a
 * cause, or a message with its cause unchanged to the superclass.
 */
package com.soltevo.transition.jobmanager.exception;

import com.soltevo.transition.common.job.JobManagerException;

@SuppressWarnings("serial")
public class InvalidJobStatusChangeException extends JobManagerException
{
	public InvalidJobStatusChangeException()
	{
		super();
	}	
	
	public InvalidJobStatusChangeException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public InvalidJobStatusChangeException(String sMessage)
	{
		super(sMessage);
	}
	
	public InvalidJobStatusChangeException(Throwable oThrowable)
	{
		super(oThrowable);
	}
}
