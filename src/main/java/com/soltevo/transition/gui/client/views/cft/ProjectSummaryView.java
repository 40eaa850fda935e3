/*
 * A wizard step that shows the project summary inside its own CFT tab panel. The tab panel sits in
 * a pinned, borderless portlet whose height is fixed when the center content is built. loadData
 * asks the tab panel to load its current tab for the active project. onLoad and tab selection
 * reach loadData through the base class's loadProjectData. The refresh toolbar is removed from
 * this step, and refreshAll is left empty.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftProjectSummaryMessages;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;

public class ProjectSummaryView extends AbstractCftWizardContainer {

	private final TransitionCftProjectSummaryMessages summaryMessages = GWT.create(TransitionCftProjectSummaryMessages.class);
	
	/**
	 * The tab panel is created without a reload callback, unlike the one built by the dashboard
	 * view.
	 */
	private final TransitionCFTTabPanel transitionCFTTabPanel = new TransitionCFTTabPanel();
	
	/**
	 * This field is static, so every instance shares it and it is overwritten each time center
	 * content is built.
	 */
	private static int dialogHeight = 0;
	
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		super.initialize();
	}
	
	@Override
	public void loadData() {
		// If no project is set, nothing is loaded and the tab panel keeps whatever it showed
		// before.
		if (null != getCftProject()) {
			transitionCFTTabPanel.loadCurrentTabDetails(getCftProject().getActiveProjectName());
		}
	}

	@Override
	public void onLoad() {
		loadProjectData();
	}

	@Override
	public void loadOnTabSelection() {
		loadProjectData();	
	}
	
	@Override
	public LayoutContainer getHeadingMessage() {
		LayoutContainer container = new LayoutContainer();
		container.add(new Html(summaryMessages.projectSummaryHeading()));
		return container;
	}
	
	@Override
	public CftWizardEnum getCurrentWizardStep() {
		return CftWizardEnum.PROJECT_SUMMARY;
	}

	@Override
	public boolean validationForNextButton() {
		return true;
	}
	
	@Override
	public boolean validationForBackButton() {
		return true;
	}
	
	@Override
	public Portal getCenterPanelContent() {
		// The height is 57% of the browser's client height, truncated; for example, a 1000px
		// window gives 570.
		dialogHeight = (int)(Window.getClientHeight() * 0.57);
		
		// Removing the refresh toolbar means this step offers no refresh action, which is
		// consistent with the empty refreshAll.
		getRefreshToolBar().removeFromParent();
		Portal rootPortal = new Portal(1);
		rootPortal.setBorders(false);
		rootPortal.setStyleAttribute("backgroundColor", "white");
		rootPortal.setColumnWidth(0, 1);
		rootPortal.setStyleAttribute("marginLeft", "-5px");
		
		Portlet tabPanelPortlet = new Portlet();
		tabPanelPortlet.setPinned(true);
		tabPanelPortlet.setHeight(dialogHeight);
		tabPanelPortlet.setWidth("100%");
		tabPanelPortlet.setHeaderVisible(false);
		tabPanelPortlet.setBodyBorder(false);
		tabPanelPortlet.setBorders(false);
		tabPanelPortlet.setFrame(false);
		tabPanelPortlet.add(transitionCFTTabPanel);
		tabPanelPortlet.setLayout(new FitLayout());
		rootPortal.add(tabPanelPortlet, 0);
		
		// A fit layout on the view itself makes the returned portal fill the available space.
		setLayout(new FitLayout());
		
		return rootPortal;
	}

	@Override
	public void refreshAll() {
		
	}

	@Override
	public void actionOnTabClose(TabCloseActionCallback callback) {
		callback.onCloseOk();
	}
	
}
