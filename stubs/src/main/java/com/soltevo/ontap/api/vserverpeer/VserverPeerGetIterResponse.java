/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeer;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code vserver-peer-get-iter}.
 */
@Api("vserver-peer-get-iter")
public class VserverPeerGetIterResponse implements APIResponse<VserverPeerGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VserverPeerInfo> attributesList;

    @Output("attributes-list")
    @Type("vserver-peer-info[]")
    @Optional
    public void setAttributesList(List<VserverPeerInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<VserverPeerInfo> getAttributesList() {
        return attributesList;
    }

    public VserverPeerGetIterResponse withAttributesList(List<VserverPeerInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
