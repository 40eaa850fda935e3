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
 * Request for "transition-cft-project-info-get": returns the details of a copy-free transition
 * project.
 */
@Api("transition-cft-project-info-get")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftProjectInfoGetRequest implements APIRequest<TransitionCftProjectInfoGetResponse>, Serializable {

    // Kept fixed so the serialized form survives added fields; a field missing from an older
    // stream reads back as null.
    private static final long serialVersionUID = 1L;

    // Required: the setter carries no @Optional, unlike verbose.
    private String projectName;

    // Boxed so that "not sent" (null) stays apart from false, both in the request and in equals.
    private Boolean verbose;

    public TransitionCftProjectInfoGetRequest() {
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

    public TransitionCftProjectInfoGetRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Whether aggregates, volumes and LIFs are returned too.
     */
    @Input("verbose")
    @Type("bool")
    @Optional
    public void setVerbose(Boolean verbose) {
        this.verbose = verbose;
    }

    // Returns the boxed value; using it directly in a condition throws NullPointerException when
    // it is unset. Boolean.TRUE.equals(isVerbose()) treats null as false.
    public Boolean isVerbose() {
        return this.verbose;
    }

    public TransitionCftProjectInfoGetRequest withVerbose(Boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectInfoGetRequest)) {
            return false;
        }
        TransitionCftProjectInfoGetRequest that = ((TransitionCftProjectInfoGetRequest) obj);
        // A null verbose and Boolean.FALSE compare unequal, so two requests that behave alike may
        // not be equal.
        return new EqualsBuilder().append(this.projectName, that.projectName).append(this.verbose, that.verbose).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same two fields in the same order as equals.
        return new HashCodeBuilder().append(this.projectName).append(this.verbose).toHashCode();
    }

}
