package com.soltevo.transition.gui.client.custom;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;

/**
 * The Interface defines methods, common for all state management classes.
 *
 */
public interface CftTransitionStateExecutor  {

	/**
	 * Update transition state.
	 *
	 */
	public void updateTranstionState(TransitionCFTProjectState projectState,
			TransitionCFTProjectStatus projectStatus);

	/**
	 * Should undo whatever updateTranstionState set, returning the view to its neutral state.
	 */
	public void clearTranstionState();
}
