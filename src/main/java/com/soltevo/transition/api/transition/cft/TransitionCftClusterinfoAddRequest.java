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
 * Request for "transition-cft-clusterinfo-add": sets the target cluster of a copy-free transition
 * project.
 */
@Api("transition-cft-clusterinfo-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftClusterinfoAddRequest implements APIRequest<TransitionCftClusterinfoAddResponse>, Serializable {

    // Kept fixed so that serialized instances stay readable after compatible field changes.
    private static final long serialVersionUID = 1L;

    private String clusterHostName;

    private String projectName;

    public TransitionCftClusterinfoAddRequest() {
    }

    /**
     * Host name or IP address of the target cluster.
     */
    @Input("cluster-host-name")
    @Type("string")
    public void setClusterHostName(String clusterHostName) {
        this.clusterHostName = clusterHostName;
    }

    public String getClusterHostName() {
        return this.clusterHostName;
    }

    // Sets the host name on this instance and returns it, so it can be chained with
    // withProjectName.
    public TransitionCftClusterinfoAddRequest withClusterHostName(String clusterHostName) {
        this.clusterHostName = clusterHostName;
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

    public TransitionCftClusterinfoAddRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftClusterinfoAddRequest)) {
            return false;
        }
        TransitionCftClusterinfoAddRequest that = ((TransitionCftClusterinfoAddRequest) obj);
        // Both fields count, so the same host given for another project makes an unequal request.
        // Null fields equal only null.
        return new EqualsBuilder().append(this.clusterHostName, that.clusterHostName).append(this.projectName, that.projectName).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends in the same order as equals. With both fields null the hash is 17 * 37 * 37 =
        // 23273.
        return new HashCodeBuilder().append(this.clusterHostName).append(this.projectName).toHashCode();
    }

}
