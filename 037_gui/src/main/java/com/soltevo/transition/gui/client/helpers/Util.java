/*
 * Central access point for the client's RPC proxies and for a few shared UI helpers. Each proxy is
 * created once, through GWT.create, when the class is initialised and then handed out by a static
 * getter. The session-summary and version proxies also have setters that swap the shared instance
 * for every later caller. doLayout arranges supplied widgets in a BorderLayout. validateName and
 * validateVolumeName return a localized error message from TransitionMessages, or null when the
 * name passes.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.service.ClusterDetailsService;
import com.soltevo.transition.gui.client.service.ClusterDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.ControllerDetailsService;
import com.soltevo.transition.gui.client.service.ControllerDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.FilerAssessmentService;
import com.soltevo.transition.gui.client.service.FilerAssessmentServiceAsync;
import com.soltevo.transition.gui.client.service.InterfaceMappingService;
import com.soltevo.transition.gui.client.service.InterfaceMappingServiceAsync;
import com.soltevo.transition.gui.client.service.LogBundleService;
import com.soltevo.transition.gui.client.service.LogBundleServiceAsync;
import com.soltevo.transition.gui.client.service.PreCheckInfoService;
import com.soltevo.transition.gui.client.service.PreCheckInfoServiceAsync;
import com.soltevo.transition.gui.client.service.ProjectCreationService;
import com.soltevo.transition.gui.client.service.ProjectCreationServiceAsync;
import com.soltevo.transition.gui.client.service.QtreeDetailsService;
import com.soltevo.transition.gui.client.service.QtreeDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.SchedulerService;
import com.soltevo.transition.gui.client.service.SchedulerServiceAsync;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.client.service.SessionServiceAsync;
import com.soltevo.transition.gui.client.service.SessionSummaryService;
import com.soltevo.transition.gui.client.service.SessionSummaryServiceAsync;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginService;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginServiceAsync;
import com.soltevo.transition.gui.client.service.TransitionToolLoginService;
import com.soltevo.transition.gui.client.service.TransitionToolLoginServiceAsync;
import com.soltevo.transition.gui.client.service.VersionService;
import com.soltevo.transition.gui.client.service.VersionServiceAsync;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSevice;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSeviceAsync;

/**
 * Class with helper methods used throughout the UI layer classes. It holds
 * shared static proxies to the Service classes.
 */

public class Util {
    /**
     * GWT deferred binding builds the async proxy once per class load; every getter returns this
     * same instance.
     */
    private static TransitionToolLoginServiceAsync antonovProxy = (TransitionToolLoginServiceAsync) GWT
            .create(TransitionToolLoginService.class);
    private static StorageDeviceLoginServiceAsync deviceLoginProxy = (StorageDeviceLoginServiceAsync) GWT
            .create(StorageDeviceLoginService.class);
    private static QtreeDetailsServiceAsync qtreeProxy = (QtreeDetailsServiceAsync) GWT
            .create(QtreeDetailsService.class);
    private static ControllerDetailsServiceAsync controllerServiceProxy = (ControllerDetailsServiceAsync) GWT
            .create(ControllerDetailsService.class);
    private static ProjectCreationServiceAsync projectCreationProxy = (ProjectCreationServiceAsync) GWT
            .create(ProjectCreationService.class);
    /**
     * Compared case-insensitively against the whole name in validateName, so "con" and "Lpt3" are
     * rejected while "console" passes.
     */
    private static final String[] INVALID_NAMES = { "default", "back", "help",
        "exit", "CON", "PRN", "AUX", "CLOCK$", "NUL", "COM1", "COM2",
        "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1",
        "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9" };
    private static PreCheckInfoServiceAsync preCheckInfoServiceProxy = (PreCheckInfoServiceAsync) GWT
            .create(PreCheckInfoService.class);
    private static ClusterDetailsServiceAsync clusterDetailsProxy = (ClusterDetailsServiceAsync) GWT
            .create(ClusterDetailsService.class);
    private static SchedulerServiceAsync scheduleDetailsProxy = (SchedulerServiceAsync) GWT
            .create(SchedulerService.class);
    private static InterfaceMappingServiceAsync interfaceMappingProxy = (InterfaceMappingServiceAsync) GWT
            .create(InterfaceMappingService.class);

    /**
     * The proxy field and its getter, getVolumeMappingProxy, carry different names, so searching
     * for one will not find the other.
     */
    private static VolumeAggregateMappingSeviceAsync volumeAggregateMappingProxy = (VolumeAggregateMappingSeviceAsync) GWT
            .create(VolumeAggregateMappingSevice.class);
    private static SessionSummaryServiceAsync sessionSummaryService = (SessionSummaryServiceAsync) GWT
            .create(SessionSummaryService.class);
    private static FilerAssessmentServiceAsync filerInfoUploadService = (FilerAssessmentServiceAsync) GWT
            .create(FilerAssessmentService.class);
    private static SessionServiceAsync sessionServiceProxy = (SessionServiceAsync) GWT
            .create(SessionService.class);
    private static VersionServiceAsync versionService = (VersionServiceAsync) GWT
            .create(VersionService.class);
    private static LogBundleServiceAsync logBundleService = (LogBundleServiceAsync) GWT
            .create(LogBundleService.class);

    /**
     * Source of every message string the validators return.
     */
    private static TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

    public static SessionSummaryServiceAsync getSessionSummaryService() {
        return sessionSummaryService;
    }

    /**
     * Replaces the shared instance for all later getSessionSummaryService callers, not just the
     * caller that set it.
     */
    public static void setSessionSummaryService(SessionSummaryServiceAsync sessionSummaryService) {
        Util.sessionSummaryService = sessionSummaryService;
    }

    public static ProjectCreationServiceAsync getProjectCreationProxy() {
        return projectCreationProxy;
    }

    public static ControllerDetailsServiceAsync getControllerServiceProxy() {
        return controllerServiceProxy;
    }

    public static TransitionToolLoginServiceAsync getAntonovProxy() {
        return antonovProxy;
    }

    public static StorageDeviceLoginServiceAsync getDeviceLoginProxy() {
        return deviceLoginProxy;
    }

    public static QtreeDetailsServiceAsync getQtreeProxy() {
        return qtreeProxy;
    }

    public static PreCheckInfoServiceAsync getPreCheckInfoServiceProxy() {
        return preCheckInfoServiceProxy;
    }

    public static ClusterDetailsServiceAsync getClusterDetailsProxy() {
        return clusterDetailsProxy;
    }

    public static SchedulerServiceAsync getScheduleDetailsProxy() {
        return scheduleDetailsProxy;
    }

    public static InterfaceMappingServiceAsync getInterfaceMappingProxy() {
        return interfaceMappingProxy;
    }

    public static VolumeAggregateMappingSeviceAsync getVolumeMappingProxy() {
        return volumeAggregateMappingProxy;
    }

    public static SessionServiceAsync getSessionServiceProxy() {
        return sessionServiceProxy;
    }

    public static VersionServiceAsync getVersionService() {
        return versionService;
    }

    public static LogBundleServiceAsync getLogBundleService() {
        return logBundleService;
    }

    /**
     * Like the session-summary setter, this swaps the proxy that every later getVersionService
     * call returns.
     */
    public static void setVersionService(VersionServiceAsync versionService) {
        Util.versionService = versionService;
    }

    /**
     * Based on the panel size passed, this java method will create the UI layout for explorer
     * and returns the central panel.
     * 
     * @param parentPanel
     * @param westPanel
     * @param westPanelSize
     * @param centralPanel
     * @param centerPanelSize
     * @param southPanel
     * @param southPanelSize
     * @param northPanel
     * @param northPanelSize
     * @return centralPanel
     */
    public static Widget doLayout(LayoutContainer parentPanel, Widget westPanel, float westPanelSize,
            Widget centralPanel, float centerPanelSize, Widget southPanel, float southPanelSize,
            Widget northPanel, float northPanelSize) {
        // Setting a new BorderLayout first means each add below is placed by the region in its
        // BorderLayoutData.
        parentPanel.setLayout(new BorderLayout());

        // The west region is optional; split lets the user drag its edge, and margins keep 8 px to
        // its right and bottom.
        if (westPanel != null) {
            BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST);
            westData.setSize(westPanelSize);
            westData.setMargins(new Margins(0, 8, 8, 0));
            westData.setSplit(true);
            parentPanel.add(westPanel, westData);
        }

        // The north region is optional and has a fixed size because split is off.
        if (null != northPanel) {
            BorderLayoutData northData = new BorderLayoutData(Style.LayoutRegion.NORTH);
            northData.setSize(northPanelSize);
            northData.setMargins(new Margins(0, 4, 4, 0));
            northData.setSplit(false);
            parentPanel.add(northPanel, northData);
        }

        // Unlike west and north, the centre and south regions are added with no null check, so
        // callers must pass both widgets.
        BorderLayoutData level2CenterData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        level2CenterData.setSize(centerPanelSize);

        BorderLayoutData southData = new BorderLayoutData(Style.LayoutRegion.SOUTH);
        southData.setSize(southPanelSize);
        // South is added before centre; the margins are set on the same data object after the add.
        parentPanel.add(southPanel, southData);
        southData.setMargins(new Margins(40, 40, 40, 40));

        parentPanel.add(centralPanel, level2CenterData);
        level2CenterData.setMargins(new Margins(4, 4, 0, 0));

        // Returns the very widget passed in as centralPanel, so a caller can chain on it.
        return centralPanel;
    }

    /**
     * Validates the project name
     * 
     * @param name
     * @return An error message <b>if name is invalid</b> else it returns null.
     */
    public static final String validateName(String name, int maxLength) {
        // Each character of this string, including the final space, is a forbidden character in a
        // name.
        final String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";
        // The checks run in this order: empty, too long, reserved name, forbidden character. Only
        // the first failure is reported, so a 50-character name full of symbols gets a length
        // message.
        if (name == null || name.isEmpty()) {
            return messages.emptyName();
        } else if (name.length() > maxLength) {
            // Example: maxLength 25 with a 30-character name returns prjInitialMaxLenReached;
            // maxLength 40 with a 41-character name returns maxLengthReached.
            if (maxLength == AntonovConstants.PRJOECT_INITIAL_MAX_LENGTH) {
                return messages.prjInitialMaxLenReached();
            } else {
                return messages.maxLengthReached();
            }
        }

        // Check for invalid names
        for (String invalidName : INVALID_NAMES) {
            // equalsIgnoreCase makes "Default" and "DEFAULT" fail the same as "default".
            if (name.equalsIgnoreCase(invalidName)) {
                return messages.invalidName();
            }
        }

        // Check for invalid characters and spaces
        for (int i = 0; i < INVALID_CHAR.length(); i++) {
            // substring(i, i + 1) takes one character at a time, so "my project" fails on the
            // space and "a.b" fails on the dot.
            if (name.contains(INVALID_CHAR.substring(i, i + 1))) {
                // The localized prefix is followed by a fixed list of the forbidden characters, so
                // the message is not fully localized.
                return messages.invalidChar() + "!@#$%^&*()-+=~`'\\\";:,<>./?\\\\|[]{} or spaces.";
            }
        }
        // A null result means the name passed every check; callers test for null rather than for
        // an empty string.
        return null;
    }

    /********
     * Function to validate the volume name
     * 
     * @param name
     */
    public static final String validateVolumeName(String name) {
        // Volume names get only the empty and forbidden-character checks: there is no length or
        // reserved-name check, so "con" passes but "vol.1" fails.
        final String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";
        if (name == null || name.isEmpty()) {
            return messages.emptyName();
        }

        // Check for invalid characters and spaces
        for (int i = 0; i < INVALID_CHAR.length(); i++) {
            if (name.contains(INVALID_CHAR.substring(i, i + 1))) {
                // Any forbidden character gives this single message, with no list of characters
                // appended.
                return messages.invalidVolumeNameMessage();
            }
        }
        return null;
    }

    /**
     * Method to return FilerAssessmentServiceAsync
     * 
     * @return filerInfoUploadService
     */

    public static FilerAssessmentServiceAsync getFilerInfoUploadService() {
        // Shares the same single proxy instance as the other getters, created when the class was
        // initialised.
        return filerInfoUploadService;
    }
}
