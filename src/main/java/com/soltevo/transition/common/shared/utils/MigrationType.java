/*
 * Names the volume transition kinds, each with a long display name, a short code and a
 * power-of-two bit. Two lookups turn either string back into a constant and return null when
 * nothing matches. The bits let a set of supported kinds be stored in one integer.
 */
package com.soltevo.transition.common.shared.utils;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;

/**
 * This enum defines different copy operation supported by tool for volume transition
 *
 */

public enum MigrationType {
    /**
     * The bits are 1, 2 and 4, so every combination stays distinct: 5 means CBT and QBT (1 | 4),
     * and 7 means all three. A new constant needs the next unused power of two, 8.
     */
    CBT("Copy-Based Transition", "CBT", 1),
    CFT("Copy-Free Transition", "CFT", 2),
    QBT("Qtree Breakout Transition", "QBT", 4);

    private String type;
    private String shortName;

    /*This is used for storing cumulative details about transition support*/
    private int bitValue;

    private MigrationType(final String type, final String shortName, final int bitValue) {
        this.type = type;
        this.shortName = shortName;
        this.setBitValue(bitValue);
    }

    /**
     * Matches against the long name only. "Copy-Free Transition" gives CFT, while "CFT" gives null
     * here; getMigrationTypeFromShortName handles short codes.
     */
    public static MigrationType getJobType(final String jobTypeString) {
        MigrationType jobType = null;
        for (final MigrationType entry : MigrationType.values()) {
            if (TransitionStringUtils.isEqual(entry.getType(), jobTypeString)) {
                jobType = entry;
                break;
            }
        }
        return jobType;
    }

    public static MigrationType getMigrationTypeFromShortName(final String shortName) {
        MigrationType jobType = null;
        for (final MigrationType entry : MigrationType.values()) {
            if (TransitionStringUtils.isEqual(entry.getShortName(), shortName)) {
                jobType = entry;
                break;
            }
        }
        return jobType;
    }

    public String getType() {
        return type;
    }

    public String getShortName() {
        return shortName;
    }

    public int getBitValue() {
        return bitValue;
    }

    public void setBitValue(final int bitValue) {
        this.bitValue = bitValue;
    }

}
