/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code sec-flavor-info}.
 */
@Typedef("sec-flavor-info")
public class SecFlavorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flavor;

    @Element("flavor")
    @Type("string")
    @Optional
    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getFlavor() {
        return flavor;
    }

    public SecFlavorInfo withFlavor(String flavor) {
        this.flavor = flavor;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecFlavorInfo)) {
            return false;
        }
        SecFlavorInfo that = (SecFlavorInfo) obj;
        return new EqualsBuilder().
            append(this.flavor, that.flavor).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.flavor).
            toHashCode();
    }
}
