package com.soltevo.transition.gui.util.sessiongroup;

/**
 * This class will handle all the SessionGroupOperation related exceptions
 * 
 */

public class SessionGroupOperationException extends Exception {

	/**
	 * Holds the same text as getMessage(); both return the constructor argument.
	 */
	private final String exceptionMessage;

	public SessionGroupOperationException(final String exceptionMessage) {
		super(exceptionMessage);
		this.exceptionMessage = exceptionMessage;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

}
