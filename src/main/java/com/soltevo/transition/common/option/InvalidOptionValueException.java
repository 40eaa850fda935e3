/*
 * Unchecked exception for a rejected option value. It keeps the option's short and long names and
 * the raw value, and builds a localized message from them plus a detail text.
 */
package com.soltevo.transition.common.option;

import javax.validation.ConstraintViolationException;

public class InvalidOptionValueException extends RuntimeException {

	private String optionName;

  private String optionLongName;

	private String rawValue;

	public InvalidOptionValueException(String optionName, String optionLongName, String rawValue,
	    ConstraintViolationException constraintViolationException) {
		// The detail text is the message of the first violation the set's iterator yields, so the
		// set must not be empty. The violation exception becomes the cause.
		super(
				buildMessage(optionName, optionLongName, rawValue, constraintViolationException
				    .getConstraintViolations().iterator().next().getMessage()),
				constraintViolationException);
		this.optionName = optionName;
		this.optionLongName = optionLongName;
    this.rawValue = rawValue;
	}

	public InvalidOptionValueException(String optionName, String optionLongName, String rawValue, String message) {
		super(buildMessage(optionName, optionLongName, rawValue, message));
		this.optionName = optionName;
		this.optionLongName = optionLongName;
		this.rawValue = rawValue;
	}

	public String getOptionName() {
		return this.optionName;
	}

	public String getOptionLongName() {
    return this.optionLongName;
  }

  public String getValue() {
		return this.rawValue;
	}

	public ConstraintViolationException getConstraintViolationException() {
		// With the message-only constructor there is no cause, so this returns null.
		return (ConstraintViolationException) getCause();
	}

	private static String buildMessage(String optionName, String optionLongName, String rawValue, String subMessage) {
		return MsgKey.INVALID_VALUE_CONSTRAINT_VIOLATED.localize(rawValue, optionLongName,
		    optionName, subMessage);
	}
}
