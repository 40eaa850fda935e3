/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-transition-aggr-error-info}.
 */
@Typedef("storage-transition-aggr-error-info")
public class StorageTransitionAggrErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String correctiveAction;
    private Long errorCode;
    private String errorString;

    @Element("corrective-action")
    @Type("string")
    @Optional
    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public StorageTransitionAggrErrorInfo withCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
        return this;
    }

    @Element("error-code")
    @Type("integer")
    @Optional
    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public StorageTransitionAggrErrorInfo withErrorCode(Long errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Element("error-string")
    @Type("string")
    @Optional
    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }

    public StorageTransitionAggrErrorInfo withErrorString(String errorString) {
        this.errorString = errorString;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageTransitionAggrErrorInfo)) {
            return false;
        }
        StorageTransitionAggrErrorInfo that = (StorageTransitionAggrErrorInfo) obj;
        return new EqualsBuilder().
            append(this.correctiveAction, that.correctiveAction).
            append(this.errorCode, that.errorCode).
            append(this.errorString, that.errorString).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.correctiveAction).
            append(this.errorCode).
            append(this.errorString).
            toHashCode();
    }
}
