/*
 * Builds per-channel views of a node's storage shelves and rebuilds the cabling order of each
 * shelf stack. Shelf responses keyed by shelf-uid are regrouped by channel. Each channel is
 * classified as FC, SAS or unknown from its first shelf's connection type.
 * getStackTypeToChannelToOrderedShelfStacksMap then makes one DiskShelfStack per channel: FC
 * shelves are listed as reported, and SAS shelves are found by following cable serial numbers from
 * the adapter's QSFP cable through each shelf's other port on the same module. The helpers hold no
 * state between calls, but some results hold input sets and inner maps by reference rather than
 * copies.
 */
package com.soltevo.transition.operations.cft.verify.utils;

import com.soltevo.ontap.api.ses.ConnectorInfo;
import com.soltevo.ontap.api.ses.SasConnectorInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironShelfInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only. Callers pass in every map they need and get back newly built maps or a
 * filled DiskShelfStack.
 */
public final class VerifyCablingUtils {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(VerifyCablingUtils.class);

    private VerifyCablingUtils() {
        // Class with constant and utility methods only. so, private constructor added
    }

    /**
     * value is the lowercase text that getChannelToStackTypeMap compares, ignoring case, with a
     * shelf's connection type. UNKNOWN is used for any other text.
     */
    public enum StackType {
        SAS("sas", 10), FC("fc", 6), UNKNOWN("unknown", 0);

        private String value;
        private int maxShelvesInStack;

        StackType(String value, int maxShelvesInStack) {
            this.value = value;
            this.maxShelvesInStack = maxShelvesInStack;
        }

        public String getValue() {
            return value;
        }

        public int getMaxShelvesInStack() {
            return maxShelvesInStack;
        }
    }

    /**
     * Derives the relationship between shelf-id, shelf-uid and
     * channel-name from the ontap shelf responses.
     *
     * @param mapShelfUidToShelfInfoList
     *            Individual pairs of shelf-uid and corresponding ontap shelf
     *            responses
     * @param nodeName
     *            the node name
     * @return Shelf-id and shelf uids against each channel as unique set
     */
    public static Map<String, Map<String, Set<String>>> getChannelToShelfIdToShelfUidMap(Map<String, List<ShelfInfo>> mapShelfUidToShelfInfoList, String nodeName) {
        // Result shape: channel -> shelf-id text -> set of shelf-uids. For example, uid U1
        // reported on channels 0a and 0b as shelf 1 gives {0a:{1:{U1}}, 0b:{1:{U1}}}. If a second
        // uid U2 is also reported as shelf 1 on 0a, the set becomes {U1, U2}, so a duplicated
        // shelf id shows up as more than one uid.
        Map<String, Map<String, Set<String>>> channelToShelfIdToUidSetMap = new HashMap<String, Map<String, Set<String>>>();
        String channel;
        String shelfId;
        if (MapUtils.isNotEmpty(mapShelfUidToShelfInfoList)) {
            for (Map.Entry<String, List<ShelfInfo>> shelfEntry : mapShelfUidToShelfInfoList.entrySet()) {
                String shelfUid = shelfEntry.getKey();
                List<ShelfInfo> shelfInfoList = shelfEntry.getValue();
                // A uid with a null or empty response list adds nothing, so it is absent from the
                // result rather than mapped to an empty set.
                if (CollectionUtils.isNotEmpty(shelfInfoList)) {
                    for (ShelfInfo shelfInfo : shelfInfoList) {
                        channel = shelfInfo.getChannelName();
                        // Shelf ids are stored as strings here, unlike the Integer keys used by
                        // the SAS stack helpers below.
                        shelfId = shelfInfo.getShelfId().toString();
                        if (!channelToShelfIdToUidSetMap.containsKey(channel)) {
                            channelToShelfIdToUidSetMap.put(channel, new HashMap<String, Set<String>>());
                        }
                        if (!channelToShelfIdToUidSetMap.get(channel).containsKey(shelfId)) {
                            channelToShelfIdToUidSetMap.get(channel).put(shelfId, new HashSet<String>());
                        }
                        // The set removes repeats, so the same uid reported twice for one channel
                        // and shelf id is counted once.
                        channelToShelfIdToUidSetMap.get(channel).get(shelfId).add(shelfUid);
                    }
                }
            }
        }
        return channelToShelfIdToUidSetMap;
    }

    /**
     * Flattens the per-uid responses into one list per channel. Each list keeps the order in which
     * the input map and its lists are iterated, so it is not sorted by shelf id. An empty or null
     * input returns an empty map.
     */
    public static Map<String, List<ShelfInfo>> getChannelToShelfStackMap(String nodeName, Map<String, List<ShelfInfo>> shelfUidToShelfInfoList) {

        Map<String, List<ShelfInfo>> mapChannelToShelfStack =
                new HashMap<String, List<ShelfInfo>>();
        String channel;
        if (MapUtils.isNotEmpty(shelfUidToShelfInfoList)) {
            for (List<ShelfInfo> infoListForEachShelf : shelfUidToShelfInfoList
                    .values()) {
                for (ShelfInfo eachShelfInfo : infoListForEachShelf) {
                    channel = eachShelfInfo.getChannelName();
                    if (!mapChannelToShelfStack.containsKey(channel)) {
                        mapChannelToShelfStack.put(channel,
                                new ArrayList<ShelfInfo>());
                    }
                    mapChannelToShelfStack.get(channel).add(eachShelfInfo);
                }
            }
        }
        return mapChannelToShelfStack;
    }

    /**
     * Constructs SAS and FC DS stacks against each channel.
     *
     * @param nodeName
     *            NetApp ontap node name
     * @param mapchannelToStackType
     *            mapping of channels to filer specific stack types
     * @param mapChannelToShelfInfoList
     *            mapping of channels to shelves
     * @param mapChannelToAdapterDetailInfo
     *            mapping of channels to adapter object struct
     * @param mapChannelToShelfEnvironChannelInfo
     *            mapping of channels to shelf environment data structure
     * @return Stack type to channel to list of DS stacks mapping
     */
    public static Map<StackType, Map<String, DiskShelfStack>> getStackTypeToChannelToOrderedShelfStacksMap(String nodeName, Map<String,
                StackType> mapchannelToStackType, Map<String, List<ShelfInfo>> mapChannelToShelfInfoList,
            Map<String, AdapterDetailInfo> mapChannelToAdapterDetailInfo, Map<String, ShelfEnvironChannelInfo>
                mapChannelToShelfEnvironChannelInfo) {
        // The SAS and FC results are collected separately and put into the outer map only at the
        // end, and only when they are non-empty.
        Map<String, DiskShelfStack> channelToOrderedShelfStackSAS = new HashMap<String, DiskShelfStack>();
        Map<String, DiskShelfStack> channelToOrderedShelfStackFC = new HashMap<String, DiskShelfStack>();
        DiskShelfStack diskShelfStack;
        Map<StackType, Map<String, DiskShelfStack>> stackTypeToChannelToOrderedShelfStacksMap =
                new HashMap<StackType, Map<String, DiskShelfStack>>();
        if (MapUtils.isNotEmpty(mapChannelToShelfInfoList)) {
            for (Map.Entry<String, List<ShelfInfo>> entry : mapChannelToShelfInfoList.entrySet()) {
                String channelName = entry.getKey();
                List<ShelfInfo> shelfInfos = entry.getValue();
                AdapterDetailInfo adapterDetailInfoOfChannel = mapChannelToAdapterDetailInfo.get(channelName);
                // A missing adapter is only logged. The SAS path below still runs, and
                // createDiskShelfStackForSAS then returns a stack with just the controller head
                // and no shelves.
                if (adapterDetailInfoOfChannel == null) {
                    LOGGER.error("Adapter information is null for adapter : '" + channelName + "', node: '" + nodeName + "'.");
                }
                //Check for stack type of this channel
                if (isFcStack(mapchannelToStackType, channelName)) {
                    diskShelfStack = createDiskShelfStackForFC(channelName, shelfInfos);
                    if (!stackTypeToChannelToOrderedShelfStacksMap.containsKey(StackType.FC)) {
                        stackTypeToChannelToOrderedShelfStacksMap.put(StackType.FC, new HashMap<String, DiskShelfStack>());
                    }
                    channelToOrderedShelfStackFC.put(channelName, diskShelfStack);
                    continue;
                }
                // Holds the environment record for each distinct shelf id on this channel. Only
                // the first ShelfInfo for a given id triggers a lookup.
                Map<Integer, ShelfEnvironShelfInfo> shelfIdToShelfEnvironShelfInfo = new HashMap<Integer, ShelfEnvironShelfInfo>();
                for (ShelfInfo shelfInfo : shelfInfos) {
                    if (!shelfIdToShelfEnvironShelfInfo.containsKey(shelfInfo.getShelfId())) {
                        ShelfEnvironShelfInfo environChannelInfo = getShelfEnvironChannelInfo(
                                shelfInfo.getShelfId(), channelName, mapChannelToShelfEnvironChannelInfo);
                        if (environChannelInfo == null) {
                            LOGGER.error("Shelf environment channel information is null for channel : '" + channelName
                                    + "', shelf-id : '" + shelfInfo.getShelfId() + "', node: '" + nodeName + "'.");
                            // A shelf without environment data is left out of the map. It
                            // therefore cannot appear in the SAS walk, and it also lowers the
                            // walk's shelf-count limit by one.
                            continue;
                        }
                        shelfIdToShelfEnvironShelfInfo.put(shelfInfo.getShelfId(), environChannelInfo);
                    }
                }
                // Every shelf kept in the map gets an entry here, even one with no usable
                // connectors, so each counts toward the walk's size limit.
                Map<Integer, Map<String, SasConnectorInfo>> shelfIdToCableSerialNoToSasConnectorInfo =
                        getConnectorInfoForEachShelf(shelfIdToShelfEnvironShelfInfo);
                Map<Integer, String> mapShelfIdToShelfType = new HashMap<Integer, String>();
                for (ShelfInfo shelfInfo : shelfInfos) {
                    // If one shelf id appears more than once, the first reported shelf type is the
                    // one kept.
                    if (!mapShelfIdToShelfType.containsKey(shelfInfo.getShelfId())) {
                        mapShelfIdToShelfType.put(shelfInfo.getShelfId(), shelfInfo.getShelfType());
                    }
                }
                //create SAS disk shelf stack
                diskShelfStack = createDiskShelfStackForSAS(channelName, adapterDetailInfoOfChannel, shelfIdToCableSerialNoToSasConnectorInfo,
                        mapShelfIdToShelfType);
                channelToOrderedShelfStackSAS.put(channelName, diskShelfStack);
            }
            // With an empty or null input, neither branch fills a map and the method returns an
            // empty map.
            if (MapUtils.isNotEmpty(channelToOrderedShelfStackFC)) {
                stackTypeToChannelToOrderedShelfStacksMap.put(StackType.FC, channelToOrderedShelfStackFC);
            }
            if (MapUtils.isNotEmpty(channelToOrderedShelfStackSAS)) {
                stackTypeToChannelToOrderedShelfStacksMap.put(StackType.SAS, channelToOrderedShelfStackSAS);
            }
        }
        return stackTypeToChannelToOrderedShelfStacksMap;

    }

    /**
     * FC stacks carry no cable data. The head gets empty serial and technology strings, and the
     * shelves are added in list order without any cable walk.
     */
    private static DiskShelfStack createDiskShelfStackForFC(String channelName, List<ShelfInfo> shelfInfos) {
        DiskShelfStack dsStack = DiskShelfStack.getEmptyDSStack();
        dsStack.getControllerHead().setChannelName(channelName);
        dsStack.getControllerHead().setAttachedSerialNumber("");
        dsStack.getControllerHead().setCableTechnology("");

        if (CollectionUtils.isNotEmpty(shelfInfos)) {
            for (ShelfInfo shelfInfo : shelfInfos) {
                // The four trailing empty strings fill the cable-related DiskShelf fields, which
                // FC has no data for.
                dsStack.getDiskShelvesLL().add(DiskShelf.getDiskShelf(shelfInfo.getShelfId(), shelfInfo.getModule(), shelfInfo.getShelfType(), "", "", "", ""));
            }
        }
        LOGGER.debug("Verify-Cabling: FC Loop: " + dsStack);
        return dsStack;
    }

    /**
     * Returns the environment record for the first shelf on the channel whose id equals shelfId.
     * It returns null when the channel has no record, the channel's shelf list is empty, no id
     * matches, or shelfId is null.
     */
    public static ShelfEnvironShelfInfo getShelfEnvironChannelInfo(Integer shelfId, String channelName,
            Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo) {
        ShelfEnvironShelfInfo shelfEnvironInfo = null;
        ShelfEnvironChannelInfo shelfEnvironChannelInfo = mapChannelToShelfEnvironChannelInfo.get(channelName);
        if (shelfEnvironChannelInfo != null) {
            if (shelfEnvironChannelInfo != null && CollectionUtils.isNotEmpty(shelfEnvironChannelInfo.getShelfEnvironShelfList())) {
                for (ShelfEnvironShelfInfo environInfo : shelfEnvironChannelInfo.getShelfEnvironShelfList()) {
                    if ((shelfId != null && shelfId.equals(environInfo.getShelfId()))) {
                        shelfEnvironInfo = environInfo;
                        break;
                    }
                }
            }
        }
        return shelfEnvironInfo;
    }

    /**
     * Classifies a channel by the connection type of its first shelf only, ignoring case. Any
     * other text maps to UNKNOWN. Channels with a null or empty list get no entry, so isFcStack
     * and isSasStack both return false for them.
     */
    public static Map<String, StackType> getChannelToStackTypeMap(Map<String, List<StorageShelfInfo>> channelToStorageShelfInfoMap) {
        Map<String, StackType> channelToShelfType = new HashMap<String, StackType>();
        for (Map.Entry<String, List<StorageShelfInfo>> stackEntry : channelToStorageShelfInfoMap.entrySet()) {
            String channel = stackEntry.getKey();
            List<StorageShelfInfo> storageShelfInfoList = stackEntry.getValue();
            if (CollectionUtils.isNotEmpty(storageShelfInfoList)) {
                StorageShelfInfo storageShelfInfo = storageShelfInfoList.get(0);
                String connectionType = storageShelfInfo.getConnectionType();
                if (StringUtils.equalsIgnoreCase(connectionType, StackType.FC.getValue())) {
                    channelToShelfType.put(channel, StackType.FC);
                } else if (StringUtils.equalsIgnoreCase(connectionType, StackType.SAS.getValue())) {
                    channelToShelfType.put(channel, StackType.SAS);
                } else {
                    channelToShelfType.put(channel, StackType.UNKNOWN);
                }
            }
        }
        return channelToShelfType;
    }

    /**
     * Get SASConnectorInfo from {@link ShelfEnvironShelfInfo} for every shelf.
     * @param shelfIdToShelfEnvironShelfInfo
     */
    public static Map<Integer, Map<String, SasConnectorInfo>> getConnectorInfoForEachShelf(Map<Integer, ShelfEnvironShelfInfo>
        shelfIdToShelfEnvironShelfInfo) {
        // Result shape: shelf id -> cable serial -> connector. The discovery walk searches this
        // map for the cable serial number it is following.
        Map<Integer, Map<String, SasConnectorInfo>> shelfIdToCableSerialNoToSasConnectorInfo = new HashMap<Integer, Map<String, SasConnectorInfo>>();
        if (MapUtils.isNotEmpty(shelfIdToShelfEnvironShelfInfo)) {
            for (Map.Entry<Integer, ShelfEnvironShelfInfo> eachShelfEntry : shelfIdToShelfEnvironShelfInfo.entrySet()) {
                Integer shelfId = eachShelfEntry.getKey();
                ShelfEnvironShelfInfo shelfEnvironShelfInfo = eachShelfEntry.getValue();
                // The empty inner map is added before any checks, so even a null environment
                // record leaves an entry for that shelf.
                shelfIdToCableSerialNoToSasConnectorInfo.put(shelfId, new HashMap<String, SasConnectorInfo>());
                if (shelfEnvironShelfInfo != null) {
                    List<ConnectorInfo> connectorInfoList = shelfEnvironShelfInfo.getConnectorInformation();
                    if (CollectionUtils.isNotEmpty(connectorInfoList)) {
                        for (ConnectorInfo connectorInfo : connectorInfoList) {
                            if (CollectionUtils.isNotEmpty(connectorInfo.getSasConnectorList())) {
                                for (SasConnectorInfo sasConnectorInfo : connectorInfo.getSasConnectorList()) {
                                    // Ports with a blank cable serial are skipped because they
                                    // cannot be matched to any cable. If two connectors on one
                                    // shelf report the same serial, the one read last replaces the
                                    // earlier one.
                                    if (StringUtils.isNotBlank(sasConnectorInfo.getCableSerialNo())) {
                                        shelfIdToCableSerialNoToSasConnectorInfo.get(shelfId).put(sasConnectorInfo.getCableSerialNo(),
                                                sasConnectorInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return shelfIdToCableSerialNoToSasConnectorInfo;
    }

    /**
     * @param channelName
     * @param adapterInfo
     * @param shelfIdToCableSerialNoToSasConnectorInfo
     * @return DS Stack
     */
    public static DiskShelfStack createDiskShelfStackForSAS(String channelName, AdapterDetailInfo adapterInfo,
            Map<Integer, Map<String, SasConnectorInfo>> shelfIdToCableSerialNoToSasConnectorInfo, Map<Integer, String> mapShelfIdToShelfType) {
        // The controller head always gets the channel name. Its cable fields and the shelf chain
        // are filled only when the adapter reports SAS QSFP cable data.
        DiskShelfStack dsStack = DiskShelfStack.getEmptyDSStack();
        dsStack.getControllerHead().setChannelName(channelName);
        if (adapterInfo != null && adapterInfo.getAdapterSas() != null && adapterInfo.getAdapterSas().getSasQsfpCable() != null) {
            String cableSerialNoOfControllerHead = adapterInfo.getAdapterSas().getSasQsfpCable().getCableSerialNumber();
            String cableTechnologyOfControllerHead = adapterInfo.getAdapterSas().getSasQsfpCable().getCableTechnology();
            dsStack.getControllerHead().setAttachedSerialNumber(cableSerialNoOfControllerHead);
            dsStack.getControllerHead().setCableTechnology(cableTechnologyOfControllerHead);
            // -1 is passed as the previous shelf id because the controller head is not a shelf.
            // This lets any shelf holding the head's cable serial match on the first step.
            discoverAndAddAdjacentDiskShelf(cableSerialNoOfControllerHead, -1, shelfIdToCableSerialNoToSasConnectorInfo, mapShelfIdToShelfType,
                    dsStack, channelName);
        }
        LOGGER.debug("Verify-Cabling: SAS Stack: " + dsStack);
        return dsStack;
    }

    /**
     * Follows the cable with the given serial number to the next shelf, appends that shelf to the stack
     * and continues recursively through the other port of the same module.
     */
    public static void discoverAndAddAdjacentDiskShelf(String cableSerialNoOfPreviousShelf, Integer previousShelfId,
            Map<Integer, Map<String, SasConnectorInfo>> shelfIdToCableSerialNoToConnectorInfo, Map<Integer, String> mapShelfIdToShelfType,
            DiskShelfStack dsStack, String channelName) {
        // This ends the recursion. The walk stops when a port has no cable serial, when the
        // last shelf has no other port on the module it was reached through, or when the stack
        // already holds as many shelves as there are shelf ids.
        if (StringUtils.isEmpty(cableSerialNoOfPreviousShelf)
                || dsStack.getDiskShelvesLL().size() >= shelfIdToCableSerialNoToConnectorInfo.size()) {
            return;
        }
        // Looks for the shelf whose connectors include the cable just followed, excluding the
        // shelf the walk arrived from. That shelf's own map also holds this serial, on its
        // outgoing port.
        for (Map.Entry<Integer, Map<String, SasConnectorInfo>> entry : shelfIdToCableSerialNoToConnectorInfo.entrySet()) {
            Integer shelfId = entry.getKey();
            Map<String, SasConnectorInfo> serialNoToConnectorInfoOfShelf = entry.getValue();

            // Example: the head cable serial is C1. Shelf 1 has C1 on module A port 1 and C2 on
            // module A port 2, and shelf 2 has C2 on module A port 1. C1 matches shelf 1, which is
            // added, and its other module A port yields C2. The recursive call with C2 skips shelf
            // 1 because it is the previous shelf, matches shelf 2 and adds it. Shelf 2 has no
            // other port, so the walk ends with [1, 2].
            if (serialNoToConnectorInfoOfShelf.containsKey(cableSerialNoOfPreviousShelf) && shelfId != previousShelfId) {
                SasConnectorInfo attachedShelfInfo = serialNoToConnectorInfoOfShelf.get(cableSerialNoOfPreviousShelf);
                // The recorded DiskShelf describes the port where the incoming cable lands: its
                // module, designator, the serial at the far end, and the cable's serial and
                // technology.
                DiskShelf matchedDiskShelf = DiskShelf.getDiskShelf(shelfId, attachedShelfInfo.getShelfModule(), mapShelfIdToShelfType.get(shelfId),
                        attachedShelfInfo.getAttachedSerialNo(), attachedShelfInfo.getCableSerialNo(), attachedShelfInfo.getCableTechnology(),
                        attachedShelfInfo.getConnectorDesignator());
                dsStack.getDiskShelvesLL().add(matchedDiskShelf);
                // Leaves the shelf through the other port of the module the cable arrived on.
                // Ports on the shelf's other module are never followed, so the walk traces one
                // module's path.
                SasConnectorInfo connInfoAdjPort = getConnInfoOfAdjacentPortOfSameModule(attachedShelfInfo.getShelfModule(),
                        attachedShelfInfo.getConnectorDesignator(), serialNoToConnectorInfoOfShelf);
                String cableSerialNoAdjPort = null;
                if (connInfoAdjPort != null) {
                    // The outgoing port is stored on the shelf as adjacent-port info, and its
                    // cable serial becomes the next cable to follow.
                    matchedDiskShelf.setAdjacentPortInfo(DiskShelf.getDiskShelf(shelfId, connInfoAdjPort.getShelfModule(),
                            mapShelfIdToShelfType.get(shelfId), connInfoAdjPort.getAttachedSerialNo(), connInfoAdjPort.getCableSerialNo(),
                            connInfoAdjPort.getCableTechnology(), connInfoAdjPort.getConnectorDesignator()));
                    cableSerialNoAdjPort = connInfoAdjPort.getCableSerialNo();
                    discoverAndAddAdjacentDiskShelf(cableSerialNoAdjPort, shelfId, shelfIdToCableSerialNoToConnectorInfo, mapShelfIdToShelfType,
                            dsStack, channelName);
                }

                // Only the first matching shelf is used for each cable, and the loop stops after
                // any recursion returns.
                break;
            }

        }

    }

    /**
     * Returns the first connector on the given module whose designator differs from the current
     * one, or null when there is none. If a module has more than two cabled ports, which one is
     * returned depends on how the map's values are iterated.
     */
    public static SasConnectorInfo getConnInfoOfAdjacentPortOfSameModule(String shelfModule, String currentConnectorDesignator,
            Map<String, SasConnectorInfo> serialNoToConnectorInfoOfShelf) {
        SasConnectorInfo connInfoOfOtherPort = null;
        for (SasConnectorInfo sasConnectorInfo : serialNoToConnectorInfoOfShelf.values()) {
            if (StringUtils.equals(shelfModule, sasConnectorInfo.getShelfModule())
                    && !StringUtils.equals(currentConnectorDesignator, sasConnectorInfo.getConnectorDesignator())) {
                connInfoOfOtherPort = sasConnectorInfo;
                break;
            }
        }
        return connInfoOfOtherPort;
    }

    /**
     * Merges mergingMap into mergerMap in place. For a key both maps share, the UIDs are added to
     * mergerMap's existing set. For a new key, the set object from mergingMap is stored as is, so
     * later merges into mergerMap add to that same set. A null or empty mergingMap leaves
     * mergerMap unchanged.
     */
    public static void mergeMaps(Map<String, Set<String>> mergerMap, Map<String, Set<String>> mergingMap) {
        if (MapUtils.isNotEmpty(mergingMap)) {
            for (Map.Entry<String, Set<String>> mergingEntry : mergingMap.entrySet()) {
                String key = mergingEntry.getKey();
                Set<String> value = mergingEntry.getValue();
                if (mergerMap.containsKey(key)) {
                    mergerMap.get(key).addAll(value);
                } else {
                    mergerMap.put(key, value);
                }
            }

        }
    }

    /**
     * Keeps the channel grouping and passes each FC channel's inner map through by reference,
     * without copying it. Channels typed SAS or UNKNOWN, or missing from the type map, are
     * dropped.
     */
    public static Map<String, Map<String, Set<String>>> getOnlyFCShelves(Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet,
            Map<String, StackType> channelToStackTypeMap) {
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSetForFC = new HashMap<String, Map<String, Set<String>>>();
        for (Map.Entry<String, Map<String, Set<String>>> entry : mapChannelToShelfIdToShelfUidSet.entrySet()) {
            String channel = entry.getKey();
            if (StackType.FC.equals(channelToStackTypeMap.get(channel))) {
                mapChannelToShelfIdToShelfUidSetForFC.put(channel, entry.getValue());
            }
        }
        return mapChannelToShelfIdToShelfUidSetForFC;
    }

    /**
     * Unlike the FC filter, this drops the channel level. For example, SAS channel 0a {1:{U1}} and
     * SAS channel 0b {1:{U2}} combine into {1:{U1, U2}}, because one shelf id seen on two channels
     * gets a single merged uid set.
     */
    public static Map<String, Set<String>> getOnlySASShelves(Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet,
            Map<String, StackType> channelToStackTypeMap) {
        Map<String, Set<String>> mapShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        for (Map.Entry<String, Map<String, Set<String>>> entry : mapChannelToShelfIdToShelfUidSet.entrySet()) {
            String channel = entry.getKey();
            if (StackType.SAS.equals(channelToStackTypeMap.get(channel))) {
                mergeMaps(mapShelfIdToUidSetSAS, entry.getValue());
            }
        }
        return mapShelfIdToUidSetSAS;
    }

    /**
     * Returns false for UNKNOWN channels and for channels missing from the map, as does isFcStack.
     */
    public static boolean isSasStack(Map<String, StackType> channelToStackTypeMap, String channel) {
        return StackType.SAS.equals(channelToStackTypeMap.get(channel));
    }

    public static boolean isFcStack(Map<String, StackType> channelToStackTypeMap, String channel) {
        return StackType.FC.equals(channelToStackTypeMap.get(channel));
    }

}
