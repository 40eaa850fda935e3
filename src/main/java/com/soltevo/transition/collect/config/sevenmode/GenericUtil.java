package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.common.util.StringUtils;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;

/**
 * Utility class
 * <p>
 * Class with some common utility functions
 *
 *
 */
public final class GenericUtil {
    
    /** private constructor - as all the functions are static */
    private GenericUtil() {
    }
       
    /**
     * Helper method for constructing a string representation of the snapshot schedule.
     * @param scheduleResponse
     * @return
     */
    public static String constructSnapShotSchedule(final SnapshotGetScheduleResponse scheduleResponse) {
        
        StringBuffer schedule = new StringBuffer();
        
        // A schedule is written only if at least one of days, hours or minutes is non-null and
        // non-zero; otherwise the result is the empty string.
        if ((scheduleResponse.getDays() != null && scheduleResponse.getDays().longValue() != 0)
                || (scheduleResponse.getHours() != null && scheduleResponse.getHours().longValue() != 0)
                || (scheduleResponse.getMinutes() != null && scheduleResponse.getMinutes().longValue() != 0)) {

            schedule.append("\"");

            if (scheduleResponse.getDays() != null) {
                // Days are printed even when zero, as long as another field made the schedule
                // non-empty. For example, 0 days, 6 hours at 8,12 and no minutes gives "0 6@8,12".
                schedule.append(scheduleResponse.getDays().toString());
            }

            if (scheduleResponse.getHours() != null && scheduleResponse.getHours().longValue() != 0) {
                schedule.append(" ");
                schedule.append(scheduleResponse.getHours());
                schedule.append("@");
                schedule.append(scheduleResponse.getWhichHours());
            }

            if (scheduleResponse.getMinutes() != null && scheduleResponse.getMinutes().longValue() != 0) {
                schedule.append(" ");
                schedule.append(scheduleResponse.getMinutes());
                schedule.append("@");
                schedule.append(scheduleResponse.getWhichMinutes());
            }

            schedule.append("\"");
        } else {
            schedule.append("");
        }

        return schedule.toString();
    }
    
    /**
     * Helper method for returning volume name from mount point.
     * <p>
     * The input is of the format /vol/<volname>/<qtree-name>
     * @param mountPoint
     * @return
     */
    public static String getVolumeNameFromMountPoint(final String mountPoint) {
        
        String volName = "";
        
        if (!StringUtils.isEmpty(mountPoint)) {
            
            String path = mountPoint;
            // A leading slash makes tokens[0] empty, so "/vol/v1/q1" splits into "", "vol", "v1",
            // "q1" and the volume is tokens[2].
            String[] tokens = path.split("/");

            if (tokens.length >= 3) {
                
                // The second segment is taken without checking that the first one is "vol".
                volName = tokens[2];
            }
        }
        
        return volName;
    }
    
    /**
     * Helper method for parsing qtree name from mount point
     * <p>
     * The input is of the format /vol/<volname>/<qtree-name>
     * @param parent
     * @param mountPoint
     * @return
     */
    public static String getQtreeNameFromMountPoint(final DataCollector parent, final String mountPoint) {
       
        String qtreeName = "";
        String localQtree = null;
        String volName = null;
        
        String path = mountPoint;
        
        if (!StringUtils.isEmpty(mountPoint)) {

            String[] tokens = path.split("/");
            
            // At least four tokens are needed for a qtree. "/vol/v1" gives only three, so the
            // result is the empty string.
            if (tokens.length >= 4) {
                
                volName = tokens[2];
                localQtree= tokens[3];
                
                // The name is returned only if the volume config knows this qtree in that volume;
                // otherwise the result is the empty string.
                if (parent.getVolQtreeConfig().isQtreeInVolume(volName, localQtree)) {
                    
                    qtreeName = localQtree;
                }
            }
        }
        
        return qtreeName;
    }
    
    /**
     * The path name is always in the format: /vol/<volname>/<qtreename>
     * @param volume name
     * @param qtree name
     * @return path-name
     */
    public static String getPathName(final String volume, final String qtree) {
    
        // A null qtree would produce the text "null" in the path.
        return ("/vol/" + volume + "/" + qtree);
    }

}
