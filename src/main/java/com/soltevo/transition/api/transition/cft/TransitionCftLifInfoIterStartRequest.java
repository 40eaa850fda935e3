package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Starts an iteration over the LIFs of a copy-free transition project.
 */
@Api("transition-cft-lif-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftLifInfoIterStartRequest implements IterStartAPIRequest<TransitionCftLifInfoIterStartResponse,TransitionCftLifInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    // Null means no filter. It is the only input marked @Optional here.
    private String ipAddress;

    // Carries no @Optional mark, unlike ipAddress, yet this class does not reject a null itself.
    private String projectName;

    public TransitionCftLifInfoIterStartRequest() {
    }

    /**
     * IP address of the LIF to list; all LIFs when absent.
     */
    @Input("ip-address")
    @Type("string")
    @Optional
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public TransitionCftLifInfoIterStartRequest withIpAddress(String ipAddress) {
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

    public TransitionCftLifInfoIterStartRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifInfoIterStartRequest)) {
            return false;
        }
        TransitionCftLifInfoIterStartRequest that = ((TransitionCftLifInfoIterStartRequest) obj);
        // Both fields count: a request with no address differs from one naming an address, even
        // for the same project. hashCode appends the fields in the same order.
        return new EqualsBuilder().append(this.ipAddress, that.ipAddress).append(this.projectName, that.projectName).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.ipAddress).append(this.projectName).toHashCode();
    }

}
