package com.soltevo.transition.gui.client.messages.cbt;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from SnapLockCocMessage.properties.
 */
public interface SnapLockCocMessage extends Messages {

	/**
	 * Method names are the keys in SnapLockCocMessage.properties; a missing key fails the GWT
	 * compile.
	 */
	String snapLockCocTextMsg();

	String retrieveSnapLockVolumesInfo();

	String slCocNotSupportedForNonAsciiFilesMsg();

	String snapLockCocClusterHeaderMsg();

	String snapLockCocVolumeHeaderMsg();

	String cluster();

	String selectClusterMsg();

	String svmName();

	String volumeName();

	String clearButton();

	String validateButton();

	String clusterDetailsNote();

	String validClusterError();

	String validSvmNameError();

	String validVolumeNameError();

	String validateClusterDetails();

	String validationSuccessMsg();

	String noSnaplockVolumeSelected();

	String clusterDetailsNotProvidedMsg();

	String provideAllclusterDetailsMsg();

	String saveSnapLockCocInfo();

	String snapLockCocHeaderMsg();

	String snapLockCocHeaderMoreMsg();

	String snapLockCocButtonText();

	String snapLockCocNotStarted();

	String snapLockCocComplete();

	String snapLockCocFailed();

	String snapLockCocInProgress();

	String noSnaplockCocVolCutoverWarning();

	String emptySnapLockCocVolGridMessage();

	String cocProgressColumn();

	String cocMatchedFilesCountColumn();

	String cocUnmatchedFilesCountColumn();

	String nonWormFilesCountColumn();

	String failedFilesCountColumn();

	String cocStatusColumn();

	/**
	 * The project name fills {0}. The text must keep that placeholder, or the name is dropped from
	 * the message.
	 */
	String blockCocVolRemovalDueToOpenSubprjTab(String projectName);

	String cocReport();

	/**
	 * This value is read from the properties file like any other message; only the text stored
	 * there changes what it returns.
	 */
	String resultsImgUrl();

	/**
	 * The volume name fills {0} of the link text.
	 */
	String downloadCocReportForVolume(String volumeName);

	String snapLockCocOperationStatus();

	String snapLockCocOperationStatusColumnTooltip();

	String clusterLable();

	String svmNameLable();

	String volumeNameLable();

	String cocVolumeRemovalConfirmation();

	String removingSnapLockCocVolume();

	String snapLockCocWarningDialogText();

	String offlineSourceVolumeText();

	String noteTextToDownLoadCocReport();

	String cocVolumeDeleteMsg();

	String cocVolRemoveAcknowledgeMsg();

	String cocVolRemoveContinueMsg();

	String volumeOfflineHeading();

	String volumeOfflineCutoverFieldSetText();

	String cutoverAcknowledgeMsg();
}
