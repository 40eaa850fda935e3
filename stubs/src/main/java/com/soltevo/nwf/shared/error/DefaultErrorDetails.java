/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.shared.error;

/**
 * Error details taken from a throwable; the details text is given or, when null, the throwable's class name.
 */
public class DefaultErrorDetails implements ErrorDetails {

	private final String message;
	private final String details;

	public DefaultErrorDetails(Throwable throwable, String details) {
		this.message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
		this.details = details != null ? details : throwable.getClass().getName();
	}

	public String getMessage() {
		return message;
	}

	public String getDetails() {
		return details;
	}
}
