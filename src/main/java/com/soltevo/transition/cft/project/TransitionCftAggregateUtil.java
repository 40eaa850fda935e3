package com.soltevo.transition.cft.project;

import com.soltevo.transition.common.container.AggregateInfoContainer;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * The Class TransitionCftAggregateUtil.
 */
public final class TransitionCftAggregateUtil {

    /** The Constant MAPPER. */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
            JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * Instantiates a new transition cft aggregate util.
     */
    private TransitionCftAggregateUtil() {

    }

  

    /**
     * Add a new aggregate to the list of aggregates in 7-Mode controller
     *
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @param aggrUuid
     *        the aggregate uuid
     * @param aggrName7Mode
     *        the aggregate name in 7-Mode
     * @param aggrSnapshotName
     *        the aggregate snapshot name
     * @param isAggregateZero
     *        true if aggregate is local root else it is false
     * @param totalNoOfVolumesForController
     *        the total no of volumes for controller
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void add7ModeAggregateInfo(final String projectName,
            final String hostName7Mode, final String aggrUuid,
            final String aggrName7Mode, final String aggrSnapshotName,
            final Boolean isAggregateZero, final int totalNoOfVolumesForController)
            throws TransitionSessionException {
        // Each public mutator follows the same read-modify-write cycle: load the whole aggregate
        // file, change the in-memory tree, then write the whole tree back. Each mutator is
        // synchronized on the class, so the whole cycle runs under one lock and a concurrent
        // caller cannot read the same state and replace this one's change.
        AggregateInfoContainer container = readData(projectName);
        NodeAggregateInfoContainer nodeAggregateInfoContainer = container
                .getNodeAggregateInfoContainerMap().get(hostName7Mode);

        // An unknown controller is a silent no-op: nothing is added and the file is not rewritten.
        // The controller entry must already exist, normally from initializeAggregateInfoConatiner.
        if (nodeAggregateInfoContainer != null) {
            // Keyed by UUID, so adding the same UUID again replaces the earlier entry, including
            // its status. The C-Mode name starts empty and the status starts as a fresh
            // TransitionStatusInfo.
            nodeAggregateInfoContainer.getNodeAggregateInfoMap().put(
                    aggrUuid,
                    new TransitionCFTAggregateInfo(aggrUuid, hostName7Mode, aggrName7Mode, 
                            aggrSnapshotName, StringUtils.EMPTY, isAggregateZero,
                            totalNoOfVolumesForController, new TransitionStatusInfo()));

            writeData(projectName, container);
        }
    }


    /**
     * Updates the C-Mode name and status of the aggregate with this UUID, searching every
     * controller. The file is written only when a match is found, so an unknown UUID leaves the
     * file untouched.
     */
    public static synchronized void setAggregateTransitionStatus(String projectName,
            String aggregateUuid, String aggrNameCMode,
            TransitionStatusInfo transitionStatusInfo) throws TransitionSessionException {
        AggregateInfoContainer container = readData(projectName);
        boolean aggrFound = false;
        Map<String, NodeAggregateInfoContainer> aggregateInfoContainer = container
                .getNodeAggregateInfoContainerMap();
        // UUIDs are treated as unique across controllers, so the search stops at the first match.
        // A duplicate UUID under a second controller would never be updated.
        for (Entry<String, NodeAggregateInfoContainer> nodeAggrEntry : aggregateInfoContainer
                .entrySet()) {
            NodeAggregateInfoContainer nodeAggrInfoContainer = nodeAggrEntry
                    .getValue();
            if (nodeAggrInfoContainer != null) {
                for (Entry<String, TransitionCFTAggregateInfo> nodeAggregateEntry : nodeAggrInfoContainer
                        .getNodeAggregateInfoMap().entrySet()) {
                    if (StringUtils.equals(aggregateUuid,
                            nodeAggregateEntry.getKey())) {
                        TransitionCFTAggregateInfo aggregateInfo = nodeAggregateEntry
                                .getValue();
                        aggregateInfo.setAggrNameCMode(aggrNameCMode);
                        aggregateInfo
                                .setTransitionStatusInfo(transitionStatusInfo);
                        aggrFound = true;
                        break;
                    }
                }
                // The inner break only ends the scan of one controller's aggregates; this second
                // break is needed to stop the outer scan as well.
                if (aggrFound) {
                    // exit the loop over NodeAggregateInfoContainer map
                    break;
                }
            }
        }
        if (aggrFound) {
            writeData(projectName, container);
        }
    }

    /**
     * Sets the aggregate name c mode.
     *
     * @param projectName
     *        the project name
     * @param aggrUuid
     *        the aggr uuid
     * @param aggrNameCMode
     *        the aggr name c mode
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void setAggregateNameCMode(String projectName,
            String aggrUuid, String aggrNameCMode) throws TransitionSessionException {
        AggregateInfoContainer container = readData(projectName);
        // Same search as setAggregateTransitionStatus, but it only changes the C-Mode name and
        // leaves the status as it is.
        boolean aggrFound = false;
        Map<String, NodeAggregateInfoContainer> aggregateInfoContainer = container
                .getNodeAggregateInfoContainerMap();
        for (Entry<String, NodeAggregateInfoContainer> nodeAggrEntry : aggregateInfoContainer
                .entrySet()) {
            NodeAggregateInfoContainer nodeAggrInfoContainer = nodeAggrEntry
                    .getValue();
            if (nodeAggrInfoContainer != null) {
                for (Entry<String, TransitionCFTAggregateInfo> nodeAggregateEntry : nodeAggrInfoContainer
                        .getNodeAggregateInfoMap().entrySet()) {
                    if (StringUtils.equals(aggrUuid, nodeAggregateEntry.getKey())) {
                        TransitionCFTAggregateInfo aggregateInfo = nodeAggregateEntry
                                .getValue();
                        aggregateInfo.setAggrNameCMode(aggrNameCMode);
                        aggrFound = true;
                        break;
                    }
                }
                if (aggrFound) {
                    // exit the loop
                    break;
                }
            }
        }
        if (aggrFound) {
            writeData(projectName, container);
        }
    }

    /**
     * Clear aggregate info.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void clearAggregateInfo(String projectName, String hostName7Mode)
            throws TransitionSessionException {
        // Unlike add7ModeAggregateInfo, the file is rewritten even when the controller is unknown,
        // so the call works as a plain save in that case.
        AggregateInfoContainer container = readData(projectName);
        NodeAggregateInfoContainer nodeAggregateInfoContainer = container
                .getNodeAggregateInfoContainerMap().get(hostName7Mode);
        if (nodeAggregateInfoContainer != null) {
            // Only the aggregates are removed; the controller entry stays, so later calls to
            // add7ModeAggregateInfo for this controller still succeed.
            nodeAggregateInfoContainer.getNodeAggregateInfoMap().clear();
        }
        writeData(projectName, container);
    }

    /**
     * Gets the aggregate map of all controllers.
     * 
     * @param projectName
     *        the project name
     * @return the aggregate info map
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static Map<String, TransitionCFTAggregateInfo> getAggregateInfoMap(
            String projectName) throws TransitionSessionException {
        AggregateInfoContainer aggregateContainer = readData(projectName);
        // Returns a new map flattened across all controllers and keyed by UUID. If a UUID appears
        // under two controllers, the controller iterated last wins.
        Map<String, TransitionCFTAggregateInfo> aggregateInfoMap = new HashMap<String, TransitionCFTAggregateInfo>();
        // readData returns null when handleException does not throw, so a missing or unreadable
        // file gives an empty map here instead of an exception.
        if (aggregateContainer == null
                || aggregateContainer.getNodeAggregateInfoContainerMap() == null) {
            return aggregateInfoMap;
        }

        for (Entry<String, NodeAggregateInfoContainer> nodeAggregateEntry : aggregateContainer
                .getNodeAggregateInfoContainerMap().entrySet()) {
            NodeAggregateInfoContainer nodeAggregateContainer = nodeAggregateEntry
                    .getValue();
            if ((nodeAggregateContainer != null)
                    && (MapUtils.isNotEmpty(nodeAggregateContainer
                            .getNodeAggregateInfoMap()))) {
                // The map is new, but the TransitionCFTAggregateInfo values are the same objects
                // that were read from the file. Changing them does not persist anything unless the
                // container is written back.
                aggregateInfoMap.putAll(nodeAggregateContainer
                        .getNodeAggregateInfoMap());
            }

        }
        return aggregateInfoMap;
    }

    /**
     * Gets the node aggregate info container map.
     * 
     * @param projectName
     *        the project name
     * @return the aggregate controller info map
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static Map<String, NodeAggregateInfoContainer> getNodeAggregateInfoContainerMap(
            String projectName) throws TransitionSessionException {
        AggregateInfoContainer aggregateContainer = readData(projectName);

        // There is no null check here, unlike the getters above, so a failed read that returns
        // null surfaces as a NullPointerException.
        return aggregateContainer.getNodeAggregateInfoContainerMap();
    }

    /**
     * Gets the aggregate info map.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @return the aggregate info map
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static Map<String, TransitionCFTAggregateInfo> getAggregateInfoMap(
            String projectName, String hostName7Mode)
            throws TransitionSessionException {
        AggregateInfoContainer aggregateContainer = readData(projectName);
        Map<String, TransitionCFTAggregateInfo> aggregateInfoMap = new HashMap<String, TransitionCFTAggregateInfo>();
        if (aggregateContainer == null
                || aggregateContainer.getNodeAggregateInfoContainerMap() == null) {
            // return empty map. There is nothing to be done
            return aggregateInfoMap;
        }
        // Scans every entry instead of calling get, but the result is the same: only the entry
        // whose key equals hostName7Mode is copied. StringUtils.equals also matches a null key to
        // a null host name.
        for (Entry<String, NodeAggregateInfoContainer> nodeAggregateEntry : aggregateContainer
                .getNodeAggregateInfoContainerMap().entrySet()) {
            NodeAggregateInfoContainer nodeAggregateContainer = nodeAggregateEntry
                    .getValue();
            String controllerHostName = nodeAggregateEntry.getKey();
            if (StringUtils.equals(controllerHostName, hostName7Mode)) {
                if ((nodeAggregateContainer != null)
                        && (MapUtils.isNotEmpty(nodeAggregateContainer
                                .getNodeAggregateInfoMap()))) {
                    aggregateInfoMap.putAll(nodeAggregateContainer
                            .getNodeAggregateInfoMap());
                }
            }
        }
        return aggregateInfoMap;
    }

    /**
     * Ignore aggregate transition. This api instructs the Transition tool to
     * ignore this aggregate for transition. The aggregate may still be
     * transitioned if it is hosting a local root volume.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @param aggrName7Mode
     *        the 7-Mode aggregate name
     * @param ignoreValue
     *        the ignore value
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void ignoreAggregateTransition(final String projectName,
            final String hostName7Mode, final String aggrName7Mode,
            final boolean ignoreValue) throws TransitionSessionException {
        AggregateInfoContainer container = readData(projectName);
        // Controller and aggregate are looked up by 7-Mode name here, not by UUID as in the
        // setters above.
        container.ignoreAggregateTransition(hostName7Mode, aggrName7Mode,
                ignoreValue);
        writeData(projectName, container);
    }

    /**
     * Acknowledge degraded aggregate transition.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @param aggrName7Mode
     *        the aggr name7 mode
     * @param acknowledgeValue
     *        the acknowledge value
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void acknowledgeDegradedAggregateTransition(
            final String projectName, final String hostName7Mode,
            final String aggrName7Mode, final boolean acknowledgeValue)
            throws TransitionSessionException {
        AggregateInfoContainer container = readData(projectName);
        container.acknowledgeDegradedAggregateTransition(hostName7Mode,
                aggrName7Mode, acknowledgeValue);
        writeData(projectName, container);
    }

    /**
     * Ignore aggregate commit. This api instructs the Transition tool to ignore
     * the specified aggregate in the commit phase even if the aggregate is
     * marked for transition.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode
     *        the controller name
     * @param aggrName7Mode
     *        the aggr name7 mode
     * @param ignoreValue
     *        the ignore value
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void ignoreAggregateCommit(String projectName,
            String hostName7Mode, String aggrName7Mode, boolean ignoreValue)
            throws TransitionSessionException {
        // The commit-phase flag is set separately from the transition-ignore flag set by
        // ignoreAggregateTransition.
        AggregateInfoContainer container = readData(projectName);
        container.ignoreAggregateCommit(hostName7Mode, aggrName7Mode,
                ignoreValue);
        writeData(projectName, container);
    }

    /**
     * Read aggregate transtition data.
     * 
     * @param projectName
     *        the project name
     * @return the aggregate container
     * @throws TransitionSessionException
     *         the transition session exception
     */
    private static AggregateInfoContainer readData(String projectName)
            throws TransitionSessionException {
        // synchronizing to prevent multiple threads on same instance from
        // modifying a single file
        synchronized (MAPPER) {
            // Stays null if the read fails and handleException returns instead of throwing. The
            // mutators dereference the result directly and would then fail with a
            // NullPointerException.
            AggregateInfoContainer container = null;
            try {
                // The path is resolved again on every call, so each operation sees the current
                // file contents; nothing is cached between calls.
                container = MAPPER.readValue(CftProjectPathUtils.getTransitionProjectAggrMappingFile(projectName),
                        AggregateInfoContainer.class);

            } catch (Exception e) {
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
            return container;
        }
    }

    /**
     * Write aggregate data
     * 
     * @param projectName
     *        the project name
     * @param container
     *        the aggregate container
     * @return true, if successful
     * @throws TransitionSessionException
     *         the transition session exception
     */
    private static boolean writeData(String projectName, AggregateInfoContainer container)
            throws TransitionSessionException {
        // synchronizing to prevent multiple threads on same instance from
        // modifying a single file
        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(CftProjectPathUtils.getTransitionProjectAggrMappingFile(projectName),
                        container);
            } catch (Exception e) {
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Always returns true, even when the write failed and handleException did not throw.
        // Callers never use the result.
        return true;
    }

    /**
     * Initialize aggregate info conatiner.
     * 
     * @param projectName
     *        the project name
     * @param hostName7Mode1
     *        the controller name1
     * @param hostName7Mode2
     *        the controller name2
     * @throws TransitionSessionException
     *         the transition session exception
     */
    public static synchronized void initializeAggregateInfoConatiner(String projectName,
            String hostName7Mode1, String hostName7Mode2)
            throws TransitionSessionException {

        // This replaces any existing aggregate file entirely, with two empty controller entries.
        // If both host names are equal, only one entry results, because the second put overwrites
        // the first.
        AggregateInfoContainer container = new AggregateInfoContainer();
        container.getNodeAggregateInfoContainerMap().put(hostName7Mode1,
                new NodeAggregateInfoContainer());
        container.getNodeAggregateInfoContainerMap().put(hostName7Mode2,
                new NodeAggregateInfoContainer());
        writeData(projectName, container);
    }

    /**
     * Gets the list of aggregates marked for ignore for a particular controller
     * in the project
     * 
     * @return the ignored aggregates for controller
     */
    public static List<String> getIgnoredAggregatesForController(Map<String, TransitionCFTAggregateInfo> aggrInfoMapForController) {
        // A read-only filter over a map the caller supplies; it does no file access. A null map
        // throws a NullPointerException.
        List<String> ignoredAggregates = new ArrayList<String>();
        for (TransitionCFTAggregateInfo aggrInfo : aggrInfoMapForController.values()) {
            if (aggrInfo.isIgnoredForTransition()) {
                ignoredAggregates.add(aggrInfo.getAggrName7Mode());
            }
        }
        return ignoredAggregates;
    }

}
