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
 * Request for "transition-cft-property-reset": resets a property of a copy-free transition project
 * to its default value.
 */
@Api("transition-cft-property-reset")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftPropertyResetRequest implements APIRequest<TransitionCftPropertyResetResponse>, Serializable {

    // Kept at 1 so serialized requests stay readable after compatible edits; change it only when
    // the fields change incompatibly.
    private static final long serialVersionUID = 1L;

    // A Boolean rather than a primitive, so null (never set) stays distinct from false.
    private Boolean applyToAllMappedSvm;

    private String projectName;

    private String propertyName;

    private String svmName;

    public TransitionCftPropertyResetRequest() {
    }

    /**
     * Whether the property applies to every mapped SVM.
     */
    @Input("apply-to-all-mapped-svm")
    @Type("bool")
    public void setApplyToAllMappedSvm(Boolean applyToAllMappedSvm) {
        this.applyToAllMappedSvm = applyToAllMappedSvm;
    }

    // Returns the wrapper as stored, so callers must check for null before unboxing.
    public Boolean isApplyToAllMappedSvm() {
        return this.applyToAllMappedSvm;
    }

    // Returns this so several with-calls can be chained while building one request.
    public TransitionCftPropertyResetRequest withApplyToAllMappedSvm(Boolean applyToAllMappedSvm) {
        this.applyToAllMappedSvm = applyToAllMappedSvm;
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

    public TransitionCftPropertyResetRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the property.
     */
    @Input("property-name")
    @Type("string")
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public TransitionCftPropertyResetRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * Name of the SVM the property applies to.
     */
    @Input("svm-name")
    @Type("string")
    @Optional
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftPropertyResetRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof also accepts subclasses, and a null argument falls through to false.
        if (!(obj instanceof TransitionCftPropertyResetRequest)) {
            return false;
        }
        TransitionCftPropertyResetRequest that = ((TransitionCftPropertyResetRequest) obj);
        // All four inputs take part. EqualsBuilder treats two nulls as equal, so two empty
        // requests compare equal.
        return new EqualsBuilder().append(this.applyToAllMappedSvm, that.applyToAllMappedSvm).append(this.projectName, that.projectName).append(this.propertyName, that.propertyName).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Must append the same fields as equals, or equal requests could land in different hash
        // buckets.
        return new HashCodeBuilder().append(this.applyToAllMappedSvm).append(this.projectName).append(this.propertyName).append(this.svmName).toHashCode();
    }

}
