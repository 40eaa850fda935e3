/*
 * Declares the synchronous GWT RPC contract for mapping network interfaces. It reads existing LIF
 * data for a project and node-port data for a cluster, then submits LIFs for a project. The
 * servlet at InterfaceMapping implements it.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("InterfaceMapping")
public interface InterfaceMappingService extends RemoteService {
    List<LifInformation> getSevenModeLifInfo(String project) throws TransitionGUIException;

    List<NodePortInfo> getCModeNodePortInfo(String clusterName) throws TransitionGUIException;

    /**
     * The String result is whatever text the server returns after adding the LIFs.
     */
    String addLif(String project, List<LifInformation> lifs) throws TransitionGUIException;
}
