/*
 * Callback form of SevenModeControllerService; callers must cast each delivered Object element.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface SevenModeControllerServiceAsync {
	public void getSevenModeControllerListStore(
			AsyncCallback<List<Object>> callback);
}
