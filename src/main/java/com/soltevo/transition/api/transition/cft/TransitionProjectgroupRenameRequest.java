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
 * Request for "transition-projectgroup-rename": renames a project group.
 */
@Api("transition-projectgroup-rename")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionProjectgroupRenameRequest implements APIRequest<TransitionProjectgroupRenameResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Bound to "new-project-group-name". The wire name comes from @Input, not from the field.
    private String newProjectGroupName;

    // Bound to "old-project-group-name". This is the group's current name, which the rename looks
    // up.
    private String oldProjectGroupName;

    // This request and its response point at each other through their generic parameters. Keep
    // their @Api, @Status and @Errno values the same.
    public TransitionProjectgroupRenameRequest() {
    }

    /**
     * New name of the project group.
     */
    @Input("new-project-group-name")
    @Type("string")
    public void setNewProjectGroupName(String newProjectGroupName) {
        this.newProjectGroupName = newProjectGroupName;
    }

    public String getNewProjectGroupName() {
        return this.newProjectGroupName;
    }

    public TransitionProjectgroupRenameRequest withNewProjectGroupName(String newProjectGroupName) {
        this.newProjectGroupName = newProjectGroupName;
        return this;
    }

    /**
     * Current name of the project group.
     */
    @Input("old-project-group-name")
    @Type("string")
    public void setOldProjectGroupName(String oldProjectGroupName) {
        this.oldProjectGroupName = oldProjectGroupName;
    }

    public String getOldProjectGroupName() {
        return this.oldProjectGroupName;
    }

    public TransitionProjectgroupRenameRequest withOldProjectGroupName(String oldProjectGroupName) {
        this.oldProjectGroupName = oldProjectGroupName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectgroupRenameRequest)) {
            return false;
        }
        TransitionProjectgroupRenameRequest that = ((TransitionProjectgroupRenameRequest) obj);
        // Field positions matter. With new = "a", old = "b" against new = "b", old = "a", the two
        // requests are not equal.
        return new EqualsBuilder().append(this.newProjectGroupName, that.newProjectGroupName).append(this.oldProjectGroupName, that.oldProjectGroupName).isEquals();
    }

    @Override
    public int hashCode() {
        // The hash is (17 * 37 + h(new)) * 37 + h(old), so swapping the names usually changes it.
        // A null name adds 0.
        return new HashCodeBuilder().append(this.newProjectGroupName).append(this.oldProjectGroupName).toHashCode();
    }

}
