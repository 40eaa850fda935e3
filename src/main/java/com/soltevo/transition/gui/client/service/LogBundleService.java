/*
 * Declares a single server call at logBundleService that takes no arguments and returns a String,
 * with failures reported as TransitionGUIException.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;

@RemoteServiceRelativePath("logBundleService")
public interface LogBundleService extends RemoteService {
    String collectLogs() throws TransitionGUIException;
}
