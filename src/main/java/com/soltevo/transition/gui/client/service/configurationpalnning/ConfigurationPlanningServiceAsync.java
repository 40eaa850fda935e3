package com.soltevo.transition.gui.client.service.configurationpalnning;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.configurationplanning.ConfigPlanningSVMEntry;
import java.util.List;

/**
 * Asynchronous twin of ConfigurationPlanningService.
 */
public interface ConfigurationPlanningServiceAsync {

	/**
	 * Mirrors getSVMList; change both together, since GWT pairs them by name.
	 */
	void getSVMList(String projectName, AsyncCallback<List<ConfigPlanningSVMEntry>> callback);
}
