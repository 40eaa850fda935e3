/*
 * Holds the inputs of a "transition-session-lif-remove" call: a session name and an IP address,
 * both plain strings with no Optional marker. Each has an annotated setter and a chaining
 * with-method that write the same field. equals and hashCode combine ipAddress, then sessionName.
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

@Api("transition-session-lif-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno(value = { "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT",
                "E_INTERNAL_ERROR", "E_INVALID_CLUSTER_MODE_LIF_NAME", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifRemoveRequest implements APIRequest<TransitionSessionLifRemoveResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    // attributes
    private String ipAddress;
    private String sessionName;

    @Input("ip-address")
    @Type("string")
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public TransitionSessionLifRemoveRequest withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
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

    public TransitionSessionLifRemoveRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionLifRemoveRequest)) {
            return false;
        }
        TransitionSessionLifRemoveRequest that = (TransitionSessionLifRemoveRequest) obj;
        // Addresses are compared as plain strings, so two spellings of the same address, such as
        // with and without leading zeros, count as different requests.
        return new EqualsBuilder().append(this.ipAddress, that.ipAddress).append(this.sessionName, that.sessionName)
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 17 times 37 times 37, or 23273; with only one set, the
        // null one still multiplies the total by 37.
        return new HashCodeBuilder().append(this.ipAddress).append(this.sessionName).toHashCode();
    }

}
