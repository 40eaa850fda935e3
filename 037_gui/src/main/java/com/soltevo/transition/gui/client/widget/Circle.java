/*
 * Renders a state marker as HTML: a round div (a square div with 50% border-radius) above a
 * centred description, inside a 40px-wide box whose height comes from the height field. onRender
 * creates the root div and writes the unfilled, black-bordered markup. updateState and
 * updateDefaultState later rewrite that same element, so they expect the component to be rendered
 * first. updateState fills the circle with a ColorCodeEnum code and draws the border in a darker
 * mapped variant.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

/**
 * Circle with a description below it, representing a state. The circle is
 * drawn in the default (unfilled, black border) state and can be filled with
 * a color code via {@link #updateState(ColorCodeEnum)}.
 */
public class Circle extends Component {
	private String stateDescription;
	/**
	 * Used as both width and height of the circle div in pixels, so it acts as the diameter.
	 */
	private int radios;
	private int height;
	private int width;

	private static final int ADDITIONAL_HEIGHT = 3;

	/**
	 * Leaves the description null and all sizes 0, so rendering writes the text "null" under a
	 * zero-size circle.
	 */
	public Circle() {
		super();
	}

	/**
	 * Defaults: a 30px circle in a box 50px high.
	 */
	public Circle(String description) {
		super();
		this.stateDescription = description;
		this.setRadios(30);
		this.setWidth(40);
		this.setHeight(50);
	}

	/**
	 * Height is the circle size plus ADDITIONAL_HEIGHT, for example 30 gives 33, and width equals
	 * the circle size.
	 */
	public Circle(String description, int radios) {
		this.stateDescription = description;
		this.radios = radios;
		this.setWidth(radios);
		this.setHeight(radios + ADDITIONAL_HEIGHT);
	}

	@Override
	protected void onRender(Element target, int index) {
		setElement(DOM.createDiv(), target, index);
		StringBuffer sb = new StringBuffer();
		// The outer box is always 40px wide, and the circle is shifted 15px right inside it,
		// whatever the width field holds.
		sb.append("<div style='width: 40px;height: "
				+ this.getHeight()
				+ "px;'> <div style='width: "
				+ this.getRadios()
				+ "px;height: "
				+ this.getRadios()
				+ "px;margin-left:15px;-moz-border-radius: 50%;-webkit-border-radius: 50%; border-radius: 50%; border-style:solid;border-width:2px;border-color:#000000;'></div><div style='text-align:center'>"
				+ this.getStateDescription() + "</div></div>");
		el().setInnerHtml(sb.toString());
	}

	/**
	 * Rebuilds the markup with a fill colour as well as a border colour, replacing whatever was
	 * rendered before.
	 */
	public void updateState(ColorCodeEnum colorCode) {
		el().removeChildren();
		ColorCodeEnum borderColor = colorCode;

		// Maps each fill to its border: GREEN fills #04B431 with border #008000. DEFAULT fills
		// white with a black border. Any other code, such as BLUE, is also used as its own border.
		if (colorCode == ColorCodeEnum.RED) {
			borderColor = ColorCodeEnum.BORDERRED;
		} else if (colorCode == ColorCodeEnum.ORANGE) {
			borderColor = ColorCodeEnum.BORDERORANGE;
		} else if (colorCode == ColorCodeEnum.GREEN) {
			borderColor = ColorCodeEnum.BORDERGREEN;
		} else if (colorCode == ColorCodeEnum.DEFAULT) {
			borderColor = ColorCodeEnum.BLACK;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<div style='width: "
				+ 40
				+ "px;height: "
				+ this.getHeight()
				+ "px;'><div style='width: "
				+ this.getRadios()
				+ "px;height: "
				+ this.getRadios()
				+ "px;margin-left:15px;-moz-border-radius: 50%;-webkit-border-radius: 50%;margin-letf:1cm; border-radius: 50%; border-style:solid;border-width:2px;border-color:#"
				+ borderColor.getColorCode() + ";background:#"
				+ colorCode.getColorCode() + "'></div><div style='text-align:center'>"
				+ this.getStateDescription() + "</div></div>");
		el().setInnerHtml(sb.toString());
	}
	
	
	/**
	 * Restores the markup written by onRender: no fill and a black border. This differs from
	 * updateState(DEFAULT), which fills the circle white.
	 */
	public void updateDefaultState() {
		el().removeChildren();

		StringBuffer sb = new StringBuffer();
		sb.append("<div style='width: 40px;height: "
				+ this.getHeight()
				+ "px;'> <div style='width: "
				+ this.getRadios()
				+ "px;height: "
				+ this.getRadios()
				+ "px;margin-left:15px;-moz-border-radius: 50%;-webkit-border-radius: 50%; border-radius: 50%; border-style:solid;border-width:2px;border-color:#000000;'></div><div style='text-align:center'>"
				+ this.getStateDescription() + "</div></div>");
		el().setInnerHtml(sb.toString());
	}	

	public String getStateDescription() {
		return stateDescription;
	}

	public int getRadios() {
		return radios;
	}

	public void setRadios(int radios) {
		this.radios = radios;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
