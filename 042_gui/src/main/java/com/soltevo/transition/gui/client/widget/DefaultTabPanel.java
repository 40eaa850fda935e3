/*
 * Wraps one EntryModel's layout container in a tab panel that has its tabs at the bottom and a
 * single tab item. The entry constructor builds that item, choosing fit layout or auto-scroll from
 * the entry. It also registers an Adopt listener that copies the entry's hide mode onto a TabItem
 * parent. The selected project and sub-project names are plain holders that this class does not
 * read.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.soltevo.transition.gui.client.modal.EntryModel;

/**
 * Tab panel that shows the view of an entry in a single tab at the bottom.
 */
public class DefaultTabPanel extends TabPanel {
	private String selectedProjectName=null;
	private String selectedSubProjectName=null;	
	protected EntryModel entry;
	public String getSelectedProjectName() {
		return selectedProjectName;
	}
	public void setSelectedProjectName(String selectedProjectName) {
		this.selectedProjectName = selectedProjectName;
	}
	public String getSelectedSubProjectName() {
		return selectedSubProjectName;
	}
	public void setSelectedSubProjectName(String selectedSubProjectName) {
		this.selectedSubProjectName = selectedSubProjectName;
	}
	public LayoutContainer getContent() {
		// The entry is set only by the EntryModel constructor; after the no-arg constructor it is
		// null.
		return entry.getLayoutContainer();
	}
	
	public DefaultTabPanel() {
		super();
	}

	public DefaultTabPanel(EntryModel entry) {
		this.entry = entry;

		setTabPosition(TabPosition.BOTTOM);
		setBorderStyle(false);
		setBodyBorder(false);

		// When adopted by a tab item, give that tab item the entry's hide mode
		addListener(Events.Adopt, new Listener<ComponentEvent>() {
			public void handleEvent(ComponentEvent be) {
				if (getParent() != null && (Object) getParent() instanceof TabItem) {
					TabItem t = (TabItem) (Object) getParent();
					t.setHideMode(entry.getHideMode());
				}
			}
		});
		TabItem tabItem = new TabItem();
		tabItem.setScrollMode(Style.Scroll.AUTO);
		// A fill entry gets a FitLayout with no scrolling, so its content is sized to the tab; any
		// other entry scrolls automatically.
		if (entry.isFill()) {
			tabItem.setLayout(new FitLayout());
			tabItem.setScrollMode(Style.Scroll.NONE);
		}
		tabItem.setHideMode(entry.getHideMode());
		// This second call overrides the first, so the inner tab item always ends up with
		// VISIBILITY. The entry's own hide mode reaches only the parent tab item, through the
		// Adopt listener.
		tabItem.setHideMode(Style.HideMode.VISIBILITY);
	    tabItem.add(entry.getLayoutContainer());
		add(tabItem);
	}
}
