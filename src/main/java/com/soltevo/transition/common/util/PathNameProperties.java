package com.soltevo.transition.common.util;

import java.util.StringTokenizer;

/**
 * Splits a 7-Mode path such as "/vol/vol1/qtree1" into its volume name and the name below the
 * volume root. A bare "/" is read as "/vol/vol0".
 */
public class PathNameProperties {

    private String volumeName;
    private String subVolumeName;
    private boolean subVolumePath;
    private int tokenCount;

    public PathNameProperties(String pathName) {
        String path = pathName;
        // The root is mapped before tokenizing, so "/" gives volume vol0 and is not a sub-volume
        // path.
        if ("/".equals(path)) {
            path = "/vol/vol0";
        }
        // A null path leaves every field at its default: null names, false, and count 0.
        if (path == null) {
            return;
        }

        // Splitting on "/" drops empty tokens: "/vol/v1/q1" gives vol, v1 and q1 (count 3), a
        // sub-volume path; "/vol/v1" gives count 2, a whole volume.
        StringTokenizer pathNameTokenizer = new StringTokenizer(path, "/");
        tokenCount = pathNameTokenizer.countTokens();
        subVolumePath = tokenCount > 2;

        // Only paths whose first token is "vol" get a volume and sub-volume name.
        if (tokenCount > 1 && "vol".equals(pathNameTokenizer.nextToken())) {
            volumeName = pathNameTokenizer.nextToken();
            if (pathNameTokenizer.hasMoreTokens()) {
                // Only the third token is kept: "/vol/v1/q1/d1" gives q1 with count 4.
                subVolumeName = pathNameTokenizer.nextToken();
            }
        }
    }

    public String getVolumeName() {
        return volumeName;
    }

    /**
     * @return the first name below the volume root (the qtree for "/vol/v1/q1"), or null
     */
    public String getSubVolumeName() {
        return subVolumeName;
    }

    public boolean isSubVolumePath() {
        return subVolumePath;
    }

    /**
     * Only paths one level below the volume root ("/vol/volume/qtree") are supported sub-volume
     * paths; deeper directories are not.
     */
    public boolean isSupportedSubVolumePath() {
        // The null check rules out three-token paths that are not under /vol, such as "/etc/a/b".
        return subVolumePath && tokenCount == 3 && volumeName != null;
    }
}
