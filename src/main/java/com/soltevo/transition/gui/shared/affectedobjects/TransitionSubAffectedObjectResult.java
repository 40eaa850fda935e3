/*
 * Serializable name/value entry tagged with a serial number.
 */
package com.soltevo.transition.gui.shared.affectedobjects;

import java.io.Serializable;

/**
 * A single named property used for establishing a group of properties within a bigger list.
 */
public class TransitionSubAffectedObjectResult implements Serializable {

  private static final long serialVersionUID = 1170357760381736558L;
  private String objectName;

  /**
   * A boxed Long, so it is null until set, and unboxing it to a long in that state throws
   * NullPointerException. Nothing in this class orders entries by this number.
   */
  private Long objectSerialNo;

  private String objectValue;


  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public Long getObjectSerialNo() {
    return objectSerialNo;
  }

  public void setObjectSerialNo(Long objectSerialNo) {
    this.objectSerialNo = objectSerialNo;
  }

  public String getObjectValue() {
    return objectValue;
  }

  public void setObjectValue(String objectValue) {
    this.objectValue = objectValue;
  }
}
