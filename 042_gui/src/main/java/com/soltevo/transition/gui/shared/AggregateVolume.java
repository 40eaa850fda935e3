/*
 * Carries one mapping row between client and server: a source volume, its chosen target volume
 * name, and the aggregate name. The service reads the aggregate from name, and may overwrite
 * targetVolume with the name the adapter actually used.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class AggregateVolume implements Serializable{
	private static final long serialVersionUID = -5734294312847966191L;
	
	private String name; 
	private String targetVolume;
	private String originVolume;
	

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

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
}
