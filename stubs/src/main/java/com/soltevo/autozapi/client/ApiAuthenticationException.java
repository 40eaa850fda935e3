/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

import com.soltevo.autozapi.ApiException;

/** The target refused the credentials (HTTP 401). */
public class ApiAuthenticationException extends ApiException {
    private static final long serialVersionUID = 1L;

    public ApiAuthenticationException(final String message) {
        super(message);
    }

    public ApiAuthenticationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
