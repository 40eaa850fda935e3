/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code system-version-tuple}.
 */
@Typedef("system-version-tuple")
public class SystemVersionTuple implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long generation;
    private Long major;
    private Long minor;

    @Element("generation")
    @Type("integer")
    @Optional
    public void setGeneration(Long generation) {
        this.generation = generation;
    }

    public Long getGeneration() {
        return generation;
    }

    public SystemVersionTuple withGeneration(Long generation) {
        this.generation = generation;
        return this;
    }

    @Element("major")
    @Type("integer")
    @Optional
    public void setMajor(Long major) {
        this.major = major;
    }

    public Long getMajor() {
        return major;
    }

    public SystemVersionTuple withMajor(Long major) {
        this.major = major;
        return this;
    }

    @Element("minor")
    @Type("integer")
    @Optional
    public void setMinor(Long minor) {
        this.minor = minor;
    }

    public Long getMinor() {
        return minor;
    }

    public SystemVersionTuple withMinor(Long minor) {
        this.minor = minor;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SystemVersionTuple)) {
            return false;
        }
        SystemVersionTuple that = (SystemVersionTuple) obj;
        return new EqualsBuilder().
            append(this.generation, that.generation).
            append(this.major, that.major).
            append(this.minor, that.minor).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.generation).
            append(this.major).
            append(this.minor).
            toHashCode();
    }
}
