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
 * The ZAPI typedef {@code volume-attributes}.
 */
@Typedef("volume-attributes")
public class VolumeAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private VolumeExportAttributes volumeExportAttributes;
    private VolumeIdAttributes volumeIdAttributes;
    private VolumeSnaplockAttributes volumeSnaplockAttributes;
    private VolumeSpaceAttributes volumeSpaceAttributes;
    private VolumeStateAttributes volumeStateAttributes;
    private VolumeSnapshotAttributes volumeSnapshotAttributes;

    @Element("volume-export-attributes")
    @Type("volume-export-attributes")
    @Optional
    public void setVolumeExportAttributes(VolumeExportAttributes volumeExportAttributes) {
        this.volumeExportAttributes = volumeExportAttributes;
    }

    public VolumeExportAttributes getVolumeExportAttributes() {
        return volumeExportAttributes;
    }

    public VolumeAttributes withVolumeExportAttributes(VolumeExportAttributes volumeExportAttributes) {
        this.volumeExportAttributes = volumeExportAttributes;
        return this;
    }

    @Element("volume-id-attributes")
    @Type("volume-id-attributes")
    @Optional
    public void setVolumeIdAttributes(VolumeIdAttributes volumeIdAttributes) {
        this.volumeIdAttributes = volumeIdAttributes;
    }

    public VolumeIdAttributes getVolumeIdAttributes() {
        return volumeIdAttributes;
    }

    public VolumeAttributes withVolumeIdAttributes(VolumeIdAttributes volumeIdAttributes) {
        this.volumeIdAttributes = volumeIdAttributes;
        return this;
    }

    @Element("volume-snaplock-attributes")
    @Type("volume-snaplock-attributes")
    @Optional
    public void setVolumeSnaplockAttributes(VolumeSnaplockAttributes volumeSnaplockAttributes) {
        this.volumeSnaplockAttributes = volumeSnaplockAttributes;
    }

    public VolumeSnaplockAttributes getVolumeSnaplockAttributes() {
        return volumeSnaplockAttributes;
    }

    public VolumeAttributes withVolumeSnaplockAttributes(VolumeSnaplockAttributes volumeSnaplockAttributes) {
        this.volumeSnaplockAttributes = volumeSnaplockAttributes;
        return this;
    }

    @Element("volume-space-attributes")
    @Type("volume-space-attributes")
    @Optional
    public void setVolumeSpaceAttributes(VolumeSpaceAttributes volumeSpaceAttributes) {
        this.volumeSpaceAttributes = volumeSpaceAttributes;
    }

    public VolumeSpaceAttributes getVolumeSpaceAttributes() {
        return volumeSpaceAttributes;
    }

    public VolumeAttributes withVolumeSpaceAttributes(VolumeSpaceAttributes volumeSpaceAttributes) {
        this.volumeSpaceAttributes = volumeSpaceAttributes;
        return this;
    }

    @Element("volume-state-attributes")
    @Type("volume-state-attributes")
    @Optional
    public void setVolumeStateAttributes(VolumeStateAttributes volumeStateAttributes) {
        this.volumeStateAttributes = volumeStateAttributes;
    }

    public VolumeStateAttributes getVolumeStateAttributes() {
        return volumeStateAttributes;
    }

    public VolumeAttributes withVolumeStateAttributes(VolumeStateAttributes volumeStateAttributes) {
        this.volumeStateAttributes = volumeStateAttributes;
        return this;
    }

    @Element("volume-snapshot-attributes")
    @Type("volume-snapshot-attributes")
    @Optional
    public void setVolumeSnapshotAttributes(VolumeSnapshotAttributes volumeSnapshotAttributes) {
        this.volumeSnapshotAttributes = volumeSnapshotAttributes;
    }

    public VolumeSnapshotAttributes getVolumeSnapshotAttributes() {
        return volumeSnapshotAttributes;
    }

    public VolumeAttributes withVolumeSnapshotAttributes(VolumeSnapshotAttributes volumeSnapshotAttributes) {
        this.volumeSnapshotAttributes = volumeSnapshotAttributes;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeAttributes)) {
            return false;
        }
        VolumeAttributes that = (VolumeAttributes) obj;
        return new EqualsBuilder().
            append(this.volumeExportAttributes, that.volumeExportAttributes).
            append(this.volumeIdAttributes, that.volumeIdAttributes).
            append(this.volumeSnaplockAttributes, that.volumeSnaplockAttributes).
            append(this.volumeSpaceAttributes, that.volumeSpaceAttributes).
            append(this.volumeStateAttributes, that.volumeStateAttributes).
            append(this.volumeSnapshotAttributes, that.volumeSnapshotAttributes).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.volumeExportAttributes).
            append(this.volumeIdAttributes).
            append(this.volumeSnaplockAttributes).
            append(this.volumeSpaceAttributes).
            append(this.volumeStateAttributes).
            append(this.volumeSnapshotAttributes).
            toHashCode();
    }
}
