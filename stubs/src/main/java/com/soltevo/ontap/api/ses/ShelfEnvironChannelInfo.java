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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code shelf-environ-channel-info}.
 */
@Typedef("shelf-environ-channel-info")
public class ShelfEnvironChannelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelName;
    private List<ShelfEnvironShelfInfo> shelfEnvironShelfList;
    private Boolean channelMonitorEnabled;
    private String nodeName;
    private Boolean shelfChannelFailure;
    private List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress;
    private Integer shelvesPresent;

    @Element("channel-name")
    @Type("string")
    @Optional
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public ShelfEnvironChannelInfo withChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    @Element("shelf-environ-shelf-list")
    @Type("shelf-environ-shelf-info[]")
    @Optional
    public void setShelfEnvironShelfList(List<ShelfEnvironShelfInfo> shelfEnvironShelfList) {
        this.shelfEnvironShelfList = shelfEnvironShelfList;
    }

    public List<ShelfEnvironShelfInfo> getShelfEnvironShelfList() {
        return shelfEnvironShelfList;
    }

    public ShelfEnvironChannelInfo withShelfEnvironShelfList(List<ShelfEnvironShelfInfo> shelfEnvironShelfList) {
        this.shelfEnvironShelfList = shelfEnvironShelfList;
        return this;
    }

    @Element("channel-monitor-enabled")
    @Type("boolean")
    @Optional
    public void setChannelMonitorEnabled(Boolean channelMonitorEnabled) {
        this.channelMonitorEnabled = channelMonitorEnabled;
    }

    public Boolean getChannelMonitorEnabled() {
        return channelMonitorEnabled;
    }

    public ShelfEnvironChannelInfo withChannelMonitorEnabled(Boolean channelMonitorEnabled) {
        this.channelMonitorEnabled = channelMonitorEnabled;
        return this;
    }

    @Element("node-name")
    @Type("string")
    @Optional
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public ShelfEnvironChannelInfo withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    @Element("shelf-channel-failure")
    @Type("boolean")
    @Optional
    public void setShelfChannelFailure(Boolean shelfChannelFailure) {
        this.shelfChannelFailure = shelfChannelFailure;
    }

    public Boolean getShelfChannelFailure() {
        return shelfChannelFailure;
    }

    public ShelfEnvironChannelInfo withShelfChannelFailure(Boolean shelfChannelFailure) {
        this.shelfChannelFailure = shelfChannelFailure;
        return this;
    }

    @Element("shelf-environ-channel-address")
    @Type("shelf-environ-channel-address-map[]")
    @Optional
    public void setShelfEnvironChannelAddress(List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress) {
        this.shelfEnvironChannelAddress = shelfEnvironChannelAddress;
    }

    public List<ShelfEnvironChannelAddressMap> getShelfEnvironChannelAddress() {
        return shelfEnvironChannelAddress;
    }

    public ShelfEnvironChannelInfo withShelfEnvironChannelAddress(List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress) {
        this.shelfEnvironChannelAddress = shelfEnvironChannelAddress;
        return this;
    }

    @Element("shelves-present")
    @Type("integer")
    @Optional
    public void setShelvesPresent(Integer shelvesPresent) {
        this.shelvesPresent = shelvesPresent;
    }

    public Integer getShelvesPresent() {
        return shelvesPresent;
    }

    public ShelfEnvironChannelInfo withShelvesPresent(Integer shelvesPresent) {
        this.shelvesPresent = shelvesPresent;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShelfEnvironChannelInfo)) {
            return false;
        }
        ShelfEnvironChannelInfo that = (ShelfEnvironChannelInfo) obj;
        return new EqualsBuilder().
            append(this.channelName, that.channelName).
            append(this.shelfEnvironShelfList, that.shelfEnvironShelfList).
            append(this.channelMonitorEnabled, that.channelMonitorEnabled).
            append(this.nodeName, that.nodeName).
            append(this.shelfChannelFailure, that.shelfChannelFailure).
            append(this.shelfEnvironChannelAddress, that.shelfEnvironChannelAddress).
            append(this.shelvesPresent, that.shelvesPresent).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.channelName).
            append(this.shelfEnvironShelfList).
            append(this.channelMonitorEnabled).
            append(this.nodeName).
            append(this.shelfChannelFailure).
            append(this.shelfEnvironChannelAddress).
            append(this.shelvesPresent).
            toHashCode();
    }
}
