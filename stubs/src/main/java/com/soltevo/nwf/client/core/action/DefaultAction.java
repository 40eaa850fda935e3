/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.core.action;

/**
 * An action that runs its perform callback; the name defaults to the simple class name.
 */
public class DefaultAction implements Action {

	private String name;
	private PerformCallback performCallback;

	public DefaultAction() {
		String className = getClass().getName();
		name = className.substring(className.lastIndexOf('.') + 1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPerformCallback(PerformCallback performCallback) {
		this.performCallback = performCallback;
	}

	public void perform() {
		if (performCallback != null) {
			performCallback.perform(this);
		}
	}
}
