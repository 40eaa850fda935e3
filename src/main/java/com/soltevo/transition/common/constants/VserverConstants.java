/*
 * Holds vserver status and type strings. The three status values are the same strings as
 * VfilerConstants' running, stopped and inconsistent, so they compare equal across the two
 * classes.
 */
package com.soltevo.transition.common.constants;

public final class VserverConstants {

    private VserverConstants() {

    }

    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_STOPPED = "stopped";
    public static final String STATUS_INCONSISTENT = "inconsistent";

    public static final String TYPE_DATA = "data";
    public static final String TYPE_ADMIN = "admin";
    public static final String TYPE_NODE = "node";

}
