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
 * Request for "transition-cft-create": creates a copy-free transition project for a 7-Mode HA
 * pair.
 */
@Api("transition-cft-create")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftCreateRequest implements APIRequest<TransitionCftCreateResponse>, Serializable {

    // Kept fixed so that serialized instances stay readable after compatible field changes.
    private static final long serialVersionUID = 1L;

    // Only group name, created-by and type carry @Optional. The two host names and the project
    // name carry no such mark.
    private String filer7Mode1HostName;

    private String filer7Mode2HostName;

    private String groupName;

    private String projectCreatedBy;

    private String projectName;

    private String projectType;

    public TransitionCftCreateRequest() {
    }

    /**
     * Host name or IP address of the first 7-Mode controller of the HA pair.
     */
    @Input("filer-7-mode-1-host-name")
    @Type("string")
    public void setFiler7Mode1HostName(String filer7Mode1HostName) {
        this.filer7Mode1HostName = filer7Mode1HostName;
    }

    public String getFiler7Mode1HostName() {
        return this.filer7Mode1HostName;
    }

    public TransitionCftCreateRequest withFiler7Mode1HostName(String filer7Mode1HostName) {
        this.filer7Mode1HostName = filer7Mode1HostName;
        return this;
    }

    /**
     * Host name or IP address of the second 7-Mode controller of the HA pair.
     */
    @Input("filer-7-mode-2-host-name")
    @Type("string")
    public void setFiler7Mode2HostName(String filer7Mode2HostName) {
        this.filer7Mode2HostName = filer7Mode2HostName;
    }

    public String getFiler7Mode2HostName() {
        return this.filer7Mode2HostName;
    }

    public TransitionCftCreateRequest withFiler7Mode2HostName(String filer7Mode2HostName) {
        this.filer7Mode2HostName = filer7Mode2HostName;
        return this;
    }

    /**
     * Name of the project group the project is added to.
     */
    @Input("group-name")
    @Type("string")
    @Optional
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public TransitionCftCreateRequest withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    /**
     * Tool that created the project (a ProjectCreatedBy constant name).
     */
    @Input("project-created-by")
    @Type("string")
    @Optional
    public void setProjectCreatedBy(String projectCreatedBy) {
        // Taken as a plain string, so nothing in this class limits it to the constant names.
        this.projectCreatedBy = projectCreatedBy;
    }

    public String getProjectCreatedBy() {
        return this.projectCreatedBy;
    }

    public TransitionCftCreateRequest withProjectCreatedBy(String projectCreatedBy) {
        this.projectCreatedBy = projectCreatedBy;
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

    public TransitionCftCreateRequest withProjectName(String projectName) {
        this.projectName = projectName;
        // Every with-method sets a field on this same instance and returns it, so one chain builds
        // one request.
        return this;
    }

    /**
     * Type of the project.
     */
    @Input("project-type")
    @Type("string")
    @Optional
    public void setProjectType(String projectType) {
        // Optional like group name and created-by. A null value is kept as null here, not replaced
        // by a default.
        this.projectType = projectType;
    }

    public String getProjectType() {
        return this.projectType;
    }

    public TransitionCftCreateRequest withProjectType(String projectType) {
        this.projectType = projectType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftCreateRequest)) {
            return false;
        }
        TransitionCftCreateRequest that = ((TransitionCftCreateRequest) obj);
        // All six fields count, the optional ones included. A null optional field equals only
        // another null, so an unset group name differs from one set to any string.
        return new EqualsBuilder().append(this.filer7Mode1HostName, that.filer7Mode1HostName).append(this.filer7Mode2HostName, that.filer7Mode2HostName).append(this.groupName, that.groupName).append(this.projectCreatedBy, that.projectCreatedBy).append(this.projectName, that.projectName).append(this.projectType, that.projectType).isEquals();
    }

    @Override
    public int hashCode() {
        // Append order must stay in step with equals. The hash wraps in int arithmetic: with all
        // six fields null, 17 * 37^6 = 43617348953, which wraps to 667675993.
        return new HashCodeBuilder().append(this.filer7Mode1HostName).append(this.filer7Mode2HostName).append(this.groupName).append(this.projectCreatedBy).append(this.projectName).append(this.projectType).toHashCode();
    }

}
