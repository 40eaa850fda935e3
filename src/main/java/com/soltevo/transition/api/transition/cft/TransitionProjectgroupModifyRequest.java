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
 * Request for "transition-projectgroup-modify": changes the description of a project group.
 */
@Api("transition-projectgroup-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionProjectgroupModifyRequest implements APIRequest<TransitionProjectgroupModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // The wire name comes from @Input, not from the field name. Here it is "project-group-name",
    // hyphenated unlike the typedef's "projectgroup-name", so renaming the field does not change
    // the API.
    private String description;

    // Unlike the typedef elements in this package, neither input setter carries @Optional.
    private String projectGroupName;

    public TransitionProjectgroupModifyRequest() {
    }

    /**
     * New description of the project group.
     */
    @Input("description")
    @Type("string")
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public TransitionProjectgroupModifyRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Name of the project group.
     */
    @Input("project-group-name")
    @Type("string")
    public void setProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
    }

    public String getProjectGroupName() {
        return this.projectGroupName;
    }

    public TransitionProjectgroupModifyRequest withProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
        return this;
    }

    // Both fields take part, and a null field equals only a null field.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectgroupModifyRequest)) {
            return false;
        }
        TransitionProjectgroupModifyRequest that = ((TransitionProjectgroupModifyRequest) obj);
        return new EqualsBuilder().append(this.description, that.description).append(this.projectGroupName, that.projectGroupName).isEquals();
    }

    @Override
    public int hashCode() {
        // This hash must use the same fields as equals.
        return new HashCodeBuilder().append(this.description).append(this.projectGroupName).toHashCode();
    }

}
