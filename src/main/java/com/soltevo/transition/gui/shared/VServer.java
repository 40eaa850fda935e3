/*
 * Serializable holder for one named server's status, protocol text, ports and per-node port
 * details, plus two selection flags. Instances sort by name through compareTo.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VServer implements Serializable, Comparable<VServer> {

  private static final long serialVersionUID = 5675690410002730394L;
  private String vServerName;
  private String status;
  /**
   * Both lists start empty and non-null, but the setters store whatever reference is passed, null
   * included. The getters return the live list, so a caller's edits change this object.
   */
  private List<Port> ports = new ArrayList<Port>();
  private List<NodePortInfo> nodePortInfoList = new ArrayList<NodePortInfo>();
  private String protocols;
  /**
   * isSelectable and isSelected are independent flags; nothing here stops a server from being
   * selected while not selectable.
   */
  private boolean isSelectable;
  private boolean isSelected;

  public final boolean isSelected() {
    return isSelected;
  }

  public final void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public final boolean isSelectable() {
    return isSelectable;
  }

  public final void setSelectable(boolean isSelectable) {
    this.isSelectable = isSelectable;
  }

  public String getvServerName() {
    return vServerName;
  }

  public void setvServerName(String vServerName) {
    this.vServerName = vServerName;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getProtocols() {
    return protocols;
  }

  public void setProtocols(String protocols) {
    this.protocols = protocols;
  }

  public List<Port> getPorts() {
    return ports;
  }

  public void setPorts(List<Port> ports) {
    this.ports = ports;
  }

  public List<NodePortInfo> getNodePortInfoList() {
    return nodePortInfoList;
  }

  public void setNodePortInfoList(List<NodePortInfo> nodePortInfoList) {
    this.nodePortInfoList = nodePortInfoList;
  }

  @Override
  public String toString() {
    // Labels the object "SVM" and leaves out the ports, the node port info and both flags.
    return "SVM [SVM name=" + vServerName + ", status=" + status + ", protocols=" + protocols + "]";
  }

  @Override
  public int compareTo(VServer vServer) {
    // Orders by the natural, case-sensitive String order of vServerName. A null name on either
    // side throws NullPointerException.
    return this.getvServerName().compareTo(vServer.getvServerName());
  }
}
