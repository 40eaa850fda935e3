/*
 * Base for dashboard display buttons that start disabled at 140 by 70 pixels; subclasses supply
 * how the button color is set and cleared.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.widget.button.Button;

public abstract class AbstractDashBoardDisplayButton extends Button {

	public AbstractDashBoardDisplayButton(String msg) {
		super(msg);
		this.setWidth(140);
		this.setHeight(70);
		this.disable();
		this.setStyleAttribute("marginTop", "10px");

	}

	public abstract void updateButtonColor();

	public abstract void clearButtonColor();

}
