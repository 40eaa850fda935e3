package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable value object for the GUI.
 */
public class Node implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String aggregate;
	/**
	 * BigDecimal keeps exact decimal sizes. It is null until set, so check it before doing
	 * arithmetic.
	 */
	private BigDecimal sizeAvailable;

	public Node() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	public BigDecimal getSizeAvailable() {
		return sizeAvailable;
	}

	public void setSizeAvailable(BigDecimal sizeAvailable) {
		this.sizeAvailable = sizeAvailable;
	}
}
