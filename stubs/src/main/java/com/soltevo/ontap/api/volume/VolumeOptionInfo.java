/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code volume-option-info}.
 */
@Typedef("volume-option-info")
public class VolumeOptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VolumeOptionInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("value")
    @Type("string")
    @Optional
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public VolumeOptionInfo withValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeOptionInfo)) {
            return false;
        }
        VolumeOptionInfo that = (VolumeOptionInfo) obj;
        return new EqualsBuilder().
            append(this.name, that.name).
            append(this.value, that.value).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.name).
            append(this.value).
            toHashCode();
    }
}
