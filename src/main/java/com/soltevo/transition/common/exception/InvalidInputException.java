package com.soltevo.transition.common.exception;

/**
 * Thrown if there is an issue with input, i.e. additional required information from user, issues in provided
 * information etc.
 */
public class InvalidInputException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; message and cause are both required.
     */
    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }

}
