package com.soltevo.transition.common.util;

import java.io.Serializable;

/**
 * One error reported for an affected object: its code, message and the corrective action to
 * show with it.
 */
public class ErrorInformation implements Serializable {
    /**
     * The version id is fixed, so stored instances stay readable after compatible field changes.
     * An incompatible change needs a new id.
     */
    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String errorMessage;
    private String correctiveAction;

    /**
     * Leaves code, message and action null until the setters fill them.
     */
    public ErrorInformation() {
    }

    public ErrorInformation(String errorCode, String errorMessage, String correctiveAction) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.correctiveAction = correctiveAction;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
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
}
