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
 * The ZAPI typedef {@code volume-export-attributes}.
 */
@Typedef("volume-export-attributes")
public class VolumeExportAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String policy;

    @Element("policy")
    @Type("string")
    @Optional
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public VolumeExportAttributes withPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeExportAttributes)) {
            return false;
        }
        VolumeExportAttributes that = (VolumeExportAttributes) obj;
        return new EqualsBuilder().
            append(this.policy, that.policy).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.policy).
            toHashCode();
    }
}
