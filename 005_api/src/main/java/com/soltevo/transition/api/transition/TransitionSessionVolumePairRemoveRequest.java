/*
 * Holds the two inputs of the transition-session-volume-pair-remove call, the session name and the
 * 7-Mode volume name, as a serializable request bean. Its response type is
 * TransitionSessionVolumePairRemoveResponse. Each field has an annotated setter, a getter and a
 * with-method that sets the same field and returns this, so calls can be chained. Equality and
 * hash code both come from the two fields, so two requests naming the same session and volume
 * compare equal and hash alike.
 */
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

@Api("transition-session-volume-pair-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({ "E_7MODE_VOLUME_NAME_DOES_NOT_EXIST", "E_INTERNAL_ERROR", "E_INVALID_7MODE_VOLUME_NAME", "E_INVALID_SESSION_NAME", "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY" })
public class TransitionSessionVolumePairRemoveRequest implements APIRequest<TransitionSessionVolumePairRemoveResponse>, Serializable {
    private static final long serialVersionUID = 1L;
    private String sessionName;
    private String volumeName7Mode;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    public String getSessionName() {
        return sessionName;
    }
    public TransitionSessionVolumePairRemoveRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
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
    public TransitionSessionVolumePairRemoveRequest withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairRemoveRequest)) return false;
		TransitionSessionVolumePairRemoveRequest that = (TransitionSessionVolumePairRemoveRequest)obj;
		// EqualsBuilder treats two null fields as equal, so two requests with nothing set are
		// equal. A null field never equals a set one. Fields are compared in the same order they
		// are appended in hashCode below, which keeps equal requests at equal hash codes.
		return new EqualsBuilder().append(this.sessionName, that.sessionName).append(this.volumeName7Mode, that.volumeName7Mode).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.sessionName)
        	.append(this.volumeName7Mode)
        	.toHashCode();
    }

}
