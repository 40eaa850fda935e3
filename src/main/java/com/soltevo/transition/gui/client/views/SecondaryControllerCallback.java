package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.client.models.VolumeWrapper;

/**
 * Returns back to the calling
 * class when secondary controller addition is success or failure.
 */
public interface SecondaryControllerCallback {
    /**
     * Returns after secondary controller is added successfully
     * 
     * @param secondaryController
     * @param controllerVolume
     * @param hostName
     * @param volumeWrapper
     */
    public void onSecondaryControllerAdditionSuccess(String secondaryController, String controllerVolume,
        String hostName, VolumeWrapper volumeWrapper);

    /**
     * Propagates the error message to calling class
     * 
     * @param caught
     */
    public void onSecondaryControllerAdditionFailure(Throwable caught);
}
