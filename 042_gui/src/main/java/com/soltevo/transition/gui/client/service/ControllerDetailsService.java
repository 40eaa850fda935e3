/*
 * Declares the synchronous GWT RPC contract for browsing controllers, vFilers and volumes,
 * building a project from chosen volumes and checking a SnapMirror-style relation. The servlet at
 * controllerService implements it, and the client reaches it through
 * ControllerDetailsServiceAsync. Arguments and results are serialized copies, so the server never
 * shares objects with the browser.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

@RemoteServiceRelativePath("controllerService")
public interface ControllerDetailsService extends RemoteService {
    List<VFiler> getVFilerList(String controllerName) throws Exception;

    List<Volume> getVolumeDetails(String controllerName, String volumeName)
            throws Exception;

    List<Volume> getControllerVolumes(String controllerName)
            throws Exception;

    /**
     * The root node is sent as a serialized copy, so edits the server makes to it are not seen on
     * the client; only the returned list carries results.
     */
    List<TreeContentModel> getControllersList(TreeContentModel root) throws Exception;

    List<Controller> getAllControllers() throws Exception;

    List<Volume> getPFilerVolumes(String pfilerName, boolean includeFlexGroupMembers) throws Exception;

    /**
     * The selected volume list is serialized into the request, so later client edits to that list
     * do not affect this call.
     */
    Project getProjectCreatorList(String projectName, String targetController,
            List<Volume> selectedVolumes, String controllerUsername, String controllerPassword) throws TransitionGUIException;

    /**
     * GWT RPC allows this overload, which it tells apart by parameter count; unlike the
     * one-argument form, it declares only TransitionGUIException.
     */
    List<Volume> getControllerVolumes(String controllerName, String targetController) throws TransitionGUIException;

    ControllerInfo verifySMRelation(String destController,
            String destVolume, String sourceControllerName, String sourcePFiler,
            String sourceVolume, boolean isSrcNonVMCapable)
            throws TransitionGUIException;

    /**
     * Declares no checked exception, so a server failure reaches the client as a generic
     * InvocationException rather than a typed one.
     */
    void clearHttpSessionInfo();
}
