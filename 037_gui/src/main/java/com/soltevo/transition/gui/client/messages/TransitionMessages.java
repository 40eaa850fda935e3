/*
 * Supplies every user-visible string of the transition GUI through GWT's Messages mechanism: GWT
 * generates an implementation of this interface at compile time, usually obtained with GWT.create,
 * and each method returns the text stored for the current locale under a key equal to the method's
 * name. Methods that take parameters substitute their arguments into numbered placeholders in that
 * text, {0} for the first parameter and {1} for the second, by declaration order. The interface
 * holds no state, so its methods can be called in any order and any number of times.
 */
package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Keys match method names exactly, case included, so renaming or removing a method here also means
 * changing its entry in every locale's properties file, or the GWT compile cannot find the text.
 * Entries are read as message patterns, so a literal apostrophe in the text must be written as two
 * single quotes, and literal braces must be quoted to avoid being taken as placeholders.
 */
public interface TransitionMessages extends Messages {

  String applicationName();

  /**
   * The one String argument becomes {0} in the entry; it is a separate key from
   * applicationVersion, so the two can word the same value differently.
   */
  String versionNumber(String versionNumber);

  String contacts();

  String controller();

  String group();

  /**
   * The count is an ordinary argument that fills {0}; no plural forms are declared, so one entry
   * text serves every count, 0 and 1 included.
   */
  String groupedPlace(int count);

  /**
   * Same as groupedPlace: the count fills {0} without any plural selection, and menuAction works
   * the same way.
   */
  String action(int count);

  String menu();

  String menuAction(int count);

  String hostName();

  String userName();

  String passWord();

  String addButton();

  String storageSystemFieldSetDescription();

  String controllerFieldSetDescription();

  String clusterFieldSetDescription();

  String controllerClustersFieldsetHeader();

  String instructions();

  String previouse();

  String next();

  String clusterName();

  String model();

  String os();

  String ipAddress();

  String home();

  String getStarted();

  String dashboard();

  String sysMgmt();

  String newProject();

  String logs();

  /**
   * The user string fills {0}; with an entry of Welcome, {0} and an argument of admin, the result
   * is Welcome, admin.
   */
  String welcomeMessage(String user);

  String getStartedInfoText();

  String homePageWorkflow();

  String helpLabel();

  String signOutLabel();

  String welcomeLabel();

  String confirmLabel();

  String signOutWarning();

  String userLabel();

  String existingProjectTabInfo();

  String maxProjectLimitReached();

  String invalidCredentials();

  String sevenMSelection();

  String sessionGridTitle();

  String subProjectName();

  String storageSystem();

  String volName();

  String size();

  String used();

  String sessionCountLabel();

  String totalStorageLabel();

  String updatePrjLabel();

  String createSessionButtonText();

  String volSelectionHelpText();

  String creatingSessionMsg();

  String volumeInfo();

  String name();

  String usedAmount();

  String totalSize();

  String usedByTotal();

  String status();

  String snapMirrorType();

  String qtreeSMRelationship();

  String snapMirrorRelations();

  String transition();

  String transitionRelationShip();

  String continueButton();

  /**
   * This key begins with a capital letter, so its properties entry must too; the same holds for
   * SubProjectFieldSet, SevenModeFieldSet and AffectedObjects.
   */
  String ProjectPopupTitle();

  String vServerAuditPathPopupTitle();

  String vServerAuditDestPathDescription();

  String projectPopupDescription();

  String SubProjectFieldSet();

  String SevenModeFieldSet();

  String projectName();

  String precheckSubProjectName();

  String subProjectType();

  String originController();

  String originVFiler();

  String targetCluster();

  String targetVserver();

  String preCheckButton();

  String skipButton();

  String preCheckStatus();

  String preCheckNote();

  String sevenMPreCheckResult();

  String preCheckTitle();

  String preCheckSummaryTitle();

  String preCheckArea();

  String errorCount();

  String warningCount();

  String notificationCount();

  String informationCount();

  String error();

  String warning();

  String notification();

  String information();

  String preCheckId();

  String preCheckType();

  String preCheckMessage();

  String preCheckRecommendedAction();

  String warningMessage();

  String runPreCheckAgain();

  /**
   * Like every method here, this returns plain text from the locale's entry, so a value used as a
   * colour or image location rather than as a label also comes from the properties file and can
   * differ by locale.
   */
  String runPrecheckColor();

  String inerfaceMapping();

  String interfaceMappingNote();

  String interfaceMappingTitle();

  String defaultGateway();

  String netmask();

  String originControllerIP();

  String targetIP();

  String targetInterface();

  String targetNode();

  String targetPort();

  String targetPortSpeed();

  String sessionNameNotFound();

  String nodePortChooser();

  String nodeChoose();

  String portChoose();

  String nodeNotSelected();

  String portNotSelected();

  String invalidIP();

  String infoLabel();

  String createNewLifLabel();

  String createNewLifFieldset();

  String mandatoryFields();

  String newLifUnselectedWarning();

  String mandatoryLifFieldEmpty();

  String duplicateIPError();

  String invalidIpError();

  String vserverNotSelected();

  String vserverHeader();

  String allvserversDisabledMessage();

  String vserverDisabledMessage();

  String snapMirrorFieldSetHeader();

  String snapMirrorGridHeader();

  String snapMirrorScheduleJobNameHeader();

  String snapMirrorScheduleDescriptionHeader();

  String snapMirrorJobNameHeader();

  String transitionScheduleInfo();

  String maxVolError();

  /**
   * The volume name is placed at {0} in the entry's text, wherever that text puts it.
   */
  String deletedVolInfo(String name);

  String warningId();

  String warningDescription();

  String invalidProjectNameMessage();

  String transitionCutoverWarningDialogTitle();

  String transitionCutoverWarningDialogWarning();

  String transitionCompleting();

  String additionFailureMessage();

  String invalidName();

  String invalidChar();

  String emptyName();

  String maxLengthReached();

  String prjInitialMaxLenReached();

  String editLink();

  String saveLink();

  String cancelLink();

  String saveDashBoard();

  String saveConfigure();

  String saveSMVolume();

  String cancelSMVolume();

  String dashEditConfig();

  String vServerAuditPathDescription();

  String dashPause();

  String dashResume();

  String dashAbort();

  String dashRefresh();

  String deleteProjectButtonText();

  String projectDeleteWarningMessage();

  String snapMirroredProjectDeleteWarningMessage();

  String deleteProgressMsg();

  String storageSystems();

  String deleteText();

  String clusterDeleteWarning();

  String controllerDeleteWarning();

  String storageSystemsInfoText();

  String removeController();

  String removeCluster();

  String removeControllerClusterHeader();

  String controllerGridHeader();

  String clusterGridHeader();

  String validationMessage();

  String deviceAdditionFormHeader();

  String secondaryPopUpHeaderTitle();

  String secondaryPopUpHeaderMessage();

  /**
   * The IP address fills {0}; dashboardPopUpCredentials below adds a second argument.
   */
  String secondaryPopUpCredentials(String ipaddress);

  /**
   * Arguments map by position, the IP address to {0} and the storage system to {1}, so a
   * translation may put them in either order as its language needs.
   */
  String dashboardPopUpCredentials(String ipaddress, String storageSystem);

  String cluster();

  String sevenModeController();

  String defaultDeviceType();

  String secondaryPopUpReEnterMessage();

  String secondaryPopUpMsg();

  /**
   * The project name fills {0}; projectTab below works the same way with its own key.
   */
  String projectActiveErrMsg(String projectname);

  String saving();

  String savingLifInfo();

  String message();

  String save();

  String cancel();

  String helplink();

  String logout();

  String logoutWarningMessage();

  String savePreCheckLinks();

  String unsavedChangesWarning();

  String editConfNoClusterWarning();

  String migratedSize();

  String editImgUrl();

  String saveImgUrl();

  String closeTabDescription();

  String totalLabel();

  String transitionTooltip();

  String transitionRelationShipTooltip();

  String viewTransition();

  String halfConfInfo();

  String projectWarningMessage();

  String saveSessionButtonText();

  String transitionCutoverWarningVolumeText();

  String transitionCutoverWarningInterfaceText();

  String transitionCutoverWarningDestinationText();

  String yesButton();

  String noButton();

  String updatingSessionMsg();

  String editPrimarySubProWarning();

  String editSecondarySubProWarning();

  String editStartedSecondarySubProWarning();

  String projectTab(String projectName);

  String startButtonWarning();

  String cutOverButtonWarning();

  String editVolumeSelection();

  String projectTabOpenBeforeStart();

  /**
   * projectAdd fills {0} and projectgrid fills {1}; swapping the arguments at a call site swaps
   * the two names in the shown text.
   */
  String projectTabCloseWarning(String projectAdd, String projectgrid);

  String transitionStartSuccess();

  String transitionStartFailure();

  String cutoverFailure();

  String transitionSuccessful();

  String assocPrjCredentialsRequired();

  /**
   * The caller's display message fills {0}, letting one entry serve several operations; the two
   * methods after it have fixed text for specific cases.
   */
  String assocPrjCredentialsRequiredToOperation(String displayMessage);

  String assocPrjCredentialsRequiredToCutOverSubPro();

  String assocPrjCredentialsRequiredToStartPrecheck();

  String projectNodeSelectMessage();

  String deleteImgUrl();

  String remove();

  String removeIPWarning();

  String sevenModePrecheckInfo();

  String finalPrecheckInfo();

  String dashBoardAutoRefreshEanbled();

  String dashBoardAutoRefreshInterval();

  String openedDiffProjectTabInfoForEditConf();

  String abortConfirmation();

  String editLabelString();

  String selectCluster();

  String preCheckStatusHeader();

  String preCheckDetails();

  String finalPrecheckLabel();

  String precheckInformation();

  String precheckStatusDescription();

  String abortWarning();

  String abortPopupHeader();

  String loadingProjectsInfo();

  String noAggregatesOnVserver();

  /**
   * The single argument fills {0}; lugConfirmation and the two lugInformation methods take no
   * arguments and return their text unchanged.
   */
  String lugConfirmationText(String data1);

  String lugConfirmation();

  String lugInformation();

  String lugInformationText();

  String licensesMessage();

  String cifsConfiguration();

  String recommendedAction();

  String manualSteps();

  String manualStepsText();

  String controllerRefresh();

  String aboutLink();

  String tradeMarkContent();

  String backGroundColor();

  /**
   * The version string fills {0}; this key is separate from versionNumber, so each can have its
   * own wording around the same value.
   */
  String applicationVersion(String versionNumber);

  String unexpectError();

  String loginInvalidCredentials();

  String loginInformation();

  String noTextmessage();

  String targetVolSAtatus();

  String atleastOneVol();

  String cancelButton();

  String atleastOneSM();

  String systemRestartMsg();

  String pauseOperationmsg();

  String resumingOperation();

  String resumeOperationFailed();

  /**
   * The display message fills {0} within the entry's surrounding text.
   */
  String smLicensesText(String displayMessage);

  String resumeOperationSuccess();

  String abortFailed();

  String abortSuccess();

  String startfailed();

  String pauseFail();

  String pauseSuccess();

  String cannotStartPrimary();

  String startUnexpectedError();

  String cutoverUnexpectedError();

  String resumeJobFail();

  String abortJobFail();

  String completeJobFail();

  String startJobFail();

  String failedTransition();

  String associateProject();

  String invalidSubPrjName();

  String subPrjExist();

  String subPrjNotPresent();

  String prjNotExist();

  String unableToFetch();

  String dataMissing();

  String addLIF();

  String editLIF();

  String addNewLIF();

  String existing7ModeIP();

  String targetGatewayIP();

  String loadingText();

  String volumeMappingText();

  String processingText();

  String duplicateVolumeRenameMessage();

  String invalidVolumeNameMessage();

  String vserverSelectionChangeWarning();

  String networkGridTitle();

  String infoIconImageUrl();

  String cannotCutoverPrimarySubprjText();

  String transitionLIFCutoverText();

  /**
   * The prefix and the suffix below are independent entries; nothing here joins them, so any text
   * between them is added by the caller.
   */
  String duplicateVolumeRenameConfirmationMessagePrefix();

  String duplicateVolumeRenameConfirmationMessageSuffix();

  String ipConfigFieldSetHeader();

  String ipConfigFormHeader();

  String dataCopyIPFieldInfo();

  String multiPathIPFieldInfo();

  String dataCopyIPFieldLabel();

  String multiPathIPFieldLabel();

  String sameIPErrorMsg();

  String assessControllerButton();

  String viewResultButton();

  String closeButton();

  String controllerAssessmentStatus();

  String controllerAssessmentTitle();

  String controllerMaxLimitMessage();

  String controllerAssessmentProgressBarTitle();

  String controllerAssessmentProgressBarMessage();

  String controllerAssessment();

  String cannotCreateNewProject();

  String controllerLimitReachedError();

  String cannotSetVserver();

  String clusterLimitReachedError();

  String hostNameColTitle();

  String controllerExceutionTime();

  String volumeTypeIsSecondaryReason();

  String mismatchingSMType();

  String mismatchingControllerPair();

  String volumeSelectionToolTipIcon();

  String cannotRemoveStandaloneVolume();

  String cannotRemoveStaggeredVolumes();

  String noteForSnapshotsSize();

  String totalUsedSize();

  String transitionSize();

  String progress();

  String noQtrees();

  String qtreeNote();

  String qtreeVolName();

  String qtreeVolType();

  String qtreeVolState();

  String qtreeVolController();

  String browserButtonNote();

  String logButton();

  String collectLogsButton();

  String logBundleTitle();

  String logBundleProgress();

  String logBundlePrimaryText();

  String logBundleSecondaryText();

  String nfsExportPath();

  String nfsActualPath();

  String AffectedObjects();

  String qtreeState();

  /**
   * The path fills {0} and is inserted as plain text exactly as passed.
   */
  String downloadLogsPath(String path);

  String totalUsedSpace();

  String snapshotcopySpace();

  String dataSpace();

  /**
   * The last key; adding a method after it requires a matching entry in each locale's properties
   * file before the GWT compile succeeds.
   */
  String totalPending();

}
