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

	/**
	 * Arguments fill the placeholders in the order declared: the platform is {0} and the supported
	 * platforms are {1}.
	 */
	String unSupportedClusterPlatofrm(String platform, String supportedPlatforms);

	String clusterVersionSupported();

	String supportedClusterVersions();

	/**
	 * The cluster version is {0}, the cluster name {1} and the supported versions {2}; reordering
	 * the parameters changes which value each placeholder shows.
	 */
	String unSupportedClusterVersion(String clusterVersion, String clusterName, String supportedVersions);

	String targetClusterNameWithErrorMsg(String clusterName);

	String nodeSelectionDisabled();

	String swapNodeButtonName();

	String selectTargetClusterHeading();

	String selectTargetClusterHeading1();

	String selectTargetCluster();

	String selectHAPairNodes();

	String sourceNodeMapping();

	String noClusterNodeSelected();

	String nextNavigation();

	/**
	 * The cluster name fills {0}.
	 */
	String targetClusterName(String clusterName);

	String clusterNodeName();

	String haNodePair();

	String nonHaNodePair();

	String nodeNotInHAConfig();

	String nodeStatus();

	String nodeSwappingHelpText();

	String unsavedMessageOnTabClose();
}
