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
 * The ZAPI typedef {@code volume-modify-iter-info}.
 */
@Typedef("volume-modify-iter-info")
public class VolumeModifyIterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long errorCode;
    private String errorMessage;
    private VolumeAttributes volumeKey;

    @Element("error-code")
    @Type("integer")
    @Optional
    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public VolumeModifyIterInfo withErrorCode(Long errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Element("error-message")
    @Type("string")
    @Optional
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public VolumeModifyIterInfo withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @Element("volume-key")
    @Type("volume-attributes")
    @Optional
    public void setVolumeKey(VolumeAttributes volumeKey) {
        this.volumeKey = volumeKey;
    }

    public VolumeAttributes getVolumeKey() {
        return volumeKey;
    }

    public VolumeModifyIterInfo withVolumeKey(VolumeAttributes volumeKey) {
        this.volumeKey = volumeKey;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeModifyIterInfo)) {
            return false;
        }
        VolumeModifyIterInfo that = (VolumeModifyIterInfo) obj;
        return new EqualsBuilder().
            append(this.errorCode, that.errorCode).
            append(this.errorMessage, that.errorMessage).
            append(this.volumeKey, that.volumeKey).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.errorCode).
            append(this.errorMessage).
            append(this.volumeKey).
            toHashCode();
    }
}
