/*
 * Holds the inputs of the transition-session-volume-pair-modify call: the session name, the 7-Mode
 * volume name, and a ClusterModeVolumeInformation for the cluster-mode side of the pair. Each
 * field has an annotated setter, a getter and a with-method that sets the field and returns this
 * for chaining. Only the cluster-mode info setter carries the Optional marker; the session and
 * 7-Mode names are declared without it. All three fields feed equals and hashCode in the same
 * order.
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

@Api("transition-session-volume-pair-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_7MODE_VOLUME_NAME_DOES_NOT_EXIST", "E_CANNOT_MODIFY_VOLUME_PAIR", "E_CLUSTER_INFO_NOT_AVAILABLE", "E_DUPLICATE_ENTRY", "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT", "E_INTERNAL_ERROR", "E_INVALID_7MODE_VOLUME_NAME", "E_INVALID_CLUSTER_MODE_VOLUME_NAME", "E_INVALID_SESSION_NAME", "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY" })
public class TransitionSessionVolumePairModifyRequest implements APIRequest<TransitionSessionVolumePairModifyResponse>, Serializable {
    private static final long serialVersionUID = 1L;
    private String sessionName;
    // Left null when the caller supplies no cluster-mode details. Whether two requests holding
    // different instances of it compare equal is decided by that class's own equals.
    private ClusterModeVolumeInformation volumeCModeInfo;
    private String volumeName7Mode;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    public String getSessionName() {
        return sessionName;
    }
    public TransitionSessionVolumePairModifyRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Input("volume-c-mode-info")
    @Type("cluster-mode-volume-information")
    @Optional
    public void setVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo) {
        this.volumeCModeInfo = volumeCModeInfo;
    }
    public ClusterModeVolumeInformation getVolumeCModeInfo() {
        return volumeCModeInfo;
    }
    public TransitionSessionVolumePairModifyRequest withVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo) {
        this.volumeCModeInfo = volumeCModeInfo;
        return this;
    }

    @Input("volume-name-7-mode")
    @Type("string")
    public void setVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
    }
    public String getVolumeName7Mode() {
        return volumeName7Mode;
    }
    public TransitionSessionVolumePairModifyRequest withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairModifyRequest)) return false;
		TransitionSessionVolumePairModifyRequest that = (TransitionSessionVolumePairModifyRequest)obj;
		// A request whose volumeCModeInfo is null differs from one where it is set, even if both
		// names match, because EqualsBuilder counts null against non-null as unequal.
		return new EqualsBuilder().append(this.sessionName, that.sessionName).append(this.volumeCModeInfo, that.volumeCModeInfo).append(this.volumeName7Mode, that.volumeName7Mode).isEquals();
	}
    @Override
    public int hashCode() {
        // The hash appends fields in the same order equals compares them, which keeps equal
        // requests at equal hash codes.
        return new HashCodeBuilder()
        	.append(this.sessionName)
        	.append(this.volumeCModeInfo)
        	.append(this.volumeName7Mode)
        	.toHashCode();
    }

}
