/*
 * Declares a synchronous GWT RPC service at the relative path VersionService, whose single call
 * returns version details.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.VersionInfo;

/**
 * GWT RPC to get Version Information
 * 
 */
@RemoteServiceRelativePath("VersionService")
public interface VersionService extends RemoteService {

	public VersionInfo getVersion();

}
