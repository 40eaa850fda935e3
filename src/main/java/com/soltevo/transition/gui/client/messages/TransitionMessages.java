/*
 * Declares the localized texts of the GUI as a GWT Messages interface: each method stands for one
 * message, and GWT generates an implementation that reads the pattern for the current locale from
 * properties files. A method's key is its own name unless an @Key annotation names another, which
 * lets overloads such as existingProjectTabInfo, versionNumber and welcomeMessage read separate
 * entries. Arguments fill the pattern's {0}, {1} and so on by position, so reordering a signature
 * reorders the text in every locale. Keys are case-sensitive, so pairs such as affectedObjects and
 * AffectedObjects are separate entries. The interface holds no state; each call formats fresh text
 * from its arguments.
 */
package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages used in transition GUI.
 */
public interface TransitionMessages extends Messages{


    /**
     * Zero-argument messages are still parsed as GWT message patterns, so a literal apostrophe in
     * a property value has to be written as two apostrophes; a single one opens a quoted section
     * and changes how the following text is read.
     */
    public String applicationName();

    /**
     * The single argument fills {0} in the pattern, so a value like "Tool {0}" called with "X"
     * yields "Tool X".
     */
    public String toolNameWithVersion(String toolName);

    /**
     * The user name fills {0}; this key is separate from both welcomeMessage overloads further
     * down, so editing one greeting leaves the others as they were.
     */
    public String welcomeUser(String userName);

    /**
     * This one-argument form keeps the key versionNumber, while the zero-argument overload further
     * down reads versionNumber0; Java picks the overload by argument count, and each reads its own
     * entry.
     */
    public String versionNumber(String ver);

    public String contacts();

    public String addStorageSystem();

    public String controller();

    public String group();

    /**
     * An int argument is formatted with the current locale's number format before it replaces {0},
     * so a large value may render with grouping separators rather than raw digits.
     */
    public String groupedPlace(int place);

    /**
     * The int is substituted as a formatted number. The pattern itself decides how a given value
     * reads.
     */
    public String action(int action);

    public String menu();

    /**
     * This follows the same int substitution rule as groupedPlace and action.
     */
    public String menuAction(int menu);

    public String hostName();

    public String userName();

    public String passWord();

    public String addButton();

    public String storageSystemFieldSetDescription();

    public String addDeviceCredentials();

    public String controllerFieldSetDescription();

    public String clusterFieldSetDescription();

    public String welcomeTitle();

    public String controllerClustersFieldsetHeader();

    public String instructions();

    /**
     * The key is spelled "previouse", and the property files must use that exact spelling for the
     * lookup to match.
     */
    public String previouse();

    /**
     * next and back further down are separate keys from nextButtonText and backButtonText, so
     * editing one entry does not change the other button text.
     */
    public String next();

    public String clusterName();

    public String model();

    public String os();

    public String ipAddress();

    public String home();

    public String getStarted();

    /**
     * The name fills {0}; any bold markup in the result comes from the pattern in the properties
     * file, because the method only substitutes the argument.
     */
    public String getBoldText(String name);

    public String cbtHomePageWorkflow();

    public String sysMgmt();

    public String newProject();

    public String logs();

    public String collectAndAssess();

    public String collectAndAssessMessage();

    public String cbtWelcomeMessage();

    public String cftWelcomeMessage();

    public String getStartedInfoText();

    public String cftHomePageWorkflow();

    public String helpLabel();

    public String documentation();

    public String signOutLabel();

    public String welcomeLabel();

    public String confirmLabel();

    public String signOutWarning();

    public String userLabel();

    /**
     * Two parameters map to {0} (project) and {1} (sub-project). Swapping the argument order here
     * silently swaps them in every locale's text.
     */
    public String existingProjectTabInfo(String projectName, String subProjectName);

    /**
     * Takes the project first and the sub-project second, the same positions as
     * existingProjectTabInfo above, so both patterns use {0} and {1} alike.
     */
    public String anotherProjectAlreadyEditTabInfo(String projectName, String subProjectName);

    /**
     * No count is passed, so any limit stated in this text is written into the property itself and
     * has to be updated there by hand if the limit changes.
     */
    public String maxProjectLimitReached();

    public String invalidCredentials();

    public String sevenMSelection();

    public String sessionGridTitle();

    public String subProjectName();

    public String storageSystem();

    public String volName();

    public String size();

    public String used();

    public String sessionCountLabel();

    public String totalStorageLabel();

    public String updatePrjLabel();

    public String createSessionButtonText();

    public String saveSessionButtonText();

    public String creatingSessionMsg();

    public String updatingSessionMsg();

    public String sessionNameNotFound();

    public String volumeInfo();

    public String name();

    public String usedAmount();

    public String totalSize();

    public String usedByTotal();

    public String status();

    public String snapMirrorType();

    public String tagFilterHeading();

    public String typeFilterHeading();

    public String qtreeSMRelationship();

    public String snapMirrorRelations();

    public String volType();

    public String snaplockComplianceVolType();

    public String snaplockEnterpriseVolType();

    public String snaplockComplianceAggrType();

    public String snaplockEnterpriseAggrType();

    /**
     * The vserver name fills {0}; the zero-argument noAggregatesOnVserver further down is a
     * different key, so the two texts are maintained separately.
     */
    public String noSnaplockAggregatesOnVserver(String vserverName);

    public String transition();

    public String transitionRelationShip();

    public String continueButton();

    public String startPlanningButton();

    public String projectPopupTitle();

    public String vServerAuditPathPopupTitle();

    public String vServerAuditDestPathDescription();

    public String projectPopupDescription();

    public String subProjectFieldSet();

    public String sevenModeFieldSet();

    public String projectName();

    public String originController();

    public String originVFiler();

    public String targetCluster();

    public String targetVserver();

    public String preCheckButton();

    public String skipButton();

    public String preCheckStatus();

    public String preCheckNote();

    public String sevenMPreCheckResult();

    public String preCheckTitle();

    public String preCheckSummaryTitle();

    public String preCheckArea();

    public String errorCount();

    public String warningCount();

    public String notificationCount();

    public String informationCount();

    public String error();

    public String warning();

    public String notification();

    public String information();

    public String security();

    public String noTagMessages();

    public String preCheckId();

    public String preCheckType();

    public String preCheckMessage();

    public String preCheckRecommendedAction();

    public String warningMessage();

    public String runPreCheckAgain();

    public String supportedcDotVersions();

    public String unsupportedcDotVersions();

    public String runPrecheckColor();

    /**
     * The key is spelled "inerfaceMapping", and the property entry must match it exactly.
     */
    public String inerfaceMapping();

    public String interfaceMappingNote();

    public String interfaceMappingNote1();

    public String interfaceMappingTitle();

    public String defaultGateway();

    public String netmask();

    public String originControllerIP();

    public String targetIP();

    public String targetInterface();

    public String targetNode();

    public String targetPort();

    public String targetPortSpeed();

    public String nodePortChooser();

    public String nodeChoose();

    public String portChoose();

    public String nodeNotSelected();

    public String portNotSelected();

    public String invalidIPHost();

    public String infoLabel();

    public String createNewLifLabel();

    public String createNewLifFieldset();

    public String mandatoryFields();

    public String newLifUnselectedWarning();

    public String mandatoryLifFieldEmpty();

    public String duplicateIPError();

    public String invalidIpError();

    public String vserverNotSelected();

    public String vserverHeader();

    public String allvserversDisabledMessage();

    public String vserverDisabledMessage();

    public String snapMirrorFieldSetHeader();

    public String snapMirrorGridHeader();

    public String snapMirrorScheduleJobNameHeader();

    public String snapMirrorScheduleDescriptionHeader();

    public String snapMirrorJobNameHeader();

    public String transitionScheduleInfo();

    /**
     * There is no parameter for the limit, so if the text names a number such as MAX_VOLUME_SIZE
     * from AntonovConstants, that number is copied into the property and does not follow the
     * constant.
     */
    public String maxVolError();

    /**
     * The volume name fills {0}; being a String, it is inserted exactly as passed with no number
     * formatting.
     */
    public String deletedVolInfo(String name);

    public String warningId();

    public String warningDescription();

    public String invalidProjectNameMessage();

    public String additionFailureMessage();

    public String invalidName();

    public String invalidChar();

    public String emptyName();

    /**
     * Takes no arguments, so a length limit mentioned in this text, or in prjInitialMaxLenReached
     * below, is fixed in the property and not read from a constant such as SESSION_NAME_MAX_LENGTH
     * or PRJOECT_INITIAL_MAX_LENGTH.
     */
    public String maxLengthReached();

    public String prjInitialMaxLenReached();

    public String editLink();

    public String cancelLink();

    public String saveLink();

    public String saveDashBoard();

    public String saveConfigure();

    public String configurePrimaryProject();

    public String configureSecondaryProject();

    public String saveSMVolume();

    public String cancelSMVolume();

    public String totalVolumes();

    public String totalTransitionSize();

    public String volumeSizeLabel();

    public String targetAggr();

    public String dashEditConfig();

    public String vServerAuditPathDescription();

    public String dashPause();

    public String dashResume();

    public String dashAbort();

    public String dashRefresh();

    public String deleteProjectButtonText();

    public String projectDeleteWarningMessage();

    public String snapMirroredProjectDeleteWarningMessage();

    public String deleteProgressMsg();

    public String storageSystems();

    public String deleteText();

    public String clusterDeleteWarning();

    public String controllerDeleteWarning();

    public String storageSystemsInfoText();

    public String removeController();

    public String removeCluster();

    public String removeControllerClusterHeader();

    public String controllerGridHeader();

    public String clusterGridHeader();

    public String validationMessage();

    public String deviceAdditionFormHeader();

    public String secondaryPopUpHeaderTitle();

    public String secondaryPopUpHeaderMessage();

    /**
     * The controller name fills {0}. Any placeholder the pattern does not reference is simply not
     * shown.
     */
    public String secondaryPopUpCredentials(String controllerName);

    /**
     * Two arguments bind to {0} and {1} in declaration order.
     */
    public String dashboardPopUpCredentials(String controllerName, String check);

    public String cluster();

    public String sevenModeController();

    public String defaultDeviceType();

    public String secondaryPopUpReEnterMessage();

    public String secondaryPopUpMsg();

    /**
     * The type string fills {0} of the pattern.
     */
    public String projectActiveErrMsg(String type);

    public String saving();

    public String savingLifInfo();

    public String message();

    public String add();

    public String save();

    /**
     * cancel, cancelButton and fcZoneCancelButton further down are three independent keys, so
     * changing one cancel text does not change the others.
     */
    public String cancel();

    public String helplink();

    public String logout();

    public String logoutWarningMessage();

    public String savePreCheckLinks();

    public String unsavedChangesWarningMsg();

    public String breadCrumbSwitchGenericWarning();

    public String editConfNoClusterWarning();

    public String migratedSize();

    /**
     * Looked up per locale like any message; when a locale's file lacks this key, GWT uses the
     * entry from the parent locale or the default file, so such values can be defined once there.
     */
    public String editImgUrl();

    public String saveImgUrl();

    public String closeTabDescription();

    public String totalLabel();

    public String transitionTooltip();

    public String transitionRelationShipTooltip();

    public String transitionCutoverWarningDialogTitle();

    public String transitionCutoverWarningDialogWarning();

    public String transitionCompleting();

    public String viewTransition();

    public String projectWarningMessage();

    public String wantToContinue();

    public String transitionOfflineVolumeText();

    public String transitionCutoverWarningInterfaceText();

    public String transitionCutoverWarningDestinationText();

    public String yesButton();

    public String noButton();

    public String editStartedSecondarySubProWarning();

    /**
     * The tab part fills {0} of the pattern.
     */
    public String projectTab(String tabPart);

    public String startButtonWarning();

    public String cutOverButtonWarning();

    public String editVolumeSelection();

    public String projectTabOpenBeforeStart();

    /**
     * This zero-argument form reads key projectTabCloseWarning; the two-argument overload near the
     * end reads projectTabCloseWarning2, so the two can hold unrelated texts.
     */
    public String projectTabCloseWarning();

    public String assocPrjCredentialsRequired();

    /**
     * The operation name fills {0}. This is the parameterised variant of the neighbouring
     * credentials messages.
     */
    public String assocPrjCredentialsRequiredToOperation(String operation);

    public String assocPrjCredentialsRequiredToCutOverSubPro();

    public String assocPrjCredentialsRequiredToStartPrecheck();


    public String projectNodeSelectMessage();


    public String deleteImgUrl();

    public String remove();

    public String removeIPWarning();
    public String sevenModePrecheckInfo();
    public String finalPrecheckInfo();
    /* Just for dashboard refresh flag
     * */
    public String dashBoardAutoRefreshEanbled();
    /* Just for dashboard refresh flag */
    public String dashBoardAutoRefreshInterval();


    public String customize();
    public String operationNotAllowedForEditInProgressProject();
    public String abortConfirmation();

    public String editLabelString();

    public String selectCluster();

    public String preCheckStatusHeader();

    public String preCheckDetails();

    public String finalPrecheckLabel();

    public String abortWarning();
    public String abortPopupHeader();
    /**
     * Takes no argument, unlike noSnaplockAggregatesOnVserver, which puts the vserver name in {0};
     * each reads its own key.
     */
    public String noAggregatesOnVserver();

    /**
     * The project name fills {0} of the confirmation text.
     */
    public String lugConfirmationText(String projectName);
    public String lugConfirmation();
    public String lugInformation();
    public String lugInformationText();

    public String licensesMessage();
    public String cifsConfiguration();

    public String recommendedAction();

    public String manualSteps();

    public String manualStepsText();


    public String controllerRefresh();

    public String aboutLink();

    public String tradeMarkContent();

    public String backGroundColor();

    /**
     * The version fills {0} under key applicationVersion; the zero-argument overload near the end
     * uses key applicationVersion0 instead.
     */
    public String applicationVersion(String version);

    public String loginInvalidCredentials();

    /**
     * The detected version is {0} and the expected version is {1}. Callers must pass them in this
     * order.
     */
    public String unsupportedJavaVersion(String javaVersion, String expectedVersion);

    /**
     * The key is spelled unexpectError, and the properties entry has to use that spelling to
     * match.
     */
    public String unexpectError();

    /**
     * The user name fills {0}; userIsGuest below takes it the same way.
     */
    public String userNotPartOfAdminGroup(String user);

    public String userIsGuest(String user);

    public String loginInformation();

    public String noTextmessage();

    public String viewVolumes();

    /**
     * The key is spelled targetVolSAtatus; a properties entry with any other spelling does not
     * match, and GWT reports a method without a matching entry when it builds the implementation.
     */
    public String targetVolSAtatus();

    public String atleastOneVol();

    public String cancelButton();

    public String atleastOneSM();

    public String systemRestartMsg();

    public String pauseOperationmsg();

    public String resumingOperation();

    /**
     * The single string fills {0}. Any list formatting has to be done by the caller, because the
     * message only substitutes the string.
     */
    public String smLicensesText(String montFields);



    public String cannotStartPrimary();

    public String addLIF();

    public String editLIF();

    public String addNewLIF();

    public String existing7ModeIP();

    public String targetGatewayIP();

    public String loadingText();
    public String loadingImage();

    public String volumeMappingText();

    public String processingText();

    public String duplicateVolumeRenameMessage();

    public String invalidVolumeNameMessage();

    public String vserverSelectionChangeWarning();
    public String networkGridTitle();
    public String infoIconImageUrl();
    public String cannotCutoverPrimarySubprjText();
    public String transitionLIFCutoverText();

    /**
     * Prefix and suffix are two entries with no placeholder; a caller joins them around its own
     * text, so each translation has to read correctly as a separate fragment.
     */
    public String duplicateVolumeRenameConfirmationMessagePrefix();

    public String duplicateVolumeRenameConfirmationMessageSuffix();

    public String ipConfigFieldSetHeader();
    public String ipConfigFormHeader();
    public String dataCopyIPFieldInfo();
    public String multiPathIPFieldInfo();
    public String dataCopyIPFieldLabel();
    public String multiPathIPFieldLabel();
    public String sameIPErrorMsg();

    public String assessControllerButton();
    public String viewResultButton();
    public String closeButton();

    public String controllerAssessmentStatus();
    public String controllerAssessmentTitle();
    public String controllerMaxLimitMessage();
    public String controllerAssessmentProgressBarTitle();
    public String controllerAssessmentProgressBarMessage();
    public String controllerAssessment();

    public String cannotCreateNewProject();
    public String controllerLimitReachedError();
    public String sanVolumesMessage();
    public String testModeDisableForSlcVol();
    public String snaplockSupportInSelectVolumeView();
    public String snaplockSupportInCdotVersionLB0OrLaterOnSelectVolumeView();
    public String noSnaplockSupportInMccClusterOnSelectVolumeView();
    /**
     * Three arguments bind to {0} (vserver), {1} (cluster) and {2} (volume type), in declaration
     * order.
     */
    public String snapLockErrorMessageInSvmSelectView(String vserverName, String clusterName, String volumeType);
    public String lunMappingPrecutoverOrCutoverMsgfs0orfs1();
    public String lunMappingPrimaryOrStandaloneMsgWithNoCluster();
    public String lunMappingSecondaryMsgWithNoCluster();
    public String lunMappingPrimaryOrStandaloneMsgWithClusterfs0or1();
    public String lunMappingSecondaryMsgWithClusterfs0or1();
    public String cannotSetVserver();
    public String clusterLimitReachedError();
    public String storageSystemName();
    public String controllerExceutionTime();
    public String mismatchingSMType();
    /**
     * The controller fills {0} under key mismatchingControllerPair; a zero-argument overload near
     * the end reads key mismatchingControllerPair0.
     */
    public String mismatchingControllerPair(String controller);
    public String volumeSelectionToolTipIcon();
    public String slcVol();
    public String slcAggr();
    public String sleVol();
    public String sleAggr();
    public String snaplockErrorIcon();
    public String cannotRemoveLastVolume();
    public String cannotRemoveStaggeredVolumes();
    public String noteForSnapshotsSize();
    public String totalUsedSize();
    public String transitionSize();
    public String progress();
    public String noQtrees();
    public String qtreeNote();
    public String qtreeVolName();
    public String qtreeVolType();
    public String qtreeVolState();
    public String qtreeVolController();
    public String browserButtonNote();
    public String logButton();
    public String collectLogsButton();
    public String logBundleTitle();
    public String logBundleProgress();
    public String logBundlePrimaryText();
    public String logBundleSecondaryText();
    public String nfsExportPath();
    public String nfsActualPath();
    /**
     * Keys are case-sensitive, so this entry and AffectedObjects near the end are two separate
     * properties that can hold different text.
     */
    public String affectedObjects();
    public String cutoverCheck();
    public String qtreeState();
    /**
     * The path fills {0} verbatim; as a String it gets no number formatting.
     */
    public String downloadLogsPath(String path);
    public String totalUsedSpace();
    public String snapshotcopySpace();
    public String dataSpace();

    public String totalPending();
    public String noLuns();
    public String lunPath();
    public String lunSize();
    public String lunType();
    public String lunGroup();
    public String lunState();
    /**
     * The session name fills {0} of the loading text.
     */
    public String loadingLunText(String sessionName);
    public String usedSize();
    /**
     * The relation name fills {0} of the pattern.
     */
    public String invalidSmRelation(String relationName);
    public String subprojectVolumeDetails();

    public String noSchedulesDashboardMsg();
    public String noSchedules();
    /**
     * invalid takes a free-form string into {0}, while invalidNumber below takes a type name; both
     * insert the String unchanged.
     */
    public String invalid(String msg);
    public String invalidNumber(String type);
    /**
     * The int is formatted with the locale's number format before substitution into the duration
     * error.
     */
    public String maxDurationError(int time);
    public String createSchedule();
    public String createDataCopySchedule();
    public String modifyDataCopySchedule();
    public String modify();
    public String controllerTimeZone();
    public String modifySchedule();
    public String scheduleName();

    public String recurringDaysFieldsetLabel();
    public String timeIntervalFieldsetLabel();
    public String selectDaysLabel();
    public String noVolumeAddedToProject();
    public String startTimeLabel();
    public String durationLabel();
    public String updateFrequencyLabel();
    public String continuousUpdateLabel();
    public String continuousUpdateInfoMsg();
    public String endTimeLabel();
    public String hours();
    public String minutes();
    public String infoImage();
    public String recurringDaysHelpText();
    public String timeIntervalHelpText();
    public String otherParamsHelpText();
    public String noOfStreamsLabel();
    public String upperLimitStreamLabel();
    public String throttleLabel();
    public String megaBytePerSecond();
    public String autoControlStreamsLabel();
    public String specificStreamsLabel();
    public String maxPossibleThrottleLabel();
    public String specificThrottleLabel();
    public String editRemove();
    public String confirmation();
    /**
     * The schedule name fills {0}. The same rule applies to lastScheduleDeleteConfirmationMessage
     * below.
     */
    public String deleteScheduleConfirmQuestion(String name);
    public String lastScheduleDeleteConfirmationMessage(String scheduleName);
    public String create();
    public String cancelSchedule();
    public String sameDay();
    public String nextDay();
    /**
     * The int day is formatted as a number and substituted into {0}.
     */
    public String onDay(int day);
    /**
     * Unlike onDay above, which takes an int and formats it as a number, the time here is a String
     * and is inserted exactly as passed, so its format is decided by the caller.
     */
    public String tillTime(String time);
    public String otherParameters();

    public String provideValidScheduleName();
    public String selectValueForRecurringDays();
    public String provideValidValueForStartTime();
    public String provideValidValueForDuration();
    public String provideValidValueForUpdateFrequency();
    public String provideValidNumberOfStreams();
    public String provideValidThrottleLimit();

    /**
     * No limit is passed, so any maximum shown in this text is fixed in the property.
     */
    public String maxScheduleLimitReached();

    public String startTimeGridHeader();

    public String durationGridHeader();

    public String updateFrequencyGridHeader();

    public String noOfStreamsGridHeader();

    public String throttleLimitGridHeader();

    public String scheduleActive();

    public String scheduleNameDashboard();

    public String scheduleRecurringDaysDashboard();

    public String startTimeDashboardGrid();

    public String durationDashboardGrid();

    public String endTimeDashboard();

    public String updateFrequencyDashboardGrid();

    public String noOfStreamsDashboardGrid();

    public String currentlyUsedStreams();

    public String throttleLimitDashboard();

    public String scheduleActionsDashboard();

    public String scheduleActiveIndicator();
    public String streamSubprojectName();
    public String operationType();
    public String streamingResults();
    /**
     * The action is {0} and the sub-project name is {1}, the same order as streamFinalMessagePass.
     * Keep both patterns consistent if either changes.
     */
    public String streamFinalMessageFail(String action, String subProjectName);
    public String streamFinalMessagePass(String action, String subProjectName);
    public String errorsText();
    public String warningText();
    public String informationalText();
    /**
     * streamStatus, streamSlNo and streamMessageType each have a capitalised twin near the end
     * (StreamStatus, StreamSlNo, StreamMessageType); the case difference makes them separate keys.
     */
    public String streamStatus();
    public String streamSlNo();
    public String streamMessageType();
    public String basicDetails();
    public String cmodeprechecks();
    public String sevenmodeprechecks();
    public String applyConfigurationButton();
    public String resyncButton();
    /**
     * deleteProjectButton is a separate key from deleteProjectButtonText above, so the two texts
     * can differ.
     */
    public String deleteProjectButton();
    public String startButton();
    public String cutoverButton();
    public String runPreCheckButton();
    /**
     * The percent arrives as a String, so no locale number formatting is applied. It is inserted
     * into the pattern verbatim.
     */
    public String circleStartStyle(String percent);
    /**
     * Takes no arguments, so of this pair only circleStartStyle varies with a passed value.
     */
    public String circleEndStyle();
    public String editButton();
    public String pauseButton();
    public String resumeButton();
    public String abortButton();
    public String refreshButton();
    public String testModeImageUrl();
    public String incrementalDataCopy();
    public String maskLoading();
    public String maskDeleteProject();
    public String cutoverState();
    public String configurationState();
    /**
     * The key is spelled baselineTranserState, and the properties entry has to match that
     * spelling.
     */
    public String baselineTranserState();
    public String preparationState();
    /**
     * These IDs come back as message text, so any code comparing them as identifiers depends on
     * every locale's file holding the same values.
     */
    public String precheckTabID();
    public String volumeTabID();
    public String scheduleTabID();
    public String lifTabID();
    public String historyTabID();
    public String transitionSource();
    public String transitionDestination();
    public String dataCopyIP();
    public String multipPathIP();
    public String associatedPrimaryProject();
    public String associatedSecondaryProject();
    public String originVolumeColumn();
    public String targetVolumeColumn();
    public String dataCopyScheduleOperationStatus();
    public String lastOperation();
    public String currentOperation();
    /**
     * The schedule name is {0} and the operation name is {1}. The non-failed variant below uses
     * the same order.
     */
    public String messageForFailedScheduleOpStatus(String scheduleName, String operationName);
    public String messageForNonFailedScheduleOpStatus(String scheduleName, String operationName);
    /**
     * The operation name fills {0}; scheduleOpCorrectiveAction below takes it the same way.
     */
    public String scheduleOpErrorMessage(String operationName);
    public String scheduleOpCorrectiveAction(String operationName);

    public String targetVolumePath();
    public String mirrorStateColumn();
    public String snapMirrorStateColumn();
    public String progressColumn();
    public String lastUpdateColumn();
    public String transitionDetailsColumn();
    public String snapMirrorDetails();
    public String precheckRunningState();
    public String startOperationRunningState();
    public String startingOperation();
    public String abortTransitionProcess();
    /**
     * The key is spelled abortTransitionProrcessCheck and is separate from abortTransitionProcess
     * above.
     */
    public String abortTransitionProrcessCheck();
    public String fetchingProjectDetails();
    public String lifRemoveConfirmation();
    public String pauseTransitionProcess();
    public String preCheckSummary();
    public String networkAddress();
    public String networkNetmask();
    public String networkGateway();
    public String destinationNode();
    public String destinationPort();
    public String manageLIF();
    /**
     * Separate from OnDemandUpdate near the end, whose key starts with a capital letter.
     */
    public String onDemandUpdate();

    public String prechecksCompleted();
    public String precheckNotRunYet();
    public String prechecksFailed();
    public String baseLineTransfer();
    public String baseLineTransferNotStarted();
    public String baseLineTransferInProgress();
    public String baseLineTransferPaused();
    public String baseLineTransferCompleted();
    public String baseLineTransferError();
    public String transitionComplete();
    public String transitionAborted();
    public String transitionInProgress();
    public String transitionCutoverFailed();
    public String transitionCutoverNotStarted();
    public String configNotStarted();
    public String incrementalTransferInProgress();
    public String incrementalTransferCopyPaused();
    public String incrementalTransfersFailed();
    public String autoRefreshBoxLabel();
    public String testModeLabel();
    public String operationSummary();
    public String credentialsMgmtAlertMessage();
    /**
     * The key is spelled operationSatus, and the properties entry has to use that spelling.
     */
    public String operationSatus();
    public String viewDetailedResults();
    public String configInProgress();
    public String configInPaused();
    public String configCompleted();
    public String configFailed();
    public String preCutoverMessage();
    public String kerberosconfigtext();
    public String msadheader();
    public String hostnameIpaddressfield();
    public String unixkdheader();
    public String jobOperation();
    public String jobstatus();
    public String opStatus();
    public String startTime();
    public String endTime();
    public String viewResults();
    public String viewOperationProgress();
    public String preCutoverDialogHeading();
    public String precutoverHelpText();
    public String modifiedprecutoverHelpText();

    /**
     * The stream count is passed as a String, so it is substituted as-is, with no numeric
     * formatting.
     */
    public String snapMirrorDataCopyAvailableStreams(String streamsCount);
    public String copyConfigOnTestMode();
    public String preCutoverHeadingMessage();
    /**
     * Distinct from VolumeRemovalConfirmation near the end, since the keys differ in case; the
     * space before the semicolon has no effect.
     */
    public String volumeRemovalConfirmation() ;
    public String refreshing();
    /**
     * The declaration is split across lines but takes no parameters, so its pattern must contain
     * no placeholders.
     */
    public String lastVolRemovalMessage(
            );
    public String errorCountSessionSummary();
    public String warningCountSessionSummary();
    public String infoCountSessionSummary();
    public String onDemandUpdateHeadingMessage();
    public String onDemandUpdateHeading();
    public String pendingDataColumn();
    public String smNotSelectableDueToAssocSubprjStatus();

    /**
     * The key is spelled nextButtonDisableTootlTip, and the properties entry has to match that
     * spelling.
     */
    public String nextButtonDisableTootlTip();
    public String deviceAdditionNote();

    public String vsmTransfers();
    public String notSelectedNumberOfStreams();
    public String copyResyncProgress();
    public String concurrentVSMTransfersHeading();
    public String warningForExceedingStreamsPercentage();
    public String delayInSavingLIF();
    /**
     * Each of these "block…DueToOpenSubprjTab" messages takes the sub-project name as {0}.
     */
    public String blockLIFAdditionDueToOpenSubprjTab(String name);
    public String blockLIFModificationDueToOpenSubprjTab(String name);
    public String blockLIFRemovalDueToOpenSubprjTab(String name);

    public String blockScheduleAdditionDueToOpenSubprjTab(String name);
    public String blockScheduleModificationDueToOpenSubprjTab(String name);
    /**
     * The key contains "ScheduleF", and the property entry must use that exact spelling.
     */
    public String blockScheduleFRemovalDueToOpenSubprjTab(String name);
    public String blockVolRemovalDueToOpenSubprjTab(String name);
    public String netappLink();

    public String viewSMDetailsHeading();
    public String sourceVolume();
    public String targetVolumeName();
    public String sourcePathName();
    public String destinationPathName();
    public String relationshipTypeName();
    public String healthName();
    public String smScheduleName();
    public String triesName();
    public String relationshipStatusName();
    public String mirrorStateName();
    public String transferSnapshotName();
    public String snapshotProgressName();
    public String snapshotCheckpointName();
    public String newestSnapshotName();
    public String newestSnapshotTimeName();
    public String exportedSnapshotName();
    public String exportedSnapshotTimeName();
    public String relationshipIdName();
    public String currentTransferPriorityName();
    public String lastTransferTypeName();
    public String lastTransferErrorName();
    public String lastTransferEndTimeName();
    public String lastTransferDurationName();
    public String lastTransferSizeName();
    public String lastTransferFromName();
    public String errorMessageName();

    public String lagTimeName();
    public String policyName();
    public String unhealthyReason();
    public String currentTransferTypeName();

    public String currentTransferErrorName();
    public String disableManagementLIF();
    public String createScheduleInfo();
    public String createScheduleInfo1();
    public String csvFileHelpText();
    public String zipFileHelpText();

    public String commonWelcomeMessage();
    public String transitionMessage();
    public String transitionMigrateMessage();
    public String inventoryCollectHeading();
    public String inventoryCollectMessage();
    public String importXMLButtonMessage();
    public String addSystemButtonMessage();
    public String removeSystemButtonMessage();
    public String manageSystemButtonMessage();
    public String createReportButtonMessage();
    /**
     * refreshAllButtonMessage and RefreshAllButtonMessage near the end differ only in the case of
     * the first letter and are separate entries.
     */
    public String refreshAllButtonMessage();
    public String systemName();
    public String systemAddress();
    public String assessmentStatus();
    public String systemType();
    public String systemModel();
    public String systemVersion();
    public String assessmentAction();
    public String filterSystem();
    public String filterSystemMessage();
    public String filterSystemWarningMessage();
    public String editSystemImage();
    public String removeSystem();
    public String removeSystemConfirmationMessage();
    public String removeSystemSuccessfullyWarning();
    public String addSystem();
    public String nameMandatory();
    public String enterValidDataFile();

    public String notSystemDetailFile();
    public String addMultipleSystemFile();
    public String addSingleSystem();
    public String importSystemFromFile();
    public String nameIP();
    /**
     * The system name fills {0} of the pattern.
     */
    public String editSystem(String systemName);
    public String assessmentButton();
    public String importbuttonText();
    public String importing();
    public String importSystem();
    public String selectValidCollectToolFile();
    public String notCollectToolXMLFile();
    public String importFromCollectToolFile();
    public String importInventoryXML();
    public String manageSystemCredentials();
    public String generateReport();
    public String fetchingDetails();
    public String ontap();

    public String windows();
    public String linux();
    public String vmware();
    public String aix();
    public String powervm();
    public String brocade();
    public String cisco();

    public String importingSystemDetails();
    public String importingInventoryXML();
    public String importedForAssessment();
    public String readyForAssessment();
    /**
     * The key is spelled sytemTypeNotSupported; the properties entry has to use the same spelling.
     */
    public String sytemTypeNotSupported();
    /**
     * The size string fills {0}. The same applies to invalidStatusWithFontStyle below.
     */
    public String validStatusWithFontStyle(String size);
    public String invalidStatusWithFontStyle(String size);

    public String fileUploadNote();
    public String systemStatus();
    public String selectedSystemReadytoAssess();
    public String systemAlreadyExist();


    /**
     * The version fills {0}. The companion assessmentReportText2 takes no arguments.
     */
    public String assessmentReportText1(String version);
    public String assessmentReportText2();

    /**
     * The argument fills {0}; the parameter name does not matter, only its position.
     */
    public String fcZoneReportText(String comingSoonText);

    public String xlsReport();
    public String wordReport();

    public String zipReport();

    public String startingAssessmentOperation();
    public String assessmentInprogress();

    public String unsupportedSystem();
    public String unsupportedVersion();
    /**
     * Returned as a String, so any caller that needs a number has to parse it, and a locale entry
     * holding non-numeric text would make such a parse fail.
     */
    public String aptAutoRefreshInterval();

    public String notReadyForAssessment();
    public String systemNotReachable();
    public String invalidSystemType();
    public String invalidProtocol();
    public String generatingReportTakeTime();
    public String selectCDOtVersionForReport();
    /**
     * The imported count is {0} and the total count is {1}. Both are ints, so both are
     * locale-formatted. For example, 3 of 10 renders from "{0} of {1}" as "3 of 10".
     */
    public String importedSystemsSuccessfully(int importedCount, int totalCount);
    /**
     * This zero-argument form keeps key failedToImport; the one-argument overload near the end
     * reads failedToImport1, so the two texts are independent.
     */
    public String failedToImport();
    public String createReportValidation();
    /**
     * The total count is formatted as a locale number in {0}.
     */
    public String emptyGrid(int totalCount);
    public String importedSystemsStatus();
    public String followingSystemCantRemove();
    public String removeSystemStatus();
    public String removeSystemIsInProgress();
    public String editSingleSystem();

    public String generatedReportPrefix();
    public String prefixExample();
    public String reportGeneratedWithDefaultFileName();
    public String notAValidPrefix();
    public String followingSystemCredentialCantModify();
    /**
     * The parameter name "lable" has no effect on lookup. Only its position, {0}, matters.
     */
    public String systemCantModify(String lable);
    public String modifySystemDetailsStatus();
    public String manageSystemCredentialsStatus();
    public String followingSystemCantImported();
    public String assessNotSupportedInMigration();

    public String failedToImportXml();
    /**
     * The version fills {0}. This is distinct from the zero-argument assessmentInprogress key.
     */
    public String assessmentInprogress1(String version);
    public String scheduleWarringMessage();

    public String notApplicable();
    public String finalPrecheckRunnningState();
    public String pendingDataErrorColumn();
    public String okToContinue();
    public String notAccessible();
    public String mountPolicy();
    public String selectMountpolicy();


    /**
     *  Cancel report generation
     */
    public String abortReportProcessToolTip();
    public String cancelReportGenerationTitle();
    public String cancelReportGenerationMsg();
    public String cancelReportGenerationInProgressMsg();
    public String cancelReportGenerationInProgressTitle();

    /**
     * Fc Zone Report tab
     */

    public String fcZoneHeading();
    public String fcZone7ModeSrc();
    public String fcZoneFabric();
    public String fcZoneCModeDest();
    public String fcZoneSkipButton();
    public String fcZoneCancelButton();
    public String fcZoneNextButton();
    public String fcZoningHaPairWarningMessage();

    /**
     * The key is spelled desingAndPlanButtonName, and the properties entry has to match that
     * spelling.
     */
    public String desingAndPlanButtonName();
    public String designAndPlanMessage();
    public String planMigration();
    public String copyBasedTransition();
    public String copyFreeTransition();
    public String startPlanningButtonText();
    public String backButtonText();
    public String nextButtonText();
    public String mapVfilerToSVMHeading();
    public String mapVolumesHeading();
    public String runPrecheckHeading();
    /**
     * Despite the Key suffix, these are ordinary messages: each returns translated text from its
     * own entry, not a property key.
     */
    public String migrationMethodTypeKey();
    public String sourceControllerKey();
    public String targetClusterKey();
    public String targetNodesKey();
    public String projectNameKey();
    public String projectGroupKey();
    public String cutoverWindowKey();
    public String configureNewProjectText();

    public String transitionCFTDescription();
    public String noProjectExist();

    public String moreHeading();
    public String projectState();
    public String projectStatus();
    public String creationDate();
    public String actions();
    public String renameProject();
    public String filterSearchMsg();
    public String vfilerUnitStatusHeader();
    public String volumesCount();
    public String aggregatesCount();
    public String saveAndContinue();
    public String retrievingProjectMsg();
    public String retrievingVolumeInfoMsg();
    public String retrievingVfilerMappingInfoMsg();
    public String retrievingAggrInfoMsg();
    public String retrievingOperationHistoryInfoMsg();
    public String noOperationRun();
    public String noAggregatesToDisplay();
    public String novFilerMappingDone();

    public String volumesNotMapped();

    public String retrievingAffectedObjects();
    public String startingTheOperation();
    public String confirmationText();
    public String viewRollbackStepResults();
    public String saveAsCSVBtn();
    /**
     * The content string fills {0}, with wrapping text coming only from the pattern, as in
     * getBoldText.
     */
    public String getBigFont(String content);
    public String errorImage();
    public String jobResultsPopupNotesText();
    public String viewProjectDetails();
    public String projectDetails();
    public String streamingWindowCloseButtonMessage();
    public String collapseAll();
    public String expandAll();
    public String runningBackgroundText();
    public String loaderImage();
    public String streamingRefreshingText();
    public String streamingPauseText();
    public String PauseRefreshButtonText();
    public String streamingOperationInProgress();

    public String  cancelWarning();
    public String  transitionCBTMessage();
    public String  transitionCFTMessage();
    public String  getStartedButtonText();
    public String  groupLabel ();
    public String  cbtProjectLabel ();
    public String  cbtProjectType();
    public String  noteText();
    public String  addingVolumeToProject();
    public String  removingVolumeFromProject();
    /**
     * The selected value fills {0} of the header.
     */
    public String  headerMsg (String selectedValue);
    public String  helpIconBlue();
    public String  dataCopyIPAndMultipPathIP();

    public String  cbtRetrivingControllers();
    public String  cbtRetrivingVolumes();
    public String  cbtRetrivingLifInfo();
    public String  projectTitle();
    /**
     * The note text fills {0} of the template.
     */
    public String  noteTemplate(String notetext);
    public String primaryProjectCutoverRestriction();
    public String cutoverRestrictionPopUpHeader();
    public String clusterNotAddedErrorToMapVolume();
    public String clusterNotAddedErrorToAddLif();
    public String svmDeletedCorrectiveAction();
    public String svmDeletedErrorMessage();
    public String deleted();
    public String dataSvm();
    /**
     * The cluster name is {0} and the key data is {1}.
     */
    public String clusterNameAsTooltip(String clusterName, String keyData);
    /**
     * Both parameters are substituted by position, {0} then {1}. Their similar names make it easy
     * to pass them in the wrong order.
     */
    public String versionAsTooltip(String sdkVersion, String sdkVersion2);
    public String ipAddressOrHostnamefield();
    public String abortWarningForPlanningProject();
    public String transitionLogsHeading();


    public String addSchedule();

    public String saveAuditPath();

    public String retrieveProjectInfo();

    public String setClusterInfo();

    public String modifyClusterInfo();

    public String validateClusterSVMInfo();

    public String retrieveAuditConfig();

    public String checkLugTransition();

    public String retrieveSVMInfo();

    public String removeSchedule();

    public String retrieveSchedule();

    public String retrieveClusterInfo();

    /**
     * The project name is {0} and the user name is {1}.
     */
    public String editNotAllowed(String projectName, String userName);

    public String editNotAllowedForCLIProjects();

    public String validateCredentials();

    public String followingSystemCantModify();

    public String followingSystemFailedToImport();

    public String importedSystemDetailsStatus();

    public String importedInventoryDetailsStatus();

    public String editProject();

    public String collectToolLogsHeading();

    public String filterProjects();

    /**
     * The project fills {0} of the download text.
     */
    public String downloadLogsForProject(String project);

    public String collectToolLogs();

    public String collectProjectLogs();

    public String dataSVMsForSelectedTargetCluster();

    public String downloadSnapLockCocReport();

    public String downloadSnapLockCocReportButtonTooltip();

    public String smRelManualConvertFieldSetHeading();

    public String smRelManualConvertFieldSetText();

    public String smRelManualConvertAcknowledgeMsg();

    @Key("mismatchingControllerPair0")
    public String mismatchingControllerPair();

    public String hostNameColTitle();

    public String dashboard();

    /**
     * The argument fills {0} under key welcomeMessage; the zero-argument overload below uses
     * welcomeMessage0, and welcomeUser near the top is a third, separate key.
     */
    public String welcomeMessage(String arg0);

    public String homePageWorkflow();

    /**
     * existingProjectTabInfo has three overloads: two arguments read existingProjectTabInfo, none
     * reads existingProjectTabInfo0 and one reads existingProjectTabInfo1, so each argument count
     * has its own pattern.
     */
    @Key("existingProjectTabInfo0")
    public String existingProjectTabInfo();

    @Key("projectTabCloseWarning2")
    public String projectTabCloseWarning(String hostName, String projectTabName);

    /**
     * AffectedObjects and SubProjectFieldSet below start with a capital, so they read different
     * entries from affectedObjects and subProjectFieldSet.
     */
    public String AffectedObjects();

    public String SubProjectFieldSet();

    public String precheckSubProjectName();

    public String subProjectType();

    public String halfConfInfo();

    public String transitionCutoverWarningVolumeText();

    public String testModeDisable();

    public String lunMappingMsgWithTargetClusterfs0or1();

    public String lunMappingMsgWithNoTargetCluster();

    /**
     * The zero-argument overload of versionNumber reads versionNumber0.
     */
    @Key("versionNumber0")
    public String versionNumber();

    public String back();

    public String configUnSavedDataWarning();

    public String savingPortletGridsData();

    public String savedInformation();

    public String unsavedChangesWarning();

    public String OperationRunning();

    public String StreamSlNo();

    public String StreamMessageType();

    public String StreamStatus();

    public String metroCluster7Mode();

    public String volumeTypeIsSecondaryReason();

    public String cannotRemoveStandaloneVolume();

    public String RefreshAllButtonMessage();

    public String savingSystemDetails();

    /**
     * The argument fills {0} of the failedToImport1 entry.
     */
    @Key("failedToImport1")
    public String failedToImport(String arg0);

    public String systemManagementInfoText();

    /**
     * Reads applicationVersion0, which has no placeholder to fill.
     */
    @Key("applicationVersion0")
    public String applicationVersion();

    public String migrationButton();

    public String saveConfiguration();

    public String saveAndClose();

    public String closeButtonTxt();

    public String modifyConfiguration();

    public String noChangesToSave();

    public String flexibleConfigurationHeading();

    public String flexibleConfigurationHeadingToolTip();

    public String learnMoreMessage();

    public String learnMoreURL();

    /**
     * Reads welcomeMessage0; with no argument, its pattern cannot include the value that the
     * one-argument form substitutes.
     */
    @Key("welcomeMessage0")
    public String welcomeMessage();

    public String metroClusterCMode();

    /**
     * The project name fills {0} of existingProjectTabInfo1.
     */
    @Key("existingProjectTabInfo1")
    public String existingProjectTabInfo(String projectName);

    public String openedDiffProjectTabInfoForEditConf();

    /**
     * The operation is {0} and the project name is {1}.
     */
    public String editNotAllowedWhileOperationRuns(String operation, String projectName);

    public String applyConfigurationColumn();

    public String configuration();

    public String configurationDescription();

    public String editConfiguration();

    /**
     * Separate from onDemandUpdate, whose key starts with a lowercase letter.
     */
    public String OnDemandUpdate();

    public String legendHeading();

    public String incompleteSubprojectTitle();

    /**
     * The subproject is {0}.
     */
    public String incompleteSubproject(String subproject);

    public String VolumeRemovalConfirmation();

    public String readOnlyConfigNote();

    public String helpIcon();

    /**
     * The preCheckStatus is {0}.
     */
    public String prechecksWithError(String preCheckStatus);

    public String incrementalTransferNotStarted();

    public String editPrimarySubProWarning();

    public String editSecondarySubProWarning();

    /**
     * This and the other lunMapping entries take no arguments, so any choice among their texts is
     * made by the calling code, not by the message pattern.
     */
    public String lunMappingMsg();

}
