package com.soltevo.transition.gui.client.views;

/**
 * Callbacks from the secondary-controller credentials popup.
 */
public interface SecondaryControllerCallback {
    /**
    * The method will be called on Secondary controller addition success. 
    * @param controller controller the credentials were requested for
    * @param volume volume name
    * @param hostName host name entered by the user
    */
    public void onSecondaryControllerAdditionSuccess(String controller,String volume, String hostName);
    
    /**
    * The method will be called on Secondary controller addition failure.
    * @param caught error caught during addition
    */
    public void onSecondaryControllerAdditionFailure(Throwable caught);

    void onSMSelectionAdditionSuccess(String ip, String controllerName);
}
