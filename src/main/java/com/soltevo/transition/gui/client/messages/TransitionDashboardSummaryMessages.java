package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from TransitionDashboardSummaryMessages.properties.
 */
public interface TransitionDashboardSummaryMessages extends Messages {

	/**
	 * The group name fills placeholder {0}. A new parameter needs a matching {1} in the text of
	 * every locale.
	 */
	String projectGrpModifySuccessMsg(String projectGroupName);

	String projectGrpDeleteWarningMsg();

	String projectGrpDeleteSuccessMsg(String projectGroupName);

	String moveProjectsAnotherGrpSuccessMsg(String projectGroupName);

	String noProjectsSelected();

	String moveProjectsToGrpBtn();

	String refresh();

	String projectDeleteWarningMsg();

	String projectDeletionInProgress();

	String projectDeleteSuccessMsg();

	String projectModifySuccessMsg();

	String removeProjectsBtn();

	String groupsHeading();

	String refreshProjectGroup();

	String cftProjectTabId();

	/**
	 * The group name fills {0}; the CFT and non-CFT variants are separate keys.
	 */
	String noCFTProjectsExist(String projectGroupName);

	String deleteGroup();

	String modifyGroup();

	String projectDetailsMsg();

	String projectGrpName();

	String loadingProjectGroups();

	String projectCreatngMesg();

	String movingProjectsToGroupMsg();

	String projectGrpDetailsMsg();

	/**
	 * The project name fills {0} of the dialog title.
	 */
	String viewRollbackResultsDialogTitle(String projectName);

	String transitionProjectsTabID();

	String noProjectsExist(String projectGroupName);
}
