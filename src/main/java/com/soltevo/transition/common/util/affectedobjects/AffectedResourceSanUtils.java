/*
 * Builds 7-Mode SAN affected-resource entries: LUN resources placed under their volume and
 * aggregate, plus key/value AffectedObjects that describe a LUN or an initiator group.
 * CommonUtil.getVolumeNameFromPath derives the volume from a LUN path, and that volume is then the
 * key for the aggregate lookup in volumeVsAggregateMap.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public final class AffectedResourceSanUtils {

	private AffectedResourceSanUtils() {
	}

	/**
	 * Single-LUN variant. Unlike the list-based method, it sets no error code or message.
	 */
	public static AffectedCommonResource get7ModeLunAR(
			final AffectedCommonResource baseAffectedResource,
			final String lunPath,
			final Map<String, String> volumeVsAggregateMap) {
		final String volumeName = CommonUtil.getVolumeNameFromPath(lunPath);

		return AffectedResourceUtils.clonedAffectedResource(baseAffectedResource)
				.withVolume(volumeName)
				.withLun(lunPath)
				.withAggregate(volumeVsAggregateMap.get(volumeName));
	}

	/**
	 * Treats each object's name as a LUN path and copies its error code and message onto the new
	 * resource. A null or empty list yields an empty collection.
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeAndLunARsFromLunAOs(
			final AffectedCommonResource baseAffectedResource,
			final List<AffectedObject> lunAOs,
			final Map<String, String> volumeVsAggregateMap) {
		final Collection<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();
		if (CollectionUtils.isNotEmpty(lunAOs)) {
			for (final AffectedObject affectedObject : lunAOs) {
				final String lunPath = affectedObject.getObjectName();
				final String volumeName = CommonUtil.getVolumeNameFromPath(lunPath);
				affectedResources.add(AffectedResourceUtils.clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName)
						.withLun(lunPath)
						.withAggregate(volumeVsAggregateMap.get(volumeName))
						.withErrorCode(affectedObject.getErrorCode())
						.withErrorMessage(affectedObject.getErrorMessage()));
			}
		}
		return affectedResources;
	}

	/**
	 * A null lunInfo still returns a LUN_INFO object, but with an empty map. Columns keep the
	 * order LUN Path, Serial Number, LUN OS Type, Is LUN Mapped.
	 */
	public static AffectedObject get7ModeLunAO(final LunInfo lunInfo) {

		final LinkedHashMap<String, String> subAffectedObjMap = new LinkedHashMap<String, String>();

		if (lunInfo != null) {
			subAffectedObjMap.put("LUN Path", lunInfo.getPath());
			subAffectedObjMap.put("Serial Number", lunInfo.getSerialNumber());
			subAffectedObjMap.put("LUN OS Type", lunInfo.getMultiprotocolType());
			// A null mapped flag is written as an empty string; otherwise it becomes "true" or
			// "false".
			subAffectedObjMap.put("Is LUN Mapped",
					lunInfo.isMapped() == null ? "" : String.valueOf(lunInfo.isMapped()));
		}
		return new AffectedObject(EObjectType.LUN_INFO, subAffectedObjMap);
	}

	/**
	 * Returns null when iGroupInfo is null, unlike get7ModeLunAO, so callers must check the
	 * result.
	 */
	public static AffectedObject get7ModeIgroupAO(final InitiatorGroupInfo iGroupInfo) {
		AffectedObject affectedIgroup = null;
		if (iGroupInfo != null) {
			final LinkedHashMap<String, String> subAffectedObjMap = new LinkedHashMap<String, String>();
			subAffectedObjMap.put("Igroup Name", iGroupInfo.getInitiatorGroupName());
			subAffectedObjMap.put("Initiators Type", iGroupInfo.getInitiatorGroupType());
			subAffectedObjMap.put("OS Type", iGroupInfo.getInitiatorGroupOsType());

			final List<InitiatorInfo> initiatorInfoList = iGroupInfo.getInitiators();
			final List<String> initiators = new ArrayList<String>();
			// With a null or empty initiator list, the Initiators column is still written, built
			// from an empty list by CommonUtil.listToString.
			if (CollectionUtils.isNotEmpty(initiatorInfoList)) {
				for (final InitiatorInfo initiatorInfo : initiatorInfoList) {
					initiators.add(initiatorInfo.getInitiatorName());
				}
			}
			subAffectedObjMap.put("Initiators", CommonUtil.listToString(initiators));

			affectedIgroup = new AffectedObject(EObjectType.IGROUP, subAffectedObjMap);

		}
		return affectedIgroup;
	}
}
