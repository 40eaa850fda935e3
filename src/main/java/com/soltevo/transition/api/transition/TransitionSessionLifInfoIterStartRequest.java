/*
 * Opens an iteration over the LIFs of one transition session, identified only by its session name.
 * The generic types pair it with TransitionSessionLifInfoIterStartResponse, whose tag is later
 * used to build the next and end requests. They also declare ClusterModeLifInformation as the
 * record type of the pages that follow.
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

@Api("transition-session-lif-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifInfoIterStartRequest implements
                IterStartAPIRequest<TransitionSessionLifInfoIterStartResponse, ClusterModeLifInformation>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private String sessionName;

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionLifInfoIterStartRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifInfoIterStartRequest)) {
            return false;
        }
        TransitionSessionLifInfoIterStartRequest that = (TransitionSessionLifInfoIterStartRequest) obj;
        return new EqualsBuilder().append(this.sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // With sessionName null the builder's seed 17 is multiplied by 37, giving 629, so every
        // request without a name shares that hash.
        return new HashCodeBuilder().append(this.sessionName).toHashCode();
    }

}
