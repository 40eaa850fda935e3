/*
 * Static helpers for NFS paths and export rules. They test whether a path names a known qtree, cut
 * a path down to its first two components below a "/vol/" prefix, and sort export rules in place
 * by rule index.
 */
package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class CommonNfsUtil {

    private CommonNfsUtil() {
    }

    /**
     * Returns true only when the path has a non-blank volume name and a non-blank sub-volume part,
     * and that part equals the name of some qtree listed for the volume. A volume that is absent
     * from the map, or whose list is empty, yields false.
     */
    public static boolean isSubQtreePath(String nfsPath, Map<String, List<QtreeInfo>> volQtreesMap) {
        boolean isQtreePath = false;

        PathNameProperties npp = new PathNameProperties(nfsPath);
        String volName = npp.getVolumeName();
        if (StringUtils.isNotBlank(volName) && npp.isSubVolumePath()
                && StringUtils.isNotBlank(npp.getSubVolumeName())) {
            // it is a sub volume path. check if it is a qtree or a directory

            List<QtreeInfo> qtrees = volQtreesMap.get(volName);        

            if (CollectionUtils.isNotEmpty(qtrees)) {
                for (QtreeInfo qTreInfo : qtrees) {
                    if (StringUtils.equals(qTreInfo.getQtree(), npp.getSubVolumeName())) {
                        isQtreePath = true;
                        break;
                    }
                }
            }
        }

        return isQtreePath;
    }

    public static String getSubVolumePath(String input) {

        StringBuffer sb = new StringBuffer();

        // The leading slash yields an empty first element, so "/vol/v1/q1/x" splits into ["",
        // "vol", "v1", "q1", "x"] and gives "/vol/v1/q1". Without the leading slash, "vol/v1/q1"
        // has only three parts and the result is "".
        String[] strings = input.split("/");

        if (strings.length >= 4) {
            // Element 1 is ignored, so "/a/b/c" also becomes "/vol/b/c".
            sb.append("/vol/").append(strings[2]).append("/").append(strings[3]);
        }

        return sb.toString();
    }

    /**
     * Sorts the caller's list in place by ascending rule index, with null entries moved after
     * non-null ones. A null or empty list is left untouched.
     */
    public static void sortExportRules(List<ExportRuleInfo> exportRules) {
        if (CollectionUtils.isNotEmpty(exportRules)) {
            Collections.sort(exportRules, new Comparator<ExportRuleInfo>() {
                @Override
                public int compare(ExportRuleInfo o1, ExportRuleInfo o2) {
                    int value = -1;
                    if (o1 == null && o2 == null) {
                        value = -1;
                    } else if (o1 == null && o2 != null) {
                        value = 1;
                    } else if (o1 != null && o2 == null) {
                        value = -1;
                    } else if (o1 != null && o2 != null) {
                        value = o1.getRuleIndex().compareTo(o2.getRuleIndex());
                    }
                    return value;
                }
            });
        }

    }

}
