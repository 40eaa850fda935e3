/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fileserviceaudit;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code fileservice-audit-config}.
 */
@Typedef("fileservice-audit-config")
public class FileserviceAuditConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean enabled;

    @Element("is-enabled")
    @Type("boolean")
    @Optional
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public FileserviceAuditConfig withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FileserviceAuditConfig)) {
            return false;
        }
        FileserviceAuditConfig that = (FileserviceAuditConfig) obj;
        return new EqualsBuilder().
            append(this.enabled, that.enabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.enabled).
            toHashCode();
    }
}
