/*
 * Checked exception that records which execution step failed, with either an underlying cause or a
 * plain error message and an optional corrective action, and joins step and reason into one text
 * in getConsolidatedErrorMessage.
 */
package com.soltevo.transition.cft.project.exception;

/**
 * This is a checked exception. This exception is used when agent is unable to
 * connect to 7-Mode in maintenance mode.
 */
public class TransitionCftMaintenanceModeConnectionException extends Exception {

    private static final long serialVersionUID = 754238409254923714L;

    private String executionStep;
    private String errorMessage;
    private String correctiveAction;
    /**
     * Kept here rather than passed to the superclass, and getCause is overridden to return it, so
     * the Throwable's own cause slot is never filled by these constructors.
     */
    private Throwable cause;

    public TransitionCftMaintenanceModeConnectionException(String executionStep, Throwable exception) {
        this.executionStep = executionStep;
        this.cause = exception;
    }

    public TransitionCftMaintenanceModeConnectionException(String executionStep, Throwable cause,
            String correctiveAction) {
        this.executionStep = executionStep;
        this.cause = cause;
        this.correctiveAction = correctiveAction;
    }

    public TransitionCftMaintenanceModeConnectionException(String executionStep, String errorMessage) {
        this.executionStep = executionStep;
        this.errorMessage = errorMessage;
    }

    public TransitionCftMaintenanceModeConnectionException(String executionStep, String errorMessage,
            String correctiveAction) {
        this.executionStep = executionStep;
        this.errorMessage = errorMessage;
        this.correctiveAction = correctiveAction;
    }

    public String getExecutionStep() {
        return executionStep;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    /**
     * Uses the cause's localized message when a cause is present and errorMessage otherwise, so
     * step Connect with cause text timed out gives Connect Reason : timed out; a null reason is
     * appended as the text null.
     */
    public String getConsolidatedErrorMessage() {
        StringBuilder sb = new StringBuilder(300);
        sb.append(executionStep).append(" Reason : ");
        if (null != cause)
            sb.append(cause.getLocalizedMessage());
        else
            sb.append(errorMessage);
        return sb.toString();
    }

}
