/*
 * Replaces diagonal SnapMirror relationships, which replicate from a 7-Mode source volume to a
 * volume on a target secondary C-mode cluster, with C-mode-to-C-mode relationships whose source is
 * the matching volume on the primary cluster. establishC2CSnapmirrorForSession runs three gated
 * stages: cluster and vserver peering with each secondary, classifying each diagonal destination
 * into relationshipMap, and then a fixed chain of phases that read and advance those states. The
 * classification relies on the diagonal lookups held by PrimaryCutoverDataStructures, which
 * collectSnapmirrorRelationsInfo initializes. Most failures become result entries in the
 * CompleteResultContainer rather than exceptions, so callers learn outcomes from that container
 * and the job state.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerCreateRequest;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerGetRequest;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerGetResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorCreateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorDestroyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorModifyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorReleaseRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerAcceptRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerCreateRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerGetIterRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerGetIterResponse;
import com.soltevo.ontap.api.vserverpeer.VserverPeerInfo;
import com.soltevo.transition.common.constants.ClusterPeerConstants;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.Credentials;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResultContainer;
import com.soltevo.transition.operations.result.container.generated.CompleteResultContainer.ResultType;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class PrimaryCutoverHelper {

	/**
	 * Supplies the primary cluster and vserver names, the volume map, the session, the ZAPI
	 * runners, the ops helpers and the affected-resource builders that the rest of the class
	 * reads.
	 */
	private final transient AbstractOp abstractOp;
	/**
	 * One request instance held for the whole helper and reused by each call that needs it; every
	 * use sets its destination fields again before it is executed.
	 */
	private final transient SnapmirrorDestroyRequest destroyRequest = new SnapmirrorDestroyRequest();
	private final transient SnapmirrorCreateRequest createRequest = new SnapmirrorCreateRequest();
	private final transient SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest();
	private final transient ClusterPeerGetRequest clusterPeerGetRequest = new ClusterPeerGetRequest();
	private final transient ClusterPeerCreateRequest clusterPeerCreateRequest = new ClusterPeerCreateRequest();
	/**
	 * Built from the session in the constructor and only handed out through getDpgCtaJson.
	 */
	private final transient DpgCtaJson dpgCtaJson;
	/**
	 * Collects every result entry this helper produces; almost all failure paths report here and
	 * then return false instead of throwing.
	 */
	private final transient CompleteResultContainer completeRc;
	private final transient SnapmirrorGetRequest snapmirrorGetRequest = new SnapmirrorGetRequest();
	/**
	 * Keyed by 7-Mode source volume name; each value gives the primary C-mode volume name that
	 * becomes the source of the new C-mode-to-C-mode relationship.
	 */
	private final transient Map<String, CmodeVolumeInfo> volumeMap;
	private final transient SessionInfoCache session;
	private final transient TransitionZapiRunners zapiRunners;
	/**
	 * Primary cluster and vserver names, read once in the constructor and used as the source side
	 * of every create, resync and peering request.
	 */
	private final transient String sourceClusterName;
	private final transient String sourceVserver;
	private final transient SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();
	/**
	 * Maps a secondary host name to its cluster name; a host missing from the map yields a null
	 * cluster name in the lookups below.
	 */
	private final transient Map<String, String> targetSecondaryHostClusterNamesMap;
	/**
	 * Source 7-Mode volume, then destination, then relationship state.
	 * fetchSnapmirrorRelationshipStates fills it and each later phase rewrites states in place,
	 * which is how one phase tells the next which destinations it may act on.
	 */
	private final transient Map<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMap = new HashMap<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>>();
	private final transient SnapmirrorHelper snapmirrorHelper;
	private final transient PrimaryCutoverDataStructures primaryCompleteDataStructures;

	/**
	 * Copies the operation's names and maps into fields once, so every later method works against
	 * the same primary cluster, vserver and volume map.
	 */
	public PrimaryCutoverHelper(AbstractOp abstractOp, SnapmirrorHelper snapmirrorHelper, DpgResultContainer dpgRc, CompleteResultContainer completeRc) throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
		this.abstractOp = abstractOp;
		this.completeRc = completeRc;
		this.sourceClusterName = abstractOp.getClusterName();
		this.sourceVserver = abstractOp.getVserverName();
		this.volumeMap = abstractOp.getVolumeMap();
		this.session = abstractOp.getSessionInfoCache();
		this.zapiRunners = abstractOp.getZapiRunners();
		this.targetSecondaryHostClusterNamesMap = abstractOp.getSessionClusterNamesMap();
		this.dpgCtaJson = new DpgCtaJson(abstractOp.getSessionInfoCache());
		this.snapmirrorHelper = snapmirrorHelper;
		this.primaryCompleteDataStructures = new PrimaryCutoverDataStructures(abstractOp, dpgRc);
	}

	/**
	 * Populates the diagonal relationship data that fetchSnapmirrorRelationshipStates later
	 * queries through doesDiagonalSnapMirrorExists and
	 * getSevenToCmodeDiagonalSnapmirrorTouplesMap.
	 */
	public void collectSnapmirrorRelationsInfo() throws TransitionSessionException, ZapiExecutionException, CredentialBankException, TransitionOperationException {
		primaryCompleteDataStructures.init();
	}

	/**
	 * Only PRIMARY sessions do anything. Each stage gates the next: a peering failure with any
	 * secondary skips the state fetch, and a non-not-found ZAPI error while reading any
	 * relationship skips every break, delete, create and resync. Unexpected-source findings are
	 * reported but do not stop the flow.
	 */
	public void establishC2CSnapmirrorForSession() throws CredentialBankException, JobManagerException {
		if (session.getType() == TransitionSessionType.PRIMARY) {
			if (establishC2CPeering() == true) {
				if (fetchSnapmirrorRelationshipStates() == true) {
					breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC();
				}
			}
		}
	}

	/**
	 * Because of the short-circuit, once one secondary fails the remaining ones are not attempted
	 * at all; with three secondaries where the second fails, the third is never contacted and
	 * false is returned. An empty secondary map returns true.
	 */
	private boolean establishC2CPeering() throws CredentialBankException {
		boolean isSucceded = true;
		for (Entry<String, ClusterInfo> targetDestEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
			String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
			String secondaryVserver = targetDestEntry.getKey();
			isSucceded = isSucceded && establishClusterPeeringWithTargetSecondary(secondaryCmodeHost, secondaryVserver);
		}
		return isSucceded;
	}

	/**
	 * Returns true only when vserver peering ends successfully and, for a different cluster,
	 * cluster peering is AVAILABLE first. When the secondary is on the primary cluster itself,
	 * cluster peering is skipped and only vserver peering runs.
	 */
	private boolean establishClusterPeeringWithTargetSecondary(String secondaryCmodeHost, String secondaryVserver) throws CredentialBankException {
		boolean isSucceded = false;
		ZapiRunnerCMode primaryZapiRunner = zapiRunners.getZapiRunnerCMode();
		ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
		String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);
		String primaryClusterName = abstractOp.getClusterName();
		// Same cluster name means both vservers live on one cluster, so no cluster peer is needed.
		if (StringUtils.equals(sourceClusterName, secondaryClusterName)) {
			if (establishVserverPeering(sourceVserver, secondaryClusterName, secondaryVserver, secondaryCmodeHost)) {
				isSucceded = true;
			}
		} else {
			boolean isPrimaryClusterFSorLater = false;
			boolean isSecondaryClusterFSorLater = false;
			// Both release checks happen before any peering query so the later choice between
			// passphrase and credential based peering is known; a failure on either cluster is
			// reported and ends this secondary with false.
			try {
				isPrimaryClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(session.getClusterModeVersion());
				isSecondaryClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(secondaryZapiRunner.getStorageSystemVersion());
			} catch (ZapiExecutionException e) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
				subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
				completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS).withAffectedObjects(
						Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
				return isSucceded;
			}
			// check cluster peering status on both primary and secondary
			ClusterPeerConstants.EAvailability clusterPeerStatus = investigateClusterPeering(secondaryCmodeHost, secondaryVserver, secondaryClusterName, primaryClusterName);
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			// Only a peering missing on both ends leads to creation; a half-present or pending
			// peering is reported as unhealthy further down instead of being recreated.
			if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.DOES_NOT_EXIST)) {
				// get list of cluster peering allowed interface lifs on primary
				// and secondary;
				OnTapSconCModeOps sconSecondaryCModeOps = new OnTapSconCModeOps(secondaryZapiRunner);
				OnTapSconCModeOps sconPrimaryCModeOps = abstractOp.getOnTapSconCModeOps();
				List<NetInterfaceInfo> iclifPrimary = new ArrayList<NetInterfaceInfo>();
				List<NetInterfaceInfo> iclifSecondary = new ArrayList<NetInterfaceInfo>();
				List<AffectedObject> primaryNodeNoICLIFAOs = new ArrayList<AffectedObject>();
				List<AffectedObject> secondaryNodeNoICLIFAOs = new ArrayList<AffectedObject>();
				// Collects the intercluster LIFs of every primary node and records nodes that have
				// none. An empty node list leaves both lists empty, so the checks below pass with
				// no LIFs to try.
				try {
					List<String> primaryClusterNodes = abstractOp.getOnTapGenericCModeOps().fetchNodes();
					if (CollectionUtils.isNotEmpty(primaryClusterNodes)) {
						checkICLifsOnClusterNodes(sconPrimaryCModeOps, primaryClusterNodes, iclifPrimary, primaryNodeNoICLIFAOs);
					}
				} catch (ZapiExecutionException e) {
					completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_ZAPI_EXECUTION_FAIL, abstractOp.getClusterAR().withException(e));
					return isSucceded;
				}

				// Same collection for the secondary cluster, through a generic ops object built on
				// the secondary runner.
				try {
					List<String> secondaryClusterNodes = (new OnTapGenericCModeOps(secondaryZapiRunner)).fetchNodes();
					if (CollectionUtils.isNotEmpty(secondaryClusterNodes)) {
						checkICLifsOnClusterNodes(sconSecondaryCModeOps, secondaryClusterNodes, iclifSecondary, secondaryNodeNoICLIFAOs);
					}
				} catch (ZapiExecutionException e) {
					AffectedCommonResource secondaryAcr = new AffectedCommonResource(secondaryClusterName, secondaryCmodeHost, OnTapSystemType.C_MODE);
					completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_ZAPI_EXECUTION_FAIL, secondaryAcr.withException(e));
					return isSucceded;
				}
				// A node without an intercluster LIF on either cluster stops the attempt before
				// any create request is sent; one result entry carries the nodes of both clusters,
				// each under its own cluster resource.
				if (CollectionUtils.isNotEmpty(secondaryNodeNoICLIFAOs) || CollectionUtils.isNotEmpty(primaryNodeNoICLIFAOs)) {
					List<AffectedCommonResource> noICLifsACRs = new ArrayList<AffectedCommonResource>();
					if (CollectionUtils.isNotEmpty(secondaryNodeNoICLIFAOs)) {
						AffectedCommonResource secondaryAcr = new AffectedCommonResource(secondaryClusterName, secondaryCmodeHost, OnTapSystemType.C_MODE);
						noICLifsACRs.add(secondaryAcr.withAffectedObjects(secondaryNodeNoICLIFAOs));
					}
					if (CollectionUtils.isNotEmpty(primaryNodeNoICLIFAOs)) {
						noICLifsACRs.add(abstractOp.getClusterAR().withAffectedObjects(primaryNodeNoICLIFAOs));
					}
					completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_ZAPI_EXECUTION_EXCEPTION, noICLifsACRs);
					return isSucceded;
				}
				boolean isPeeringIssued = false;
				OnTapGenericCModeOps primaryCmOps = abstractOp.getOnTapGenericCModeOps();
				OnTapGenericCModeOps secondaryCmOps = new OnTapGenericCModeOps(secondaryZapiRunner);
				// if primary and secondary cluster are FS or later then iterate
				// thru the list of inter cluster lifs and try to establish
				// cluster peering using passphrase on primary end
				// and if success then establish pass phrase base cluster peering
				// on secondary end also.
				if (isPrimaryClusterFSorLater && isSecondaryClusterFSorLater) {
					String passPhrase = "";
					try {
						// Both clusters' minimum passphrase lengths are read here, so a query
						// failure on either one ends the attempt before any create request.
						passPhrase = generatePassPhrase(primaryCmOps, secondaryCmOps, primaryClusterName, secondaryClusterName);
					} catch (ZapiExecutionException e) {
						subAoMap = new LinkedHashMap<String, String>();
						subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
						subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
						return isSucceded;
					}

					boolean isPrimaryPeeringIssued = false;
					// LIFs are tried in list order and the first accepted address stops the loop;
					// messages from the failed attempts are appended to the buffer and shown only
					// if every LIF fails. With an empty secondary LIF list nothing is tried and no
					// failure entry is added here.
					if (CollectionUtils.isNotEmpty(iclifSecondary)) {
						StringBuffer clusterPeeringErrorBuffer = new StringBuffer();
						for (NetInterfaceInfo iclif : iclifSecondary) {
							isPrimaryPeeringIssued = createFSClusterPeeringRelationShip(primaryZapiRunner, iclif.getAddress(), passPhrase, clusterPeeringErrorBuffer);
							if (isPrimaryPeeringIssued) {
								break;
							}
						}
						if (!isPrimaryPeeringIssued) {
							subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
							subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
							completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER_PRIMARY).withAffectedObjects(
									Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap).withErrorMessage(clusterPeeringErrorBuffer.toString())));
						}
					}
					boolean isSecondaryPeeringIssued = false;
					// Reached only after the primary accepted the passphrase, so a failure here
					// leaves a one-sided peer that the status polling below will see as UNHEALTHY
					// or similar.
					if (isPrimaryPeeringIssued) {
						StringBuffer clusterPeeringErrorBuffer = new StringBuffer();
						for (NetInterfaceInfo iclif : iclifPrimary) {
							isSecondaryPeeringIssued = createFSClusterPeeringRelationShip(secondaryZapiRunner, iclif.getAddress(), passPhrase, clusterPeeringErrorBuffer);
							if (isSecondaryPeeringIssued) {
								break;
							}
						}
						if (!isSecondaryPeeringIssued) {
							subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
							subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
							completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER_SECONDARY).withAffectedObjects(
									Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap).withErrorMessage(clusterPeeringErrorBuffer.toString())));
						}
					}
					// Peering counts as issued only when both ends accepted the passphrase.
					isPeeringIssued = isSecondaryPeeringIssued && isPrimaryPeeringIssued;
				}
				// if primary or secondary cluster is older than FS then
				// establish the cluster peer relationship from the primary end
				// using the secondary inter cluster lifs and the secondary
				// cluster credentials.
				else {
					// if only the secondary is FS or later, ensure
					// unauthenticated access is permitted on it before creating
					// an unauthenticated cluster peer relationship;
					boolean isUnAuthenticatedAccessPermitted = true;
					// Only the case of an older primary with an FS-or-later secondary reads the
					// secondary's peer policy; when both are older the flag keeps its default of
					// true and the credential based create goes ahead.
					if (!isPrimaryClusterFSorLater && isSecondaryClusterFSorLater) {
						try {
							isUnAuthenticatedAccessPermitted = isUnAuthenticatedAcesssPermitted(secondaryCmOps);
						} catch (ZapiExecutionException e) {
							subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
							subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
							completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS).withAffectedObjects(
									Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
							return isSucceded;
						}
					}
					if (isUnAuthenticatedAccessPermitted) {
						// Secondary cluster credentials from the credential bank are sent with the
						// create request issued on the primary, and each secondary LIF is tried
						// until one is accepted; an empty LIF list leaves isPeeringIssued false
						// and reports a failure with an empty error text.
						Credentials secondaryClusterCredentials = CredentialBankFactory.getCredentialBank().getCredentials(secondaryCmodeHost);
						StringBuffer clusterPeeringErrorBuffer = new StringBuffer();
						for (NetInterfaceInfo iclif : iclifSecondary) {
							isPeeringIssued = createClusterPeeringWithTargetCluster(primaryZapiRunner, secondaryCmodeHost, primaryClusterName, iclif.getAddress(), secondaryClusterCredentials,
									clusterPeeringErrorBuffer);
							if (isPeeringIssued) {
								break;
							}
						}
						if (!isPeeringIssued) {
							subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
							subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
							completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE).withAffectedObjects(
									Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap).withErrorMessage(clusterPeeringErrorBuffer.toString())));
						}
					} else {
						isPeeringIssued = false;
						subAoMap = new LinkedHashMap<String, String>();
						subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
						subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
					}
				}
				// Polls both ends about every five seconds until the peering reads AVAILABLE or a
				// query fails (UNKNOWN). UNHEALTHY, such as one end still pending, and
				// DOES_NOT_EXIST keep polling. toMinutes truncates, so 119999 ms counts as one
				// minute and polling stops only once two full minutes have passed; the final check
				// then exits without sleeping.
				if (isPeeringIssued) {
					Long startTime = new GregorianCalendar().getTimeInMillis();
					boolean spentMoreThanLimit = false;
					do {
						// check cluster peering status on primary and secondary
						// again
						clusterPeerStatus = investigateClusterPeering(secondaryCmodeHost, secondaryVserver, secondaryClusterName, primaryClusterName);
						if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.UNKNOWN)
								|| clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.AVAILABLE)) {
							break;
						}
						long minutesElpased = TimeUnit.MILLISECONDS.toMinutes(new GregorianCalendar().getTimeInMillis() - startTime);
						if (minutesElpased >= 2) {
							spentMoreThanLimit = true;
						}
						if (!spentMoreThanLimit) {
							try {
								// An interrupt ends this sleep early; Thread.sleep clears the
								// interrupted status when it throws, so polling simply resumes on
								// the next pass.
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								// Ignoring exception as it is thrown by
								// unexpected reasons.
							}
						}
					} while (!spentMoreThanLimit);
					subAoMap = new LinkedHashMap<String, String>();
					subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
					subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
					// Only AVAILABLE counts as success. UNKNOWN gets no entry here because
					// investigateClusterPeering already reported the failed query.
					if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.AVAILABLE)) {
						isSucceded = true;
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_SUCCESS).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
					} else if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.UNHEALTHY)) {
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
					} else if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.DOES_NOT_EXIST)) {
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
					}
				}
			} else if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.AVAILABLE)) {
				isSucceded = true;
				subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
				subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
				completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ALREADY_AVAILABLE).withAffectedObjects(
						Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
			} else if (clusterPeerStatus.equals(ClusterPeerConstants.EAvailability.UNHEALTHY)) {
				subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
				subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
				completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING).withAffectedObjects(
						Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap)));
			}
			// try to establish vserver peering only if cluster peering is successful
			if (isSucceded) {
				isSucceded = establishVserverPeering(sourceVserver, secondaryClusterName, secondaryVserver, secondaryCmodeHost);
			}
		}
		return isSucceded;
	}

	/**
	 * Fills the caller's two lists: LIFs from every node that has at least one are appended to
	 * iclifs, and each node whose set is null or empty is added to aos as a CLUSTER_NODE affected
	 * object. Only nodes present as keys in the returned map are examined.
	 */
	private void checkICLifsOnClusterNodes(OnTapSconCModeOps sconCModeOps, List<String> nodes, List<NetInterfaceInfo> iclifs, List<AffectedObject> aos) throws CredentialBankException,
			ZapiExecutionException {

		Map<String, Set<NetInterfaceInfo>> nodeLifMap = sconCModeOps.getNodeInterClusterLifsMap(nodes);
		for (Entry<String, Set<NetInterfaceInfo>> enrty : nodeLifMap.entrySet()) {
			if (CollectionUtils.isEmpty(enrty.getValue())) {
				aos.add(new AffectedObject(EObjectType.CLUSTER_NODE, enrty.getKey()));
			} else {
				iclifs.addAll(enrty.getValue());
			}
		}
	}

	// Method to investigate cluster peering of an cluster peer with
	// another based on cluster peering availability status
	private ClusterPeerConstants.EAvailability investigateClusterPeering(String secondaryCmodeHost, String secondaryVserver, String secondaryClusterName, String primaryClusterName)
			throws CredentialBankException {
		ClusterPeerConstants.EAvailability peeringStatus = ClusterPeerConstants.EAvailability.AVAILABLE;
		ZapiRunnerCMode primaryZapiRunner = zapiRunners.getZapiRunnerCMode();
		ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
		// Get the cluster peering status from primary to secondary
		ClusterPeerConstants.EAvailability primToSecPeeringStatus = ClusterPeerConstants.EAvailability.UNKNOWN;
		ClusterPeerConstants.EAvailability secToPrimPeeringStatus = ClusterPeerConstants.EAvailability.UNKNOWN;
		try {
			primToSecPeeringStatus = getClusterPeeringStatus(primaryZapiRunner, secondaryClusterName);
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
			subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
			return primToSecPeeringStatus;
		}
		try {
			// Get the cluster peering status from secondary to primary
			secToPrimPeeringStatus = getClusterPeeringStatus(secondaryZapiRunner, primaryClusterName);
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), primaryClusterName);
			subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
			return secToPrimPeeringStatus;
		}
		if (primToSecPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST && secToPrimPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {
			// There is no cluster peering relation.
			// Return does not exist, steps to establish cluster peering fwd.
			peeringStatus = ClusterPeerConstants.EAvailability.DOES_NOT_EXIST;
		} else if (primToSecPeeringStatus == ClusterPeerConstants.EAvailability.AVAILABLE && secToPrimPeeringStatus == ClusterPeerConstants.EAvailability.AVAILABLE) {
			// There is cluster peering relation already existing.
			// No need to establish cluster peering relation again.
			// Return AVAILABLE.
			peeringStatus = ClusterPeerConstants.EAvailability.AVAILABLE;
		} else {
			// DOES NOT EXIST and UNAVAILABLE
			// PARTIAL
			// PENDING
			// UNAVAILABLE and DOES NOT EXIST
			// UNAVAILABLE and UNAVAILABLE

			// There exists some issue with the cluster peering relation.
			// Return UNHEALTHY, tool can do nothing.

			peeringStatus = ClusterPeerConstants.EAvailability.UNHEALTHY;
		}
		return peeringStatus;
	}

	// Method to get cluster peering status for an input cluster peer name
	// Needs operatingZapiRunner and remote Cluster peer name
	private ClusterPeerConstants.EAvailability getClusterPeeringStatus(ZapiRunnerCMode oneEndClusterZapiRunner, String otherEndClusterName) throws CredentialBankException, ZapiExecutionException {
		ClusterPeerConstants.EAvailability clusterPeeringStatus = ClusterPeerConstants.EAvailability.UNKNOWN;
		try {
			ClusterPeerGetResponse response = (ClusterPeerGetResponse) oneEndClusterZapiRunner.executeZapi((APIRequest) this.clusterPeerGetRequest.withClusterName(otherEndClusterName));
			if (ClusterPeerConstants.EAvailability.AVAILABLE.getName().equals(response.getAttributes().getAvailability())) {
				clusterPeeringStatus = ClusterPeerConstants.EAvailability.AVAILABLE;
			} else if (ClusterPeerConstants.EAvailability.UNAVAILABLE.getName().equals(response.getAttributes().getAvailability())) {
				clusterPeeringStatus = ClusterPeerConstants.EAvailability.UNAVAILABLE;
			} else if (StringUtils.equals(ClusterPeerConstants.EAvailability.PARTIAL.getName(), response.getAttributes().getAvailability())) {
				clusterPeeringStatus = ClusterPeerConstants.EAvailability.PARTIAL;
			} else if (StringUtils.equals(ClusterPeerConstants.EAvailability.PENDING.getName(), response.getAttributes().getAvailability())) {
				clusterPeeringStatus = ClusterPeerConstants.EAvailability.PENDING;
			}
		} catch (ZapiExecutionException e) {
			// Object-not-found means this end has no peer entry for the other cluster, which is
			// the normal DOES_NOT_EXIST case; any other error code is rethrown for the caller to
			// report.
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				// This cluster has no peer relationship with the other end.
				clusterPeeringStatus = ClusterPeerConstants.EAvailability.DOES_NOT_EXIST;
			} else {
				throw e;
			}
		}
		return clusterPeeringStatus;
	}

	// Method to establish vserver peering relationship between
	// peerSourceVserver on the primary cluster and peerDestVserver on
	// peerDestCluster and peerDest Host. peerSourceVserver and peerDestCluster
	// should be peers of each other in order to establish vserver peering
	private boolean establishVserverPeering(String peerSourceVserver, String peerDestCluster, String peerDestVserver, String peerDestHost) throws CredentialBankException {
		boolean isSucceded = true;
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClusterVserver = peerDestCluster + ":" + peerDestVserver;
		LinkedHashMap<String, String> subAoMap;
		if (StringUtils.equals(peerSourceVserver, peerDestVserver)) {
			// do nothing as it is the same vserver.
			return isSucceded;
		} else {
			subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.SVM_PRIMARY.getSingular(), sourceClusterVserver);
			subAoMap.put(EObjectType.SVM_SECONDARY.getSingular(), destClusterVserver);
			// The query runs through executeCModeZapi, the same call used for accepting, and
			// filters on the primary vserver and the secondary vserver as its peer.
			VserverPeerGetIterRequest vserverPeerGetIterRequest = new VserverPeerGetIterRequest().withQuery(new VserverPeerInfo().withVserver(peerSourceVserver).withPeerVserver(peerDestVserver));
			try {
				VserverPeerGetIterResponse vserverPeerGetIterResponse = (VserverPeerGetIterResponse) zapiRunners.executeCModeZapi((APIRequest) vserverPeerGetIterRequest);
				// No record means no peering yet, so it is created on the secondary and then
				// accepted.
				if (CollectionUtils.isEmpty(vserverPeerGetIterResponse.getAttributesList())) {
					isSucceded = vserverPeerCreate(peerDestVserver, peerSourceVserver, peerDestCluster, peerDestHost);
				} else {
					// Only the first matching record is examined; a pending record is just
					// accepted, because the create has already happened.
					VserverPeerInfo peerInfo = vserverPeerGetIterResponse.getAttributesList().get(0);
					if ("pending".equalsIgnoreCase(peerInfo.getPeerState())) {
						isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
					} else if ("peered".equalsIgnoreCase(peerInfo.getPeerState())) {
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_ALREADY_AVAILABLE).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap)));
					} else {
						subAoMap.put(EObjectType.PEER_RELATIONSHIP_STATE.getSingular(), peerInfo.getPeerState());
						completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE).withAffectedObjects(
								Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap)));
					}
				}
			} catch (ZapiExecutionException e) {
				// in case of failure report it and mark the peering as failed.
				completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE).withAffectedObjects(
						Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap, e)));
				isSucceded = false;
			}
		}
		return isSucceded;
	}

	/**
	 * The create is issued through the runner for the secondary vserver, naming the primary
	 * cluster and vserver as the peer and allowing only the snapmirror application. The create
	 * success entry is added before the accept runs, so a failed accept leaves both a create
	 * success and an accept failure entry while the method returns false.
	 */
	private boolean vserverPeerCreate(String peerDestVserver, String peerSourceVserver, String peerDestCluster, String peerDestHost) throws CredentialBankException {
		boolean isSucceded = true;
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClusterVserver = peerDestCluster + ":" + peerDestVserver;
		LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
		subAoMap.put(EObjectType.SVM_PRIMARY.getSingular(), sourceClusterVserver);
		subAoMap.put(EObjectType.SVM_SECONDARY.getSingular(), destClusterVserver);
		try {
			VserverPeerCreateRequest vserverPeerCreateRequest = new VserverPeerCreateRequest().withVserver(peerDestVserver).withPeerCluster(sourceClusterName).withPeerVserver(peerSourceVserver)
					.withApplications(new String[] { "snapmirror" });
			zapiRunners.executeTargetSecondaryZapi(peerDestVserver, (APIRequest) vserverPeerCreateRequest);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_SUCCESS).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap)));
			isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
		} catch (ZapiExecutionException e) {
			// in case of failure report it and mark the peering as failed.
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap, e)));
			isSucceded = false;
		}
		return isSucceded;
	}

	/**
	 * When both vservers are on one cluster nothing is sent and true is returned. Otherwise the
	 * accept names the primary vserver as the vserver and the secondary vserver as its peer. On
	 * failure the affected object gains explicit source and destination vserver keys next to the
	 * cluster-qualified names.
	 */
	private boolean vserverPeerAccept(String peerDestCluster, String peerDestVserver, String peerSourceVserver) throws CredentialBankException {
		boolean isSucceded = true;
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClusterVserver = peerDestCluster + ":" + peerDestVserver;
		LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
		subAoMap.put(EObjectType.SVM_PRIMARY.getSingular(), sourceClusterVserver);
		subAoMap.put(EObjectType.SVM_SECONDARY.getSingular(), destClusterVserver);
		subAoMap.put(EObjectType.CLUSTER_PRIMARY_NAME.getSingular(), sourceClusterName);
		try {
			if (!StringUtils.equals(sourceClusterName, peerDestCluster)) {
				VserverPeerAcceptRequest vserverPeerAcceptRequest = (new VserverPeerAcceptRequest()).withPeerVserver(peerDestVserver).withVserver(peerSourceVserver);
				zapiRunners.executeCModeZapi((APIRequest) vserverPeerAcceptRequest);
				completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_SUCCESS).withAffectedObjects(
						Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap)));
			}
		} catch (ZapiExecutionException e) {
			subAoMap.put(EObjectType.SVM_SOURCE.getSingular(), peerSourceVserver);
			subAoMap.put(EObjectType.SVM_DESTINATION.getSingular(), peerDestVserver);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.SVM, subAoMap, e)));
			isSucceded = false;
		}
		return isSucceded;
	}

	// A method to create cluster peer relationship from the cluster of the
	// given zapi runner, authenticating with the given credentials.
	private boolean createClusterPeeringWithTargetCluster(ZapiRunnerCMode targetZapiRunner, String srcClusName, String destClusName, String interclusterLif, Credentials credentials,
			StringBuffer clusterPeeringErrorBuffer) throws CredentialBankException {
		boolean isSucceded = true;
		try {
			// A new create request is built with this LIF and the credentials on every attempt, so
			// nothing set by the passphrase flow is sent.
			targetZapiRunner.executeZapi((APIRequest) new ClusterPeerCreateRequest().withPeerAddresses(new String[] { interclusterLif }).withUserName(credentials.getUserName())
					.withPassword(credentials.getPasswd()));
		} catch (ZapiExecutionException ze) {
			// Failure returns false so the caller tries the next LIF; the message is appended for
			// the combined report written if all LIFs fail.
			isSucceded = false;
			clusterPeeringErrorBuffer.append(ze.getMessage());
		}
		return isSucceded;
	}

	// A method to create cluster peer relationship from the cluster of the
	// given zapi runner.
	// This method requires passPhrase.
	private boolean createFSClusterPeeringRelationShip(ZapiRunnerCMode targetZapiRunner, String interclusterLif, String passPhrase, StringBuffer errorBuffer) throws CredentialBankException {
		boolean isPeerCreateSuccessful = true;
		try {
			targetZapiRunner.executeZapi((APIRequest) new ClusterPeerCreateRequest().withPeerAddresses(new String[] { interclusterLif }).withPassphrase(passPhrase));
		} catch (ZapiExecutionException e) {
			isPeerCreateSuccessful = false;
			errorBuffer.append(e.getMessage());
		}
		return isPeerCreateSuccessful;
	}

	/**
	 * Builds relationshipMap for every volume that has a diagonal relationship; volumes without
	 * one get no entry and are never touched by later phases. Each diagonal destination is read on
	 * its secondary and given one state. Returns false only when at least one read failed with an
	 * error other than object-not-found; unexpected sources are reported but still return true.
	 */
	private boolean fetchSnapmirrorRelationshipStates() throws CredentialBankException {
		List<AffectedObject> unexpectedSourceList = new ArrayList<AffectedObject>();
		List<AffectedObject> zapiExceptionList = new ArrayList<AffectedObject>();
		for (Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
			String source7ModeVol = entry.getKey();
			// doesDiagonalSnapMirrorExists decides which volumes enter relationshipMap at all, so
			// its answer sets the scope of every later phase.
			if (!primaryCompleteDataStructures.doesDiagonalSnapMirrorExists(source7ModeVol)) {
				continue;
			}
			Map<VolumeHostVserver, PrimarySnapmirrorRelationState> mapVolumeHostVserverToPrimarySnapmirrorRelationState = new HashMap<VolumeHostVserver, PrimarySnapmirrorRelationState>();
			for (VolumeHostVserver destVolumeHostPair : primaryCompleteDataStructures.getSevenToCmodeDiagonalSnapmirrorTouplesMap().get(source7ModeVol)) {
				PrimarySnapmirrorRelationState relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;
				String destLocation = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVolumeHostPair.getVserver(), destVolumeHostPair.getVolume().getVolumeName());
				try {
					SnapmirrorGetResponse snapmirrorGetResponse = (SnapmirrorGetResponse) zapiRunners.executeTargetSecondaryZapi(destVolumeHostPair.getVserver(), (APIRequest) this.snapmirrorGetRequest
							.withDestinationCluster(snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname)).withDestinationVserver(destVolumeHostPair.getVserver())
							.withDestinationVolume(destVolumeHostPair.volume.getVolumeName()));
					// A relationship still pointing at the expected 7-Mode source keeps its
					// diagonal state: broken-off, compared ignoring case, becomes DIAGONAL_BROKEN
					// so the break phase skips it and the delete phase destroys it; any other
					// mirror state becomes DIAGONAL_EXISTS.
					if (primaryCompleteDataStructures.isEligibleDiagonalRelationship(snapmirrorGetResponse.getAttributes(), destVolumeHostPair.getVserver(), source7ModeVol)) {
						if ("broken-off".equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
							relationState = PrimarySnapmirrorRelationState.DIAGONAL_BROKEN;
						} else {
							relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;
						}
					} else if (isCToCSnapMirrorRelationshipEntry(snapmirrorGetResponse, source7ModeVol)) {
						if ("broken-off".equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
							relationState = PrimarySnapmirrorRelationState.BROKEN_CTOC;
						} else {
							relationState = PrimarySnapmirrorRelationState.CTOC_SNAPMIRRORED;
						}
					} else {
						unexpectedSourceList.add(AffectedObjectUtils.getSMUnexpectedSourceAO(destLocation, snapmirrorGetResponse.getAttributes().getSourceLocation()));
						relationState = PrimarySnapmirrorRelationState.UNEXPECTED_SOURCE;
					}
				} catch (ZapiExecutionException e) {
					// No relationship at the destination is treated as already deleted, so the
					// release, create and resync phases still run for it.
					if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
						relationState = PrimarySnapmirrorRelationState.DIAGONAL_DELETED;
					} else {
						zapiExceptionList.add(AffectedObjectUtils.getSMDestinationLocationAO(destLocation, e));
						relationState = PrimarySnapmirrorRelationState.FAILED;
					}
				}
				mapVolumeHostVserverToPrimarySnapmirrorRelationState.put(destVolumeHostPair, relationState);
			}
			// The inner map is replaced as a whole, so calling this again discards earlier states
			// for the same volume.
			getRelationshipMap().put(source7ModeVol, mapVolumeHostVserverToPrimarySnapmirrorRelationState);
		}
		boolean isSucceded = true;

		if (CollectionUtils.isNotEmpty(unexpectedSourceList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_SOURCE_CHECK_UNEXPECTED_SOURCE).withAffectedObjects(unexpectedSourceList);
		}
		if (CollectionUtils.isNotEmpty(zapiExceptionList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_INFO_GET_ZAPI_EXECUTION_EXCEPTION).withAffectedObjects(zapiExceptionList);
			isSucceded = false;
		}
		return isSucceded;
	}

	/**
	 * Compares the relationship's source, ignoring case, with the primary C-mode path built from
	 * the volume that volumeMap pairs with the 7-Mode volume; the volume always comes from
	 * volumeMap's own keys, so the lookup finds an entry.
	 */
	private boolean isCToCSnapMirrorRelationshipEntry(SnapmirrorGetResponse snapmirrorGetResponse, String source7ModeVol) {
		String volCMode = volumeMap.get(source7ModeVol).getVolumeName();
		String targetPrimarySource = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
		return targetPrimarySource.equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getSourceLocation());
	}

	/**
	 * The phase order matters because each phase acts only on the state the previous one set. A
	 * DIAGONAL_EXISTS destination goes through reset and abort, is broken to DIAGONAL_BROKEN,
	 * destroyed to DIAGONAL_DELETED, released at the 7-Mode source, created to CTOC_CREATED and
	 * resynced; a failure at any step leaves a state that later phases skip. Nothing runs when
	 * relationshipMap is empty.
	 */
	private void breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC() throws CredentialBankException, JobManagerException {
		if (MapUtils.isNotEmpty(getRelationshipMap())) {
			this.resetScheduleAndAbortDiagonal();
			this.breakDiagonal();
			this.deleteDiagonal();
			this.releaseFromSource();
			// When every secondary is FT or later, the data protection replication option is
			// turned on before create and resync and set off afterwards; if turning it on fails
			// for any secondary, create and resync are skipped. This branch does not consult the
			// job's success state.
			if (this.isSecondaryClusterFTorLaterRelease()) {
				if (this.enableDataProtectionRelsReplication()) {
					this.createCtoC();
					this.resyncCtoC();
					this.resetDataProtectionRelsReplication();
				}
			} else {
				// For older secondaries, create and resync run only if the job has had no failure
				// so far, which includes failures reported by the earlier phases.
				if (abstractOp.getJob().isJobSuccessSoFar()) {
					this.createCtoC();
					this.resyncCtoC();
				}
			}
		}
	}

	/**
	 * True only if every secondary is FT or later; once one check is false the short-circuit skips
	 * the rest, and an empty secondary map gives true.
	 */
	private boolean isSecondaryClusterFTorLaterRelease() throws CredentialBankException {
		boolean isSecClusterFTorLater = true;
		for (Entry<String, ClusterInfo> targetDestEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
			String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
			String secondaryVserver = targetDestEntry.getKey();
			isSecClusterFTorLater = isSecClusterFTorLater && checkSecondaryClusterFTorLaterRelease(secondaryCmodeHost, secondaryVserver);
		}
		return isSecClusterFTorLater;
	}

	/**
	 * A failed version query is reported and counts as not FT or later, which sends the flow to
	 * the older-release branch.
	 */
	private boolean checkSecondaryClusterFTorLaterRelease(String secondaryCmodeHost, String secondaryVserver) throws CredentialBankException {
		ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
		String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);
		boolean isSecondaryClusterFTorLater = false;
		try {
			isSecondaryClusterFTorLater = StorageSystemVersionUtils.isClusterFTorLaterRelease(secondaryZapiRunner.getStorageSystemVersion());
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_GET_SECONDARY_CLUSTER_INFO_ZAPI_EXECUTION_EXCEPTION).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
			return isSecondaryClusterFTorLater;
		}
		return isSecondaryClusterFTorLater;
	}

	/**
	 * Short-circuits like the peering loop, so after the first failing secondary the remaining
	 * ones are left unchanged and false is returned.
	 */
	private boolean enableDataProtectionRelsReplication() throws CredentialBankException {
		boolean isSucceded = true;
		for (Entry<String, ClusterInfo> targetDestEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
			String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
			String secondaryVserver = targetDestEntry.getKey();
			isSucceded = isSucceded && enableDataProtectionReplicationOnTargetSecondary(secondaryCmodeHost, secondaryVserver);
		}
		return isSucceded;
	}

	/**
	 * Uses a new runner built from the secondary host and cluster name instead of the session's
	 * runner. An option already on is left untouched and still returns true; only a ZAPI failure
	 * while reading or setting it returns false.
	 */
	private boolean enableDataProtectionReplicationOnTargetSecondary(String secondaryCmodeHost, String secondaryVserver) throws CredentialBankException {
		boolean isSucceded = false;
		String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);
		ZapiRunnerCMode secondaryZapiRunner = new ZapiRunnerCMode(secondaryCmodeHost, secondaryClusterName);
		OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(secondaryZapiRunner);
		try {
			OptionsGetResponse optionsGetResponse = waflCModeOps.getCmodeOption("replication.create_data_protection_rels.enable");
			if (!TransitionStringUtils.isEqual("on", optionsGetResponse.getValue())) {
				waflCModeOps.setCmodeOption("replication.create_data_protection_rels.enable", "on");
				isSucceded = true;
				return isSucceded;
			}
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SET_SECONDARY_CLUSTER_SNAPMIRROR_REPLICATION_OPTION_ZAPI_EXECUTION_EXCEPTION).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
			return isSucceded;
		}
		isSucceded = true;
		return isSucceded;
	}

	/**
	 * Sets the option off on each secondary in the session map; a failure is reported for that
	 * cluster and the loop still continues with the others.
	 */
	private void resetDataProtectionRelsReplication() throws CredentialBankException {
		for (Entry<String, ClusterInfo> targetDestEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
			String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
			String secondaryVserver = targetDestEntry.getKey();
			this.resetDataProtectionReplicationOnTargetSecondary(secondaryCmodeHost, secondaryVserver);
		}
	}

	private void resetDataProtectionReplicationOnTargetSecondary(String secondaryCmodeHost, String secondaryVserver) throws CredentialBankException {
		String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);
		ZapiRunnerCMode secondaryZapiRunner = new ZapiRunnerCMode(secondaryCmodeHost, secondaryClusterName);
		OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(secondaryZapiRunner);
		try {
			waflCModeOps.setCmodeOption("replication.create_data_protection_rels.enable", "off");
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
			subAoMap.put(EObjectType.CLUSTER_SECONDARY_NAME.getSingular(), secondaryClusterName);
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_RESET_SECONDARY_CLUSTER_SNAPMIRROR_REPLICATION_OPTION_ZAPI_EXECUTION_EXCEPTION).withAffectedObjects(
					Arrays.asList(new AffectedObject(EObjectType.CLUSTER_NAME, subAoMap, e)));
		}
	}

	/**
	 * Clears the schedule and aborts any running transfer for every DIAGONAL_EXISTS destination
	 * before the break. Putting a new value for an existing key is not a structural change to a
	 * HashMap, so marking FAILED during iteration does not disturb the loop. Results are grouped
	 * so each outcome kind yields at most one entry.
	 */
	private void resetScheduleAndAbortDiagonal() throws CredentialBankException {
		List<AffectedObject> scheduleResetFailureList = new ArrayList<AffectedObject>();
		List<AffectedObject> abortSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> abortFailureList = new ArrayList<AffectedObject>();

		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_EXISTS == relationState) {
					String destVolCMode = destVolumeHostPair.volume.getVolumeName();
					String destVserver = destVolumeHostPair.getVserver();
					String destCluster = snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname);
					boolean canContinueFurther = this.resetScheduleAndAbortTransferIfAny(destVolumeHostPair.hostname, destCluster, destVserver, destVolCMode, session.getFilerInfo().getHostName(),
							session.getFilerInfo().getVFilerName(), source7ModeVol, scheduleResetFailureList, abortSuccessList, abortFailureList);
					// FAILED matches no later phase, so this destination is neither broken,
					// deleted, released nor recreated.
					if (!canContinueFurther) {
						getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair, PrimarySnapmirrorRelationState.FAILED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(scheduleResetFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_SCHEDULE_RESET_FAILURE).withAffectedObjects(scheduleResetFailureList);
		}
		if (CollectionUtils.isNotEmpty(abortSuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_SUCCESS).withAffectedObjects(abortSuccessList);
		}
		if (CollectionUtils.isNotEmpty(abortFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_FAILURE).withAffectedObjects(abortFailureList);
		}
	}

	/**
	 * Breaks every DIAGONAL_EXISTS destination still standing after reset and abort. A true result
	 * moves it to DIAGONAL_BROKEN; a false result is reported as a timeout and an exception as a
	 * ZAPI failure, and both leave DIAGONAL_EXISTS, which the delete phase ignores.
	 */
	private void breakDiagonal() throws CredentialBankException {
		List<AffectedObject> breakSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> breakFailureTimeoutList = new ArrayList<AffectedObject>();
		List<AffectedObject> breakFailureExceptionList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_EXISTS == relationState) {
					String destVolCMode = destVolumeHostPair.volume.getVolumeName();
					String destVserver = destVolumeHostPair.getVserver();
					String destCluster = snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname);
					String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
					String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);
					try {
						if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(zapiRunners.getTargetSecondaryZapirunner(destVserver), destCluster, destVserver, destVolCMode, null)) {
							breakSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
							getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair, PrimarySnapmirrorRelationState.DIAGONAL_BROKEN);
						} else {
							breakFailureTimeoutList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
						}
					} catch (ZapiExecutionException e) {
						breakFailureExceptionList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(breakSuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_SUCCESS).withAffectedObjects(breakSuccessList);
		}

		if (CollectionUtils.isNotEmpty(breakFailureTimeoutList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_FAILURE_TIMEOUT).withAffectedObjects(breakFailureTimeoutList);
		}
		if (CollectionUtils.isNotEmpty(breakFailureExceptionList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_ZAPI_EXECUTION_EXCEPTION).withAffectedObjects(breakFailureExceptionList);
		}
	}

	/**
	 * Destroys every DIAGONAL_BROKEN relationship, including ones already broken-off when states
	 * were read. Only a successful destroy moves it to DIAGONAL_DELETED, which is the state that
	 * release and create act on.
	 */
	private void deleteDiagonal() throws CredentialBankException {
		List<AffectedObject> destroySuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> destroyFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_BROKEN == relationState) {
					String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);
					if (this.deleteDiagonal(destVolumeHostPair, sourcePath, destroySuccessList, destroyFailureList)) {
						getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair, PrimarySnapmirrorRelationState.DIAGONAL_DELETED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(destroySuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_SUCCESS).withAffectedObjects(destroySuccessList);
		}
		if (CollectionUtils.isNotEmpty(destroyFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_FAILURE).withAffectedObjects(destroyFailureList);
		}
	}

	/**
	 * Releases each DIAGONAL_DELETED relationship at the 7-Mode side, including destinations that
	 * had no relationship when states were read. The state is not changed, so create still runs
	 * whether or not the release worked; release failures are reported under the 7-Mode vfiler
	 * resource.
	 */
	private void releaseFromSource() throws CredentialBankException {
		List<AffectedObject> releaseSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> releaseFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState) {
					releaseSnapmirrorDiagonalRelationAtSource(destVolumeHostPair, source7ModeVol, releaseSuccessList, releaseFailureList);
				}
			}
		}
		if (CollectionUtils.isNotEmpty(releaseSuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_SUCCESS).withAffectedObjects(releaseSuccessList);
		}
		if (CollectionUtils.isNotEmpty(releaseFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION, abstractOp.get7ModeVfilerAR()).withAffectedObjects(releaseFailureList);
		}
	}

	/**
	 * Creates the new relationship for each DIAGONAL_DELETED destination; only a successful create
	 * moves it to CTOC_CREATED, so a failed one stays DIAGONAL_DELETED and is not resynced.
	 */
	private void createCtoC() throws CredentialBankException {
		List<AffectedObject> createSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> createFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState) {
					if (this.createSnapMirror(destVolumeHostPair, source7ModeVol, createSuccessList, createFailureList)) {
						getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair, PrimarySnapmirrorRelationState.CTOC_CREATED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(createSuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_CREATE_SUCCESS).withAffectedObjects(createSuccessList);
		}
		if (CollectionUtils.isNotEmpty(createFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_CREATE_FAILURE).withAffectedObjects(createFailureList);
		}
	}

	/**
	 * Resyncs newly created relationships and ones found broken-off with the primary source
	 * already in place. The state is not updated after resync, and CTOC_SNAPMIRRORED relationships
	 * are not touched.
	 */
	private void resyncCtoC() throws CredentialBankException {
		List<AffectedObject> resyncSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> resyncFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.BROKEN_CTOC == relationState || PrimarySnapmirrorRelationState.CTOC_CREATED == relationState) {
					this.resyncC2CSnapMirror(destVolumeHostPair, source7ModeVol, resyncSuccessList, resyncFailureList);
				}
			}
		}
		if (CollectionUtils.isNotEmpty(resyncSuccessList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_SUCCESS).withAffectedObjects(resyncSuccessList);
		}
		if (CollectionUtils.isNotEmpty(resyncFailureList)) {
			completeRc.addResultEntry(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_FAILURE).withAffectedObjects(resyncFailureList);
		}
	}

	/**
	 * Abort is attempted only after the schedule was cleared, so a schedule failure returns false
	 * with no abort entry; the caller then marks the destination FAILED.
	 */
	private boolean resetScheduleAndAbortTransferIfAny(String destHostname, String destClusterName, String destVserverName, String destVolCMode, String srcHostName, String srcVfilerName,
			String srcVolume, List<AffectedObject> scheduleResetFailureList, List<AffectedObject> abortSuccessList, List<AffectedObject> abortFailureList) throws CredentialBankException {
		boolean canContinueFurther = false;
		canContinueFurther = this.resetSchedule(destClusterName, destVserverName, destVolCMode, srcHostName, srcVfilerName, srcVolume, scheduleResetFailureList);
		if (canContinueFurther) {
			canContinueFurther = this.abortVSMtransferIfInProgress(destClusterName, destVserverName, destVolCMode, srcHostName, srcVfilerName, srcVolume, abortSuccessList, abortFailureList);
		}
		return canContinueFurther;
	}

	/**
	 * Destroys the relationship identified only by destination cluster, vserver and volume through
	 * the secondary vserver's runner. The pair added to the success or failure list shows the
	 * 7-Mode source path passed in.
	 */
	private boolean deleteDiagonal(VolumeHostVserver destVolumeHostPair, String sourcePath, List<AffectedObject> destroySuccessList, List<AffectedObject> destroyFailureList)
			throws CredentialBankException {
		boolean isDeleteSAucces = true;
		String destVolCMode = destVolumeHostPair.getVolume().getVolumeName();
		String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
		String destVserver = destVolumeHostPair.getVserver();
		String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
		try {
			zapiRunners.executeTargetSecondaryZapi(destVserver, (APIRequest) this.destroyRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
					.withDestinationVolume(destVolCMode));
			destroySuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			destroyFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
			isDeleteSAucces = false;
		}
		return isDeleteSAucces;
	}

	/**
	 * Returns true when the abort finished or when the error says no transfer was running, the
	 * latter without any entry. A false result from the helper is recorded as a failure with an
	 * operation timed out detail; any other error is recorded with its exception.
	 */
	private boolean abortVSMtransferIfInProgress(String destClusterName, String destVserverName, String destVolumeCMode, String srcHostName, String srcVfilerName, String srcVolume,
			List<AffectedObject> abortSuccessList, List<AffectedObject> abortFailureList) throws CredentialBankException {
		boolean canContinueFurther = false;
		try {
			boolean passed = SnapmirrorHelper.abortSnapMirrorOfVserverVolume(zapiRunners.getTargetSecondaryZapirunner(destVserverName), destClusterName, destVserverName, destVolumeCMode, null);
			if (passed) {
				abortSuccessList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolumeCMode));
				canContinueFurther = true;
			} else {
				abortFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolumeCMode, new FailureDetails(0L, "Operation timed out.")));
			}
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() == ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode()) {
				canContinueFurther = true;
			} else {
				abortFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolumeCMode, e));
			}
		}
		return canContinueFurther;
	}

	/**
	 * Sends a modify for the destination relationship carrying the schedule value shown; only a
	 * failure is recorded, and success adds no entry.
	 */
	private boolean resetSchedule(String destClusterName, String destVserverName, String destVolCMode, String srcHostName, String srcVfilerName, String srcVolume,
			List<AffectedObject> scheduleResetFailureList) throws CredentialBankException {
		boolean passed = false;
		try {
			zapiRunners.executeTargetSecondaryZapi(destVserverName, (APIRequest) new SnapmirrorModifyRequest().withDestinationCluster(destClusterName).withDestinationVserver(destVserverName)
					.withDestinationVolume(destVolCMode).withSchedule(""));
			passed = true;
		} catch (ZapiExecutionException e) {
			scheduleResetFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolCMode, e));
		}
		return passed;
	}

	/**
	 * The release target is built for the volume's filer context, while messages use the plain
	 * 7-Mode source string. If the helper reports the entry already released, nothing is sent and
	 * no entry is added. Otherwise the release uses the destination text the helper wrote into
	 * actualDestBuffer instead of destLoc, and is sent through the physical-filer runner for
	 * PFILER or the vfilerized runner for any other context.
	 */
	private void releaseSnapmirrorDiagonalRelationAtSource(VolumeHostVserver volumeHostVserver, String vol7Mode, List<AffectedObject> releaseSuccessList, List<AffectedObject> releaseFailureList)
			throws CredentialBankException {
		String sourceLoc = abstractOp.getSnapmirror7ModeSourceStringBasedOnFilerContext(vol7Mode, volumeHostVserver.getSourceFilerContext());
		String sourceLocationForMessage = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
		String destLoc = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(volumeHostVserver.getVserver(), volumeHostVserver.getVolume().getVolumeName());
		StringBuffer actualDestBuffer = new StringBuffer(50);
		if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc, actualDestBuffer)) {
			try {
				if (volumeHostVserver.getSourceFilerContext() == SevenModeFilerContext.PFILER) {
					zapiRunners.execute7ModeZapi((APIRequest) this.snapmirrorReleaseRequest.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
				} else {
					zapiRunners.execute7ModeVfilerizedZapi((APIRequest) this.snapmirrorReleaseRequest.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
				}
				releaseSuccessList.add(AffectedObjectUtils.getSMPairAO(sourceLocationForMessage, destLoc));
			} catch (ZapiExecutionException e) {
				releaseFailureList.add(AffectedObjectUtils.getSMPairAO(sourceLocationForMessage, destLoc, e));
			}
		}
	}

	/**
	 * Creates a data_protection relationship on the secondary from the primary cluster, vserver
	 * and mapped C-mode volume, carrying over the schedule and throttle stored with the diagonal
	 * destination so the new relationship keeps its transfer settings.
	 */
	private boolean createSnapMirror(VolumeHostVserver destVolumeHostPair, String source7ModeVol, List<AffectedObject> createSuccessList, List<AffectedObject> createFailureList)
			throws CredentialBankException {
		boolean isCreateSuccess = true;
		String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
		String destVolCMode = destVolumeHostPair.getVolume().getVolumeName();
		String destVserver = destVolumeHostPair.getVserver();
		String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
		String sourceVolCMode = volumeMap.get(source7ModeVol).getVolumeName();
		String sourcePath = snapmirrorHelper.getSnapmirrorCModeDestString(sourceVolCMode);
		try {
			String schedule = destVolumeHostPair.getSchedule();
			Long throttle = destVolumeHostPair.getThrottle();
			zapiRunners.executeTargetSecondaryZapi(destVserver, (APIRequest) createRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver).withDestinationVolume(destVolCMode)
					.withSourceCluster(sourceClusterName).withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode).withSchedule(schedule).withMaxTransferRate(throttle)
					.withRelationshipType("data_protection"));
			createSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			isCreateSuccess = false;
			createFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
		}
		return isCreateSuccess;
	}

	/**
	 * Resyncs from the primary cluster, vserver and mapped C-mode volume into the destination on
	 * the secondary; success and failure only add to the caller's lists.
	 */
	private void resyncC2CSnapMirror(VolumeHostVserver destVolumeHostPair, String source7ModeVol, List<AffectedObject> resyncSuccessList, List<AffectedObject> resyncFailureList)
			throws CredentialBankException {
		String destVolCmode = destVolumeHostPair.getVolume().getVolumeName();
		String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
		String destVserver = destVolumeHostPair.getVserver();
		String sourceVolCMode = volumeMap.get(source7ModeVol).getVolumeName();
		String sourcePath = snapmirrorHelper.getSnapmirrorCModeDestString(sourceVolCMode);
		String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCmode);
		try {
			zapiRunners.executeTargetSecondaryZapi(destVserver, (APIRequest) resyncRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver).withDestinationVolume(destVolCmode)
					.withSourceCluster(sourceClusterName).withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode));
			resyncSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			resyncFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
		}
	}

	public DpgCtaJson getDpgCtaJson() {
		return dpgCtaJson;
	}

	/**
	 * Returns the live map rather than a copy, so callers see and can change the states the phases
	 * rely on.
	 */
	public Map<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> getRelationshipMap() {
		return relationshipMap;
	}

	/**
	 * Gets the minimum cluster peering passphrase length.
	 */
	public Integer fetchClusterPeeringPassPhraseLength(OnTapGenericCModeOps targetCmodeOps) throws CredentialBankException, ZapiExecutionException {
		// Reads the minimum passphrase length from the cluster peer policy of the cluster behind
		// the given ops object.
		return targetCmodeOps.fetchClusterPeerPolicyInfo().getPassphraseMinimumLength();
	}

	/**
	 * Checks if un-authenticated access is permitted.
	 * 
	 * @return true, if is un authenticated acesss permitted
	 */
	public boolean isUnAuthenticatedAcesssPermitted(OnTapGenericCModeOps targetCmOps) throws CredentialBankException, ZapiExecutionException {
		// Read from the secondary cluster's peer policy, and only when the primary is older than
		// FS while the secondary is FS or later.
		return targetCmOps.fetchClusterPeerPolicyInfo().isUnauthenticatedAccessPermitted();
	}

	/**
	 * Generates a pass phrase by repeating the session UUID until it reaches
	 * the larger of both clusters' minimum passphrase lengths.
	 */
	public String generatePassPhrase(OnTapGenericCModeOps primaryCmodeOps, OnTapGenericCModeOps secondaryCmodeOps, String primaryClusterName, String secondaryClusterName)
			throws CredentialBankException, ZapiExecutionException {
		// Both clusters receive the same text because it comes from the session, which lets the
		// secondary's create match the primary's. If the session string were 36 characters with
		// minimums of 8 and 40, the loop appends one more copy and returns 72 characters; a
		// maximum of 36 or less returns a single copy.
		String sessionUUID = session.getSessionUuid().toString();
		String passPhrase = sessionUUID;
		Integer primaryPassPhraseLength = fetchClusterPeeringPassPhraseLength(primaryCmodeOps);
		Integer secondaryPassPhraseLength = fetchClusterPeeringPassPhraseLength(secondaryCmodeOps);
		Integer passPhraseLength = Math.max(secondaryPassPhraseLength, primaryPassPhraseLength);
		while (passPhrase.length() < passPhraseLength) {
			passPhrase = passPhrase.concat(sessionUUID);
		}
		return passPhrase;
	}

}
