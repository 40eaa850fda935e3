/*
 * Shows each application page as a tab inside the center panel that ApplicationView registered, so
 * ApplicationView must be initialized first. A ShowPage application event carries an EntryModel,
 * and onShowPage either adds a new tab for it or replaces an open tab with the same text, placing
 * Home first and other pages last. Each tab keeps its entry as data and asks a selectable
 * container to reload when the tab is chosen. Closing is guarded: most tabs need a warning
 * confirmation, while a few named tabs close directly and run their own cleanup.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.TabPanelEvent;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.extjs.gxt.ui.client.mvc.View;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultTabPanel;

import java.util.List;

/**
 * This class will provide the central view for the display to populate Tab
 * Panel.
 * 
 */
public class ContentView extends View {

	/**
	 * Suffix that gives a replacement tab a text different from the tab it replaces while both are
	 * present.
	 */
	private static final String ID = "#id#antonov#";
	private TabPanel tabPanel;
	private TransitionMessages messages=GWT.create(TransitionMessages.class);
	
	public ContentView(Controller controller) {
		super(controller);
	}

	@Override
	public void initialize() {
		tabPanel = ClientUtils.getTabPanel();
		tabPanel.setBorderStyle(false);
		tabPanel.setBodyBorder(false);
		tabPanel.setWidth(150);				
		tabPanel.setMinTabWidth(200);							
		tabPanel.setResizeTabs(true);								
		tabPanel.setCloseContextMenu(false);							
		// Relies on ApplicationView.createCenter having registered this panel; its FitLayout makes
		// the tab panel fill the center.
		ContentPanel center = Registry.<ContentPanel> get(ApplicationView.CENTER_PANEL);
		
		center.add(tabPanel);
		center.layout();
	}

	public void onShowPage(EntryModel entry) {

		// The page is cached on the entry under the key page, so showing the same entry again
		// reuses it instead of building a new one.
		DefaultTabPanel page = entry.<DefaultTabPanel> get("page");
        
		if (page == null) {        
			page = new DefaultTabPanel(entry);
			entry.set("page", page);
		}
		// Lookup is by visible tab text, so two entries with the same name share one tab slot.
		TabItem tabItem = findTabName(entry.getName());
		
		if (tabItem == null) {
          String tabName = entry.getName();
          tabItem = addNewTabItem(entry, page, tabName);
          
          // Home goes to index 0 and other tabs go at getItemCount, the end; for example, with
          // three tabs open, a new one lands at index 3.
          if(tabName.equals("Home")){
        	  tabPanel.insert(tabItem, 0 ); 	
          }else{
        	  tabPanel.insert(tabItem, tabPanel.getItemCount());
          }
      	  tabPanel.setSelection(tabItem);
		} else {			
			// An open tab is rebuilt rather than reused. For example, with Logs open, a tab named
			// Logs#id#antonov# is inserted and selected, the old Logs tab is removed, and then the
			// new tab is renamed Logs.
			TabItem modifiedTabItem = addNewTabItem(entry, page, entry.getName() + ID);      
			if(entry.getName().equals("Home")){
				tabPanel.insert(modifiedTabItem, 0 ); 	
			}
			else{
				tabPanel.insert(modifiedTabItem, tabPanel.getItemCount());
			}
			tabPanel.setSelection(modifiedTabItem);
			tabPanel.remove(tabItem);//remove the older tab

			// Restoring the plain name matters because findTabName and the close listener both
			// compare tab text.
			modifiedTabItem.setText(entry.getName());
						
		}		
	}
	
	private TabItem addNewTabItem(EntryModel entry, DefaultTabPanel defaultTabPanel , String tabName){
		final TabItem newTabItem = new TabItem();
		
		// The select and close listeners below read this entry back through the event's item.
		newTabItem.setData("entry", entry);
		newTabItem.setClosable(entry.isClosable());
		newTabItem.setText(tabName);
		newTabItem.setLayout(new FitLayout());
		newTabItem.add(entry.getLayoutContainer());
		
		// call back call on tab selection
		newTabItem.addListener(Events.Select, new Listener<TabPanelEvent>() {
			public void handleEvent(TabPanelEvent be) {
				// Only containers that implement TabItemSelection are reloaded on selection; other
				// containers are left as they are.
				EntryModel entry = (EntryModel) be.getItem().getData("entry");
				if(entry.getLayoutContainer() instanceof TabItemSelection){
					TabItemSelection abstractContainer = (TabItemSelection) entry.getLayoutContainer();
					abstractContainer.loadOnTabSelection();
				}
			}
		});
		
		newTabItem.addListener(Events.BeforeClose,new Listener<TabPanelEvent>(){
			// Per-tab flag that lets one programmatic close pass after the user confirms; it is
			// false at every other time.
			boolean tabItemClosable=false;
			@Override
			public void handleEvent(TabPanelEvent be) {
				String tabName=(be.getItem()).getText();
				
				// Dashboard, Storage Systems, Untitled Project and Logs close without a prompt;
				// every other tab text goes through the confirmation path.
				if(!"Dashboard".equals(tabName) && !"Storage Systems".equals(tabName) && !"Untitled Project".equals(tabName) && !"Logs".equals(tabName)){					
					if(tabItemClosable){						
						tabItemClosable=false; 
					}else{
					// The first close attempt is always cancelled, and the tab closes only when
					// the dialog's yes handler calls close again.
					be.setCancelled(true);
					MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warning(),
							messages.closeTabDescription());

					messageBox.addCallback(new Listener<MessageBoxEvent>(){
						@Override
						public void handleEvent(MessageBoxEvent be){
							if( "yes".equals(be.getButtonClicked().getItemId())){
								// Setting the flag before close() lets the BeforeClose event that
								// close fires again skip the prompt; the flag is reset afterwards.
								tabItemClosable=true;				
								newTabItem.close();
								tabItemClosable=false;
								// After the confirmed close, server-side session data is cleared,
								// and both callbacks ignore the outcome.
								Util.getControllerServiceProxy().clearHttpSessionInfo(new AsyncCallback(){
									@Override
									public void onFailure(Throwable caught) {}
									public void onSuccess(Object result) {}
								});
							}
						}
					});	
					messageBox.show();
				}
			}else if("Dashboard".equals(tabName)){
				EntryModel entryModel=(be.getItem()).getData("entry");
				// Expects the Dashboard tab's container to be a TransitionDashboardView, and stops
				// its auto-refresh timer as the tab closes.
				TransitionDashboardView transitionDashBoard = (TransitionDashboardView)entryModel.getLayoutContainer();		
				transitionDashBoard.canceltAutoRefreshTimer();
			}else if("Untitled Project".equals(tabName)){
				// Closing the Untitled Project tab clears server session data without asking, and
				// the result is ignored.
				Util.getControllerServiceProxy().clearHttpSessionInfo(new AsyncCallback(){
					@Override
					public void onFailure(Throwable caught){
					}
					@Override
					public void onSuccess(Object result){}
				});
			}
		}

	});
		return newTabItem;
	}
	protected void handleEvent(AppEvent event) {
		EventType type = event.getType();
		
		// Only ShowPage is acted on; any other event type is ignored.
		if (type == ApplicationEvents.ShowPage) {
			EntryModel entry = event.<EntryModel> getData();
			onShowPage(entry);
		} 
	}

	/**
	 * Returns the first tab whose text equals the name exactly, or null when none matches.
	 */
	private TabItem findTabName(String tabName) {
		List<TabItem> tabItemList = tabPanel.getItems();
		for (TabItem tabItem : tabItemList) {
			if (tabName.equals(tabItem.getText())) {
				return tabItem;
			}
		}
		return null;
	}
}
