/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

import com.soltevo.autozapi.ApiException;

/** The call could not be carried out: connection, HTTP or XML failure. */
public class ApiProtocolException extends ApiException {
    private static final long serialVersionUID = 1L;

    public ApiProtocolException(final String message) {
        super(message);
    }

    public ApiProtocolException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
