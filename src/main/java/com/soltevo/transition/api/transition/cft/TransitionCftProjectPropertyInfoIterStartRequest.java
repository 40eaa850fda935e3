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
 * Starts an iteration over the properties of a copy-free transition project.
 */
@Api("transition-cft-project-property-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftProjectPropertyInfoIterStartRequest implements IterStartAPIRequest<TransitionCftProjectPropertyInfoIterStartResponse,TransitionCftProjectPropertyInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    // Its setter is the only input not marked @Optional. propertyName and svmName only narrow the
    // listing.
    private String projectName;

    private String propertyName;

    private String svmName;

    // Leaves all three fields null. With propertyName and svmName unset, the listing covers every
    // property on every SVM.
    public TransitionCftProjectPropertyInfoIterStartRequest() {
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

    // Fluent form of setProjectName. It returns this, so the optional filters can be chained after
    // it.
    public TransitionCftProjectPropertyInfoIterStartRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the property to list; all properties when absent or empty.
     */
    @Input("property-name")
    @Type("string")
    @Optional
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    // Per the setter's note, both null and the empty string mean all properties.
    public TransitionCftProjectPropertyInfoIterStartRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * Name of the SVM whose properties are listed; all SVMs when absent.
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

    // Per the setter's note, only a null value means all SVMs. Nothing here says the same of an
    // empty string.
    public TransitionCftProjectPropertyInfoIterStartRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectPropertyInfoIterStartRequest)) {
            return false;
        }
        TransitionCftProjectPropertyInfoIterStartRequest that = ((TransitionCftProjectPropertyInfoIterStartRequest) obj);
        // All three inputs count, so two requests for one project that differ only in SVM filter
        // are unequal. A null on both sides matches.
        return new EqualsBuilder().append(this.projectName, that.projectName).append(this.propertyName, that.propertyName).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Same three fields as equals. Keep the two methods in step when adding an input.
        return new HashCodeBuilder().append(this.projectName).append(this.propertyName).append(this.svmName).toHashCode();
    }

}
