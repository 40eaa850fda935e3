/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nameservice;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code nameservice-map-uid-to-user-name}.
 */
@Api("nameservice-map-uid-to-user-name")
public class NameserviceMapUidToUserNameResponse implements APIResponse<NameserviceMapUidToUserNameRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String user;

    @Output("user")
    @Type("string")
    @Optional
    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public NameserviceMapUidToUserNameResponse withUser(String user) {
        this.user = user;
        return this;
    }
}
