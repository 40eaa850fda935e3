package com.soltevo.transition.gui.client.service.configurationpalnning;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.configurationplanning.ConfigPlanningSVMEntry;
import java.util.List;

/**
 * Storage configurations (SVM and volume level) a project applies on the cluster.
 */
@RemoteServiceRelativePath("configurationPlanningService")
public interface ConfigurationPlanningService extends RemoteService {

	/**
	 * Returns the SVM entries of the named project; failures arrive as TransitionGUIException.
	 */
	List<ConfigPlanningSVMEntry> getSVMList(String projectName) throws TransitionGUIException;
}
