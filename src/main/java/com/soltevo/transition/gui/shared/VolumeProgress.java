/*
 * Pairs a volume's name with its target volume's name and a progress text as one serializable
 * value, filled through the constructor or through setters.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class VolumeProgress implements Serializable {

	private static final long serialVersionUID = 6688200811692749273L;

	private String targetVolumeName;
	private String volumeName;
	/**
	 * Held as free text, so no range or format is checked.
	 */
	private String progress;
	
	
	public VolumeProgress(String targetVolumeName, String volumeName, String progress) {
		this.targetVolumeName = targetVolumeName;
		this.volumeName = volumeName;
		this.progress = progress;
	}
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public VolumeProgress()
	{}
	
	public String getTargetVolumeName() {
		return targetVolumeName;
	}

	public void setTargetVolumeName(String targetVolumeName) {
		this.targetVolumeName = targetVolumeName;
	}

	public String getVolumeName() {
		return volumeName;
	}
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	
	
}
