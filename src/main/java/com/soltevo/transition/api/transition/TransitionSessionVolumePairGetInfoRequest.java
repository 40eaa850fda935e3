package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * &lt;no-smartdoc-scoop&gt;
 * 
 * &lt;transition-session-volume-pair-get-info&gt; api request object.
 */
@Api("transition-session-volume-pair-get-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR","E_INVALID_7MODE_VOLUME_NAME","E_INVALID_SESSION_NAME","E_NO_ENTRY"})
public class TransitionSessionVolumePairGetInfoRequest implements APIRequest<TransitionSessionVolumePairGetInfoResponse>, Serializable {
    // Version 1 of the serialized form; keep it in step with any field change.
    private static final long serialVersionUID = 1L;

    private String sessionName;
    // 7-mode volume name; together with sessionName it picks out the pair to look up.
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
    public TransitionSessionVolumePairGetInfoRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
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
    public TransitionSessionVolumePairGetInfoRequest withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TransitionSessionVolumePairGetInfoRequest)) {
            return false;
        }

        TransitionSessionVolumePairGetInfoRequest rhs = (TransitionSessionVolumePairGetInfoRequest) obj;
        // Equality compares sessionName and volumeName7Mode, and hashCode uses the same fields.
        return new EqualsBuilder().append(sessionName, rhs.sessionName).append(volumeName7Mode, rhs.volumeName7Mode).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(sessionName).append(volumeName7Mode).toHashCode();
    }
}
