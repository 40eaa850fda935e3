/*
 * Synchronous GWT RPC contract that runs individual CFT steps for one session, from precheck and
 * start through cabling, import, SVM configuration, commit and rollback prechecks. The run methods
 * return a String; the confirm methods return nothing and signal only success or failure. Each
 * method takes just the session name and may throw TransitionGUIException.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;

@RemoteServiceRelativePath("TransitionCftDashboardOperationsService")
public interface TransitionCftDashboardOperationsService extends RemoteService {
	
	String runCFTStartOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTVerifyCablingOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTImportOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTCommitOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTApplySVMConfigOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTRollbackPrechecksOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTGenerateManualStepsOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTVerify7ModeOperation(String sessionName) throws TransitionGUIException ;
	
	String runCFTPrecheck(String sessionName) throws TransitionGUIException ;
	
	/**
	 * Unlike the run methods, a confirmation yields no value, so the caller learns only whether
	 * the server accepted the call.
	 */
	void confirmExecuteCommandsOnTargetCluster(String sessionName) throws TransitionGUIException ;
	
	void confirmVerifyCabling(String sessionName) throws TransitionGUIException;
	
	void confirmExecuteCommandsOn7Mode(String sessionName) throws TransitionGUIException;
	
	String runCFTCutoverReadinessCheck(String sessionName) throws TransitionGUIException;

}
