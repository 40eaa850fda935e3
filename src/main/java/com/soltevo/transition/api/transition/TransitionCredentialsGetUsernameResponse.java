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

/**
 * Response for "transition-credentials-get-username": the stored username and system type of the
 * host; the password is never returned.
 */
@Api("transition-credentials-get-username")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_NO_ENTRY")
public class TransitionCredentialsGetUsernameResponse implements APIResponse<TransitionCredentialsGetUsernameRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    private String username;

    public TransitionCredentialsGetUsernameResponse() {
    }

    /**
     * Type of the stored system: "ontap", "linux", "switches", "windows", "vmware" or "others".
     */
    @Output("type")
    @Type("string")
    public void setType(String type) {
        // The value is stored as given; this class does not check it against the listed types, and
        // null is accepted.
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public TransitionCredentialsGetUsernameResponse withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The username stored for the transition host.
     */
    @Output("username")
    @Type("string")
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Mutates and returns this response, allowing chained setup.
     */
    public TransitionCredentialsGetUsernameResponse withUsername(String username) {
        this.username = username;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCredentialsGetUsernameResponse)) {
            return false;
        }
        TransitionCredentialsGetUsernameResponse that = ((TransitionCredentialsGetUsernameResponse) obj);
        // Type and username must both match for equality; EqualsBuilder counts two nulls as a
        // match.
        return new EqualsBuilder().append(this.type, that.type).append(this.username, that.username).isEquals();
    }

    @Override
    public int hashCode() {
        // Same two fields in the same order as equals. With both null this is 17 * 37 * 37 =
        // 23273; swapping the appends changes non-null results.
        return new HashCodeBuilder().append(this.type).append(this.username).toHashCode();
    }

}
