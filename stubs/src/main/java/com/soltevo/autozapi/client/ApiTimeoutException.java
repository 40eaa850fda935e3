/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

import com.soltevo.autozapi.ApiException;

/** The target did not answer in time. */
public class ApiTimeoutException extends ApiException {
    private static final long serialVersionUID = 1L;

    public ApiTimeoutException(final String message) {
        super(message);
    }

    public ApiTimeoutException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
