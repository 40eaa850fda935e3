/*
 * Tab panel with tabs along the bottom that wraps one entry's layout container in a single
 * scrolling tab item. It also holds the selected project and sub-project names for other code to
 * set and read. When the panel is adopted into a TabItem, that outer item takes the entry's hide
 * mode.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.soltevo.transition.gui.client.modal.EntryModel;

public class DefaultTabPanel extends TabPanel {

	private String selectedProjectName;
	private String selectedSubProjectName;
	protected EntryModel entry;

	public String getSelectedProjectName() {
		return selectedProjectName;
	}

	public void setSelectedProjectName(final String selectedProjectName) {
		this.selectedProjectName = selectedProjectName;
	}

	public String getSelectedSubProjectName() {
		return selectedSubProjectName;
	}

	public void setSelectedSubProjectName(final String selectedSubProjectName) {
		this.selectedSubProjectName = selectedSubProjectName;
	}

	/**
	 * Requires the entry constructor; after the no-argument constructor, entry is null.
	 */
	public LayoutContainer getContent() {
		return this.entry.getLayoutContainer();
	}
	
	public DefaultTabPanel(){
		
	}

	public DefaultTabPanel(final EntryModel entry) {
		this.entry = entry;
		setTabPosition(TabPosition.BOTTOM);
		setBorderStyle(false);
		setBodyBorder(false);
		
		// Events.Adopt fires when the panel gets a parent, so the outer tab item's hide mode is
		// set only once it exists.
		addListener(Events.Adopt, new Listener<ComponentEvent>() {

			@Override
			public void handleEvent(ComponentEvent be) {
				if (getParent() != null && getParent() instanceof TabItem) {
					TabItem t = (TabItem) getParent();
					t.setHideMode(entry.getHideMode());
				}
			}
		});

		TabItem tabItem = new TabItem();
		tabItem.setScrollMode(Style.Scroll.AUTO);
		tabItem.setHideMode(entry.getHideMode());
		// This later call replaces the hide mode set just above, so the inner tab item ends with
		// visibility hiding.
		tabItem.setHideMode(Style.HideMode.VISIBILITY);

		tabItem.add(entry.getLayoutContainer());
		add(tabItem);
	}
}
