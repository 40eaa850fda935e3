/*
 * Checks whether each cluster node has room for the new LIFs that a transition session still has
 * to create. checkCmodeNodeLifCapacity goes through the precheck ops and collects new,
 * not-yet-created LIFs from every op whose cluster has C-mode info, grouping them by home node. It
 * then asks the cluster about each node's LIF capacity. Nodes that would overflow go into
 * nodeLifCapacity, and nodes whose query threw a ZapiExecutionException go into
 * nodeLifCapacityFailure. execute runs this check and then publishes each non-empty list to the
 * shared result container.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.utils.LifsOnClusterNodeInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.domian.scon.TransitionLifResourceUtil;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SconResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class SconPrecheckCommonHelper {

	/**
	 * Scanned in list order. The first op with C-mode info supplies the ONTAP handle and the
	 * cluster name used for every node query.
	 */
	private final List<AbstractPrecheckOp> sessionPrechecks;
	private final SconResultContainer sconResultContainer;

	/**
	 * One entry per node whose selected LIFs exceed its creatable count. Neither list is ever
	 * cleared, so calling execute a second time appends the same findings again.
	 */
	private final transient List<AffectedCommonResource> nodeLifCapacity = new ArrayList<AffectedCommonResource>();
	private final transient List<AffectedCommonResource> nodeLifCapacityFailure = new ArrayList<AffectedCommonResource>();

	public SconPrecheckCommonHelper(List<AbstractPrecheckOp> sessionPrechecks, SconResultContainer sconResultContainer) {

		this.sessionPrechecks = sessionPrechecks;
		this.sconResultContainer = sconResultContainer;
	}

	/**
	 * The check must run first because it fills both lists. Each non-empty list becomes one result
	 * entry, so nothing is reported when every node fits and every query succeeded.
	 */
	public void execute() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		checkCmodeNodeLifCapacity();

		if (CollectionUtils.isNotEmpty(nodeLifCapacity)) {
			sconResultContainer.addResultEntry(SconResultContainer.ResultType.CHECK_CMODE_LIF_COUNT_FAILURE_GENERIC, nodeLifCapacity);
		}

		if (CollectionUtils.isNotEmpty(nodeLifCapacityFailure)) {
			sconResultContainer.addResultEntry(SconResultContainer.ResultType.CHECK_CMODE_LIF_COUNT_ZAPI_EXECUTION_EXCEPTION, nodeLifCapacityFailure);
		}

	}

	private void checkCmodeNodeLifCapacity() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		Map<String, List<AffectedObject>> nodeLifMap = new HashMap<String, List<AffectedObject>>();
		OntapOpsCMode ontapOpsCMode = null;
		String clusterName = null;
		// Reassigned for every C-mode op, so the last such op decides which label set the report
		// uses.
		boolean isClusterFSOrLater = false;
		
		for (AbstractPrecheckOp sessionPrecheckOp : sessionPrechecks) {

			if (SessionUtil.isCModeInfoAdded(sessionPrecheckOp.getClusterInfo())) {
				isClusterFSOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(sessionPrecheckOp.getClusterInfo().getVersion());
				if (ontapOpsCMode == null) {
					ontapOpsCMode = sessionPrecheckOp.getSessionInfoCache().getOntapOpsCDot();
				}
				if (clusterName == null) {
					clusterName = sessionPrecheckOp.getClusterName();
				}
				Map<String, LifInfo> lifsInSession = sessionPrecheckOp.getSessionInfoCache().getCModeLifList();
				if (MapUtils.isNotEmpty(lifsInSession)) {
					for (LifInfo lifInfo : lifsInSession.values()) {
						// Only LIFs that are marked new and not yet created count toward a node's
						// load.
						if (lifInfo.isNewLif() && (!lifInfo.isCreated())) {
							String homeNode = lifInfo.getHomeNode();
							// The map is keyed by home node, so LIFs for the same node from
							// different ops merge into one list and are checked together.
							if (!nodeLifMap.containsKey(lifInfo.getHomeNode())) {
								nodeLifMap.put(homeNode, new ArrayList<AffectedObject>());
							}
							nodeLifMap.get(homeNode).add(TransitionLifResourceUtil.createLIFAO(lifInfo));
						}
					}
				}
			}
		}
		if (MapUtils.isNotEmpty(nodeLifMap)) {
			for (Map.Entry<String, List<AffectedObject>> nodeEntry : nodeLifMap.entrySet()) {
				String nodeName = nodeEntry.getKey();
				// A fresh resource is built for each node and carries cluster, host and node name.
				// It ends up in the failure list, in the capacity list, or in neither.
				AffectedCommonResource clusterAcr = new AffectedCommonResource(clusterName, ontapOpsCMode.getHostName(), OnTapSystemType.C_MODE);
				clusterAcr.withNodeName(nodeName);
				try {
					LifsOnClusterNodeInfo lifInfoOnNode = ontapOpsCMode.getOnTapSconCModeOps().getLifsOnClusterNodeInfo(nodeName);
					// The count is the number of LIFs gathered for this node across all ops.
					int toBeCreatedLIFs = nodeLifMap.get(nodeName).size();
					int creatableDataLifsOnNode = lifInfoOnNode.getCreatableDataLifsOnNode();
					int existingDataLifsOnNode = lifInfoOnNode.getTotalNumberOfDataLifsOnNode();
					int totalNumberOfLifsOnNode = lifInfoOnNode.getTotalNumberOfLifsOnNode();
					// Only strictly more than the creatable count is flagged. For example, 3
					// selected against 2 creatable is reported, while 2 against 2 passes.
					if (toBeCreatedLIFs > creatableDataLifsOnNode) {
						// A LinkedHashMap keeps the rows in the order they are put, so the report
						// shows maximum, existing, creatable, then selected.
						LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
						if(isClusterFSOrLater) {
							subAffectedObjects.put("Maximum Allowed Data LIFs", new Integer(256).toString());
							subAffectedObjects.put("Existing Data LIFs on Node", new Integer(existingDataLifsOnNode).toString());
						} else {					
							subAffectedObjects.put("Maximum Allowed LIFs", new Integer(262).toString());
							subAffectedObjects.put("Existing LIFs on Node", new Integer(totalNumberOfLifsOnNode).toString());
						}
						subAffectedObjects.put("How Many More Data LIFs Can be Created?", new Integer(creatableDataLifsOnNode).toString());
						subAffectedObjects.put("No. of LIFs Selected For This Node", new Integer(toBeCreatedLIFs).toString());
						clusterAcr.withKeyValuePair(subAffectedObjects);
						// The LIFs selected for this node are attached so the report names which
						// LIFs did not fit.
						clusterAcr.withAffectedObjects(nodeEntry.getValue());
						nodeLifCapacity.add(clusterAcr);
					}
				} catch (ZapiExecutionException e) {
					clusterAcr.withException(e);
					nodeLifCapacityFailure.add(clusterAcr);
				}
			}
		}
	}
}
