/*
 * Callback form of AntonovLoginService, paired by name. Results arrive on the trailing
 * AsyncCallback, with boolean boxed to Boolean.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface AntonovLoginServiceAsync {
    void login(String userName, String password, AsyncCallback<Boolean> callback);

    void logout(AsyncCallback<Void> callback);

    void getUsername(AsyncCallback<String> cb);
}
