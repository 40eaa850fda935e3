/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-outage-info}.
 */
@Typedef("disk-outage-info")
public class DiskOutageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String reason;

    @Element("reason")
    @Type("string")
    @Optional
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public DiskOutageInfo withReason(String reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskOutageInfo)) {
            return false;
        }
        DiskOutageInfo that = (DiskOutageInfo) obj;
        return new EqualsBuilder().
            append(this.reason, that.reason).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.reason).
            toHashCode();
    }
}
