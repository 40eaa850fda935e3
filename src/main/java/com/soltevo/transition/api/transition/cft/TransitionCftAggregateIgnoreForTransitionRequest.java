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
 * Request for "transition-cft-aggregate-ignore-for-transition": marks a 7-Mode aggregate to be
 * ignored by the transition.
 */
@Api("transition-cft-aggregate-ignore-for-transition")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftAggregateIgnoreForTransitionRequest implements APIRequest<TransitionCftAggregateIgnoreForTransitionResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String aggregateName7Mode;

    private String filer7ModeHostName;

    // Kept as text, not as a Boolean. This class does not check that the value is "true" or
    // "false".
    private String ignoreValue;

    // None of the four inputs is marked @Optional, so a caller is expected to set all of them.
    private String projectName;

    public TransitionCftAggregateIgnoreForTransitionRequest() {
    }

    /**
     * Name of the 7-Mode aggregate.
     */
    @Input("aggregate-name-7-mode")
    @Type("string")
    public void setAggregateName7Mode(String aggregateName7Mode) {
        this.aggregateName7Mode = aggregateName7Mode;
    }

    public String getAggregateName7Mode() {
        return this.aggregateName7Mode;
    }

    // The with* methods change this instance and return it. A chain of calls therefore builds one
    // request and copies nothing.
    public TransitionCftAggregateIgnoreForTransitionRequest withAggregateName7Mode(String aggregateName7Mode) {
        this.aggregateName7Mode = aggregateName7Mode;
        return this;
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

    public TransitionCftAggregateIgnoreForTransitionRequest withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
        return this;
    }

    /**
     * "true" to ignore the object, "false" to take it into account again.
     */
    @Input("ignore-value")
    @Type("string")
    public void setIgnoreValue(String ignoreValue) {
        this.ignoreValue = ignoreValue;
    }

    public String getIgnoreValue() {
        return this.ignoreValue;
    }

    public TransitionCftAggregateIgnoreForTransitionRequest withIgnoreValue(String ignoreValue) {
        this.ignoreValue = ignoreValue;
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

    public TransitionCftAggregateIgnoreForTransitionRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftAggregateIgnoreForTransitionRequest)) {
            return false;
        }
        TransitionCftAggregateIgnoreForTransitionRequest that = ((TransitionCftAggregateIgnoreForTransitionRequest) obj);
        // Compares all four fields null-safely. hashCode appends the same fields in the same
        // order, and any new field must be added to both.
        return new EqualsBuilder().append(this.aggregateName7Mode, that.aggregateName7Mode).append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.ignoreValue, that.ignoreValue).append(this.projectName, that.projectName).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.aggregateName7Mode).append(this.filer7ModeHostName).append(this.ignoreValue).append(this.projectName).toHashCode();
    }

}
