package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Response for "transition-cft-project-info-get".
 */
@Api("transition-cft-project-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftProjectInfoGetResponse implements APIResponse<TransitionCftProjectInfoGetRequest>, Serializable {

    // Changing this value makes instances serialized under the old value unreadable, so keep it
    // unless the serialized form changes.
    private static final long serialVersionUID = 1L;

    private TransitionCftProjectInfo projectInfo;

    public TransitionCftProjectInfoGetResponse() {
    }

    /**
     * Details of the project.
     */
    @Output("project-info")
    @Type("transition-cft-project-info")
    public void setProjectInfo(TransitionCftProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public TransitionCftProjectInfo getProjectInfo() {
        return this.projectInfo;
    }

    // Fluent form of setProjectInfo. It keeps the reference as given, so later changes to that
    // object show through this response.
    public TransitionCftProjectInfoGetResponse withProjectInfo(TransitionCftProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectInfoGetResponse)) {
            return false;
        }
        TransitionCftProjectInfoGetResponse that = ((TransitionCftProjectInfoGetResponse) obj);
        // Two responses that both lack project info are equal. Otherwise the result depends on the
        // equals of the project-info object.
        return new EqualsBuilder().append(this.projectInfo, that.projectInfo).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal responses hash alike.
        return new HashCodeBuilder().append(this.projectInfo).toHashCode();
    }

}
