/*
 * Declares the localized strings for choosing source systems and creating a project: grid columns,
 * messages about unsupported versions, platforms and HA state, and project group form text. GWT
 * generates the implementation. Each method name is its key, and parameters fill the numbered
 * placeholders in order.
 */
package com.soltevo.transition.gui.client.messages.cft;

import com.google.gwt.i18n.client.Messages;

public interface SelectSourceSystemMessages extends Messages {

    public String sourceSystemName();

    public String ipAddressFqdn();

    public String status();

    public String type();

    public String group();

    public String ontapVersion();

    public String systemIP();

    public String storageType();

    public String systemName();

    public String version();

    public String platform();

    public String credBankStatus();

    public String errorMessage();

    public String haPair();

    public String fetchControllers();

    public String noSystemSelected();

    /**
     * The system name fills {0}.
     */
    public String standaloneNotSupported(String systemName);

    /**
     * Placeholders {0} to {2} take the system name, its current version and the list of supported
     * versions, in that order.
     */
    public String unSupportedVersion(String systemName, String currentVersion, String supportedVersions);

    /**
     * Same pattern as unSupportedVersion, with platforms in place of versions.
     */
    public String unsupportedPlatform(String systemName, String platform, String supportedPlatforms);

    public String cfNotInConnectedState(String systemName);

    public String haDisabled();

    public String noValidSystemsAdded();

    public String loadProjectGroups();

    public String createCftProject();

    public String createProjectGroup();

    public String selectExistingProjectGroup();

    public String createNewProjectGroup();

    public String groupFieldSet();

    public String projectName();

    public String projectGroupName();

    public String projectGroupDescription();

    public String saveProject();

    public String cancel();

    public String selectSourceSystemHeading();

    public String selectSourceSystemHeading1();

    public String selectSourceSystemHeading2();

    public String projectGroupHelpText();

    public String sevenModeVersionSupported();

    public String supported7ModeVersions();

    public String sevenModePlatformSupported();

    public String supportedSevenModePlatform();

    public String haPairContentPanelHeaderText();

    public String haPairContentPanelHeaderToolTipText();

}
