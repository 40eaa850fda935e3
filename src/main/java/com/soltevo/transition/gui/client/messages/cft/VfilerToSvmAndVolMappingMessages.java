package com.soltevo.transition.gui.client.messages.cft;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from VfilerToSvmAndVolMappingMessages.properties.
 */
public interface VfilerToSvmAndVolMappingMessages extends Messages {

	String selectedSVMId();

	String vfilerUnitStatusId();

	String mappedSVMId();

	String controllerNameId();

	String svmTypeId();

	String message();

	String correctiveAction();

	String currentJunctionPathId();

	String mappedVolumeNameCModeId();

	String vFilerNameId();

	String currentVolumeNameCModeId();

	String targetSvmSelected();

	String sourceVolNameChangedId();

	String mappedJunctionPath();

	String mappingEditableId();

	String junctionPathSelectableListId();

	String sourceVolumeUnitStatusId();

	String volumeUUID();

	/**
	 * This key has the same name as one in SelectTargetClusterMessages, but each interface reads
	 * its own properties file, so the texts are separate.
	 */
	String unsavedMessageOnNavigation();

	String selectJunctionPathForAllvFilers();

	String junctionPathDesc();

	String sourceVfilerId();

	String targetSVMId();

	String noDataSVMs();

	String mappedSvmTypeId();

	String sourceVolumeNameId();

	String volumeMappedId();

	String transitionStatusId();

	String mappedSVMName();

	String apply();

	String fetchingStorgeInfo();

	String fetchingVolumes();

	String controllerNameHeader();

	String svmStatusInformationId();

	/**
	 * The vFiler name fills {0}.
	 */
	String vfilerUnmappedMessage(String vfilerName);

	/**
	 * The vFiler name fills {0} and the SVM name {1}, in the order declared.
	 */
	String vfilerMappedMessage(String vfilerName, String svmName);

	String svmMapId();

	String targetSVMHeader();

	String svmComboBoxDefaultText();

	String createNewSVM();

	String createSVM();

	String newSvmName();

	String cancelButtonName();

	String svmTypeHeader();

	String junctionPathPolicyHeader();

	String junctionPathEditableId();

	String sourceVolNameHeader();

	/**
	 * The source volume name fills {0} and the target volume name {1}.
	 */
	String volMappedMessage(String sourceVolumeName, String targetVolumeName);

	/**
	 * The source volume name fills {0}.
	 */
	String volumeUnmappedMessage(String sourceVolumeName);

	String targetVolNameEditableId();

	String volNameNotChanged();

	String transitionStatusHeader();

	String vServerExistingVolNamesId();

	String volumeAlreadyExist();

	String volumeAlreadyInUse();

	String svmAlreadyCreated();

	String svmExisting();

	String svmNew();

	String sourceVolNameId();

	String unsavedMessageOnTabClose();
}
