/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code snapmirror-error}.
 */
@Typedef("snapmirror-error")
public class SnapmirrorError implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer errno;
    private String reason;

    @Element("errno")
    @Type("integer")
    @Optional
    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    public Integer getErrno() {
        return errno;
    }

    public SnapmirrorError withErrno(Integer errno) {
        this.errno = errno;
        return this;
    }

    @Element("reason")
    @Type("string")
    @Optional
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public SnapmirrorError withReason(String reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorError)) {
            return false;
        }
        SnapmirrorError that = (SnapmirrorError) obj;
        return new EqualsBuilder().
            append(this.errno, that.errno).
            append(this.reason, that.reason).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.errno).
            append(this.reason).
            toHashCode();
    }
}
