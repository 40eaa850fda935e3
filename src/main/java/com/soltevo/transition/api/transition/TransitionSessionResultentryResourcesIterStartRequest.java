package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Starts an iteration over the resources affected by one result entry of a job.
 */
@Api("transition-session-resultentry-resources-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_JOB_ID", "E_INVALID_MIGRATION_TYPE", "E_INVALID_OPERATION_NAME", "E_INVALID_RESULTENTRY_ID", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionSessionResultentryResourcesIterStartRequest implements IterStartAPIRequest<TransitionSessionResultentryResourcesIterStartResponse,AffectedResource>, Serializable {

    // Serialized instances carry the five string fields below, so renaming or retyping them
    // affects reading older serialized data.
    private static final long serialVersionUID = 1L;

    // No input is checked in this class. The errno list holds an invalid-value code for each of
    // job-id, migration-type, operation-name and resultentry-id, plus E_SESSION_DOES_NOT_EXIST.
    private String jobId;

    private String migrationType;

    private String operationName;

    private String resultentryId;

    private String sessionName;

    // Every input starts null and stays null until it is set through a setter or a with method.
    public TransitionSessionResultentryResourcesIterStartRequest() {
    }

    /**
     * Id of the job whose result entry is read.
     */
    @Input("job-id")
    @Type("string")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return this.jobId;
    }

    // Each with method sets one field and returns this, so a request can be built in one chain.
    public TransitionSessionResultentryResourcesIterStartRequest withJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    /**
     * Migration method of the project ("CBT" or "CFT").
     */
    @Input("migration-type")
    @Type("string")
    public void setMigrationType(String migrationType) {
        this.migrationType = migrationType;
    }

    public String getMigrationType() {
        return this.migrationType;
    }

    public TransitionSessionResultentryResourcesIterStartRequest withMigrationType(String migrationType) {
        this.migrationType = migrationType;
        return this;
    }

    /**
     * Name of the operation the job ran.
     */
    @Input("operation-name")
    @Type("string")
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return this.operationName;
    }

    public TransitionSessionResultentryResourcesIterStartRequest withOperationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    /**
     * Id of the result entry inside the job.
     */
    @Input("resultentry-id")
    @Type("string")
    public void setResultentryId(String resultentryId) {
        this.resultentryId = resultentryId;
    }

    public String getResultentryId() {
        return this.resultentryId;
    }

    public TransitionSessionResultentryResourcesIterStartRequest withResultentryId(String resultentryId) {
        this.resultentryId = resultentryId;
        return this;
    }

    /**
     * Name of the project.
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionResultentryResourcesIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryResourcesIterStartRequest)) {
            return false;
        }
        TransitionSessionResultentryResourcesIterStartRequest that = ((TransitionSessionResultentryResourcesIterStartRequest) obj);
        // All five fields must match, with null equal only to null. A new input has to be added
        // here and to hashCode together.
        return new EqualsBuilder().append(this.jobId, that.jobId).append(this.migrationType, that.migrationType).append(this.operationName, that.operationName).append(this.resultentryId, that.resultentryId).append(this.sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same five fields in the same order as equals. Their order affects the hash
        // value, not equality.
        return new HashCodeBuilder().append(this.jobId).append(this.migrationType).append(this.operationName).append(this.resultentryId).append(this.sessionName).toHashCode();
    }

}
