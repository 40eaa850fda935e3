/*
 * Holds three space figures for a volume grid as BigDecimal values, each set and read
 * independently with no checks.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolGridInfo implements Serializable{

	
	private static final long serialVersionUID = -4939425044637947200L;
	
	private BigDecimal  dataSpace;
	private BigDecimal snapshotCopySpace;
	/**
	 * Not computed from dataSpace and snapshotCopySpace; it is null until setTotalUsedSpace sets
	 * it.
	 */
	private BigDecimal TotalUsedSpace;
	
	
	
	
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
		return TotalUsedSpace;
	}
	public void setTotalUsedSpace(BigDecimal totalUsedSpace) {
		TotalUsedSpace = totalUsedSpace;
	}
	
	
    
    
    


}
