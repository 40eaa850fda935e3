package com.soltevo.transition.gui.client.views;

/**
 * Interface to define the events on close of tab panel confirmation.
 * 
 */
public interface TabCloseActionCallback {

    /**
     * Called when the user confirms closing the tab.
     */
    public void onCloseOk();

    /**
     * Called when the user declines closing the tab.
     */
    public void onCloseNo();
}
