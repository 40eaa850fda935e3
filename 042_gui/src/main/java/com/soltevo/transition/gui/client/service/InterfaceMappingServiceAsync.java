/*
 * Callback form of InterfaceMappingService, paired by name. Each call returns immediately, and its
 * result or failure arrives on the trailing AsyncCallback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;

import java.util.List;

/**
 * The async counterpart of <code>InterfaceMappingService</code>.
 */
public interface InterfaceMappingServiceAsync {
    void getSevenModeLifInfo(String project, AsyncCallback<List<LifInformation>> callback);

    void getCModeNodePortInfo(String clusterName, AsyncCallback<List<NodePortInfo>> callback);

    /**
     * The LIF list is serialized when the request is sent, so later client edits to it do not
     * affect this call.
     */
    void addLif(String project, List<LifInformation> lifs, AsyncCallback<String> callback);
}
