/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.igroup;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code initiator-group-info}.
 */
@Typedef("initiator-group-info")
public class InitiatorGroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String initiatorGroupName;
    private String initiatorGroupOsType;
    private String initiatorGroupPortsetName;
    private String initiatorGroupType;
    private List<InitiatorInfo> initiators;
    private Integer lunId;

    @Element("initiator-group-name")
    @Type("string")
    @Optional
    public void setInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
    }

    public String getInitiatorGroupName() {
        return initiatorGroupName;
    }

    public InitiatorGroupInfo withInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
        return this;
    }

    @Element("initiator-group-os-type")
    @Type("string")
    @Optional
    public void setInitiatorGroupOsType(String initiatorGroupOsType) {
        this.initiatorGroupOsType = initiatorGroupOsType;
    }

    public String getInitiatorGroupOsType() {
        return initiatorGroupOsType;
    }

    public InitiatorGroupInfo withInitiatorGroupOsType(String initiatorGroupOsType) {
        this.initiatorGroupOsType = initiatorGroupOsType;
        return this;
    }

    @Element("initiator-group-portset-name")
    @Type("string")
    @Optional
    public void setInitiatorGroupPortsetName(String initiatorGroupPortsetName) {
        this.initiatorGroupPortsetName = initiatorGroupPortsetName;
    }

    public String getInitiatorGroupPortsetName() {
        return initiatorGroupPortsetName;
    }

    public InitiatorGroupInfo withInitiatorGroupPortsetName(String initiatorGroupPortsetName) {
        this.initiatorGroupPortsetName = initiatorGroupPortsetName;
        return this;
    }

    @Element("initiator-group-type")
    @Type("string")
    @Optional
    public void setInitiatorGroupType(String initiatorGroupType) {
        this.initiatorGroupType = initiatorGroupType;
    }

    public String getInitiatorGroupType() {
        return initiatorGroupType;
    }

    public InitiatorGroupInfo withInitiatorGroupType(String initiatorGroupType) {
        this.initiatorGroupType = initiatorGroupType;
        return this;
    }

    @Element("initiators")
    @Type("initiator-info[]")
    @Optional
    public void setInitiators(List<InitiatorInfo> initiators) {
        this.initiators = initiators;
    }

    public List<InitiatorInfo> getInitiators() {
        return initiators;
    }

    public InitiatorGroupInfo withInitiators(List<InitiatorInfo> initiators) {
        this.initiators = initiators;
        return this;
    }

    @Element("lun-id")
    @Type("integer")
    @Optional
    public void setLunId(Integer lunId) {
        this.lunId = lunId;
    }

    public Integer getLunId() {
        return lunId;
    }

    public InitiatorGroupInfo withLunId(Integer lunId) {
        this.lunId = lunId;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InitiatorGroupInfo)) {
            return false;
        }
        InitiatorGroupInfo that = (InitiatorGroupInfo) obj;
        return new EqualsBuilder().
            append(this.initiatorGroupName, that.initiatorGroupName).
            append(this.initiatorGroupOsType, that.initiatorGroupOsType).
            append(this.initiatorGroupPortsetName, that.initiatorGroupPortsetName).
            append(this.initiatorGroupType, that.initiatorGroupType).
            append(this.initiators, that.initiators).
            append(this.lunId, that.lunId).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.initiatorGroupName).
            append(this.initiatorGroupOsType).
            append(this.initiatorGroupPortsetName).
            append(this.initiatorGroupType).
            append(this.initiators).
            append(this.lunId).
            toHashCode();
    }
}
