package com.soltevo.transition.gui.client.views;

/**
 * Defines the callback methods that will be used for save actions.
 */
public interface SaveActionCallback<T> {

	/** This function will be invoked in case of a successful save operation */
	void onSaveSuccess(T result);

	/** This function will be invoked in case of a failure during save operation */
	void onSaveFailure(Throwable caught);

	/** This function will be invoked when there is nothing to save */
	void onNoChangesToSave();
}
