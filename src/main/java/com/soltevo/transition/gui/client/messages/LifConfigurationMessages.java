/*
 * Declares the localized strings for the LIF configuration screens: grid labels and statuses, add,
 * edit and delete dialog text, progress messages and validation errors. GWT.create generates the
 * implementation. Each method returns the text stored under its own name as the key in the
 * module's properties files.
 */
package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

public interface LifConfigurationMessages extends Messages {

    public String noLifsAddedToProject();

    public String newLifLabel();

    public String sevenModeLifLabel();

    public String targetSvm();

    public String lifIPAddress();

    public String lifType();

    public String sevenModeLifType();

    public String newLifType();

    public String lifStatus();

    public String lifStatusNotCreated();

    public String lifStatusCreated();

    public String defaultGateWay();

    public String netmask();

    public String targetNode();

    public String targetPort();

    public String lifAction();

    public String editLif();

    public String deleteLif();

    public String saveButton();

    public String cancelButton();

    public String addNewLifDialogHeading();

    public String controller();

    public String vFiler();

    public String svmIPAddress();

    public String savingLIFInfo();

    public String fetchingLIFInfo();

    public String deletingLIFInfo();

    public String deleteLIFConfirmation();

    public String validTargetIPError();

    public String validTargetNetmaskIPError();

    public String validTargetGatewayIPError();

    public String targetSVMIsNotSelected();

    public String targetNodeIsNotSelected();

    public String targetPortIsNotSelected();

    /**
     * The three arguments fill placeholders {0}, {1} and {2} in declaration order, so the
     * translated text must use them in the same sense.
     */
    public String lifAlreadyUsedInIPSpace(String lifName, String ipSpace, String svmName);

    /**
     * The IP space fills {0} and the LIF name fills {1}.
     */
    public String ipSpaceAlreadyUsedByAnotherLIFWithinGrid(String ipSpace, String lifName);

    public String fetchTargetNodeDetails();

    public String ipSpace();

    public String targetPortSpeed();

    public String lifConfigurationHeading();

    public String lifConfigurationHeading1();

    public String lifConfigurationHeading2();

    public String fetch7ModeLifs();

    /**
     * The controller name fills {0} and the vFiler fills {1}.
     */
    public String add7ModeLIF(String controllerName, String vFiler);

    public String editLifDailogTitle();

    public String emptyLifGridMessage();

    public String gridloaderMessage();

    public String noLifConfigured();

}
