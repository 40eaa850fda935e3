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
 * The ZAPI typedef {@code volume-state-attributes}.
 */
@Typedef("volume-state-attributes")
public class VolumeStateAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;

    @Element("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public VolumeStateAttributes withState(String state) {
        this.state = state;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeStateAttributes)) {
            return false;
        }
        VolumeStateAttributes that = (VolumeStateAttributes) obj;
        return new EqualsBuilder().
            append(this.state, that.state).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.state).
            toHashCode();
    }
}
