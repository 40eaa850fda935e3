/*
 * Enum whose constants each pair with a fixed string, read back through a getter; it declares one
 * constant so far.
 */
package com.soltevo.transition.common.util.ao;

public enum CFTSubAffectedObjectTypes {
	/*
	 *  TODO Need  to add entries for each transient
	 */
  Dummy("remove this once we have");
  
  private String subAffectedObjectType;
  
  CFTSubAffectedObjectTypes(String subAffectedObjectType) {
      this.subAffectedObjectType = subAffectedObjectType;   
  }
  
  public String getSubAffectedObjectType() {
      return subAffectedObjectType;
  }
}
