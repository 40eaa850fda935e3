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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code exports-rule-info-2}.
 */
@Typedef("exports-rule-info-2")
public class ExportsRuleInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actualPathname;
    private String pathname;
    private List<SecurityRuleInfo> securityRules;

    @Element("actual-pathname")
    @Type("string")
    @Optional
    public void setActualPathname(String actualPathname) {
        this.actualPathname = actualPathname;
    }

    public String getActualPathname() {
        return actualPathname;
    }

    public ExportsRuleInfo2 withActualPathname(String actualPathname) {
        this.actualPathname = actualPathname;
        return this;
    }

    @Element("pathname")
    @Type("string")
    @Optional
    public void setPathname(String pathname) {
        this.pathname = pathname;
    }

    public String getPathname() {
        return pathname;
    }

    public ExportsRuleInfo2 withPathname(String pathname) {
        this.pathname = pathname;
        return this;
    }

    @Element("security-rules")
    @Type("security-rule-info[]")
    @Optional
    public void setSecurityRules(List<SecurityRuleInfo> securityRules) {
        this.securityRules = securityRules;
    }

    public List<SecurityRuleInfo> getSecurityRules() {
        return securityRules;
    }

    public ExportsRuleInfo2 withSecurityRules(List<SecurityRuleInfo> securityRules) {
        this.securityRules = securityRules;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExportsRuleInfo2)) {
            return false;
        }
        ExportsRuleInfo2 that = (ExportsRuleInfo2) obj;
        return new EqualsBuilder().
            append(this.actualPathname, that.actualPathname).
            append(this.pathname, that.pathname).
            append(this.securityRules, that.securityRules).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.actualPathname).
            append(this.pathname).
            append(this.securityRules).
            toHashCode();
    }
}
