/*
 * Defines the six ordered steps of the CFT wizard. Each constant stores its step number, a
 * description constant, and the views before, at and after that step. Every view is built when the
 * enum class loads, and each constant creates its own instances. So the same view type shows up as
 * separate objects in neighbouring steps: SELECT_SOURCE_SYSTEMS's next container is not the object
 * held as SELECT_TARGET_CLUSTER's target.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.soltevo.transition.gui.client.views.StorageDeviceLoginView;
import com.soltevo.transition.gui.client.views.cbt.TransitionCBTDashboardView;
import com.soltevo.transition.gui.client.views.cft.LifConfigurationView;
import com.soltevo.transition.gui.client.views.cft.PrecheckView;
import com.soltevo.transition.gui.client.views.cft.ProjectSummaryView;
import com.soltevo.transition.gui.client.views.cft.SelectSourceSystemsView;
import com.soltevo.transition.gui.client.views.cft.SelectTargetClusterView;
import com.soltevo.transition.gui.client.views.cft.VfilerToSvmAndVolumeMappingView;
import com.soltevo.transition.gui.shared.TransitionMode;

/**
 * Enum values for each step of CFT Wizard.
 *
 */

public enum CftWizardEnum {
	/**
	 * The first step's previous container is the storage device login view in CFT mode, not an
	 * earlier wizard step.
	 */
	SELECT_SOURCE_SYSTEMS(
			1,
			AntonovConstants.SELECT_SOURCE_SYSTEMS,
			new StorageDeviceLoginView(TransitionMode.CFT),
			new SelectSourceSystemsView(),
			new SelectTargetClusterView()),
	SELECT_TARGET_CLUSTER(
			2,
			AntonovConstants.SELECT_TARGET_CLUSTER,
			new SelectSourceSystemsView(),
			new SelectTargetClusterView(),
			new VfilerToSvmAndVolumeMappingView()),
	VFILER_SVM_MAPPING(
			3,
			AntonovConstants.SOURCE_TO_SVM_MAPPING,
			new SelectTargetClusterView(),
			new VfilerToSvmAndVolumeMappingView(),
			new LifConfigurationView()),
	LIF_CONFIGURATION(
			4,
			AntonovConstants.LIF_CONFIGURATION,
			new VfilerToSvmAndVolumeMappingView(),
			new LifConfigurationView(),
			new PrecheckView()),
	PRECHECK(
			5,
			AntonovConstants.RUN_PRECHECK,
			new LifConfigurationView(),
			new PrecheckView(),
			new ProjectSummaryView()),
	/**
	 * The last step's next container is the CBT dashboard view, which leads out of the wizard
	 * rather than to a seventh step.
	 */
	PROJECT_SUMMARY(
			6,
			AntonovConstants.PROJECT_SUMMARY,
			new PrecheckView(),
			new ProjectSummaryView(),
			new TransitionCBTDashboardView());

	
	/**
	 * One-based and matching declaration order, so it runs from 1 to 6, while ordinal() would give
	 * 0 to 5.
	 */
	private int stepIndicator;
	private String description;
	private LayoutContainer targetContainer;
	private LayoutContainer previousContainer;
	private LayoutContainer nextContainer;
	
	CftWizardEnum(int step,
			      String desc,
			      LayoutContainer previousContainer,
			      LayoutContainer targetContainer,
			      LayoutContainer nextContainer) {
		this.stepIndicator = step;
		this.description = desc;
		this.previousContainer = previousContainer;
		this.targetContainer = targetContainer;
		this.nextContainer = nextContainer;
	}
	
	public int getStepIndicator() {
		return this.stepIndicator;
	}
	
	public String getDescription() {
		return this.description;
	}
	

	public LayoutContainer getTargetContainer() {
		return this.targetContainer;
	}
	
	public LayoutContainer getPreviousContainer() {
		return previousContainer;
	}
	
	public LayoutContainer getNextContainer() {
		return nextContainer;
	}
	
}
