/*
 * Serializable holder for three BigDecimal space figures: data, snapshot copy and total used. No
 * arithmetic ties them together; totalUsedSpace is stored as set, not summed from the other two,
 * and each stays null until set.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolGridInfo implements Serializable {
  private static final long serialVersionUID = -4939425044637947200L;
  private BigDecimal dataSpace;
  private BigDecimal snapshotCopySpace;
  private BigDecimal totalUsedSpace;

  public BigDecimal getDataSpace() {
    return dataSpace;
  }

  public void setDataSpace(BigDecimal dataSpace) {
    this.dataSpace = dataSpace;
  }

  public BigDecimal getSnapshotCopySpace() {
    return snapshotCopySpace;
  }

  public void setSnapshotCopySpace(BigDecimal snapshotCopySpace) {
    this.snapshotCopySpace = snapshotCopySpace;
  }

  public BigDecimal getTotalUsedSpace() {
    return totalUsedSpace;
  }

  public void setTotalUsedSpace(BigDecimal totalUsedSpace) {
    this.totalUsedSpace = totalUsedSpace;
  }

}
