/*
 * Checked exception with the four standard message and cause constructors, each passing straight
 * to Exception; it carries no error code or corrective action.
 */
package com.soltevo.transition.common.exception;

public class SimpleDataConverterException extends Exception {

    public SimpleDataConverterException() {
        super();
    }

    public SimpleDataConverterException(String message, Throwable cause) {
        super(message, cause);
    }

    public SimpleDataConverterException(String message) {
        super(message);
    }

    public SimpleDataConverterException(Throwable cause) {
        super(cause);
    }
}
