/*
 * Request that adds a cluster-mode LIF, described by a ClusterModeLifInformation value, to the
 * named transition session. The generic parameter pairs it with TransitionSessionLifAddResponse,
 * which carries no fields. Both inputs are plain fields set through setters or chained
 * with-methods, and equals and hashCode take both into account.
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

@Api("transition-session-lif-add")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifAddRequest implements APIRequest<TransitionSessionLifAddResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Held by reference, so changes made to this object after it is set are visible through the
    // request and affect its equality.
    private ClusterModeLifInformation lifInfo;
    private String sessionName;

    @Input("lif-info")
    @Type("cluster-mode-lif-information")
    public void setLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
    }

    public ClusterModeLifInformation getLifInfo() {
        return lifInfo;
    }

    // Mutates and returns this instance, so a chain such as
    // withLifInfo(info).withSessionName(name) fills both inputs on one object.
    public TransitionSessionLifAddRequest withLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public TransitionSessionLifAddRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifAddRequest)) {
            return false;
        }

        TransitionSessionLifAddRequest that = (TransitionSessionLifAddRequest) obj;

        // Equality of lifInfo is delegated to ClusterModeLifInformation's own equals, so it is
        // only as deep as that class makes it.
        return new EqualsBuilder().
                append(this.lifInfo, that.lifInfo).
                append(this.sessionName, that.sessionName).
                isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts from 17 and multiplies by 37 for each appended value; for lifInfo
        // it adds that object's hashCode.
        return new HashCodeBuilder().
                append(this.lifInfo).
                append(this.sessionName).
                toHashCode();
    }

}
