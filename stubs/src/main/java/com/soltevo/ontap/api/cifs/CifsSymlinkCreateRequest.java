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
 * Request of the ZAPI {@code cifs-symlink-create}.
 */
@Api("cifs-symlink-create")
public class CifsSymlinkCreateRequest implements APIRequest<CifsSymlinkCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String cifsPath;
    private String cifsServer;
    private String locality;
    private String shareName;
    private String unixPath;

    @Input("cifs-path")
    @Type("string")
    @Optional
    public void setCifsPath(String cifsPath) {
        this.cifsPath = cifsPath;
    }

    public String getCifsPath() {
        return cifsPath;
    }

    public CifsSymlinkCreateRequest withCifsPath(String cifsPath) {
        this.cifsPath = cifsPath;
        return this;
    }

    @Input("cifs-server")
    @Type("string")
    @Optional
    public void setCifsServer(String cifsServer) {
        this.cifsServer = cifsServer;
    }

    public String getCifsServer() {
        return cifsServer;
    }

    public CifsSymlinkCreateRequest withCifsServer(String cifsServer) {
        this.cifsServer = cifsServer;
        return this;
    }

    @Input("locality")
    @Type("string")
    @Optional
    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocality() {
        return locality;
    }

    public CifsSymlinkCreateRequest withLocality(String locality) {
        this.locality = locality;
        return this;
    }

    @Input("share-name")
    @Type("string")
    @Optional
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }

    public CifsSymlinkCreateRequest withShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @Input("unix-path")
    @Type("string")
    @Optional
    public void setUnixPath(String unixPath) {
        this.unixPath = unixPath;
    }

    public String getUnixPath() {
        return unixPath;
    }

    public CifsSymlinkCreateRequest withUnixPath(String unixPath) {
        this.unixPath = unixPath;
        return this;
    }
}
