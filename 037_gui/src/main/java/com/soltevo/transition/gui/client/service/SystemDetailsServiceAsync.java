/*
 * Client-side pair of SystemDetailsService that GWT uses to make each call without blocking. Each
 * method takes the same parameters as its synchronous namesake plus a trailing AsyncCallback typed
 * with the result. Failures, including TransitionGUIException, arrive in onFailure instead of
 * being thrown.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.SystemDetails;

import java.util.List;

public interface SystemDetailsServiceAsync  {

	void getAllSystems(AsyncCallback<List<SystemDetails>> callback);
	void removeSystems( List<SystemDetails> systemsToDelete, AsyncCallback<List<SystemDetails>> callback);
	void getAssessmentStatus(final SystemDetails tmpSystem, final AsyncCallback<SystemDetails> callback);
	 
	
	public void importSystemFromCollectorToolXML(String filePath, AsyncCallback<List<SystemDetails>> callback);
	public void addSystemsFromDataFile(String filePath, AsyncCallback<List<SystemDetails>> callback);
	void manageCredentials(String username, String password,
			List<SystemDetails> osListToAddStorage,
			final AsyncCallback<List<SystemDetails>> callback);
	 
	void addSystem(final SystemDetails newSystemDetail, final String reportFileName, final String usernameauthentication,
			 AsyncCallback<SystemDetails> callback) ;

	
	void getcDOTVersion(AsyncCallback<List<String>> callback);
	
	 /**
	  * With a Void callback, onSuccess gets null once the synchronous method returns.
	  */
	 void startInventoryCollectReportOperation(String directoryPath, String reportFileName,List<SystemDetails> selectedSystems, 
			 AsyncCallback<Void> callback);
	 void getInventoryCollectReportURL( AsyncCallback<List<String>> callback);
	 /**
	  * Boolean is boxed because a type argument cannot be primitive; it carries the synchronous
	  * boolean result.
	  */
	 void isInventoryCollectProcessRunning( AsyncCallback<Boolean> callback);

	void getSystemTypeByDescription(AsyncCallback<List<String>> callback);
	void stopProcess(AsyncCallback<Void> callback);
	
}
