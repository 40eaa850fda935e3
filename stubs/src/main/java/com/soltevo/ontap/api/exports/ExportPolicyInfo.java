/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.exports;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code export-policy-info}.
 */
@Typedef("export-policy-info")
public class ExportPolicyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String policyName;

    @Element("policy-name")
    @Type("string")
    @Optional
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public ExportPolicyInfo withPolicyName(String policyName) {
        this.policyName = policyName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExportPolicyInfo)) {
            return false;
        }
        ExportPolicyInfo that = (ExportPolicyInfo) obj;
        return new EqualsBuilder().
            append(this.policyName, that.policyName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.policyName).
            toHashCode();
    }
}
