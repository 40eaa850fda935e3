/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code cifs-server-get-iter}.
 */
@Api("cifs-server-get-iter")
public class CifsServerGetIterResponse implements APIResponse<CifsServerGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsServerConfig> attributesList;

    @Output("attributes-list")
    @Type("cifs-server-config[]")
    @Optional
    public void setAttributesList(List<CifsServerConfig> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsServerConfig> getAttributesList() {
        return attributesList;
    }

    public CifsServerGetIterResponse withAttributesList(List<CifsServerConfig> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
