/*
 * Lists the ways target volumes can be mounted. Each way has a display summary, a description of
 * the resulting path format and the policy value string that identifies it in settings.
 * getMountPolicyByValue turns a stored value back into a constant, and getPossibleValuesList
 * builds a readable list of the accepted values. Both walk values() in declaration order.
 */
package com.soltevo.transition.common.constants;

import org.apache.commons.lang.StringUtils;

public enum VolumeMountPolicy {

    RETAIN_7MODE_JUNCTION_PATHS("Preserve 7-Mode Mount paths",
            "Mounts the clustered Data ONTAP volumes with the 7-Mode volume mount paths"
                    + " in the format '/vol/<7-Mode-volume-name>'", "preserve_7mode_mount_path"),

    MOUNT_USING_7MODE_VOLUME_NAMES("Use 7-Mode volume name",
            "Mounts the clustered Data ONTAP volumes "
                    + "with their corresponding 7-Mode volume names in the format '/<7-Mode-volume-name>'",
            "7mode_volume_name"),

    MOUNT_USING_CLUSTER_VOLUME_NAMES("Use clustered Data ONTAP volume name",
            "Mounts the clustered Data ONTAP volume "
                    + "with their respective names in the format '/<target-volume-name>'",
            "target_volume_name");


    private final String summary;
    private final String description;
    /**
     * This is the key getMountPolicyByValue matches and getPossibleValuesList prints; the value of
     * RETAIN_7MODE_JUNCTION_PATHS also serves as the session default for the
     * target-volume-mount-policy property.
     */
    private final String policyValue;

    VolumeMountPolicy(String summary, String description, String policyValue) {
        this.summary = summary;
        this.description = description;
        this.policyValue = policyValue;
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return this.summary;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @return the policyValue
     */
    public String getPolicyValue() {
        return this.policyValue;
    }

    /**
     * Null, empty or whitespace-only input skips the search and gives null. Any value that differs
     * in case from a policy value also gives null, and summaries and constant names are never
     * matched.
     */
    public static VolumeMountPolicy getMountPolicyByValue(String policyValue) {
        VolumeMountPolicy mountPolicy = null;

        if (StringUtils.isNotBlank(policyValue)) {
            for (VolumeMountPolicy policy : values()) {
                if (StringUtils.equals(policyValue, policy.getPolicyValue())) {
                    mountPolicy = policy;
                    break;
                }
            }
        }
        return mountPolicy;
    }

    /**
     * With the three current constants this gives 'preserve_7mode_mount_path', '7mode_volume_name'
     * or 'target_volume_name'. The last item is joined by " or " and earlier ones by ", ", so a
     * single constant would appear alone with no separator.
     */
    public static String getPossibleValuesList() {
        StringBuffer possibleValues = new StringBuffer();
        VolumeMountPolicy[] policies = VolumeMountPolicy.values();
        for (int index = 0; index < policies.length; index++) {
            if (index > 0) {
                if (index == policies.length - 1) {
                    possibleValues.append(" or ");
                } else {
                    possibleValues.append(", ");
                }
            }

            possibleValues.append("'").append(policies[index].getPolicyValue()).append("'");
        }

        return possibleValues.toString();
    }
}
