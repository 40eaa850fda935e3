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
 * Request for "transition-cft-apply-svm-config": starts a job that applies the 7-Mode configuration to the target SVMs
 * of a copy-free transition project.
 */
@Api("transition-cft-apply-svm-config")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_INVALID_PROJECT_STATE_FOR_OPERATION", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftApplySvmConfigRequest implements APIRequest<TransitionCftApplySvmConfigResponse>, Serializable {

    // Kept fixed so that serialized instances stay readable after compatible field changes.
    private static final long serialVersionUID = 1L;

    private String projectName;

    public TransitionCftApplySvmConfigRequest() {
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

    // Sets the name on this instance and returns it for chaining.
    public TransitionCftApplySvmConfigRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftApplySvmConfigRequest)) {
            return false;
        }
        TransitionCftApplySvmConfigRequest that = ((TransitionCftApplySvmConfigRequest) obj);
        // Equality rests on the project name alone. Two requests with null names are equal.
        return new EqualsBuilder().append(this.projectName, that.projectName).isEquals();
    }

    @Override
    public int hashCode() {
        // With a null name the hash is 17 * 37 = 629. Otherwise it is 629 plus the name's own
        // hashCode.
        return new HashCodeBuilder().append(this.projectName).toHashCode();
    }

}
