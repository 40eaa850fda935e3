package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.widget.button.Button;

/**
 * Abstract class which defines the behavior for every Button
 * that maps to an action to be performed on the Dashboard
 * 
 */
public abstract class AbstractDashBoardActionButton extends Button {
	
	/**
	 * Parametrized Constructor
	 * @param message is Button's text.
	 */
    public AbstractDashBoardActionButton(String message) {
        super(message);
        // The fixed left margin is shared by every dashboard action button, so they line up in one
        // column.
        setStyleAttribute("marginLeft", "110px");
        setAutoHeight(true);
        setAutoWidth(true);
        // Every action button starts disabled; subclasses enable it through updateButtonState once
        // the state allows the action.
        disable();
    }
    
    /**
     * Set the Default State of Right Panel Button
     */
    public abstract void updateButtonState();
    
    /**
     * Clear the Right Panel Button State
     */
    public abstract void clearButtonState();
}
