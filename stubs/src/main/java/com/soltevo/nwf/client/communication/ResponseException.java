/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.communication;

/**
 * A request to the server that came back with an HTTP status other than success.
 */
public class ResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	private int statusCode;

	public ResponseException() {
	}

	public ResponseException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
