/*
 * Request for the cluster-mode LIF information of one IP address within a named transition
 * session. It pairs with TransitionSessionLifGetInfoResponse, which returns a single
 * ClusterModeLifInformation. Both inputs are strings set through setters or chained with-methods,
 * and equality and hashing include both.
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

@Api("transition-session-lif-get-info")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifGetInfoRequest implements APIRequest<TransitionSessionLifGetInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Kept exactly as the caller passes it; no format check is made here.
    private String ipAddress;
    private String sessionName;

    @Input("ip-address")
    @Type("string")
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    // Mutates and returns this instance, allowing chains such as
    // withIpAddress(a).withSessionName(s).
    public TransitionSessionLifGetInfoRequest withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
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

    public TransitionSessionLifGetInfoRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifGetInfoRequest)) {
            return false;
        }

        TransitionSessionLifGetInfoRequest that = (TransitionSessionLifGetInfoRequest) obj;

        // Strings are compared with equals, so two spellings of the same address, such as one with
        // leading zeros, make the requests unequal.
        return new EqualsBuilder().
                append(this.ipAddress, that.ipAddress).
                append(this.sessionName, that.sessionName).
                isEquals();
    }

    @Override
    public int hashCode() {
        // Hash order matches the equals order, ipAddress first, then sessionName.
        return new HashCodeBuilder().
                append(this.ipAddress).
                append(this.sessionName).
                toHashCode();
    }

}
