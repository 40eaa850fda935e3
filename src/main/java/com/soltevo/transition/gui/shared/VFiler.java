package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a vfiler and its list of volumes.
 *
 */
public class VFiler implements Serializable {

	private static final long serialVersionUID = -4730207703134174703L;
	
	/**
	 * Name of the vfiler.
	 */
	private String name;
	/**
	 * List of volumes belonging to this vfiler.
	 */
	private List<Volume> volumesList;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Prints each volume through Volume.toString, which can make long output for big vfilers.
		return "VFiler [name=" + name + ", list=" + volumesList + "]";
	}
	
	public List<Volume> getVolumesList() {
		return volumesList;
	}
	public void setVolumesList(List<Volume> volumesList) {
		this.volumesList = volumesList;
	}

}
