/*
 * Holds the single input for opening an iteration over the volume pairs of a transition session:
 * the session name. Its response, TransitionSessionVolumePairInfoIterStartResponse, returns the
 * tag that the later next and end requests carry. The name is set through the annotated setter or
 * the chaining withSessionName. Equals and hashCode use it alone.
 */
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

@Api("transition-session-volume-pair-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSessionVolumePairInfoIterStartRequest implements IterStartAPIRequest<TransitionSessionVolumePairInfoIterStartResponse, VolumePairInfo>, Serializable {
    private static final long serialVersionUID = 1L;
    private String sessionName;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
    public String getSessionName() {
        return sessionName;
    }
    public TransitionSessionVolumePairInfoIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TransitionSessionVolumePairInfoIterStartRequest)) return false;
		TransitionSessionVolumePairInfoIterStartRequest that = (TransitionSessionVolumePairInfoIterStartRequest)obj;
		// Two start requests for the same session name compare equal and hash alike, and so do two
		// with a null name.
		return new EqualsBuilder().append(this.sessionName, that.sessionName).isEquals();
	}
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
        	.append(this.sessionName)
        	.toHashCode();
    }

}
