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
 * Starts an iteration over the project groups and their projects.
 */
@Api("transition-project-group-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionProjectGroupInfoIterStartRequest implements IterStartAPIRequest<TransitionProjectGroupInfoIterStartResponse,TransitionProjectgroupInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    // This is the only input and the only field compared in equals and hashCode. A request with it
    // unset equals any other unset request.
    private String projectGroup;

    public TransitionProjectGroupInfoIterStartRequest() {
    }

    /**
     * Name of the project group to list; all groups when absent.
     */
    @Input("project-group")
    @Type("string")
    @Optional
    public void setProjectGroup(String projectGroup) {
        this.projectGroup = projectGroup;
    }

    public String getProjectGroup() {
        return this.projectGroup;
    }

    // Changes this instance and returns it; no copy is made.
    public TransitionProjectGroupInfoIterStartRequest withProjectGroup(String projectGroup) {
        this.projectGroup = projectGroup;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Null fails the instanceof test, so equals(null) returns false.
        if (!(obj instanceof TransitionProjectGroupInfoIterStartRequest)) {
            return false;
        }
        TransitionProjectGroupInfoIterStartRequest that = ((TransitionProjectGroupInfoIterStartRequest) obj);
        return new EqualsBuilder().append(this.projectGroup, that.projectGroup).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal requests give equal hashes.
        return new HashCodeBuilder().append(this.projectGroup).toHashCode();
    }

}
