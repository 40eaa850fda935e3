package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Custom exception for all application purposes
 * 
 */
public class TransitionGUIException extends Exception implements Serializable {

    /**
     * Stays 0 when built with the no-argument constructor; the message and cause constructors set
     * DEFAULT_ERROR_CODE.
     */
    private int errorCode;

    /**
     * Fallback code used whenever a constructor is not given an explicit one.
     */
    public static final int DEFAULT_ERROR_CODE = 31006;

    private static final long serialVersionUID = 7506106373423112098L;

    /** Set the application specific error code to differentiate the error */
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Get the application specific error code to differentiate the error */
    public final int getErrorCode() {
        return errorCode;
    }

    public TransitionGUIException() {
        super();
    }

    /**
     * Constructs a TransitionGUIException with the specified detail message. The
     * application specific error code should be set and message should be
     * user-friendly.
     * 
     * @param errorCode
     * @param errorMessage
     * @param cause
     */
    public TransitionGUIException(int errorCode, String errorMessage,
            Throwable cause) {
        super(errorMessage, cause);
        this.setErrorCode(errorCode);
    }

    /**
     * Constructs a TransitionGUIException with the specified detail message.
     * 
     * @param errorMessage
     */
    public TransitionGUIException(String errorMessage) {
        super(errorMessage);
        this.setErrorCode(DEFAULT_ERROR_CODE);
    }

    /** Constructs a TransitionGUIException with the specified detail cause. */
    public TransitionGUIException(Throwable cause) {
        super(cause);
        this.setErrorCode(DEFAULT_ERROR_CODE);
    }
}
