/*
 * Creates one asynchronous RPC proxy per client service with GWT.create when the class is loaded,
 * keeps each in a static field and hands it out through static getters, so every caller shares the
 * same proxy instance. Two setters can swap the version and volume-details proxies, which changes
 * what all later getter calls return. It also arranges widgets in a border layout on a container,
 * and validates names against a shared string of forbidden characters and a list of reserved
 * words. On failure the validators return a localized message from one message bundle; on success
 * they return null.
 */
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
import com.soltevo.transition.gui.client.service.ControllerDetailsService;
import com.soltevo.transition.gui.client.service.ControllerDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.FilerAssessmentService;
import com.soltevo.transition.gui.client.service.FilerAssessmentServiceAsync;
import com.soltevo.transition.gui.client.service.InterfaceMappingService;
import com.soltevo.transition.gui.client.service.InterfaceMappingServiceAsync;
import com.soltevo.transition.gui.client.service.LogBundleService;
import com.soltevo.transition.gui.client.service.LogBundleServiceAsync;
import com.soltevo.transition.gui.client.service.ProjectCreationService;
import com.soltevo.transition.gui.client.service.ProjectCreationServiceAsync;
import com.soltevo.transition.gui.client.service.PreCheckInfoService;
import com.soltevo.transition.gui.client.service.PreCheckInfoServiceAsync;
import com.soltevo.transition.gui.client.service.QtreeDetailsService;
import com.soltevo.transition.gui.client.service.QtreeDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.SchedulerService;
import com.soltevo.transition.gui.client.service.SchedulerServiceAsync;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.client.service.SessionServiceAsync;
import com.soltevo.transition.gui.client.service.SessionSummaryService;
import com.soltevo.transition.gui.client.service.SessionSummaryServiceAsync;
import com.soltevo.transition.gui.client.service.SnapLockCocService;
import com.soltevo.transition.gui.client.service.SnapLockCocServiceAsync;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginService;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginServiceAsync;
import com.soltevo.transition.gui.client.service.SystemDetailsService;
import com.soltevo.transition.gui.client.service.SystemDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.TransitionCbtOperations;
import com.soltevo.transition.gui.client.service.TransitionCbtOperationsAsync;
import com.soltevo.transition.gui.client.service.TransitionDashboardService;
import com.soltevo.transition.gui.client.service.TransitionDashboardServiceAsync;
import com.soltevo.transition.gui.client.service.TransitionToolLoginService;
import com.soltevo.transition.gui.client.service.TransitionToolLoginServiceAsync;
import com.soltevo.transition.gui.client.service.VersionService;
import com.soltevo.transition.gui.client.service.VersionServiceAsync;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSevice;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSeviceAsync;
import com.soltevo.transition.gui.client.service.VolumeDetailsService;
import com.soltevo.transition.gui.client.service.VolumeDetailsServiceAsync;
import com.soltevo.transition.gui.client.service.cft.ClusterService;
import com.soltevo.transition.gui.client.service.cft.ClusterServiceAsync;
import com.soltevo.transition.gui.client.service.cft.SelectSourceSystemService;
import com.soltevo.transition.gui.client.service.cft.SelectSourceSystemServiceAsync;
import com.soltevo.transition.gui.client.service.cft.SvmMappingService;
import com.soltevo.transition.gui.client.service.cft.SvmMappingServiceAsync;
import com.soltevo.transition.gui.client.service.cft.TransitionCftDashboardOperationsService;
import com.soltevo.transition.gui.client.service.cft.TransitionCftDashboardOperationsServiceAsync;
import com.soltevo.transition.gui.client.service.configurationpalnning.ConfigurationPlanningService;
import com.soltevo.transition.gui.client.service.configurationpalnning.ConfigurationPlanningServiceAsync;

/**
 * This class contains important methods of the application like getting the async
 * proxy for the different type of background services
 */

public final class Util {

	/**
	 * Every single character of this string is forbidden in names, including the trailing space,
	 * the quotes and the backslash; letters, digits and the underscore are not in it, so a name
	 * such as aggr_01 passes the character check.
	 */
	private static final String INVALID_CHAR = "!@#$%^&*()-+=~`'\";:,<>./?\\|[]{} ";

	/**
	 * Each proxy field below is built once during static initialization, and its getter returns
	 * that same reference rather than creating a new proxy per call.
	 */
	private static TransitionToolLoginServiceAsync antonovProxy = (TransitionToolLoginServiceAsync) GWT
			.create(TransitionToolLoginService.class);
	private static StorageDeviceLoginServiceAsync deviceLoginProxy = (StorageDeviceLoginServiceAsync) GWT
			.create(StorageDeviceLoginService.class);

	private static QtreeDetailsServiceAsync qtreeProxy = (QtreeDetailsServiceAsync) GWT
			.create(QtreeDetailsService.class);

	/**
	 * This one proxy is returned by two getters, getControllerDetailsServiceProxy and
	 * getControllerServiceProxy.
	 */
	private static ControllerDetailsServiceAsync controllerServiceProxy = (ControllerDetailsServiceAsync) GWT
			.create(ControllerDetailsService.class);

	private static ProjectCreationServiceAsync projectCreationProxy = (ProjectCreationServiceAsync) GWT
			.create(ProjectCreationService.class);

	/*
	 * List of invalid names like Windows reserved names, DOS devices,
	 * etc.
	 */
	private static final String[] INVALID_NAMES = { "default", "back", "help",
			"exit", "CON", "PRN", "AUX", "CLOCK$", "NUL", "COM1", "COM2",
			"COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "LPT1",
			"LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9" };

	/*
	 * 
	 * Instance of TransitionCbtOperations Service
	 */
	private static TransitionCbtOperationsAsync preCheckInfoServiceProxy = (TransitionCbtOperationsAsync) GWT
			.create(TransitionCbtOperations.class);

	/*
	 * Instance of ClusterDetailsService
	 */
	private static ClusterDetailsServiceAsync clusterDetailsProxy = (ClusterDetailsServiceAsync) GWT
			.create(ClusterDetailsService.class);

	private static SnapLockCocServiceAsync snapLockCocDetailsProxy = (SnapLockCocServiceAsync) GWT
			.create(SnapLockCocService.class);

	/*
	 * Instance of SchedulerService
	 */
	private static SchedulerServiceAsync scheduleDetailsProxy = (SchedulerServiceAsync) GWT
			.create(SchedulerService.class);

	private static InterfaceMappingServiceAsync interfaceMappingProxy = (InterfaceMappingServiceAsync) GWT
			.create(InterfaceMappingService.class);

	private static VolumeAggregateMappingSeviceAsync volumeAggregateMappingProxy = (VolumeAggregateMappingSeviceAsync) GWT
			.create(VolumeAggregateMappingSevice.class);

	/**
	 * Not final because setVersionService can replace it at run time.
	 */
	private static VersionServiceAsync versionService = (VersionServiceAsync) GWT
			.create(VersionService.class);

	private static LogBundleServiceAsync logBundleService = (LogBundleServiceAsync) GWT
			.create(LogBundleService.class);

	/**
	 * Not final because setVolumeDetailsService can replace it at run time.
	 */
	private static VolumeDetailsServiceAsync volumeDetailsService = (VolumeDetailsServiceAsync) GWT
			.create(VolumeDetailsService.class);

	private static TransitionDashboardServiceAsync transitionDashboardService = (TransitionDashboardServiceAsync) GWT
			.create(TransitionDashboardService.class);

	private static SessionServiceAsync sessionServiceProxy = (SessionServiceAsync) GWT
			.create(SessionService.class);

	private static SelectSourceSystemServiceAsync selectSourceSystemServiceProxy = (SelectSourceSystemServiceAsync) GWT
			.create(SelectSourceSystemService.class);

	private static SvmMappingServiceAsync svmMappingServiceProxy = (SvmMappingServiceAsync) GWT
			.create(SvmMappingService.class);

	/**
	 * Used only by the two validation methods in this class to build their error text.
	 */
	private static TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	private static SystemDetailsServiceAsync systemDetailsServiceProxy = (SystemDetailsServiceAsync) GWT
			.create(SystemDetailsService.class);

	private static ClusterServiceAsync clusterServiceProxy = (ClusterServiceAsync) GWT
			.create(ClusterService.class);

	/**
	 * Returned by both getTransitionCftOperationsServiceProxy and
	 * getTransitionCftDashboardOperationsServiceProxy, so the two are interchangeable.
	 */
	private static TransitionCftDashboardOperationsServiceAsync transitionCftDashboardOperationsServiceProxy = (TransitionCftDashboardOperationsServiceAsync) GWT
			.create(TransitionCftDashboardOperationsService.class);

	/*
	 * Services of the copy-based screens of the first generation
	 */
	private static PreCheckInfoServiceAsync preCheckInfoProxy = (PreCheckInfoServiceAsync) GWT
			.create(PreCheckInfoService.class);

	private static SessionSummaryServiceAsync sessionSummaryService = (SessionSummaryServiceAsync) GWT
			.create(SessionSummaryService.class);

	private static FilerAssessmentServiceAsync filerInfoUploadService = (FilerAssessmentServiceAsync) GWT
			.create(FilerAssessmentService.class);

	private static ConfigurationPlanningServiceAsync configurationPlanning = (ConfigurationPlanningServiceAsync) GWT
			.create(ConfigurationPlanningService.class);

	/**
	 * All members are static, and the private constructor stops anyone from creating an instance.
	 */
	private Util() {

	}

	public static ProjectCreationServiceAsync getProjectCreationProxy() {
		return projectCreationProxy;
	}

	public static TransitionCftDashboardOperationsServiceAsync getTransitionCftOperationsServiceProxy() {
		return transitionCftDashboardOperationsServiceProxy;
	}

	public static SelectSourceSystemServiceAsync getSelectSourceSystemServiceProxy() {
		return selectSourceSystemServiceProxy;
	}

	public static SvmMappingServiceAsync getSvmMappingServiceProxy() {
		return svmMappingServiceProxy;
	}

	/**
	 * 
	 * Returns the ControllerDetailsService proxy
	 */
	public static ControllerDetailsServiceAsync getControllerDetailsServiceProxy() {
		return controllerServiceProxy;
	}

	/**
	 * Returns the TransitionToolLoginService proxy
	 */
	public static TransitionToolLoginServiceAsync getAntonovProxy() {
		return antonovProxy;
	}

	/**
	 * Returns the StorageDeviceLoginService proxy
	 */
	public static StorageDeviceLoginServiceAsync getDeviceLoginProxy() {
		return deviceLoginProxy;
	}

	/**
	 * Gets Qtree proxy reference
	 */
	public static QtreeDetailsServiceAsync getQtreeProxy() {
		return qtreeProxy;
	}

	/**
	 * 
	 * @return TransitionCbtOperations Service Reference
	 */
	public static TransitionCbtOperationsAsync getTransitionCbtOperationsServiceProxy() {
		// Returns the field named preCheckInfoServiceProxy, which holds the
		// TransitionCbtOperations proxy; the PreCheckInfoService proxy is a separate field
		// returned by getPreCheckInfoServiceProxy.
		return preCheckInfoServiceProxy;
	}

	public static TransitionCftDashboardOperationsServiceAsync getTransitionCftDashboardOperationsServiceProxy() {
		return transitionCftDashboardOperationsServiceProxy;
	}

	public static PreCheckInfoServiceAsync getPreCheckInfoServiceProxy() {
		return preCheckInfoProxy;
	}

	public static ControllerDetailsServiceAsync getControllerServiceProxy() {
		return controllerServiceProxy;
	}

	public static SessionSummaryServiceAsync getSessionSummaryService() {
		return sessionSummaryService;
	}

	public static FilerAssessmentServiceAsync getFilerInfoUploadService() {
		return filerInfoUploadService;
	}

	public static ClusterDetailsServiceAsync getClusterDetailsProxy() {
		return clusterDetailsProxy;
	}

	public static SnapLockCocServiceAsync getSnapLockCocDetailsProxy() {
		return snapLockCocDetailsProxy;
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
	 * Replaces the shared proxy for every later call to getVersionService; a caller that already
	 * kept the old reference keeps using it, and a null argument is stored and returned as is.
	 */
	public static void setVersionService(VersionServiceAsync versionService) {
		Util.versionService = versionService;
	}

	/**
	 * Gives parentPanel a new BorderLayout and places up to four widgets in its regions. West and
	 * north are skipped when null, while south and center are always added. The center widget is
	 * returned so the caller can keep working with it.
	 */
	public static Widget doLayout(LayoutContainer parentPanel,
			Widget westPanel, float westPanelSize, Widget centerPanel,
			float centerPanelSize, Widget southPanel, float southPanelSize,
			Widget northPanel, float northPanelSize) {

		// setLayout replaces whatever layout the container had, so any earlier region setup on
		// parentPanel is not reused.
		parentPanel.setLayout(new BorderLayout());

		// Create the West Panel....
		if (westPanel != null) {
			BorderLayoutData layoutPanelLeft = new BorderLayoutData(
					LayoutRegion.WEST);
			layoutPanelLeft.setSize(westPanelSize);
			layoutPanelLeft.setMargins(new Margins(0, 8, 8, 0));
			// The west region is made splittable, unlike the north region, which explicitly turns
			// splitting off.
			layoutPanelLeft.setSplit(true);
			parentPanel.add(westPanel, layoutPanelLeft);
		}

		if (null != northPanel) {
			// Despite its name, this variable holds the north region data; it is scoped to this
			// block, so the center declaration below can reuse the name.
			BorderLayoutData layoutPanelRight = new BorderLayoutData(
					LayoutRegion.NORTH);
			layoutPanelRight.setSize(northPanelSize);
			layoutPanelRight.setMargins(new Margins(0, 4, 4, 0));
			layoutPanelRight.setSplit(false);
			parentPanel.add(northPanel, layoutPanelRight);
		}

		BorderLayoutData layoutPanelRight = new BorderLayoutData(
				LayoutRegion.CENTER);
		// The center region also receives a size from centerPanelSize, passed through without any
		// check.
		layoutPanelRight.setSize(centerPanelSize);

		BorderLayoutData layoutPanelSouth = new BorderLayoutData(
				LayoutRegion.SOUTH);
		layoutPanelSouth.setSize(southPanelSize);

		// The south panel is added before the center panel
		parentPanel.add(southPanel, layoutPanelSouth);
		// The south region gets a margin of 40 on every side. This call runs after add, on the
		// same data object that was passed to it.
		layoutPanelSouth.setMargins(new Margins(40, 40, 40, 40));

		// There is no null check for the center or south widget, so a null for either is passed
		// straight to add.
		parentPanel.add(centerPanel, layoutPanelRight);
		layoutPanelRight.setMargins(new Margins(4, 4, 0, 0));
		return centerPanel;
	}


	/**
	 * It validates the filer/aggr names against the given maximum length, the
	 * reserved names and the invalid characters. A maxLength of 25 reports the
	 * project initial length message.
	 * 
	 * @return null if the name is valid, else the error message
	 */
	public static String validateName(String name, int maxLength) {

		// Null and empty input both skip all checks and end at the emptyName message at the
		// bottom.
		if (name != null && !name.isEmpty()) {
			// Length is checked first, so a name that is too long is reported as such even if it
			// also contains forbidden characters.
			if (name.length() > maxLength) {
				// A limit of exactly 25 selects the project-initial message; for example, a
				// 26-character name with maxLength 25 returns prjInitialMaxLenReached, while the
				// same name with maxLength 20 returns maxLengthReached.
				if (maxLength == 25)
					return messages.prjInitialMaxLenReached();
				return messages.maxLengthReached();
			}

			// The comparison ignores case but needs an exact match, so "con" and "Lpt3" are
			// rejected here while "COM10" is not.
			for (String invalidName : INVALID_NAMES) {
				if (name.equalsIgnoreCase(invalidName)) {
					return messages.invalidName();
				}
			}

			// Each forbidden character is tested on its own as a one-character substring, and the
			// loop returns at the first one found; for example, "my aggr" fails on the space and
			// "aggr-1" fails on the hyphen.
			for (int i = 0; i < INVALID_CHAR.length(); i++) {
				if (name.contains((INVALID_CHAR.substring(i, i + 1)))) {
					// The message bundle text is followed by a fixed listing of the forbidden
					// characters, so that listing has to be edited by hand if INVALID_CHAR
					// changes.
					return messages.invalidChar()
							+ "!@#$%^&*()-+=~`'\\\";:,<>./?\\\\|[]{} or spaces.";
				}
			}

			// Null is the success value, so callers must treat a null result as valid and any
			// non-null result as the text to show.
			return null;
		}
		return messages.emptyName();
	}


	/**
	 * It validates volume name
	 * 
	 * @param name
	 * @return if validation success return null else invalid volume name error
	 *         message
	 */
	public static String validateVolumeName(String name) {

		// Unlike validateName, this applies no length limit and no reserved-name list, so "CON"
		// passes here; only empty input and the INVALID_CHAR characters are rejected.
		if (name != null && !name.isEmpty()) {

			for (int i = 0; i < INVALID_CHAR.length(); i++) {
				if (name.contains((INVALID_CHAR.substring(i, i + 1)))) {
					// Any forbidden character yields the same volume-specific message, without a
					// character listing appended.
					return messages.invalidVolumeNameMessage();
				}
			}

			return null;
		}
		// Null and empty names get the same emptyName message that validateName uses.
		return messages.emptyName();
	}

	public static SystemDetailsServiceAsync getSystemDetailsServiceProxy() {
		return systemDetailsServiceProxy;
	}

	public static VolumeDetailsServiceAsync getVolumeDetailsService() {
		return volumeDetailsService;
	}

	/**
	 * Replaces the shared volume-details proxy for every later getVolumeDetailsService call;
	 * references obtained earlier stay unchanged.
	 */
	public static void setVolumeDetailsService(
			VolumeDetailsServiceAsync volumeDetailsService) {
		Util.volumeDetailsService = volumeDetailsService;
	}

	/**
	 * This is the cluster proxy from the cft service group, separate from the
	 * ClusterDetailsService proxy returned by getClusterDetailsProxy.
	 */
	public static ClusterServiceAsync getClusterServiceProxy() {
		return clusterServiceProxy;
	}

	/**
	 * Returns the proxy created from ConfigurationPlanningService, whose package name is spelled
	 * configurationpalnning.
	 */
	public static ConfigurationPlanningServiceAsync getConfigurationPlanningProxy() {
		return configurationPlanning;
	}

	/**
	 * Returns the TransitionDashboardService proxy, distinct from the cft dashboard operations
	 * proxy returned by the two cft getters.
	 */
	public static TransitionDashboardServiceAsync getTransitionDashboardService() {
		return transitionDashboardService;
	}
}
