/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.licensev2;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code license-v2-info}.
 */
@Typedef("license-v2-info")
public class LicenseV2Info implements Serializable {

    private static final long serialVersionUID = 1L;

    private String zapiPackage;

    @Element("zapi-package")
    @Type("string")
    @Optional
    public void setZapiPackage(String zapiPackage) {
        this.zapiPackage = zapiPackage;
    }

    public String getZapiPackage() {
        return zapiPackage;
    }

    public LicenseV2Info withZapiPackage(String zapiPackage) {
        this.zapiPackage = zapiPackage;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LicenseV2Info)) {
            return false;
        }
        LicenseV2Info that = (LicenseV2Info) obj;
        return new EqualsBuilder().
            append(this.zapiPackage, that.zapiPackage).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.zapiPackage).
            toHashCode();
    }
}
