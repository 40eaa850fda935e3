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
 * Starts an iteration over the objects affected by one result entry of a job.
 */
@Api("transition-session-resultentry-objects-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INVALID_JOB_ID", "E_INVALID_MIGRATION_TYPE", "E_INVALID_OPERATION_NAME", "E_INVALID_RESULTENTRY_ID", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionSessionResultentryObjectsIterStartRequest implements IterStartAPIRequest<TransitionSessionResultentryObjectsIterStartResponse,AffectedObject>, Serializable {

    // The serialized form holds the five string fields below. Renaming or retyping them changes
    // what older serialized instances can restore.
    private static final long serialVersionUID = 1L;

    // None of the five inputs is checked here. The errno list has an invalid-value code for each
    // of job-id, migration-type, operation-name and resultentry-id, plus E_SESSION_DOES_NOT_EXIST.
    private String jobId;

    private String migrationType;

    private String operationName;

    private String resultentryId;

    private String sessionName;

    // Leaves every input null until it is set through a setter or a with method.
    public TransitionSessionResultentryObjectsIterStartRequest() {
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

    // Each with method writes its field and returns this, so a request can be built in one chained
    // expression.
    public TransitionSessionResultentryObjectsIterStartRequest withJobId(String jobId) {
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

    public TransitionSessionResultentryObjectsIterStartRequest withMigrationType(String migrationType) {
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

    public TransitionSessionResultentryObjectsIterStartRequest withOperationName(String operationName) {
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

    public TransitionSessionResultentryObjectsIterStartRequest withResultentryId(String resultentryId) {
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

    public TransitionSessionResultentryObjectsIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionResultentryObjectsIterStartRequest)) {
            return false;
        }
        TransitionSessionResultentryObjectsIterStartRequest that = ((TransitionSessionResultentryObjectsIterStartRequest) obj);
        // All five fields must match, and null matches only null. If an input is added, it must go
        // here and in hashCode alike.
        return new EqualsBuilder().append(this.jobId, that.jobId).append(this.migrationType, that.migrationType).append(this.operationName, that.operationName).append(this.resultentryId, that.resultentryId).append(this.sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same five fields in the same order as equals. The order changes the hash
        // value, not equality.
        return new HashCodeBuilder().append(this.jobId).append(this.migrationType).append(this.operationName).append(this.resultentryId).append(this.sessionName).toHashCode();
    }

}
