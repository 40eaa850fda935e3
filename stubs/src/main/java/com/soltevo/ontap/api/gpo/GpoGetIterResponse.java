/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.gpo;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code gpo-get-iter}.
 */
@Api("gpo-get-iter")
public class GpoGetIterResponse implements APIResponse<GpoGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<GpoConfig> attributesList;

    @Output("attributes-list")
    @Type("gpo-config[]")
    @Optional
    public void setAttributesList(List<GpoConfig> attributesList) {
        this.attributesList = attributesList;
    }

    public List<GpoConfig> getAttributesList() {
        return attributesList;
    }

    public GpoGetIterResponse withAttributesList(List<GpoConfig> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
