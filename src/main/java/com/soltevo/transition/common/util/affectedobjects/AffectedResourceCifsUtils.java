/*
 * Builds affected-resource entries for 7-Mode CIFS shares and share ACLs. Each result starts from
 * AffectedResourceUtils.clonedAffectedResource on a caller-supplied base resource and is filled in
 * through chained with-calls. populateVolumeVsSharesMapForAffectedResources fills the
 * volume-to-share-set map that get7ModeCifsShareARs reads. The two ACL builders turn each
 * AccessRightsInfo into an ordered key/value AffectedObject, with the private helpers rendering
 * user names and access rights.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public final class AffectedResourceCifsUtils {

	private AffectedResourceCifsUtils() {
	}

	/**
	 * Returns one resource per volume that has at least one share, so volumes mapped to null or to
	 * an empty set are skipped and an empty map yields an empty collection. The aggregate is
	 * looked up by volume name, which for a standard Map gives null when the volume is missing
	 * from volumeVsAggregateMap.
	 */
	public static Collection<AffectedCommonResource> get7ModeCifsShareARs(
			final AffectedCommonResource baseAffectedResource,
			final Map<String, Set<String>> volumeVsSharesMap, final Map<String, String> volumeVsAggregateMap) {

		final Collection<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();

		for (final Map.Entry<String, Set<String>> entry : volumeVsSharesMap.entrySet()) {

			final String volumeName = entry.getKey();

			if (CollectionUtils.isNotEmpty(entry.getValue())) {

				final Set<String> shareNames = entry.getValue();

				final List<AffectedObject> affectedShares = new ArrayList<AffectedObject>();

				// Share objects follow the set's iteration order, and sets built by
				// populateVolumeVsSharesMapForAffectedResources are HashSets, so that order is
				// unspecified.
				for (final String shareName : shareNames) {
					affectedShares.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
				}
				affectedResources.add(AffectedResourceUtils.clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName)
						.withAggregate(volumeVsAggregateMap.get(volumeName))
						.withAffectedObjects(affectedShares));
			}
		}
		return affectedResources;
	}

	/**
	 * Produces a single resource keyed by share name, with one CIFS_SHARE_ACL object per user ACL
	 * entry, in the order getUserAclInfo returns them. Example: user "S-NONE" with right "nosd"
	 * and no Unix group becomes everyone, -, full control.
	 */
	public static AffectedCommonResource get7ModeCifsShareACLARs(
			final AffectedCommonResource baseAffectedResource,
			final CifsShareAclInfo shareAclInfo) {

		final List<AffectedObject> affectedSharesACL = new ArrayList<AffectedObject>();

		for (final AccessRightsInfo accessRightsInfo : shareAclInfo.getUserAclInfo()) {
			// LinkedHashMap keeps the column order as inserted: User Name, Unix Group Name, Access
			// Rights.
			final LinkedHashMap<String, String> affectedShareACLObjectMap = new LinkedHashMap<String, String>();
			affectedShareACLObjectMap.put("User Name", getShareACLUserName(accessRightsInfo.getUserName()));
			affectedShareACLObjectMap.put("Unix Group Name",
					accessRightsInfo.getUnixGroupName() != null ? accessRightsInfo.getUnixGroupName() : "-");
			affectedShareACLObjectMap.put("Access Rights",
					getShareACLAccessRight(accessRightsInfo.getAccessRights()));
			affectedSharesACL.add(new AffectedObject(EObjectType.CIFS_SHARE_ACL, affectedShareACLObjectMap));
		}

		final LinkedHashMap<String, String> affectedShareObjectMap = new LinkedHashMap<String, String>();
		affectedShareObjectMap.put("Share Name", shareAclInfo.getShareName());
		return AffectedResourceUtils.clonedAffectedResource(baseAffectedResource).withKeyValuePair(affectedShareObjectMap)
				.withAffectedObjects(affectedSharesACL);
	}

	/**
	 * Flattens every share's ACL list for one SID into a single list of ACL objects, and the
	 * resource is keyed by that SID. An empty map gives a resource with no ACL objects.
	 */
	public static AffectedCommonResource get7ModeCifsSidShareAclACRs(
			final AffectedCommonResource baseAffectedResource,
			final String sid,
			final Map<String, List<AccessRightsInfo>> shareAccessRightMap) {

		final List<AffectedObject> affectedSharesACL = new ArrayList<AffectedObject>();

		for (final Map.Entry<String, List<AccessRightsInfo>> entry : shareAccessRightMap.entrySet()) {

			final String shareName = entry.getKey();
			for (final AccessRightsInfo accessRightsInfo : entry.getValue()) {

				final LinkedHashMap<String, String> affectedShareACLObjectMap = new LinkedHashMap<String, String>();
				// Share Name is put first in each entry because entries from different shares end
				// up in the same list and would otherwise look alike.
				affectedShareACLObjectMap.put("Share Name", shareName);
				affectedShareACLObjectMap.put("User Name", getShareACLUserName(accessRightsInfo.getUserName()));
				affectedShareACLObjectMap.put("Unix Group Name",
						accessRightsInfo.getUnixGroupName() != null ? accessRightsInfo.getUnixGroupName() : "-");
				affectedShareACLObjectMap.put("Access Rights",
						getShareACLAccessRight(accessRightsInfo.getAccessRights()));
				affectedSharesACL.add(new AffectedObject(EObjectType.CIFS_SHARE_ACL, affectedShareACLObjectMap));
			}
		}

		final LinkedHashMap<String, String> affectedShareObjectMap = new LinkedHashMap<String, String>();
		affectedShareObjectMap.put("CIFS SID", sid);
		return AffectedResourceUtils.clonedAffectedResource(baseAffectedResource).withKeyValuePair(affectedShareObjectMap)
				.withAffectedObjects(affectedSharesACL);
	}

	// "S-NONE" is shown as "everyone"; a missing name as "-".
	private static String getShareACLUserName(final String userName) {
		String usrName = "-";
		if (userName != null) {
			// The match is case-sensitive, so a value such as "s-none" is passed through
			// unchanged.
			if (userName.equals("S-NONE")) {
				usrName = "everyone";
			} else {
				usrName = userName;
			}
		}

		return usrName;
	}

	// "nosd" is shown as "full control"; a missing right as "-".
	private static String getShareACLAccessRight(final String accessRight) {
		String accessRit = "-";
		if (accessRight != null) {
			// Also case-sensitive; any other right string is shown as given.
			if (accessRight.equals("nosd")) {
				accessRit = "full control";
			} else {
				accessRit = accessRight;
			}
		}

		return accessRit;
	}

	/**
	 * Adds shareName to the set for volumeName and creates the set the first time the volume is
	 * seen, so repeated share names collapse. Example: adding (vol1, a), (vol1, b), (vol1, a)
	 * leaves vol1 mapped to {a, b}.
	 */
	public static void populateVolumeVsSharesMapForAffectedResources(
			final Map<String, Set<String>> volumeVsSharesMap,
			final String volumeName,
			final String shareName) {
		if (volumeVsSharesMap.containsKey(volumeName)) {
			volumeVsSharesMap.get(volumeName).add(shareName);
		} else {
			// Arrays.asList is fixed-size, so it is copied into a HashSet so that the add call for
			// later shares of this volume can succeed.
			volumeVsSharesMap.put(volumeName, new HashSet<String>(Arrays.asList(shareName)));
		}
	}
}
