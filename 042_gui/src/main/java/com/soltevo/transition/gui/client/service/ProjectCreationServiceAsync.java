/*
 * Callback form of ProjectCreationService, paired by name. Each method has the same leading
 * parameters plus an AsyncCallback typed with the boxed return value. Declaration order here does
 * not have to match the service, because GWT pairs methods by name and parameter list.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;

import java.util.List;

public interface ProjectCreationServiceAsync {
	void setProjectname(String projectname, AsyncCallback<Void> callback);

	void getProject(AsyncCallback<Project> callback);

	void renameProject(String oldProjectName, String newProjectName,
                       AsyncCallback<Void> callback);

	void hasMultipleSubProjects(AsyncCallback<Boolean> callback);

	void inCompleteProjects(AsyncCallback<List<SubProject>> callback);

	void getActiveProject(AsyncCallback<Project> callback);

	void getAllProjects(AsyncCallback<List<Project>> callback);

    void renameSession(String oldSessionName, String newSessionName,
    		AsyncCallback<Void> callback);

	/**
	 * onSuccess receives the String that the service's createSession returns.
	 */
	void createSession(AsyncCallback<String> callback);

	void findProjectExists(AsyncCallback<Boolean> callback);

	void updateSession(AsyncCallback<String> callback);


}
