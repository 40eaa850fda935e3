package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-volume-pair-info" typedef: one 7-Mode volume, its name on the cluster
 * and its transition status.
 */
@Typedef("transition-cft-volume-pair-info")
public class TransitionCftVolumePairInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filer7ModeHostName;

    private String svmName;

    private String vfiler;

    private String volumeName7Mode;

    private String volumeNameCMode;

    /**
     * Held as the nested typedef object. How deep equality goes for it depends on
     * ZapiCftTransitionStatusInfo's own equals.
     */
    private ZapiCftTransitionStatusInfo zapiCftTransitionStatus;

    public TransitionCftVolumePairInfo() {
    }

    /**
     * Host name or IP address of the 7-Mode controller owning the volume.
     */
    @Element("filer-7-mode-host-name")
    @Type("string")
    @Optional
    public void setFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
    }

    public String getFiler7ModeHostName() {
        return this.filer7ModeHostName;
    }

    public TransitionCftVolumePairInfo withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
        return this;
    }

    /**
     * Name of the SVM the volume is transitioned to.
     */
    @Element("svm-name")
    @Type("string")
    @Optional
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftVolumePairInfo withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    /**
     * Name of the 7-Mode vFiler unit owning the volume.
     */
    @Element("vfiler")
    @Type("string")
    @Optional
    public void setVfiler(String vfiler) {
        this.vfiler = vfiler;
    }

    public String getVfiler() {
        return this.vfiler;
    }

    public TransitionCftVolumePairInfo withVfiler(String vfiler) {
        this.vfiler = vfiler;
        return this;
    }

    /**
     * Name of the 7-Mode volume.
     */
    @Element("volume-name-7-mode")
    @Type("string")
    @Optional
    public void setVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
    }

    public String getVolumeName7Mode() {
        return this.volumeName7Mode;
    }

    public TransitionCftVolumePairInfo withVolumeName7Mode(String volumeName7Mode) {
        this.volumeName7Mode = volumeName7Mode;
        return this;
    }

    /**
     * Name of the volume on the cluster.
     */
    @Element("volume-name-cmode")
    @Type("string")
    @Optional
    public void setVolumeNameCMode(String volumeNameCMode) {
        this.volumeNameCMode = volumeNameCMode;
    }

    public String getVolumeNameCMode() {
        return this.volumeNameCMode;
    }

    public TransitionCftVolumePairInfo withVolumeNameCMode(String volumeNameCMode) {
        this.volumeNameCMode = volumeNameCMode;
        return this;
    }

    /**
     * Transition status of the volume.
     */
    @Element("zapi-cft-transition-status")
    @Type("zapi-cft-transition-status-info")
    @Optional
    public void setZapiCftTransitionStatus(ZapiCftTransitionStatusInfo zapiCftTransitionStatus) {
        this.zapiCftTransitionStatus = zapiCftTransitionStatus;
    }

    public ZapiCftTransitionStatusInfo getZapiCftTransitionStatus() {
        return this.zapiCftTransitionStatus;
    }

    /**
     * Keeps the given status object itself, not a copy, so later changes to it show through this
     * pair.
     */
    public TransitionCftVolumePairInfo withZapiCftTransitionStatus(ZapiCftTransitionStatusInfo zapiCftTransitionStatus) {
        this.zapiCftTransitionStatus = zapiCftTransitionStatus;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftVolumePairInfo)) {
            return false;
        }
        TransitionCftVolumePairInfo that = ((TransitionCftVolumePairInfo) obj);
        // All six fields take part, in declaration order. A null field matches only a null field.
        // Two instances with no field set are therefore equal.
        return new EqualsBuilder().append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.svmName, that.svmName).append(this.vfiler, that.vfiler).append(this.volumeName7Mode, that.volumeName7Mode).append(this.volumeNameCMode, that.volumeNameCMode).append(this.zapiCftTransitionStatus, that.zapiCftTransitionStatus).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same six fields in the same order as equals. A new field must be added to both,
        // or equal pairs could hash differently.
        return new HashCodeBuilder().append(this.filer7ModeHostName).append(this.svmName).append(this.vfiler).append(this.volumeName7Mode).append(this.volumeNameCMode).append(this.zapiCftTransitionStatus).toHashCode();
    }

}
