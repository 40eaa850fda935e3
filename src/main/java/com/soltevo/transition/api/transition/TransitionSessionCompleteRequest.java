/*
 * Carries the inputs of the transition-session-complete call: the required session name, a
 * safe-mode flag, and optional hostname, address and credential fields for an AD server and a
 * Kerberos server. Each field has a setter that bears its input name and type, a getter, and a
 * chained with-method writing the same field, so a request can be filled in one expression. Two
 * password setters are marked @Sensitive. Equality and hashing include every field, passwords too,
 * so requests differing only in a password are unequal and hash differently in most cases.
 */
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

@Api("transition-session-complete")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionCompleteRequest implements APIRequest<TransitionSessionCompleteResponse>, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// All fields start null; setters marked @Optional may stay unset, and session-name is the one
	// input whose setter lacks @Optional.
	private String adServerHostname;
	private String adServerIpAddress;
	private String adServerPassword;
	private String adServerUsername;
	private String krbServerHostname;
	private String krbServerPassword;
	private String krbServerUsername;
	// Boxed Boolean, so isSafeMode can return null when never set; using it directly in a
	// condition unboxes it and throws NullPointerException.
	private Boolean safeMode;
	private String sessionName;
	
	@Input("ad-server-hostname")
	@Type("string")
	@Optional
	public void setAdServerHostname(String adServerHostname) {
		this.adServerHostname = adServerHostname;
	}
	
	public String getAdServerHostname() {
		return this.adServerHostname;
	}
	
	public TransitionSessionCompleteRequest withAdServerHostname(String adServerHostname) {
		this.adServerHostname = adServerHostname;
		return this;
	}
	
	@Input("ad-server-ip-address")
	@Type("string")
	@Optional
	public void setAdServerIpAddress(String adServerIpAddress) {
		this.adServerIpAddress = adServerIpAddress;
	}
	
	public String getAdServerIpAddress() {
		return this.adServerIpAddress;
	}
	
	public TransitionSessionCompleteRequest withAdServerIpAddress(String adServerIpAddress) {
		this.adServerIpAddress = adServerIpAddress;
		return this;
	}
	
	// @Sensitive marks this value and the Kerberos password, yet both are still plain String
	// fields read by equals and hashCode.
	@Input("ad-server-password")
	@Type("string")
	@Optional
	@Sensitive
	public void setAdServerPassword(String adServerPassword) {
		this.adServerPassword = adServerPassword;
	}
	
	public String getAdServerPassword() {
		return this.adServerPassword;
	}
	
	public TransitionSessionCompleteRequest withAdServerPassword(String adServerPassword) {
		this.adServerPassword = adServerPassword;
		return this;
	}
	
	@Input("ad-server-username")
	@Type("string")
	@Optional
	public void setAdServerUsername(String adServerUsername) {
		this.adServerUsername = adServerUsername;
	}
	
	public String getAdServerUsername() {
		return this.adServerUsername;
	}
	
	public TransitionSessionCompleteRequest withAdServerUsername(String adServerUsername) {
		this.adServerUsername = adServerUsername;
		return this;
	}
	
	@Input("krb-server-hostname")
	@Type("string")
	@Optional
	public void setKrbServerHostname(String krbServerHostname) {
		this.krbServerHostname = krbServerHostname;
	}
	
	public String getKrbServerHostname() {
		return this.krbServerHostname;
	}
	
	public TransitionSessionCompleteRequest withKrbServerHostname(String krbServerHostname) {
		this.krbServerHostname = krbServerHostname;
		return this;
	}
	
	@Input("krb-server-password")
	@Type("string")
	@Optional
	@Sensitive
	public void setKrbServerPassword(String krbServerPassword) {
		this.krbServerPassword = krbServerPassword;
	}
	
	public String getKrbServerPassword() {
		return this.krbServerPassword;
	}
	
	public TransitionSessionCompleteRequest withKrbServerPassword(String krbServerPassword) {
		this.krbServerPassword = krbServerPassword;
		return this;
	}
	
	@Input("krb-server-username")
	@Type("string")
	@Optional
	public void setKrbServerUsername(String krbServerUsername) {
		this.krbServerUsername = krbServerUsername;
	}
	
	public String getKrbServerUsername() {
		return this.krbServerUsername;
	}
	
	public TransitionSessionCompleteRequest withKrbServerUsername(String krbServerUsername) {
		this.krbServerUsername = krbServerUsername;
		return this;
	}
	
	@Input("safe-mode")
	@Type("bool")
	@Optional
	public void setSafeMode(Boolean safeMode) {
		this.safeMode = safeMode;
	}
	
	// Named with the "is" prefix, unlike the other getters, while returning Boolean rather than
	// boolean.
	public Boolean isSafeMode() {
		return this.safeMode;
	}
	
	public TransitionSessionCompleteRequest withSafeMode(Boolean safeMode) {
		this.safeMode = safeMode;
		return this;
	}
	
	// Session name has no @Optional, unlike every other input here; the declared errors include
	// E_INVALID_SESSION_NAME.
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	
	public String getSessionName() {
		return this.sessionName;
	}
	
	public TransitionSessionCompleteRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransitionSessionCompleteRequest)) {
			return false;
		}

		TransitionSessionCompleteRequest rhs = (TransitionSessionCompleteRequest) obj;
		// Compares all nine fields in declaration order; any single difference, including a
		// password, makes the result false.
		return new EqualsBuilder()
				.append(adServerHostname, rhs.adServerHostname)
				.append(adServerIpAddress, rhs.adServerIpAddress)
				.append(adServerPassword, rhs.adServerPassword)
				.append(adServerUsername, rhs.adServerUsername)
				.append(krbServerHostname, rhs.krbServerHostname)
				.append(krbServerPassword, rhs.krbServerPassword)
				.append(krbServerUsername, rhs.krbServerUsername)
				.append(safeMode, rhs.safeMode)
				.append(sessionName, rhs.sessionName)
				.isEquals();
	}
	
	public int hashCode() {
		// Appends the same nine fields in the same order as equals, which keeps equal requests at
		// equal hash codes; with every field null the result is 17 × 37⁹.
		return new HashCodeBuilder()
				.append(adServerHostname)
				.append(adServerIpAddress)
				.append(adServerPassword)
				.append(adServerUsername)
				.append(krbServerHostname)
				.append(krbServerPassword)
				.append(krbServerUsername)
				.append(safeMode)
				.append(sessionName)
				.toHashCode();
	}
}
