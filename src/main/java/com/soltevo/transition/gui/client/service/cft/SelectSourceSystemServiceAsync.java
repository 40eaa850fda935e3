/*
 * Async pair of the source-system contract; GWT matches each method to its synchronous twin by
 * name and parameter types, with the result moved into the final callback.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.SourceSystem;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.List;

public interface SelectSourceSystemServiceAsync {
	/**
	 * Takes only the callback, since the synchronous method has no parameters.
	 */
	void getSourceSystemsList(
			AsyncCallback<List<SourceSystem>> srcDevCallback);
	
	void getProjectGroups(AsyncCallback<List<String>> projectsGroupCallback);
	
	/**
	 * Parameter names may differ from the synchronous method; GWT matches on position and type
	 * only.
	 */
	void createProject(String name, String groupName,String migrationMode,
			String projectComments, AsyncCallback<Void> callback);
	
	void createProjectGroup(String migrationMode, String projectGroupComments,
			AsyncCallback<Void> callback);

	void createProjectAndGroup(String name, String groupName,
			String migrationMode, String projectComments,
			String projectGroupComments, AsyncCallback<Void> callback);

	void getProjectDetails(
			String projectName,
			AsyncCallback<TransitionCftProject> asyncCallback);
	
	void getSelectedDeviceDetails(String projectName, String sourceSystems, String selectedMode, AsyncCallback<List<SourceSystem>> asyncCallback);
	
}
