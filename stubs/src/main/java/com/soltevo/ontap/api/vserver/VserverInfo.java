/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vserver-info}.
 */
@Typedef("vserver-info")
public class VserverInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> allowedProtocols;
    private List<String> aggrList;
    private String comment;
    private String ipspace;
    private String language;
    private String maxVolumes;
    private List<String> nameMappingSwitch;
    private List<String> nameServerSwitch;
    private String rootVolume;
    private String rootVolumeAggregate;
    private String state;
    private String uuid;
    private String vserverName;
    private String vserverSubtype;
    private String vserverType;
    private Boolean repositoryVserver;

    @Element("allowed-protocols")
    @Type("string[]")
    @Optional
    public void setAllowedProtocols(List<String> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
    }

    public List<String> getAllowedProtocols() {
        return allowedProtocols;
    }

    public VserverInfo withAllowedProtocols(List<String> allowedProtocols) {
        this.allowedProtocols = allowedProtocols;
        return this;
    }

    public VserverInfo withAllowedProtocols(String... allowedProtocols) {
        this.allowedProtocols = new ArrayList<String>(Arrays.asList(allowedProtocols));
        return this;
    }

    @Element("aggr-list")
    @Type("string[]")
    @Optional
    public void setAggrList(List<String> aggrList) {
        this.aggrList = aggrList;
    }

    public List<String> getAggrList() {
        return aggrList;
    }

    public VserverInfo withAggrList(List<String> aggrList) {
        this.aggrList = aggrList;
        return this;
    }

    @Element("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public VserverInfo withComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Element("ipspace")
    @Type("string")
    @Optional
    public void setIpspace(String ipspace) {
        this.ipspace = ipspace;
    }

    public String getIpspace() {
        return ipspace;
    }

    public VserverInfo withIpspace(String ipspace) {
        this.ipspace = ipspace;
        return this;
    }

    @Element("language")
    @Type("string")
    @Optional
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public VserverInfo withLanguage(String language) {
        this.language = language;
        return this;
    }

    @Element("max-volumes")
    @Type("string")
    @Optional
    public void setMaxVolumes(String maxVolumes) {
        this.maxVolumes = maxVolumes;
    }

    public String getMaxVolumes() {
        return maxVolumes;
    }

    public VserverInfo withMaxVolumes(String maxVolumes) {
        this.maxVolumes = maxVolumes;
        return this;
    }

    @Element("name-mapping-switch")
    @Type("string[]")
    @Optional
    public void setNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
    }

    public List<String> getNameMappingSwitch() {
        return nameMappingSwitch;
    }

    public VserverInfo withNameMappingSwitch(List<String> nameMappingSwitch) {
        this.nameMappingSwitch = nameMappingSwitch;
        return this;
    }

    @Element("name-server-switch")
    @Type("string[]")
    @Optional
    public void setNameServerSwitch(List<String> nameServerSwitch) {
        this.nameServerSwitch = nameServerSwitch;
    }

    public List<String> getNameServerSwitch() {
        return nameServerSwitch;
    }

    public VserverInfo withNameServerSwitch(List<String> nameServerSwitch) {
        this.nameServerSwitch = nameServerSwitch;
        return this;
    }

    @Element("root-volume")
    @Type("string")
    @Optional
    public void setRootVolume(String rootVolume) {
        this.rootVolume = rootVolume;
    }

    public String getRootVolume() {
        return rootVolume;
    }

    public VserverInfo withRootVolume(String rootVolume) {
        this.rootVolume = rootVolume;
        return this;
    }

    @Element("root-volume-aggregate")
    @Type("string")
    @Optional
    public void setRootVolumeAggregate(String rootVolumeAggregate) {
        this.rootVolumeAggregate = rootVolumeAggregate;
    }

    public String getRootVolumeAggregate() {
        return rootVolumeAggregate;
    }

    public VserverInfo withRootVolumeAggregate(String rootVolumeAggregate) {
        this.rootVolumeAggregate = rootVolumeAggregate;
        return this;
    }

    @Element("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public VserverInfo withState(String state) {
        this.state = state;
        return this;
    }

    @Element("uuid")
    @Type("string")
    @Optional
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public VserverInfo withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Element("vserver-name")
    @Type("string")
    @Optional
    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public VserverInfo withVserverName(String vserverName) {
        this.vserverName = vserverName;
        return this;
    }

    @Element("vserver-subtype")
    @Type("string")
    @Optional
    public void setVserverSubtype(String vserverSubtype) {
        this.vserverSubtype = vserverSubtype;
    }

    public String getVserverSubtype() {
        return vserverSubtype;
    }

    public VserverInfo withVserverSubtype(String vserverSubtype) {
        this.vserverSubtype = vserverSubtype;
        return this;
    }

    @Element("vserver-type")
    @Type("string")
    @Optional
    public void setVserverType(String vserverType) {
        this.vserverType = vserverType;
    }

    public String getVserverType() {
        return vserverType;
    }

    public VserverInfo withVserverType(String vserverType) {
        this.vserverType = vserverType;
        return this;
    }

    @Element("is-repository-vserver")
    @Type("boolean")
    @Optional
    public void setRepositoryVserver(Boolean repositoryVserver) {
        this.repositoryVserver = repositoryVserver;
    }

    public Boolean isRepositoryVserver() {
        return repositoryVserver;
    }

    public VserverInfo withRepositoryVserver(Boolean repositoryVserver) {
        this.repositoryVserver = repositoryVserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VserverInfo)) {
            return false;
        }
        VserverInfo that = (VserverInfo) obj;
        return new EqualsBuilder().
            append(this.allowedProtocols, that.allowedProtocols).
            append(this.aggrList, that.aggrList).
            append(this.comment, that.comment).
            append(this.ipspace, that.ipspace).
            append(this.language, that.language).
            append(this.maxVolumes, that.maxVolumes).
            append(this.nameMappingSwitch, that.nameMappingSwitch).
            append(this.nameServerSwitch, that.nameServerSwitch).
            append(this.rootVolume, that.rootVolume).
            append(this.rootVolumeAggregate, that.rootVolumeAggregate).
            append(this.state, that.state).
            append(this.uuid, that.uuid).
            append(this.vserverName, that.vserverName).
            append(this.vserverSubtype, that.vserverSubtype).
            append(this.vserverType, that.vserverType).
            append(this.repositoryVserver, that.repositoryVserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.allowedProtocols).
            append(this.aggrList).
            append(this.comment).
            append(this.ipspace).
            append(this.language).
            append(this.maxVolumes).
            append(this.nameMappingSwitch).
            append(this.nameServerSwitch).
            append(this.rootVolume).
            append(this.rootVolumeAggregate).
            append(this.state).
            append(this.uuid).
            append(this.vserverName).
            append(this.vserverSubtype).
            append(this.vserverType).
            append(this.repositoryVserver).
            toHashCode();
    }
}
