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
 * Request for "transition-credentials-remove"; E_NO_ENTRY is the only declared error.
 */
@Api("transition-credentials-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_NO_ENTRY"})
public class TransitionCredentialsRemoveRequest
    implements APIRequest<TransitionCredentialsRemoveResponse>, Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;

	/**
	 * *description* The name of the transition host.
	 *
	 * @param hostName
	 */
	@Input("host-name")
	@Type("string")
	public void setHostName(String hostName) {
        // Stored as given with no null or empty check.
        this.hostName = hostName;
    }

	/**
	 * *description* The name of the transition host.
	 *
	 */
	public String getHostName() {
    	return hostName;
    }

	/**
	 * *description* The name of the transition host.
	 *
	 * @param hostName
	 */
	public TransitionCredentialsRemoveRequest withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

	/**
	 * Checks for equality; two objects are considered equal iff they have identical attribute values.
	 *
	 */
    @Override
	public boolean equals(Object obj) {
	    if (obj == this) {
	        return true;
	    }

	    if (!(obj instanceof TransitionCredentialsRemoveRequest)) {
	        return false;
	    }

	    TransitionCredentialsRemoveRequest that = (TransitionCredentialsRemoveRequest) obj;

	    // Equality depends on the host name alone.
	    return new EqualsBuilder()
	        .append(this.hostName, that.hostName)
	        .isEquals();
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.hostName)
			.toHashCode();
	}

}
