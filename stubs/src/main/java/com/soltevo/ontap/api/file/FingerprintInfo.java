/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code fingerprint-info}.
 */
@Typedef("fingerprint-info")
public class FingerprintInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FileFingerprintInfo> metadataFiles;

    @Element("metadata-files")
    @Type("file-fingerprint-info[]")
    @Optional
    public void setMetadataFiles(List<FileFingerprintInfo> metadataFiles) {
        this.metadataFiles = metadataFiles;
    }

    public List<FileFingerprintInfo> getMetadataFiles() {
        return metadataFiles;
    }

    public FingerprintInfo withMetadataFiles(List<FileFingerprintInfo> metadataFiles) {
        this.metadataFiles = metadataFiles;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FingerprintInfo)) {
            return false;
        }
        FingerprintInfo that = (FingerprintInfo) obj;
        return new EqualsBuilder().
            append(this.metadataFiles, that.metadataFiles).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.metadataFiles).
            toHashCode();
    }
}
