/*
 * Callback form of the configuration planning RPC: each method mirrors a synchronous service
 * method and hands its result, or the thrown exception, to the trailing AsyncCallback instead of
 * returning it.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

import java.util.List;

/**
 * The async counterpart of <code>ConfigurationPlanningService</code>.
 */
public interface ConfigurationPlanningServiceAsync {

    void getSVMConfigurationList(String sessionName, String subProjectName,
            AsyncCallback<List<StoragePropertyConfiguration>> storageConfigsResponse);

    void getVolumeConfigurationList(String sessionName, String subProjectName,
            AsyncCallback<List<StoragePropertyConfiguration>> storageConfigsResponse);

    /**
     * The callback receives a null Void on success, so only the success or failure signal matters.
     */
    void updateConfigurations(String subProjectName, String volumeName, List<StoragePropertyConfiguration> list,
            AsyncCallback<Void> returnVal);

}
