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
 * Request of the ZAPI {@code cifs-share-access-control-delete}.
 */
@Api("cifs-share-access-control-delete")
public class CifsShareAccessControlDeleteRequest implements APIRequest<CifsShareAccessControlDeleteResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String share;
    private String userOrGroup;

    @Input("share")
    @Type("string")
    @Optional
    public void setShare(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }

    public CifsShareAccessControlDeleteRequest withShare(String share) {
        this.share = share;
        return this;
    }

    @Input("user-or-group")
    @Type("string")
    @Optional
    public void setUserOrGroup(String userOrGroup) {
        this.userOrGroup = userOrGroup;
    }

    public String getUserOrGroup() {
        return userOrGroup;
    }

    public CifsShareAccessControlDeleteRequest withUserOrGroup(String userOrGroup) {
        this.userOrGroup = userOrGroup;
        return this;
    }
}
