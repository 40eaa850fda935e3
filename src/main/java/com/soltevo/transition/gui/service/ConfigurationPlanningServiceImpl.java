/*
 * Serves the storage configuration planning calls on the server side. Reads of SVM and volume
 * configurations and writes of updated configurations all go through the provider that
 * StorageConfigurationProviderFactory returns for MigrationType.CBT. Any TransitionException is
 * passed to TransitionGUIExceptionHandler. saveConfigurations instead calls updateConfigurations
 * asynchronously through a GWT proxy, and sends the same update a second time once the first
 * succeeds.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Singleton;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.MigrationType;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningService;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningServiceAsync;
import com.soltevo.transition.gui.service.configurationplanning.IStorageConfigurationProvider;
import com.soltevo.transition.gui.service.configurationplanning.StorageConfigurationProviderFactory;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class ConfigurationPlanningServiceImpl extends
		AbstractTransitionServiceServlet implements ConfigurationPlanningService {

	private static final long serialVersionUID = 9015888726349062554L;

	@Override
	public List<StoragePropertyConfiguration> getSVMConfigurationList(
			String projectName, String svmName) throws TransitionGUIException {
		// Starts as an empty list, so if the handler returns instead of throwing, the caller gets
		// an empty list rather than null.
		List<StoragePropertyConfiguration> svmConfigurationList = new ArrayList<StoragePropertyConfiguration>();
		try {
			// Always uses the CBT provider, whatever the project.
			IStorageConfigurationProvider stroageConfigProviderImpl = StorageConfigurationProviderFactory
					.getInstance(MigrationType.CBT);
			svmConfigurationList = stroageConfigProviderImpl
					.readSvmStorageConfigurations(projectName, svmName);
		} catch (TransitionException exception) {
			// When the handler does not throw, control falls through and returns the still-empty
			// list.
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

		return svmConfigurationList;

	}

	@Override
	public List<StoragePropertyConfiguration> getVolumeConfigurationList(
			String projectName, String svmName) throws TransitionGUIException {
		// The variable name says SVM but it holds volume configurations.
		List<StoragePropertyConfiguration> svmConfigurationList = new ArrayList<StoragePropertyConfiguration>();
		try {
			// Uses the same migration type as getSVMConfigurationList, but this call reads the
			// volume configurations for the named SVM.
			IStorageConfigurationProvider stroageConfigProviderImpl = StorageConfigurationProviderFactory
					.getInstance(MigrationType.CBT);
			svmConfigurationList = stroageConfigProviderImpl
					.readVolumeStorageConfigurations(projectName, svmName);
		} catch (TransitionException exception) {
			// As in getSVMConfigurationList, a handled exception leaves the empty list to be
			// returned.
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

		return svmConfigurationList;
	}

	/**
	 * Saving configuration items.
	 * 
	 * @param configurationsList
	 *            list of configuration items
	 */

	@Override
	public void updateConfigurations(String projectName,
			String svmName, List<StoragePropertyConfiguration> configurationsList) throws TransitionGUIException {
		try {			
			// Uses the same migration type as both reads, and passes the project name, SVM name
			// and list to the provider unchanged.
			IStorageConfigurationProvider cbtStroageConfigProviderImpl = StorageConfigurationProviderFactory.getInstance(MigrationType.CBT);							
			cbtStroageConfigProviderImpl.updateStorageConfigurations(projectName, svmName, configurationsList);

		} catch (TransitionException exception) {
			// Handling is left to the handler, which may turn this into a TransitionGUIException.
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

	}

	/**
	 * Saving configuration items.
	 * 
	 * @param configItemsList
	 *            list of configuration items
	 */
	public void saveConfigurations(
			final List<StoragePropertyConfiguration> configItemsList,
			final String subProjectName, final String svmName) {

		// GWT.create builds the client proxy for the async interface. The call returns at once, so
		// saveConfigurations finishes before either update is done.
		GWT.<ConfigurationPlanningServiceAsync>create(ConfigurationPlanningService.class).updateConfigurations(
				subProjectName, svmName, configItemsList,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {

					}

					// The second call is made only from inside this success callback, so the two
					// updates never run at the same time.
					@Override
					public void onSuccess(Void result) {
						// Sends the same update a second time
						GWT.<ConfigurationPlanningServiceAsync>create(ConfigurationPlanningService.class).updateConfigurations(subProjectName,
								svmName, configItemsList,
								new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {

									}

									@Override
									public void onSuccess(Void result) {

									}
								});
					}
				});
	}

}
