/*
 * Builds the home screen: a split border layout with a west column of navigation buttons and a
 * center welcome area. Most navigation goes through TabPanelController.goTo with an EntryModel
 * naming the tab and the view to show. Both New Project and Get Started first ask the server
 * whether the project limit is reached, and only then open or focus a single "Untitled Project"
 * tab. After rendering, the view is masked while the server is asked whether to show a credentials
 * alert. Each call of loadOnTabSelection refetches all projects to decide whether the dashboard
 * button is enabled.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultContentPanel;
import com.soltevo.transition.gui.shared.Project;

import java.util.Iterator;
import java.util.List;

public class HomeViewImpl extends LayoutContainer implements TabItemSelection
{
	private ContentPanel lcwest;
	private ContentPanel lccenter;
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
    /**
     * The dashboard, device login and log views are created once and reused on every click, while
     * the storage systems view is recreated each time it is opened.
     */
    private TransitionDashboardView dashBoardView = (TransitionDashboardView) GWT.create(TransitionDashboardView.class);
    private StorageSystemsView storageSystemsView;
    private StorageDeviceLoginView storageDeviceView = (StorageDeviceLoginView) GWT.create(StorageDeviceLoginView.class);
    private LogBundleView logBundleView = (LogBundleView) GWT.create(LogBundleView.class);
    /**
     * Kept as a field so the project callback in getAllProjects can enable or disable it; it is
     * assigned only in onRender, so that must run before the callback arrives.
     */
    private Button dashBoradButton;
    private Button newTranstitionProjectButton;
    @Override
    protected void onRender(Element parent, int pos)
    {
        // The parent render runs first so this container has its element before children are
        // added.
        super.onRender(parent, pos);

        setScrollMode(Style.Scroll.AUTO);
        DefaultContentPanel panel = new DefaultContentPanel();
        panel.setHeight("730");
        panel.setWidth("100%");

        BorderLayout layout = new BorderLayout();
        panel.setLayout(layout);

        lcwest = new ContentPanel();
        lcwest.setHeaderVisible(false);
        lcwest.setStyleAttribute("marginLeft", "5px");

        lcwest.setBodyBorder(true);
        VBoxLayout westLayout = new VBoxLayout();
        westLayout.setPadding(new Padding(0));
        // STRETCH makes every button fill the full width of the west column.
        westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
        lcwest.setLayout(westLayout);

        // The west region starts at 300 pixels and, being split, can be dragged between 200 and
        // 300 pixels wide.
        BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 300f,
            200, 300);
        west.setMargins(new Margins(1));
        west.setSplit(true);
        panel.add(lcwest, west);

        lccenter = new ContentPanel();
        lccenter.setHeaderVisible(false);
        lccenter.setBodyBorder(true);
        lccenter.setLayout(new FitLayout());
        lccenter.setStyleAttribute("marginLeft", "2px");

        // initial tab
        lccenter.add(getRightWidget());

        BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
        center.setMargins(new Margins(1));
        panel.add(lccenter, center);        
        
        
        dashBoradButton=ClientUtils.createButton(messages.dashboard(), new Listener<ButtonEvent>()
		{
			public void handleEvent(ButtonEvent ce)
			{
				EntryModel entry = new EntryModel("Dashboard", dashBoardView, true);
				TabPanelController.goTo(entry);
			}
		});
        dashBoradButton.ensureDebugId("dashboard");
        lcwest.add(dashBoradButton);
        
        Button systemMgmtButton=ClientUtils.createButton(messages.sysMgmt(), new Listener<ButtonEvent>()
		{
			public void handleEvent(ButtonEvent ce)
			{ 
				// A fresh instance is created per click, so the field only refers to the most
				// recently opened Storage Systems view.
				storageSystemsView = (StorageSystemsView) GWT.create(StorageSystemsView.class);
				EntryModel entry = new EntryModel("Storage Systems", storageSystemsView, true);
				TabPanelController.goTo(entry);
			}
		});
        systemMgmtButton.ensureDebugId("systemmanagement");
        lcwest.add(systemMgmtButton);
        newTranstitionProjectButton=ClientUtils.createButton(messages.newProject(), new Listener<ButtonEvent>()
		{
			public void handleEvent(ButtonEvent ce)
			{
				validateProjectCreationLimit();
			}
		});
        newTranstitionProjectButton.ensureDebugId("newtransitionproject");
        lcwest.add(newTranstitionProjectButton);

        Button logButton=ClientUtils.createButton(messages.logButton(), new Listener<ButtonEvent>()
		{
			public void handleEvent(ButtonEvent ce)
			{
				storageSystemsView = (StorageSystemsView) GWT.create(StorageSystemsView.class);
				EntryModel entry = new EntryModel("Logs", logBundleView, true);
				TabPanelController.goTo(entry);
			}
		});
        logButton.ensureDebugId("log");
        lcwest.add(logButton);
        
        add(panel);
        // The mask stays until the credentials check answers; both callbacks unmask first so a
        // failure does not leave the view covered.
        ClientUtils.maskView(messages.loadingText());
        hasInactiveProject();
    }
    
    private void hasInactiveProject(){
    	Util.getDeviceLoginProxy().showAlertPopupCredmgmt(new AsyncCallback<Boolean>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                ClientUtils.unmaskView();
                // When the failure is handled as a session timeout, no error dialog is shown on
                // top of it.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)){
                	return;
                }
                MessageBoxUtil.showErrorDialog(caught.getMessage());
            }
            @Override
            public void onSuccess(Boolean result)
            {
                ClientUtils.unmaskView();
                if(result)
                	credentialsMgmtAlertPopup();
            }
        });
    }
    
    private void credentialsMgmtAlertPopup()
	 {
		// The alert is shown before the callback is attached; the callback decides on the clicked
		// button's item id.
		MessageBox alertMessageBox = MessageBoxUtil.alertMsgBox("Alert",messages.credentialsMgmtAlertMessage());
		 alertMessageBox.show();
		 alertMessageBox.addCallback(new Listener<MessageBoxEvent>() {
	            public void handleEvent(MessageBoxEvent be) {
	            	// Only the "ok" button leads on to Storage Systems; any other button just
	            	// closes the box.
	            	if(be.getButtonClicked().getItemId().equals("ok"))
	    			{
	            		storageSystemsView = (StorageSystemsView) GWT.create(StorageSystemsView.class);
	    				EntryModel entry = new EntryModel("Storage Systems", storageSystemsView, true);
	    				TabPanelController.goTo(entry);
	    			}else{
	    				alertMessageBox.close();
	    			}
	            }
	        });
	 }



	/**
	 * Stacks three HTML messages above a Get Started button; onRender places this panel in the
	 * center region as the initial content.
	 */
	public Widget getRightWidget()
    {
        VerticalPanel messageContainer = new VerticalPanel();

        // GetStarted button
        Button getStartedButton = new Button();
        getStartedButton.setText(messages.getStarted());
        getStartedButton.setHeight(40);
        getStartedButton.setWidth("15%");
        getStartedButton.ensureDebugId("getstarted");
        // An auto horizontal margin centres the 15%-wide button in the panel.
        getStartedButton.setStyleAttribute("margin", "0px auto");
        getStartedButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent e)
            {
            	validateProjectCreationLimit();
            }
        });

        messageContainer.add(new Html(messages.welcomeMessage()));
        messageContainer.add(new Html(messages.homePageWorkflow()));
        messageContainer.add(new Html(messages.getStartedInfoText()));
        messageContainer.add(getStartedButton);
        messageContainer.setLayout(new FitLayout());

        return messageContainer;
    }

    /**
     * Allows one project tab at a time: with no existing tab a new "Untitled Project" tab opens on
     * the shared device login view, an existing untitled tab is just selected, and a tab with any
     * other title produces an information dialog instead.
     */
    private void handleOpenProjectTab()
	{
		TabPanel tabPanel=ClientUtils.getDefaultTabPanel();
		TabItem tabItem=ClientUtils.getExistingProjectTabItem();
		if (tabItem != null)
		{
			if ((tabItem.getText()).equals("Untitled Project"))
			{
				// The tab panel may be absent, in which case the existing untitled tab is left
				// unselected.
				if (tabPanel != null)
				{
					tabPanel.setSelection(tabItem);
				}
			}
			else
			{
				MessageBox tabOpenInfoBox = MessageBoxUtil.showInfoDialog(messages.information(), messages.existingProjectTabInfo());
				tabOpenInfoBox.show();
			}
		}
		else
		{
			EntryModel entry = new EntryModel("Untitled Project", storageDeviceView, true);
			TabPanelController.goTo(entry);
		}
	}
    
    private void validateProjectCreationLimit()
	{
		// The server answers null when another project may be created; a non-null string is the
		// reason, shown verbatim in an information dialog.
		Util.getProjectCreationProxy().maxProjectLimitReached(new AsyncCallback<String>()
			{
				@Override
				public void onSuccess(String result)
				{
		            if(result != null)
		            {
		            	MessageBox maxPrjLimitReachedInfoBox = MessageBoxUtil.showInfoDialog(messages.information(), result);
						maxPrjLimitReachedInfoBox.show();
		            }
		            else
		            {
		            	handleOpenProjectTab();
		            }
				}
				
				@Override
				public void onFailure(Throwable caught)
				{
					if(TransitionSessionTimeOutUtil.handleFailure(caught))
						return;
					// Any other failure is shown as an error dialog with the exception message,
					// and no tab is opened.
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				
			});
	}
    
    public ContentPanel getLcwest() {
		return lcwest;
	}

	/**
	 * Replaces only the field; the panel already added to the layout in onRender stays on screen.
	 */
	public void setLcwest(ContentPanel lcwest) {
		this.lcwest = lcwest;
	}

	private void getAllProjects() {
		Util.getProjectCreationProxy().getAllProjects(new AsyncCallback<List<Project>>() {
			@Override
			public void onFailure(Throwable caught) {
				// Failures that are not session timeouts are ignored, so the dashboard button
				// keeps whatever state it had.
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(List<Project> result) {
				// With no projects at all there is nothing for the dashboard to show, so it is
				// disabled.
				if(result.isEmpty()){
					dashBoradButton.disable();
					return;
				}
				// The dashboard button is enabled when any project has at least one sub-project.
				for(Iterator iterator = result.iterator(); iterator.hasNext();){
					Project prjObj = (Project) iterator.next();
					if(!prjObj.getSubProjects().isEmpty()){
						dashBoradButton.enable();
						return;
					}
				}
				// Reached only when every project has an empty sub-project list, for example two
				// projects with no sub-projects each: the loop finds no match and the button is
				// disabled.
				dashBoradButton.disable();
			}
		});
	}

	/**
	 * Final, so the refresh run on each call cannot be altered by a subclass.
	 */
	@Override
	public final void loadOnTabSelection()
	{
		getAllProjects();
	}

}
