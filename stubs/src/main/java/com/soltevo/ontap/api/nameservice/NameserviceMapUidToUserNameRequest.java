/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nameservice;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code nameservice-map-uid-to-user-name}.
 */
@Api("nameservice-map-uid-to-user-name")
public class NameserviceMapUidToUserNameRequest implements APIRequest<NameserviceMapUidToUserNameResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long uid;

    @Input("uid")
    @Type("integer")
    @Optional
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getUid() {
        return uid;
    }

    public NameserviceMapUidToUserNameRequest withUid(Long uid) {
        this.uid = uid;
        return this;
    }
}
