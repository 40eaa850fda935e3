/*
 * Checked base exception carrying an integer error code and a corrective action text beside the
 * message and cause. Every constructor except the ErrorEnum-with-cause one delegates to the
 * four-argument constructor, filling a missing code with the internal-error code and a missing
 * message or action with an empty string.
 */
package com.soltevo.transition.common.exception;

import com.soltevo.transition.api.ErrorEnum;

/**
 * Transition Base Exception
 * Establishes Transition specific base exceptions.
 */
public class TransitionException extends Exception {

    private int errorCode;
    private String correctiveAction;

    /**
     * Taken from E_INTERNAL_ERROR when the class initialises; used whenever a constructor gets no
     * code.
     */
    public static final int DEFAULT_ERROR_CODE = ErrorEnum.E_INTERNAL_ERROR.getCode();

    public TransitionException() {
        this(DEFAULT_ERROR_CODE, "", "", null);
    }

    /**
     * Passing a null error throws NullPointerException at error.getCode().
     */
    public TransitionException(ErrorEnum error, String message) {
        this(error.getCode(), message, "", null);
    }

    public TransitionException(String message, Throwable cause) {
        this(DEFAULT_ERROR_CODE, message, "", cause);
    }

    public TransitionException(int errorCode, Throwable cause) {
        this(errorCode, "", "", cause);
    }

    public TransitionException(int errorCode, String message, Throwable cause) {
        this(errorCode, message, "", cause);
    }

    public TransitionException(String message) {
        this(DEFAULT_ERROR_CODE, message, "", null);
    }

    public TransitionException(int errorCode, String message) {
        this(errorCode, message, "", null);
    }

    public TransitionException(Throwable cause) {
        this(DEFAULT_ERROR_CODE, "", "", cause);
    }

    public TransitionException(String message, String correctiveAction) {
        this(DEFAULT_ERROR_CODE, message, correctiveAction, null);
    }

    public TransitionException(int errorCode, String message, String correctiveAction) {
        this(errorCode, message, correctiveAction, null);
    }

    public TransitionException(int errorCode, String message, String correctiveAction, Throwable cause) {
        super(message, cause);
        setCorrectiveAction(correctiveAction);
        setErrorCode(errorCode);
    }

    /**
     * Does not delegate, so correctiveAction stays null here rather than the empty string the
     * other constructors set.
     */
    public TransitionException(ErrorEnum error, String message, Throwable cause) {
        super(message, cause);
        setErrorCode(error.getCode());
    }

    /**
     * Declared final, so the calls from the constructors always run this code and cannot be
     * overridden by subclasses.
     */
    public final void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return this.correctiveAction;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
