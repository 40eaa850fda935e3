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
 * The ZAPI typedef {@code snapmirror-connection-info}.
 */
@Typedef("snapmirror-connection-info")
public class SnapmirrorConnectionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private AddressPair addressPair1;
    private AddressPair addressPair2;
    private String name;
    private String mode;

    @Element("address-pair-1")
    @Type("address-pair")
    @Optional
    public void setAddressPair1(AddressPair addressPair1) {
        this.addressPair1 = addressPair1;
    }

    public AddressPair getAddressPair1() {
        return addressPair1;
    }

    public SnapmirrorConnectionInfo withAddressPair1(AddressPair addressPair1) {
        this.addressPair1 = addressPair1;
        return this;
    }

    @Element("address-pair-2")
    @Type("address-pair")
    @Optional
    public void setAddressPair2(AddressPair addressPair2) {
        this.addressPair2 = addressPair2;
    }

    public AddressPair getAddressPair2() {
        return addressPair2;
    }

    public SnapmirrorConnectionInfo withAddressPair2(AddressPair addressPair2) {
        this.addressPair2 = addressPair2;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SnapmirrorConnectionInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("mode")
    @Type("string")
    @Optional
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public SnapmirrorConnectionInfo withMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorConnectionInfo)) {
            return false;
        }
        SnapmirrorConnectionInfo that = (SnapmirrorConnectionInfo) obj;
        return new EqualsBuilder().
            append(this.addressPair1, that.addressPair1).
            append(this.addressPair2, that.addressPair2).
            append(this.name, that.name).
            append(this.mode, that.mode).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.addressPair1).
            append(this.addressPair2).
            append(this.name).
            append(this.mode).
            toHashCode();
    }
}
