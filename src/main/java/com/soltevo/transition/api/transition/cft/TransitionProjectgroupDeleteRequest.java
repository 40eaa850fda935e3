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
 * Request for "transition-projectgroup-delete": deletes a project group.
 */
@Api("transition-projectgroup-delete")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionProjectgroupDeleteRequest implements APIRequest<TransitionProjectgroupDeleteResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // This is the only input and, unlike the create request's description, has no @Optional
    // marker. Equals and hashCode depend on it alone.
    private String projectGroupName;

    public TransitionProjectgroupDeleteRequest() {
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

    // Changes this instance and returns it, so a chained call on a shared request affects every
    // holder.
    public TransitionProjectgroupDeleteRequest withProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Null fails this test, so equals(null) is false.
        if (!(obj instanceof TransitionProjectgroupDeleteRequest)) {
            return false;
        }
        TransitionProjectgroupDeleteRequest that = ((TransitionProjectgroupDeleteRequest) obj);
        return new EqualsBuilder().append(this.projectGroupName, that.projectGroupName).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the one field that equals compares, so equal requests hash alike.
        return new HashCodeBuilder().append(this.projectGroupName).toHashCode();
    }

}
