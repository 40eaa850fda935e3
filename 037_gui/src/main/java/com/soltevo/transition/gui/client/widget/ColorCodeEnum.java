/*
 * Named colours for the state widgets, each holding a six-digit hex code without the leading '#',
 * which callers prepend.
 */
package com.soltevo.transition.gui.client.widget;

public enum ColorCodeEnum {
	GREEN("04B431"), RED("FA5858"), ORANGE("FFBF00"), DEFAULT("ffffff"), BLUE("96cdcd"), BORDERORANGE("FF8000"), BORDERGREEN("008000"), BORDERRED("FF0000"), BLACK("000000");

	String colorCode;

	ColorCodeEnum(String colorCode) {
		this.colorCode = colorCode;
	}

	public String getColorCode() {
		return colorCode;
	}

}
