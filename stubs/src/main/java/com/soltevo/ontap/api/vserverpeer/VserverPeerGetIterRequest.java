/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeer;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vserver-peer-get-iter}.
 */
@Api("vserver-peer-get-iter")
public class VserverPeerGetIterRequest implements APIRequest<VserverPeerGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private VserverPeerInfo query;

    @Input("query")
    @Type("vserver-peer-info")
    @Optional
    public void setQuery(VserverPeerInfo query) {
        this.query = query;
    }

    public VserverPeerInfo getQuery() {
        return query;
    }

    public VserverPeerGetIterRequest withQuery(VserverPeerInfo query) {
        this.query = query;
        return this;
    }
}
