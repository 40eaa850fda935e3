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
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-volume-pair-add&gt; api request object.
 */
@Api("transition-session-volume-pair-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7MODE_VOLUME_NAME_DOES_NOT_EXIST","E_CLUSTER_INFO_NOT_AVAILABLE","E_DUPLICATE_ENTRY","E_HOST_API_ERROR","E_HOST_AUTHENTICATION_FAILED","E_HOST_NOT_REACHABLE","E_HOST_TIMEOUT","E_INTERNAL_ERROR","E_INVALID_7MODE_VOLUME_NAME","E_INVALID_CLUSTER_MODE_VOLUME_NAME","E_INVALID_SESSION_NAME","E_MAXUMUM_VOLUME_PAIRS_LIMIT_REACHED","E_NOT_IN_PREPARATION_STATE","E_NO_ENTRY"})
public class TransitionSessionVolumePairAddRequest implements APIRequest<TransitionSessionVolumePairAddResponse>, Serializable {
    // Version 1 of the serialized form; keep it in step with any field change.
    private static final long serialVersionUID = 1L;

    private String sessionName;

    private Boolean transitionAsStandalone;
    // Optional cluster-mode side of the pair; it can stay null while the 7-mode volume name is
    // expected to be set.
    private ClusterModeVolumeInformation volumeCModeInfo;
    // 7-mode volume name; unlike the cluster-mode info it has no optional marker.
    private String volumeName7Mode;

    /**
     * Get the session-name element.
     * 
     * @return sessionName
     */
    public String getSessionName() {
        return sessionName;
    }
    /**
     * Set the session-name element.
     * 
     * @param sessionName
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    /**
     * Set the session-name element using a builder pattern.
     * 
     * @param sessionName
     * @return a reference to the current object.
     */
    public TransitionSessionVolumePairAddRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    /**
     * Get the volume-c-mode-info element.
     * 
     * @return volumeCModeInfo
     */
    public ClusterModeVolumeInformation getVolumeCModeInfo() {
        return volumeCModeInfo;
    }
    /**
     * Set the volume-c-mode-info element.
     * 
     * @param volumeCModeInfo
     */
    @Input("volume-c-mode-info")
    @Type("cluster-mode-volume-information")
    @Optional
    public void setVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo) {
        this.volumeCModeInfo = volumeCModeInfo;
    }
    /**
     * Set the volume-c-mode-info element using a builder pattern.
     * 
     * @param volumeCModeInfo
     * @return a reference to the current object.
     */
    public TransitionSessionVolumePairAddRequest withVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo) {
        // Stores the given object itself, so later changes to it show up in this request.
        this.volumeCModeInfo = volumeCModeInfo;
        return this;
    }

    /**
     * Get the volume-name-7-mode element.
     * 
     * @return volumeName7Mode
     */
    public String getVolumeName7Mode() {
        return volumeName7Mode;
    }
    /**
     * Set the volume-name-7-mode element.
     * 
     * @param volumeName7Mode
     */
    @Input("volume-name-7-mode")
    @Type("string")
    public void setVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
    }
    /**
     * Set the volume-name-7-mode element using a builder pattern.
     * 
     * @param volumeName7Mode
     * @return a reference to the current object.
     */
    public TransitionSessionVolumePairAddRequest withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    /**
     * Get the transition-as-standalone element.
     * 
     * @return transitionAsStandalone
     */
    public Boolean isTransitionAsStandalone() {
        return transitionAsStandalone;
    }
    /**
     * Set the transition-as-standalone element: whether the volume is transitioned as a
     * standalone volume, whatever the type of the session.
     * 
     * @param transitionAsStandalone
     */
    @Input("transition-as-standalone")
    @Type("bool")
    @Optional
    public void setTransitionAsStandalone(Boolean transitionAsStandalone) {
        this.transitionAsStandalone = transitionAsStandalone;
    }
    /**
     * Set the transition-as-standalone element using a builder pattern.
     * 
     * @param transitionAsStandalone
     * @return a reference to the current object.
     */
    public TransitionSessionVolumePairAddRequest withTransitionAsStandalone(Boolean transitionAsStandalone) {
        this.transitionAsStandalone = transitionAsStandalone;
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionVolumePairAddRequest)) {
            return false;
        }

        TransitionSessionVolumePairAddRequest rhs = (TransitionSessionVolumePairAddRequest) obj;
        // Equality covers all four fields, and the cluster-mode info is compared with its own
        // equals.
        return new EqualsBuilder().append(sessionName, rhs.sessionName).append(volumeCModeInfo, rhs.volumeCModeInfo).append(volumeName7Mode, rhs.volumeName7Mode).append(transitionAsStandalone, rhs.transitionAsStandalone).isEquals();
    }

    public int hashCode() {
        // Hashes the same four fields as equals, in the same order.
        return new HashCodeBuilder().append(sessionName).append(volumeCModeInfo).append(volumeName7Mode).append(transitionAsStandalone).toHashCode();
    }
}
