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
 * Request for "transition-projectgroup-move-project": moves a project to another project group.
 */
@Api("transition-projectgroup-move-project")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionProjectgroupMoveProjectRequest implements APIRequest<TransitionProjectgroupMoveProjectResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // The project is named on its own. Its current group is not part of the request; only the
    // target group is.
    private String projectName;

    // Bound to the input "target-project-group-name". Renaming the field does not change the wire
    // name.
    private String targetProjectGroupName;

    // This request and its response point at each other through their generic parameters. Keep
    // their @Api, @Status and @Errno values the same.
    public TransitionProjectgroupMoveProjectRequest() {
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

    public TransitionProjectgroupMoveProjectRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the project group the project moves to.
     */
    @Input("target-project-group-name")
    @Type("string")
    public void setTargetProjectGroupName(String targetProjectGroupName) {
        this.targetProjectGroupName = targetProjectGroupName;
    }

    public String getTargetProjectGroupName() {
        return this.targetProjectGroupName;
    }

    public TransitionProjectgroupMoveProjectRequest withTargetProjectGroupName(String targetProjectGroupName) {
        this.targetProjectGroupName = targetProjectGroupName;
        return this;
    }

    // Both fields take part in equality. Two requests naming the same project and target are
    // equal.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectgroupMoveProjectRequest)) {
            return false;
        }
        TransitionProjectgroupMoveProjectRequest that = ((TransitionProjectgroupMoveProjectRequest) obj);
        return new EqualsBuilder().append(this.projectName, that.projectName).append(this.targetProjectGroupName, that.targetProjectGroupName).isEquals();
    }

    // The hash is order sensitive: it is (17 * 37 + h(projectName)) * 37 + h(target), and a null
    // field adds 0.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.projectName).append(this.targetProjectGroupName).toHashCode();
    }

}
