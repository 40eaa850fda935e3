/*
 * Extends the home screen with extra left-column buttons that open each wizard page view directly.
 * All of these buttons share one fixed tab id and are added after the base class has built its
 * normal layout.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.modal.EntryModel;

public class HomeViewImplDevEnv extends HomeViewImpl
{
	
	/**
	 * Passed as the tab id for every wizard page button, so all of these pages go to goTo under
	 * the same id.
	 */
	private static final String DEV_ENV_PROJECTNAME = "DEV_ENV_PRJ";
	
	public HomeViewImplDevEnv()
	{
	}
	
	@Override
	protected void onRender(Element parent, int pos)
	{
		// The base render must come first because it creates the left column that the extra
		// buttons are added to.
		super.onRender(parent, pos);
		
		addButtonsForWizardPages();
	}
	
	private void addButtonsForWizardPages()
	{
		
		// Each view is built once here and reused on every click of its button. The flag passed to
		// SevenModePreCheckView is false for the initial precheck and true for the final one.
		addButtonToLeftPanel("<b>Intial PreCheck</b>", DEV_ENV_PROJECTNAME,
				new SevenModePreCheckView(false));
		
		addButtonToLeftPanel("<b>Vserver Mapping</b>", DEV_ENV_PROJECTNAME,
				new VServerSelectView());
		addButtonToLeftPanel("<b>Volume Mapping</b>", DEV_ENV_PROJECTNAME,
				new VolumeMappingView());
		addButtonToLeftPanel("<b>Interface Mapping</b>", DEV_ENV_PROJECTNAME,
				new InterfaceMappingView());
		addButtonToLeftPanel("<b>SM Schedule</b>", DEV_ENV_PROJECTNAME,
				new SnapMirrorScheduleView());
		addButtonToLeftPanel("<b>Final Precheck</b>", DEV_ENV_PROJECTNAME,
				new SevenModePreCheckView(true));
		addButtonToLeftPanel("<b>Session Summary</b>", DEV_ENV_PROJECTNAME, new SessionSummaryView());
	}
	
	/**
	 * Wraps a button whose click sends an EntryModel with the given tab id and view to
	 * TabPanelController.goTo, then appends it below the buttons the base class already added.
	 */
	private void addButtonToLeftPanel(String buttonName, final String tabId,
			final LayoutContainer tab)
	{
		Button btn = ClientUtils.createButton(buttonName, new Listener<ButtonEvent>()
		{
			@Override
			public void handleEvent(ButtonEvent ce)
			{
				EntryModel entry = new EntryModel(tabId, tab, true);
				TabPanelController.goTo(entry);
			}
		});
		super.getLcwest().add(btn);
	}
}
