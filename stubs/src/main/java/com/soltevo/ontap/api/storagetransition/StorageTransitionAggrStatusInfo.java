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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-transition-aggr-status-info}.
 */
@Typedef("storage-transition-aggr-status-info")
public class StorageTransitionAggrStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aggrNewName;
    private String aggrUuid;
    private String statusCode;
    private List<StorageTransitionAggrErrorInfo> storageTransitionAggregateErrors;
    private String sessionId;

    @Element("aggr-new-name")
    @Type("string")
    @Optional
    public void setAggrNewName(String aggrNewName) {
        this.aggrNewName = aggrNewName;
    }

    public String getAggrNewName() {
        return aggrNewName;
    }

    public StorageTransitionAggrStatusInfo withAggrNewName(String aggrNewName) {
        this.aggrNewName = aggrNewName;
        return this;
    }

    @Element("aggr-uuid")
    @Type("string")
    @Optional
    public void setAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
    }

    public String getAggrUuid() {
        return aggrUuid;
    }

    public StorageTransitionAggrStatusInfo withAggrUuid(String aggrUuid) {
        this.aggrUuid = aggrUuid;
        return this;
    }

    @Element("status-code")
    @Type("string")
    @Optional
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public StorageTransitionAggrStatusInfo withStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    @Element("storage-transition-aggregate-errors")
    @Type("storage-transition-aggr-error-info[]")
    @Optional
    public void setStorageTransitionAggregateErrors(List<StorageTransitionAggrErrorInfo> storageTransitionAggregateErrors) {
        this.storageTransitionAggregateErrors = storageTransitionAggregateErrors;
    }

    public List<StorageTransitionAggrErrorInfo> getStorageTransitionAggregateErrors() {
        return storageTransitionAggregateErrors;
    }

    public StorageTransitionAggrStatusInfo withStorageTransitionAggregateErrors(List<StorageTransitionAggrErrorInfo> storageTransitionAggregateErrors) {
        this.storageTransitionAggregateErrors = storageTransitionAggregateErrors;
        return this;
    }

    @Element("session-id")
    @Type("string")
    @Optional
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StorageTransitionAggrStatusInfo withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageTransitionAggrStatusInfo)) {
            return false;
        }
        StorageTransitionAggrStatusInfo that = (StorageTransitionAggrStatusInfo) obj;
        return new EqualsBuilder().
            append(this.aggrNewName, that.aggrNewName).
            append(this.aggrUuid, that.aggrUuid).
            append(this.statusCode, that.statusCode).
            append(this.storageTransitionAggregateErrors, that.storageTransitionAggregateErrors).
            append(this.sessionId, that.sessionId).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggrNewName).
            append(this.aggrUuid).
            append(this.statusCode).
            append(this.storageTransitionAggregateErrors).
            append(this.sessionId).
            toHashCode();
    }
}
