/*
 * Declares one server call, mapped at fileUpload, that sends a list of strings and gets back a
 * single String, or a TransitionGUIException on failure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("fileUpload")
public interface FilerAssessmentService extends RemoteService {
	String uploadfiler(List<String> fileUploader) throws TransitionGUIException;
}
