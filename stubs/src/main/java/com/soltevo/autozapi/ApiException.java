/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi;

/** Base of every failure of a ZAPI call; unchecked. */
public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ApiException(final String message) {
        super(message);
    }

    public ApiException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ApiException(final Throwable cause) {
        super(cause);
    }
}
