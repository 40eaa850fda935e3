package com.soltevo.transition.gui.client.custom;

import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;

/**
 * The Interface defines methods, common for all state management classes.
 */
public interface CbtTransitionStateExecutor extends TransitionStateExecutor {

	/**
	 * Update transition state.
	 * 
	 */
	public void updateTranstionState(TransitionSessionState transitionSessionState,
			TransitionSessionSubstate transitionSessionSubstate);

	/**
	 * Redeclared here so CBT executors are bound to the same clear contract as the parent
	 * interface.
	 */
	@Override
	public void clearTranstionState();
}
