package com.soltevo.transition.gui.client.widget;

import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.gui.client.widget.cft.TransitionCftAddOrModifyLifDialog;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifDialogInformation;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.Map;

/**
 * Dialog to add a new LIF to a project or modify one, for the project the dialog information
 * describes.
 */
public class TransitionAddOrModifyLifDialog extends TransitionCftAddOrModifyLifDialog {

	/**
	 * existingModel prefills the form for a modify and is null for an add.
	 */
	public TransitionAddOrModifyLifDialog(LifDialogInformation lifDialogInformation,
			com.soltevo.transition.common.shared.SystemAction systemAction,
			InterfaceMappingGridModel existingModel, TransitionGenericCallBack callback) {
		// The action is mapped by constant name between the two SystemAction enums; valueOf throws
		// IllegalArgumentException if the GUI enum lacks the name.
		super(lifDialogInformation.getSevenModeLifList(), lifDialogInformation.getProjectLifList(),
				projectOf(lifDialogInformation), lifDialogInformation.getSvmInfoList(), SystemAction.valueOf(systemAction.name()),
				existingModel,
				callback);
	}

	/**
	 * The project the LIF dialogs read: its name and its 7-Mode controllers (host name and
	 * controller name).
	 */
	static TransitionCftProject projectOf(LifDialogInformation lifDialogInformation) {
		TransitionCftProject project = new TransitionCftProject();
		project.setActiveProjectName(lifDialogInformation.getProjectName());
		// The first host becomes controller 1 and every later host overwrites controller 2. With
		// three hosts only the first and the last are kept, in the map's iteration order.
		for (Map.Entry<String, String> host : lifDialogInformation.getHostToControllerNameMap().entrySet()) {
			Controller7ModeInfo controller = new Controller7ModeInfo(host.getKey());
			controller.setControllerName(host.getValue());
			if (project.getController1Info() == null) {
				project.setController1Info(controller);
			} else {
				project.setController2Info(controller);
			}
		}
		return project;
	}
}
