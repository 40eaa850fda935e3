/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.exports;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request of the ZAPI {@code export-rule-create}.
 */
@Api("export-rule-create")
public class ExportRuleCreateRequest implements APIRequest<ExportRuleCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean allowDevIsEnabled;
    private Boolean allowSetUidEnabled;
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

    @Input("allow-dev-is-enabled")
    @Type("boolean")
    @Optional
    public void setAllowDevIsEnabled(Boolean allowDevIsEnabled) {
        this.allowDevIsEnabled = allowDevIsEnabled;
    }

    public Boolean getAllowDevIsEnabled() {
        return allowDevIsEnabled;
    }

    public ExportRuleCreateRequest withAllowDevIsEnabled(Boolean allowDevIsEnabled) {
        this.allowDevIsEnabled = allowDevIsEnabled;
        return this;
    }

    @Input("allow-set-uid-enabled")
    @Type("boolean")
    @Optional
    public void setAllowSetUidEnabled(Boolean allowSetUidEnabled) {
        this.allowSetUidEnabled = allowSetUidEnabled;
    }

    public Boolean getAllowSetUidEnabled() {
        return allowSetUidEnabled;
    }

    public ExportRuleCreateRequest withAllowSetUidEnabled(Boolean allowSetUidEnabled) {
        this.allowSetUidEnabled = allowSetUidEnabled;
        return this;
    }

    @Input("anonymous-user-id")
    @Type("string")
    @Optional
    public void setAnonymousUserId(String anonymousUserId) {
        this.anonymousUserId = anonymousUserId;
    }

    public String getAnonymousUserId() {
        return anonymousUserId;
    }

    public ExportRuleCreateRequest withAnonymousUserId(String anonymousUserId) {
        this.anonymousUserId = anonymousUserId;
        return this;
    }

    @Input("client-match")
    @Type("string")
    @Optional
    public void setClientMatch(String clientMatch) {
        this.clientMatch = clientMatch;
    }

    public String getClientMatch() {
        return clientMatch;
    }

    public ExportRuleCreateRequest withClientMatch(String clientMatch) {
        this.clientMatch = clientMatch;
        return this;
    }

    @Input("export-chown-mode")
    @Type("string")
    @Optional
    public void setExportChownMode(String exportChownMode) {
        this.exportChownMode = exportChownMode;
    }

    public String getExportChownMode() {
        return exportChownMode;
    }

    public ExportRuleCreateRequest withExportChownMode(String exportChownMode) {
        this.exportChownMode = exportChownMode;
        return this;
    }

    @Input("export-ntfs-unix-security-ops")
    @Type("string")
    @Optional
    public void setExportNtfsUnixSecurityOps(String exportNtfsUnixSecurityOps) {
        this.exportNtfsUnixSecurityOps = exportNtfsUnixSecurityOps;
    }

    public String getExportNtfsUnixSecurityOps() {
        return exportNtfsUnixSecurityOps;
    }

    public ExportRuleCreateRequest withExportNtfsUnixSecurityOps(String exportNtfsUnixSecurityOps) {
        this.exportNtfsUnixSecurityOps = exportNtfsUnixSecurityOps;
        return this;
    }

    @Input("policy-name")
    @Type("string")
    @Optional
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public ExportRuleCreateRequest withPolicyName(String policyName) {
        this.policyName = policyName;
        return this;
    }

    @Input("protocol")
    @Type("string[]")
    @Optional
    public void setProtocol(List<String> protocol) {
        this.protocol = protocol;
    }

    public List<String> getProtocol() {
        return protocol;
    }

    public ExportRuleCreateRequest withProtocol(List<String> protocol) {
        this.protocol = protocol;
        return this;
    }

    public ExportRuleCreateRequest withProtocol(String... protocol) {
        this.protocol = new ArrayList<String>(Arrays.asList(protocol));
        return this;
    }

    @Input("ro-rule")
    @Type("string[]")
    @Optional
    public void setRoRule(List<String> roRule) {
        this.roRule = roRule;
    }

    public List<String> getRoRule() {
        return roRule;
    }

    public ExportRuleCreateRequest withRoRule(List<String> roRule) {
        this.roRule = roRule;
        return this;
    }

    public ExportRuleCreateRequest withRoRule(String... roRule) {
        this.roRule = new ArrayList<String>(Arrays.asList(roRule));
        return this;
    }

    @Input("rule-index")
    @Type("integer")
    @Optional
    public void setRuleIndex(Long ruleIndex) {
        this.ruleIndex = ruleIndex;
    }

    public Long getRuleIndex() {
        return ruleIndex;
    }

    public ExportRuleCreateRequest withRuleIndex(Long ruleIndex) {
        this.ruleIndex = ruleIndex;
        return this;
    }

    @Input("rw-rule")
    @Type("string[]")
    @Optional
    public void setRwRule(List<String> rwRule) {
        this.rwRule = rwRule;
    }

    public List<String> getRwRule() {
        return rwRule;
    }

    public ExportRuleCreateRequest withRwRule(List<String> rwRule) {
        this.rwRule = rwRule;
        return this;
    }

    public ExportRuleCreateRequest withRwRule(String... rwRule) {
        this.rwRule = new ArrayList<String>(Arrays.asList(rwRule));
        return this;
    }

    @Input("super-user-security")
    @Type("string[]")
    @Optional
    public void setSuperUserSecurity(List<String> superUserSecurity) {
        this.superUserSecurity = superUserSecurity;
    }

    public List<String> getSuperUserSecurity() {
        return superUserSecurity;
    }

    public ExportRuleCreateRequest withSuperUserSecurity(List<String> superUserSecurity) {
        this.superUserSecurity = superUserSecurity;
        return this;
    }

    public ExportRuleCreateRequest withSuperUserSecurity(String... superUserSecurity) {
        this.superUserSecurity = new ArrayList<String>(Arrays.asList(superUserSecurity));
        return this;
    }
}
