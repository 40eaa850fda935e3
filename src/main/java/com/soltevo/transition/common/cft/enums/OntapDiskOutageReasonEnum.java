/*
 * Describes why a disk is out of service. Each constant pairs a short reason string, which is the
 * lookup key, with a longer explanatory message for display. getEnum turns a reported short reason
 * back into its constant, and getLongMsg then supplies the sentence to show.
 */
package com.soltevo.transition.common.cft.enums;

import org.apache.commons.lang.StringUtils;

public enum OntapDiskOutageReasonEnum {

    /**
     * Short strings must match exactly, including spaces and case. Some are mixed case, such as
     * "LUN resized" and "SFO Disk", and some do not mirror the constant name, such as
     * LABEL_BROKEN, whose key is "labeled broken".
     */
    ADMIN_FAILED("admin failed", "Admin has persistently failed disk."),
    ADMIN_REMOVED("admin removed", "Admin requested spare disk to be removed from system."),
    ADMIN_TESTING("admin testing", "Admin isolated disk for maintenance testing."),
    BAD_LABEL("bad label", "Disk has bad RAID label."),
    BYPASSED("bypassed", "Disk has been bypassed."),
    FAILED("failed", "Disk is persistently failed."),
    INIT_FAILED("init failed", "Disk failed initialization."),
    LABEL_VERSION("label version", "Disk has invalid RAID label version."),
    LABEL_BROKEN("labeled broken", "Disk was persistently failed in a prior Data ONTAP release."),
    LABELMAINT("labelmaint", "Disk is isolated for online label maintenance."),
    LUN_RESIZED("LUN resized", "Array LUN was inappropriately resized."),
    MISSING("missing", "Disk has gone missing."),
    NOT_RESPONDING("not responding", "Disk is non-responsive."),
    PREDICT_FAILURE("predict failure", "Disk failure is predicted."
            + " capacity than previously."),
    RAWSIZE_SHRANK("rawsize shrank", "Disk reporting smaller."),
    RECOVERING("recovering", "Disk is underoing recovery."),
    SANITIZING("sanitizing", "Disk is in process of being sanitized."),
    SANITIZED("sanitized", "Disk sanitization complete, but admin has not"
            + " yet released disk back to the spare pool."
            + " in this release."),
    SFO_DISK("SFO Disk", "SFO disk, not supported on 7-mode systems."),
    SNAPLOCK_DISK("SnapLock Disk", "SnapLock disk, not supported."),
    TESTING("testing", "System isolated disk for maintenance testing."),
    UNASSIGNED("unassigned", "Disk ownership has not been assigned."),
    UNKNOWN("unknown", "Don't know reason disk is not in service.");

    private String shortMsg;
    /**
     * Only shortMsg takes part in getEnum; this text is never used for matching.
     */
    private String longMsg;

    private OntapDiskOutageReasonEnum(String shortMsg, String longMsg) {
        this.shortMsg = shortMsg;
        this.longMsg = longMsg;
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public String getLongMsg() {
        return longMsg;
    }

    /**
     * Returns the first constant whose short message equals the argument, using a null-safe,
     * case-sensitive comparison. For example, "not responding" yields NOT_RESPONDING, while "Not
     * Responding", null or an unlisted reason yields null.
     */
    public static OntapDiskOutageReasonEnum getEnum(String shortMsg) {
        for (OntapDiskOutageReasonEnum reason : OntapDiskOutageReasonEnum.values()) {
            if (StringUtils.equals(reason.getShortMsg(), shortMsg)) {
                return reason;
            }
        }
        return null;
    }
}
