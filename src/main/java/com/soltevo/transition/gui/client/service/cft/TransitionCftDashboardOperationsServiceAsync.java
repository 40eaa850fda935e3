/*
 * Async pair of the CFT operations contract with the same set of methods; run calls deliver a
 * String to onSuccess, and confirm calls deliver null through a Void callback.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface TransitionCftDashboardOperationsServiceAsync {
	
	void runCFTStartOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTVerifyCablingOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTImportOperation(String sessionName, AsyncCallback<String> callback);
		
	void runCFTApplySVMConfigOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTRollbackPrechecksOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTGenerateManualStepsOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTVerify7ModeOperation(String sessionName, AsyncCallback<String> callback);
	
	void runCFTPrecheck(String sessionName, AsyncCallback<String> callback);
	
	void confirmExecuteCommandsOnTargetCluster(String sessionName, AsyncCallback<Void> callback);
	
	void confirmVerifyCabling(String sessionName, AsyncCallback<Void> callback);

	void confirmExecuteCommandsOn7Mode(String sessionName, AsyncCallback<Void> callback);
	
	/**
	 * Declared in a different position than in the synchronous interface, which GWT ignores
	 * because it pairs methods by name and signature.
	 */
	void runCFTCommitOperation(String sessionName, AsyncCallback<String> callback);
	
	/**
	 * Nothing in this interface orders the steps; any sequencing has to be done by chaining calls
	 * inside callbacks.
	 */
	void runCFTCutoverReadinessCheck(String sessionName, AsyncCallback<String> callback);

}
