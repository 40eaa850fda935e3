/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.registry;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code registry-pair}.
 */
@Typedef("registry-pair")
public class RegistryPair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String registryKey;
    private String registryValue;

    @Element("registry-key")
    @Type("string")
    @Optional
    public void setRegistryKey(String registryKey) {
        this.registryKey = registryKey;
    }

    public String getRegistryKey() {
        return registryKey;
    }

    public RegistryPair withRegistryKey(String registryKey) {
        this.registryKey = registryKey;
        return this;
    }

    @Element("registry-value")
    @Type("string")
    @Optional
    public void setRegistryValue(String registryValue) {
        this.registryValue = registryValue;
    }

    public String getRegistryValue() {
        return registryValue;
    }

    public RegistryPair withRegistryValue(String registryValue) {
        this.registryValue = registryValue;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RegistryPair)) {
            return false;
        }
        RegistryPair that = (RegistryPair) obj;
        return new EqualsBuilder().
            append(this.registryKey, that.registryKey).
            append(this.registryValue, that.registryValue).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.registryKey).
            append(this.registryValue).
            toHashCode();
    }
}
