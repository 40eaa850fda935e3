package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Reads and updates the storage property configurations of a subproject.
 * 
 */
@RemoteServiceRelativePath("configurationplanningservice")
public interface ConfigurationPlanningService extends RemoteService {

    /**
     * @param sessionName
     *            is the name of the session
     * @param subProjectName
     *            is the name of the subProject
     * @return the SVM configurations
     * @throws TransitionGUIException
     */

    List<StoragePropertyConfiguration> getSVMConfigurationList(String sessionName, String subProjectName)
            throws TransitionGUIException;

    /**
     * Same arguments as the SVM list, but returns the volume-level configurations.
     */
    List<StoragePropertyConfiguration> getVolumeConfigurationList(String sessionName, String subProjectName)
            throws TransitionGUIException;

    /**
     * Sends the edited list back for one volume of the subproject; the presenter passes an empty
     * volume name.
     */
    void updateConfigurations(String subProjectName, String volumeName, List<StoragePropertyConfiguration> list)
            throws TransitionGUIException;
}
