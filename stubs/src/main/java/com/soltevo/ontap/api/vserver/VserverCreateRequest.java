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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request of the ZAPI {@code vserver-create}.
 */
@Api("vserver-create")
public class VserverCreateRequest implements APIRequest<VserverCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String vserverName;
    private String comment;
    private String ipspace;
    private String language;
    private List<String> nameMappingSwitch;
    private List<String> nameServerSwitch;
    private String rootVolume;
    private String rootVolumeAggregate;
    private String rootVolumeSecurityStyle;

    @Input("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public VserverCreateRequest withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }

    @Input("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public VserverCreateRequest withComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Input("ipspace")
    @Type("string")
    @Optional
    public void setIpspace(String ipspace) {
        this.ipspace = ipspace;
    }

    public String getIpspace() {
        return ipspace;
    }

    public VserverCreateRequest withIpspace(String ipspace) {
        this.ipspace = ipspace;
        return this;
    }

    @Input("language")
    @Type("string")
    @Optional
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public VserverCreateRequest withLanguage(String language) {
        this.language = language;
        return this;
    }

    @Input("name-mapping-switch")
    @Type("string[]")
    @Optional
    public void setNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
    }

    public List<String> getNameMappingSwitch() {
        return nameMappingSwitch;
    }

    public VserverCreateRequest withNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
        return this;
    }

    public VserverCreateRequest withNameMappingSwitch(String... nameMappingSwitch) {
        this.nameMappingSwitch = new ArrayList<String>(Arrays.asList(nameMappingSwitch));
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

    public VserverCreateRequest withNameServerSwitch(List<String> nameServerSwitch) {
        this.nameServerSwitch = nameServerSwitch;
        return this;
    }

    public VserverCreateRequest withNameServerSwitch(String... nameServerSwitch) {
        this.nameServerSwitch = new ArrayList<String>(Arrays.asList(nameServerSwitch));
        return this;
    }

    @Input("root-volume")
    @Type("string")
    @Optional
    public void setRootVolume(String rootVolume) {
        this.rootVolume = rootVolume;
    }

    public String getRootVolume() {
        return rootVolume;
    }

    public VserverCreateRequest withRootVolume(String rootVolume) {
        this.rootVolume = rootVolume;
        return this;
    }

    @Input("root-volume-aggregate")
    @Type("string")
    @Optional
    public void setRootVolumeAggregate(String rootVolumeAggregate) {
        this.rootVolumeAggregate = rootVolumeAggregate;
    }

    public String getRootVolumeAggregate() {
        return rootVolumeAggregate;
    }

    public VserverCreateRequest withRootVolumeAggregate(String rootVolumeAggregate) {
        this.rootVolumeAggregate = rootVolumeAggregate;
        return this;
    }

    @Input("root-volume-security-style")
    @Type("string")
    @Optional
    public void setRootVolumeSecurityStyle(String rootVolumeSecurityStyle) {
        this.rootVolumeSecurityStyle = rootVolumeSecurityStyle;
    }

    public String getRootVolumeSecurityStyle() {
        return rootVolumeSecurityStyle;
    }

    public VserverCreateRequest withRootVolumeSecurityStyle(String rootVolumeSecurityStyle) {
        this.rootVolumeSecurityStyle = rootVolumeSecurityStyle;
        return this;
    }
}
