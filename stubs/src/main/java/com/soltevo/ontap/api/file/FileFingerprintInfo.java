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

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code file-fingerprint-info}.
 */
@Typedef("file-fingerprint-info")
public class FileFingerprintInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataFingerprint;
    private String fileType;
    private String metadataFingerprint;

    @Element("data-fingerprint")
    @Type("string")
    @Optional
    public void setDataFingerprint(String dataFingerprint) {
        this.dataFingerprint = dataFingerprint;
    }

    public String getDataFingerprint() {
        return dataFingerprint;
    }

    public FileFingerprintInfo withDataFingerprint(String dataFingerprint) {
        this.dataFingerprint = dataFingerprint;
        return this;
    }

    @Element("file-type")
    @Type("string")
    @Optional
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public FileFingerprintInfo withFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    @Element("metadata-fingerprint")
    @Type("string")
    @Optional
    public void setMetadataFingerprint(String metadataFingerprint) {
        this.metadataFingerprint = metadataFingerprint;
    }

    public String getMetadataFingerprint() {
        return metadataFingerprint;
    }

    public FileFingerprintInfo withMetadataFingerprint(String metadataFingerprint) {
        this.metadataFingerprint = metadataFingerprint;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FileFingerprintInfo)) {
            return false;
        }
        FileFingerprintInfo that = (FileFingerprintInfo) obj;
        return new EqualsBuilder().
            append(this.dataFingerprint, that.dataFingerprint).
            append(this.fileType, that.fileType).
            append(this.metadataFingerprint, that.metadataFingerprint).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.dataFingerprint).
            append(this.fileType).
            append(this.metadataFingerprint).
            toHashCode();
    }
}
