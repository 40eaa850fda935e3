package com.soltevo.transition.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * LUN OS types (multiprotocol types) that clustered Data ONTAP supports.
 */
public final class LunOsType {

    /**
     * LinkedHashSet keeps the listed order when iterating. The wrapper makes add or remove throw
     * UnsupportedOperationException. Lookups are case-sensitive: contains("Linux") is false.
     */
    private static final Set<String> CLUSTER_SUPPORTED_LUN_OS_TYPES = Collections.unmodifiableSet(
            new LinkedHashSet<String>(Arrays.asList("aix", "hpux", "hyper_v", "linux", "netware", "openvms", "solaris",
                    "solaris_efi", "vmware", "windows", "windows_2008", "windows_gpt", "xen")));

    private LunOsType() {
    }

    /**
     * @return the supported OS type names, in lower case; the set cannot be changed
     */
    public static Set<String> getClusterSupprtedLUNOsTypes() {
        return CLUSTER_SUPPORTED_LUN_OS_TYPES;
    }
}
