package com.soltevo.transition.gui.client.widget;

import com.soltevo.transition.gui.shared.SystemDetails;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface AddSystemCallback {

	void saveSystem(SystemDetails arg0, String arg1, String arg2);

	void importSystems(String arg0, String arg1);

	boolean checkExistedHost(String arg0);
}
