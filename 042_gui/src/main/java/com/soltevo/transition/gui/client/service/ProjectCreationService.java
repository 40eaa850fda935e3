/*
 * Declares the synchronous GWT RPC contract for projects and their sessions, served at
 * ProjectCreationService. It lists, renames and checks projects, and it creates, renames and
 * updates sessions. Several methods take no arguments, so which project or session they act on is
 * decided on the server, not carried by the client call.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

@RemoteServiceRelativePath("ProjectCreationService")
public interface ProjectCreationService extends RemoteService {

    List<Project> getAllProjects() throws TransitionGUIException;

    void setProjectname(String projectname) throws TransitionGUIException;

    Project getProject() throws TransitionGUIException;

    void renameProject(String oldProjectName, String newProjectName) throws TransitionGUIException;

    /**
     * The boolean result crosses the wire and is delivered to the async callback as a boxed
     * Boolean.
     */
    boolean hasMultipleSubProjects() throws TransitionGUIException;

    List<SubProject> inCompleteProjects() throws TransitionGUIException;

    Project getActiveProject() throws TransitionGUIException;

    /**
     * Unlike the other methods, this one declares the broad Exception, so any checked server
     * exception may reach onFailure.
     */
    void renameSession(String oldSessionName, String newSessionName) throws Exception ;

    /**
     * The created session's identifier or message comes back as the String result.
     */
    String createSession() throws TransitionGUIException;

    boolean findProjectExists() throws TransitionGUIException;

    String updateSession() throws TransitionGUIException;
}
