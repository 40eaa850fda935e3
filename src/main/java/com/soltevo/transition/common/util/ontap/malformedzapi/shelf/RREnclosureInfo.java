/*
 * Holds an enclosure's type string and its list of modules as a serializable bean, with annotated
 * setters, getters, chaining with-methods, and equals and hashCode based on the fields.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.ses.ModuleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("enclosure-information")
public class RREnclosureInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  private String enclosureType;
  /**
   * Stays null until set; ConverterUtils passes it on as it is.
   */
  private List<ModuleInfo> moduleList;

  @Element("enclosure-type")
  @Type("string")
  @Internable
  public void setEnclosureType(String enclosureType) {
    this.enclosureType = enclosureType;
  }

  public String getEnclosureType() {
    return this.enclosureType;
  }

  public RREnclosureInfo withEnclosureType(String enclosureType) {
    this.enclosureType = enclosureType;
    return this;
  }

  @Element("module-list")
  @Type("module-info[]")
  public void setModuleList(List<ModuleInfo> moduleList) {
    this.moduleList = moduleList;
  }

  public List<ModuleInfo> getModuleList() {
    return this.moduleList;
  }

  /**
   * Keeps the caller's list object itself, so later changes made through either reference show up
   * in both.
   */
  public RREnclosureInfo withModuleList(List<ModuleInfo> moduleList) {
    this.moduleList = moduleList;
    return this;
  }

  /**
   * Copies the arguments into a new ArrayList, which can grow or shrink, unlike the fixed-size
   * view returned by Arrays.asList; called with no arguments, it stores an empty list.
   */
  public RREnclosureInfo withModuleList(ModuleInfo... moduleList) {
    this.moduleList = new ArrayList<ModuleInfo>(Arrays.asList(moduleList));
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RREnclosureInfo)) {
      return false;
    }
    RREnclosureInfo that = (RREnclosureInfo) obj;
    // Module lists are compared with their own equals, so two instances match only if both lists
    // hold equal modules in the same order, or if both are null.
    return new EqualsBuilder().append(this.enclosureType, that.enclosureType)
        .append(this.moduleList, that.moduleList).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(this.enclosureType).append(this.moduleList).toHashCode();
  }
}
