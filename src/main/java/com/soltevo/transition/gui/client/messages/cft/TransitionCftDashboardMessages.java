package com.soltevo.transition.gui.client.messages.cft;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from TransitionCftDashboardMessages.properties.
 */
public interface TransitionCftDashboardMessages extends Messages {

	String confirmBtnText();

	String refreshBtnText();

	String warningImg();

	/**
	 * The key starts with a capital letter, and the properties file must use that exact spelling.
	 * configAdviserMessage fills {0}.
	 */
	String RollbackOnTargetClusterConfirmationMsg(String configAdviserMessage);

	String rollbackSnapshotColumnConfigTooltip();

	String aggregateSpaceColumnConfigTooltip();

	String rollbackSnapshotColumnConfig();

	String aggregateSpaceColumnConfig();

	String svMConfPhaseWarningText();

	String commitPhaseWarinigText();

	String exportPhaseWarinigText();

	String continueExportAndHaltOperationText();

	String disconnectClientAccessText();

	String importPhaseWarinigText();

	String copyFreeTransitionMsg();

	String planningPhaseDesc();

	String svmConfigPhaseDesc();

	String exportPhaseDesc();

	String verifyCablingPhaseDesc();

	String importPhaseDesc();

	String commitPhaseDesc();

	String precheckBtnName();

	String readinessCheckButton();

	String svmConfigBtnName();

	String exportBtnName();

	String verifyCablingBtnName();

	String importBtnName();

	String commitBtnName();

	String revertBtnName();

	String cftCablingGuideInfoIcon();

	String cftCablingGuideLink();

	String storageCutoverWindowLeftArrowImg();

	String storageCutoverWindowText();

	String storageCutoverWindowRightArrowImg();

	String svmConfigTestingPahse();

	String svmConfigTestingPahseTlltip();

	String preCommitTestingPhase();

	String preCommitTestingPhaseTooltip();

	String precheckBtnHelpText();

	String readinessCheckButtonToolTip();

	String svmConfigBtnHelpText();

	String exportBtnHelpText();

	String verifyCablingBtnHelpText();

	String importBtnHelpText();

	String commitBtnHelpText();

	String revert7ModePhaseDesc();

	String verifyRollbackCablingPhaseDesc();

	String revertTargetPhaseDesc();

	String prepareForRollbackPhaseDesc();

	String rollbackPrecheckBtnText();

	String generateRollbackStepsBtnTxt();

	String verify7modeBtnText();

	String cancelRevertBtnText();

	/**
	 * The same confirmation without the adviser text, under its own key, which starts with a
	 * lowercase letter.
	 */
	String rollbackOnTargetClusterConfirmationMsgWithConfigAdviserMsg();

	/**
	 * Keys are case-sensitive, so the capital letter must match the properties file as written.
	 */
	String RollbackCablingConfirmationMsg();

	String RollbackOn7ModeConfirmationMsg();

	String rollbackExcecuteCommandsOnTargetClusterBtnTp();

	String rollbackCablingBtnTp();

	String rollbackExcecuteCommandsOn7ModeBtnTp();

	String verify7ModeAfterRevertBtnHelpText();

	String generateManualStepBtnHelpText();

	String revertPrechecBtnHelpText();

	String cablingPhaseWarinigText();
}
