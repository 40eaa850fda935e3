/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.shared.error;

/**
 * What an error dialog shows: a message and optional details.
 */
public interface ErrorDetails {

	String getMessage();

	String getDetails();
}
