/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code ses-generic-info}.
 */
@Typedef("ses-generic-info")
public class SesGenericInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sesProductId;

    @Element("ses-product-id")
    @Type("string")
    @Optional
    public void setSesProductId(String sesProductId) {
        this.sesProductId = sesProductId;
    }

    public String getSesProductId() {
        return sesProductId;
    }

    public SesGenericInfo withSesProductId(String sesProductId) {
        this.sesProductId = sesProductId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SesGenericInfo)) {
            return false;
        }
        SesGenericInfo that = (SesGenericInfo) obj;
        return new EqualsBuilder().
            append(this.sesProductId, that.sesProductId).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.sesProductId).
            toHashCode();
    }
}
