/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code nfs-exportfs-list-rules-2}.
 */
@Api("nfs-exportfs-list-rules-2")
public class NfsExportfsListRules2Response implements APIResponse<NfsExportfsListRules2Request>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExportsRuleInfo2> rules;

    @Output("rules")
    @Type("exports-rule-info-2[]")
    @Optional
    public void setRules(List<ExportsRuleInfo2> rules) {
        this.rules = rules;
    }

    public List<ExportsRuleInfo2> getRules() {
        return rules;
    }

    public NfsExportfsListRules2Response withRules(List<ExportsRuleInfo2> rules) {
        this.rules = rules;
        return this;
    }
}
