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

/**
 * Request of the ZAPI {@code cifs-server-get-iter}.
 */
@Api("cifs-server-get-iter")
public class CifsServerGetIterRequest implements APIRequest<CifsServerGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private CifsServerConfig query;

    @Input("query")
    @Type("cifs-server-config")
    @Optional
    public void setQuery(CifsServerConfig query) {
        this.query = query;
    }

    public CifsServerConfig getQuery() {
        return query;
    }

    public CifsServerGetIterRequest withQuery(CifsServerConfig query) {
        this.query = query;
        return this;
    }
}
