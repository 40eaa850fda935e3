package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "zapi-cft-error-information" typedef: one error the cluster reported while
 * transitioning a 7-Mode aggregate or volume.
 */
@Typedef("zapi-cft-error-information")
public class ZapiCftErrorInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String correctiveAction;

    /**
     * Kept as a string, so codes compare as text rather than as numbers.
     */
    private String errorCode;

    private String errorMessage;

    /**
     * Three states: true, false, or null when the element was not set.
     */
    private Boolean ignorable;

    public ZapiCftErrorInformation() {
    }

    /**
     * Action the user can take to correct the error.
     */
    @Element("corrective-action")
    @Type("string")
    @Optional
    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return this.correctiveAction;
    }

    public ZapiCftErrorInformation withCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
        return this;
    }

    /**
     * Code of the error.
     */
    @Element("error-code")
    @Type("string")
    @Optional
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public ZapiCftErrorInformation withErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Message of the error.
     */
    @Element("error-message")
    @Type("string")
    @Optional
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public ZapiCftErrorInformation withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Whether the error can be ignored.
     */
    @Element("ignorable")
    @Type("bool")
    @Optional
    public void setIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
    }

    /**
     * This returns the boxed value. Using it directly in a condition unboxes it and throws
     * NullPointerException when ignorable is null.
     */
    public Boolean isIgnorable() {
        return this.ignorable;
    }

    public ZapiCftErrorInformation withIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ZapiCftErrorInformation)) {
            return false;
        }
        ZapiCftErrorInformation that = ((ZapiCftErrorInformation) obj);
        // All four fields take part, so two errors with the same code but different messages or
        // actions are not equal.
        return new EqualsBuilder().append(this.correctiveAction, that.correctiveAction).append(this.errorCode, that.errorCode).append(this.errorMessage, that.errorMessage).append(this.ignorable, that.ignorable).isEquals();
    }

    @Override
    public int hashCode() {
        // This hash must use the same four fields as equals.
        return new HashCodeBuilder().append(this.correctiveAction).append(this.errorCode).append(this.errorMessage).append(this.ignorable).toHashCode();
    }

}
