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
 * Request for "transition-cft-volumepair-modify": changes the cluster name of a 7-Mode volume.
 */
@Api("transition-cft-volumepair-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftVolumepairModifyRequest implements APIRequest<TransitionCftVolumepairModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Every field is compared in equals and hashed in hashCode. A new field must be added to both,
    // or equal requests could hash differently.
    private String filer7ModeHostName;

    private String projectName;

    private String sourceVolumeName;

    private String targetVolumeName;

    private String vfilerName;

    public TransitionCftVolumepairModifyRequest() {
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

    // Changes this instance and returns it for chaining. It does not build a copy, so chaining on
    // a shared request changes it for every holder.
    public TransitionCftVolumepairModifyRequest withFiler7ModeHostName(String filer7ModeHostName) {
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

    public TransitionCftVolumepairModifyRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the 7-Mode volume.
     */
    @Input("source-volume-name")
    @Type("string")
    public void setSourceVolumeName(String sourceVolumeName) {
        this.sourceVolumeName = sourceVolumeName;
    }

    public String getSourceVolumeName() {
        return this.sourceVolumeName;
    }

    public TransitionCftVolumepairModifyRequest withSourceVolumeName(String sourceVolumeName) {
        this.sourceVolumeName = sourceVolumeName;
        return this;
    }

    /**
     * New name of the volume on the cluster.
     */
    @Input("target-volume-name")
    @Type("string")
    public void setTargetVolumeName(String targetVolumeName) {
        this.targetVolumeName = targetVolumeName;
    }

    public String getTargetVolumeName() {
        return this.targetVolumeName;
    }

    public TransitionCftVolumepairModifyRequest withTargetVolumeName(String targetVolumeName) {
        this.targetVolumeName = targetVolumeName;
        return this;
    }

    /**
     * Name of the 7-Mode vFiler unit owning the volume.
     */
    @Input("vfiler-name")
    @Type("string")
    @Optional
    public void setVfilerName(String vfilerName) {
        // Only this input carries @Optional, so a request with no vfiler name is still well
        // formed. The other four inputs have no such marker.
        this.vfilerName = vfilerName;
    }

    public String getVfilerName() {
        return this.vfilerName;
    }

    public TransitionCftVolumepairModifyRequest withVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A null argument fails the instanceof test, so equals(null) is false. An instance of a
        // subclass passes it.
        if (!(obj instanceof TransitionCftVolumepairModifyRequest)) {
            return false;
        }
        TransitionCftVolumepairModifyRequest that = ((TransitionCftVolumepairModifyRequest) obj);
        // EqualsBuilder compares each pair and handles nulls, so two requests that leave the same
        // fields unset are equal.
        return new EqualsBuilder().append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.projectName, that.projectName).append(this.sourceVolumeName, that.sourceVolumeName).append(this.targetVolumeName, that.targetVolumeName).append(this.vfilerName, that.vfilerName).isEquals();
    }

    @Override
    public int hashCode() {
        // The order of appends decides the hash value. Keep the same set of fields as equals so
        // equal requests hash alike.
        return new HashCodeBuilder().append(this.filer7ModeHostName).append(this.projectName).append(this.sourceVolumeName).append(this.targetVolumeName).append(this.vfilerName).toHashCode();
    }

}
