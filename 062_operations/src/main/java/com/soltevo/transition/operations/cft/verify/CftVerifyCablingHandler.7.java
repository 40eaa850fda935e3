/*
 * Checks the disk shelf cabling of cluster nodes and records each outcome as an entry in a
 * CftVerifyResultContainer. The checks read per-node maps held in fields, keyed first by node name
 * and then by shelf UID or channel. verifyMultiPath counts the paths of each shelf and compares
 * their modules and channels. verifyStorageFaults runs a fault command on each node, and the port
 * check compares the modules of all shelves on one channel. generateOrderedStackMap splits each
 * node's channels into ordered SAS and FC stacks, so the shelf, channel, adapter and environment
 * maps must be filled before any of these run.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelfStack;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The handler keeps all cabling state in per-node maps whose outer key is the node name taken from
 * the node-to-controller map that each check iterates. A node with no entry in a map yields null
 * for it, which each per-node method treats as "nothing to check".
 */
public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp {
	/**
	 * Result container that verifyMultiPath reads directly for its module and channel entries,
	 * while the other entries are added through getResultContainer().
	 */
	private CftVerifyResultContainer resultContainer;
	private final Map<String, String> mapNodeNameToControllerName = new HashMap<String, String>();
	/**
	 * For each node, maps a shelf UID to one ShelfInfo per path that reaches the shelf, so the
	 * list size is the path count that verifyMultiPath uses.
	 */
	private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToShelfUidToShelfInfoList = new HashMap<String, Map<String, List<ShelfInfo>>>();
	private final Map<String, Map<String, ShelfEnvironChannelInfo>> mapNodeNameToChannelToShelfEnvironChannelInfo = new HashMap<String, Map<String, ShelfEnvironChannelInfo>>();
	private final Map<String, Map<String, AdapterDetailInfo>> mapNodeNameToChannelToAdapterDetailInfo = new HashMap<String, Map<String, AdapterDetailInfo>>();
	private final Map<String, Map<String, VerifyCablingUtils.StackType>> mapNodeNameToChannelToStackType = new HashMap<String, Map<String, VerifyCablingUtils.StackType>>();
	/**
	 * For each node, maps a channel to the shelves on it. Both the port check and
	 * generateOrderedStackMap read this map.
	 */
	private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToChannelToShelfInfoList = new HashMap<String, Map<String, List<ShelfInfo>>>();
	/**
	 * Filled by generateOrderedStackMap from the SAS part of the per-node stack result. FC stacks
	 * go into the next map.
	 */
	private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToOrderedSASShelfStack = new HashMap<String, Map<String, DiskShelfStack>>();
	private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToFCShelfStack = new HashMap<String, Map<String, DiskShelfStack>>();

	/**
	 * This method verifies if the shelves associated with the nodes
	 * of the cluster are having a multipath for each shelf to its node
	 *
	 * @param nodeNameToControllerNameMap
	 * @throws JobManagerException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void verifyMultiPath(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException,
			TransitionOperationException, TransitionSessionException {
		// The six accumulators are shared by all nodes, so each result type gets at most one entry
		// covering the whole cluster rather than one per node.
		final List<AffectedCommonResource> successShelfHavingMultiPathToNodeACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentModulesACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentChannelsACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfNotHavingMultiPathToNodeACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameModuleACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameChannelACRList = new ArrayList<AffectedCommonResource>();
		// A node missing from mapNodeNameToShelfUidToShelfInfoList passes null to the per-node
		// overload, which then adds nothing for it.
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, List<ShelfInfo>> mapShelfUidToShelfInfoList = mapNodeNameToShelfUidToShelfInfoList.get(nodeName);
			verifyMultiPath(nodeName, mapShelfUidToShelfInfoList, successShelfHavingMultiPathToNodeACRList,
					successShelfHavingMultiPathViaDifferentModulesACRList, successShelfHavingMultiPathViaDifferentChannelsACRList,
					failureShelfNotHavingMultiPathToNodeACRList, failureShelfHavingMultiPathViaSameModuleACRList,
					failureShelfHavingMultiPathViaSameChannelACRList);
		}
		// An entry is added only when its list is non-empty, so a category with no shelves
		// produces no result entry at all.
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathToNodeACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_TO_THE_NODE,
					successShelfHavingMultiPathToNodeACRList);
		}
		if (CollectionUtils.isNotEmpty(failureShelfNotHavingMultiPathToNodeACRList)) {
			// Whether single-path shelves may be ignored is read from the project's
			// ignorable-error settings for CFT and is passed along with the failure entry.
			final boolean ignoreSinglePathInCabling = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
					MigrationType.CFT, EIgnorableCategory.IGNORE_SINGLE_PATH_IN_CABLING);
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(
							CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_DOES_NOT_HAVE_MULTIPATH_TO_THE_NODE,
							failureShelfNotHavingMultiPathToNodeACRList, ignoreSinglePathInCabling);
		}
		// The module and channel categories hold only shelves with two or more paths, since
		// single-path shelves never reach those comparisons.
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathViaDifferentModulesACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_MODULES,
					successShelfHavingMultiPathViaDifferentModulesACRList);
		}
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathViaDifferentChannelsACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_CHANNELS,
					successShelfHavingMultiPathViaDifferentChannelsACRList);
		}
		if (CollectionUtils.isNotEmpty(failureShelfHavingMultiPathViaSameModuleACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_MODULE,
					failureShelfHavingMultiPathViaSameModuleACRList);
		}
		if (CollectionUtils.isNotEmpty(failureShelfHavingMultiPathViaSameChannelACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_CHANNEL,
					failureShelfHavingMultiPathViaSameChannelACRList);
		}
	}

	/**
	 * verifyMultiPath is used to evaluate the status of verification of
	 * multiple path from node to disk shelf.
	 *
	 * @param nodeName
	 * @param mapShelfUidToShelfInfoList
	 * @param successShelfHavingMultiPathACRList
	 * @param successShelfHavingMultiPathViaDifferentModulesACRList
	 * @param successShelfHavingMultiPathViaDifferentChannelsACRList
	 * @param failureShelfNotHavingMultiPathACRList
	 * @param failureShelfHavingMultiPathViaSameModuleACRList
	 * @param failureShelfHavingMultiPathViaSameChannelACRList
	 */

	private void verifyMultiPath(final String nodeName, final Map<String, List<ShelfInfo>> mapShelfUidToShelfInfoList,
			final List<AffectedCommonResource> successShelfHavingMultiPathACRList,
			final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentModulesACRList,
			final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentChannelsACRList,
			final List<AffectedCommonResource> failureShelfNotHavingMultiPathACRList,
			final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameModuleACRList,
			final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameChannelACRList) {
		// A null or empty shelf map means the node contributes nothing to any of the six lists.
		if (MapUtils.isNotEmpty(mapShelfUidToShelfInfoList)) {
			final List<AffectedObject> successAOMultiPath = new ArrayList<AffectedObject>();
			final List<AffectedObject> successAODifferentModules = new ArrayList<AffectedObject>();
			final List<AffectedObject> successAODifferentChannels = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAONoMultiPath = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAOSameModule = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAOSameChannel = new ArrayList<AffectedObject>();
			// Each entry is one shelf, and its value lists the paths seen to that shelf.
			for (final Map.Entry<String, List<ShelfInfo>> shelfEntry : mapShelfUidToShelfInfoList.entrySet()) {
				final List<ShelfInfo> shelfInfoList = shelfEntry.getValue();
				// A shelf with an empty path list is counted in no category.
				if (CollectionUtils.isNotEmpty(shelfInfoList)) {
					final int pathCount = shelfInfoList.size();
					// Exactly one path makes the shelf a no-multipath failure, and no module or
					// channel comparison is done for it.
					if (pathCount == 1) {
						final ShelfInfo shelfInfo = shelfInfoList.get(0);
						failureAONoMultiPath.add(getAOForSinglepath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo));
					} else {
						// With two or more paths only the first two are compared and reported. For
						// three paths, the third is neither shown nor compared.
						final ShelfInfo shelfInfo1 = shelfInfoList.get(0);
						final ShelfInfo shelfInfo2 = shelfInfoList.get(1);
						// Every shelf with two or more paths lands in the multipath success list.
						// It also lands in exactly one of the two module lists and exactly one of
						// the two channel lists.
						successAOMultiPath.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						final String module1 = shelfInfo1.getModule();
						final String module2 = shelfInfo2.getModule();
						final String channel1 = shelfInfo1.getChannelName();
						final String channel2 = shelfInfo2.getChannelName();
						// StringUtils.equals is null-safe, so two paths that both have a null
						// module count as the same module.
						if (StringUtils.equals(module1, module2)) {
							failureAOSameModule.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						} else {
							successAODifferentModules.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1,
									shelfInfo2));
						}
						// Module and channel are judged separately. For example, modules A and B
						// on channels 0a and 0a give a different-modules success and a
						// same-channel failure for one shelf.
						if (StringUtils.equals(channel1, channel2)) {
							failureAOSameChannel.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						} else {
							successAODifferentChannels.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1,
									shelfInfo2));
						}
					}
				}
			}
			// Each non-empty category is consolidated under this node's cluster resource and
			// appended to the caller's cluster-wide list.
			if (CollectionUtils.isNotEmpty(successAOMultiPath)) {
				successShelfHavingMultiPathACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
						getACRForClusterNode(nodeName), successAOMultiPath));
			}
			if (CollectionUtils.isNotEmpty(successAODifferentModules)) {
				successShelfHavingMultiPathViaDifferentModulesACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAODifferentModules));
			}
			if (CollectionUtils.isNotEmpty(successAODifferentChannels)) {
				successShelfHavingMultiPathViaDifferentChannelsACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAODifferentChannels));
			}
			if (CollectionUtils.isNotEmpty(failureAONoMultiPath)) {
				failureShelfNotHavingMultiPathACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
						getACRForClusterNode(nodeName), failureAONoMultiPath));
			}
			if (CollectionUtils.isNotEmpty(failureAOSameModule)) {
				failureShelfHavingMultiPathViaSameModuleACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOSameModule));
			}
			if (CollectionUtils.isNotEmpty(failureAOSameChannel)) {
				failureShelfHavingMultiPathViaSameChannelACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOSameChannel));
			}
		}
	}

	/**
	 * The LinkedHashMap keeps insertion order, which fixes the order of the fields shown for the
	 * shelf. String concatenation turns a null shelf ID into the text "null".
	 */
	private AffectedObject getAOForSinglepath(final EObjectType objectType, final ShelfInfo shelfInfo) {
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
		subaffectedObjectsMap.put("Shelf ID", "" + shelfInfo.getShelfId());
		subaffectedObjectsMap.put("Shelf Name", shelfInfo.getShelfName());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo.getShelfType()));
		subaffectedObjectsMap.put("Path-1", getPathString(shelfInfo));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Shelf ID, name and type are taken from the first path only. Each of the two paths gets its
	 * own module and channel string.
	 */
	private AffectedObject getAOForMultipath(final EObjectType objectType, final ShelfInfo shelfInfo1, final ShelfInfo shelfInfo2) {
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
		subaffectedObjectsMap.put("Shelf ID", "" + shelfInfo1.getShelfId());
		subaffectedObjectsMap.put("Shelf Name", shelfInfo1.getShelfName());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo1.getShelfType()));
		subaffectedObjectsMap.put("Path-1", getPathString(shelfInfo1));
		subaffectedObjectsMap.put("Path-2", getPathString(shelfInfo2));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * This method verifies if any shelves are faulty
	 *
	 * @param mapNodeNameToControllerName
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 */
	private void verifyStorageFaults(final Map<String, String> mapNodeNameToControllerName) throws TransitionOperationException,
			CredentialBankException, JobManagerException {
		// Nodes whose output reports a fault and nodes whose command failed are gathered
		// separately, and each list becomes a different result type.
		final List<AffectedCommonResource> faultAcrList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> exceptionAcrList = new ArrayList<AffectedCommonResource>();
		for (final String nodeName : mapNodeNameToControllerName.keySet()) {
			try {
				// For node n1 this builds "node run -node n1 -command storage show fault", which
				// runs the command on that node through the cluster shell.
				final String cli = new StringBuilder("node run -node ").append(nodeName).append(" -command ").append("storage show fault")
						.toString();
				final SystemCliResponse cliResponse = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getZapiRunner()
						.executeSystemCli(cli);
				final String cliOutPut = cliResponse.getCliOutput();
				// The decision rests entirely on the text of the command output. See isShelfError.
				if (isShelfError(cliOutPut)) {
					faultAcrList.add(getACRForClusterNode(nodeName));
				}
			} catch (final ZapiExecutionException e) {
				final AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
				tempAcr.setException(e);
				exceptionAcrList.add(tempAcr);
			}
		}
		// Each of the two lists produces an entry only when it is non-empty, so a clean cluster
		// with no command errors adds nothing here.
		if (CollectionUtils.isNotEmpty(faultAcrList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_STORAGE_FAULT_FAULT_EXISTS, faultAcrList);
		}
		if (CollectionUtils.isNotEmpty(exceptionAcrList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_STORAGE_FAULT_ZAPI_EXECUTION_EXCEPTION,
					exceptionAcrList);
		}
	}

	/**
	 * This method checks if the shelves are having the fault string
	 * which indicates they are faulty shelves
	 *
	 * @param cliOutPut
	 * @return
	 */
	private boolean isShelfError(final String cliOutPut) {
		// Starts as true, so null or blank output is treated as a fault.
		boolean isShelfError = true;
		if (StringUtils.isNotBlank(cliOutPut)) {
			// Only output containing this exact phrase counts as fault-free. Any other non-blank
			// text, including unexpected output, counts as a fault.
			if (cliOutPut.contains("No faults found in storage subsystem")) {
				isShelfError = false;
			} else {
				isShelfError = true;
			}
		}
		return isShelfError;
	}

	/**
	 * This method find out the formal shelf type
	 *
	 * @param shelfType
	 * @return
	 */
	private String getDetailedShelfType(final String shelfType) {
		// A blank or null shelf type yields an empty string rather than a SAS or FC label.
		String detailedShelfType = "";
		if (StringUtils.isNotBlank(shelfType)) {
			// Only the substrings "iom" and "IOM" are matched, so "IOM6" gives "SAS (IOM6)" and
			// "ESH4" gives "FC (ESH4)". A mixed-case value such as "Iom6" falls through to FC.
			if (shelfType.contains("iom") || shelfType.contains("IOM")) {
				detailedShelfType = "SAS" + " (" + shelfType + ")";
			} else {
				detailedShelfType = "FC" + " (" + shelfType + ")";
			}
		}
		return detailedShelfType;
	}

	/**
	 * This method get the path of the shelf.The path information contains
	 * module,channel details
	 *
	 * @param shelfInfo
	 * @return
	 */
	private String getPathString(final ShelfInfo shelfInfo) {
		// For module "A" on channel "0a" this returns "[Shelf Module: A, Channel: 0a]". A null
		// module or channel appears as "null".
		final StringBuilder path = new StringBuilder();
		path.append("[Shelf Module: ").append(shelfInfo.getModule()).append(", ");
		path.append("Channel: ").append(shelfInfo.getChannelName());
		path.append("]");
		return path.toString();
	}

	/**
	 * This method verifies if the module connected to every shelf 
	 * of a stack is same and connected to a unique port
	 *
	 * @param nodeNameToControllerNameMap
	 * @throws JobManagerException
	 * @throws TransitionOperationException
	 *
	 */

	private void verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(
			final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionOperationException {
		// Only the failure list decides the outcome. On success a single entry with no resources
		// is added, and the success list is not reported.
		final List<AffectedCommonResource> successSameModulesConnectedToSamePortACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureDifferentModulesConnectedToSamePortACRList = new ArrayList<AffectedCommonResource>();
		// Each node's channel-to-shelf map and stack-type map are passed to the per-node overload,
		// and the two lists collect results across all nodes.
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, List<ShelfInfo>> mapChannelToShelfInfoList = mapNodeNameToChannelToShelfInfoList.get(nodeName);
			final Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap = getChannelToStackTypeMap(nodeName);
			verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(nodeName, mapChannelToShelfInfoList,
					channelToStackTypeMap, successSameModulesConnectedToSamePortACRList,
					failureDifferentModulesConnectedToSamePortACRList);
		}
		// No failing channel on any node gives one SUCCESS_ALL entry. Otherwise a single failure
		// entry lists every failing channel of every node.
		if (CollectionUtils.isEmpty(failureDifferentModulesConnectedToSamePortACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_SUCCESS_ALL);
		} else {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(
							CftVerifyResultContainer.ResultType.VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_FAILURE_SOME_MODULE_A_SOME_MODULE_B_ARE_CONNECTED_TO_SAME_PORT,
							failureDifferentModulesConnectedToSamePortACRList);
		}
	}

	private void verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(final String nodeName,
			final Map<String, List<ShelfInfo>> mapChannelToShelfInfoList,
			final Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap,
			final List<AffectedCommonResource> successSameModulesConnectedToSamePortACRList,
			final List<AffectedCommonResource> failureDifferentModulesConnectedToSamePortACRList) {
		// A null or empty channel map adds nothing for this node. Channels with an empty shelf
		// list are skipped too.
		if (MapUtils.isNotEmpty(mapChannelToShelfInfoList)) {
			for (final Map.Entry<String, List<ShelfInfo>> shelvesForEachChannel : mapChannelToShelfInfoList.entrySet()) {
				final String channel = shelvesForEachChannel.getKey();
				final List<ShelfInfo> shelves = shelvesForEachChannel.getValue();
				if (CollectionUtils.isNotEmpty(shelves)) {
					final List<AffectedObject> successAO = new ArrayList<AffectedObject>();
					final List<AffectedObject> failureAO = new ArrayList<AffectedObject>();
					// The first shelf's module is the reference and comparison ignores case. For
					// modules A, a, B, the second shelf matches, the third mismatches and the loop
					// stops, so the channel fails.
					final String expectedModule = shelves.get(0).getModule();
					boolean isFailureEncountered = false;
					for (final ShelfInfo shelf : shelves) {
						final String module = shelf.getModule();
						if (!StringUtils.equalsIgnoreCase(module, expectedModule)) {
							isFailureEncountered = true;
							break;
						}
					}
					// On failure, all shelves of the channel are reported, not only the ones whose
					// module differs, so the reader sees the full mix on that port.
					if (isFailureEncountered) {
						failureAO.addAll(getAOForModuleConnectivityToPort(EObjectType.DISK_SHELF_INFO_CMODE, shelves));
					} else {
						successAO.addAll(getAOForModuleConnectivityToPort(EObjectType.DISK_SHELF_INFO_CMODE, shelves));
					}
					// Only one of the two lists is non-empty for a channel. It is grouped under a
					// resource that carries both the node and the channel.
					if (CollectionUtils.isNotEmpty(successAO)) {
						successSameModulesConnectedToSamePortACRList.addAll(AffectedResourceUtils
								.getConsolidatedResourceSpecificARs(getACRForModuleConnectivityToPort(nodeName, channel), successAO));
					}
					if (CollectionUtils.isNotEmpty(failureAO)) {
						failureDifferentModulesConnectedToSamePortACRList.addAll(AffectedResourceUtils
								.getConsolidatedResourceSpecificARs(getACRForModuleConnectivityToPort(nodeName, channel), failureAO));
					}
				}
			}
		}
	}

	/**
	 * Builds one row per shelf with ID, name, module and type. Unlike the multipath rows, the
	 * shelf ID is converted with toString(), so it must not be null here.
	 */
	private List<AffectedObject> getAOForModuleConnectivityToPort(final EObjectType objectType, final List<ShelfInfo> shelves) {
		final List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		if (CollectionUtils.isNotEmpty(shelves)) {
			for (final ShelfInfo shelf : shelves) {
				final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
				subaffectedObjectsMap.put("Shelf ID", shelf.getShelfId().toString());
				subaffectedObjectsMap.put("Shelf Name", shelf.getShelfName());
				subaffectedObjectsMap.put("Shelf Module", shelf.getModule());
				subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelf.getShelfType()));
				affectedObjects.add(new AffectedObject(objectType, subaffectedObjectsMap));
			}
		}
		return affectedObjects;
	}

	/**
	 * Starts from the node's cluster resource and attaches a "Channel" key-value pair, so entries
	 * from different channels of one node can be told apart.
	 */
	private AffectedCommonResource getACRForModuleConnectivityToPort(final String nodeName, final String channel) {
		final AffectedCommonResource acr = getACRForClusterNode(nodeName);
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
		keyValuePair.put("Channel", channel);
		acr.setKeyValuePair(keyValuePair);
		return acr;
	}

	/**
	 * For each node, the node's stack types, channel shelves, adapter details and environment
	 * channel info go to VerifyCablingUtils. The returned map, keyed by stack type, is split into
	 * SAS and FC parts.
	 */
	private void generateOrderedStackMap(final Map<String, String> nodeNameToControllerNameMap) {
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<VerifyCablingUtils.StackType, Map<String, DiskShelfStack>> stackTypeToChannelNameToOrderedDiskShelfStack = VerifyCablingUtils
					.getStackTypeToChannelToOrderedShelfStacksMap(nodeName, mapNodeNameToChannelToStackType.get(nodeName),
							mapNodeNameToChannelToShelfInfoList.get(nodeName), mapNodeNameToChannelToAdapterDetailInfo.get(nodeName),
							mapNodeNameToChannelToShelfEnvironChannelInfo.get(nodeName));
			// If the returned map has no SAS key, get returns null and null is stored for the
			// node. The FC line below behaves the same way.
			mapNodeToChannelToOrderedSASShelfStack.put(nodeName,
					stackTypeToChannelNameToOrderedDiskShelfStack.get(VerifyCablingUtils.StackType.SAS));
			mapNodeToChannelToFCShelfStack.put(nodeName, stackTypeToChannelNameToOrderedDiskShelfStack.get(VerifyCablingUtils.StackType.FC));
		}
	}

}
