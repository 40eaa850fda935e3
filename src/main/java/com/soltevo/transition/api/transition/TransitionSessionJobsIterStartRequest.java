/*
 * Opening request for iterating over the jobs of a transition session; it names the session and,
 * optionally, an operation. Its generic parameters tie it to
 * TransitionSessionJobsIterStartResponse and to TransitionJobInfo as the record type the iteration
 * yields. The start response's tag then drives the next and end requests. Equality and hashing
 * cover both names.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-jobs-iter-start")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_INTERNAL_ERROR", "E_INVALID_OPERATION_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionJobsIterStartRequest
        implements IterStartAPIRequest<TransitionSessionJobsIterStartResponse, TransitionJobInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    // Marked optional on input, so it may stay null; equals and hashCode still treat null as an
    // ordinary value.
    private String operationName;
    private String sessionName;

    // Unlike the session-name setter, this one also carries the Optional and Internable markers.
    @Input("operation-name")
    @Type("string")
    @Optional
    @Internable
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    // Both withers mutate and return this instance rather than a copy, so every holder of a shared
    // request sees the change.
    public TransitionSessionJobsIterStartRequest withOperationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public TransitionSessionJobsIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionJobsIterStartRequest)) {
            return false;
        }

        TransitionSessionJobsIterStartRequest that = (TransitionSessionJobsIterStartRequest) obj;

        // Fields are appended in the same order as in hashCode, so requests that are equal here
        // also get equal hashes.
        return new EqualsBuilder().
                append(this.operationName, that.operationName).
                append(this.sessionName, that.sessionName).
                isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(this.operationName).
                append(this.sessionName).
                toHashCode();
    }

}
