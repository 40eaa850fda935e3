package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Interface for Transition GUI Job Adapter.
 */
public interface ITransitionJobAdapter {
	
	/**
	 * Given a Session Name, returns if a previous precheck job run successfully which was complete.
	 * @param sessionName name of the session
	 * @return true if last full precheck job passed otherwise false.
	 */

	boolean isPrevPrecheckFullAndPassed(String sessionName) throws TransitionGUIException;
	
}
