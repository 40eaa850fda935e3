/*
 * Declares the server side of a GWT RPC service that lists, adds, removes, imports and sets
 * credentials for systems, and runs an inventory collect report. The client calls it through
 * SystemDetailsServiceAsync, and a thrown TransitionGUIException reaches the client's failure
 * callback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Path of the servlet that answers these calls, relative to the GWT module base URL; the server
 * mapping must use the same path.
 */
@RemoteServiceRelativePath("systemDetailsService")
public interface SystemDetailsService extends RemoteService {
	 
	public List<SystemDetails> getAllSystems() throws TransitionGUIException; 

	public List<SystemDetails> removeSystems(List<SystemDetails> systems) throws TransitionGUIException ; 
	public SystemDetails getAssessmentStatus(SystemDetails newSystemDetail) throws TransitionGUIException;
	 
	public List<SystemDetails> importSystemFromCollectorToolXML(
			String filePath) throws TransitionGUIException;

	public List<SystemDetails> addSystemsFromDataFile(
			String filePath) throws TransitionGUIException;
	public List<SystemDetails> manageCredentials(String username, String password,	List<SystemDetails> osListToAddStorage) throws TransitionGUIException;
	public SystemDetails addSystem(SystemDetails newSystemDetail,String username, String password) throws TransitionGUIException;

	 
	/**
	 * Returns nothing, so whether the report is still running and where it can be found come from
	 * the two calls below.
	 */
	public void startInventoryCollectReportOperation(String directoryPath, String reportFileName,List<SystemDetails> systems) throws TransitionGUIException ;
	public List<String> getInventoryCollectReportURL() throws TransitionGUIException;
	public boolean isInventoryCollectProcessRunning() throws TransitionGUIException; 
	public List<String> getcDOTVersion() throws TransitionGUIException;
	public List<String> getSystemTypeByDescription();
	public void stopProcess() throws TransitionGUIException;
	
}
