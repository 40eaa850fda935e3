package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.SnapLockType;

/**
 * Serializable value object for the GUI.
 */
public class ClusterAggregateInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String aggregate;
	/**
	 * Null until set.
	 */
	private SnapLockType snaplockType;

	public ClusterAggregateInfo() {
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	public SnapLockType getSnaplockType() {
		return snaplockType;
	}

	public void setSnaplockType(SnapLockType snaplockType) {
		this.snaplockType = snaplockType;
	}
}
