package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;

import java.util.LinkedHashMap;

/**
 * This utility gives the fixed mapped object AffectedCommonResource for given
 * information related to either of Cluster/SVM/Both.
 */
public final class AffectedCDotResourceUtils {

    /**
     * Private constructor keeps this holder of static factory methods from being instantiated.
     */
    private AffectedCDotResourceUtils() {

    }

    /**
     * Get the Cluster SVM Affect resource information with given input of
     * SvmName, HostName and ClusterName.
     * 
     * @param clusterName
     * @param hostName
     * @param svmName
     * @return AffectedCommonResource
     */

    public static AffectedCommonResource getClusterSVMAR(String clusterName, String hostName, String svmName) {

        // Every resource built here is tagged as C_MODE; callers needing another system type must
        // build the resource themselves.
        AffectedCommonResource affectedCommonResource = new AffectedCommonResource(clusterName, hostName, svmName,
                OnTapSystemType.C_MODE);
        return affectedCommonResource;
    }

    /**
     * Same as the three-argument form, but also attaches the given ordered details; the map is
     * passed as given, so later changes by the caller may show through.
     */
    public static AffectedCommonResource getClusterSVMAR(String clusterName, String hostName, String svmName,
            LinkedHashMap<String, String> objectDetails) {

        AffectedCommonResource affectedCommonResource = new AffectedCommonResource(clusterName, hostName, svmName,
                OnTapSystemType.C_MODE);
        affectedCommonResource.setKeyValuePair(objectDetails);
        return affectedCommonResource;

    }

    /**
     * Get the Cluster Affect resource information with given input of
     * HostName and ClusterName.
     * 
     * @param clusterName
     * @param hostName
     * @return AffectedCommonResource
     */

    public static AffectedCommonResource getClusterAR(String clusterName, String hostName) {

        // Cluster-only variant: no SVM name is given, still tagged as C_MODE.
        AffectedCommonResource affectedCommonResource = new AffectedCommonResource(clusterName, hostName,
                OnTapSystemType.C_MODE);
        return affectedCommonResource;
    }

}
