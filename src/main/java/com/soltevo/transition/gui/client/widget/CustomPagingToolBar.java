/*
 * Paging toolbar for a fixed page size whose inherited refresh button callers can show or hide.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;

public class CustomPagingToolBar extends PagingToolBar {

	public CustomPagingToolBar(int pageSize) {
		super(pageSize);
	}
	
	
	public void setRefreshVisible(boolean isVisible) {
		this.refresh.setVisible(isVisible);
	}

}
