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
 * The ZAPI typedef {@code storage-transition-vol-status-info}.
 */
@Typedef("storage-transition-vol-status-info")
public class StorageTransitionVolStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String statusCode;
    private List<StorageTransitionVolErrorInfo> storageTransitionVolumeErrors;
    private String volumeUuid;
    private String containingAggrUuid;
    private String sessionId;

    @Element("status-code")
    @Type("string")
    @Optional
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public StorageTransitionVolStatusInfo withStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    @Element("storage-transition-volume-errors")
    @Type("storage-transition-vol-error-info[]")
    @Optional
    public void setStorageTransitionVolumeErrors(List<StorageTransitionVolErrorInfo> storageTransitionVolumeErrors) {
        this.storageTransitionVolumeErrors = storageTransitionVolumeErrors;
    }

    public List<StorageTransitionVolErrorInfo> getStorageTransitionVolumeErrors() {
        return storageTransitionVolumeErrors;
    }

    public StorageTransitionVolStatusInfo withStorageTransitionVolumeErrors(List<StorageTransitionVolErrorInfo> storageTransitionVolumeErrors) {
        this.storageTransitionVolumeErrors = storageTransitionVolumeErrors;
        return this;
    }

    @Element("volume-uuid")
    @Type("string")
    @Optional
    public void setVolumeUuid(String volumeUuid) {
        this.volumeUuid = volumeUuid;
    }

    public String getVolumeUuid() {
        return volumeUuid;
    }

    public StorageTransitionVolStatusInfo withVolumeUuid(String volumeUuid) {
        this.volumeUuid = volumeUuid;
        return this;
    }

    @Element("containing-aggr-uuid")
    @Type("string")
    @Optional
    public void setContainingAggrUuid(String containingAggrUuid) {
        this.containingAggrUuid = containingAggrUuid;
    }

    public String getContainingAggrUuid() {
        return containingAggrUuid;
    }

    public StorageTransitionVolStatusInfo withContainingAggrUuid(String containingAggrUuid) {
        this.containingAggrUuid = containingAggrUuid;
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

    public StorageTransitionVolStatusInfo withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageTransitionVolStatusInfo)) {
            return false;
        }
        StorageTransitionVolStatusInfo that = (StorageTransitionVolStatusInfo) obj;
        return new EqualsBuilder().
            append(this.statusCode, that.statusCode).
            append(this.storageTransitionVolumeErrors, that.storageTransitionVolumeErrors).
            append(this.volumeUuid, that.volumeUuid).
            append(this.containingAggrUuid, that.containingAggrUuid).
            append(this.sessionId, that.sessionId).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.statusCode).
            append(this.storageTransitionVolumeErrors).
            append(this.volumeUuid).
            append(this.containingAggrUuid).
            append(this.sessionId).
            toHashCode();
    }
}
