/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.core.action;

/**
 * A named user action whose work is done by its perform callback.
 */
public interface Action {

	/**
	 * The work an action does when it is performed.
	 */
	interface PerformCallback {
		void perform(Action action);
	}

	String getName();

	void perform();
}
