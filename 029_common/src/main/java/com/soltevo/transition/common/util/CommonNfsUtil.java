package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.qtree.QtreeInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Common Nfs utility 
 *
 */

public final class CommonNfsUtil {
    
    /**
     * private constructor
     */
    private CommonNfsUtil() {
    }
    
    /**
     * check if the qtree path is a qtree
     * @param host_pathName path of mounted object to be tested
     * @param volumeQtreesMap map of volume to List of qtrees
     * @return flag that says true if the path is a qtree
     */
    public static boolean isSubQtreePath(final String host_pathName, Map<String, List<QtreeInfo>> volumeQtreesMap) {
        
        boolean isQtreePath = false;
        
        // The volume and sub-volume names come from parsing the path in PathNameProperties. A path
        // with no volume part, or with no sub path, ends up returning false.
        PathNameProperties pathNameProperties = new PathNameProperties (host_pathName);
        String volumeName = pathNameProperties.getVolumeName();
         
        // only a sub path of a named volume can be a qtree
        if (StringUtils.isNotBlank(volumeName)) {
            if (pathNameProperties.isSubVolumePath() && 
                    StringUtils.isNotBlank(pathNameProperties.getSubVolumeName())){
                // The map is keyed by volume name. A volume with no entry, or with an empty list,
                // gives false, and a null map throws NullPointerException.
                List<QtreeInfo> qtrees = volumeQtreesMap.get(volumeName);
                // for all the qtrees within this volume, match the subpath
                if (CollectionUtils.isNotEmpty(qtrees)) {
                    for (QtreeInfo qtreeInfo: qtrees) {
                        // The match is exact and case-sensitive against the qtree name, and the
                        // first match ends the search.
                        if (StringUtils.equals(qtreeInfo.getQtree(), 
                                pathNameProperties.getSubVolumeName())) {
                            isQtreePath = true;
                            break;
                        }
                    }
                }                    
            }
        }
        return isQtreePath;
    }

    /**
     * Get the Sub Volume Path from the mount path .
     * 
     * @param mountPath mount path split on "/"
     * @return "/vol/" followed by the third and fourth path tokens, or an empty string if there are fewer than four tokens.
     */
    public static String getSubVolumePath(final String mountPath) {

        StringBuffer qtreePath = new StringBuffer();

        // A leading "/" produces an empty first token. For example, "/vol/vol1/q1" splits into "",
        // "vol", "vol1" and "q1", so tokens 2 and 3 are the volume and the qtree. Any text after
        // the fourth token is dropped.
        String[] tokens = mountPath.split("/");
        // Check if the length of the tokens are greater than 3
        if (tokens.length >= 4) {
             // The first two tokens are ignored and "/vol/" is always written in their place, so
             // "/x/v/q" also becomes "/vol/v/q". A null mountPath throws NullPointerException at
             // the split.
             qtreePath.append("/vol/").append(tokens[2]).append("/").append(tokens[3]);
        }
        return qtreePath.toString();
    }
}
