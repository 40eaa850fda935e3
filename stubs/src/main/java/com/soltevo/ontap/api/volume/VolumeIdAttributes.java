/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code volume-id-attributes}.
 */
@Typedef("volume-id-attributes")
public class VolumeIdAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String comment;
    private String containingAggregateName;
    private Long dsid;
    private String junctionPath;
    private String name;
    private String node;
    private String owningVserverName;
    private String owningVserverUuid;
    private String type;
    private String uuid;
    private String containingAggregateUuid;

    @Element("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public VolumeIdAttributes withComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Element("containing-aggregate-name")
    @Type("string")
    @Optional
    public void setContainingAggregateName(String containingAggregateName) {
        this.containingAggregateName = containingAggregateName;
    }

    public String getContainingAggregateName() {
        return containingAggregateName;
    }

    public VolumeIdAttributes withContainingAggregateName(String containingAggregateName) {
        this.containingAggregateName = containingAggregateName;
        return this;
    }

    @Element("dsid")
    @Type("integer")
    @Optional
    public void setDsid(Long dsid) {
        this.dsid = dsid;
    }

    public Long getDsid() {
        return dsid;
    }

    public VolumeIdAttributes withDsid(Long dsid) {
        this.dsid = dsid;
        return this;
    }

    @Element("junction-path")
    @Type("string")
    @Optional
    public void setJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
    }

    public String getJunctionPath() {
        return junctionPath;
    }

    public VolumeIdAttributes withJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VolumeIdAttributes withName(String name) {
        this.name = name;
        return this;
    }

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public VolumeIdAttributes withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("owning-vserver-name")
    @Type("string")
    @Optional
    public void setOwningVserverName(String owningVserverName) {
        this.owningVserverName = owningVserverName;
    }

    public String getOwningVserverName() {
        return owningVserverName;
    }

    public VolumeIdAttributes withOwningVserverName(String owningVserverName) {
        this.owningVserverName = owningVserverName;
        return this;
    }

    @Element("owning-vserver-uuid")
    @Type("string")
    @Optional
    public void setOwningVserverUuid(String owningVserverUuid) {
        this.owningVserverUuid = owningVserverUuid;
    }

    public String getOwningVserverUuid() {
        return owningVserverUuid;
    }

    public VolumeIdAttributes withOwningVserverUuid(String owningVserverUuid) {
        this.owningVserverUuid = owningVserverUuid;
        return this;
    }

    @Element("type")
    @Type("string")
    @Optional
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public VolumeIdAttributes withType(String type) {
        this.type = type;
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

    public VolumeIdAttributes withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Element("containing-aggregate-uuid")
    @Type("string")
    @Optional
    public void setContainingAggregateUuid(String containingAggregateUuid) {
        this.containingAggregateUuid = containingAggregateUuid;
    }

    public String getContainingAggregateUuid() {
        return containingAggregateUuid;
    }

    public VolumeIdAttributes withContainingAggregateUuid(String containingAggregateUuid) {
        this.containingAggregateUuid = containingAggregateUuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeIdAttributes)) {
            return false;
        }
        VolumeIdAttributes that = (VolumeIdAttributes) obj;
        return new EqualsBuilder().
            append(this.comment, that.comment).
            append(this.containingAggregateName, that.containingAggregateName).
            append(this.dsid, that.dsid).
            append(this.junctionPath, that.junctionPath).
            append(this.name, that.name).
            append(this.node, that.node).
            append(this.owningVserverName, that.owningVserverName).
            append(this.owningVserverUuid, that.owningVserverUuid).
            append(this.type, that.type).
            append(this.uuid, that.uuid).
            append(this.containingAggregateUuid, that.containingAggregateUuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.comment).
            append(this.containingAggregateName).
            append(this.dsid).
            append(this.junctionPath).
            append(this.name).
            append(this.node).
            append(this.owningVserverName).
            append(this.owningVserverUuid).
            append(this.type).
            append(this.uuid).
            append(this.containingAggregateUuid).
            toHashCode();
    }
}
