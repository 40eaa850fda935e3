/*
 * Synchronous GWT RPC contract for choosing source systems and for creating projects and project
 * groups, either alone or together in one call. Each method declares TransitionGUIException, which
 * is what the client's onFailure receives for reported errors.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.SourceSystem;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.List;

@RemoteServiceRelativePath("SourceSystemService")
public interface SelectSourceSystemService extends RemoteService {
	
	List<SourceSystem> getSourceSystemsList() throws TransitionGUIException;

	List<String> getProjectGroups()throws TransitionGUIException;
	
	void createProject(String name, String groupName,String migrationMode,
			String rootFlag) throws TransitionGUIException;
	
	void createProjectGroup(String migrationMode, String projectGroupComments) throws TransitionGUIException;

	/**
	 * Carries both project and group fields in one request, so one round trip covers what
	 * createProjectGroup and createProject take separately.
	 */
	void createProjectAndGroup(String name, String groupName,
			String migrationMode, String projectComments,
			String projectGroupComments) throws TransitionGUIException;
	
	TransitionCftProject getProjectDetails(String projectName) throws TransitionGUIException;
	
	/**
	 * sourceSystems is passed as a single String, not as a list.
	 */
	List<SourceSystem> getSelectedDeviceDetails(String projectName, String sourceSystems, String selectedMode) throws TransitionGUIException;
}
