package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from TransitionDashboardSummaryMessages.properties.
 */
public interface TransitionDashboardSummaryMessages extends Messages {

	String projectGrpModifySuccessMsg(String arg0);

	String projectGrpDeleteWarningMsg();

	String projectGrpDeleteSuccessMsg(String arg0);

	String moveProjectsAnotherGrpSuccessMsg(String arg0);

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

	String noCFTProjectsExist(String arg0);

	String deleteGroup();

	String modifyGroup();

	String projectDetailsMsg();

	String projectGrpName();

	String loadingProjectGroups();

	String projectCreatngMesg();

	String movingProjectsToGroupMsg();

	String projectGrpDetailsMsg();

	String viewRollbackResultsDialogTitle(String arg0);

	String transitionProjectsTabID();

	String noProjectsExist(String arg0);
}
