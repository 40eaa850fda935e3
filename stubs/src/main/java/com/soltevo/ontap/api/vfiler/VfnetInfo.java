/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vfiler;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vfnet-info}.
 */
@Typedef("vfnet-info")
public class VfnetInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ipaddress;

    @Element("ipaddress")
    @Type("string")
    @Optional
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public VfnetInfo withIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VfnetInfo)) {
            return false;
        }
        VfnetInfo that = (VfnetInfo) obj;
        return new EqualsBuilder().
            append(this.ipaddress, that.ipaddress).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ipaddress).
            toHashCode();
    }
}
