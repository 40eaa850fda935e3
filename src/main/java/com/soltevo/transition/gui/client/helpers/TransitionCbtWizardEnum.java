package com.soltevo.transition.gui.client.helpers;

import java.util.List;

/**
 * The steps of the copy-based transition wizard, in their order. The SnapLock chain of custody
 * step is in the flow only for projects with SnapLock volumes (see TransitionWizardStepFactory),
 * so the previous and next steps are read from the factory's current step list.
 */
public enum TransitionCbtWizardEnum {
	/**
	 * Positions are fixed per constant. While the SnapLock step is out of the flow, Plan
	 * Configuration (position 8) is the seventh step shown.
	 */
	VOLUME_SELECTOION_STEP(1, "Volume Selection"),
	IP_CONFIGURATION_STEP(2, "IP Configuration"),
	VSERVER_SELECT_STEP(3, "SVM Selection"),
	VOLUME_MAPPING_STEP(4, "Volume Mapping"),
	NETWORK_CONFIGURAITON_STEP(5, "Networking"),
	SCHEDULE_CONFIGURATION_STEP(6, "Schedule Configuration"),
	SNAPLOCK_CHAIN_OF_CUSTODY_STEP(7, "SnapLock Chain of Custody"),
	FLEXIBLE_CONFIGURATION_STEP(8, "Plan Configuration");

	private final int stepPosition;
	private final String wizardStep;

	TransitionCbtWizardEnum(int stepPosition, String wizardStep) {
		this.stepPosition = stepPosition;
		this.wizardStep = wizardStep;
	}

	public int getStepPosition() {
		return stepPosition;
	}

	public String getWizardStep() {
		return wizardStep;
	}

	/** The step before this one in the current flow, or null for the first step. */
	public TransitionCbtWizardEnum getPreviousTargetWizardStep() {
		List<TransitionCbtWizardEnum> steps = TransitionWizardStepFactory.getCbtWizardViewList();
		int index = steps.indexOf(this);
		// indexOf returns -1 for a step outside the current flow, so such a step also gets null.
		return index > 0 ? steps.get(index - 1) : null;
	}

	/** The step after this one in the current flow, or null for the last step. */
	public TransitionCbtWizardEnum getNextTargetWizardStep() {
		List<TransitionCbtWizardEnum> steps = TransitionWizardStepFactory.getCbtWizardViewList();
		int index = steps.indexOf(this);
		// A step outside the current flow gets null here, not the first step.
		return index >= 0 && index + 1 < steps.size() ? steps.get(index + 1) : null;
	}
}
