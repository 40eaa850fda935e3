/*
 * A dashboard for one CFT project within a group, built as a single-column portal. The portal
 * stacks a header showing the project name, the shared state portlet and a tab panel. On load, and
 * on every refresh callback, it fetches the project details. It then either selects and loads a
 * tab (opening the edit configuration wizard on first load) or refreshes the tab. Finally it
 * places the rollback or forward state view into the state portlet, depending on the project
 * state. One reload callback refetches the whole project and is shared by the tab panel and both
 * state views. The other only reloads the current tab and is handed to the wizard.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.DashboardClientUtils;
import com.soltevo.transition.gui.client.helpers.PageActionEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

public class TransitionCFTDashboardView extends LayoutContainer {
	
	private final String selectedProjectName;
	private final String selectedGrpName;
    private final TransitionCFTForwardDashboardView forwardView;
    private final TransitionCFTRollbackDashboardView revertView; 
    private final Portal rootPortal;
	
	private final TransitionCftDashboardMessages cftDashboardMessages = GWT
			.create(TransitionCftDashboardMessages.class);
	
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	
	/**
	 * This field is static, so all instances share it and it is recomputed each time a dashboard
	 * is constructed.
	 */
	private static int dialogHeight = 0;
	
	/**
	 * Reloading through this callback refetches the project details, using REFRESH so the wizard
	 * is not reopened.
	 */
	private final PageReloadCallback pageReloadCallback = new PageReloadCallback() {
		
		@Override
		public void reload() {
			loadCFTProjectDetails(PageActionEnum.REFRESH);
		}
		
	};

    private final PageReloadCallback pageReloadCallbackForTabLoad = new PageReloadCallback() {
		
		@Override
		public void reload() {
			// The tab panel field is read when reload runs, not when this callback is created, so
			// its later declaration does not matter.
			transitionCFTTabPanel.loadCurrentTabDetails(selectedProjectName);
		}
		
	};
		
	private EditConfigurationWizard editConfigurationWizard = null;
	
	public TransitionCFTDashboardView(String selectedProjectName, String selectedGrpName) {
		this.selectedProjectName = selectedProjectName;
		this.selectedGrpName = selectedGrpName;
		// The portal is built before the state views exist; those views are only placed into the
		// state portlet once the project details arrive.
		rootPortal = createCFTDashboardPortalContainer();
		this.revertView = new TransitionCFTRollbackDashboardView(selectedProjectName, pageReloadCallback);
    	this.forwardView = new TransitionCFTForwardDashboardView(selectedProjectName, pageReloadCallback);
	}
	
	/**
	 * Instance initializers run in textual order before the constructor body. So
	 * pageReloadCallback above is already set when it is passed here, and this panel exists before
	 * the constructor builds the portal that contains it.
	 */
	private final TransitionCFTTabPanel transitionCFTTabPanel = new TransitionCFTTabPanel(pageReloadCallback);
	
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		// The portal is attached only when the view renders, although it was built in the
		// constructor.
		add(rootPortal);
		setLayout(new FitLayout());
	}
	
	@Override
	protected void onLoad() {
		// Only the first load uses LOAD, which opens the edit configuration wizard; later reloads
		// go through pageReloadCallback with REFRESH.
		loadCFTProjectDetails(PageActionEnum.LOAD);
	}	
	
	/**
	 * This method will act as a portal container for which other portlets will be added later
	 * @return 
	 * 			The root portal container of type {@link Portal}
	 */
	private Portal createCFTDashboardPortalContainer() {
		// The height is 53% of the client height, truncated; for example, an 800px window gives
		// 424.
		dialogHeight = (int)(Window.getClientHeight() * 0.53);

		Portal rootPortalRef = new Portal(1);
		rootPortalRef.setBorders(false);
		rootPortalRef.setStyleAttribute("backgroundColor", "white");
		rootPortalRef.setColumnWidth(0, 1);
		rootPortalRef.setStyleAttribute("marginLeft", "-5px");
		
		Portlet contentPortlet = new Portlet();
		contentPortlet.setPinned(true);
		contentPortlet.setHeight(40);
		contentPortlet.setWidth("100%");
		contentPortlet.setHeaderVisible(false);
		contentPortlet.setBodyBorder(false);
		contentPortlet.setBorders(false);
		contentPortlet.setFrame(false);
		contentPortlet.setLayout(new FitLayout());
		contentPortlet.add(new HorizontalFieldSeparator(new Text(
				selectedProjectName), cftDashboardMessages.copyFreeTransitionMsg(),
				HorizontalFieldSeparator.HelpIcon.HIDE));
		
		// The header, the state portlet and the tab panel are appended to column 0 in that order.
		rootPortalRef.add(contentPortlet, 0);
		
		// The state portlet is held by DashboardClientUtils and is created only if absent, so
		// later dashboards reuse the same instance.
		if (null == DashboardClientUtils.getDashboardStatePortlet()) {
			DashboardClientUtils.createStatePortlet();
		}
		
		rootPortalRef.add(DashboardClientUtils.getDashboardStatePortlet(), 0);
		
		Portlet tabPanelPortlet = new Portlet();
		tabPanelPortlet.setPinned(true);
		tabPanelPortlet.setWidth("100%");
		tabPanelPortlet.setHeaderVisible(false);
		tabPanelPortlet.setBodyBorder(false);
		tabPanelPortlet.setBorders(false);
		tabPanelPortlet.setFrame(false);
		tabPanelPortlet.setHeight(dialogHeight);
		tabPanelPortlet.add(transitionCFTTabPanel);
		tabPanelPortlet.setLayout(new FitLayout());
		rootPortalRef.add(tabPanelPortlet, 0);
		
		return rootPortalRef;
	}
	
	/*
	 * This method will invoke the service to retrieve project details.
	 */
	private void loadCFTProjectDetails(final PageActionEnum pageAction) {
		// Both callback paths remove the mask first, before handling the result or the error.
		ClientUtils.maskView(messages.retrievingProjectMsg());
		
		Util.getTransitionDashboardService().getProjectDetails(selectedProjectName, selectedGrpName, new AsyncCallback<TransitionCftProject>() {

			@Override
			public void onFailure(Throwable error) {
				ClientUtils.unmaskView();
				ClientUtils.handleExeption(error);
			}

			@Override
			public void onSuccess(TransitionCftProject result) {
				ClientUtils.unmaskView();
				TransitionCFTProjectStatus cftProjectStatus = result
						.getCftProjectStatus();
				TransitionCFTProjectState cftProjectState = result.getCftProjectState();
				TransitionCFTProjectState cftProjectForwardState = result.getCftForwardState();
				
				// Any action other than LOAD takes the refresh path.
				if (PageActionEnum.LOAD == pageAction) {
					loadCurrentTab(result, cftProjectState);
				} else {
					refreshCurrentTab(result, cftProjectState);
				}
				
				// Only the REVERT and REVERTED states show the rollback view, which also receives
				// the forward state; every other state shows the forward view.
				if (TransitionCFTProjectState.REVERT == result.getCftProjectState() || TransitionCFTProjectState.REVERTED == result.getCftProjectState()) {
					DashboardClientUtils.addToStatePortlet(revertView);
					revertView.updateView(cftProjectState, cftProjectForwardState, cftProjectStatus);
				} else {
					DashboardClientUtils.addToStatePortlet(forwardView);
					forwardView.updateView(cftProjectState, cftProjectStatus);
				}
			}
		});
	}

	/*
	 * Method to load tab
	 */
	private void loadCurrentTab(TransitionCftProject result,
			TransitionCFTProjectState cftProjectState) {
		// When aggregate space should be shown, the aggregates tab is selected and the wizard is
		// given the tab-only reload callback. Otherwise the current tab is loaded directly and the
		// wizard is built without a callback.
		if (TransitionCFTProjectUtility.shouldShowAggregateSpaceAvailable(cftProjectState)) {
			transitionCFTTabPanel.setCurrentTab(transitionCFTTabPanel.getItemByItemId("gwt-debug-AggregatesTabItemId"));
			editConfigurationWizard = new EditConfigurationWizard(pageReloadCallbackForTabLoad);
		} else {
			transitionCFTTabPanel.loadCurrentTabDetails(selectedProjectName);
			editConfigurationWizard = new EditConfigurationWizard();
		}
		
		// This runs on every LOAD, so credentials are validated each time the dashboard is first
		// loaded.
		editConfigurationWizard.validateCredentialsAndEditProject(result.getActiveProjectName(), MigrationType.CFT, false, null);
	}
	
	/*
	 * Method to refresh tab
	 */
	private void refreshCurrentTab(TransitionCftProject result,
			TransitionCFTProjectState cftProjectState) {
		// Unlike the load path, the refresh path always calls loadCurrentTabDetails, whether or
		// not the aggregates tab was selected first.
		if (TransitionCFTProjectUtility.shouldShowAggregateSpaceAvailable(cftProjectState)) {
			transitionCFTTabPanel.setCurrentTab(transitionCFTTabPanel.getItemByItemId("gwt-debug-AggregatesTabItemId"));
		} 
		transitionCFTTabPanel.loadCurrentTabDetails(selectedProjectName);
	}
	
}
