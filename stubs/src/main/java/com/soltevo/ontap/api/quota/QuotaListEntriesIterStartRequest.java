/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code quota-list-entries-iter-start}.
 */
@Api("quota-list-entries-iter-start")
public class QuotaListEntriesIterStartRequest implements APIRequest<QuotaListEntriesIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean includeOutputEntry;

    @Input("include-output-entry")
    @Type("boolean")
    @Optional
    public void setIncludeOutputEntry(Boolean includeOutputEntry) {
        this.includeOutputEntry = includeOutputEntry;
    }

    public Boolean getIncludeOutputEntry() {
        return includeOutputEntry;
    }

    public QuotaListEntriesIterStartRequest withIncludeOutputEntry(Boolean includeOutputEntry) {
        this.includeOutputEntry = includeOutputEntry;
        return this;
    }
}
