/*
 * Carries two lists of volume names, sources and destinations. The getters return the stored lists
 * themselves, so a caller that adds to them changes this object. Nothing here keeps the two lists
 * the same length.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryStorageInfo implements Serializable {
	private static final long serialVersionUID = 2727537098815735764L;

	ArrayList<String> sourceVolumes = new ArrayList<String>();

	ArrayList<String> destVolumes = new ArrayList<String>();

	public ArrayList<String> getSourceVolumes() {
		return sourceVolumes;
	}

	public void setSourceVolumes(ArrayList<String> sourceVolumes) {
		this.sourceVolumes = sourceVolumes;
	}

	public ArrayList<String> getDestVolumes() {
		return destVolumes;
	}

	public void setDestVolumes(ArrayList<String> destVolumes) {
		this.destVolumes = destVolumes;
	}

}
