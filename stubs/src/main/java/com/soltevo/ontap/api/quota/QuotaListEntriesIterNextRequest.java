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
 * Request of the ZAPI {@code quota-list-entries-iter-next}.
 */
@Api("quota-list-entries-iter-next")
public class QuotaListEntriesIterNextRequest implements APIRequest<QuotaListEntriesIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer maximum;
    private String tag;

    @Input("maximum")
    @Type("integer")
    @Optional
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public QuotaListEntriesIterNextRequest withMaximum(Integer maximum) {
        this.maximum = maximum;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public QuotaListEntriesIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
