package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-get-version" with the build details of the running code.
 */
@Api("transition-get-version")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR"})
public class TransitionGetVersionResponse
    implements APIResponse<TransitionGetVersionRequest>, Serializable
{
	private static final long serialVersionUID = 1L;

	// The wire type is "integer" while the field is a Date, so the API layer converts between the
	// two.
	private Date buildTimestamp;

	private String changeNumber;

	private String client;

	private String clientPath;

	private String version;

	private TransitionVersionTuple versionTuple;

	/**
	 * *description* Time this code was built
	 *
	 * @param buildTimestamp
	 */
	@Output("build-timestamp")
	@Type("integer")
	public void setBuildTimestamp(Date buildTimestamp) {
        // Keeps the caller's Date itself; Date can be changed in place, so changes to it reach
        // this object.
        this.buildTimestamp = buildTimestamp;
    }

	/**
	 * *description* Time this code was built
	 *
	 */
	public Date getBuildTimestamp() {
    	// Returns the stored Date itself, not a copy.
    	return buildTimestamp;
    }

	/**
	 * *description* Time this code was built
	 *
	 * @param buildTimestamp
	 */
	public TransitionGetVersionResponse withBuildTimestamp(Date buildTimestamp) {
        this.buildTimestamp = buildTimestamp;
        return this;
    }

	/**
	 * *description* change number of this build
	 *
	 * @param changeNumber
	 */
	@Output("change-number")
	@Type("string")
	public void setChangeNumber(String changeNumber) {
        this.changeNumber = changeNumber;
    }

	/**
	 * *description* change number of this build
	 *
	 */
	public String getChangeNumber() {
    	return changeNumber;
    }

	/**
	 * *description* change number of this build
	 *
	 * @param changeNumber
	 */
	public TransitionGetVersionResponse withChangeNumber(String changeNumber) {
        this.changeNumber = changeNumber;
        return this;
    }

	/**
	 * *description* client of this build
	 *
	 * @param client
	 */
	@Output("client")
	@Type("string")
	public void setClient(String client) {
        this.client = client;
    }

	/**
	 * *description* client of this build
	 *
	 */
	public String getClient() {
    	return client;
    }

	/**
	 * *description* client of this build
	 *
	 * @param client
	 */
	public TransitionGetVersionResponse withClient(String client) {
        this.client = client;
        return this;
    }

	/**
	 * *description* client path of this build
	 *
	 * @param clientPath
	 */
	@Output("client-path")
	@Type("string")
	public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

	/**
	 * *description* client path of this build
	 *
	 */
	public String getClientPath() {
    	return clientPath;
    }

	/**
	 * *description* client path of this build
	 *
	 * @param clientPath
	 */
	public TransitionGetVersionResponse withClientPath(String clientPath) {
        this.clientPath = clientPath;
        return this;
    }

	/**
	 * *description* Version of this build
	 *
	 * @param version
	 */
	@Output("version")
	@Type("string")
	public void setVersion(String version) {
        this.version = version;
    }

	/**
	 * *description* Version of this build
	 *
	 */
	public String getVersion() {
    	return version;
    }

	/**
	 * *description* Version of this build
	 *
	 * @param version
	 */
	public TransitionGetVersionResponse withVersion(String version) {
        this.version = version;
        return this;
    }

	// Maps the nested "transition-version-tuple" element; its equality comes from that class.
	@Output("version-tuple")
	@Type("transition-version-tuple")
	public void setVersionTuple(TransitionVersionTuple versionTuple) {
        this.versionTuple = versionTuple;
    }

	public TransitionVersionTuple getVersionTuple() {
    	return versionTuple;
    }

	public TransitionGetVersionResponse withVersionTuple(TransitionVersionTuple versionTuple) {
        this.versionTuple = versionTuple;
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

	    if (!(obj instanceof TransitionGetVersionResponse)) {
	        return false;
	    }

	    TransitionGetVersionResponse that = (TransitionGetVersionResponse) obj;

	    // Date compares by its millisecond value, so two timestamps for the same instant are equal
	    // even when they are different objects.
	    return new EqualsBuilder()
	        .append(this.buildTimestamp, that.buildTimestamp)
	        .append(this.changeNumber, that.changeNumber)
	        .append(this.client, that.client)
	        .append(this.clientPath, that.clientPath)
	        .append(this.version, that.version)
	        .append(this.versionTuple, that.versionTuple)
	        .isEquals();
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// Hashes the same six fields as equals.
		return new HashCodeBuilder()
			.append(this.buildTimestamp)
			.append(this.changeNumber)
			.append(this.client)
			.append(this.clientPath)
			.append(this.version)
			.append(this.versionTuple)
			.toHashCode();
	}

}
