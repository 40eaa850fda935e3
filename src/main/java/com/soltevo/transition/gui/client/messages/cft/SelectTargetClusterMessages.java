package com.soltevo.transition.gui.client.messages.cft;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from SelectTargetClusterMessages.properties.
 */
public interface SelectTargetClusterMessages extends Messages {

	String fetchClusterInfo();

	String nodeMappingDesciption();

	String unsavedMessageOnNavigation();

	String clusterPlatformSupported();

	String supportedClusterPlatforms();

	String unSupportedClusterPlatofrm(String arg0, String arg1);

	String clusterVersionSupported();

	String supportedClusterVersions();

	String unSupportedClusterVersion(String arg0, String arg1, String arg2);

	String targetClusterNameWithErrorMsg(String arg0);

	String nodeSelectionDisabled();

	String swapNodeButtonName();

	String selectTargetClusterHeading();

	String selectTargetClusterHeading1();

	String selectTargetCluster();

	String selectHAPairNodes();

	String sourceNodeMapping();

	String noClusterNodeSelected();

	String nextNavigation();

	String targetClusterName(String arg0);

	String clusterNodeName();

	String haNodePair();

	String nonHaNodePair();

	String nodeNotInHAConfig();

	String nodeStatus();

	String nodeSwappingHelpText();

	String unsavedMessageOnTabClose();
}
