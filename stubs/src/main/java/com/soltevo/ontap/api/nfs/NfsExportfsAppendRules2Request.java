/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code nfs-exportfs-append-rules-2}.
 */
@Api("nfs-exportfs-append-rules-2")
public class NfsExportfsAppendRules2Request implements APIRequest<NfsExportfsAppendRules2Response>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExportsRuleInfo2> rules;

    @Input("rules")
    @Type("exports-rule-info-2[]")
    @Optional
    public void setRules(List<ExportsRuleInfo2> rules) {
        this.rules = rules;
    }

    public List<ExportsRuleInfo2> getRules() {
        return rules;
    }

    public NfsExportfsAppendRules2Request withRules(List<ExportsRuleInfo2> rules) {
        this.rules = rules;
        return this;
    }
}
