package com.soltevo.transition.common.util;

/**
 * Says how the tool uses a 7-Mode host: for management, data copy or multipath traffic.
 */
public enum SevenModeHostType {
    /**
     * Pass the source host name/IP address to vol copy and vfiler copy zapis.
     */
    MANAGEMENT_AND_DATA_COPY_HOST,

    /**
     * Pass the data copy IP address to volcopy and vfiler copy APIs
     */
    DATA_COPY_IP,

    /**
     * Use multipath: destination and source will exchange data
     * directly through the data copy IP in the higher version filer.
     */
    MULTIPATH_IP,

    /**
     * This host only needs to be queried for management related tasks
     * (such as listing volumes and vfilers).
     */
    MANAGEMENT_ONLY_HOST
}
