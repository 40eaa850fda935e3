/*
 * Checked exception that carries a message for a rejected configuration file entry.
 */
package com.soltevo.transition.file.parsers.exceptions;

public class InvalidFileEntryException extends Exception {

	private String message;

	public InvalidFileEntryException(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
