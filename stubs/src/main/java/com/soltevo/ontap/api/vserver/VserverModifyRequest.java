/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code vserver-modify}.
 */
@Api("vserver-modify")
public class VserverModifyRequest implements APIRequest<VserverModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> nameMappingSwitch;
    private List<String> nameServerSwitch;
    private List<String> allowedProtocols;
    private String vserverName;

    @Input("name-mapping-switch")
    @Type("string[]")
    @Optional
    public void setNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
    }

    public List<String> getNameMappingSwitch() {
        return nameMappingSwitch;
    }

    public VserverModifyRequest withNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
        return this;
    }

    @Input("name-server-switch")
    @Type("string[]")
    @Optional
    public void setNameServerSwitch(List<String> nameServerSwitch) {
        this.nameServerSwitch = nameServerSwitch;
    }

    public List<String> getNameServerSwitch() {
        return nameServerSwitch;
    }

    public VserverModifyRequest withNameServerSwitch(List<String> nameServerSwitch) {
        this.nameServerSwitch = nameServerSwitch;
        return this;
    }

    @Input("allowed-protocols")
    @Type("string[]")
    @Optional
    public void setAllowedProtocols(List<String> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
    }

    public List<String> getAllowedProtocols() {
        return allowedProtocols;
    }

    public VserverModifyRequest withAllowedProtocols(List<String> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
        return this;
    }

    @Input("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public VserverModifyRequest withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }
}
