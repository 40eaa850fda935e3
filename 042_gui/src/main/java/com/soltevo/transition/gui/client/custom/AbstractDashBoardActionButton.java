/*
 * Base class for dashboard action buttons that start disabled at 60 by 30 pixels; subclasses must
 * implement updateButtonState.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.widget.button.Button;

public abstract class AbstractDashBoardActionButton extends Button {

	public AbstractDashBoardActionButton(String msg) {
		super(msg);
		setSize(60, 30);
		this.setStyleAttribute("marginTop", "30px");
		this.disable();
	}

	public abstract void updateButtonState();

}
