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
 * The ZAPI typedef {@code address-pair}.
 */
@Typedef("address-pair")
public class AddressPair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationAddr;
    private String sourceAddr;

    @Element("destination-addr")
    @Type("string")
    @Optional
    public void setDestinationAddr(String destinationAddr) {
        this.destinationAddr = destinationAddr;
    }

    public String getDestinationAddr() {
        return destinationAddr;
    }

    public AddressPair withDestinationAddr(String destinationAddr) {
        this.destinationAddr = destinationAddr;
        return this;
    }

    @Element("source-addr")
    @Type("string")
    @Optional
    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public AddressPair withSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AddressPair)) {
            return false;
        }
        AddressPair that = (AddressPair) obj;
        return new EqualsBuilder().
            append(this.destinationAddr, that.destinationAddr).
            append(this.sourceAddr, that.sourceAddr).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.destinationAddr).
            append(this.sourceAddr).
            toHashCode();
    }
}
