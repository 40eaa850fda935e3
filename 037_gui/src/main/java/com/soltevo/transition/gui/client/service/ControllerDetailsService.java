/*
 * Declares the server calls for 7-Mode controllers: listing controllers, their vFilers and
 * volumes, building tree nodes, and adding or removing standalone and staggered volumes in a
 * subproject. Calls go to the servlet mapped at controllerService. The four add and remove calls
 * each return a Project built by the server after the change.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("controllerService")
public interface ControllerDetailsService extends RemoteService {
        List<VFiler> getVFilerList(String name) throws Exception;

        List<Volume> getVolumeDetails(String name, String type) throws Exception;

        /**
         * This call is overloaded with the two-argument form below, and GWT RPC tells the two
         * apart by their parameter lists. Only that other form declares TransitionGUIException
         * rather than Exception.
         */
        List<Volume> getControllerVolumes(String controllerName) throws Exception;

        List<TreeContentModel> getControllersList(TreeContentModel treeContentModel) throws Exception;

        List<Controller> getAllControllers() throws Exception;

        List<Volume> getControllerVolumes(String controllerName, String transitionType) throws TransitionGUIException;

		/**
		 * It has no arguments and no result, so any effect is on state held by the server.
		 */
		void clearHttpSessionInfo() throws TransitionGUIException;

		Project addStandaloneVolume(String subProjectName, String controllerName, Volume modifiedStandaloneVolume, boolean copyLugToVMware) throws TransitionGUIException;

		Project removeStandaloneVolume(String projectName, Volume unMappedStandaloneVolume, boolean isLUGToVMware) throws TransitionGUIException;

		Project addStaggeredVolume(String projectName, String staggeredName, String controllerName, Volume volume, boolean copyLugToVMware) throws TransitionGUIException;

		Project removeStaggeredVolume(String projectName, Volume staggeredVolume, boolean isLUGToVMware) throws TransitionGUIException;
}
