package com.soltevo.transition.common.constants;

/**
 *MetroClusterConstants contains constants related to MetroCluster.
 */
public final class MetroClusterConstants {

    /**
     * Option controlling whether takeover uses the mcrc file.
     **/
    public final static String CF_TAKEOVER_USE_MCRC_FILE = "cf.takeover.use_mcrc_file";

    /**
     * Option enabling remote SyncMirror
     */
    public final static String CF_REMOTE_SYNCMIRROR = "cf.remote_syncmirror.enable";

    /**
     * Empty private constructor, so this class is only a holder for option name strings and is
     * never instantiated.
     */
    private MetroClusterConstants () {

    }
}
