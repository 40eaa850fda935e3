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
 * Request of the ZAPI {@code cifs-users-and-groups-load-from-uri}.
 */
@Api("cifs-users-and-groups-load-from-uri")
public class CifsUsersAndGroupsLoadFromUriRequest implements APIRequest<CifsUsersAndGroupsLoadFromUriResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String filePassword;
    private String uri;

    @Input("file-password")
    @Type("string")
    @Optional
    public void setFilePassword(String filePassword) {
        this.filePassword = filePassword;
    }

    public String getFilePassword() {
        return filePassword;
    }

    public CifsUsersAndGroupsLoadFromUriRequest withFilePassword(String filePassword) {
        this.filePassword = filePassword;
        return this;
    }

    @Input("uri")
    @Type("string")
    @Optional
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public CifsUsersAndGroupsLoadFromUriRequest withUri(String uri) {
        this.uri = uri;
        return this;
    }
}
