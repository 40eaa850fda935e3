/*
 * Serializable data holder describing one volume's configuration: source name, size and type, plus
 * the target node, aggregate and volume it maps to. It has no logic or defaults, so every field is
 * null until its setter is called.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolConfigSummary implements Serializable {

	private static final long serialVersionUID = -5734294312847966191L;

	private String volName;
	/**
	 * Size is a BigDecimal, so it holds exact decimal values; compare with compareTo, since equals
	 * also checks scale (2.0 differs from 2.00).
	 */
	private BigDecimal volSize;
	private String volType;
	private String targetNode;
	private String targetAggregate;
	private String targetVolume;

	public String getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(String targetVolume) {
		this.targetVolume = targetVolume;
	}

	public String getVolName() {
		return volName;
	}

	public void setVolName(String volName) {
		this.volName = volName;
	}

	public BigDecimal getVolSize() {
		return volSize;
	}

	public void setVolSize(BigDecimal volSize) {
		this.volSize = volSize;
	}

	public String getVolType() {
		return volType;
	}

	public void setVolType(String volType) {
		this.volType = volType;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public String getTargetAggregate() {
		return targetAggregate;
	}

	public void setTargetAggregate(String targetAggregate) {
		this.targetAggregate = targetAggregate;
	}

}
