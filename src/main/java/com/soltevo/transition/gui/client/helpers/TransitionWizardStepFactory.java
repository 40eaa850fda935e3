package com.soltevo.transition.gui.client.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.soltevo.transition.gui.client.views.SevenModeTransitionView;
import com.soltevo.transition.gui.client.views.cbt.CbtConfigurationPlanningViewPresenter;
import com.soltevo.transition.gui.client.views.cbt.CbtLifConfigurationView;
import com.soltevo.transition.gui.client.views.cbt.CbtSnapLockCocView;
import com.soltevo.transition.gui.client.views.cbt.IPConfigurationView;
import com.soltevo.transition.gui.client.views.cbt.SnapMirrorScheduleView;
import com.soltevo.transition.gui.client.views.cbt.VServerSelectView;
import com.soltevo.transition.gui.client.views.cbt.VolumeMappingView;

/**
 * Keeps the step list of the copy-based transition wizard and makes the view of a step.
 */
public final class TransitionWizardStepFactory {

	/**
	 * Arrays.asList alone is fixed-size and would reject the remove and add below, hence the
	 * ArrayList copy. The list is static, so every wizard shares one flow.
	 */
	private static final List<TransitionCbtWizardEnum> CBT_WIZARD_VIEW_LIST = new ArrayList<TransitionCbtWizardEnum>(
			Arrays.asList(TransitionCbtWizardEnum.values()));

	private TransitionWizardStepFactory() {
	}

	/** The steps of the current flow, in their order. */
	public static List<TransitionCbtWizardEnum> getCbtWizardViewList() {
		// Returns the live list, not a copy; a caller's change alters the flow for everyone.
		return CBT_WIZARD_VIEW_LIST;
	}

	/**
	 * Puts the SnapLock chain of custody step (before the configuration planning step) into the
	 * flow when the project has SnapLock volumes, and takes it out otherwise.
	 */
	public static void handleSnapLockCocStepInWizardFlow(boolean projectHasSnapLockVolumes) {
		// Removing first keeps the step from appearing twice when this is called again.
		CBT_WIZARD_VIEW_LIST.remove(TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP);
		if (projectHasSnapLockVolumes) {
			// Inserts at the planning step's index and pushes planning one place on. Without
			// SnapLock, planning sits at index 6; after the insert SnapLock is at 6 and planning
			// at 7.
			CBT_WIZARD_VIEW_LIST.add(CBT_WIZARD_VIEW_LIST.indexOf(TransitionCbtWizardEnum.FLEXIBLE_CONFIGURATION_STEP),
					TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP);
		}
	}

	/** The view of the given step for the project, or null when there is no step. */
	public static LayoutContainer getCbtWizardViewInstance(TransitionCbtWizardEnum wizardStep, String projectName) {
		if (wizardStep == null) {
			return null;
		}
		switch (wizardStep) {
		case VOLUME_SELECTOION_STEP:
			// This view takes the fixed string "edit", not the project name.
			return new SevenModeTransitionView("edit");
		case IP_CONFIGURATION_STEP:
			return new IPConfigurationView(projectName);
		case VSERVER_SELECT_STEP:
			return new VServerSelectView(projectName);
		case VOLUME_MAPPING_STEP:
			return new VolumeMappingView(projectName);
		case NETWORK_CONFIGURAITON_STEP:
			return new CbtLifConfigurationView(projectName);
		case SCHEDULE_CONFIGURATION_STEP:
			return new SnapMirrorScheduleView(projectName);
		case SNAPLOCK_CHAIN_OF_CUSTODY_STEP:
			return new CbtSnapLockCocView(projectName);
		default:
			// FLEXIBLE_CONFIGURATION_STEP is the only constant left for this branch.
			return new CbtConfigurationPlanningViewPresenter(projectName);
		}
	}
}
