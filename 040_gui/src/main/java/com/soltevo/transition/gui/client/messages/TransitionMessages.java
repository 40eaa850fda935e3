/*
 * Declares the application's localized user-interface text as a GWT Messages interface. An
 * implementation is generated at GWT compile time when the interface is passed to GWT.create, and
 * each method returns the pattern stored in the resource bundle under a key equal to the method
 * name. Methods without parameters return their text as stored. Methods with parameters substitute
 * their arguments into numbered placeholders such as {0} and {1}, following MessageFormat-style
 * rules. The interface holds no state, so calls can be made in any order and as often as needed.
 */
package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Interface to represent the messages contained in resource bundle
 */
public interface TransitionMessages extends Messages {

    /**
     * Key lookup uses the exact method name and is case sensitive. Renaming or removing any method
     * in this interface therefore also needs the matching bundle entry renamed or removed. GWT
     * compilation reports an error when a method has no entry for the default locale.
     */
    String applicationName();

    /**
     * Message for Welcome Screen Version Number
     * @param version
     * @return String with Version Number Information added into it
     */
    String versionNumber(String version);

    String contacts();

    String controller();

    String group();

    String groupedPlace(int math);

    /**
     * Works like groupedPlace: the single int fills {0}. Whether the number is shown at all
     * depends only on the pattern text.
     */
    String action(int math);

    String menu();

    /**
     * The same single-int substitution as action and groupedPlace. Callers pass the value they
     * want displayed in place of {0}.
     */
    String menuAction(int math);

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

    String welcomeMessage();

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

    String creatingSessionMsg();

    String volumeInfo();

    String name();

    String usedAmount();

    String totalSize();

    String usedByTotal();

    String status();

    String snapMirrorType();

    String tagFilterHeading();

    String typeFilterHeading();

    String qtreeSMRelationship();

    String snapMirrorRelations();

    String volType();

    String transition();

    String transitionRelationShip();

    String continueButton();

    /**
     * Because keys match method names exactly, this key starts with an uppercase letter. A bundle
     * entry spelled projectPopupTitle would not be found.
     */
    String ProjectPopupTitle();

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

    String security();

    String noTagMessages();

    String preCheckId();

    String preCheckType();

    String preCheckMessage();

    String preCheckRecommendedAction();

    String warningMessage();

    String runPreCheckAgain();

    String supportedcDotVersions();

    String unsupportedcDotVersions();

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

    String invalidIPHost();

    String infoLabel();

    String createNewLifLabel();

    String createNewLifFieldset();

    String mandatoryFields();

    String newLifUnselectedWarning();

    String mandatoryLifFieldEmpty();

    String duplicateIPError();

    String invalidIpError();

    String invalidSubPrjName();

    String vserverNotSelected();

    String vserverHeader();

    String allvserversDisabledMessage();

    String vserverDisabledMessage();

    String remove();

    String snapMirrorFieldSetHeader();

    String snapMirrorGridHeader();

    String snapMirrorScheduleJobNameHeader();

    String snapMirrorScheduleDescriptionHeader();

    String snapMirrorJobNameHeader();

    String transitionScheduleInfo();

    String maxVolError();

    /**
     * The deleted volume's name fills {0}. Because the return type is String, the name is inserted
     * unchanged and is not HTML-escaped. Callers that place the result into HTML are responsible
     * for escaping it.
     */
    String deletedVolInfo(String volName);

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

    String totalVolumes();

    String totalTransitionSize();

    String volumeSizeLabel();

    String targetAggr();

    String dashEditConfig();

    String vServerAuditPathDescription();

    String vServerAuditDestPathDescription();

    String vServerAuditPathPopupTitle();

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
     * A single-placeholder pattern. The host name passed here appears wherever {0} occurs, and a
     * pattern may repeat {0} more than once.
     */
    String secondaryPopUpCredentials(String hostName);

    /**
     * Argument position, not parameter name, decides the placeholder: hostName fills {0} and
     * userName fills {1}. Swapping the parameter order would swap the two values in the text
     * without any compile error.
     */
    String dashboardPopUpCredentials(String hostName, String userName);

    String cluster();

    String sevenModeController();

    String defaultDeviceType();

    String secondaryPopUpReEnterMessage();

    String secondaryPopUpMsg();

    /**
     * The active project's name fills {0}. In Messages patterns a literal apostrophe must be
     * written as two apostrophes, because a single one starts a quoted section in which
     * placeholders are not substituted.
     */
    String projectActiveErrMsg(String activeProject);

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

    String transitionOfflineVolumeText();

    String transitionCutoverWarningDestinationText();

    String transitionCutoverWarningInterfaceText();

    String yesButton();

    String noButton();

    String updatingSessionMsg();

    String editPrimarySubProWarning();

    String editSecondarySubProWarning();

    String editStartedSecondarySubProWarning();

    /**
     * Returns the project tab caption with projectName in place of {0}. A null argument is
     * rendered as the text "null", not as an empty string.
     */
    String projectTab(String projectName);

    String startButtonWarning();

    String cutOverButtonWarning();

    String editVolumeSelection();

    String projectTabOpenBeforeStart();

    /**
     * projectName maps to {0} and subprojectName to {1}. For example, with "P1" and "S1", a
     * pattern "Close {1} of {0}?" yields "Close S1 of P1?".
     */
    String projectTabCloseWarning(String projectName, String subprojectName);

    String transitionStartSuccess();

    String transitionStartFailure();

    String cutoverFailure();

    String transitionSuccessful();

    String assocPrjCredentialsRequired();

    /**
     * The operation text given by the caller fills {0}. The variants on the following lines carry
     * their operation inside fixed text and take no argument.
     */
    String assocPrjCredentialsRequiredToOperation(String operation);

    String assocPrjCredentialsRequiredToCutOverSubPro();

    String assocPrjCredentialsRequiredToStartPrecheck();

    String projectNodeSelectMessage();

    String deleteImgUrl();

    String removeIPWarning();

    String sevenModePrecheckInfo();

    String finalPrecheckInfo();

    String dashBoardAutoRefreshEanbled();

    String dashBoardAutoRefreshInterval();

    String editLabelString();

    String openedDiffProjectTabInfoForEditConf();

    String abortConfirmation();

    String selectCluster();

    String preCheckStatusHeader();

    String preCheckDetails();

    String finalPrecheckLabel();

    String abortWarning();

    String abortPopupHeader();

    String loadingProjectsInfo();

    String lunMappingMsgWithTargetClusterfs0or1();

    String noAggregatesOnVserver();

    /**
     * The aggregate name fills {0} of the confirmation pattern. Literal braces in that pattern
     * must be quoted, or they are read as placeholders.
     */
    String lugConfirmationText(String aggrName);

    String logBundlePrimaryText();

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
     * The version string fills {0}. This entry differs from versionNumber, which has its own key
     * and pattern even though it takes the same kind of argument.
     */
    String applicationVersion(String version);

    /**
     * version1 fills {0} and version2 fills {1}. Which of the two versions the caller passes first
     * decides where each one appears in the message.
     */
    String unsupportedJavaVersion(String version1, String version2);

    String unexpectError();

    String loginInvalidCredentials();

    /**
     * The user name fills {0}. It is inserted as given, with no escaping, because the method
     * returns a plain String.
     */
    String userNotPartOfAdminGroup(String userName);

    /**
     * Same substitution as userNotPartOfAdminGroup, under a separate key, so the two texts can be
     * changed independently.
     */
    String userIsGuest(String userName);

    String loginInformation();

    String noTextmessage();

    String viewVolumes();

    String targetVolSAtatus();

    String atleastOneVol();

    String cancelButton();

    String atleastOneSM();

    String systemRestartMsg();

    String resumingOperation();

    String resumeOperationFailed();

    /**
     * The license name fills {0}. Callers choose which license is named, and the pattern supplies
     * the surrounding text.
     */
    String smLicensesText(String licenseName);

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

    String startJobFail();

    String completeJobFail();

    String pauseOperationmsg();

    String failedTransition();

    String associateProject();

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

    String loadingImage();

    String volumeMappingText();

    String processingText();

    String duplicateVolumeRenameMessage();

    String invalidVolumeNameMessage();

    String lunMappingMsgWithNoTargetCluster();

    String vserverSelectionChangeWarning();

    String networkGridTitle();

    String infoIconImageUrl();

    String cannotCutoverPrimarySubprjText();

    String transitionLIFCutoverText();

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

    String testModeDisable();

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

    String collectLogsButton();

    String logBundleTitle();

    String logBundleProgress();

    String logBundleSecondaryText();

    String nfsExportPath();

    String nfsActualPath();

    String AffectedObjects();

    String qtreeState();

    /**
     * The log path string fills {0} unchanged. Any separators in the path, such as backslashes,
     * pass through without interpretation.
     */
    String downloadLogsPath(String logPath);

    String totalUsedSpace();

    String snapshotcopySpace();

    String dataSpace();

    String totalPending();

    String metroCluster7Mode();

    String metroClusterCMode();

    String noLuns();

    String lunPath();

    String lunSize();

    String lunType();

    String lunGroup();

    String lunState();

    /**
     * lunVendor fills {0}. The method does not validate the argument, so an empty string produces
     * the pattern with nothing at the placeholder.
     */
    String loadingLunText(String lunVendor);

    String usedSize();

    /**
     * The vserver name fills {0} of the invalid-relationship text.
     */
    String invalidSmRelation(String vserverName);

    String subprojectVolumeDetails();

    String noSchedules();

    /**
     * The field name fills {0}, which lets one pattern serve every field. Passing "Start time",
     * for example, puts "Start time" at {0}.
     */
    String invalid(String fieldName);

    /**
     * Like invalid, this is parameterized by field name, but it has its own key so the wording for
     * a non-numeric value can differ.
     */
    String invalidNumber(String fieldName);

    /**
     * maxLimit is an int that fills {0}. For example, a call with 24 puts 24 at the placeholder.
     * The same pattern is used for every value, because no plural selection is declared.
     */
    String maxDurationError(int maxLimit);

    String createSchedule();

    String createDataCopySchedule();

    String modifyDataCopySchedule();

    String modify();

    String controllerTimeZone();

    String scheduleName();

    String recurringDaysFieldsetLabel();

    String timeIntervalFieldsetLabel();

    String selectDaysLabel();

    String startTimeLabel();

    String durationLabel();

    String updateFrequencyLabel();

    String continuousUpdateLabel();

    String continuousUpdateInfoMsg();

    String endTimeLabel();

    String hours();

    String minutes();

    String infoImage();

    String recurringDaysHelpText();

    String timeIntervalHelpText();

    String otherParamsHelpText();

    String noOfStreamsLabel();

    String upperLimitStreamLabel();

    String throttleLabel();

    String megaBytePerSecond();

    String autoControlStreamsLabel();

    String specificStreamsLabel();

    String maxPossibleThrottleLabel();

    String specificThrottleLabel();

    String editRemove();

    String confirmation();

    /**
     * The schedule name fills {0} of the delete question.
     */
    String deleteScheduleConfirmQuestion(String name);

    /**
     * The name fills {0}. This pattern is separate from deleteScheduleConfirmQuestion, so deleting
     * the last schedule can carry different wording.
     */
    String lastScheduleDeleteConfirmationMessage(String name);

    String create();

    String cancelSchedule();

    String sameDay();

    String nextDay();

    /**
     * offset is an int that fills {0}. For example, onDay(2) places 2 in the pattern, while
     * sameDay and nextDay supply fixed texts without an argument.
     */
    String onDay(int offset);

    /**
     * The start time string fills {0} exactly as the caller formatted it. No time parsing or
     * formatting happens here.
     */
    String tillTime(String startTime);

    String otherParameters();

    String provideValidScheduleName();

    String selectValueForRecurringDays();

    String provideValidValueForStartTime();

    String provideValidValueForDuration();

    String provideValidValueForUpdateFrequency();

    String provideValidNumberOfStreams();

    String provideValidThrottleLimit();

    String noVolumeAddedToProject();

    String maxScheduleLimitReached();

    String startTimeGridHeader();

    String durationGridHeader();

    String updateFrequencyGridHeader();

    String noOfStreamsGridHeader();

    String throttleLimitGridHeader();

    String scheduleActive();

    String scheduleNameDashboard();

    String scheduleRecurringDaysDashboard();

    String startTimeDashboardGrid();

    String durationDashboardGrid();

    String endTimeDashboard();

    String updateFrequencyDashboardGrid();

    String noOfStreamsDashboardGrid();

    String currentlyUsedStreams();

    String throttleLimitDashboard();

    String scheduleActionsDashboard();

    String scheduleActiveIndicator();

    String streamSubprojectName();

    String operationType();

    String streamingResults();

    /**
     * vserverName fills {0} and message fills {1}. Note that the message text is inserted verbatim
     * inside the pattern.
     */
    String streamFinalMessageFail(String vserverName, String message);

    /**
     * Uses the same argument order as streamFinalMessageFail under its own key, so passing and
     * failing results can be worded differently.
     */
    String streamFinalMessagePass(String vserverName, String message);

    String errorsText();

    String warningText();

    String informationalText();

    String StreamStatus();

    String StreamSlNo();

    String StreamMessageType();

    String basicDetails();

    String cmodeprechecks();

    String sevenmodeprechecks();

    String applyConfigurationButton();

    String resyncButton();

    String deleteProjectButton();

    String startButton();

    String cutoverButton();

    String runPreCheckButton();

    /**
     * The color string fills {0}. The result is a plain String with no escaping, so whatever the
     * caller passes is embedded unchanged in the returned text.
     */
    String circleStartStyle(String color);

    /**
     * Takes no argument and pairs with circleStartStyle. Each caller decides how the two returned
     * strings are combined.
     */
    String circleEndStyle();

    String editButton();

    String pauseButton();

    String resumeButton();

    String abortButton();

    String refreshButton();

    String testModeImageUrl();

    String incrementalDataCopy();

    String maskLoading();

    String maskDeleteProject();

    String cutoverState();

    String configurationState();

    String baselineTranserState();

    String preparationState();

    String precheckTabID();

    String volumeTabID();

    String scheduleTabID();

    String lifTabID();

    String historyTabID();

    String transitionSource();

    String transitionDestination();

    String dataCopyIP();

    String multipPathIP();

    String incompleteSubprojectTitle();

    /**
     * The subproject name fills {0}. incompleteSubprojectTitle supplies the matching heading as a
     * separate key.
     */
    String incompleteSubproject(String subproject);

    String originVolumeColumn();

    String targetVolumeColumn();

    String dataCopyScheduleOperationStatus();

    String lastOperation();

    String currentOperation();

    /**
     * lastOperation fills {0} and currentOperation fills {1}. For example, "Start" and "Pause" put
     * "Start" at {0} and "Pause" at {1}.
     */
    String messageForFailedScheduleOpStatus(String lastOperation, String currentOperation);

    /**
     * Has the same two-argument order as messageForFailedScheduleOpStatus, and each key keeps its
     * own pattern.
     */
    String messageForNonFailedScheduleOpStatus(String lastOperation, String currentOperation);

    /**
     * Only the current operation fills {0}. scheduleOpCorrectiveAction uses the same argument with
     * a separate pattern.
     */
    String scheduleOpErrorMessage(String currentOperation);

    /**
     * currentOperation fills {0} of the corrective-action text.
     */
    String scheduleOpCorrectiveAction(String currentOperation);

    String targetVolumePath();

    String mirrorStateColumn();

    String snapMirrorStateColumn();

    String progressColumn();

    String lastUpdateColumn();

    String transitionDetailsColumn();

    String snapMirrorDetails();

    String precheckRunningState();

    String abortTransitionProcess();

    String abortSuccessfullProcess(String subproject);

    /**
     * subproject fills {0} and opsStatus fills {1}, while abortSuccessfullProcess takes only the
     * subproject.
     */
    String abortFailedProcess(String subproject, String opsStatus);

    String lifRemoveConfirmation();

    String startTransitionProcess(String subproject);

    String completeTransitionProcess(String subproject);

    String pauseTransitionProcess();

    String preCheckSummary();

    String networkAddress();

    String networkNetmask();

    String networkGateway();

    String destinationNode();

    String destinationPort();

    String manageLIF();

    String OnDemandUpdate();

    String prechecksCompleted();

    /**
     * The status string fills {0}. precheckNotRunYet and prechecksCompleted provide the fixed
     * texts for the other outcomes.
     */
    String prechecksWithError(String preCheckStatus);

    String precheckNotRunYet();

    String baseLineTransfer();

    String baseLineTransferNotStarted();

    String baseLineTransferInProgress();

    String baseLineTransferPaused();

    String baseLineTransferCompleted();

    String baseLineTransferError();

    String transitionComplete();

    String transitionAborted();

    String transitionInProgress();

    String transitionCutoverFailed();

    String transitionCutoverNotStarted();

    String configNotStarted();

    String incrementalTransferNotStarted();

    String incrementalTransferInProgress();

    String incrementalTransferCopyPaused();

    String incrementalTransferCopyBroken();

    String incrementalTransferCopyUnknown();

    String incrementalTransferCompleted();

    String incrementalTransfer();

    String incrementalTransferScheduled();

    String incrementalTransfersFailed();

    String autoRefreshBoxLabel();

    String testModeLabel();

    String operationSummary();

    String credentialsMgmtAlertMessage();

    String logButton();

    String OperationRunning();

    String viewDetailedResults();

    String configInProgress();

    String configInPaused();

    String configCompleted();

    String configFailed();

    String preCutoverMessage();

    String kerberosconfigtext();

    String msadheader();

    String hostnameIpaddressfield();

    String unixkdheader();

    String jobOperation();

    String jobstatus();

    String opStatus();

    String startTime();

    String endTime();

    String viewResults();

    String viewOperationProgress();

    String preCutoverDialogHeading();

    String precutoverHelpText();

    String modifiedprecutoverHelpText();

    /**
     * The single String argument fills {0}. Its parameter name has no effect on lookup or
     * substitution.
     */
    String snapMirrorDataCopyAvailableStreams(String unspecified);

    String customize();

    String copyConfigOnTestMode();

    String preCutoverHeadingMessage();

    String VolumeRemovalConfirmation();

    String refreshing();

    String lastVolRemovalMessage();

    String errorCountSessionSummary();

    String warningCountSessionSummary();

    String infoCountSessionSummary();

    String onDemandUpdateHeadingMessage();

    String onDemandUpdateHeading();

    String pendingDataColumn();

    String legendHeading();

    String smNotSelectableDueToAssocSubprjStatus();

    String nextButtonDisableTootlTip();

    String deviceAdditionNote();

    String vsmTransfers();

    String notSelectedNumberOfStreams();

    String copyResyncProgress();

    String concurrentVSMTransfersHeading();

    String warningForExceedingStreamsPercentage();

    String delayInSavingLIF();

    /**
     * The subproject name fills {0}. The blocking messages that follow for LIF, schedule and
     * volume changes each take the same single argument under their own keys.
     */
    String blockLIFAdditionDueToOpenSubprjTab(String subProjectName);

    String blockLIFModificationDueToOpenSubprjTab(String subProjectName);

    String blockLIFRemovalDueToOpenSubprjTab(String subProjectName);

    String blockScheduleAdditionDueToOpenSubprjTab(String subProjectName);

    String blockScheduleModificationDueToOpenSubprjTab(String subProjectName);

    String blockScheduleFRemovalDueToOpenSubprjTab(String subProjectName);

    String blockVolRemovalDueToOpenSubprjTab(String subProjectName);

    String netappLink();

    String viewSMDetailsHeading();

    String sourceVolume();

    String targetVolumeName();

    String sourcePathName();

    String destinationPathName();

    String relationshipTypeName();

    String healthName();

    String smScheduleName();

    String triesName();

    String relationshipStatusName();

    String mirrorStateName();

    String transferSnapshotName();

    String snapshotProgressName();

    String snapshotCheckpointName();

    String newestSnapshotName();

    String newestSnapshotTimeName();

    String exportedSnapshotName();

    String exportedSnapshotTimeName();

    String relationshipIdName();

    String currentTransferPriorityName();

    String lastTransferTypeName();

    String lastTransferErrorName();

    String lastTransferEndTimeName();

    String lastTransferDurationName();

    String lastTransferSizeName();

    String lastTransferFromName();

    String errorMessageName();

    String lagTimeName();

    String policyName();

    String unhealthyReason();

    String currentTransferTypeName();

    String currentTransferErrorName();

    String disableManagementLIF();

    String createScheduleInfo();

    String csvFileHelpText();

    String commonWelcomeMessage();

    String inventoryCollectMessage();

    String transitionMessage();

    String learnMoreMessage();

    String inventoryCollectHeading();

    String importXMLButtonMessage();

    String learnMoreURL();

    String addSystemButtonMessage();

    String removeSystemButtonMessage();

    String manageSystemButtonMessage();

    String createReportButtonMessage();

    String RefreshAllButtonMessage();

    String systemName();

    String systemAddress();

    String assessmentStatus();

    String systemType();

    String systemModel();

    String assessmentAction();

    String systemVersion();

    String notApplicable();

    String filterSystemMessage();

    String filterSystem();

    String filterSystemWarningMessage();

    String editSystemImage();

    String removeSystem();

    String removeSystemConfirmationMessage();

    String removeSystemSuccessfullyWarning();

    String addSystem();

    String nameMandatory();

    String enterValidDataFile();

    String notSystemDetailFile();

    String addMultipleSystemFile();

    String addSingleSystem();

    String importSystemFromFile();

    String nameIP();

    /**
     * The system name fills {0}, whereas editSingleSystem provides a fixed form of the text
     * without a name.
     */
    String editSystem(String name);

    String assessmentButton();

    String migrationButton();

    String importbuttonText();

    String importing();

    String importSystem();

    String selectValidCollectToolFile();

    String notCollectToolXMLFile();

    String importFromCollectToolFile();

    String importInventoryXML();

    String ontap();

    String windows();

    String linux();

    String vmware();

    String aix();

    String powervm();

    String brocade();

    String cisco();

    String manageSystemCredentials();

    String savingSystemDetails();

    String importingSystemDetails();

    String importingInventoryXML();

    String importedForAssessment();

    String readyForAssessment();

    String sytemTypeNotSupported();

    /**
     * systemStatus fills {0} and is not escaped, because the return type is String.
     * invalidStatusWithFontStyle takes the same argument under a separate key.
     */
    String validStatusWithFontStyle(String systemStatus);

    String invalidStatusWithFontStyle(String systemStatus);

    String fileUploadNote();

    String systemStatus();

    String selectedSystemReadytoAssess();

    String systemAlreadyExist();

    /**
     * The name fills {0}. assessmentReportText2 takes no argument, so only this first part varies
     * per call.
     */
    String assessmentReportText1(String name);

    String assessmentReportText2();

    String fcZoneReportText(String systemName);

    String xlsReport();

    String wordReport();

    String zipReport();

    String startingAssessmentOperation();

    String assessmentInprogress();

    String unsupportedSystem();

    String unsupportedVersion();

    String aptAutoRefreshInterval();

    String notReadyForAssessment();

    String systemNotReachable();

    String invalidSystemType();

    String invalidProtocol();

    String generateReport();

    String generatingReportTakeTime();

    String selectCDOtVersionForReport();

    String fetchingDetails();

    /**
     * success fills {0} and total fills {1}. For example, (3, 5) places 3 at {0} and 5 at {1}, and
     * no check is made that success does not exceed total.
     */
    String importedSystemsSuccessfully(int success, int total);

    String failedToImport(String system);

    String createReportValidation();

    /**
     * The int row index fills {0} as passed. Any conversion between zero-based and one-based
     * numbering is left to the caller.
     */
    String emptyGrid(int errorRow);

    String importedSystemsStatus();

    String followingSystemCantRemove();

    String removeSystemStatus();

    String removeSystemIsInProgress();

    String editSingleSystem();

    String generatedReportPrefix();

    String reportGeneratedWithDefaultFileName();

    String prefixExample();

    String notAValidPrefix();

    String followingSystemCredentialCantModify();

    String systemCantModify(String system);

    String modifySystemDetailsStatus();

    String manageSystemCredentialsStatus();

    String followingSystemCantImported();

    String assessNotSupportedInMigration();

    String failedToImportXml();

    /**
     * The system name fills {0}, while assessmentInprogress holds the fixed form of the text
     * without a name.
     */
    String assessmentInprogress1(String system);

    String scheduleWarringMessage();

    String finalPrecheckRunnningState();

    String pendingDataErrorColumn();

    String okToContinue();

    String notAccessible();

    String mountPolicy();

    String selectMountpolicy();

    String helpIcon();

    String abortReportProcessToolTip();

    String cancelReportGenerationTitle();

    String cancelReportGenerationMsg();

    String cancelReportGenerationInProgressMsg();

    String cancelReportGenerationInProgressTitle();

    String fcZoningHaPairWarningMessage();

    String fcZoneHeading();

    String fcZone7ModeSrc();

    String fcZoneFabric();

    String fcZoneCModeDest();

    String fcZoneSkipButton();

    String fcZoneCancelButton();

    String fcZoneNextButton();

    String back();

    String editConfiguration();

    String configuration();

    String modifyConfiguration();

    String closeButtonTxt();

    String saveConfiguration();

    String selectAll();

    String clearAll();

    String saveAndClose();

    String configUnSavedDataWarning();

    String savingPortletGridsData();

    String readOnlyConfigNote();

    String loadingPortletsInformation();

    String flexibleConfigurationHeading();

    String helpIconBlue();

    String flexibleConfigurationHeadingToolTip();

    String savedInformation();

    String noChangesToSave();

    String primaryProjectCutoverRestriction();

    /**
     * Keys are resolved per locale, so a translated bundle that lacks this entry falls back to the
     * default-locale text for it.
     */
    String cutoverRestrictionPopUpHeader();
}
