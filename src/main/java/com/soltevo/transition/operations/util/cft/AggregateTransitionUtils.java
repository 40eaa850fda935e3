package com.soltevo.transition.operations.util.cft;

import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;

import java.util.List;

/**
 * Helpers of the CFT aggregate transition.
 */
public final class AggregateTransitionUtils {

    /**
     * A cluster aggregate name holds only letters, digits and underscores, and starts with a letter
     * or an underscore.
     */
    private static final String INVALID_AGGR_NAME_CHARACTERS = "[^A-Za-z0-9_]";

    private AggregateTransitionUtils() {
    }

    /**
     * Replaces, in place, each character of the 7-Mode aggregate names that a cluster aggregate
     * name cannot hold by an underscore, and puts an underscore before a name that starts with a
     * digit. For example "aggr-1" becomes "aggr_1" and "1aggr" becomes "_1aggr".
     */
    public static void replaceInvalidCharactersInAggrNames(List<TransitionCFTAggregateInfo> aggrInfoList) {
        // A null list is ignored.
        if (aggrInfoList == null) {
            return;
        }
        for (TransitionCFTAggregateInfo aggrInfo : aggrInfoList) {
            String aggrName = aggrInfo.getAggrName7Mode();
            // Null or empty names are left as they are, which also keeps charAt(0) below in range.
            if (aggrName == null || aggrName.isEmpty()) {
                continue;
            }
            // One underscore per invalid character, so the length stays the same. Different names
            // can end up equal: "aggr-1" and "aggr.1" both become "aggr_1".
            String validName = aggrName.replaceAll(INVALID_AGGR_NAME_CHARACTERS, "_");
            // Only a leading digit needs the extra underscore. A leading letter or underscore is
            // already allowed.
            if (Character.isDigit(validName.charAt(0))) {
                validName = "_" + validName;
            }
            aggrInfo.setAggrName7Mode(validName);
        }
    }
}
