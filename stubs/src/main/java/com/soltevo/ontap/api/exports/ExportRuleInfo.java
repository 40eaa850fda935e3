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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code export-rule-info}.
 */
@Typedef("export-rule-info")
public class ExportRuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String anonymousUserId;
    private String clientMatch;
    private String exportChownMode;
    private String exportNtfsUnixSecurityOps;
    private String policyName;
    private List<String> protocol;
    private List<String> roRule;
    private Long ruleIndex;
    private List<String> rwRule;
    private List<String> superUserSecurity;
    private Boolean allowDevIsEnabled;
    private Boolean allowSetUidEnabled;
    private String vserverName;

    @Element("anonymous-user-id")
    @Type("string")
    @Optional
    public void setAnonymousUserId(String anonymousUserId) {
        this.anonymousUserId = anonymousUserId;
    }

    public String getAnonymousUserId() {
        return anonymousUserId;
    }

    public ExportRuleInfo withAnonymousUserId(String anonymousUserId) {
        this.anonymousUserId = anonymousUserId;
        return this;
    }

    @Element("client-match")
    @Type("string")
    @Optional
    public void setClientMatch(String clientMatch) {
        this.clientMatch = clientMatch;
    }

    public String getClientMatch() {
        return clientMatch;
    }

    public ExportRuleInfo withClientMatch(String clientMatch) {
        this.clientMatch = clientMatch;
        return this;
    }

    @Element("export-chown-mode")
    @Type("string")
    @Optional
    public void setExportChownMode(String exportChownMode) {
        this.exportChownMode = exportChownMode;
    }

    public String getExportChownMode() {
        return exportChownMode;
    }

    public ExportRuleInfo withExportChownMode(String exportChownMode) {
        this.exportChownMode = exportChownMode;
        return this;
    }

    @Element("export-ntfs-unix-security-ops")
    @Type("string")
    @Optional
    public void setExportNtfsUnixSecurityOps(String exportNtfsUnixSecurityOps) {
        this.exportNtfsUnixSecurityOps = exportNtfsUnixSecurityOps;
    }

    public String getExportNtfsUnixSecurityOps() {
        return exportNtfsUnixSecurityOps;
    }

    public ExportRuleInfo withExportNtfsUnixSecurityOps(String exportNtfsUnixSecurityOps) {
        this.exportNtfsUnixSecurityOps = exportNtfsUnixSecurityOps;
        return this;
    }

    @Element("policy-name")
    @Type("string")
    @Optional
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public ExportRuleInfo withPolicyName(String policyName) {
        this.policyName = policyName;
        return this;
    }

    @Element("protocol")
    @Type("string[]")
    @Optional
    public void setProtocol(List<String> protocol) {
        this.protocol = protocol;
    }

    public List<String> getProtocol() {
        return protocol;
    }

    public ExportRuleInfo withProtocol(List<String> protocol) {
        this.protocol = protocol;
        return this;
    }

    @Element("ro-rule")
    @Type("string[]")
    @Optional
    public void setRoRule(List<String> roRule) {
        this.roRule = roRule;
    }

    public List<String> getRoRule() {
        return roRule;
    }

    public ExportRuleInfo withRoRule(List<String> roRule) {
        this.roRule = roRule;
        return this;
    }

    @Element("rule-index")
    @Type("integer")
    @Optional
    public void setRuleIndex(Long ruleIndex) {
        this.ruleIndex = ruleIndex;
    }

    public Long getRuleIndex() {
        return ruleIndex;
    }

    public ExportRuleInfo withRuleIndex(Long ruleIndex) {
        this.ruleIndex = ruleIndex;
        return this;
    }

    @Element("rw-rule")
    @Type("string[]")
    @Optional
    public void setRwRule(List<String> rwRule) {
        this.rwRule = rwRule;
    }

    public List<String> getRwRule() {
        return rwRule;
    }

    public ExportRuleInfo withRwRule(List<String> rwRule) {
        this.rwRule = rwRule;
        return this;
    }

    @Element("super-user-security")
    @Type("string[]")
    @Optional
    public void setSuperUserSecurity(List<String> superUserSecurity) {
        this.superUserSecurity = superUserSecurity;
    }

    public List<String> getSuperUserSecurity() {
        return superUserSecurity;
    }

    public ExportRuleInfo withSuperUserSecurity(List<String> superUserSecurity) {
        this.superUserSecurity = superUserSecurity;
        return this;
    }

    @Element("is-allow-dev-is-enabled")
    @Type("boolean")
    @Optional
    public void setAllowDevIsEnabled(Boolean allowDevIsEnabled) {
        this.allowDevIsEnabled = allowDevIsEnabled;
    }

    public Boolean isAllowDevIsEnabled() {
        return allowDevIsEnabled;
    }

    public ExportRuleInfo withAllowDevIsEnabled(Boolean allowDevIsEnabled) {
        this.allowDevIsEnabled = allowDevIsEnabled;
        return this;
    }

    @Element("is-allow-set-uid-enabled")
    @Type("boolean")
    @Optional
    public void setAllowSetUidEnabled(Boolean allowSetUidEnabled) {
        this.allowSetUidEnabled = allowSetUidEnabled;
    }

    public Boolean isAllowSetUidEnabled() {
        return allowSetUidEnabled;
    }

    public ExportRuleInfo withAllowSetUidEnabled(Boolean allowSetUidEnabled) {
        this.allowSetUidEnabled = allowSetUidEnabled;
        return this;
    }

    @Element("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public ExportRuleInfo withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExportRuleInfo)) {
            return false;
        }
        ExportRuleInfo that = (ExportRuleInfo) obj;
        return new EqualsBuilder().
            append(this.anonymousUserId, that.anonymousUserId).
            append(this.clientMatch, that.clientMatch).
            append(this.exportChownMode, that.exportChownMode).
            append(this.exportNtfsUnixSecurityOps, that.exportNtfsUnixSecurityOps).
            append(this.policyName, that.policyName).
            append(this.protocol, that.protocol).
            append(this.roRule, that.roRule).
            append(this.ruleIndex, that.ruleIndex).
            append(this.rwRule, that.rwRule).
            append(this.superUserSecurity, that.superUserSecurity).
            append(this.allowDevIsEnabled, that.allowDevIsEnabled).
            append(this.allowSetUidEnabled, that.allowSetUidEnabled).
            append(this.vserverName, that.vserverName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.anonymousUserId).
            append(this.clientMatch).
            append(this.exportChownMode).
            append(this.exportNtfsUnixSecurityOps).
            append(this.policyName).
            append(this.protocol).
            append(this.roRule).
            append(this.ruleIndex).
            append(this.rwRule).
            append(this.superUserSecurity).
            append(this.allowDevIsEnabled).
            append(this.allowSetUidEnabled).
            append(this.vserverName).
            toHashCode();
    }
}
