/*
 * A header-less white content panel at full size whose FitLayout stretches its single child, such
 * as a grid, to fill the panel.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

public class GridContentPanel extends ContentPanel{
	
	public GridContentPanel() {
		setHeight("100%");
		setWidth("100%");	
		setLayout(new FitLayout());	
		setHeaderVisible(false);	
		setStyleAttribute("background-color", "white");				
	}

}
