/*
 * Declares server calls, mapped at QtreeService, that page through the qtrees of one volume and
 * fetch that volume's detailed used size. Both calls are scoped by controller, volume and project
 * name.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolGridInfo;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("QtreeService")
public interface QtreeDetailsService extends RemoteService {
    /**
     * The paging settings in loadConfig travel with the request, and the page comes back as a
     * CustomPagingLoadResult. The refresh flag is passed through as given.
     */
    CustomPagingLoadResult getAllQtrees(CustomPagingLoadConfig loadConfig, String controllerName, String volumeName,
            String projectName, boolean refresh) throws TransitionGUIException;

    VolGridInfo getVolumeDetailedUsedSize(String controllerName, String volumeName, String projectName)
            throws TransitionGUIException;

}
