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
 * Request for "transition-cft-svmmapping-add": maps a 7-Mode vFiler unit to an SVM.
 */
@Api("transition-cft-svmmapping-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftSvmmappingAddRequest implements APIRequest<TransitionCftSvmmappingAddResponse>, Serializable {

    // Explicit so serialized requests stay readable when fields are added. Changing a field's type
    // still breaks older streams.
    private static final long serialVersionUID = 1L;

    // Together with vfilerName this names the 7-Mode unit being mapped. The remove request uses
    // the same two fields plus the project.
    private String filer7ModeHostName;

    private String projectName;

    private String svmName;

    // A plain string, and no set of allowed values is checked here.
    private String svmType;

    // The only optional input here, whereas the remove request requires it. The other four inputs
    // carry no @Optional.
    private String vfilerName;

    public TransitionCftSvmmappingAddRequest() {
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

    public TransitionCftSvmmappingAddRequest withFiler7ModeHostName(String filer7ModeHostName) {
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

    public TransitionCftSvmmappingAddRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the target SVM.
     */
    @Input("svm-name")
    @Type("string")
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftSvmmappingAddRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    /**
     * Type of the SVM mapping (new or existing SVM).
     */
    @Input("svm-type")
    @Type("string")
    public void setSvmType(String svmType) {
        this.svmType = svmType;
    }

    public String getSvmType() {
        return this.svmType;
    }

    public TransitionCftSvmmappingAddRequest withSvmType(String svmType) {
        this.svmType = svmType;
        return this;
    }

    /**
     * Name of the 7-Mode vFiler unit.
     */
    @Input("vfiler-name")
    @Type("string")
    @Optional
    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

    public String getVfilerName() {
        return this.vfilerName;
    }

    public TransitionCftSvmmappingAddRequest withVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftSvmmappingAddRequest)) {
            return false;
        }
        TransitionCftSvmmappingAddRequest that = ((TransitionCftSvmmappingAddRequest) obj);
        // All five inputs are compared null-safely. hashCode appends the same five in the same
        // order, and the two must change together.
        return new EqualsBuilder().append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.projectName, that.projectName).append(this.svmName, that.svmName).append(this.svmType, that.svmType).append(this.vfilerName, that.vfilerName).isEquals();
    }

    @Override
    public int hashCode() {
        // With every field null this is 17 × 37^5 = 1178847269, which is still within int range.
        return new HashCodeBuilder().append(this.filer7ModeHostName).append(this.projectName).append(this.svmName).append(this.svmType).append(this.vfilerName).toHashCode();
    }

}
