/*
 * Turns 7-Mode volume data fetched over ZAPI into the GUI's Volume, CbtProjectVolume7ModeInfo and
 * Qtree objects, converting size values to gigabytes with three decimals rounded down.
 * buildVolumeInstance fills in sizes, type, state, QSM status and a SnapMirror role, then runs the
 * disable checks, which record why a volume or its SnapMirror relation can't be selected. The size
 * helpers resolve a host name to a controller address and create their own runners; several of
 * them default a null vfiler to vfiler0. Some helpers log failures and return zero, while others
 * pass them to TransitionGUIExceptionHandler. Every TransitionZapiAdapter call goes through
 * getTransitionZapiAdapter, which uses an injected adapter when one has been set.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.QSMStatus;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectTransitionStatus;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class VolumeBO is used to hold the business logic for building the volume
 * object for the volume derivation.
 */
public class VolumeBO {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(VolumeBO.class);

	/** The transition zapi adapter. */
	private TransitionZapiAdapter transitionZapiAdapter;

	/**
	 * Equals 1024^3. Dividing the controller's size values by it and flooring to three places
	 * gives the InGB figures used throughout; for example, 1610612736 gives 1.500. The divisor is
	 * a power of two, so the quotient always has a terminating decimal expansion and divide
	 * without a MathContext does not throw here.
	 */
	private BigDecimal divider = new BigDecimal(1073741824L);

	/**
	 * Builds the volume instance.
	 * 
	 * @param info
	 *            the info
	 * @param relationMap
	 * @param ontapRunner
	 * @return the volume
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public Volume buildVolumeInstance(VolumeInfo info,
			ControllerSnapMirrorRelationShip relationMap,
			OnTapGeneric7ModeOps ontapRunner,
			List<SubprojectTransitionStatus> subprojectTransitionStates,
			String volumeProtocolType) throws TransitionGUIException {
		LOGGER.debug("Building Volume instance start : Volume name : '{}'",
				info.getName());
		final Volume volume = new Volume();
		// Every volume starts with empty reason lists and both transitionable flags set to true.
		// applyVolumeDisableCriteria, called at the end, is where selection gets switched off, so
		// these defaults must be in place before it runs.
		volume.setNotSelectableReasons(new ArrayList<String>());
		volume
				.setSnapMirrorNotSelectableReasons(new ArrayList<String>());
		volume.setTransitionable(true);
		volume.setSecondaryTransitionable(true);
		final String volName = info.getName();
		volume.setName(volName);
		volume.setVolumeProtocolType(volumeProtocolType);

		// Stays zero if the size lookup fails and TransitionGUIExceptionHandler returns without
		// throwing.
		BigDecimal volumeSize = new BigDecimal(0);
		try {
			volumeSize = getVolumeTotalSize(info, ontapRunner);
		} catch (TransitionException transitionException) {
			LOGGER.error("Error ocurred while retrieving volume size: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
		}
		volume.setSize(volumeSize);

		// A missing used size counts as zero. For example, 536870912 gives 0.5, which is stored as
		// 0.500.
		BigDecimal usedSizeInGB = new BigDecimal(info.getSizeUsed() == null ? 0
				: info.getSizeUsed().doubleValue());
		usedSizeInGB = usedSizeInGB.divide(divider).setScale(
				3,
				RoundingMode.FLOOR);
		volume.setUsedAmount(usedSizeInGB);

		// Snaplock replaces the controller type with the marker "snaplocked", which
		// disableVolSelectionBasedOnVolType checks for.
		if (info.isSnaplock()) {
			volume.setType("snaplocked");
		} else {
			volume.setType(info.getType());
		}
		volume.setStatus(info.getState());
		// Looks up this volume's state across the given subprojects by name.
		// disableVolSelectionBasedOnVolTransitionStatus later compares it with
		// IN_TRANSITION_STATE.
		volume.setVolumeTransionStatus(TransitionAdapterUtil
				.getVolumeTransitionState(subprojectTransitionStates,
						volume.getName()));

		// QSM status is queried only for online volumes. Offline or other states, and a null
		// result from the adapter, are stored as QSM_NOT_APPLICABLE.
		if ("online".equalsIgnoreCase(info.getState())) {
			final QSMStatus volumeQSMStatus = getTransitionZapiAdapter()
					.getQSMStatus(volName, relationMap);
			if (null == volumeQSMStatus) {
				volume
						.setQSMStatus(QSMStatus.QSM_NOT_APPLICABLE
								.getQsmStatus());
			} else {
				volume.setQSMStatus(volumeQSMStatus.getQsmStatus());
			}
		} else {
			volume.setQSMStatus(QSMStatus.QSM_NOT_APPLICABLE
					.getQsmStatus());
		}

		// The SnapMirror role is chosen in this order: both roles first, then a source relation
		// (Secondary, holding that single relation), then destination relations (Primary, holding
		// all of them), else Standalone with an empty list. A volume with a source and
		// destinations is therefore Secondary only when isPrimaryAndSecondary reports false.
		final boolean isPrimaryAndSecondary = relationMap
				.isPrimaryAndSecondary(volName);
		if (isPrimaryAndSecondary) {
			final List<String> smRelationsOfTertiaryVolume = getSMRelationsOfTertiaryVolume(
					relationMap, volName);
			volume.setSnapMirrorType("Primary+Secondary");
			volume.setSnapMirrorRelations(smRelationsOfTertiaryVolume);
		} else {
			final List<String> destRelations = relationMap
					.getDestSMRelations(volName);
			final String srcRelation = relationMap.getSourceSMRelation(volName);
			if (StringUtils.isNotEmpty(srcRelation)) {
				volume.setSnapMirrorType("Secondary");
				final List<String> srcRelationList = new ArrayList<String>();
				srcRelationList.add(srcRelation);
				volume.setSnapMirrorRelations(srcRelationList);
			} else if (CollectionUtils.isNotEmpty(destRelations)) {
				volume.setSnapMirrorType("Primary");
				volume.setSnapMirrorRelations(destRelations);
			} else {
				volume.setSnapMirrorType("Standalone");
				volume.setSnapMirrorRelations(new ArrayList<String>());
			}
		}
		// Runs last because the checks read the type, status, QSM status, transition state and
		// SnapMirror fields set above.
		applyVolumeDisableCriteria(info, volume);
		LOGGER.debug("Building Volume instance end : Volume name : '{}'",
				volume.getName());
		return volume;
	}

	/**
	 * Apply volume disable criteria.
	 * 
	 * @param info
	 *            the info
	 * @param volume
	 *            the volume
	 */
	private void applyVolumeDisableCriteria(final VolumeInfo info,
			final Volume volume) {
		// The first two checks affect SnapMirror selection and the other four affect the volume
		// itself. None returns early, so every applicable check runs and one volume can be given
		// several reasons.
		disableVolSelectionBasedOnVolSMType(volume);
		disableVolSelectionBasedOnVolNumberOfSMRelations(volume);
		disableVolSelectionBasedOnVolType(info, volume);
		disableVolSelectionBasedOnQSMStatus(volume);
		disableVolSelectionBasedOnVolStatus(volume);
		disableVolSelectionBasedOnVolTransitionStatus(volume);
	}

	/**
	 * Disable vol selection based on vol number of sm relations.
	 * 
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnVolNumberOfSMRelations(
			final Volume volume) {
		// more than one SM relationship
		if (volume.getSnapMirrorRelations() != null
				&& volume.getSnapMirrorRelations().size() > 1) {
			// Only the Secondary and Primary roles are checked. The Primary+Secondary list from
			// getSMRelationsOfTertiaryVolume always has at least two entries, but that role is
			// handled by disableVolSelectionBasedOnVolSMType instead. equals is called on the
			// type, so a non-null SnapMirror type is required; buildVolumeInstance always sets
			// one.
			if (volume.getSnapMirrorType().equals("Secondary")) {
				TransitionAdapterUtil.disableSnapMirrorSelection(
						volume,
						MsgKey.GUI_VOLUME_MULTIPLE_SOURCE_SNAPMIRROR
								.localize());

			} else if (volume.getSnapMirrorType().equals("Primary")) {
				TransitionAdapterUtil.disableSnapMirrorSelection(
						volume,
						MsgKey.GUI_VOLUME_MULTIPLE_DESTINATION_SNAPMIRROR
								.localize());
			}
		}
	}

	/**
	 * Disable vol selection based on vol sm type.
	 * 
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnVolSMType(
			final Volume volume) {
		// Volume has primary and secondary relationship
		if (volume.getSnapMirrorType()
				.equals("Primary+Secondary")) {
			// A three-way chain and a volume with no relation at all both go through
			// disableSnapMirrorSelection rather than disableVolumeSelection.
			TransitionAdapterUtil.disableSnapMirrorSelection(volume,
					MsgKey.GUI_VOLUME_TERTIARY.localize());
		} else if (volume.getSnapMirrorType().equals(
				"Standalone")) {
			TransitionAdapterUtil.disableSnapMirrorSelection(
					volume,
					MsgKey.GUI_VOLUME_NO_SNAPMIRROR_RELATIONSHIP
							.localize());
		}
	}

	/**
	 * Disable vol selection based on vol transition status.
	 * 
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnVolTransitionStatus(
			final Volume volume) {
		// If Vol is in transition in another subproject, disable the checkbox
		if (volume.getVolumeTransionStatus().equals(
				TransitionConstant.IN_TRANSITION_STATE)) {
			// equals is called on the stored state, so the lookup in buildVolumeInstance must
			// yield a non-null value.
			TransitionAdapterUtil.disableVolumeSelection(
					volume,
					MsgKey.GUI_VOLUME_PART_OF_ANOTHER_ACTIVE_SUBPROJECT
							.localize());
		}
	}

	/**
	 * Disable vol selection based on vol status.
	 * 
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnVolStatus(
			final Volume volume) {
		// Handle Volume Status
		if (!"online".equalsIgnoreCase(volume.getStatus())) {
			// Any non-online state other than offline, including null, gets the generic
			// invalid-state reason, with the state text passed into the message.
			if ("offline".equalsIgnoreCase(volume.getStatus())) {
				TransitionAdapterUtil.disableVolumeSelection(
						volume,
						MsgKey.GUI_VOLUME_OFFLINE.localize());
			} else {
				TransitionAdapterUtil.disableVolumeSelection(
						volume,
						MsgKey.GUI_VOLUME_INVALID_STATE.localize(volume
								.getStatus()));
			}
		}
	}

	/**
	 * Disable vol selection based on vol type.
	 * 
	 * @param info
	 *            the info
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnVolType(final VolumeInfo info,
			final Volume volume) {
		// The type check and the remote-location check are independent, so a trad or snaplocked
		// volume that also has a remote location receives both reasons.
		if (volume.getType().equals("snaplocked")) {
			TransitionAdapterUtil.disableVolumeSelection(volume,
					MsgKey.GUI_VOLUME_SNAPLOCK.localize());
		} else if (volume.getType().equals("trad")) {
			TransitionAdapterUtil.disableVolumeSelection(volume,
					MsgKey.GUI_VOLUME_TRAD.localize());
		}
		if (null != info.getRemoteLocation()) {
			// Disabling Flexcache Volumes
			TransitionAdapterUtil.disableVolumeSelection(volume,
					MsgKey.GUI_VOLUME_FLEXCACHE.localize());
		}
	}

	/**
	 * Disable vol selection based on qsm status.
	 * 
	 * @param volume
	 *            the volume
	 */
	private void disableVolSelectionBasedOnQSMStatus(
			final Volume volume) {
		// QSM related disabling of volume
		final QSMStatus volQsmStatus = QSMStatus
				.getEnumNameFromValue(volume.getQSMStatus());
		// getEnumNameFromValue turns the stored string back into the enum; an unmatched value
		// yields null and disables nothing. Only QSM destinations, including volumes that are both
		// source and destination, are blocked, so a pure QSM source stays selectable.
		if (null != volQsmStatus
				&& (volQsmStatus.equals(QSMStatus.QSM_DESTINATION) || volQsmStatus
						.equals(QSMStatus.QSM_SOURCE_DESTINATION))) {
			TransitionAdapterUtil.disableVolumeSelection(volume,
					MsgKey.GUI_VOLUME_IS_QSM_DESTINATION.localize());
		}
	}

	/**
	 * Computes an online volume's total size in GB; any other state returns zero. When both
	 * snapshot reserve and total size are reported, the size comes from get7ModeVolSize. With only
	 * a total size, that value is used directly, and with no total size the result is 0. For
	 * example, a total of 2147483648 with no snapshot reserve gives 2.000.
	 */
	public BigDecimal getVolumeTotalSize(VolumeInfo info,
			OnTapGeneric7ModeOps ontapRunner) throws CredentialBankException,
			ZapiExecutionException {
		BigDecimal sizeInGB;
		if (!"online".equalsIgnoreCase(info.getState())) {
			return new BigDecimal(0);
		} else {
			sizeInGB = new BigDecimal("0");
			if (null != info.getSnapshotBlocksReserved()
					&& info.getSizeTotal() != null) {
				sizeInGB = new BigDecimal(ontapRunner.get7ModeVolSize(info)
						.doubleValue());
				sizeInGB = sizeInGB.divide(divider).setScale(3,
						RoundingMode.FLOOR);
			} else if (null != info.getSizeTotal()) {
				sizeInGB = new BigDecimal(info.getSizeTotal());
				sizeInGB = sizeInGB.divide(divider).setScale(3,
						RoundingMode.FLOOR);
			}
		}
		return sizeInGB;
	}

	/**
	 * Builds the relation list for a Primary+Secondary volume: the "Source" marker, the source
	 * relation if it is not blank, the "Destination" marker, then the destination relations. For
	 * example, source S with destinations D1 and D2 gives [Source, S, Destination, D1, D2], and a
	 * blank source gives [Source, Destination, D1, D2]. The marker is inserted at index 0 of the
	 * list returned by getDestSMRelations, so that list must be non-null and modifiable.
	 */
	private List<String> getSMRelationsOfTertiaryVolume(
			ControllerSnapMirrorRelationShip relationMap, String volName) {
		List<String> destRelations = relationMap.getDestSMRelations(volName);
		List<String> srcRelations = new ArrayList<>();
		String srcLocation = relationMap.getSourceSMRelation(volName);
		if (StringUtils.isNotBlank(srcLocation)) {
			srcRelations.add(srcLocation);
		}
		srcRelations.add(0, "Source");// when volume has multiple relationships;
										// to indicate source and destination
										// separating them.
		destRelations.add(0, "Destination");
		List<String> allRelations = new ArrayList<>();
		allRelations.addAll(srcRelations);
		allRelations.addAll(destRelations);
		return allRelations;
	}

	/**
	 * Fetches volume data size from controller for given volume.
	 * 
	 * @param volumeName
	 * @return BigDecimal - used volume data size
	 * @throws TransitionGUIException
	 */

	public BigDecimal getVolumeUsedDataSize(String volumeName, String hostName,
			String vfilerName) throws TransitionGUIException {
		LOGGER.info(
				"getVolumeDataSize: Fetching data size for multiple volumes belonging to host: '{}', vfiler: '{}' .",
				hostName, vfilerName);
		BigDecimal usedSizeInGB;
		BigDecimal totalUsedSize = new BigDecimal(0);

		// A null vfiler means the default vfiler0.
		if (vfilerName == null) {
			vfilerName = "vfiler0";
		}
		// The host name is resolved to a controller address before the runner is built for that
		// address and vfiler.
		String filer = TransitionAdapterUtil.getControllerAddress(hostName);

		OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
				filer, vfilerName);

		// Returns zero when volumeName is null or when the adapter returns no VolumeInfo for it.
		if (volumeName != null) {
			LOGGER.info("Fetching data size for volume: '{}'", volumeName);

			if (volumeName != null) {
				// Getting volume Info for Volume name.
				VolumeInfo volumeInfoObj = getTransitionZapiAdapter()
						.getVolumeInfo(generic7ModeRunner, volumeName);
				if (volumeInfoObj != null) {
					// Converts the used size to GB floored to three places; for example,
					// 3221225472 becomes 3.000.
					usedSizeInGB = new BigDecimal(volumeInfoObj.getSizeUsed()
							.doubleValue());
					usedSizeInGB = usedSizeInGB.divide(divider).setScale(3,
							RoundingMode.FLOOR);
					totalUsedSize = totalUsedSize.add(usedSizeInGB);
				}
			}
		}
		LOGGER.debug("Volume Data Size :'{}", totalUsedSize);
		return totalUsedSize;
	}

	/**
	 * Fetches Volume snapshot size from controller for given volume.
	 * 
	 * @param volumeName
	 * @return BigDecimal snapshot size
	 * @throws TransitionGUIException
	 */

	public BigDecimal getVolumeSnapShotSize(String volumeName, String hostName,
			String vfilerName) throws TransitionGUIException {
		LOGGER.info(
				"getVolumeSnapShotDataSize: Fetching snapshot size for multiple volumes belonging to host: '{}', vfiler: '{}' .",
				hostName, vfilerName);
		BigDecimal volumeSnapshotUsedSize, totalUsedSize = new BigDecimal(0);
		// A TransitionGUIException from runner creation or the snapshot query is logged at debug
		// level and not rethrown, so callers get zero instead of an error. getVolumeTotalUsedSize
		// and getAssociatedVolumeWithSnapShotSize then simply add that zero.
		try {
			if (vfilerName == null) {
				vfilerName = "vfiler0";
			}
			String filer = TransitionAdapterUtil.getControllerAddress(hostName);

			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil
					.getZapiRunner7ModeInstance(filer, vfilerName);

			LOGGER.info("Fetching snapshot size for volume: '{}'", volumeName);

			if (volumeName != null) {
				// Getting volume snapshot information for Volume name.
				volumeSnapshotUsedSize = getTransitionZapiAdapter()
						.getTotalVolumeSnapshotUsedSize(zapiRunner7Mode,
								volumeName);
				// The adapter's snapshot total is converted the same way as the data size: divided
				// by 1024^3 and floored to three places.
				volumeSnapshotUsedSize = volumeSnapshotUsedSize.divide(divider)
						.setScale(3, RoundingMode.FLOOR);
				totalUsedSize = totalUsedSize.add(volumeSnapshotUsedSize);
			}
		} catch (TransitionGUIException exception) {
			LOGGER.debug("Exception : " + exception.getLocalizedMessage());
		}
		LOGGER.debug("VolumeSnapShotDataSize :'{} ", totalUsedSize);
		return totalUsedSize;
	}

	/**
	 * Fetches volume used size including data and snapshot for given volume.
	 * 
	 * @param volumeName
	 * @return BigDecimal - volume used data size
	 * @throws TransitionGUIException
	 */
	public BigDecimal getVolumeTotalUsedSize(String volumeName,
			String hostName, String vfilerName) throws TransitionGUIException {
		LOGGER.info(
				"getVolumeTotalSize: Retreving total used size,"
						+ " including snapshot size for volume: '{}'.",
				volumeName);
		BigDecimal dataSize = new BigDecimal(0), snapShotSize = new BigDecimal(
				0), totalSize = new BigDecimal(0);
		// Each of the two calls resolves the host and creates its own runner. For example, 2.500
		// GB of data plus 0.750 GB of snapshots gives 3.250.
		dataSize = getVolumeUsedDataSize(volumeName, hostName, vfilerName);
		snapShotSize = getVolumeSnapShotSize(volumeName, hostName, vfilerName);
		totalSize = totalSize.add(dataSize).add(snapShotSize);
		LOGGER.debug("Total used size for volume: '{}' is: '{}'.", volumeName,
				totalSize);
		return totalSize;
	}

	/**
	 * Produces the same sum as the three-argument overload, but the data part comes from the
	 * caller's VolumeInfo instead of a controller lookup. A null VolumeInfo contributes zero, and
	 * only the snapshot size is fetched.
	 */
	public BigDecimal getVolumeTotalUsedSize(String volumeName,
			String hostName, String vfilerName, VolumeInfo volumeInfo)
			throws TransitionGUIException {
		LOGGER.info(
				"getVolumeTotalSize: Retreving total used size, including snapshot size for volume: '{}'.",
				volumeName);
		BigDecimal dataSize, snapShotSize, totalSize;

		dataSize = new BigDecimal(0);
		snapShotSize = new BigDecimal(0);
		totalSize = new BigDecimal(0);

		if (null != volumeInfo) {
			BigDecimal usedSizeInGB = new BigDecimal(volumeInfo.getSizeUsed()
					.doubleValue());
			usedSizeInGB = usedSizeInGB.divide(divider).setScale(3,
					RoundingMode.FLOOR);
			dataSize = dataSize.add(usedSizeInGB);
		}

		snapShotSize = getVolumeSnapShotSize(volumeName, hostName, vfilerName);
		totalSize = totalSize.add(dataSize).add(snapShotSize);
		LOGGER.debug("Total used size for volume: '{}' is: '{}'.", volumeName,
				totalSize);
		return totalSize;
	}

	/**
	 * Sets the used amount (data plus snapshots, in GB) on each given volume of a subproject,
	 * using one runner pair and one bulk fetch of volume info for the subproject's controller and
	 * vfiler. If setting up the runners or the bulk fetch fails, it logs a warning and returns
	 * before any volume is changed. A volume missing from the fetched map gets only its snapshot
	 * size.
	 */
	public void fetchVolumeSize(SubProject subproject, List<Volume> volumes)
			throws TransitionGUIException, CredentialBankException,
			ZapiExecutionException {
		BigDecimal usedSizeInGB, totalUsedSize = new BigDecimal(0);
		String hostName = subproject.getControllerAddress();
		String vfilerName = subproject.getvFilerName();
		if (vfilerName == null) {
			vfilerName = "vfiler0";
		}

		VolumeInfo volumeInfo;
		Map<String, VolumeInfo> volumeInfoMap = null;
		BigDecimal volumeSnapshotUsedSize;
		ZapiRunner7Mode zapiRunner7Mode = null;
		try {
			String filer = TransitionAdapterUtil
					.getControllerAddress(hostName);
			OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
					filer, vfilerName);
			zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filer,
					vfilerName);
			// Fetched once for all volumes and then looked up by volume name inside the loop.
			volumeInfoMap = generic7ModeRunner.fetch7mVolumesInfo();
		} catch (TransitionException exception) {
			LOGGER.warn(
					"Exception occured while getting  ControllerInfo: '{}' ",
					exception.getLocalizedMessage());
			return;
		} catch (TransitionGUIException e) {
			LOGGER.warn("Exception occured while getting getVolumesInfo: '{}' ",
					e.getLocalizedMessage());
			return;

		}

		for (Volume volume : volumes) {
			try {

				// Volumes whose status is deleted or notreachable keep their current used amount.
				// For every other volume the running total is reset first, so amounts never carry
				// over from the previous volume.
				if (!("deleted".equals(volume.getStatus()) || "notreachable"
						.equals(volume.getStatus()))) {
					// Getting volume information for Volume name.
					totalUsedSize = new BigDecimal(0);
					volumeInfo = volumeInfoMap.get(volume.getName());
					if (volumeInfo != null) {
						usedSizeInGB = new BigDecimal(volumeInfo.getSizeUsed()
								.doubleValue());
						usedSizeInGB = usedSizeInGB.divide(divider).setScale(3,
								RoundingMode.FLOOR);
						totalUsedSize = totalUsedSize.add(usedSizeInGB);
					}

					// Getting volume snapshot information for Volume name.
					volumeSnapshotUsedSize = getTransitionZapiAdapter()
							.getTotalVolumeSnapshotUsedSize(zapiRunner7Mode,
									volume.getName());
					volumeSnapshotUsedSize = volumeSnapshotUsedSize
							.divide(divider).setScale(3, RoundingMode.FLOOR);
					totalUsedSize = totalUsedSize.add(volumeSnapshotUsedSize);
					volume.setUsedAmount(totalUsedSize);
				}
			} catch (TransitionGUIException exception) {
				LOGGER.debug("Exception : " + exception.getLocalizedMessage());
				// A TransitionGUIException for one volume sets its amount to 0.000, with the same
				// three-decimal scale as successful results, and the loop continues with the next
				// volume.
				volume.setUsedAmount(new BigDecimal(0).setScale(3,
						RoundingMode.FLOOR));
			}
		}

	}

	/**
	 * Lists a volume's qtrees with their export paths, security style, status and owning vfiler.
	 * Qtrees come from getVolQtrees keyed by volume name, and export rules come from
	 * getExportRules for the vfiler. A null map or a missing entry gives an empty list.
	 */
	public List<Qtree> getQtreesDetailsList(String filername, String volume,
			String vFiler) throws TransitionGUIException {
		LOGGER.info("Fetching Qtrees for volume: '{}' and filer : '{}' and vfiler :"
				+ vFiler, volume, filername);

		List<Qtree> qtreeList = new ArrayList<Qtree>();
		Qtree qtree;
		String filer = TransitionAdapterUtil.getControllerAddress(filername);
		Map<String, List<QtreeInfo>> qtreeObj = getTransitionZapiAdapter()
				.getVolQtrees(filer, volume);
		List<ExportsRuleInfo2> exportRules = getTransitionZapiAdapter()
				.getExportRules(filer, vFiler);
		if (qtreeObj != null) {
			// Get the list of qtrees for a volume
			List<QtreeInfo> qtrees = qtreeObj.get(volume);
			if (qtrees != null) {
				for (QtreeInfo element : qtrees) {
					// Entries with an empty qtree name are skipped, so only named qtrees are
					// listed.
					if ("".equals(element.getQtree())) {
						continue;
					} else {
						qtree = new Qtree();
						qtree.setQtreeName(element.getQtree());
						if (exportRules != null) {
							for (ExportsRuleInfo2 rule : exportRules) {
								// The first rule whose path ends with /volume/qtree wins. A rule
								// without an actual pathname matches on its pathname, which is
								// then used for both paths; a rule with one matches on the actual
								// pathname, and the pathname becomes the export path. For example,
								// for vol1 and q1 the suffix is /vol1/q1, so a rule with pathname
								// /vol/vol1/q1 and no actual pathname sets both paths to
								// /vol/vol1/q1. A qtree with no matching rule gets no path.
								if (rule.getActualPathname() == null
										&& rule.getPathname().endsWith(
												"/" + volume + "/"
														+ qtree.getQtreeName())) {
									qtree.setActualPath(rule.getPathname());
									qtree.setExportPath(rule.getPathname());
									break;
								} else if (rule.getActualPathname() != null
										&& rule.getActualPathname().endsWith(
												"/" + volume + "/"
														+ qtree.getQtreeName())) {
									qtree.setActualPath(rule
											.getActualPathname());
									qtree.setExportPath(rule.getPathname());
									break;
								}
							}
						}
						qtree.setSecurity(element.getSecurityStyle());
						qtree.setStatus(element.getStatus());
						// On vfiler0 the qtree's own owning vfiler is used; for any other vfiler
						// the requested one is assigned. equals is called on vFiler, so it must be
						// non-null.
						if (vFiler.equals("vfiler0")) {
							qtree.setOwningVfiler(element.getOwningVfiler());
						} else {
							qtree.setOwningVfiler(vFiler);
						}
						qtreeList.add(qtree);
					}
				}
			}
		}

		LOGGER.debug("Fetched Qtrees for volume:'{}'", volume);
		return qtreeList;
	}

	/**
	 * Fills associatedVolume from the controller at assocFilerName, adds its snapshot size to its
	 * used amount, sets its protocol type and links it with volume as a SnapMirror pair. A blank
	 * filer name is passed to TransitionGUIExceptionHandler as an invalid-relation error naming
	 * the volume.
	 */
	public final void getAssociatedVolumeWithSnapShotSize(
			String assocFilerName, String assocVolumeName,
			Volume associatedVolume, Volume volume, ControllerInfo controllerInfo)
			throws TransitionGUIException {
		BigDecimal volumeSnapShotSize, usedSizeInGB;
		if (StringUtils.isNotBlank(assocFilerName)) {
			// getVolume must run first because the vfiler name and used amount read below are set
			// by it.
			getVolume(assocFilerName, assocVolumeName, associatedVolume);
			volumeSnapShotSize = getVolumeSnapShotSize(assocVolumeName,
					assocFilerName, associatedVolume.getVfilerName());
			usedSizeInGB = associatedVolume.getUsedAmount();
			usedSizeInGB = usedSizeInGB.add(volumeSnapShotSize);
			List<String> volList = new ArrayList<String>();
			volList.add(assocVolumeName);
			Map<String, String> volProtocolMap = getTransitionZapiAdapter()
					.doesVolContainLun(assocFilerName,
							associatedVolume.getVfilerName(), volList);
			associatedVolume.setVolumeProtocolType(volProtocolMap
					.get(assocVolumeName));

			associatedVolume.setUsedAmount(usedSizeInGB);

			// The associated volume's vfiler becomes the selected one only when controllerInfo has
			// none selected yet and that vfiler is non-blank and not vfiler0. Its IPs are copied
			// into a new list only when the per-vfiler IP map has an entry; otherwise the selected
			// IPs are left unchanged.
			if (null != controllerInfo
					&& StringUtils.isNotBlank(associatedVolume.getVfilerName())
					&& StringUtils.isEmpty(controllerInfo.getSeletedVfiler())
					&& !associatedVolume.getVfilerName()
							.equals("vfiler0")) {
				controllerInfo.setSeletedVfiler(associatedVolume
						.getVfilerName());
				List<String> vfilerList = new ArrayList<String>();
				if (controllerInfo.getEachVfilerIps().get(
						associatedVolume.getVfilerName()) != null) {
					vfilerList.addAll(controllerInfo.getEachVfilerIps().get(
							associatedVolume.getVfilerName()));
					controllerInfo.setSelectedVfilerIPs(vfilerList);
				}
			}
			// Names are linked in both directions. The role is set opposite to volume's: PRIMARY
			// in any letter case makes the associated volume Secondary, and every other value,
			// including null, makes it Primary.
			if (null != volume) {
				associatedVolume.setSnapMirrorVolume(volume.getName());
				volume.setSnapMirrorVolume(associatedVolume.getName());
				if ("PRIMARY"
						.equalsIgnoreCase(volume.getSnapMirrorType())) {
					associatedVolume.setSnapMirrorType("Secondary");
				} else {
					associatedVolume.setSnapMirrorType("Primary");
				}
			}
		} else {
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CONTROLLER_SM_INVALID_RELATION
									.localize(assocVolumeName)));
		}

	}

	/**
	 * Fills volume from the controller's volume info, then asks the adapter whether the volume is
	 * a QSM destination. The owning vfiler is passed, or null when no info was found.
	 * TransitionExceptions are logged and handed to TransitionGUIExceptionHandler.
	 */
	public void getVolume(String filerName, String volumeName,
			Volume volume) throws TransitionGUIException {
		try {
			OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
					ObjectUtil.getZapiRunner7ModeInstance(filerName));
			TransitionZapiAdapter zapiAdapter = getTransitionZapiAdapter();
			VolumeInfo volumeInfo = zapiAdapter.getVolumeInformation(filerName, volumeName, generic7ModeRunner);
			String vfiler = null;
			getVolumeFromVolumeInfo(volumeName, volume, generic7ModeRunner,
					volumeInfo);
			if (null != volumeInfo) {
				vfiler = volumeInfo.getOwningVfiler();
			}
			// Check if volume is a QSM Destination
			zapiAdapter.checkIfVolumeIsQSMDest(filerName, volumeName, vfiler);
		} catch (TransitionException e) {
			LOGGER.error(
					"Error occured while executing getSecondaryVolume: '{}' ",
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

	}

	/**
	 * Copies the name, owning vfiler (blank becomes vfiler0), type and state from volInfo, then
	 * computes the sizes. An offline volume throws after the name, vfiler, type and status are
	 * already set, leaving the volume partly filled. A missing used size is stored as 0.
	 */
	public void getVolumeFromVolumeInfo(String volumeName, Volume volume,
			OnTapGeneric7ModeOps generic7ModeRunner, VolumeInfo volInfo)
			throws TransitionGUIException, CredentialBankException,
			ZapiExecutionException {
		volume.setName(volInfo.getName());

		String owningVfiler = volInfo.getOwningVfiler();
		if (StringUtils.isBlank(owningVfiler)) {
			owningVfiler = "vfiler0";
		}
		volume.setVfilerName(owningVfiler);
		if (volInfo.isSnaplock()) {
			volume.setType("snaplocked");
		} else {
			volume.setType(volInfo.getType());
		}
		volume.setStatus(volInfo.getState());
		if (volInfo.getState().equalsIgnoreCase("offline")) {
			throw new TransitionGUIException(
					MsgKey.GUI_VOLUME_OFFLINE.localize(volumeName));
		}

		volume.setSize(getVolumeTotalSize(volInfo, generic7ModeRunner));

		// Checking whether used size has been set or not for corresponding
		// Volume info object
		if (volInfo.getSizeUsed() != null) {
			BigDecimal usedSizeInGB = new BigDecimal(volInfo.getSizeUsed()
					.doubleValue());
			usedSizeInGB = usedSizeInGB.divide(divider).setScale(3,
					RoundingMode.FLOOR);
			volume.setUsedAmount(usedSizeInGB);
		} else {
			volume.setUsedAmount(new BigDecimal(0));
		}

	}

	/**
	 * Gets the transition zapi adapter.
	 * 
	 * @return the transition zapi adapter
	 */
	public TransitionZapiAdapter getTransitionZapiAdapter() {
		// With no injected adapter, a new one is created on every call and not stored, so separate
		// calls within one method use different instances.
		if (null == transitionZapiAdapter) {
			return new TransitionZapiAdapter();
		}
		return transitionZapiAdapter;
	}

	/**
	 * Sets the transition zapi adapter.
	 * 
	 * @param transitionZapiAdapter
	 *            the new transition zapi adapter
	 */
	public void setTransitionZapiAdapter(
			TransitionZapiAdapter transitionZapiAdapter) {
		// Once a non-null adapter is set, every adapter call in this class uses it.
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	/**
	 * Method to fetch secondary volume with snapsize.
	 * 
	 * @param secondaryControllerIPorFQDN Object
	 * @param secondaryVolumeName Object
	 * @param secondaryVolume Object
	 * @param primaryVolume Object
	 * @throws TransitionGUIException zapi exception.
	 */
	public final void getSecondaryVolumeWithSnapShotSize(String secondaryControllerIPorFQDN, String secondaryVolumeName, CbtProjectVolume7ModeInfo secondaryVolume,
			CbtProjectVolume7ModeInfo primaryVolume) throws TransitionGUIException {

		// Must run first, because the vfiler name and used amount read below come from it.
		fillSecondaryVolumeInfo(secondaryControllerIPorFQDN, secondaryVolumeName, secondaryVolume);
		String vfilerName = secondaryVolume.getVfilerName();
		// getting volume snapshot size.
		BigDecimal volumeSnapShotSize = getVolumeSnapShotSize(secondaryVolumeName, secondaryControllerIPorFQDN, vfilerName);

		BigDecimal usedSizeInGB = secondaryVolume.getUsedAmount();
		usedSizeInGB = usedSizeInGB.add(volumeSnapShotSize);

		secondaryVolume.setUsedAmount(usedSizeInGB);

		List<String> volList = new ArrayList<String>();
		volList.add(secondaryVolumeName);
		// The protocol type is looked up for this one volume through a one-entry list and read
		// back from the result map by name.
		Map<String, String> volProtocolMap = getTransitionZapiAdapter().doesVolContainLun(secondaryControllerIPorFQDN, vfilerName, volList);
		secondaryVolume.setVolumeProtocolType(volProtocolMap.get(secondaryVolumeName));
		// Links the secondary to the primary by name and copies the primary's snaplock type; only
		// getters are called on the primary.
		secondaryVolume.setSnapMirrorVolume(primaryVolume.getName());
		secondaryVolume.setSnaplockType(primaryVolume.getSnaplockType());
	}

	/**
	 * Method to fill secondary volume details.
	 * 
	 * @param secondaryHostOrFQDN
	 * @param volumeName
	 * @param volume Object of CbtProjectVolume7ModeInfo.
	 * @throws TransitionGUIException Object.
	 */
	public void fillSecondaryVolumeInfo(String secondaryHostOrFQDN, String volumeName, CbtProjectVolume7ModeInfo volume) throws TransitionGUIException {
		// Any exception, including the offline error from getSecondaryVolumeFromVolumeInfo, is
		// logged and passed to TransitionGUIExceptionHandler.handleException.
		try {
			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(secondaryHostOrFQDN);
			// to retrieve total volume size
			OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
			TransitionZapiAdapter zapiAdapter = getTransitionZapiAdapter();
			VolumeInfo volumeInfo = zapiAdapter.getVolumeInformation(secondaryHostOrFQDN, volumeName, generic7ModeRunner);
			getSecondaryVolumeFromVolumeInfo(volumeName, volume, generic7ModeRunner, volumeInfo);
		} catch (Exception e) {
			LOGGER.error("Error occured while executing getSecondaryVolume: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Method to fill secondary volume name, vfiler, size and used amount from volume info.
	 * 
	 * @param volumeName
	 * @param volume - VOlume info object.
	 * @param generic7ModeRunner Object
	 * @param volInfo- Volume info object.
	 * @throws TransitionGUIException zapi exception.
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public void getSecondaryVolumeFromVolumeInfo(String volumeName, CbtProjectVolume7ModeInfo volume, OnTapGeneric7ModeOps generic7ModeRunner,
			VolumeInfo volInfo) throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
		// Follows the same steps as getVolumeFromVolumeInfo, except that type and status are not
		// copied and an offline volume raises the secondary-volume message. The name and vfiler
		// are already set when that exception is thrown.
		volume.setName(volInfo.getName());
		String owningVfiler = volInfo.getOwningVfiler();
		if (StringUtils.isBlank(owningVfiler)) {
			owningVfiler = "vfiler0";
		}

		volume.setVfilerName(owningVfiler);
		if (volInfo.getState().equalsIgnoreCase("offline")) {
			throw new TransitionGUIException(MsgKey.GUI_SECONDARY_VOLUME_OFFLINE.localize(volumeName));
		}
		volume.setSize(getVolumeTotalSize(volInfo, generic7ModeRunner));

		if (volInfo.getSizeUsed() != null) {
			BigDecimal usedSizeInGB = new BigDecimal(volInfo.getSizeUsed().doubleValue());
			usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
			volume.setUsedAmount(usedSizeInGB);
		} else {
			volume.setUsedAmount(new BigDecimal(0));
		}

	}
}
