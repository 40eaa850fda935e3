/*
 * Holds the input fields of the "transition-session-create" call as a mutable bean, and is paired
 * with TransitionSessionCreateResponse through its generic type. Each field has three accessors:
 * an annotated setter that names the wire input and its type, a getter, and a with-method. The
 * with-method assigns the same field and returns this, so calls can be chained. Fields start as
 * null and nothing here validates them. equals and hashCode both cover all six fields, so two
 * requests built from the same values compare equal.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-create")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY", "E_HOST_AUTHENTICATION_FAILED",
                 "E_HOST_NOT_REACHABLE", "E_INVALID_7MODE_STORAGE_SYSTEM_NAME", "E_INVALID_CMODE_STORAGE_SYSTEM_NAME",
                 "E_INVALID_SCHEDULE_NAME", "E_INVALID_SESSION_NAME", "E_INVALID_SESSION_TYPE", "E_INVALID_VFILER_NAME",
                 "E_INVALID_VSERVER_NAME", "E_NOT_7_MODE_STORAGE_SYSTEM", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM",
                 "E_NO_ENTRY", "E_SCHEDULE_NAME_DOES_NOT_EXIST", "E_VSERVER_NAME_DOES_NOT_EXIST" })
public class TransitionSessionCreateRequest implements APIRequest<TransitionSessionCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Uses the Boolean wrapper, so an unset flag stays null instead of defaulting to false; its
    // setter is marked @Optional.
    private Boolean applyConfig;

    private ClusterModeStorageSystemInfo clusterInfoCMode;

    // Unlike the cluster info and schedule name, this field's setter carries no @Optional mark.
    private StorageSystemInfo7Mode filerInfo7Mode;

    private String scheduleName;

    private String sessionName;

    // Held as a plain string; nothing in this class limits it to particular session type values.
    private String sessionType;

    // The annotations give the wire name "apply-config" and type "bool" for this input; the setter
    // itself only stores the value.
    @Input(value = "apply-config")
    @Type(value = "bool")
    @Optional
    public void setApplyConfig(final Boolean applyConfig) {
        this.applyConfig = applyConfig;
    }

    // Returns null if the flag was never assigned, so unboxing the result into a boolean can throw
    // NullPointerException.
    public Boolean isApplyConfig() {
        return applyConfig;
    }

    // Performs the same assignment as setApplyConfig but returns this, e.g. new
    // TransitionSessionCreateRequest().withSessionName("s1").withApplyConfig(true).
    public TransitionSessionCreateRequest withApplyConfig(final Boolean applyConfig) {
        this.applyConfig = applyConfig;
        return this;
    }

    @Input(value = "cluster-info-c-mode")
    @Type(value = "cluster-mode-storage-system-info")
    @Optional
    public void setClusterInfoCMode(final ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
    }

    public ClusterModeStorageSystemInfo getClusterInfoCMode() {
        return clusterInfoCMode;
    }

    public TransitionSessionCreateRequest withClusterInfoCMode(final ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
        return this;
    }

    @Input(value = "filer-info-7-mode")
    @Type(value = "storage-system-info-7-mode")
    public void setFilerInfo7Mode(final StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
    }

    public StorageSystemInfo7Mode getFilerInfo7Mode() {
        return filerInfo7Mode;
    }

    public TransitionSessionCreateRequest withFilerInfo7Mode(final StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
        return this;
    }

    @Input(value = "schedule-name")
    @Type(value = "string")
    @Optional
    public void setScheduleName(final String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public TransitionSessionCreateRequest withScheduleName(final String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    @Input(value = "session-name")
    @Type(value = "string")
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public TransitionSessionCreateRequest withSessionName(final String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Input(value = "session-type")
    @Type(value = "string")
    @Internable
    public void setSessionType(final String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionType() {
        return sessionType;
    }

    public TransitionSessionCreateRequest withSessionType(final String sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionCreateRequest)) {
            return false;
        }

        TransitionSessionCreateRequest that = (TransitionSessionCreateRequest) obj;

        // EqualsBuilder compares each pair with equals and counts two nulls as equal. The nested
        // info objects therefore need their own equals for value comparison.
        return new EqualsBuilder().append(applyConfig, that.applyConfig).append(clusterInfoCMode, that.clusterInfoCMode)
                .append(filerInfo7Mode, that.filerInfo7Mode).append(scheduleName, that.scheduleName)
                .append(sessionName, that.sessionName).append(sessionType, that.sessionType).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends fields in the same order as equals, so equal requests hash alike. With every
        // field null, the result is 17 multiplied by 37 six times.
        return new HashCodeBuilder().append(applyConfig).append(clusterInfoCMode).append(filerInfo7Mode)
                .append(scheduleName).append(sessionName).append(sessionType).toHashCode();
    }
}
