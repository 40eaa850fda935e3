/*
 * Carries one row of a volume configuration summary: a volume's name, size and type, its target
 * volume, node and aggregate, and a status string. It is a serializable holder with no logic. Each
 * getter returns exactly what the matching setter stored, and every field starts null.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolConfigSummary implements Serializable {

	private static final long serialVersionUID = -5734294312847966191L;

	private String volName;
        private String targetVolume; 
	/**
	 * BigDecimal keeps the size exact, but no unit is fixed here, so producers and readers must
	 * agree on one.
	 */
	private BigDecimal volSize;
	private String volType;
	private String targetNode;
	private String targetAggregate;
	private String status;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
