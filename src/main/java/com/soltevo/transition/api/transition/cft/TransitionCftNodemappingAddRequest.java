package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-cft-nodemapping-add": maps the 7-Mode controllers of a copy-free
 * transition project to two cluster nodes.
 */
@Api("transition-cft-nodemapping-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftNodemappingAddRequest implements APIRequest<TransitionCftNodemappingAddResponse>, Serializable {

    // Kept fixed so the serialized form survives added fields; a field missing from an older
    // stream reads back as null.
    private static final long serialVersionUID = 1L;

    // The cluster node names and the project name carry no @Optional, unlike the two 7-Mode host
    // names, so a request needs them set.
    private String clusterNode1;

    private String clusterNode2;

    private String filer7Mode1HostName;

    private String filer7Mode2HostName;

    private String projectName;

    public TransitionCftNodemappingAddRequest() {
    }

    /**
     * Name of the first target cluster node.
     */
    @Input("cluster-node-1")
    @Type("string")
    public void setClusterNode1(String clusterNode1) {
        this.clusterNode1 = clusterNode1;
    }

    public String getClusterNode1() {
        return this.clusterNode1;
    }

    // Chainable form of the setter; it changes and returns this instance, not a copy.
    public TransitionCftNodemappingAddRequest withClusterNode1(String clusterNode1) {
        this.clusterNode1 = clusterNode1;
        return this;
    }

    /**
     * Name of the second target cluster node.
     */
    @Input("cluster-node-2")
    @Type("string")
    public void setClusterNode2(String clusterNode2) {
        this.clusterNode2 = clusterNode2;
    }

    public String getClusterNode2() {
        return this.clusterNode2;
    }

    public TransitionCftNodemappingAddRequest withClusterNode2(String clusterNode2) {
        this.clusterNode2 = clusterNode2;
        return this;
    }

    /**
     * 7-Mode controller mapped to the first cluster node.
     */
    @Input("filer-7-mode-1-host-name")
    @Type("string")
    @Optional
    public void setFiler7Mode1HostName(String filer7Mode1HostName) {
        this.filer7Mode1HostName = filer7Mode1HostName;
    }

    public String getFiler7Mode1HostName() {
        return this.filer7Mode1HostName;
    }

    public TransitionCftNodemappingAddRequest withFiler7Mode1HostName(String filer7Mode1HostName) {
        this.filer7Mode1HostName = filer7Mode1HostName;
        return this;
    }

    /**
     * 7-Mode controller mapped to the second cluster node.
     */
    @Input("filer-7-mode-2-host-name")
    @Type("string")
    @Optional
    public void setFiler7Mode2HostName(String filer7Mode2HostName) {
        this.filer7Mode2HostName = filer7Mode2HostName;
    }

    public String getFiler7Mode2HostName() {
        return this.filer7Mode2HostName;
    }

    public TransitionCftNodemappingAddRequest withFiler7Mode2HostName(String filer7Mode2HostName) {
        this.filer7Mode2HostName = filer7Mode2HostName;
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

    public TransitionCftNodemappingAddRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check uses instanceof, not getClass(), so an instance of a subclass holding the same
        // five values compares equal.
        if (!(obj instanceof TransitionCftNodemappingAddRequest)) {
            return false;
        }
        TransitionCftNodemappingAddRequest that = ((TransitionCftNodemappingAddRequest) obj);
        // Compares all five fields. A null field matches only null, so an unset optional host name
        // never equals a set one.
        return new EqualsBuilder().append(this.clusterNode1, that.clusterNode1).append(this.clusterNode2, that.clusterNode2).append(this.filer7Mode1HostName, that.filer7Mode1HostName).append(this.filer7Mode2HostName, that.filer7Mode2HostName).append(this.projectName, that.projectName).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals; a field added to one must be added
        // to the other.
        return new HashCodeBuilder().append(this.clusterNode1).append(this.clusterNode2).append(this.filer7Mode1HostName).append(this.filer7Mode2HostName).append(this.projectName).toHashCode();
    }

}
