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
 * The ZAPI typedef {@code volume-snapshot-attributes}.
 */
@Typedef("volume-snapshot-attributes")
public class VolumeSnapshotAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String snapshotPolicy;

    @Element("snapshot-policy")
    @Type("string")
    @Optional
    public void setSnapshotPolicy(String snapshotPolicy) {
        this.snapshotPolicy = snapshotPolicy;
    }

    public String getSnapshotPolicy() {
        return snapshotPolicy;
    }

    public VolumeSnapshotAttributes withSnapshotPolicy(String snapshotPolicy) {
        this.snapshotPolicy = snapshotPolicy;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeSnapshotAttributes)) {
            return false;
        }
        VolumeSnapshotAttributes that = (VolumeSnapshotAttributes) obj;
        return new EqualsBuilder().
            append(this.snapshotPolicy, that.snapshotPolicy).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.snapshotPolicy).
            toHashCode();
    }
}
