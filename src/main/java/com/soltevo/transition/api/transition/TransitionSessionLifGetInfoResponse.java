/*
 * Reply to the LIF get-info call, holding the one ClusterModeLifInformation value returned for the
 * requested address. Its single field is set through the annotated setter or the chained
 * with-method, and equality and hashing depend on that field alone.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-lif-get-info")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno({ "E_HOST_API_ERROR", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_HOST_TIMEOUT", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY" })
public class TransitionSessionLifGetInfoResponse implements APIResponse<TransitionSessionLifGetInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    // Null until set; equals and hashCode both accept a null value.
    private ClusterModeLifInformation lifInfo;

    @Output("lif-info")
    @Type("cluster-mode-lif-information")
    public void setLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
    }

    public ClusterModeLifInformation getLifInfo() {
        return lifInfo;
    }

    // Returns this same instance, not a copy.
    public TransitionSessionLifGetInfoResponse withLifInfo(ClusterModeLifInformation lifInfo) {
        this.lifInfo = lifInfo;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionLifGetInfoResponse)) {
            return false;
        }

        TransitionSessionLifGetInfoResponse that = (TransitionSessionLifGetInfoResponse) obj;

        // Two responses with null lifInfo are equal; otherwise ClusterModeLifInformation.equals
        // decides.
        return new EqualsBuilder().
                append(this.lifInfo, that.lifInfo).
                isEquals();
    }

    @Override
    public int hashCode() {
        // With one value the result is 17 times 37 plus that value's hash code, or 629 when
        // lifInfo is null.
        return new HashCodeBuilder().
                append(this.lifInfo).
                toHashCode();
    }

}
