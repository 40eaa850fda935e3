/*
 * Holds vfiler names, statuses and two booleans that say whether a host is used for data copy.
 * STATUS_DR_BACKUP contains a space, unlike the other status values.
 */
package com.soltevo.transition.common.constants;

public final class VfilerConstants {

    private VfilerConstants() {

    }

    public static final String PFILER_DEFAULT = "vfiler0";

    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_STOPPED = "stopped";
    public static final String STATUS_INCONSISTENT = "inconsistent";
    public static final String STATUS_DR_BACKUP = "DR backup";

    public static final boolean HOST_USED_FOR_DATA_COPY = true;
    public static final boolean HOST_NOT_USED_FOR_DATA_COPY = false;
}
