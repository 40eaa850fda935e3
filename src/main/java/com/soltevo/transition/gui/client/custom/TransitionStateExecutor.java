/*
 * Contract for components that can refresh or clear their transition state.
 */
package com.soltevo.transition.gui.client.custom;

public interface TransitionStateExecutor {

	public void updateTranstionState();

	public void clearTranstionState();

}
