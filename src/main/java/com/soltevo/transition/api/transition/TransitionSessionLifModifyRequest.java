/*
 * Holds the two inputs of a "transition-session-lif-modify" call: the session name and one
 * ClusterModeLifInformation value describing the LIF. Setters and with-methods write the same
 * fields, and the with-forms return this for chaining. equals and hashCode combine both fields in
 * the same order, lifInfo first.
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

@Api("transition-session-lif-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME",
                "E_NO_ENTRY" })
public class TransitionSessionLifModifyRequest implements APIRequest<TransitionSessionLifModifyResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private ClusterModeLifInformation lifInfo;
    private String sessionName;

    @Input("lif-info")
    @Type("cluster-mode-lif-information")
    public void setLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
    }

    public ClusterModeLifInformation getLifInfo() {
        return this.lifInfo;
    }

    public TransitionSessionLifModifyRequest withLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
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

    public TransitionSessionLifModifyRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifModifyRequest)) {
            return false;
        }
        TransitionSessionLifModifyRequest that = (TransitionSessionLifModifyRequest) obj;
        // Equality of lifInfo is delegated to ClusterModeLifInformation.equals, so this request's
        // equality goes only as deep as that method does.
        return new EqualsBuilder().append(this.lifInfo, that.lifInfo).append(this.sessionName, that.sessionName)
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // hashCode likewise delegates to lifInfo.hashCode, so lifInfo should not be changed while
        // the request is a key in a hash set or map.
        return new HashCodeBuilder().append(this.lifInfo).append(this.sessionName).toHashCode();
    }

}
