/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code cifs-domain-preferred-dc-add}.
 */
@Api("cifs-domain-preferred-dc-add")
public class CifsDomainPreferredDcAddRequest implements APIRequest<CifsDomainPreferredDcAddResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String domain;
    private List<String> preferredDc;

    @Input("domain")
    @Type("string")
    @Optional
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public CifsDomainPreferredDcAddRequest withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    @Input("preferred-dc")
    @Type("string[]")
    @Optional
    public void setPreferredDc(List<String> preferredDc) {
        this.preferredDc = preferredDc;
    }

    public List<String> getPreferredDc() {
        return preferredDc;
    }

    public CifsDomainPreferredDcAddRequest withPreferredDc(List<String> preferredDc) {
        this.preferredDc = preferredDc;
        return this;
    }
}
