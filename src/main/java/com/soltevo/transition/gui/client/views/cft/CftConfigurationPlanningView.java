/*
 * Adapts a ConfigurationPlanningView into a CFT wizard step: the container's hooks for center
 * content and data loading delegate to the wrapped view, and selecting the tab masks the view and
 * reloads project data. The step reports LIF_CONFIGURATION, supplies an empty heading, refuses
 * both next and back navigation, and lets its tab close at once.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.views.configurationplanning.ConfigurationPlanningView;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;

public class CftConfigurationPlanningView extends AbstractCftWizardContainer {

	/**
	 * Built during construction, so getCenterPanelHeight is read before the container has
	 * rendered.
	 */
	private final transient ConfigurationPlanningView configurationPlanningView = new ConfigurationPlanningView(
			"109", getCenterPanelHeight());

	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);

		// Initialization runs only after the parent's render step has finished.
		super.initialize();
	}

	@Override
	public void loadOnTabSelection() {

		refreshAll();
	}

	@Override
	protected Portal getCenterPanelContent() {
		return configurationPlanningView.getCenterPanelContent();
	}

	@Override
	public void loadData() {
		configurationPlanningView.loadData();

	}

	@Override
	public LayoutContainer getHeadingMessage() {
		return new LayoutContainer();
	}

	@Override
	public CftWizardEnum getCurrentWizardStep() {

		return CftWizardEnum.LIF_CONFIGURATION;
	}

	@Override
	public boolean validationForNextButton() {
		return false;
	}

	@Override
	public boolean validationForBackButton() {
		return false;
	}

	@Override
	public void refreshAll() {
		ClientUtils.maskView("Fetching SVMs in the project");

		loadProjectData();

	}

	public ConfigurationPlanningView getConfigurationPlanningView() {
		return configurationPlanningView;
	}

	@Override
	public void actionOnTabClose(TabCloseActionCallback callback) {
		// No check is made on close; the callback is approved immediately.
		callback.onCloseOk();

	}

}
