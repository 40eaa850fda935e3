/*
 * Hosts the application's pages as tabs in the shared tab panel. initialize configures that panel,
 * adjusts the header buttons and places the panel in the center panel. After that, each ShowPage
 * event opens or replaces the tab for an EntryModel. Tabs are matched by their visible text, and a
 * Home tab is inserted first. Each tab carries its entry, so its listeners can reload the content
 * when the tab is selected and decide whether closing it needs the user's confirmation.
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
import com.extjs.gxt.ui.client.widget.Html;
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
import com.soltevo.transition.gui.client.widget.TransitionToolHeaderPanel;

import java.util.List;

/**
 * This is the main content view which listens to the events for the home page and the tab title configuration.
 */
public class ContentView extends View
{
   /**
    * Suffix added to a replacement tab's text while the tab it replaces is still present.
    */
   private static final String ID    = "#id#antonov#";
   private static final String TABPANEL_DEBUG_ID  = "tabpanel";

   private static final String  TAB_SUFFIX_DEBUG_ID  = "tab";

   /**
    * Obtained from ClientUtils in initialize; onShowPage and findTabName assume initialize has
    * already run.
    */
   private TabPanel            tabPanel;

   private TransitionMessages messages = GWT.create(TransitionMessages.class);

   public ContentView(Controller controller)
   {
      super(controller);
   }

   @Override
   public void initialize()
   {
      tabPanel = ClientUtils.getTabPanel();
      tabPanel.setBorderStyle(false);
      tabPanel.setBodyBorder(false);
      tabPanel.ensureDebugId(TABPANEL_DEBUG_ID);

      tabPanel.setWidth(150);
      tabPanel.setMinTabWidth(200);
      tabPanel.setResizeTabs(true);
      tabPanel.setCloseContextMenu(false);

      // The header and center panels are looked up by registry key, so both must be registered
      // before this view initializes; the assessment button is enabled while the migration button
      // is restyled and disabled.
      TransitionToolHeaderPanel headerPanel = Registry.get("northPanel");
      Html assessmentButton = headerPanel.getAssessmentButton();
      if(assessmentButton != null)
      {
         assessmentButton.enable();
      }
      
      Html migrationButton = headerPanel.getMigrationButton();
      if(migrationButton != null)
      {
         migrationButton.setStyleAttribute("background-color", "#FFFFFF");
         migrationButton.setStyleAttribute("color", "#67A1D3");
         migrationButton.setStyleAttribute("font-size", "larger");
         migrationButton.disable();
      }
      
      ContentPanel center = Registry.get("centerPanel");
      center.add(tabPanel);
      center.layout();
   }

   public void onShowPage(EntryModel entry)
   {
      // The page is created once per entry and cached on it under "page", so showing the same
      // entry again reuses it.
      DefaultTabPanel page= entry.get("page");

      // if the page does not exist yet, create it and register it on the entry
      if (page == null)
      {
     	 page= new DefaultTabPanel(entry);
         entry.set("page", page);
      }

      // The lookup compares the entry's name with tab text, so two entries with the same name
      // share one tab slot.
      TabItem tabItem = findTabName(entry.getName());

      // if this is a new tab, add a new tabItem to the TabPanel
      
      if (tabItem == null)
      {
         String tabName = entry.getName();
         tabItem = addNewTabItem(entry, page, tabName);
         // Home goes to index 0; every other new tab is appended at the end.
         if(tabName.equals("Home")){
        	 tabPanel.insert(tabItem, 0);
         }else{
        	 tabPanel.insert(tabItem, tabPanel.getItemCount());
         }
         
         tabPanel.setSelection(tabItem);
      }
      else
      {
         // replace the existing tab with a new one under a temporary name
         TabItem itemToAdd = addNewTabItem(entry, page, entry.getName() + ID);
         // For a name that already has a tab, the fresh tab is inserted with the ID suffix added
         // to its text, and it gets its real name back only after the old tab is removed.
         if (entry.getName().equals("Home")){
        	tabPanel.insert(itemToAdd, 0);
         }else{
        	 tabPanel.insert(itemToAdd, tabPanel.getItemCount());
         }
         // Selecting the replacement first means it is already the selected tab when the old one
         // is removed.
         tabPanel.setSelection(itemToAdd);
         tabPanel.remove(tabItem);
         itemToAdd.setText(entry.getName());
      }
   }

   /**
    * Builds the tab for an entry with the entry's layout container as its fitted content; the
    * tab's debug id is its initial text plus "tab".
    */
   private TabItem addNewTabItem(final EntryModel entry, DefaultTabPanel defaultTabPanel, String tabName)
   {
      final TabItem newTabItem = new TabItem();

      // Stored on the tab so the listeners below can fetch the entry back from the event's item.
      newTabItem.setData("entry", entry);
      newTabItem.setClosable(entry.isClosable());
      newTabItem.setText(tabName);
      newTabItem.ensureDebugId(tabName+TAB_SUFFIX_DEBUG_ID);
      
      newTabItem.setLayout(new FitLayout());
      newTabItem.add(entry.getLayoutContainer());

      newTabItem.addListener(Events.Select, new Listener<TabPanelEvent>()
      {
         public void handleEvent(TabPanelEvent be)
         {
            // Retrieve the entry and reload its content if it supports tab selection
            EntryModel entry = be.getItem().getData("entry");
            // Only containers that implement TabItemSelection reload when selected; other
            // containers keep their current content.
            if(entry.getLayoutContainer() instanceof TabItemSelection) 
            {
               TabItemSelection abstractContainer = (TabItemSelection)entry.getLayoutContainer();
               abstractContainer.loadOnTabSelection();
            }
         }
      });

      newTabItem.addListener(Events.BeforeClose, new Listener<TabPanelEvent>()
      {
         // Per-tab flag that lets the close() call after a confirmed "yes" pass through this same
         // listener once without asking again.
         boolean tabItemClosable;

         @Override
         public void handleEvent(TabPanelEvent be)
         {
            final String tabName = be.getItem().getText();
            // Tabs with these four titles close without confirmation; the match is on the visible
            // text.
            if(("Dashboard".equals(tabName)) || ("Storage Systems".equals(tabName)) ||
               ("Untitled Project".equals(tabName)) || ("Logs".equals(tabName)))
            {
               if("Dashboard".equals(tabName))
               {
                  //Retrieve the entry and stop the tab Auto Refresh
            	  EntryModel entry = be.getItem().getData("entry"); 
                  // Assumes the Dashboard tab holds a TransitionDashboardView, whose auto-refresh
                  // timer is stopped; any other container would make this cast throw.
                  TransitionDashboardView transitionDashBoard = (TransitionDashboardView)entry.getLayoutContainer();
                  transitionDashBoard.canceltAutoRefreshTimer();
               }

               // Closing the Untitled Project tab also clears the HTTP session info through the
               // controller service proxy; both outcomes of that call are ignored.
               if("Untitled Project".equals(tabName)) // create project
               {
                  // clear the session info
                  Util.getControllerServiceProxy().clearHttpSessionInfo(new AsyncCallback()
                  {
                     public void onFailure(Throwable caught) { }

                     @Override
                     public void onSuccess(Object result) { }
                  });
               }
               return;
            }

            // Second pass: close() below fires BeforeClose again, and this branch lowers the flag
            // and lets that close go ahead.
            if (tabItemClosable)
            {
               tabItemClosable = false;
            }
            else
            {
               // First pass: the close is cancelled and the decision is left to the warning
               // dialog.
               be.setCancelled(true);

               final MessageBox messageBox =
                  MessageBoxUtil.showWarningDialog(messages.warning(),
                        messages.closeTabDescription());
               messageBox.addCallback(new Listener<MessageBoxEvent>() {
                  public void handleEvent(MessageBoxEvent be)
                  {
                     if ("yes".equals(be.getButtonClicked().getItemId()))
                     {
                        // The flag is raised only around close(), so its repeated BeforeClose
                        // passes, then lowered so a later close asks again; the session info is
                        // cleared afterwards and its result ignored.
                        tabItemClosable = true;
                        newTabItem.close();
                        tabItemClosable = false;
						Util.getControllerServiceProxy().clearHttpSessionInfo(new AsyncCallback() {
							
							public void onFailure(Throwable caught) {

							}

						
							public void onSuccess(Object result) {
							}
						} );
                     }
                  }
               });
               messageBox.show();
            }
         }
      });

      return newTabItem;
   }

	// handle routes event from controller
	@Override
	protected void handleEvent(AppEvent event) {
		EventType type = event.getType();

		// Only ShowPage events are acted on; any other event type is ignored.
		if (type == ApplicationEvents.ShowPage) {
			EntryModel entry = event.<EntryModel>getData();
			onShowPage(entry);
		}
	}
	
	
	/**
	 * Linear scan that returns the first tab whose text equals tabName exactly, or null if none
	 * does; tabName must be non-null.
	 */
	private TabItem findTabName(final String tabName)
	{
		List<TabItem> tabItemList = tabPanel.getItems();
		for (TabItem tabItem : tabItemList)
		{
			if (tabName.equals(tabItem.getText()))
			{
				return tabItem;
			}
		}
		return null;
	}
	
	
   
	
}
