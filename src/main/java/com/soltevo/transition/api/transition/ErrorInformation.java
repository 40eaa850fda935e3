package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "error-information" typedef: one error reported for an affected object.
 */
@Typedef("error-information")
public class ErrorInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String correctiveAction;

    private String errorCode;

    private String errorMessage;

    /**
     * All three fields start null; each setter or with-method fills one.
     */
    public ErrorInformation() {
    }

    /**
     * Action the user can take to correct the error.
     */
    @Element("corrective-action")
    @Type("string")
    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return this.correctiveAction;
    }

    /**
     * Mutates and returns this instance, so calls chain on one object.
     */
    public ErrorInformation withCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
        return this;
    }

    /**
     * Code of the error.
     */
    @Element("error-code")
    @Type("string")
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public ErrorInformation withErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Message of the error.
     */
    @Element("error-message")
    @Type("string")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public ErrorInformation withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ErrorInformation)) {
            return false;
        }
        ErrorInformation that = ((ErrorInformation) obj);
        // Equal only when corrective action, code and message all match, with nulls counting as
        // equal to nulls.
        return new EqualsBuilder().append(this.correctiveAction, that.correctiveAction).append(this.errorCode, that.errorCode).append(this.errorMessage, that.errorMessage).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same three fields in a fixed order; reordering changes every non-trivial
        // hash. With all fields null the result is 17 * 37 * 37 * 37 = 861101.
        return new HashCodeBuilder().append(this.correctiveAction).append(this.errorCode).append(this.errorMessage).toHashCode();
    }

}
