package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.service.ClusterDetailsService;
import com.soltevo.transition.gui.client.service.ClusterDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningService;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningServiceAsync;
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
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.client.service.SystemDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.TransitionToolLoginService;
import com.soltevo.transition.gui.client.service.TransitionToolLoginServiceAsync;
import com.soltevo.transition.gui.client.service.VersionService;
import com.soltevo.transition.gui.client.service.VersionServiceAsync;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSevice;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSeviceAsync;
import com.soltevo.transition.gui.client.service.VolumeDetailsService;
import com.soltevo.transition.gui.client.service.VolumeDetailsServiceAsync;

/**
 * A utility to create instances of all the services
 */
public class Util {
    /**
     * Every proxy is created once when the class loads and shared by all callers for the life of
     * the page.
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

    // reserved names which cannot be used as a name (compared ignoring case)
    private static final String[] INVALID_NAMES = new String[] { "default", "back", "help", "exit", "CON", "PRN",
            "AUX", "CLOCK$", "NUL", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1",
            "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9" };

    private static PreCheckInfoServiceAsync preCheckInfoServiceProxy = (PreCheckInfoServiceAsync) GWT
            .create(PreCheckInfoService.class);

    private static ClusterDetailsServiceAsync clusterDetailsProxy = (ClusterDetailsServiceAsync) GWT
            .create(ClusterDetailsService.class);

    private static SchedulerServiceAsync scheduleDetailsProxy = (SchedulerServiceAsync) GWT
            .create(SchedulerService.class);

    private static InterfaceMappingServiceAsync interfaceMappingProxy = (InterfaceMappingServiceAsync) GWT
            .create(InterfaceMappingService.class);

    private static VolumeAggregateMappingSeviceAsync volumeAggregateMappingProxy = (VolumeAggregateMappingSeviceAsync) GWT
            .create(VolumeAggregateMappingSevice.class);

    private static SessionSummaryServiceAsync sessionSummaryService = (SessionSummaryServiceAsync) GWT
            .create(SessionSummaryService.class);

    private static FilerAssessmentServiceAsync filerInfoUploadService = (FilerAssessmentServiceAsync) GWT
            .create(FilerAssessmentService.class);

    private static VersionServiceAsync versionService = (VersionServiceAsync) GWT.create(VersionService.class);

    private static LogBundleServiceAsync logBundleService = (LogBundleServiceAsync) GWT.create(LogBundleService.class);

    private static VolumeDetailsServiceAsync volumeDetailsService = (VolumeDetailsServiceAsync) GWT
            .create(VolumeDetailsService.class);

    private static SessionServiceAsync sessionServiceProxy = (SessionServiceAsync) GWT.create(SessionService.class);

    /**
     * Supplies the localized text returned by the validation methods.
     */
    private static TransitionMessages messages = GWT.create(TransitionMessages.class);

    private static SystemDetailsServiceAsync systemDetailsServiceProxy = (SystemDetailsServiceAsync) GWT
            .create(SystemDetailsService.class);

    private static ConfigurationPlanningServiceAsync configurationPlanning = (ConfigurationPlanningServiceAsync) GWT
            .create(ConfigurationPlanningService.class);

    /**
     * @return A proxy to the SessionSummaryService service.
     */

    public static SessionSummaryServiceAsync getSessionSummaryService() {
        return sessionSummaryService;
    }

    /**
     * Replaces the shared proxy for every later caller; a setter exists only for this service, the
     * version service and the volume details service.
     */
    public static void setSessionSummaryService(SessionSummaryServiceAsync sessionSummaryService) {
        Util.sessionSummaryService = sessionSummaryService;
    }

    /**
     * @return A proxy to the ProjectCreationService service.
     */
    public static ProjectCreationServiceAsync getProjectCreationProxy() {
        return projectCreationProxy;
    }

    /**
     * @return A proxy to the ControllerDetailsService service.
     */
    public static ControllerDetailsServiceAsync getControllerServiceProxy() {
        return controllerServiceProxy;
    }

    /**
     * @return A proxy to the TransitionToolLoginService service.
     */
    public static TransitionToolLoginServiceAsync getAntonovProxy() {
        return antonovProxy;
    }

    /**
     * @return A proxy to the StorageDeviceLogin service.
     */
    public static StorageDeviceLoginServiceAsync getDeviceLoginProxy() {
        return deviceLoginProxy;
    }

    /**
     * @return A proxy to the QtreeDetailsService service.
     */
    public static QtreeDetailsServiceAsync getQtreeProxy() {
        return qtreeProxy;
    }

    /**
     * @return A proxy to the preCheckInfo service.
     */
    public static PreCheckInfoServiceAsync getPreCheckInfoServiceProxy() {
        return preCheckInfoServiceProxy;
    }

    /**
     * @return A proxy to the ClusterDetailsServiceAsync service.
     */
    public static ClusterDetailsServiceAsync getClusterDetailsProxy() {
        return clusterDetailsProxy;
    }

    /**
     * @return A proxy to the ScheduleDetailsServiceAsync service.
     */
    public static SchedulerServiceAsync getScheduleDetailsProxy() {
        return scheduleDetailsProxy;
    }

    /**
     * @return A proxy to the InterfaceMappingService service.
     */
    public static InterfaceMappingServiceAsync getInterfaceMappingProxy() {
        return interfaceMappingProxy;
    }

    /**
     * @return A proxy to the volume and aggregate mapping service.
     */
    public static VolumeAggregateMappingSeviceAsync getVolumeMappingProxy() {
        return volumeAggregateMappingProxy;
    }

    /**
     * @return A proxy to the SessionService service.
     */
    public static SessionServiceAsync getSessionServiceProxy() {
        return sessionServiceProxy;
    }

    /**
     * @return A proxy to the VersionService service.
     */
    public static VersionServiceAsync getVersionService() {
        return versionService;
    }

    /**
     * @return A proxy to the LogBundleService service
     */
    public static LogBundleServiceAsync getLogBundleService() {
        return logBundleService;
    }

    /**
     * @param versionService
     *            A proxy to the VersionService service.
     */
    public static void setVersionService(VersionServiceAsync versionService) {
        Util.versionService = versionService;
    }

    /**
     * Lays out the parent panel as a border layout containing the given panels.
     * 
     * @param parentPanel
     * - the container to lay out.
     * @param westPanel
     * - the widget to use as west area, skipped if null.
     * @param centerPanel
     * - the widget to use as center area
     * @param southPanel
     * - the widget to use as the south area
     * @param northpanel
     * - the widget to use as north area, skipped if null.
     * @return the center panel
     */
    public static Widget doLayout(final LayoutContainer parentPanel, final Widget westPanel,
            final float westPanelSize, final Widget centerPanel, final float centerPanelSize, final Widget southPanel,
            final float southPanelSize, final Widget northpanel, final float northpanelsize) {
        // Replaces any layout already set on the parent; regions are added fresh on each call.
        parentPanel.setLayout(new BorderLayout());
        if (westPanel != null) {
            // Despite its name, this layout data places the widget in the WEST region, with a
            // user-draggable split.
            BorderLayoutData northData = new BorderLayoutData(LayoutRegion.WEST);
            northData.setSize(westPanelSize);
            northData.setMargins(new Margins(0, 8, 8, 0));
            northData.setSplit(true);
            parentPanel.add(westPanel, northData);
        }

        if (null != northpanel) {
            // Despite its name, this layout data places the widget in the NORTH region, with no
            // split, so its height is fixed at northpanelsize.
            BorderLayoutData westData = new BorderLayoutData(LayoutRegion.NORTH);
            westData.setSize(northpanelsize);
            westData.setMargins(new Margins(0, 4, 4, 0));
            westData.setSplit(false);
            parentPanel.add(northpanel, westData);

        }

        BorderLayoutData centerData = new BorderLayoutData(LayoutRegion.CENTER);
        centerData.setSize(centerPanelSize);

        // The south and center panels are always added, unlike west and north, so passing null for
        // either one is not guarded here.
        BorderLayoutData southData = new BorderLayoutData(LayoutRegion.SOUTH);
        southData.setSize(southPanelSize);
        parentPanel.add(southPanel, southData);

        // Margins are set after the panel is added; they rely on the layout reading this data
        // object when it lays out the container.
        southData.setMargins(new Margins(40, 40, 40, 40));

        parentPanel.add(centerPanel, centerData);
        // Set after adding, like the south margins, on the same shared data object.
        centerData.setMargins(new Margins(4, 4, 0, 0));
        return centerPanel;
    }

    /**
     * Validates a name against length, reserved names and invalid characters.
     * 
     * @param name
     *            name of the entity to be validated.
     * @param maxLength
     *            maximum allowed length of the name field
     * @return String error Message indicating the validation errors in the
     *         specified name, or null if the name is valid
     */

    public static final String validateName(String name, int maxLength) {
        // Each character here is forbidden anywhere in the name, including the space at the end; a
        // backslash or double quote in this literal is a single character.
        String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";
        // Checks run in a fixed order: empty, then length, then reserved names, then characters.
        // An overlong name with forbidden characters therefore reports only the length error.
        if (name == null || name.isEmpty())
            return messages.emptyName();
        if (name.length() > maxLength) {
            // A limit of exactly 25 selects a different message from every other limit, so a name
            // limit changed to or from 25 also changes which message the user sees.
            if (maxLength == 25) {
                return messages.prjInitialMaxLenReached();
            } else {
                return messages.maxLengthReached();
            }
        }
        // Reserved names are rejected only on a whole-name match ignoring case, so "con" and "Con"
        // fail while "CON1" or "mycon" pass.
        for (String invalidName : INVALID_NAMES) {
            if (name.equalsIgnoreCase(invalidName)) {
                return messages.invalidName();
            }
        }
        // Checks one character at a time and stops at the first hit, so only one error is returned
        // even when several forbidden characters appear.
        for (int i = 0; i < INVALID_CHAR.length(); i++) {
            if (name.contains(INVALID_CHAR.substring(i, i + 1))) {
                // The escaped list appended to the message repeats INVALID_CHAR for display; if
                // one is edited, the other must be edited too or the message will no longer match
                // the check.
                return (messages.invalidChar() + "!@#$%^&*()-+=~`'\\\";:,<>./?\\\\|[]{} or spaces.");
            }
        }
        return null;
    }

    /**
     * A variant of the validateName() to validate the naming of the volume.
     * Only checks for emptiness and invalid characters, including spaces.
     * 
     * @param name
     *            name of the entity to be validated.
     * @return String error Message indicating the validation errors in the
     *         specified name, or null if the name is valid
     */
    public static final String validateVolumeName(String name) {
        // Uses the same forbidden set as validateName, so a change to one should be made to both,
        // but it applies no length limit and no reserved-name check.
        String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";
        if (name == null || name.isEmpty()) {
            return messages.emptyName();
        }
        for (int i = 0; i < INVALID_CHAR.length(); i++) {
            if (name.contains(INVALID_CHAR.substring(i, i + 1))) {
                return (messages.invalidVolumeNameMessage());
            }
        }
        return null;
    }

    public static FilerAssessmentServiceAsync getFilerInfoUploadService() {
        return filerInfoUploadService;
    }

    public static SystemDetailsServiceAsync getSystemDetailsServiceProxy() {
        return systemDetailsServiceProxy;
    }

    /**
     * @return VolumeDetailsServiceAsync proxy.
     */
    public static final VolumeDetailsServiceAsync getVolumeDetailsService() {
        return volumeDetailsService;
    }

    /**
     * Sets the volume details service proxy.
     * 
     * @param volumeDetailsService
     *            Volume details service async.
     */
    public static final void setVolumeDetailsService(VolumeDetailsServiceAsync volumeDetailsService) {
        Util.volumeDetailsService = volumeDetailsService;
    }

    /**
     * @return A proxy to the ConfigurationPlanningServiceAsync service.
     */
    public static ConfigurationPlanningServiceAsync getConfigurationPlanningProxy() {
        return configurationPlanning;
    }

}
