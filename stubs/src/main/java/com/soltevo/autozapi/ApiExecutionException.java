/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi;

import com.soltevo.common.zapi.annotation.ErrorCode;

/**
 * An API ran and answered with a failure: carries the ZAPI error number (errno), an optional error
 * name and the reason. Thrown by handlers on the server side and by the client on a "failed" answer.
 */
public class ApiExecutionException extends ApiException {
    private static final long serialVersionUID = 1L;

    /** Error number used for failures that carry no number of their own. */
    public static final int EINTERNALERROR = 13001;

    private final int errorCode;
    private final String errorName;

    public ApiExecutionException(final int errorCode, final String message) {
        this(errorCode, null, message, null);
    }

    public ApiExecutionException(final ErrorCode errorCode, final String message) {
        this(errorCode.getCode(), errorCode.getName(), message, null);
    }

    public ApiExecutionException(final int errorCode, final String message, final Throwable cause) {
        this(errorCode, null, message, cause);
    }

    public ApiExecutionException(final int errorCode, final String errorName, final String message,
            final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorName = errorName;
    }

    public ApiExecutionException(final String message, final Throwable cause) {
        this(EINTERNALERROR, null, message, cause);
    }

    public ApiExecutionException(final Throwable cause) {
        this(EINTERNALERROR, null, cause == null ? null : cause.toString(), cause);
    }

    /** @return the ZAPI error number. */
    public int getErrorCode() {
        return errorCode;
    }

    /** @return the error name, or the error number as text when no name is known. */
    public String getErrorName() {
        return errorName != null ? errorName : String.valueOf(errorCode);
    }
}
