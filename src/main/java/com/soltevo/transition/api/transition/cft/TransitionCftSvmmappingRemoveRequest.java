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
 * Request for "transition-cft-svmmapping-remove": removes the SVM mapping of a 7-Mode vFiler unit.
 */
@Api("transition-cft-svmmapping-remove")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftSvmmappingRemoveRequest implements APIRequest<TransitionCftSvmmappingRemoveResponse>, Serializable {

    // Explicit so serialized requests stay readable when fields are added. Changing a field's type
    // still breaks older streams.
    private static final long serialVersionUID = 1L;

    // With projectName and vfilerName this is the whole input. No SVM name or type is sent, unlike
    // the add request.
    private String filer7ModeHostName;

    private String projectName;

    // Required here, unlike the add request, where vfilerName is @Optional.
    private String vfilerName;

    public TransitionCftSvmmappingRemoveRequest() {
    }

    /**
     * Host name or IP address of the 7-Mode controller.
     */
    @Input("filer-7-mode-host-name")
    @Type("string")
    public void setFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
    }

    public String getFiler7ModeHostName() {
        return this.filer7ModeHostName;
    }

    public TransitionCftSvmmappingRemoveRequest withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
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

    public TransitionCftSvmmappingRemoveRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the 7-Mode vFiler unit.
     */
    @Input("vfiler-name")
    @Type("string")
    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

    public String getVfilerName() {
        return this.vfilerName;
    }

    public TransitionCftSvmmappingRemoveRequest withVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftSvmmappingRemoveRequest)) {
            return false;
        }
        TransitionCftSvmmappingRemoveRequest that = ((TransitionCftSvmmappingRemoveRequest) obj);
        // The three inputs are compared null-safely, and hashCode must append the same three in
        // the same order.
        return new EqualsBuilder().append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.projectName, that.projectName).append(this.vfilerName, that.vfilerName).isEquals();
    }

    @Override
    public int hashCode() {
        // With all three null the value is 17 × 37^3 = 861101.
        return new HashCodeBuilder().append(this.filer7ModeHostName).append(this.projectName).append(this.vfilerName).toHashCode();
    }

}
