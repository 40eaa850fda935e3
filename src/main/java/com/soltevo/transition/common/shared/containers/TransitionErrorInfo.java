/*
 * Holds one error attached to a transition status: a numeric code, a message, a corrective action
 * and whether the error may be ignored. TransitionStatusInfo keeps a list of these.
 */
package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;

public class TransitionErrorInfo implements Serializable {
    private static final long serialVersionUID = 7598038693871524939L;
    private Long errorCode;
    private String errorMessage;
    private String correctiveAction;
    private boolean ignorable;

    public TransitionErrorInfo() {}

    public TransitionErrorInfo(Long errorCode, String errorMessage, String correctiveAction, boolean ignorable) {
        // A null code is stored as 0L, so instances built by this constructor never carry a null
        // code; the no-argument constructor and setErrorCode can still leave it null.
        this.errorCode = (null != errorCode? errorCode.longValue() : 0L);
        this.errorMessage = errorMessage;
        this.correctiveAction = correctiveAction;
        this.ignorable = ignorable;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public boolean isIgnorable() {
        return ignorable;
    }

    public void setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
    }
}
