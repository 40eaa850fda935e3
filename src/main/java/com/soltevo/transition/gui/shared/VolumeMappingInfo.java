/*
 * Holds a volume's name, its target and origin volume names and a size for the GUI as a
 * serializable bean; every field starts null and changes only through its setter, with no checks.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable value object for the GUI.
 */
public class VolumeMappingInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String targetVolume;
	private String originVolume;
	/**
	 * Compare sizes with compareTo rather than equals, since BigDecimal equals also weighs scale,
	 * so 1.0 and 1.00 differ.
	 */
	private BigDecimal size;

	public VolumeMappingInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(String targetVolume) {
		this.targetVolume = targetVolume;
	}

	public String getOriginVolume() {
		return originVolume;
	}

	public void setOriginVolume(String originVolume) {
		this.originVolume = originVolume;
	}

	public BigDecimal getSize() {
		return size;
	}

	public void setSize(BigDecimal size) {
		this.size = size;
	}
}
