package com.soltevo.transition.api.transition.cft;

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
 * Request for "transition-cft-lif-remove": removes a LIF from a copy-free transition project.
 */
@Api("transition-cft-lif-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftLifRemoveRequest implements APIRequest<TransitionCftLifRemoveResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // None of the three inputs carries @Optional, unlike several in the modify request; together
    // they pick the LIF to remove. Nulls pass through unchecked here.
    private String ipAddress;

    private String projectName;

    private String svmName;

    public TransitionCftLifRemoveRequest() {
    }

    /**
     * IP address of the LIF.
     */
    @Input("ip-address")
    @Type("string")
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    // Each with method sets its field and returns this, so calls chain on the same instance.
    public TransitionCftLifRemoveRequest withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    /**
     * Name of the copy-free transition project.
     */
    @Input("project-name")
    @Type("string")
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public TransitionCftLifRemoveRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the SVM holding the LIF.
     */
    @Input("svm-name")
    @Type("string")
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftLifRemoveRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifRemoveRequest)) {
            return false;
        }
        TransitionCftLifRemoveRequest that = ((TransitionCftLifRemoveRequest) obj);
        // All three fields count, in the same order as hashCode. Keep the two in step when adding
        // a field, or equal objects may hash differently.
        return new EqualsBuilder().append(this.ipAddress, that.ipAddress).append(this.projectName, that.projectName).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.ipAddress).append(this.projectName).append(this.svmName).toHashCode();
    }

}
