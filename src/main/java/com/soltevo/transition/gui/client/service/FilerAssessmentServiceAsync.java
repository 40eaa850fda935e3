/*
 * Non-blocking form of uploadfiler: the list goes to the server, and the String it returns reaches
 * the callback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * The async counterpart of <code>FilerAssessmentService</code>.
 */
public interface FilerAssessmentServiceAsync {

	void uploadfiler(List<String> fileUploader, AsyncCallback<String> callback);

}
