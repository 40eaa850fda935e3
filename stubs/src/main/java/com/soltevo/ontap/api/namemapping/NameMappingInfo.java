/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code name-mapping-info}.
 */
@Typedef("name-mapping-info")
public class NameMappingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String direction;
    private Integer position;

    @Element("direction")
    @Type("string")
    @Optional
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public NameMappingInfo withDirection(String direction) {
        this.direction = direction;
        return this;
    }

    @Element("position")
    @Type("integer")
    @Optional
    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPosition() {
        return position;
    }

    public NameMappingInfo withPosition(Integer position) {
        this.position = position;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameMappingInfo)) {
            return false;
        }
        NameMappingInfo that = (NameMappingInfo) obj;
        return new EqualsBuilder().
            append(this.direction, that.direction).
            append(this.position, that.position).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.direction).
            append(this.position).
            toHashCode();
    }
}
