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
import java.util.List;

/**
 * Request of the ZAPI {@code cifs-options-modify}.
 */
@Api("cifs-options-modify")
public class CifsOptionsModifyRequest implements APIRequest<CifsOptionsModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String defaultUnixUser;
    private String readGrantsExecute;
    private Boolean smb2Enabled;
    private List<String> winsServers;

    @Input("default-unix-user")
    @Type("string")
    @Optional
    public void setDefaultUnixUser(String defaultUnixUser) {
        this.defaultUnixUser = defaultUnixUser;
    }

    public String getDefaultUnixUser() {
        return defaultUnixUser;
    }

    public CifsOptionsModifyRequest withDefaultUnixUser(String defaultUnixUser) {
        this.defaultUnixUser = defaultUnixUser;
        return this;
    }

    @Input("read-grants-execute")
    @Type("string")
    @Optional
    public void setReadGrantsExecute(String readGrantsExecute) {
        this.readGrantsExecute = readGrantsExecute;
    }

    public String getReadGrantsExecute() {
        return readGrantsExecute;
    }

    public CifsOptionsModifyRequest withReadGrantsExecute(String readGrantsExecute) {
        this.readGrantsExecute = readGrantsExecute;
        return this;
    }

    @Input("smb-2-enabled")
    @Type("boolean")
    @Optional
    public void setSmb2Enabled(Boolean smb2Enabled) {
        this.smb2Enabled = smb2Enabled;
    }

    public Boolean getSmb2Enabled() {
        return smb2Enabled;
    }

    public CifsOptionsModifyRequest withSmb2Enabled(Boolean smb2Enabled) {
        this.smb2Enabled = smb2Enabled;
        return this;
    }

    @Input("wins-servers")
    @Type("string[]")
    @Optional
    public void setWinsServers(List<String> winsServers) {
        this.winsServers = winsServers;
    }

    public List<String> getWinsServers() {
        return winsServers;
    }

    public CifsOptionsModifyRequest withWinsServers(List<String> winsServers) {
        this.winsServers = winsServers;
        return this;
    }
}
