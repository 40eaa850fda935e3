package com.soltevo.transition.gui.client.views;

/**
 * Interface to handle ui callbacks in generic manner.
 */
public interface GenericCallback<T> {

    /**
     * defines what should be executed upon success. Input T is dataProvider type
     * 
     * @param result
     */
    public void onSuccess(T result);

    /**
     * defines what should be executed upon failure.
     * 
     * @param caught
     */
    public void onFailure(Throwable caught);
}
