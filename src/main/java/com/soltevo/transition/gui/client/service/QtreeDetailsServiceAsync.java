/*
 * Non-blocking forms of the two QtreeDetailsService calls, with the same arguments in the same
 * order followed by the callback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.VolGridInfo;

/**
 * The async counterpart of <code>QtreeDetailsService</code>.
 */
public interface QtreeDetailsServiceAsync {
    /**
     * Each page request is a separate call, so the callback for an older page request may arrive
     * after the one for a newer request.
     */
    void getAllQtrees(CustomPagingLoadConfig loadConfig, String controllerName, String volumeName, String projectName,
            boolean refresh, AsyncCallback<CustomPagingLoadResult> callback);

    void getVolumeDetailedUsedSize(String controllerName, String volumeName, String projectName,
            AsyncCallback<VolGridInfo> callback);

}
