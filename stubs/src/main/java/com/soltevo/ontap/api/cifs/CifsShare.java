/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cifs-share}.
 */
@Typedef("cifs-share")
public class CifsShare implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String shareName;
    private String volume;

    @Element("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CifsShare withPath(String path) {
        this.path = path;
        return this;
    }

    @Element("share-name")
    @Type("string")
    @Optional
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }

    public CifsShare withShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @Element("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public CifsShare withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsShare)) {
            return false;
        }
        CifsShare that = (CifsShare) obj;
        return new EqualsBuilder().
            append(this.path, that.path).
            append(this.shareName, that.shareName).
            append(this.volume, that.volume).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.path).
            append(this.shareName).
            append(this.volume).
            toHashCode();
    }
}
