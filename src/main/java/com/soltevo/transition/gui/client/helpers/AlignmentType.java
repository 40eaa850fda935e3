/*
 * Maps three horizontal alignments to lowercase strings, which getAlignmentType returns unchanged.
 */
package com.soltevo.transition.gui.client.helpers;

public enum AlignmentType {

	LEFT("left"),
	RIGHT("right"),
	CENTER("center");
	
	private AlignmentType(String alignment) {
		this.alignmentType = alignment;
	}
	private String alignmentType;
	
	public String getAlignmentType() {
		return alignmentType;
	}
}
