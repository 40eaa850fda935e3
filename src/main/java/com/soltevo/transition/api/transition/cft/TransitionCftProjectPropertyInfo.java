package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-project-property-info" typedef: one property of a copy-free transition
 * project, per SVM.
 */
@Typedef("transition-cft-project-property-info")
public class TransitionCftProjectPropertyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String propertyName;

    private String propertyValue;

    private String svmName;

    public TransitionCftProjectPropertyInfo() {
    }

    /**
     * Name of the property.
     */
    @Element("property-name")
    @Type("string")
    @Optional
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public TransitionCftProjectPropertyInfo withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * Value of the property.
     */
    @Element("property-value")
    @Type("string")
    @Optional
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return this.propertyValue;
    }

    public TransitionCftProjectPropertyInfo withPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
        return this;
    }

    /**
     * Name of the SVM the property is set for.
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

    /**
     * Fluent setter for the SVM name. It returns this, so calls chain on one instance.
     */
    public TransitionCftProjectPropertyInfo withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftProjectPropertyInfo)) {
            return false;
        }
        TransitionCftProjectPropertyInfo that = ((TransitionCftProjectPropertyInfo) obj);
        // All three fields count, so the same property name and value on two SVMs are two unequal
        // records. A null on both sides matches.
        return new EqualsBuilder().append(this.propertyName, that.propertyName).append(this.propertyValue, that.propertyValue).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Same three fields as equals. Adding a field to one but not the other breaks use in
        // hash-based collections.
        return new HashCodeBuilder().append(this.propertyName).append(this.propertyValue).append(this.svmName).toHashCode();
    }

}
