package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Sensitive;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-credentials-modify"; E_NO_ENTRY is listed, so it applies to an existing
 * entry and does not add a new one.
 */
@Api("transition-credentials-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_NO_ENTRY"})
public class TransitionCredentialsModifyRequest
    implements APIRequest<TransitionCredentialsModifyResponse>, Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;

	private String password;

	private String type;

	private String username;

	private Boolean validate;

	/**
	 * *description* The name of the transition host.
	 *
	 * @param hostName
	 */
	@Input("host-name")
	@Type("string")
	public void setHostName(String hostName) {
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
	public TransitionCredentialsModifyRequest withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

	/**
	 * *description* The password to authenticate to the transition host.
	 *
	 * @param password
	 */
	@Input("password")
	@Type("string")
	@Sensitive
	public void setPassword(String password) {
        // @Sensitive flags the value for the API layer; this class keeps it as a plain String.
        this.password = password;
    }

	/**
	 * *description* The password to authenticate to the transition host.
	 *
	 */
	public String getPassword() {
    	return password;
    }

	/**
	 * *description* The password to authenticate to the transition host.
	 *
	 * @param password
	 */
	public TransitionCredentialsModifyRequest withPassword(String password) {
        this.password = password;
        return this;
    }

	/**
	 * *description* The type of the transition host: "ontap-7mode" or "ontap-cluster". Required
	 * when validate is false and not allowed otherwise, since a validated host is typed by the host
	 * itself.
	 *
	 * @param type
	 */
	@Input("type")
	@Type("string")
	@Optional
	public void setType(String type) {
        this.type = type;
    }

	/**
	 * *description* The type of the transition host: "ontap-7mode" or "ontap-cluster".
	 *
	 */
	public String getType() {
    	return type;
    }

	/**
	 * *description* The type of the transition host: "ontap-7mode" or "ontap-cluster".
	 *
	 * @param type
	 */
	public TransitionCredentialsModifyRequest withType(String type) {
        this.type = type;
        return this;
    }

	/**
	 * *description* The username to authenticate to the transition host.
	 *
	 * @param username
	 */
	@Input("username")
	@Type("string")
	public void setUsername(String username) {
        this.username = username;
    }

	/**
	 * *description* The username to authenticate to the transition host.
	 *
	 */
	public String getUsername() {
    	return username;
    }

	/**
	 * *description* The username to authenticate to the transition host.
	 *
	 * @param username
	 */
	public TransitionCredentialsModifyRequest withUsername(String username) {
        this.username = username;
        return this;
    }

	/**
	 * *description* Whether to check the credentials against the transition host before storing
	 * them. Defaults to true when absent.
	 *
	 * @param validate
	 */
	@Input("validate")
	@Type("bool")
	@Optional
	public void setValidate(Boolean validate) {
        this.validate = validate;
    }

	/**
	 * *description* Whether to check the credentials against the transition host before storing
	 * them. Defaults to true when absent.
	 *
	 */
	public Boolean isValidate() {
    	return validate;
    }

	/**
	 * *description* Whether to check the credentials against the transition host before storing
	 * them. Defaults to true when absent.
	 *
	 * @param validate
	 */
	public TransitionCredentialsModifyRequest withValidate(Boolean validate) {
        this.validate = validate;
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

	    if (!(obj instanceof TransitionCredentialsModifyRequest)) {
	        return false;
	    }

	    TransitionCredentialsModifyRequest that = (TransitionCredentialsModifyRequest) obj;

	    // The password is part of equality, so requests differing only in password are not equal.
	    return new EqualsBuilder()
	        .append(this.hostName, that.hostName)
	        .append(this.password, that.password)
	        .append(this.type, that.type)
	        .append(this.username, that.username)
	        .append(this.validate, that.validate)
	        .isEquals();
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// Includes the password to match equals.
		return new HashCodeBuilder()
			.append(this.hostName)
			.append(this.password)
			.append(this.type)
			.append(this.username)
			.append(this.validate)
			.toHashCode();
	}

}
