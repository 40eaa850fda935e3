package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface TransitionCredentialsValidator {

	void onValidateCredentialsSuccess(String arg0);

	void onValidateCredentialsCancel();
}
