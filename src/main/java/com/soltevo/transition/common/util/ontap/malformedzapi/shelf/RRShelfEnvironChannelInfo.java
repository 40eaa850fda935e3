/*
 * Holds one shelf-environment channel: its name, node, addresses, shelf count, two status flags
 * and the list of shelves on it. It is a serializable bean with annotated setters, getters,
 * chaining with-methods, and equals and hashCode over all seven fields.
 * ConverterUtils.convertChannelInfoToSNFormat reads every field and descends into the shelf list,
 * whose entries are RRShelfEnvironShelfInfo. The two flags are stored as strings even though their
 * setters declare the boolean element type, and the converter turns that text into Boolean values.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelAddressMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("shelf-environ-channel-info")
public class RRShelfEnvironChannelInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  private String channelName;
  /**
   * Raw text of the channel-monitor flag; once ConverterUtils converts it, any value other than
   * "true" in any letter case reads as false.
   */
  private String channelMonitorEnabled;
  /**
   * Holds the shelf-channel-failure flag as text, in the same form as channelMonitorEnabled.
   */
  private String shelfChannelFailure;
  private String nodeName;
  private List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress;
  /**
   * Its element type is defined in this package, so ConverterUtils rebuilds each entry instead of
   * passing the list through.
   */
  private List<RRShelfEnvironShelfInfo> shelfEnvironShelfList;
  /**
   * Its setter declares a range of 0 to 99, but the setter stores the value without checking it.
   */
  private Integer shelvesPresent;

  @Element("channel-name")
  @Type("string")
  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public String getChannelName() {
    return this.channelName;
  }

  public RRShelfEnvironChannelInfo withChannelName(String channelName) {
    this.channelName = channelName;
    return this;
  }

  @Element("is-channel-monitor-enabled")
  @Type("boolean")
  public void setChannelMonitorEnabled(String channelMonitorEnabled) {
    this.channelMonitorEnabled = channelMonitorEnabled;
  }

  /**
   * Named like a boolean getter, but returns the stored string unchanged, possibly null.
   */
  public String isChannelMonitorEnabled() {
    return this.channelMonitorEnabled;
  }

  public RRShelfEnvironChannelInfo withChannelMonitorEnabled(String channelMonitorEnabled) {
    this.channelMonitorEnabled = channelMonitorEnabled;
    return this;
  }

  @Element("is-shelf-channel-failure")
  @Type("boolean")
  public void setShelfChannelFailure(String shelfChannelFailure) {
    this.shelfChannelFailure = shelfChannelFailure;
  }

  public String isShelfChannelFailure() {
    return this.shelfChannelFailure;
  }

  public RRShelfEnvironChannelInfo withShelfChannelFailure(String shelfChannelFailure) {
    this.shelfChannelFailure = shelfChannelFailure;
    return this;
  }

  /**
   * Marked optional and tied to the ontap-cluster family, so this field may stay null.
   */
  @Element("node-name")
  @Type("string")
  @Optional
  @Family("ontap-cluster")
  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }

  public String getNodeName() {
    return this.nodeName;
  }

  public RRShelfEnvironChannelInfo withNodeName(String nodeName) {
    this.nodeName = nodeName;
    return this;
  }

  @Element("shelf-environ-channel-address")
  @Type("shelf-environ-channel-address-map[]")
  @Optional
  public void
      setShelfEnvironChannelAddress(List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress) {
    this.shelfEnvironChannelAddress = shelfEnvironChannelAddress;
  }

  public List<ShelfEnvironChannelAddressMap> getShelfEnvironChannelAddress() {
    return this.shelfEnvironChannelAddress;
  }

  public RRShelfEnvironChannelInfo withShelfEnvironChannelAddress(
      List<ShelfEnvironChannelAddressMap> shelfEnvironChannelAddress) {
    this.shelfEnvironChannelAddress = shelfEnvironChannelAddress;
    return this;
  }

  /**
   * The varargs form copies its arguments into a new resizable ArrayList, while the List overload
   * keeps the caller's list object.
   */
  public RRShelfEnvironChannelInfo
      withShelfEnvironChannelAddress(ShelfEnvironChannelAddressMap... shelfEnvironChannelAddress) {
    this.shelfEnvironChannelAddress =
        new ArrayList<ShelfEnvironChannelAddressMap>(Arrays.asList(shelfEnvironChannelAddress));
    return this;
  }

  @Element("shelf-environ-shelf-list")
  @Type("shelf-environ-shelf-info[]")
  public void setShelfEnvironShelfList(List<RRShelfEnvironShelfInfo> shelfEnvironShelfList) {
    this.shelfEnvironShelfList = shelfEnvironShelfList;
  }

  public List<RRShelfEnvironShelfInfo> getShelfEnvironShelfList() {
    return this.shelfEnvironShelfList;
  }

  public RRShelfEnvironChannelInfo
      withShelfEnvironShelfList(List<RRShelfEnvironShelfInfo> shelfEnvironShelfList) {
    this.shelfEnvironShelfList = shelfEnvironShelfList;
    return this;
  }

  /**
   * Like the address overload, copies the arguments into a new ArrayList; with no arguments, the
   * list is empty.
   */
  public RRShelfEnvironChannelInfo
      withShelfEnvironShelfList(RRShelfEnvironShelfInfo... shelfEnvironShelfList) {
    this.shelfEnvironShelfList =
        new ArrayList<RRShelfEnvironShelfInfo>(Arrays.asList(shelfEnvironShelfList));
    return this;
  }

  @Element("shelves-present")
  @Type("integer")
  @Range(min = "0", max = "99")
  public void setShelvesPresent(Integer shelvesPresent) {
    this.shelvesPresent = shelvesPresent;
  }

  public Integer getShelvesPresent() {
    return this.shelvesPresent;
  }

  public RRShelfEnvironChannelInfo withShelvesPresent(Integer shelvesPresent) {
    this.shelvesPresent = shelvesPresent;
    return this;
  }

  /**
   * Compares all seven fields, with both lists compared element by element in order and the flags
   * compared as strings. So "true" and "TRUE" differ here, even though both convert to true.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RRShelfEnvironChannelInfo)) {
      return false;
    }
    RRShelfEnvironChannelInfo that = (RRShelfEnvironChannelInfo) obj;
    return new EqualsBuilder().append(this.channelName, that.channelName)
        .append(this.channelMonitorEnabled, that.channelMonitorEnabled)
        .append(this.shelfChannelFailure, that.shelfChannelFailure)
        .append(this.nodeName, that.nodeName)
        .append(this.shelfEnvironChannelAddress, that.shelfEnvironChannelAddress)
        .append(this.shelfEnvironShelfList, that.shelfEnvironShelfList)
        .append(this.shelvesPresent, that.shelvesPresent).isEquals();
  }

  /**
   * Uses the same seven fields in the same order as equals, which keeps hash codes consistent with
   * it.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(this.channelName).append(this.channelMonitorEnabled)
        .append(this.shelfChannelFailure).append(this.nodeName)
        .append(this.shelfEnvironChannelAddress).append(this.shelfEnvironShelfList)
        .append(this.shelvesPresent).toHashCode();
  }
}
