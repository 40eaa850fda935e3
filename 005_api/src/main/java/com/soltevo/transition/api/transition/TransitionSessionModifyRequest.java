/*
 * Holds the parameters of one "transition-session-modify" call: a session name plus five values
 * marked Optional, each kept in its own private field. Each value can be set two ways. One is an
 * annotated setter that pairs it with its input name and type. The other is a with-method that
 * writes the same field and returns this, so calls can be chained. equals and hashCode cover all
 * six fields, so two requests filled with the same values compare equal whichever way they were
 * built.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Api name and error list match those on TransitionSessionModifyResponse, which pairs the two
 * classes. One listed code is named for a call that provides no parameter to modify, which bears
 * on a request whose optional fields are all left null.
 */
@Api("transition-session-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_CANNOT_CHANGE_CLUSTER_HOSTNAME", "E_CANNOT_MODIFY_ENTRY", "E_CLUSTER_INFO_NOT_AVAILABLE",
                "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_INAPPROPRIATE_SESSION_STATUS_FOR_MODIFY",
                "E_INVALID_CMODE_STORAGE_SYSTEM_NAME", "E_INVALID_SCHEDULE_NAME", "E_INVALID_SESSION_NAME",
                "E_INVALID_VSERVER_NAME", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM", "E_NO_ENTRY",
                "E_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY", "E_SCHEDULE_NAME_DOES_NOT_EXIST",
                "E_VSERVER_NAME_DOES_NOT_EXIST" })
public class TransitionSessionModifyRequest implements APIRequest<TransitionSessionModifyResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private Boolean applyConfig;
    // Null means the value was not given; every field starts null and nothing here fills in a
    // default.
    private String clusterModeStorageSystemHostName;
    private String scheduleName;
    private String sessionName;
    private String vserverName;
    private String vserverRootVolumeAggregate;

    // applyConfig is a boxed Boolean so that "not given" (null) stays distinct from false;
    // isApplyConfig returns the boxed value too, so a caller that unboxes it has to check for null
    // first.
    @Input("apply-config")
    @Type("bool")
    @Optional
    public void setApplyConfig(Boolean applyConfig) {
        this.applyConfig = applyConfig;
    }

    public Boolean isApplyConfig() {
        return this.applyConfig;
    }

    // Same assignment as setApplyConfig, but returning this allows chains such as new
    // TransitionSessionModifyRequest().withSessionName(s).withApplyConfig(true).
    public TransitionSessionModifyRequest withApplyConfig(Boolean applyConfig) {
        this.applyConfig = applyConfig;
        return this;
    }

    @Input("cluster-mode-storage-system-host-name")
    @Type("string")
    @Optional
    public void setClusterModeStorageSystemHostName(String clusterModeStorageSystemHostName) {
        this.clusterModeStorageSystemHostName = clusterModeStorageSystemHostName;
    }

    public String getClusterModeStorageSystemHostName() {
        return this.clusterModeStorageSystemHostName;
    }

    public TransitionSessionModifyRequest withClusterModeStorageSystemHostName(String clusterModeStorageSystemHostName) {
        this.clusterModeStorageSystemHostName = clusterModeStorageSystemHostName;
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

    public TransitionSessionModifyRequest withScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    // Unlike the other five inputs, session-name carries no Optional marker, so it is the one
    // value this request is declared to need.
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionModifyRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Input("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return this.vserverName;
    }

    public TransitionSessionModifyRequest withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }

    @Input("vserver-root-volume-aggregate")
    @Type("string")
    @Optional
    public void setVserverRootVolumeAggregate(String vserverRootVolumeAggregate) {
        this.vserverRootVolumeAggregate = vserverRootVolumeAggregate;
    }

    public String getVserverRootVolumeAggregate() {
        return this.vserverRootVolumeAggregate;
    }

    public TransitionSessionModifyRequest withVserverRootVolumeAggregate(String vserverRootVolumeAggregate) {
        this.vserverRootVolumeAggregate = vserverRootVolumeAggregate;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionModifyRequest)) {
            return false;
        }
        TransitionSessionModifyRequest that = (TransitionSessionModifyRequest) obj;
        // EqualsBuilder compares field by field with equals and treats two nulls as equal, so a
        // request with only sessionName set equals another with the same sessionName and nothing
        // else set.
        return new EqualsBuilder().append(this.applyConfig, that.applyConfig)
                        .append(this.clusterModeStorageSystemHostName, that.clusterModeStorageSystemHostName)
                        .append(this.scheduleName, that.scheduleName).append(this.sessionName, that.sessionName)
                        .append(this.vserverName, that.vserverName)
                        .append(this.vserverRootVolumeAggregate, that.vserverRootVolumeAggregate).isEquals();
    }

    @Override
    public int hashCode() {
        // Fields are appended in the same order as in equals, which keeps the hash consistent with
        // equality; with the builder's default seed 17 and multiplier 37, each null field simply
        // multiplies the running total by 37.
        return new HashCodeBuilder().append(this.applyConfig).append(this.clusterModeStorageSystemHostName)
                        .append(this.scheduleName).append(this.sessionName).append(this.vserverName)
                        .append(this.vserverRootVolumeAggregate).toHashCode();
    }

}
