/*
 * Declares paged server calls returning qtree and LUN listings for one volume, with the page
 * chosen by CustomPagingLoadConfig and returned in CustomPagingLoadResult.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Interface to Fetch & Manage QTree & LUNs on source and target volume
 *
 */
@RemoteServiceRelativePath("VolumeDetailsService")
public interface VolumeDetailsService extends RemoteService{

	/**
	 * The volume is chosen by node ID, volume ID and mount path, and isSource selects the source
	 * or target side.
	 */
	public CustomPagingLoadResult getAllQtrees(CustomPagingLoadConfig loadConfig, String sourceNodeID, String volumeID, String mountPath, boolean isSource) throws TransitionGUIException;
	
	public CustomPagingLoadResult getAllLunDetails(CustomPagingLoadConfig loadConfig, String sourceNodeID, String volumeID, String mountPath, boolean isSource) throws TransitionGUIException;
}
