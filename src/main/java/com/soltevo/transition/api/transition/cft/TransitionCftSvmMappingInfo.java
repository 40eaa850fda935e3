package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-svm-mapping-info" typedef: one 7-Mode vFiler unit and the SVM it is
 * mapped to.
 */
@Typedef("transition-cft-svm-mapping-info")
public class TransitionCftSvmMappingInfo implements Serializable {

    /**
     * Declared explicitly so instances serialized before a field is added still read back, with
     * the new field left null.
     */
    private static final long serialVersionUID = 1L;

    private String filer7ModeHostName;

    private String svmName;

    private String svmType;

    private String vfilerName;

    public TransitionCftSvmMappingInfo() {
    }

    /**
     * Host name or IP address of the 7-Mode controller.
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

    public TransitionCftSvmMappingInfo withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
        return this;
    }

    /**
     * Name of the target SVM.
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

    public TransitionCftSvmMappingInfo withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    /**
     * Type of the SVM mapping (new or existing SVM).
     */
    @Element("svm-type")
    @Type("string")
    @Optional
    public void setSvmType(String svmType) {
        this.svmType = svmType;
    }

    public String getSvmType() {
        return this.svmType;
    }

    public TransitionCftSvmMappingInfo withSvmType(String svmType) {
        this.svmType = svmType;
        return this;
    }

    /**
     * Name of the 7-Mode vFiler unit.
     */
    @Element("vfiler-name")
    @Type("string")
    @Optional
    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

    public String getVfilerName() {
        return this.vfilerName;
    }

    public TransitionCftSvmMappingInfo withVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftSvmMappingInfo)) {
            return false;
        }
        TransitionCftSvmMappingInfo that = ((TransitionCftSvmMappingInfo) obj);
        // All four fields take part and are compared null-safely, so two records with the same
        // fields null are equal. hashCode must append exactly these fields.
        return new EqualsBuilder().append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.svmName, that.svmName).append(this.svmType, that.svmType).append(this.vfilerName, that.vfilerName).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, and the append order fixes the value. With all four null
        // the result is 17 × 37^4 = 31860737.
        return new HashCodeBuilder().append(this.filer7ModeHostName).append(this.svmName).append(this.svmType).append(this.vfilerName).toHashCode();
    }

}
