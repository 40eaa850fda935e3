/*
 * Checks, per cluster node, that the disk shelves on each SAS stack and FC loop form an allowed
 * combination, and records the outcome in a result container. The entry method walks every node
 * name in its map and fetches that node's channel-to-stack maps from per-node fields. It passes
 * five shared failure lists down to the SAS and FC checks, which append one affected resource per
 * failing channel, holding an affected object for each shelf of that stack. After all nodes are
 * checked, each non-empty list becomes one failure entry, and a single success entry is added only
 * when all five are empty. The per-node maps must be filled before the entry method runs, because
 * it only reads them.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelf;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelfStack;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Keeps cabling data per node name in the maps below; the compatibility methods read them and
 * return their verdicts through the result container rather than as return values.
 */
public class CftVerifyCablingHandler
		extends
			TransitionCftVerifyCablingAbstractOp {
	/**
	 * The FC failure branches of the entry method write to this field directly, while the SAS and
	 * success branches fetch the container through getResultContainer().
	 */
	private CftVerifyResultContainer resultContainer;
	/**
	 * The node model of each entry decides whether IOM3 shelves are allowed on that node's target
	 * platform.
	 */
	final private Map<String, NodeDetailsInfo> mapNodeNameToNodeInfo = new HashMap<>();
	/**
	 * Nested by node, then channel, then shelf id, ending in the set of shelf UIDs; together with
	 * the stack types it is passed to VerifyCablingUtils to split SAS shelves from FC shelves.
	 */
	final private Map<String, Map<String, Map<String, Set<String>>>> mapNodeNameToChannelToShelfIdToShelfUidSet = new HashMap<>();
	final private Map<String, Map<String, VerifyCablingUtils.StackType>> mapNodeNameToChannelToStackType = new HashMap<>();
	final private Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToFCShelfStack = new HashMap<>();
	/**
	 * Order within each stack matters: the multiple-transition check compares each shelf's type
	 * only with the shelf before it in this list.
	 */
	final private Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToOrderedSASShelfStack = new HashMap<>();

	/**
	 * Pairs each RAID position string with a readable description; lookup goes from the string to
	 * the constant.
	 */
	public enum RaidPosition {
		COPY("copy", "RAID group copy destination disk."),
		DATA("data", "RAID group data disk."),
		DPARITY("dparity", "RAID group diagonal parity disk."),
		ORPHAN("orphan", "Disk is orphan of an aggregate or traditional volume."),
		PARITY("parity", "RAID group parity disk."),
		PENDING("pending", "Disk is pending addition to an aggregate or traditional volume."),
		PRESENT("present", "Disk is present in system. This is the zapiDefault setting.");

		final String position;
		final String definition;

		public String getPosition() {
			return this.position;
		}

		public String getDefinition() {
			return this.definition;
		}

		/**
		 * Linear, case-sensitive scan over the constants; an unknown string returns null, and so
		 * does null input, because every constant has a non-null position.
		 */
		public static RaidPosition getRaidPositionEnum(String position) {
			for (final RaidPosition raidPosition : RaidPosition.values()) {
				if (StringUtils.equals(raidPosition.getPosition(), position)) {
					return raidPosition;
				}
			}
			return null;
		}

		RaidPosition(String position, String definition) {
			this.position = position;
			this.definition = definition;
		}
	}

	/**
	 * Entry point of the shelf check. Because the failure lists are shared by all nodes, each
	 * failure type yields at most one result entry that covers every node and channel at fault.
	 */
	private void verifyShelvesAreComaptible(Map<String, String> nodeNameToControllerNameMap)
			throws JobManagerException, TransitionOperationException {
		final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList = new ArrayList<>();

		// Only the node names are used; the controller names in the map values are not read here.
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap = getChannelToOrderedSASShelfStacksMap(
					nodeName);
			final Map<String, DiskShelfStack> channelToFCShelfStacksMap = getChannelToFCShelfStacksMap(nodeName);
			verifyShelvesAreCompatible(nodeName, channelToOrderedSASShelfStacksMap, channelToFCShelfStacksMap,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList,
					failureSasShelvesAreHavingMultipleTransitionACRList,
					failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList, failureFCShelvesAreNotCompatibleACRList,
					failureFCShelvesAreNotSupportedACRList);
		}

		boolean failureOccured = false;

		// Each list is tested on its own, so one run can add several failure entries, for example
		// both SAS not-supported and FC not-compatible.
		if (CollectionUtils.isNotEmpty(failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_SUPPORTED,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureSasShelvesAreHavingMultipleTransitionACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MULTIPLE_TRANSITION_OF_SPEED,
					failureSasShelvesAreHavingMultipleTransitionACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MIX_OF_IOM12_WITH_OTHER_SPEED_PORTS,
					failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureFCShelvesAreNotCompatibleACRList)) {
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_COMPATIBLE,
					failureFCShelvesAreNotCompatibleACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureFCShelvesAreNotSupportedACRList)) {
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_SUPPORTED,
					failureFCShelvesAreNotSupportedACRList);
			failureOccured = true;
		}

		// Success is recorded only when none of the five checks found anything, so a run adds
		// either failure entries or this single success entry, never both.
		if (failureOccured == false) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_SUCCESS_ALL);
		}
	}

	/**
	 * Runs every check for one node and appends to the caller's lists. A null or empty map skips
	 * that protocol, because MapUtils.isNotEmpty treats null as empty.
	 */
	private void verifyShelvesAreCompatible(final String nodeName,
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap,
			final Map<String, DiskShelfStack> channelToFCShelfStacksMap,
			final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList,
			final List<AffectedCommonResource> failureSasShelvesAreMixOfIOM12WithOtherSpeedPortsACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList) {
		// SAS Verification.
		if (MapUtils.isNotEmpty(channelToOrderedSASShelfStacksMap)) {
			verifySasShelvesAreSupportedOnTargetNodePlatform(nodeName, channelToOrderedSASShelfStacksMap,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList);

			// means all shelves are supported.
			if (CollectionUtils.isEmpty(failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList)) {
				for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToOrderedSASShelfStacksMap
						.entrySet()) {
					final DiskShelfStack stack = channelToStackEntry.getValue();
					verifyShelvesAreCompatibleSAS(nodeName, stack,
							failureSasShelvesAreHavingMultipleTransitionACRList,
							failureSasShelvesAreMixOfIOM12WithOtherSpeedPortsACRList);
				}
			}
		}

		// FC Verification.
		if (MapUtils.isNotEmpty(channelToFCShelfStacksMap)) {
			for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToFCShelfStacksMap.entrySet()) {
				final DiskShelfStack stack = channelToStackEntry.getValue();
				verifyShelvesAreCompatibleFC(nodeName, stack, failureFCShelvesAreNotCompatibleACRList,
						failureFCShelvesAreNotSupportedACRList);
			}
		}
	}

	private void verifySasShelvesAreSupportedOnTargetNodePlatform(final String nodeName,
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap,
			final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList) {
		// The target platform comes from the node's model in the node details map.
		final String targetNodePlatform = mapNodeNameToNodeInfo.get(nodeName).getNodeModel();
		// Check whether target platform supports IOM3 shelves.
		if (OnTapCftCModePlatformUtil.isIOM3NotSupported(targetNodePlatform)) {
			for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToOrderedSASShelfStacksMap
					.entrySet()) {
				final DiskShelfStack stack = channelToStackEntry.getValue();
				final List<AffectedObject> failureAOSasIOM3ShelfDetails = new ArrayList<>();
				final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
				if (CollectionUtils.isNotEmpty(diskShelfLL)) {
					final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
					while (listIterator.hasNext()) {
						final DiskShelf currentDiskShelf = listIterator.next();
						// Matching ignores case, so "iom3" counts too. A stack of IOM3, IOM6, IOM3
						// gives two affected objects, and only those shelves are reported.
						if (StringUtils.equalsIgnoreCase("IOM3", currentDiskShelf.getShelfType())) {
							failureAOSasIOM3ShelfDetails
									.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
						}
					}
				}
				// Each channel that has at least one IOM3 shelf adds its own consolidated group,
				// keyed by node and SAS channel.
				if (CollectionUtils.isNotEmpty(failureAOSasIOM3ShelfDetails)) {
					final String channelName = stack.getControllerHead().getChannelName();
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList
							.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
									getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
									failureAOSasIOM3ShelfDetails));
				}
			}
		}

	}

	/**
	 * The mix check runs first, and the multiple-transition check runs only when there is no mix,
	 * so a stack is reported under at most one of these two failure types.
	 */
	private void verifyShelvesAreCompatibleSAS(final String nodeName, final DiskShelfStack stack,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList) {
		final List<AffectedObject> failureAOSasMultipleTransition = new ArrayList<>();
		final List<AffectedObject> failureAOSasMixOfIOM12WithOtherSpeedPorts = new ArrayList<>();
		checkMixOfIOM12WithLessSpeedPorts(stack, failureAOSasMixOfIOM12WithOtherSpeedPorts);

		// It won't throw up the issue of multiple transitions when there is a mix of IOM12 &
		// other speed ports.
		if (CollectionUtils.isEmpty(failureAOSasMixOfIOM12WithOtherSpeedPorts)) {
			checkMultipleTransitionOfSASPortSpeed(stack, failureAOSasMultipleTransition);
		}

		// Filling list of affected resources for result container
		final String channelName = stack.getControllerHead().getChannelName();
		if (CollectionUtils.isNotEmpty(failureAOSasMultipleTransition)) {
			failureSasShelvesAreHavingMultipleTransitionACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
							failureAOSasMultipleTransition));
		}

		if (CollectionUtils.isNotEmpty(failureAOSasMixOfIOM12WithOtherSpeedPorts)) {
			failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList.addAll(
					AffectedResourceUtils.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
							failureAOSasMixOfIOM12WithOtherSpeedPorts));
		}

	}

	/**
	 * Flags a stack that holds at least one IOM12 shelf and at least one shelf of any other type.
	 * For IOM6, IOM12, both shelves are reported, not just the odd one out; a stack of only IOM12,
	 * or an empty stack, adds nothing.
	 */
	private void checkMixOfIOM12WithLessSpeedPorts(final DiskShelfStack stack,
			final List<AffectedObject> failureAOSasMixOfIOM12WithOtherSpeedPorts) {
		final List<AffectedObject> genericAOList = new ArrayList<>();
		boolean iom12Found = false;
		boolean otherSpeedPortFound = false;
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
		if (CollectionUtils.isNotEmpty(diskShelfLL)) {
			final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
			while (listIterator.hasNext()) {
				final DiskShelf currentDiskShelf = listIterator.next();
				genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
				// Case is ignored here, and any type other than IOM12 counts as another speed,
				// including a null type.
				if (StringUtils.equalsIgnoreCase("IOM12", currentDiskShelf.getShelfType())) {
					iom12Found = true;
				} else {
					otherSpeedPortFound = true;
				}
			}
		}
		if (iom12Found && otherSpeedPortFound) {
			failureAOSasMixOfIOM12WithOtherSpeedPorts.addAll(genericAOList);
		}

	}

	/**
	 * Counts how often the shelf type changes between neighbouring shelves in stack order, and
	 * fails the stack when it changes more than once. For IOM3, IOM3, IOM6, IOM3 the changes come
	 * at the third and fourth shelves, giving a count of 2, so all four shelves are reported;
	 * IOM3, IOM6, IOM6 gives 1 and passes.
	 */
	private void checkMultipleTransitionOfSASPortSpeed(final DiskShelfStack stack,
			final List<AffectedObject> failureAOSasMultipleTransition) {
		final List<AffectedObject> genericAOList = new ArrayList<>();
		// -1 means no shelf has been seen yet, so the first shelf sets the count to 0 without
		// being compared to the empty starting type.
		int speedTransitionCount = -1;
		String lastShelfType = "";
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();

		final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
		while (listIterator.hasNext()) {
			final DiskShelf currentDiskShelf = listIterator.next();
			genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
			if (speedTransitionCount == -1) {
				speedTransitionCount = 0;
			} else {
				// This comparison is case-sensitive, unlike the IOM12 test in the mix check.
				if (!StringUtils.equals(lastShelfType, currentDiskShelf.getShelfType())) {
					speedTransitionCount++;
				}
			}
			lastShelfType = currentDiskShelf.getShelfType();
		}

		// An empty stack leaves the count at -1, so nothing is reported.
		if (speedTransitionCount > 1) {
			failureAOSasMultipleTransition.addAll(genericAOList);
		}
	}

	/**
	 * Collects the distinct shelf types on one FC loop. A single type must be exactly esh4 or
	 * at-fcx, or the whole loop is not supported. Two or more types make the loop not compatible,
	 * whatever they are, so esh4 with at-fcx also fails. An empty loop adds nothing.
	 */
	private void verifyShelvesAreCompatibleFC(final String nodeName, final DiskShelfStack stack,
			final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList) {
		final List<AffectedObject> failureAOFcNotCompatible = new ArrayList<>();
		final List<AffectedObject> failureAOFcNotSupported = new ArrayList<>();
		final List<AffectedObject> genericAOList = new ArrayList<>();
		final Set<String> shelfTypeSet = new HashSet<>();
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
		final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
		while (listIterator.hasNext()) {
			final DiskShelf currentDiskShelf = listIterator.next();
			shelfTypeSet.add(currentDiskShelf.getShelfType());
			genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
		}

		if (shelfTypeSet.size() == 1) {
			// Set.contains is case-sensitive, so a single type written "ESH4" is reported as not
			// supported.
			if (!(shelfTypeSet.contains("esh4") || shelfTypeSet.contains("at-fcx"))) {
				failureAOFcNotSupported.addAll(genericAOList);
			}
		} else if (shelfTypeSet.size() != 0) {
			failureAOFcNotCompatible.addAll(genericAOList);
		}

		// Filling list of affected resources for result container
		final String channelName = stack.getControllerHead().getChannelName();
		if (CollectionUtils.isNotEmpty(failureAOFcNotCompatible)) {
			failureFCShelvesAreNotCompatibleACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_FC),
							failureAOFcNotCompatible));
		}

		if (CollectionUtils.isNotEmpty(failureAOFcNotSupported)) {
			failureFCShelvesAreNotSupportedACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_FC),
							failureAOFcNotSupported));
		}

	}

	/**
	 * 
	 * @param objectType
	 *            EObjectType.DISK_SHELF_INFO_CMODE
	 * @param currentDiskShelf
	 * @return
	 */
	private AffectedObject getAOForShelfCompatibility(final EObjectType objectType,
			final DiskShelf currentDiskShelf) {
		// LinkedHashMap keeps insertion order, so the shelf id, module and detailed type appear in
		// that order on the affected object.
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Sheld ID", currentDiskShelf.getShelfId().toString());
		subaffectedObjectsMap.put("Shelf Module", currentDiskShelf.getShelfModule());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(currentDiskShelf.getShelfType()));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Starts from the cluster node's affected resource and attaches one key-value pair naming the
	 * channel, labelled by whether it is a SAS stack or an FC loop.
	 */
	private AffectedCommonResource getACRForShelfCompatibility(final String nodeName, final String channelName,
			final EObjectType channelType) {
		final AffectedCommonResource acr = getACRForClusterNode(nodeName);
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		// For any channel type other than these two, an empty map is set on the resource.
		if (EObjectType.CHANNEL_INFO_SAS.equals(channelType)) {
			keyValuePair.put("SAS Stack Channel", channelName);
		} else if (EObjectType.CHANNEL_INFO_FC.equals(channelType)) {
			keyValuePair.put("FC Loop Channel", channelName);
		}
		acr.setKeyValuePair(keyValuePair);
		return acr;
	}

	/**
	 * Returns null when the node has no stack types recorded.
	 */
	private Map<String, VerifyCablingUtils.StackType> getChannelToStackTypeMap(final String nodeName) {
		return this.mapNodeNameToChannelToStackType.get(nodeName);
	}

	/**
	 * Returns null for a node with no SAS stacks, which verifyShelvesAreCompatible treats as
	 * nothing to check.
	 */
	private Map<String, DiskShelfStack> getChannelToOrderedSASShelfStacksMap(final String nodeName) {
		return this.mapNodeToChannelToOrderedSASShelfStack.get(nodeName);
	}

	/**
	 * Returns null for a node with no FC loops; the FC check then skips that node.
	 */
	private Map<String, DiskShelfStack> getChannelToFCShelfStacksMap(final String nodeName) {
		return this.mapNodeToChannelToFCShelfStack.get(nodeName);
	}

	/**
	 * The SAS filtering itself is done by VerifyCablingUtils, using this node's shelf map and
	 * stack types.
	 */
	private Map<String, Set<String>> getOnlySASShelves(final String nodeName) {
		return VerifyCablingUtils.getOnlySASShelves(this.mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName),
				this.mapNodeNameToChannelToStackType.get(nodeName));
	}

	/**
	 * Keeps the channel nesting and leaves the selection of FC shelves to VerifyCablingUtils.
	 */
	private Map<String, Map<String, Set<String>>> getOnlyFCShelves(final String nodeName) {
		return VerifyCablingUtils.getOnlyFCShelves(this.mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName),
				this.mapNodeNameToChannelToStackType.get(nodeName));
	}

	private boolean isCablingVerifyOperation() {
		// Identity comparison of the operation constant.
		return TransitionOperation.VERIFY_CABLING == getOperation();
	}

	/**
	 * The job's current step changes only during a cabling-verify operation; for any other
	 * operation this call does nothing.
	 */
	private void setCurrentStep(final OperationStep currentStep) throws JobManagerException {
		if (isCablingVerifyOperation()) {
			getJob().setCurrentStep(currentStep);
		}
	}
}
