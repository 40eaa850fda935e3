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
 * The ZAPI typedef {@code compression-info}.
 */
@Typedef("compression-info")
public class CompressionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String compressionEnabled;

    @Element("compression-enabled")
    @Type("string")
    @Optional
    public void setCompressionEnabled(String compressionEnabled) {
        this.compressionEnabled = compressionEnabled;
    }

    public String getCompressionEnabled() {
        return compressionEnabled;
    }

    public CompressionInfo withCompressionEnabled(String compressionEnabled) {
        this.compressionEnabled = compressionEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompressionInfo)) {
            return false;
        }
        CompressionInfo that = (CompressionInfo) obj;
        return new EqualsBuilder().
            append(this.compressionEnabled, that.compressionEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.compressionEnabled).
            toHashCode();
    }
}
