/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.gpo;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code gpo-config}.
 */
@Typedef("gpo-config")
public class GpoConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean gpoEnabled;

    @Element("is-gpo-enabled")
    @Type("boolean")
    @Optional
    public void setGpoEnabled(Boolean gpoEnabled) {
        this.gpoEnabled = gpoEnabled;
    }

    public Boolean isGpoEnabled() {
        return gpoEnabled;
    }

    public GpoConfig withGpoEnabled(Boolean gpoEnabled) {
        this.gpoEnabled = gpoEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GpoConfig)) {
            return false;
        }
        GpoConfig that = (GpoConfig) obj;
        return new EqualsBuilder().
            append(this.gpoEnabled, that.gpoEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.gpoEnabled).
            toHashCode();
    }
}
