/*
 * Builds the home screen: a bordered panel with a column of navigation buttons on the left and a
 * welcome text with a Get Started button in the centre. Most buttons open a tab by passing an
 * EntryModel (title, view, flag) to TabPanelController.goTo. The New Project and Get Started
 * buttons both call validateProjectCreationLimit. That method asks the server whether the project
 * limit is reached and, only if not, goes on to handleOpenProjectTab. Each time the tab is
 * selected, loadOnTabSelection fetches all projects and enables the dashboard button only when
 * some project has sub-projects.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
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
	/** The Message Constants */
	private TransitionMessages	messages					= (TransitionMessages) GWT.create(TransitionMessages.class);
	/**
	 * The left button column. It stays null until onRender runs, and subclasses reach it through
	 * getLcwest to add more buttons after the base render.
	 */
	private ContentPanel		lcwest;
	private ContentPanel		lccenter;
	
	/**
	 * Tab Views
	 */
	private TransitionDashboardView	dashBoardView	= (TransitionDashboardView) GWT
															.create(TransitionDashboardView.class);
	/**
	 * A new view is created on every Storage Systems click, so each goTo gets a fresh instance,
	 * unlike the dashboard, device and log views, which are created once per home view.
	 */
	private StorageSystemsView		storageSystemsView;
	/**
	 * Used as the content of the "Untitled Project" tab opened by handleOpenProjectTab.
	 */
	private StorageDeviceLoginView	storageDeviceView	= (StorageDeviceLoginView) GWT.create(StorageDeviceLoginView.class);
	private LogBundleView			logBundleView		= (LogBundleView) GWT.create(LogBundleView.class);
	
	/**
	 * Buttons
	 */
	private Button					dashBoradButton;
	private Button					newTranstitionProjectButton;
	
	@Override
	protected void onRender(Element parent, int pos)
	{
		super.onRender(parent, pos);
		setScrollMode(Style.Scroll.AUTO);
		DefaultContentPanel panel = new DefaultContentPanel();
		panel.setHeight("730");
		panel.setWidth("100%");
		panel.setLayout(new BorderLayout());
		
		lcwest = new ContentPanel();
		lcwest.setHeaderVisible(false);
		lcwest.setStyleAttribute("marginLeft", "5px");
		lcwest.setBodyBorder(true);
		VBoxLayout westLayout = new VBoxLayout();
		westLayout.setPadding(new Padding(0));
		westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		lcwest.setLayout(westLayout);
		// Preferred width 300 px, minimum 200, maximum 300, so the split bar can narrow the column
		// to 200 px but never widen it past its starting size.
		BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 300, 200, 300);
		west.setMargins(new Margins(1));
		west.setSplit(true);
		panel.add(lcwest, west);
		
		lccenter = new ContentPanel();
		lccenter.setHeaderVisible(false);
		lccenter.setBodyBorder(true);
		lccenter.setLayout(new FitLayout());
		lccenter.setStyleAttribute("marginLeft", "2px");
		// FitLayout stretches the single welcome widget to fill the centre region.
		lccenter.add(getRightWidget());
		BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(new Margins(1));
		panel.add(lccenter, center);
		
		dashBoradButton = ClientUtils.createButton(messages.dashboard(), new Listener<ButtonEvent>()
		{
			@Override
			public void handleEvent(ButtonEvent ce)
			{
				// The same dashBoardView instance is handed to goTo on every click.
				EntryModel entry = new EntryModel("Dashboard", dashBoardView, true);
				TabPanelController.goTo(entry);
			}
		});
		lcwest.add(dashBoradButton);
		
		lcwest.add(ClientUtils.createButton(messages.sysMgmt(), new Listener<ButtonEvent>()
		{
			@Override
			public void handleEvent(ButtonEvent ce)
			{
				storageSystemsView = (StorageSystemsView) GWT.create(StorageSystemsView.class);
				EntryModel entry = new EntryModel("Storage Systems", storageSystemsView, true);
				TabPanelController.goTo(entry);
			}
		}));
		
		// Kept in a field, although the Get Started button in the centre runs the same limit
		// check.
		newTranstitionProjectButton = ClientUtils.createButton(messages.newProject(),
				new Listener<ButtonEvent>()
				{
					@Override
					public void handleEvent(ButtonEvent ce)
					{
						validateProjectCreationLimit();
					}
				});
		lcwest.add(newTranstitionProjectButton);
		
		lcwest.add(ClientUtils.createButton(messages.logButton(), new Listener<ButtonEvent>()
		{
			@Override
			public void handleEvent(ButtonEvent ce)
			{
				storageSystemsView = (StorageSystemsView) GWT.create(StorageSystemsView.class);
				EntryModel entry = new EntryModel("Logs", logBundleView, true);
				TabPanelController.goTo(entry);
			}
		}));
		add(panel);
	}
	
	/**
	 * Stacks three message blocks, the first filled with the version from ClientUtils.getVersion,
	 * above a Get Started button that triggers the same project-limit check as the New Project
	 * button.
	 */
	public Widget getRightWidget()
	{
		VerticalPanel messageContainer = new VerticalPanel();
		Button getStartedButton = new Button();
		getStartedButton.setText(messages.getStarted());
		getStartedButton.setHeight(40);
		getStartedButton.setWidth("15%");
		// An auto horizontal margin on a button 15% wide centres it within the column.
		getStartedButton.setStyleAttribute("margin", "0px auto");
		getStartedButton.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent e)
			{
				validateProjectCreationLimit();
			}
		});
		
		messageContainer.add(new Html(messages.welcomeMessage(ClientUtils.getVersion())));
		messageContainer.add(new Html(messages.homePageWorkflow()));
		messageContainer.add(new Html(messages.getStartedInfoText()));
		messageContainer.add(getStartedButton);
		
		messageContainer.setLayout(new FitLayout());
		return messageContainer;
	}
	
	/**
	 * This method is used to handle the opening of Existing Projects tab
	 *
	 */
	private void handleOpenProjectTab()
	{
		// Only one project tab is allowed at a time. An existing tab still titled "Untitled
		// Project" is brought to the front, one with any other title produces an information box,
		// and if no tab exists a new "Untitled Project" tab is opened with the storage device
		// view.
		TabPanel tabPanel = ClientUtils.getDefaultTabPanel();
		TabItem tabItem = ClientUtils.getExistingProjectTabItem();
		
		if (tabItem != null)
		{
			if (tabItem.getText().equals("Untitled Project"))
			{
				// If no default tab panel is found, the existing tab is simply left unselected.
				if (tabPanel != null)
				{
					tabPanel.setSelection(tabItem);
				}
			}
			else
			{
				MessageBox tabOpenInfoBox = MessageBoxUtil.showInfoDialog(
						messages.information(), messages.existingProjectTabInfo());
				tabOpenInfoBox.show();
			}
		}
		else
		{
			EntryModel entry = new EntryModel("Untitled Project", storageDeviceView, true);
			TabPanelController.goTo(entry);
		}
		
	}
	
	/**
	 * This method is used to validate whether the Max Projects Limit has been reached or not.
	 *
	 */
	private void validateProjectCreationLimit()
	{
		// The server answers with null when another project may be created. Any non-null string is
		// shown as the information text instead of opening a project tab.
		Util.getProjectCreationProxy().maxProjectLimitReached(new AsyncCallback<String>()
		{
			public void onSuccess(String result)
			{
				if (result != null)
				{
					MessageBox maxPrjLimitReachedInfoBox = MessageBoxUtil.showInfoDialog(
							messages.information(), result);
					maxPrjLimitReachedInfoBox.show();
				}
				else
				{
					handleOpenProjectTab();
				}
			}
			
			public void onFailure(Throwable caught)
			{
				// When the session-timeout helper reports that it handled the failure, no second
				// error dialog is shown.
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
				{
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
			}
			
		});
	}
	
	/**
	 * Returns null if called before onRender.
	 */
	public ContentPanel getLcwest()
	{
		return lcwest;
	}
	
	public void setLcwest(ContentPanel lcwest)
	{
		this.lcwest = lcwest;
	}
	
	/**
	 * The dashboard button ends enabled only if at least one project has a non-empty sub-project
	 * list. For example, projects with 0 and 2 sub-projects enable it at the second one, while 0
	 * and 0, or an empty list, disable it. dashBoradButton is assigned in onRender, so this
	 * callback needs the view to have rendered first.
	 */
	private void getAllProjects()
	{
		Util.getProjectCreationProxy().getAllProjects(new AsyncCallback<List<Project>>()
		{
			public void onFailure(Throwable caught)
			{
				// Failures not handled by the session-timeout helper are ignored here, so the
				// button keeps its previous state.
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
				{
					return;
				}
			}
			
			public void onSuccess(List<Project> result)
			{
				List<Project> projlist = result;
				if (projlist.isEmpty())
				{
					dashBoradButton.disable();
				}
				else
				{
					// The loop returns at the first project with sub-projects and enables the
					// button; if no project has any, the button is disabled.
					for (Iterator<Project> iterator = projlist.iterator(); iterator.hasNext();)
					{
						Project prjObj = iterator.next();
						if (!prjObj.getSubProjects().isEmpty())
						{
							dashBoradButton.enable();
							return;
						}
					}
					dashBoradButton.disable();
				}
				
			}
		});
	}
	
	/**
	 * Final, so subclasses cannot change the dashboard-button refresh that runs on each tab
	 * selection.
	 */
	@Override
	public final void loadOnTabSelection()
	{
		getAllProjects();
	}
}
