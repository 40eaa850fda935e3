/*
 * Holds the inputs for the transition-session-create call as a mutable, serializable bean paired
 * through APIRequest with TransitionSessionCreateResponse. Each of the five fields has three
 * accessors: an annotated setter, a getter, and a with-method that writes the same field and
 * returns this for chaining. Whichever write comes last wins. The setter annotations give each
 * input its external name and type. Three setters lack @Optional: filer-info-7-mode, session-name
 * and session-type. Equality and hashing both read all five fields in the same order, so requests
 * built with the same values compare equal and hash alike.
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

@Api("transition-session-create")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY",
        "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE",
        "E_INVALID_7MODE_STORAGE_SYSTEM_NAME",
        "E_INVALID_CMODE_STORAGE_SYSTEM_NAME", "E_INVALID_SCHEDULE_NAME",
        "E_INVALID_SESSION_NAME", "E_INVALID_SESSION_TYPE",
        "E_INVALID_VFILER_NAME", "E_INVALID_VSERVER_NAME",
        "E_NOT_7_MODE_STORAGE_SYSTEM", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM",
        "E_NO_ENTRY", "E_SCHEDULE_NAME_DOES_NOT_EXIST",
        "E_VSERVER_NAME_DOES_NOT_EXIST"})
public class TransitionSessionCreateRequest implements
        APIRequest<TransitionSessionCreateResponse>, Serializable {

    // The version id is fixed rather than computed. Serializing an instance also needs every
    // non-null nested info object to be serializable, or Java throws NotSerializableException.
    private static final long serialVersionUID = 1L;

    // Both nested storage-system fields start as null and stay null until a setter or with-method
    // runs. The cluster one is marked optional and the 7-mode one is not.
    private ClusterModeStorageSystemInfo clusterInfoCMode;
    private StorageSystemInfo7Mode filerInfo7Mode;
    private String scheduleName;
    private String sessionName;
    private String sessionType;

    @Input("cluster-info-c-mode")
    @Type("cluster-mode-storage-system-info")
    @Optional
    public void setClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
    }

    public ClusterModeStorageSystemInfo getClusterInfoCMode() {
        return this.clusterInfoCMode;
    }

    // Writes the same field as setClusterInfoCMode but returns this. For example, new
    // TransitionSessionCreateRequest().withSessionName(a).withSessionType(b) fills two fields in
    // one expression.
    public TransitionSessionCreateRequest withClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
        return this;
    }

    @Input("filer-info-7-mode")
    @Type("storage-system-info-7-mode")
    public void setFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
    }

    public StorageSystemInfo7Mode getFilerInfo7Mode() {
        return this.filerInfo7Mode;
    }

    public TransitionSessionCreateRequest withFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
        return this;
    }

    @Input("schedule-name")
    @Type("string")
    @Optional
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public TransitionSessionCreateRequest withScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionCreateRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Input("session-type")
    @Type("string")
    @Internable
    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public TransitionSessionCreateRequest withSessionType(String sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    // Compares all five fields through EqualsBuilder, which treats two nulls as equal and a null
    // against a value as unequal. The instanceof test rejects null and other classes, and it lets
    // a subclass instance match.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionCreateRequest)) {
            return false;
        }
        TransitionSessionCreateRequest that = (TransitionSessionCreateRequest) obj;
        return new EqualsBuilder().append(this.clusterInfoCMode, that.clusterInfoCMode)
                .append(this.filerInfo7Mode, that.filerInfo7Mode)
                .append(this.scheduleName, that.scheduleName)
                .append(this.sessionName, that.sessionName)
                .append(this.sessionType, that.sessionType)
                .isEquals();
    }

    // Starts from HashCodeBuilder's defaults of 17 and multiplier 37 and folds in the five fields
    // in the order equals reads them, with a null adding 0. The fields are mutable, so changing
    // one after the object is stored in a HashSet or as a HashMap key leaves it in the wrong
    // bucket.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.clusterInfoCMode)
                .append(this.filerInfo7Mode)
                .append(this.scheduleName)
                .append(this.sessionName)
                .append(this.sessionType)
                .toHashCode();
    }
}
