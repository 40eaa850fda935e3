/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code shelf-info}.
 */
@Typedef("shelf-info")
public class ShelfInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelName;
    private String module;
    private Integer shelfId;
    private String shelfName;
    private String shelfType;
    private String shelfUid;

    @Element("channel-name")
    @Type("string")
    @Optional
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public ShelfInfo withChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    @Element("module")
    @Type("string")
    @Optional
    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public ShelfInfo withModule(String module) {
        this.module = module;
        return this;
    }

    @Element("shelf-id")
    @Type("integer")
    @Optional
    public void setShelfId(Integer shelfId) {
        this.shelfId = shelfId;
    }

    public Integer getShelfId() {
        return shelfId;
    }

    public ShelfInfo withShelfId(Integer shelfId) {
        this.shelfId = shelfId;
        return this;
    }

    @Element("shelf-name")
    @Type("string")
    @Optional
    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public String getShelfName() {
        return shelfName;
    }

    public ShelfInfo withShelfName(String shelfName) {
        this.shelfName = shelfName;
        return this;
    }

    @Element("shelf-type")
    @Type("string")
    @Optional
    public void setShelfType(String shelfType) {
        this.shelfType = shelfType;
    }

    public String getShelfType() {
        return shelfType;
    }

    public ShelfInfo withShelfType(String shelfType) {
        this.shelfType = shelfType;
        return this;
    }

    @Element("shelf-uid")
    @Type("string")
    @Optional
    public void setShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
    }

    public String getShelfUid() {
        return shelfUid;
    }

    public ShelfInfo withShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShelfInfo)) {
            return false;
        }
        ShelfInfo that = (ShelfInfo) obj;
        return new EqualsBuilder().
            append(this.channelName, that.channelName).
            append(this.module, that.module).
            append(this.shelfId, that.shelfId).
            append(this.shelfName, that.shelfName).
            append(this.shelfType, that.shelfType).
            append(this.shelfUid, that.shelfUid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.channelName).
            append(this.module).
            append(this.shelfId).
            append(this.shelfName).
            append(this.shelfType).
            append(this.shelfUid).
            toHashCode();
    }
}
