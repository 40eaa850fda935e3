/*
 * Serializable value object for a volume within an aggregate: its name, an origin volume name, a
 * target volume name, and a size kept as BigDecimal. Every field starts null, is set only through
 * its setter, and is stored unchecked.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

public class AggregateVolume implements Serializable {

	private static final long serialVersionUID = -5734294312847966191L;
	
	private java.lang.String name;
	private java.lang.String targetVolume;
	private java.lang.String originVolume;
	private BigDecimal size;
	
	
	public BigDecimal getSize() {
		return size;
	}
	public void setSize(BigDecimal size) {
		this.size = size;
	}
	
	public String getTargetVolume() {
		return targetVolume;
	}
	public void setTargetVolume(String targetVolume) {
		this.targetVolume = targetVolume;
	}
	public java.lang.String getOriginVolume() {
		return originVolume;
	}
	public void setOriginVolume(java.lang.String originVolume) {
		this.originVolume = originVolume;
	}
	public java.lang.String getName() {
		return name;
	}
	public void setName(java.lang.String name) {
		this.name = name;
	}
	

}
