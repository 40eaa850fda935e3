/*
 * Holds one channel entry of a storage-shelf-environment-list-info reply in SN form, mapped to
 * reply elements by the Element and Type annotations on each setter. The Type annotations declare
 * the two flag elements as boolean, yet both are held as String, so whatever text arrives is
 * stored unchanged. ConverterUtils.convertChannelInfoFormatForSN later turns that text into
 * Booleans. Each field has a setter, a getter and a chainable with-method returning this, and
 * equals and hashCode cover all seven fields.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelAddressMap;
import com.soltevo.ontap.api.ses.ShelfEnvironShelfInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("shelf-environ-channel-info")
public class SNShelfEnvironChannelInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String channelName;
	/**
	 * Raw text of is-channel-monitor-enabled, which ConverterUtils reads as set only for yes or
	 * true in any case.
	 */
	private String channelMonitorEnabled;
	/**
	 * Raw text of is-shelf-channel-failure, read the same way as channelMonitorEnabled.
	 */
	private String shelfChannelFailure;
	private String nodeName;
	private List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress;
	/**
	 * Already holds the target ShelfEnvironShelfInfo type, so the SN converter can pass it on
	 * without rebuilding it.
	 */
	private List<ShelfEnvironShelfInfo> shelfEnvironShelfList;
	private Integer shelvesPresent;

	@Element("channel-name")
	@Type("string")
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public SNShelfEnvironChannelInfo withChannelName(String channelName) {
		this.channelName = channelName;
		return this;
	}

	@Element("is-channel-monitor-enabled")
	@Type("boolean")
	public void setChannelMonitorEnabled(String channelMonitorEnabled) {
		this.channelMonitorEnabled = channelMonitorEnabled;
	}

	/**
	 * Despite the is prefix, returns the stored text rather than a boolean, and null when the
	 * field was never set.
	 */
	public String isChannelMonitorEnabled() {
		return channelMonitorEnabled;
	}

	public SNShelfEnvironChannelInfo withChannelMonitorEnabled(String channelMonitorEnabled) {
		this.channelMonitorEnabled = channelMonitorEnabled;
		return this;
	}

	@Element("is-shelf-channel-failure")
	@Type("boolean")
	public void setShelfChannelFailure(String shelfChannelFailure) {
		this.shelfChannelFailure = shelfChannelFailure;
	}

	public String isShelfChannelFailure() {
		return shelfChannelFailure;
	}

	public SNShelfEnvironChannelInfo withShelfChannelFailure(String shelfChannelFailure) {
		this.shelfChannelFailure = shelfChannelFailure;
		return this;
	}

	@Element("node-name")
	@Type("string")
	@Optional
	@Family("ontap-cluster")
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public SNShelfEnvironChannelInfo withNodeName(String nodeName) {
		this.nodeName = nodeName;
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

	public SNShelfEnvironChannelInfo withShelfEnvironChannelAddress(
			List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress) {
		this.shelfEnvironChannelAddress = shelfEnvironChannelAddress;
		return this;
	}

	/**
	 * Copies the varargs into a new ArrayList, so the field is resizable and not backed by the
	 * caller's array. A call with no arguments gives an empty list, and a null array throws
	 * NullPointerException from Arrays.asList.
	 */
	public SNShelfEnvironChannelInfo withShelfEnvironChannelAddress(
			ShelfEnvironChannelAddressMap... shelfEnvironChannelAddress) {
		this.shelfEnvironChannelAddress = new ArrayList<ShelfEnvironChannelAddressMap>(
				Arrays.asList(shelfEnvironChannelAddress));
		return this;
	}

	@Element("shelf-environ-shelf-list")
	@Type("shelf-environ-shelf-info[]")
	public void setShelfEnvironShelfList(List<ShelfEnvironShelfInfo> shelfEnvironShelfList) {
		this.shelfEnvironShelfList = shelfEnvironShelfList;
	}

	public List<ShelfEnvironShelfInfo> getShelfEnvironShelfList() {
		return shelfEnvironShelfList;
	}

	public SNShelfEnvironChannelInfo withShelfEnvironShelfList(
			List<ShelfEnvironShelfInfo> shelfEnvironShelfList) {
		this.shelfEnvironShelfList = shelfEnvironShelfList;
		return this;
	}

	/**
	 * Copies the varargs the same way as the address variant.
	 */
	public SNShelfEnvironChannelInfo withShelfEnvironShelfList(
			ShelfEnvironShelfInfo... shelfEnvironShelfList) {
		this.shelfEnvironShelfList = new ArrayList<ShelfEnvironShelfInfo>(Arrays.asList(shelfEnvironShelfList));
		return this;
	}

	/**
	 * The Range annotation declares 0 to 99, but this setter itself stores any Integer, null
	 * included.
	 */
	@Element("shelves-present")
	@Type("integer")
	@Range(min = "0", max = "99")
	public void setShelvesPresent(Integer shelvesPresent) {
		this.shelvesPresent = shelvesPresent;
	}

	public Integer getShelvesPresent() {
		return shelvesPresent;
	}

	public SNShelfEnvironChannelInfo withShelvesPresent(Integer shelvesPresent) {
		this.shelvesPresent = shelvesPresent;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SNShelfEnvironChannelInfo)) {
			return false;
		}
		SNShelfEnvironChannelInfo that = (SNShelfEnvironChannelInfo) obj;
		return new EqualsBuilder().append(this.channelName, that.channelName)
				.append(this.channelMonitorEnabled, that.channelMonitorEnabled)
				.append(this.shelfChannelFailure, that.shelfChannelFailure).append(this.nodeName, that.nodeName)
				.append(this.shelfEnvironChannelAddress, that.shelfEnvironChannelAddress)
				.append(this.shelfEnvironShelfList, that.shelfEnvironShelfList)
				.append(this.shelvesPresent, that.shelvesPresent).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.channelName).append(this.channelMonitorEnabled)
				.append(this.shelfChannelFailure).append(this.nodeName).append(this.shelfEnvironChannelAddress)
				.append(this.shelfEnvironShelfList).append(this.shelvesPresent).toHashCode();
	}
}
