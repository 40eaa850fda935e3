package com.soltevo.transition.cft.project;

import com.soltevo.transition.common.container.CftLifInfoContainer;
import com.soltevo.transition.common.container.SVMLifInfoContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * The Class TransitionCftLifMappingUtil.
 */
public final class TransitionCftLifMappingUtil {

    /** The mapper. */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
            JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * Instantiates a new transition cft mapping util.
     */
    private TransitionCftLifMappingUtil() {

    }

    /**
     * Gets the lif info.
     *
     * @param projectName
     *        the project name
     * @param ipAddress
     *        the ip address
     * @return the lif info
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static LifInfo getLifInfo(final String projectName, final String ipAddress)
            throws TransitionSessionException {
        // LIF entries are keyed by IP address inside each SVM map. This searches all SVMs and
        // returns the first match, or null when the address is not found or the project has no LIF
        // data.
        Map<String, Map<String, LifInfo>> cftLifInfoMap = getLifInfoMap(projectName);
        LifInfo lifInfo = null;
        if (MapUtils.isEmpty(cftLifInfoMap)) {
            return lifInfo;
        }

        for (Entry<String, Map<String, LifInfo>> lifInfoMapEntry : cftLifInfoMap.entrySet()) {
            Map<String, LifInfo> svmLifInfoMap = lifInfoMapEntry.getValue();
            // if not empty then search the lif info map for matching lif
            if (MapUtils.isNotEmpty(svmLifInfoMap)) {
                if (svmLifInfoMap.containsKey(ipAddress)) {
                    lifInfo = svmLifInfoMap.get(ipAddress);
                    break;
                }
            }
        }
        return lifInfo;
    }

    /**
     * Gets the lif info map.
     *
     * @param projectName the project name
     * @param svmName the svm name
     * @return the lif info map
     * @throws TransitionSessionException the transition session exception
     */
    public static Map<String, LifInfo> getLifInfoMap(String projectName, String svmName)
            throws TransitionSessionException {
        Map<String, Map<String, LifInfo>> lifInfoMap = getLifInfoMap(projectName);
        // Returns null when the SVM is unknown, as opposed to an empty map when the SVM exists but
        // has no LIFs.
        Map<String, LifInfo> svmLifInfoMap = null;
        if (lifInfoMap != null) {
            svmLifInfoMap = lifInfoMap.get(svmName);
        }
        return svmLifInfoMap;
    }

    /**
     * Gets the lif info map.
     *
     * @param projectName the project name
     * @return the lif info map
     * @throws TransitionSessionException the transition session exception
     */
    public static Map<String, Map<String, LifInfo>> getLifInfoMap(String projectName)
            throws TransitionSessionException {
        // The result is rebuilt as new maps on every call, so adding or removing entries does not
        // touch the file. The LifInfo values, however, are the same objects that were read.
        CftLifInfoContainer cftLifInfoConatiner = readData(projectName);

        // create LifInfoMap from list
        Map<String, Map<String, LifInfo>> lifInfoMap = new HashMap<String, Map<String, LifInfo>>();
        if (cftLifInfoConatiner != null) {
            if (cftLifInfoConatiner.getSvmInfoMap() != null) {

                for (Entry<String, SVMLifInfoContainer> svmLifInfoMapEntry : cftLifInfoConatiner
                        .getSvmInfoMap().entrySet()) {
                    // Every SVM gets an entry, even one with a null container or null LIF map, so
                    // such SVMs appear here with empty maps.
                    lifInfoMap.put(svmLifInfoMapEntry.getKey(),
                            new HashMap<String, LifInfo>());
                    if (svmLifInfoMapEntry.getValue() != null) {
                        if (svmLifInfoMapEntry.getValue().getLifInfoMap() != null) {
                            for (Entry<String, LifInfo> lifInfoMapEntry : svmLifInfoMapEntry
                                    .getValue().getLifInfoMap().entrySet()) {
                                lifInfoMap.get(svmLifInfoMapEntry.getKey()).put(
                                        lifInfoMapEntry.getKey(), lifInfoMapEntry.getValue());
                            }
                        }
                    }

                }
            }
        }

        return lifInfoMap;
    }

    /**
     * Adds the lif info.
     *
     * @param projectName the project name
     * @param lifInfo the lif info
     * @throws TransitionSessionException the transition session exception
     */
    public static void addLifInfo(String projectName, LifInfo lifInfo)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            // This calls the same container method as modifyLifInfo, so adding and modifying behave
            // identically. Whether an existing entry is replaced depends on addtLifInfo.
            cftLifInfoContainer.addtLifInfo(lifInfo);
            writeData(projectName, cftLifInfoContainer);
        }
    }

    /**
     * Modify lif info.
     *
     * @param projectName
     *        the project name
     * @param lifInfo
     *        the lif info
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void modifyLifInfo(String projectName, LifInfo lifInfo)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            cftLifInfoContainer.addtLifInfo(lifInfo);
            writeData(projectName, cftLifInfoContainer);
        }
    }

    /**
     * Sets the iP addr created.
     *
     * @param projectName
     *        the project name
     * @param vserverName
     *        the vserver name
     * @param ipaddress
     *        the ipaddress
     * @param created
     *        the created
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void setIPAddrCreated(String projectName, String vserverName, String ipaddress,
            boolean created) throws TransitionSessionException {
        // This follows the same read-modify-write cycle as the aggregate utility. The lock is held
        // across the read, the change and the write, so the whole cycle runs as one unit.
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            cftLifInfoContainer.saveIPAddrCreated(vserverName, ipaddress, created);
            writeData(projectName, cftLifInfoContainer);
        }
    }

    /**
     *
     * Removes the lif info.
     * 
     * @param projectName
     *        the project name
     * @param vserver
     *        the vserver
     * @param ipaddress
     *        the ipaddress
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void removeLifInfo(String projectName, String vserver, String ipaddress)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            cftLifInfoContainer.removeLifInfo(vserver, ipaddress);
            writeData(projectName, cftLifInfoContainer);
        }
    }

    /**
     * Removes the SVM lif info.
     *
     * @param projectName
     *        the project name
     * @param svmName
     *        the svm name
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void removeSVMLifInfo(String projectName, String svmName)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            cftLifInfoContainer.clearSVMLifInfo(svmName);
            writeData(projectName, cftLifInfoContainer);
        }

    }

  

  

    /**
     * Reads Lif transtition data.
     *
     * @param projectName
     *        the project name
     * @return the lif info container
     * @throws TransitionSessionException
     *         the transition session exception
     */
    private static CftLifInfoContainer readData(String projectName)
            throws TransitionSessionException {
        // synchronizing to prevent multiple threads on same instance from
        // modifying a single file
        synchronized (MAPPER) {
            CftLifInfoContainer container = null;
            try {
                // If the read fails and handleException does not throw, null is returned and every
                // mutator below fails with a NullPointerException.
                container = MAPPER.readValue(CftProjectPathUtils.getTransitionProjectLIFMappingFile(projectName),
                        CftLifInfoContainer.class);
            } catch (Exception e) {
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
            return container;
        }
    }

    /**
     * Save lif transtition data.
     *
     * @param projectName
     *        the project name
     * @param cftLifInfoContainer
     *        the cft lif info conatiner
     * @return true, if successful
     * @throws TransitionSessionException
     *         the transition session exception
     */
    private static boolean writeData(String projectName,
            CftLifInfoContainer cftLifInfoContainer)
            throws TransitionSessionException {
        // synchronizing to prevent multiple threads on same instance from
        // modifying a single file
        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(CftProjectPathUtils.getTransitionProjectLIFMappingFile(projectName),
                        cftLifInfoContainer);
            } catch (Exception e) {
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Always returns true, even when the write failed.
        return true;
    }

    /**
     * Creates empty lif mappings container objects with the properties set as
     * empty or null.
     * 
     * @param projectName
     *        the project name
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void initializeLifMappingContainer(String projectName)
            throws TransitionSessionException {

        // This overwrites any existing LIF mapping file with an empty container.
        CftLifInfoContainer container = new CftLifInfoContainer();
        writeData(projectName, container);
    }

    /**
     * Initialize lif mapping container.
     *
     * @param projectName
     *        the project name
     * @param svmName
     *        the svm name
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static void initializeLifMappingContainer(String projectName, String svmName)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CftLifInfoContainer cftLifInfoContainer = readData(projectName);
            cftLifInfoContainer.initializeLifMappingContainer(svmName);
            writeData(projectName, cftLifInfoContainer);
        }
    }

}
