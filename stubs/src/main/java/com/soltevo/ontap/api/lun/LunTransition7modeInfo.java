/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code lun-transition-7mode-info}.
 */
@Typedef("lun-transition-7mode-info")
public class LunTransition7modeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String volume;
    private Boolean transitioned;
    private String vserver;

    @Element("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public LunTransition7modeInfo withPath(String path) {
        this.path = path;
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

    public LunTransition7modeInfo withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Element("is-transitioned")
    @Type("boolean")
    @Optional
    public void setTransitioned(Boolean transitioned) {
        this.transitioned = transitioned;
    }

    public Boolean isTransitioned() {
        return transitioned;
    }

    public LunTransition7modeInfo withTransitioned(Boolean transitioned) {
        this.transitioned = transitioned;
        return this;
    }

    @Element("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public LunTransition7modeInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LunTransition7modeInfo)) {
            return false;
        }
        LunTransition7modeInfo that = (LunTransition7modeInfo) obj;
        return new EqualsBuilder().
            append(this.path, that.path).
            append(this.volume, that.volume).
            append(this.transitioned, that.transitioned).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.path).
            append(this.volume).
            append(this.transitioned).
            append(this.vserver).
            toHashCode();
    }
}
