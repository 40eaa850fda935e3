package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Text;

/**
 * This class will create Custom Bold Text
 */
public class BoldText extends Text {
    
    /**
     * Constructor
     * 
     */
    public BoldText() {
        // Bold 14px text at a fixed width of 150 pixels.
        setStyleAttribute("font-weight", "bold");
        setStyleAttribute("font-size", "14px");
        setWidth(150);
    }
}
