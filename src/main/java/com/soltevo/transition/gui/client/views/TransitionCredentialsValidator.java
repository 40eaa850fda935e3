package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.views.cft.EditConfigurationWizard;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public abstract class TransitionCredentialsValidator {

	/**
	 * Reached only through the wizard's reload callback, once the credentials are complete.
	 */
	public abstract void onValidateCredentialsSuccess(String projectName);

	public abstract void onValidateCredentialsCancel();

	/**
	 * Checks that the tool holds the credentials of every system of the project, asking the user for the missing ones
	 * as the project edit does, then goes on with onValidateCredentialsSuccess. The message is what the caller shows
	 * while the project is fetched; the check shows its own dialogs.
	 */
	public void validateCredentials(final String projectName, final MigrationType migrationType, final String message) {
		// The wizard's reload callback is the success path: when the credentials are complete it
		// calls onValidateCredentialsSuccess with the same project name.
		new EditConfigurationWizard(new PageReloadCallback() {
			@Override
			public void reload() {
				onValidateCredentialsSuccess(projectName);
			}
		}).validateCredentialsAndEditProject(projectName, migrationType, false, null);
	}
}
