package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class contains common NFS utility functions.
 *
 */
public final class CommonNfsUtil {

	/**
	 * private Constructor as this class contains all the utility functions.
	 */
	private CommonNfsUtil() {

	}

	/**
	 * Function to check whether the passed mountPath is a qtree path ie. /vol/mountpath/.../<qtreename>.
	 *
	 * @param mountPath the mount path
	 * @param volumeQtreesMap the volume name and its related qtree details[name -> [QtreeInfo]]
	 * @return boolean
	 */
	public static boolean isSubQtreePath(String mountPath, Map<String, List<QtreeInfo>> volumeQtreesMap) {

		// Stays false unless the sub-volume name equals the name of a qtree known for that volume.
		boolean isQtreePath = false;
		PathNameProperties properties = new PathNameProperties(mountPath);
		String volumeName = properties.getVolumeName();

		// All three checks must pass: the path needs a volume name and a non-blank component below
		// the volume.
		if (StringUtils.isNotBlank(volumeName) && properties.isSubVolumePath() && StringUtils.isNotBlank(properties.getSubVolumeName())) {

			// A volume with no entry in the map, or with an empty list, gives false.
			List<QtreeInfo> qtrees = volumeQtreesMap.get(volumeName);
			if (CollectionUtils.isNotEmpty(qtrees)) {
				for (QtreeInfo qtree : qtrees) {

					if (StringUtils.equals(qtree.getQtree(), properties.getSubVolumeName())) {
						isQtreePath = true;
						break;
					}

				}

			}

		}

		return isQtreePath;
	}

	/**
	 * Sort the export rules based on rule index; null rules are placed last.
	 *
	 * @param exportRulesList export rules
	 */
	public static void sortExportRules(List<ExportRuleInfo> exportRulesList) {

		if (CollectionUtils.isNotEmpty(exportRulesList)) {

			// Sorts the list in place by ascending rule index, with null rules placed after all
			// non-null rules.
			Collections.sort(exportRulesList, new Comparator<ExportRuleInfo>() {

				@Override
				public int compare(ExportRuleInfo rule1, ExportRuleInfo rule2) {

					int value = -1;

					if (rule1 == null && rule2 == null) {
						value = -1;
					} else if (rule1 == null && rule2 != null) {
						value = 1;
					} else if (rule1 != null && rule2 == null) {
						value = -1;
					} else if (rule1 != null && rule2 != null) {
						// The rule index must be non-null on every non-null rule.
						value = rule1.getRuleIndex().compareTo(rule2.getRuleIndex());
					}

					return value;
				}

			});
		}

	}

	/**
	 * This is a function to get the qtree path from a mount path, e.g. /vol/vol1/qtree1/dir gives /vol/vol1/qtree1.
	 * Returns an empty string if the path has fewer than four tokens.
	 *
	 * @param mountPath the mount path
	 * @return qtreePath qtree path
	 */
	public static String getSubVolumePath(String mountPath) {

		StringBuffer qtreePath = new StringBuffer();

		// A leading "/" gives an empty first token, e.g. "/vol/vol1/qtree1/dir" gives ["", "vol",
		// "vol1", "qtree1", "dir"].
		String[] tokens = mountPath.split("/");
		// Four tokens are enough for "/vol/<volume>/<qtree>". Shorter paths, such as "/vol/vol1",
		// return "".
		if (tokens.length >= 4) {
			// The prefix is always "/vol/", whatever the second token holds.
			qtreePath.append("/vol/").append(tokens[2]).append("/")
					.append(tokens[3]);
		}

		return qtreePath.toString();
	}

}
