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
 * The ZAPI typedef {@code volume-space-attributes}.
 */
@Typedef("volume-space-attributes")
public class VolumeSpaceAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long size;
    private Long sizeAvailable;
    private Boolean filesysSizeFixed;
    private String spaceGuarantee;
    private Boolean spaceGuaranteeEnabled;

    @Element("size")
    @Type("integer")
    @Optional
    public void setSize(Long size) {
        this.size = size;
    }

    public Long getSize() {
        return size;
    }

    public VolumeSpaceAttributes withSize(Long size) {
        this.size = size;
        return this;
    }

    @Element("size-available")
    @Type("integer")
    @Optional
    public void setSizeAvailable(Long sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public Long getSizeAvailable() {
        return sizeAvailable;
    }

    public VolumeSpaceAttributes withSizeAvailable(Long sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
        return this;
    }

    @Element("filesys-size-fixed")
    @Type("boolean")
    @Optional
    public void setFilesysSizeFixed(Boolean filesysSizeFixed) {
        this.filesysSizeFixed = filesysSizeFixed;
    }

    public Boolean getFilesysSizeFixed() {
        return filesysSizeFixed;
    }

    public VolumeSpaceAttributes withFilesysSizeFixed(Boolean filesysSizeFixed) {
        this.filesysSizeFixed = filesysSizeFixed;
        return this;
    }

    @Element("space-guarantee")
    @Type("string")
    @Optional
    public void setSpaceGuarantee(String spaceGuarantee) {
        this.spaceGuarantee = spaceGuarantee;
    }

    public String getSpaceGuarantee() {
        return spaceGuarantee;
    }

    public VolumeSpaceAttributes withSpaceGuarantee(String spaceGuarantee) {
        this.spaceGuarantee = spaceGuarantee;
        return this;
    }

    @Element("space-guarantee-enabled")
    @Type("boolean")
    @Optional
    public void setSpaceGuaranteeEnabled(Boolean spaceGuaranteeEnabled) {
        this.spaceGuaranteeEnabled = spaceGuaranteeEnabled;
    }

    public Boolean getSpaceGuaranteeEnabled() {
        return spaceGuaranteeEnabled;
    }

    public VolumeSpaceAttributes withSpaceGuaranteeEnabled(Boolean spaceGuaranteeEnabled) {
        this.spaceGuaranteeEnabled = spaceGuaranteeEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeSpaceAttributes)) {
            return false;
        }
        VolumeSpaceAttributes that = (VolumeSpaceAttributes) obj;
        return new EqualsBuilder().
            append(this.size, that.size).
            append(this.sizeAvailable, that.sizeAvailable).
            append(this.filesysSizeFixed, that.filesysSizeFixed).
            append(this.spaceGuarantee, that.spaceGuarantee).
            append(this.spaceGuaranteeEnabled, that.spaceGuaranteeEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.size).
            append(this.sizeAvailable).
            append(this.filesysSizeFixed).
            append(this.spaceGuarantee).
            append(this.spaceGuaranteeEnabled).
            toHashCode();
    }
}
