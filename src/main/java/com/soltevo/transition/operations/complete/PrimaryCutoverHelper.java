/*
 * Carries out the primary-session cutover step that replaces diagonal SnapMirror relationships
 * with cluster-to-cluster relationships. In a diagonal relationship a 7-Mode volume feeds a
 * secondary C-mode volume; in a cluster-to-cluster relationship the primary C-mode volume feeds
 * that same secondary volume. establishC2CSnapmirrorForSession first makes sure cluster and
 * vserver peering exist between the primary cluster and each secondary. It then records the state
 * of every diagonal destination in relationshipMap. Finally it walks that map through reset/abort,
 * break, delete, release, create and resync, and each pass filters on the state the previous pass
 * wrote. All outcomes are reported through abstractOp.addResultEntry, using message entries from
 * the complete-operation message file.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerCreateRequest;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerGetRequest;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerGetResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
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
import com.soltevo.transition.common.constants.ClusterPeerConstants.EAvailability;
import com.soltevo.transition.common.constants.SconConstants.ELifRole;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the state for one primary cutover. relationshipMap is filled once by
 * fetchSnapmirrorRelationshipStates and then changed in place by each pipeline step. The request
 * objects are created once and reused for every call of their kind.
 */
public class PrimaryCutoverHelper {
	/**
	 * Keyed by 7-Mode volume name. The value's volume name is used as the primary C-mode source
	 * volume when C2C paths, create requests and resync requests are built.
	 */
	private final transient Map<String, CmodeVolumeInfo> volumeMap;
	/**
	 * Maps each 7-Mode volume name to the state of every secondary destination tuple of its
	 * diagonal relationships. The pipeline steps here only replace values for keys already present
	 * and never add keys, so calling put while iterating entrySet leaves the HashMap's structure
	 * unchanged.
	 */
	private final transient Map<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMap;
	/**
	 * Primary cluster name, read once. It is compared with each secondary cluster name to choose
	 * the intra-cluster path, and it is used as the source cluster in create and resync requests
	 * and in cluster:vserver message labels.
	 */
	private final transient String sourceClusterName;
	private final transient SessionInfoCache session;
	private final transient TransitionZapiRunners zapiRunners;
	/**
	 * Maps a secondary C-mode host name to its cluster name. A host that is missing here yields a
	 * null cluster name, which the same-cluster check treats as a different cluster unless the
	 * primary name is null as well.
	 */
	private final transient Map<String, String> targetSecondaryHostClusterNamesMap;
	private final transient DpgCtaJson dpgCtaJson;
	private final transient AbstractOp abstractOp;
	private final static Logger LOGGER = LoggerFactory.getLogger(PrimaryCutoverHelper.class);
	/**
	 * One request instance per kind, shared by every relationship this helper handles. Each use
	 * sets the destination fields again before executing; create and resync also set the source,
	 * schedule and rate fields.
	 */
	private final transient SnapmirrorDestroyRequest destroyRequest;
	private final transient SnapmirrorCreateRequest createRequest;
	private final transient SnapmirrorResyncRequest resyncRequest;
	private final transient ClusterPeerGetRequest clusterPeerGetRequest;
	private final transient ClusterPeerCreateRequest clusterPeerCreateRequest;
	private final transient SnapmirrorGetRequest snapmirrorGetRequest;
	private final transient SnapmirrorReleaseRequest snapmirrorReleaseRequest;
	private final transient SnapmirrorHelper snapmirrorHelper;
	private final transient String sourceVserver;
	/**
	 * Supplies the diagonal lookups that fetchSnapmirrorRelationshipStates relies on: which
	 * volumes have a diagonal relationship, their destination tuples, and the eligibility check on
	 * a queried relationship.
	 */
	private final transient PrimaryCutoverDataStructures primaryCompleteDataStructures;

	/**
	 * Message groups from the complete-operation file, keyed by step name. Each use then picks a
	 * result entry by outcome key, such as success, failure or failure.nolif, and fills its
	 * positional description, message and corrective-action options.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	public PrimaryCutoverHelper(AbstractOp abstractOp, SnapmirrorHelper snapmirrorHelper)
			throws TransitionSessionException, TransitionOperationException, JobManagerException,
			CredentialBankException, TransitionMessagesException {
		// Starts empty and gains entries only in fetchSnapmirrorRelationshipStates, so the
		// pipeline has nothing to do until that fetch has run.
		this.relationshipMap = new HashMap<>();

		this.destroyRequest = new SnapmirrorDestroyRequest();
		this.createRequest = new SnapmirrorCreateRequest();
		this.resyncRequest = new SnapmirrorResyncRequest();
		this.clusterPeerGetRequest = new ClusterPeerGetRequest();
		this.clusterPeerCreateRequest = new ClusterPeerCreateRequest();
		this.snapmirrorGetRequest = new SnapmirrorGetRequest();
		this.snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();

		// Parsed once per helper. Every result entry below is looked up here by step name, so a
		// step name that is absent from the file makes map.get return null at that lookup.
		operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE)
				.getOperationalMessageObject();
		this.abstractOp = abstractOp;

		// Cluster and vserver are taken from the operation once; the primary vserver is the local
		// side of every vserver peer and the source vserver of every C2C relationship.
		this.sourceClusterName = abstractOp.getClusterName();
		this.sourceVserver = abstractOp.getVserverName();

		this.volumeMap = abstractOp.getVolumeMap();
		this.session = abstractOp.getSessionInfoCache();

		this.zapiRunners = abstractOp.getZapiRunners();
		this.targetSecondaryHostClusterNamesMap = abstractOp.getSessionClusterNamesMap();
		this.dpgCtaJson = new DpgCtaJson(abstractOp.getSessionInfoCache());
		this.snapmirrorHelper = snapmirrorHelper;

		this.primaryCompleteDataStructures = new PrimaryCutoverDataStructures(abstractOp);
	}

	/**
	 * Collects the snapmirror relationship information
	 * 
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	public void collectSnapmirrorRelationsInfo() throws TransitionSessionException, ZapiExecutionException,
			CredentialBankException, TransitionOperationException, JobManagerException, TransitionMessagesException {
		// Runs init() on the data structures whose diagonal lookups
		// fetchSnapmirrorRelationshipStates reads later, during establishC2CSnapmirrorForSession.
		this.primaryCompleteDataStructures.init();
	}

	/**
	 * method to establish C2C snapmirror relationship
	 * 
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 */
	public void establishC2CSnapmirrorForSession()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException, JobManagerException {
		// The && chain short-circuits. Non-primary sessions do nothing, and a peering failure
		// skips the state fetch. A fetch that hits ZAPI errors other than not-found skips the
		// whole reset, break, delete, release, create and resync pipeline. Relationships with
		// unexpected sources are reported but do not stop it.
		if (session.getType() == TransitionSessionType.PRIMARY && establishC2CPeering()
				&& fetchSnapmirrorRelationshipStates()) {
			breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC();
		}
	}

	/**
	 * establish C2C peering
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private boolean establishC2CPeering()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// Starts true and is ANDed with each secondary's result, so an empty secondary map returns
		// true. Because && short-circuits, once one secondary fails the remaining ones get no
		// peering calls. Example: with three secondaries where the second fails, the third is
		// skipped and the result is false.
		boolean isSucceded = true;
		// Keys are secondary vserver names and values carry the secondary host. The vserver
		// selects the secondary ZAPI runner; the host selects the cluster name and the stored
		// credentials.
		for (Entry<String, ClusterInfo> targetDestEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
			String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
			String secondaryVserver = targetDestEntry.getKey();

			isSucceded = isSucceded && establishClusterPeeringWithTargetSecondary(secondaryCmodeHost, secondaryVserver);
		}
		return isSucceded;
	}

	/**
	 * establish cluster peering with each of the secondary cluster end
	 * 
	 * @param secondaryCmodeHost
	 *            secondary cmode host
	 * @param secondaryVserver
	 *            secondary vserver
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private boolean establishClusterPeeringWithTargetSecondary(String secondaryCmodeHost, String secondaryVserver)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Starts false. Only two paths set it true: a confirmed AVAILABLE cluster peer (new or
		// existing), or the same-cluster case followed by successful vserver peering. Each early
		// return adds its reason as a result entry and returns false.
		boolean isSucceded = false;
		ZapiRunnerCMode primaryZapiRunner = zapiRunners.getZapiRunnerCMode();
		ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
		// The secondary's cluster name is what the primary's cluster-peer query looks up, and it
		// is the name every message reports.
		String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);
		String primaryClusterName = abstractOp.getClusterName();

		// When primary and secondary are in the same cluster, no cluster peer is involved and only
		// vserver peering runs.
		if (StringUtils.equals(sourceClusterName, secondaryClusterName)) {
			if (establishVserverPeering(sourceVserver, secondaryClusterName, secondaryVserver, secondaryCmodeHost)) {
				isSucceded = true;
			}
		} else {
			boolean isPrimaryClusterFSorLater = false;
			boolean isSecondaryClusterFSorLater = false;
			// Both release checks are read before any peering call. A ZAPI error while reading the
			// secondary's version reports and returns false. The two flags choose between
			// passphrase peering and credential-based peering below.
			try {
				isPrimaryClusterFSorLater = StorageSystemVersionUtils
						.isClusterFSorLaterRelease(session.getClusterModeVersion());
				isSecondaryClusterFSorLater = StorageSystemVersionUtils
						.isClusterFSorLaterRelease(secondaryZapiRunner.getStorageSystemVersion());
			} catch (ZapiExecutionException e) {
				abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
						.getResultEntry("zapi.execution.exception.for.cluster.peer.status")
						.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
						.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName, e.getErrorCode(),
								e.getMessage() })
						.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
				return isSucceded;
			}
			// Only DOES_NOT_EXIST leads to creating peers. AVAILABLE counts as success, UNHEALTHY
			// is reported, and UNKNOWN means investigateClusterPeering has already reported a ZAPI
			// error, so the method falls through with false.
			EAvailability clusterPeerStatus = investigateClusterPeering(secondaryCmodeHost, secondaryVserver,
					secondaryClusterName, primaryClusterName);
			if (clusterPeerStatus.equals(EAvailability.DOES_NOT_EXIST)) {
				// Holds the error text of a create attempt. It is replaced before each attempt, so
				// a failure entry carries only the last LIF's error, not the errors of all tried
				// LIFs.
				StringBuffer clusterPeeringErrorBuffer = new StringBuffer();
				List<NetInterfaceInfo> iclifSecondary;
				try {
					OnTapSconCModeOps sconSecondaryCModeOps = new OnTapSconCModeOps(secondaryZapiRunner);
					// The secondary's intercluster LIF addresses are the peer addresses given to
					// the primary in both peering paths, so finding none on the secondary ends the
					// attempt.
					iclifSecondary = sconSecondaryCModeOps.fetchLifs(ELifRole.INTERCLUSTER);
					if (CollectionUtils.isEmpty(iclifSecondary)) {
						abstractOp.addResultEntry(
								operationalMessageMap.get("complete.primary.interclusterlif.get").getResultEntry(
										"failure.nolif")
								.withDescriptionOptions(new Object[] { secondaryClusterName })
								.withMessageOptions(new Object[] { secondaryClusterName })
								.withCorrectiveActionOptions(new Object[] { secondaryClusterName }));
						return isSucceded;
					}
				} catch (ZapiExecutionException e) {
					abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.interclusterlif.get")
							.getResultEntry("failure").withDescriptionOptions(new Object[] { secondaryClusterName })
							.withMessageOptions(new Object[] { secondaryCmodeHost, e.getErrorCode(), e.getMessage() }));
					return isSucceded;
				}
				boolean isPeeringIssued = false;
				OnTapGenericCModeOps primaryCmOps = abstractOp.getOnTapGenericCModeOps();
				OnTapGenericCModeOps secondaryCmOps = new OnTapGenericCModeOps(secondaryZapiRunner);
				// Both clusters are at FS or later. Peering is then created on each side with one
				// shared passphrase: first on the primary toward the secondary's LIFs, then on the
				// secondary toward the primary's LIFs.
				if (isPrimaryClusterFSorLater && isSecondaryClusterFSorLater) {
					String passPhrase = "";
					List<NetInterfaceInfo> iclifPrimary;
					try {
						OnTapSconCModeOps sconPrimaryCModeOps = abstractOp.getOnTapSconCModeOps();
						// The primary's own intercluster LIFs are needed only in this path, as the
						// addresses the secondary peers back to. None found reports and returns
						// false.
						iclifPrimary = sconPrimaryCModeOps.fetchLifs(ELifRole.INTERCLUSTER);
						if (CollectionUtils.isEmpty(iclifPrimary)) {
							abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.interclusterlif.get")
									.getResultEntry("failure.nolif")
									.withDescriptionOptions(new Object[] { primaryClusterName })
									.withMessageOptions(new Object[] { primaryClusterName })
									.withCorrectiveActionOptions(new Object[] { primaryClusterName }));
							return isSucceded;
						}
						// Built from the session UUID and lengthened to meet both clusters'
						// minimum passphrase lengths. The same string is then passed to the create
						// call on both clusters.
						passPhrase = this.generatePassPhrase(primaryCmOps, secondaryCmOps, primaryClusterName,
								secondaryClusterName);

					} catch (ZapiExecutionException e) {
						// Catches ZAPI errors from the primary LIF fetch and from the peer-policy
						// reads inside generatePassPhrase; either one reports as a status failure
						// and returns false.
						abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
								.getResultEntry("zapi.execution.exception.for.cluster.peer.status")
								.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName,
										e.getErrorCode(), e.getMessage() })
								.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
						return isSucceded;
					}
					boolean isPrimaryPeeringIssued = false;
					if (CollectionUtils.isNotEmpty(iclifSecondary)) {
						// Tries each secondary LIF in list order and stops at the first address
						// the primary accepts. If all of them fail, one failure entry is added
						// with the primary cluster and the last error.
						for (NetInterfaceInfo iclif : iclifSecondary) {
							clusterPeeringErrorBuffer = new StringBuffer();
							isPrimaryPeeringIssued = createFSClusterPeeringRelationShip(primaryZapiRunner,
									iclif.getAddress(), passPhrase, clusterPeeringErrorBuffer);
							if (isPrimaryPeeringIssued) {
								break;
							}
						}
						if (!isPrimaryPeeringIssued) {
							abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
									.getResultEntry("failure.fs.or.later")
									.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
									.withMessageOptions(
											new Object[] { primaryClusterName, clusterPeeringErrorBuffer.toString() })
									.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
						}
					}
					boolean isSecondaryPeeringIssued = false;
					// The secondary side is tried only after the primary side was issued. A
					// primary failure therefore leaves isSecondaryPeeringIssued false and adds no
					// second failure entry.
					if (isPrimaryPeeringIssued) {
						for (NetInterfaceInfo iclif : iclifPrimary) {
							clusterPeeringErrorBuffer = new StringBuffer();
							isSecondaryPeeringIssued = createFSClusterPeeringRelationShip(secondaryZapiRunner,
									iclif.getAddress(), passPhrase, clusterPeeringErrorBuffer);
							if (isSecondaryPeeringIssued) {
								break;
							}
						}
						if (!isSecondaryPeeringIssued) {
							abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
									.getResultEntry("failure.fs.or.later")
									.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
									.withMessageOptions(
											new Object[] { secondaryClusterName, clusterPeeringErrorBuffer.toString() })
									.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
						}
					}
					// Peering counts as issued only when both sides succeeded; otherwise the
					// polling below is skipped and the method returns false.
					isPeeringIssued = isSecondaryPeeringIssued && isPrimaryPeeringIssued;
				} else {
					// Defaults to true, so the peer policy is read only when the primary is older
					// than FS and the secondary is FS or later. Both older, or a newer primary
					// with an older secondary, goes straight to the credential-based create.
					boolean isUnAuthenticatedAccessPermitted = true;
					if (!isPrimaryClusterFSorLater && isSecondaryClusterFSorLater) {
						try {
							// The check runs against the secondary's policy. A ZAPI error here
							// reports and ends the attempt with false.
							isUnAuthenticatedAccessPermitted = isUnAuthenticatedAcesssPermitted(secondaryCmOps);
						} catch (ZapiExecutionException e) {
							abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
									.getResultEntry("zapi.execution.exception.for.cluster.peer.status")
									.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
									.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName,
											e.getErrorCode(), e.getMessage() })
									.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
							return isSucceded;
						}
					}
					if (isUnAuthenticatedAccessPermitted) {
						// The secondary host's stored user name and password are sent with the
						// primary's create request.
						Credentials secondaryClusterCredentials = CredentialBankFactory.getCredentialBank()
								.getCredentials(secondaryCmodeHost);
						// Same first-success-wins loop as the passphrase path, but only the
						// primary issues a create, with a secondary LIF address and the
						// secondary's credentials.
						for (NetInterfaceInfo iclif : iclifSecondary) {
							clusterPeeringErrorBuffer = new StringBuffer();
							isPeeringIssued = createClusterPeeringWithTargetCluster(primaryZapiRunner, secondaryCmodeHost,
									primaryClusterName, iclif.getAddress(), secondaryClusterCredentials,
									clusterPeeringErrorBuffer);
							if (isPeeringIssued) {
								break;
							}
						}
						if (!isPeeringIssued) {
							abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
									.getResultEntry("failure")
									.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
									.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName,
											clusterPeeringErrorBuffer.toString() })
									.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
						}
					} else {
						// The secondary's policy does not permit unauthenticated access, so no
						// create is tried and the method ends with false.
						isPeeringIssued = false;
						abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
								.getResultEntry("unauthenticated.cluster.peer.failure")
								.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withMessageOptions(
										new Object[] { primaryClusterName, secondaryClusterName, secondaryClusterName })
								.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
					}
				}
				// A peer created above is polled until both ends report it.
				// investigateClusterPeering returns UNHEALTHY while only one side is available, so
				// that state keeps the loop going. AVAILABLE ends the loop at once, and so does
				// UNKNOWN, whose ZAPI error was already reported.
				if (isPeeringIssued) {
					Long startTime = new GregorianCalendar().getTimeInMillis();
					boolean spentMoreThanLimit = false;

					do {
						clusterPeerStatus = investigateClusterPeering(secondaryCmodeHost, secondaryVserver,
								secondaryClusterName, primaryClusterName);
						if (clusterPeerStatus.equals(EAvailability.UNKNOWN)
								|| clusterPeerStatus.equals(EAvailability.AVAILABLE)) {
							break;
						} else {
							// Elapsed time is truncated to whole minutes, so the limit is reached
							// only after a full 120 s. Each earlier round sleeps 5 s, which gives
							// about 24 polls. The poll that finds the limit reached is the last
							// one, with no sleep after it.
							long minutesElpased = TimeUnit.MILLISECONDS
									.toMinutes(new GregorianCalendar().getTimeInMillis() - startTime);
							if (minutesElpased >= 2) {
								spentMoreThanLimit = true;
							}
							if (!spentMoreThanLimit) {
								try {
									Thread.sleep(5 * 1000);
								} catch (InterruptedException e) {
									// NO op
								}
							}
						}
					} while (!spentMoreThanLimit);
					// Only the last polled state is reported. AVAILABLE gives success, UNHEALTHY
					// and DOES_NOT_EXIST each get their own entry, and UNKNOWN adds nothing beyond
					// the error already recorded.
					if (clusterPeerStatus.equals(EAvailability.AVAILABLE)) {
						isSucceded = true;
						abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
								.getResultEntry("success")
								.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName }));
					} else if (clusterPeerStatus.equals(EAvailability.UNHEALTHY)) {
						abstractOp.addResultEntry(
								operationalMessageMap.get("complete.primary.cluster.peer.create").getResultEntry(
										"unhealthy.peering")
								.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));

					} else if (clusterPeerStatus.equals(EAvailability.DOES_NOT_EXIST)) {
						abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
								.getResultEntry("failure.generic")
								.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName })
								.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));

					}
				}
			} else if (clusterPeerStatus.equals(EAvailability.AVAILABLE)) {
				// A peer that already exists and is available on both ends needs no creation;
				// vserver peering still runs below.
				isSucceded = true;
				abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
						.getResultEntry("already.available")
						.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
						.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName }));
			} else if (clusterPeerStatus.equals(EAvailability.UNHEALTHY)) {
				// A peer present on only one side, or not available on both, is reported but not
				// changed here, and the method returns false.
				abstractOp.addResultEntry(
						operationalMessageMap.get("complete.primary.cluster.peer.create").getResultEntry("unhealthy.peering")
						.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
						.withMessageOptions(new Object[] { primaryClusterName, secondaryClusterName })
						.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));

			}
			// Vserver peering runs only after the cluster peer is available, and its result
			// becomes this method's result.
			if (isSucceded) {
				isSucceded = establishVserverPeering(sourceVserver, secondaryClusterName, secondaryVserver,
						secondaryCmodeHost);
			}
		}
		return isSucceded;
	}

	/**
	 * investigate peering
	 * 
	 * @param secondaryCmodeHost
	 *            secondary cmode host
	 * @param secondaryVserver
	 *            secondary vserver
	 * @param secondaryClusterName
	 *            secondary cluster name
	 * @param primaryClusterName
	 *            primary cluster name
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private EAvailability investigateClusterPeering(String secondaryCmodeHost, String secondaryVserver,
			String secondaryClusterName, String primaryClusterName)
					throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		EAvailability peeringStatus = EAvailability.AVAILABLE;
		ZapiRunnerCMode primaryZapiRunner = zapiRunners.getZapiRunnerCMode();
		ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);

		// Both start UNKNOWN. A ZAPI error on either end therefore returns UNKNOWN after its error
		// entry, which callers treat as neither success nor a missing peer.
		EAvailability primToSecPeeringStatus = EAvailability.UNKNOWN;
		EAvailability secToPrimPeeringStatus = EAvailability.UNKNOWN;

		try {
			primToSecPeeringStatus = getClusterPeeringStatus(primaryZapiRunner, secondaryClusterName);
		} catch (ZapiExecutionException e) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
					.getResultEntry("zapi.execution.exception.for.cluster.peer.status")
					.withDescriptionOptions(new Object[] { primaryClusterName, secondaryClusterName })
					.withMessageOptions(
							new Object[] { primaryClusterName, secondaryClusterName, e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
			return primToSecPeeringStatus;
		}
		try {
			secToPrimPeeringStatus = getClusterPeeringStatus(secondaryZapiRunner, primaryClusterName);
		} catch (ZapiExecutionException e) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
					.getResultEntry("zapi.execution.exception.for.cluster.peer.status")
					.withDescriptionOptions(new Object[] { secondaryClusterName, primaryClusterName })
					.withMessageOptions(
							new Object[] { primaryClusterName, secondaryClusterName, e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { primaryClusterName, secondaryClusterName }));
			return secToPrimPeeringStatus;
		}
		// Both ends missing gives DOES_NOT_EXIST, and both AVAILABLE gives AVAILABLE. Any mix
		// gives UNHEALTHY, for example AVAILABLE on the primary with PENDING or DOES_NOT_EXIST on
		// the secondary. An availability string that matches no known name comes back as UNKNOWN
		// and also lands in UNHEALTHY here.
		if (primToSecPeeringStatus == EAvailability.DOES_NOT_EXIST
				&& secToPrimPeeringStatus == EAvailability.DOES_NOT_EXIST) {
			peeringStatus = EAvailability.DOES_NOT_EXIST;
		} else if (primToSecPeeringStatus == EAvailability.AVAILABLE
				&& secToPrimPeeringStatus == EAvailability.AVAILABLE) {
			peeringStatus = EAvailability.AVAILABLE;
		} else {
			peeringStatus = EAvailability.UNHEALTHY;
		}
		return peeringStatus;
	}

	/**
	 * get cluster peering status
	 * 
	 * @param oneEndClusterZapiRunner
	 *            one end cluster zapi runner
	 * @param otherEndClusterName
	 *            other end cluster name
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws ZapiExecutionException
	 */
	private EAvailability getClusterPeeringStatus(ZapiRunnerCMode oneEndClusterZapiRunner, String otherEndClusterName)
			throws CredentialBankException, TransitionOperationException, ZapiExecutionException {

		// Asks one cluster about its peer entry for the named other cluster. The availability
		// string is compared with the known names; a value that matches none, or a missing value,
		// leaves UNKNOWN.
		EAvailability clusterPeeringStatus = EAvailability.UNKNOWN;
		try {
			// Uses the shared clusterPeerGetRequest and sets only the cluster name on each call.
			ClusterPeerGetResponse response = oneEndClusterZapiRunner
					.executeZapi(clusterPeerGetRequest.withClusterName(otherEndClusterName));
			if (EAvailability.AVAILABLE.getName().equals(response.getAttributes().getAvailability())) {
				clusterPeeringStatus = EAvailability.AVAILABLE;
			} else if (EAvailability.UNAVAILABLE.getName().equals(response.getAttributes().getAvailability())) {
				clusterPeeringStatus = EAvailability.UNAVAILABLE;
			} else if (StringUtils.equals(EAvailability.PARTIAL.getName(), response.getAttributes().getAvailability())) {
				clusterPeeringStatus = EAvailability.PARTIAL;
			} else if (StringUtils.equals(EAvailability.PENDING.getName(), response.getAttributes().getAvailability())) {
				clusterPeeringStatus = EAvailability.PENDING;
			}
		} catch (ZapiExecutionException e) {
			// A not-found error means this end has no peer record, which is returned as
			// DOES_NOT_EXIST rather than as a failure. Any other ZAPI error is rethrown to the
			// caller.
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				clusterPeeringStatus = EAvailability.DOES_NOT_EXIST;
			} else {
				throw e;
			}
		}
		return clusterPeeringStatus;
	}

	/**
	 * to establish vserver peering
	 * 
	 * @param peerSourceVserver
	 *            source vserver
	 * @param peerDestCluster
	 *            dest cluster name
	 * @param peerDestVserver
	 *            dest vserver
	 * @param peerDestHost
	 *            dest host
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean establishVserverPeering(String peerSourceVserver, String peerDestCluster, String peerDestVserver,
			String peerDestHost) throws CredentialBankException, TransitionOperationException {
		// Returns false only when a ZAPI call here, in vserverPeerCreate or in vserverPeerAccept
		// fails.
		boolean isSucceded = true;
		// Message labels in cluster:vserver form. For example, cluster c1 and vserver vs1 give
		// c1:vs1. The source label always uses the primary cluster name.
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClsterVserver = peerDestCluster + ":" + peerDestVserver;
		// Identical vserver names on both ends return true with no query and no peer request.
		if (StringUtils.equals(peerSourceVserver, peerDestVserver)) {
			return isSucceded;
		}
		// The query runs on the primary cluster and looks for a peer record from the source
		// vserver to the destination vserver. Only the first record returned is examined.
		VserverPeerGetIterRequest vserverPeerGetIterRequest = new VserverPeerGetIterRequest()
				.withQuery(new VserverPeerInfo().withVserver(peerSourceVserver).withPeerVserver(peerDestVserver));
		try {
			VserverPeerGetIterResponse vserverPeerGetIterResponse = zapiRunners
					.executeCModeZapi(vserverPeerGetIterRequest);
			if (CollectionUtils.isEmpty(vserverPeerGetIterResponse.getAttributesList())) {
				isSucceded = vserverPeerCreate(peerDestVserver, peerSourceVserver, peerDestCluster, peerDestHost);
			} else {
				VserverPeerInfo peerInfo = vserverPeerGetIterResponse.getAttributesList().get(0);
				// A pending record goes straight to acceptance on the primary. A peered record
				// needs no action beyond the already-available entry, and any other state is
				// reported with its name.
				if ("pending".equalsIgnoreCase(peerInfo.getPeerState())) {
					isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
				} else if ("peered".equalsIgnoreCase(peerInfo.getPeerState())) {
					abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
							.getResultEntry("already.available")
							.withDescriptionOptions(new Object[] { sourceClusterVserver, destClsterVserver })
							.withMessageOptions(new Object[] { sourceClusterVserver, destClsterVserver }));
				} else {
					abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
							.getResultEntry("invalid.state")
							.withDescriptionOptions(new Object[] { sourceClusterVserver, destClsterVserver })
							.withMessageOptions(new Object[] { sourceClusterVserver, destClsterVserver,
									peerInfo.getPeerState() })
							.withCorrectiveActionOptions(new Object[] { sourceClusterVserver, destClsterVserver }));
				}
			}

		} catch (ZapiExecutionException e) {
			isSucceded = false;
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
					.getResultEntry("failure")
					.withDescriptionOptions(new Object[] { sourceClusterVserver, destClsterVserver })
					.withMessageOptions(
							new Object[] { sourceClusterVserver, destClsterVserver, e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { sourceClusterVserver, destClsterVserver }));
		}
		return isSucceded;
	}

	/**
	 * to create vserver peer
	 * 
	 * @param peerDestVserver
	 *            dest vserver
	 * @param peerSourceVserver
	 *            source vserver
	 * @param peerDestCluster
	 *            dest cluster
	 * @param peerDestHost
	 *            dest host
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean vserverPeerCreate(String peerDestVserver, String peerSourceVserver, String peerDestCluster,
			String peerDestHost) throws TransitionOperationException, CredentialBankException {
		// The create is issued on the secondary, naming the primary cluster and source vserver as
		// the peer, with the snapmirror application. The primary then accepts it through
		// vserverPeerAccept, whose result becomes this method's result.
		boolean isSucceded = true;
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClsterVserver = peerDestCluster + ":" + peerDestVserver;
		try {
			VserverPeerCreateRequest vserverPeerCreateRequest = new VserverPeerCreateRequest()
					.withVserver(peerDestVserver).withPeerCluster(sourceClusterName).withPeerVserver(peerSourceVserver)
					.withApplications(new String[] { "snapmirror" });

			zapiRunners.executeTargetSecondaryZapi(peerDestVserver, vserverPeerCreateRequest);
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
					.getResultEntry("success")
					.withDescriptionOptions(new Object[] { sourceClusterVserver, destClsterVserver })
					.withMessageOptions(new Object[] { sourceClusterVserver, destClsterVserver }));
			isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
		} catch (ZapiExecutionException e) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
					.getResultEntry("failure")
					.withDescriptionOptions(new Object[] { sourceClusterVserver, destClsterVserver })
					.withMessageOptions(
							new Object[] { sourceClusterVserver, destClsterVserver, e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { sourceClusterVserver, destClsterVserver }));
			isSucceded = false;
		}
		return isSucceded;
	}

	/**
	 * to accept vserver peer
	 * 
	 * @param peerDestCluster
	 *            dest cluster name
	 * @param peerDestVserver
	 *            dest vserver name
	 * @param peerSourceVserver
	 *            source vserver name
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean vserverPeerAccept(String peerDestCluster, String peerDestVserver, String peerSourceVserver)
			throws CredentialBankException, TransitionOperationException {
		boolean isSucceded = true;
		String sourceClusterVserver = sourceClusterName + ":" + peerSourceVserver;
		String destClsterVserver = peerDestCluster + ":" + peerDestVserver;
		try {
			// Acceptance on the primary is issued only when the destination cluster name differs
			// from the primary cluster name. Within one cluster the method returns true without
			// any call.
			if (!StringUtils.equals(sourceClusterName, peerDestCluster)) {
				VserverPeerAcceptRequest vserverPeerAcceptRequest = new VserverPeerAcceptRequest()
						.withPeerVserver(peerDestVserver).withVserver(peerSourceVserver);
				// Runs on the primary cluster's runner, with the source vserver as the local side
				// and the destination vserver as the peer.
				zapiRunners.executeCModeZapi(vserverPeerAcceptRequest);
				abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.accept")
						.getResultEntry("success")
						.withDescriptionOptions(
								new Object[] { sourceClusterVserver, destClsterVserver, sourceClusterName })
						.withMessageOptions(
								new Object[] { sourceClusterVserver, destClsterVserver, sourceClusterName }));
			}
		} catch (ZapiExecutionException e) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.accept")
					.getResultEntry("failure")
					.withDescriptionOptions(
							new Object[] { sourceClusterVserver, destClsterVserver, sourceClusterName })
					.withMessageOptions(new Object[] { sourceClusterVserver, destClsterVserver, sourceClusterName,
							e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { sourceClusterVserver, destClsterVserver, sourceClusterName,
							peerSourceVserver, peerDestVserver }));
			isSucceded = false;
		}
		return isSucceded;
	}

	/**
	 * create cluster peering with target
	 * 
	 * @param targetZapiRunner
	 *            target zapi runner
	 * @param srcClusName
	 *            primary cluster name
	 * @param destClusName
	 *            secondary cluster name
	 * @param interclusterLif
	 *            inter cluster IP
	 * @param credentials
	 *            credentials
	 * @param clusterPeeringErrorBuffer
	 *            error buffer
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private boolean createClusterPeeringWithTargetCluster(ZapiRunnerCMode targetZapiRunner, String srcClusName,
			String destClusName, String interclusterLif, Credentials credentials, StringBuffer clusterPeeringErrorBuffer)
					throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Returns false on any ZAPI error and appends its message to the caller's buffer. The
		// request carries only the LIF address and the secondary's credentials.
		boolean isSucceded = true;
		try {
			// A new create request is built on each call, so nothing set by another flow is sent.
			targetZapiRunner.executeZapi(new ClusterPeerCreateRequest().withPeerAddresses(new String[] { interclusterLif })
					.withUserName(credentials.getUserName()).withPassword(credentials.getPasswd()));
		} catch (ZapiExecutionException ze) {
			isSucceded = false;
			clusterPeeringErrorBuffer.append(ze.getMessage());
		}
		return isSucceded;
	}

	/***
	 * Create cluster peers for FS and above scenarios
	 * 
	 * @param targetZapiRunner
	 * @param interclusterLif
	 * @param passPhrase
	 * @param errorBuffer
	 * @return true if cluster peer create is successful otherwise false
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean createFSClusterPeeringRelationShip(ZapiRunnerCMode targetZapiRunner, String interclusterLif,
			String passPhrase, StringBuffer errorBuffer) throws CredentialBankException, TransitionOperationException {
		// Same pattern as the credential-based create, but it authenticates with the passphrase.
		// Callers use it on both clusters, each time with an intercluster LIF address of the other
		// cluster.
		boolean isPeerCreateSuccessful = true;
		try {
			targetZapiRunner.executeZapi(new ClusterPeerCreateRequest().withPeerAddresses(new String[] { interclusterLif })
					.withPassphrase(passPhrase));
		} catch (ZapiExecutionException e) {
			isPeerCreateSuccessful = false;
			errorBuffer.append(e.getMessage());
		}
		return isPeerCreateSuccessful;
	}

	/**
	 * To fetch the snapmirror relationship states
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private boolean fetchSnapmirrorRelationshipStates()
			throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		PrimarySnapmirrorRelationState relationState;
		// Unexpected sources are only reported. ZAPI errors other than not-found are reported and
		// make the method return false, which stops the pipeline.
		List<AffectedObject> unexpectedSourceList = new ArrayList<AffectedObject>();
		List<AffectedObject> zapiExceptionList = new ArrayList<AffectedObject>();

		for (Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
			String source7ModeVol = entry.getKey();
			// Volumes without a diagonal relationship are skipped and get no relationshipMap
			// entry, so no later step touches them.
			if (!primaryCompleteDataStructures.doesDiagonalSnapMirrorExists(source7ModeVol)) {
				continue;
			}
			// A fresh per-volume map is built and put at the end, replacing any entry an earlier
			// call left for the same volume.
			Map<VolumeHostVserver, PrimarySnapmirrorRelationState> mapVolumeHostVserverToPrimarySnapmirrorRelationState = new HashMap<VolumeHostVserver, PrimarySnapmirrorRelationState>();

			for (VolumeHostVserver destVolumeHostPair : primaryCompleteDataStructures
					.getSevenToCmodeDiagonalSnapmirrorTouplesMap().get(source7ModeVol)) {
				// Reset for each destination so that a state never carries over from the previous
				// tuple.
				relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;

				// The destination path string is used only in the affected objects added to the
				// messages.
				String destLocation = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(
						destVolumeHostPair.getVserver(), destVolumeHostPair.getVolume().getVolumeName());
				try {
					// Looked up through the secondary's runner by destination cluster, vserver and
					// volume, using the shared get request.
					SnapmirrorGetResponse snapmirrorGetResponse = zapiRunners.executeTargetSecondaryZapi(
							destVolumeHostPair.getVserver(),
							snapmirrorGetRequest
							.withDestinationCluster(
									snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname))
							.withDestinationVserver(destVolumeHostPair.getVserver())
							.withDestinationVolume(destVolumeHostPair.volume.getVolumeName()));
					// The checks run in this order. First comes a relationship the data structures
					// accept as an eligible diagonal. Next comes one whose source is already the
					// primary C-mode volume (C2C). Anything else is an unexpected source. Example:
					// a source path equal to the primary volume's C-mode path with mirror state
					// broken-off becomes BROKEN_CTOC, which resyncCtoC later resyncs.
					if (primaryCompleteDataStructures.isEligibleDiagonalRelationship(snapmirrorGetResponse.getAttributes(),
							destVolumeHostPair.getVserver(), source7ModeVol)) {
						if ("broken-off"
								.equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
							relationState = PrimarySnapmirrorRelationState.DIAGONAL_BROKEN;
						} else {
							relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;
						}
					} else if (isCToCSnapMirrorRelationshipEntry(snapmirrorGetResponse, source7ModeVol)) {
						if ("broken-off"
								.equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
							relationState = PrimarySnapmirrorRelationState.BROKEN_CTOC;
						} else {
							relationState = PrimarySnapmirrorRelationState.CTOC_SNAPMIRRORED;
						}
					} else {
						// Affected object Unexpected source
						unexpectedSourceList.add(AffectedObjectUtils.getSMUnexpectedSourceAO(destLocation,
								snapmirrorGetResponse.getAttributes().getSourceLocation()));
						relationState = PrimarySnapmirrorRelationState.UNEXPECTED_SOURCE;
					}
				} catch (ZapiExecutionException e) {
					// Not found means the diagonal is already gone. The entry starts at
					// DIAGONAL_DELETED and goes straight to release and create.
					if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
						relationState = PrimarySnapmirrorRelationState.DIAGONAL_DELETED;
					} else {
						// Affected object Zapi Exception
						zapiExceptionList.add(AffectedObjectUtils.getSMDestinationLocationAO(destLocation, e));
						// Any other error marks the tuple FAILED, which no pipeline step handles,
						// and makes the method return false.
						relationState = PrimarySnapmirrorRelationState.FAILED;
					}
				}
				mapVolumeHostVserverToPrimarySnapmirrorRelationState.put(destVolumeHostPair, relationState);
			}
			this.getRelationshipMap().put(source7ModeVol, mapVolumeHostVserverToPrimarySnapmirrorRelationState);
		}
		boolean isSucceded = true;
		if (CollectionUtils.isNotEmpty(unexpectedSourceList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.source.check")
					.getResultEntry("unexpected.source").withAffectedObjects(unexpectedSourceList));
		}
		if (CollectionUtils.isNotEmpty(zapiExceptionList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.info.get")
					.getResultEntry("zapi.execution.exception").withAffectedObjects(zapiExceptionList));
			isSucceded = false;
		}
		return isSucceded;
	}

	/**
	 * Method checks if relation ship is C2C
	 * 
	 * @param snapmirrorGetResponse
	 * @param source7ModeVol
	 * @return true if c2c else false
	 * @throws TransitionSessionException
	 */
	private boolean isCToCSnapMirrorRelationshipEntry(SnapmirrorGetResponse snapmirrorGetResponse, String source7ModeVol)
			throws TransitionSessionException {
		// The 7-Mode volume's C-mode counterpart on the primary forms the expected C2C source
		// path. The comparison with the relationship's source ignores case.
		String volCMode = volumeMap.get(source7ModeVol).getVolumeName();
		String targetPrimarySource = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
		return targetPrimarySource.equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getSourceLocation());
	}

	private void breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Each step reads the states the previous step wrote, so the order is fixed: entries
		// advance from DIAGONAL_EXISTS to DIAGONAL_BROKEN to DIAGONAL_DELETED to CTOC_CREATED.
		// Resync handles both CTOC_CREATED and BROKEN_CTOC. An entry that fails a step keeps its
		// state or becomes FAILED, and later steps skip it. An empty map does nothing.
		if (MapUtils.isNotEmpty(this.getRelationshipMap())) {
			resetScheduleAndAbortDiagonal();
			breakDiagonal();
			deleteDiagonal();
			releaseFromSource();
			createCtoC();
			resyncCtoC();
		}
	}

	/**
	 * Method resets the snapmirror relationship schedule
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void resetScheduleAndAbortDiagonal() throws TransitionOperationException, CredentialBankException {
		// Only entries still at DIAGONAL_EXISTS are handled here. Entries found broken-off at
		// fetch time skip straight to deletion.
		List<AffectedObject> scheduleResetFailureList = new ArrayList<AffectedObject>();
		List<AffectedObject> abortSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> abortFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_EXISTS == relationState) {
					String destVolCMode = destVolumeHostPair.volume.getVolumeName();
					String destVserver = destVolumeHostPair.getVserver();
					String destCluster = snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname);
					// The source host and vFiler come from the session's filer info and appear
					// only in the affected-object entries.
					if (resetScheduleAndAbortTransferIfAny(destVolumeHostPair.hostname, destCluster, destVserver,
							destVolCMode, session.getFilerInfo().getHostName(), session.getFilerInfo().getVFilerName(),
							source7ModeVol, scheduleResetFailureList, abortSuccessList, abortFailureList)) {

					} else {
						// Marking FAILED removes the entry from every later step, since none of
						// them filters on FAILED.
						this.getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair,
								PrimarySnapmirrorRelationState.FAILED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(scheduleResetFailureList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.schedule.reset")
					.getResultEntry("failure").withAffectedObjects(scheduleResetFailureList));
		}
		if (CollectionUtils.isNotEmpty(abortSuccessList)) {
			abstractOp
			.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.abort").getResultEntry("success")
					.withAffectedObjects(abortSuccessList));
		}
		if (CollectionUtils.isNotEmpty(abortFailureList)) {
			abstractOp
			.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.abort").getResultEntry("failure")
					.withAffectedObjects(abortFailureList));
		}
	}

	/**
	 * Method to break the existing diagonal relationships
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void breakDiagonal() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

		// Break outcomes go to three lists: broken, not finished in time (a false return) and ZAPI
		// error. Only the first advances the state. The other two stay at DIAGONAL_EXISTS and are
		// skipped from here on.
		List<AffectedObject> breakSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> breakFailureTimeoutList = new ArrayList<AffectedObject>();
		List<AffectedObject> breakFailureExceptionList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_EXISTS == relationState) {
					String destVolCMode = destVolumeHostPair.volume.getVolumeName();
					String destVserver = destVolumeHostPair.getVserver();
					String destCluster = snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname);
					String destPath = snapmirrorHelper
							.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
					String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);
					try {
						if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(
								zapiRunners.getTargetSecondaryZapirunner(destVserver), destCluster, destVserver,
								destVolCMode, null)) {
							breakSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
							this.getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair,
									PrimarySnapmirrorRelationState.DIAGONAL_BROKEN);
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
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.break")
					.getResultEntry("success").withAffectedObjects(breakSuccessList));
		}
		if (CollectionUtils.isNotEmpty(breakFailureTimeoutList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.break")
					.getResultEntry("failure.timeout").withAffectedObjects(breakFailureTimeoutList));
		}
		if (CollectionUtils.isNotEmpty(breakFailureExceptionList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.break")
					.getResultEntry("zapi.execution.exception").withAffectedObjects(breakFailureExceptionList));
		}
	}

	/**
	 * Method to delete the existing diagonal relationships
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void deleteDiagonal() throws TransitionOperationException, TransitionSessionException, CredentialBankException {
		// Only DIAGONAL_BROKEN entries are destroyed. That covers relationships found broken-off
		// at fetch time as well as those broken just now.
		List<AffectedObject> destroySuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> destroyFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_BROKEN == relationState) {
					String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);
					// The overload below issues the destroy on the secondary and fills the success
					// or failure list; only success moves the entry to DIAGONAL_DELETED.
					if (deleteDiagonal(destVolumeHostPair, sourcePath, destroySuccessList, destroyFailureList)) {
						this.getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair,
								PrimarySnapmirrorRelationState.DIAGONAL_DELETED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(destroySuccessList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.destroy")
					.getResultEntry("success").withAffectedObjects(destroySuccessList));
		}
		if (CollectionUtils.isNotEmpty(destroyFailureList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.destroy")
					.getResultEntry("failure").withAffectedObjects(destroyFailureList));
		}
	}

	private void releaseFromSource() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		// Runs on DIAGONAL_DELETED entries, both just-destroyed diagonals and those that no longer
		// existed at fetch time. The state is left unchanged whether the release succeeds or
		// fails, so createCtoC still runs for each of them.
		List<AffectedObject> releaseSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> releaseFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState) {
					releaseSnapmirrorDiagonalRelationAtSource(destVolumeHostPair, source7ModeVol, releaseSuccessList,
							releaseFailureList);
				}
			}
		}
		// One entry each for successes and failures, with the 7-Mode host name as the description
		// and message option.
		if (CollectionUtils.isNotEmpty(releaseSuccessList)) {
			abstractOp
			.addResultEntry(
					operationalMessageMap.get("complete.diagonal.snapmirror.release").getResultEntry("success")
					.withDescriptionOptions(new Object[] { abstractOp.getHostName7Mode() })
					.withMessageOptions(new Object[] { abstractOp.getHostName7Mode() })
					.withAffectedObjects(releaseSuccessList));
		}
		if (CollectionUtils.isNotEmpty(releaseFailureList)) {
			abstractOp
			.addResultEntry(operationalMessageMap.get("complete.diagonal.snapmirror.release")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { abstractOp.getHostName7Mode() })
					.withMessageOptions(new Object[] { abstractOp.getHostName7Mode() })
					.withCorrectiveActionOptions(new Object[] { abstractOp.getHostName7Mode() })
					.withAffectedObjects(releaseFailureList));
		}
	}

	/**
	 * Method creates the snapmirror relationships (C2C)
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void createCtoC() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		// Successful creates move to CTOC_CREATED so that resyncCtoC picks them up. Failed creates
		// stay at DIAGONAL_DELETED and are not resynced.
		List<AffectedObject> createSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> createFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				if (PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState) {
					if (createSnapMirror(destVolumeHostPair, source7ModeVol, createSuccessList, createFailureList)) {
						this.getRelationshipMap().get(source7ModeVol).put(destVolumeHostPair,
								PrimarySnapmirrorRelationState.CTOC_CREATED);
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(createSuccessList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.create")
					.getResultEntry("success").withAffectedObjects(createSuccessList));
		}
		if (CollectionUtils.isNotEmpty(createFailureList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.create")
					.getResultEntry("failure").withAffectedObjects(createFailureList));
		}
	}

	/**
	 * Method does resync C2C relationships
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void resyncCtoC() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		List<AffectedObject> resyncSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> resyncFailureList = new ArrayList<AffectedObject>();
		for (Entry<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> relationshipMapEntry : this
				.getRelationshipMap().entrySet()) {
			String source7ModeVol = relationshipMapEntry.getKey();
			for (Entry<VolumeHostVserver, PrimarySnapmirrorRelationState> destVolumeHostPairMapEntry : relationshipMapEntry
					.getValue().entrySet()) {
				VolumeHostVserver destVolumeHostPair = destVolumeHostPairMapEntry.getKey();
				PrimarySnapmirrorRelationState relationState = destVolumeHostPairMapEntry.getValue();
				// Resync covers relationships created in this run and C2C relationships found
				// broken-off at fetch time. CTOC_SNAPMIRRORED entries are left alone. Success or
				// failure does not change the state.
				if (PrimarySnapmirrorRelationState.BROKEN_CTOC == relationState
						|| PrimarySnapmirrorRelationState.CTOC_CREATED == relationState) {
					resyncC2CSnapMirror(destVolumeHostPair, source7ModeVol, resyncSuccessList, resyncFailureList);
				}
			}

		}
		if (CollectionUtils.isNotEmpty(resyncSuccessList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync")
					.getResultEntry("success").withAffectedObjects(resyncSuccessList));
		}
		if (CollectionUtils.isNotEmpty(resyncFailureList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync")
					.getResultEntry("failure").withAffectedObjects(resyncFailureList));
		}
	}

	/**
	 * The schedule reset runs first, and the abort is tried only if the reset succeeded. The
	 * result is true when both went through, or when no transfer was running.
	 */
	private boolean resetScheduleAndAbortTransferIfAny(String destHostname, String destClusterName,
			String destVserverName, String destVolCMode, String srcHostName, String srcVfilerName, String srcVolume,
			List<AffectedObject> scheduleResetFailureList, List<AffectedObject> abortSuccessList,
			List<AffectedObject> abortFailureList) throws CredentialBankException, TransitionOperationException {
		boolean canContinueFurther = false;
		canContinueFurther = resetSchedule(destClusterName, destVserverName, destVolCMode, srcHostName, srcVfilerName,
				srcVolume, scheduleResetFailureList);
		if (canContinueFurther) {
			canContinueFurther = abortVSMtransferIfInProgress(destClusterName, destVserverName, destVolCMode,
					srcHostName, srcVfilerName, srcVolume, abortSuccessList, abortFailureList);
		}
		return canContinueFurther;
	}

	private boolean deleteDiagonal(VolumeHostVserver destVolumeHostPair, String source7ModeVol,
			List<AffectedObject> destroySuccessList, List<AffectedObject> destroyFailureList)
					throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		boolean isDeleteSAucces = true;
		String destVolCMode = destVolumeHostPair.getVolume().getVolumeName();
		// The destination cluster is looked up by the tuple's host name in the host-to-cluster
		// map.
		String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
		String destVserver = destVolumeHostPair.getVserver();
		String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
		String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);
		// Delete the diagonal Snapmirror
		try {
			// The destroy is issued on the secondary through the shared destroyRequest. A failure
			// is recorded as the source and destination pair.
			zapiRunners.executeTargetSecondaryZapi(destVserver, destroyRequest.withDestinationCluster(destCluster)
					.withDestinationVserver(destVserver).withDestinationVolume(destVolCMode));
			destroySuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			destroyFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
			isDeleteSAucces = false;
		}
		return isDeleteSAucces;
	}

	/**
	 * Method will abort the VSM transfer if in progress
	 * 
	 * @param destClusterName
	 * @param destVserverName
	 * @param destVolumeCMode
	 * @param srcHostName
	 *            Source 7 mode hostname
	 * @param srcVfilerName
	 *            Source 7 mode vFiler name
	 * @param srcVolume
	 *            Source 7 mode Volume name
	 * @param abortFailureList
	 * @param abortSuccessList
	 * @return true if VSM transfer abort is successful or no transfer was in
	 *         progress else false
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean abortVSMtransferIfInProgress(String destClusterName, String destVserverName, String destVolumeCMode,
			String srcHostName, String srcVfilerName, String srcVolume, List<AffectedObject> abortSuccessList,
			List<AffectedObject> abortFailureList) throws CredentialBankException, TransitionOperationException {
		// A false return from the helper is recorded with a fixed timed-out detail. A
		// no-transfer-in-progress error lets the entry continue but adds no success entry, so
		// abortSuccessList lists only aborts the helper reported as done.
		boolean canContinueFurther = false;
		try {
			boolean passed = SnapmirrorHelper.abortSnapMirrorOfVserverVolume(
					zapiRunners.getTargetSecondaryZapirunner(destVserverName), destClusterName, destVserverName,
					destVolumeCMode, null);
			if (passed) {
				abortSuccessList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
						destClusterName, destVserverName, destVolumeCMode));
				canContinueFurther = true;
			} else {
				abortFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
						destClusterName, destVserverName, destVolumeCMode, new FailureDetails(0L, "Operation timed out.")));
			}
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() == ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode()) {
				canContinueFurther = true;
			} else {
				abortFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
						destClusterName, destVserverName, destVolumeCMode, e));
			}
		}
		return canContinueFurther;
	}

	/**
	 * Method resets the snapmirror schedule
	 * 
	 * @param destClusterName
	 * @param destVserverName
	 * @param destVolCMode
	 * @param srcHostName
	 *            Source 7 mode hostname
	 * @param srcVfilerName
	 *            Source 7 mode vFiler name
	 * @param srcVolume
	 *            Source 7 mode Volume name
	 * @param scheduleResetFailureList
	 * @return true if schedule reset successfully else false
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean resetSchedule(String destClusterName, String destVserverName, String destVolCMode, String srcHostName,
			String srcVfilerName, String srcVolume, List<AffectedObject> scheduleResetFailureList)
					throws TransitionOperationException, CredentialBankException {
		boolean passed = false;
		try {
			// Issued on the secondary by destination cluster, vserver and volume. On a ZAPI error,
			// the 7-Mode and C-mode endpoints and the error are recorded. The false result then
			// skips the abort step, and the caller marks the entry FAILED.
			zapiRunners.executeTargetSecondaryZapi(destVserverName,
					new SnapmirrorModifyRequest().withDestinationCluster(destClusterName)
					.withDestinationVserver(destVserverName).withDestinationVolume(destVolCMode).withSchedule(""));
			passed = true;
		} catch (ZapiExecutionException e) {
			scheduleResetFailureList.add(AffectedObjectUtils.getSMPairAO(srcHostName, srcVfilerName, srcVolume,
					destClusterName, destVserverName, destVolCMode, e));
		}
		return passed;
	}

	/**
	 * @param volumeHostVserver
	 * @param vol7Mode
	 * @param releaseSuccessList
	 * @param releaseFailureList
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void releaseSnapmirrorDiagonalRelationAtSource(VolumeHostVserver volumeHostVserver, String vol7Mode,
			List<AffectedObject> releaseSuccessList, List<AffectedObject> releaseFailureList)
					throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		// sourceLoc is built for the tuple's filer context and is what the release sends.
		// sourceLocationForMessage is the plain 7-Mode source string shown in results.
		String sourceLoc = abstractOp.getSnapmirror7ModeSourceStringBasedOnFilerContext(vol7Mode,
				volumeHostVserver.getSourceFilerContext());
		String sourceLocationForMessage = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
		String destLoc = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(
				volumeHostVserver.getVserver(), volumeHostVserver.getVolume().getVolumeName());
		StringBuffer actualDestBuffer = new StringBuffer(50);
		// The helper decides whether a release is still needed and fills actualDestBuffer. The
		// release sends that buffer's text as its destination rather than destLoc. Entries the
		// helper reports as released add nothing to either list.
		if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc, actualDestBuffer)) {
			try {
				// A physical-filer context goes through the plain 7-Mode runner; any other context
				// uses the vFiler-scoped call.
				if (volumeHostVserver.getSourceFilerContext() == SevenModeFilerContext.PFILER) {
					zapiRunners.execute7ModeZapi(snapmirrorReleaseRequest.withSourceLocation(sourceLoc)
							.withDestinationLocation(actualDestBuffer.toString()));
				} else {
					zapiRunners.execute7ModeVfilerizedZapi(snapmirrorReleaseRequest.withSourceLocation(sourceLoc)
							.withDestinationLocation(actualDestBuffer.toString()));
				}
				releaseSuccessList.add(AffectedObjectUtils.getSMPairAO(sourceLocationForMessage, destLoc));
			} catch (ZapiExecutionException e) {
				releaseFailureList.add(AffectedObjectUtils.getSMPairAO(sourceLocationForMessage, destLoc, e));
			}
		}
	}

	/**
	 * @param destVolumeHostPair
	 * @param source7ModeVol
	 * @param createSuccessList
	 * @param createFailureList
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private boolean createSnapMirror(VolumeHostVserver destVolumeHostPair, String source7ModeVol,
			List<AffectedObject> createSuccessList, List<AffectedObject> createFailureList)
					throws CredentialBankException, TransitionSessionException, TransitionOperationException {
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
			// Issued on the secondary through the shared createRequest. The destination is the
			// secondary volume. The source is the primary cluster, the source vserver and the
			// 7-Mode volume's C-mode counterpart. The tuple's schedule and throttle are sent as
			// schedule and maximum transfer rate, with type data_protection.
			zapiRunners.executeTargetSecondaryZapi(destVserver,
					createRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
					.withDestinationVolume(destVolCMode).withSourceCluster(sourceClusterName)
					.withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode).withSchedule(schedule)
					.withMaxTransferRate(throttle).withRelationshipType("data_protection"));
			createSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			isCreateSuccess = false;
			createFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
		}
		return isCreateSuccess;
	}

	/**
	 * @param destVolumeHostPair
	 * @param source7ModeVol
	 * @param resyncSuccessList
	 * @param resyncFailureList
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void resyncC2CSnapMirror(VolumeHostVserver destVolumeHostPair, String source7ModeVol,
			List<AffectedObject> resyncSuccessList, List<AffectedObject> resyncFailureList)
					throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		String destVolCmode = destVolumeHostPair.getVolume().getVolumeName();
		String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
		String destVserver = destVolumeHostPair.getVserver();
		String sourceVolCMode = volumeMap.get(source7ModeVol).getVolumeName();
		String sourcePath = snapmirrorHelper.getSnapmirrorCModeDestString(sourceVolCMode);
		String destPath = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCmode);
		try {
			// Same endpoints as createSnapMirror, issued on the secondary. It only fills the
			// result lists and changes no state.
			zapiRunners.executeTargetSecondaryZapi(destVserver,
					resyncRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
					.withDestinationVolume(destVolCmode).withSourceCluster(sourceClusterName)
					.withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode));
			resyncSuccessList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath));
		} catch (ZapiExecutionException e) {
			resyncFailureList.add(AffectedObjectUtils.getSMPairAO(sourcePath, destPath, e));
		}
	}

	/**
	 * @return the dpgCtaJson
	 */
	public DpgCtaJson getDpgCtaJson() {
		return dpgCtaJson;
	}

	/**
	 * @return the relationshipMap
	 */
	public Map<String, Map<VolumeHostVserver, PrimarySnapmirrorRelationState>> getRelationshipMap() {
		// Returns the live map, not a copy, so callers see and can change the states the pipeline
		// steps use.
		return relationshipMap;
	}

	/**
	 * Reads the minimum passphrase length from the given cluster's peer policy; generatePassPhrase
	 * calls it once for each cluster.
	 */
	public Integer fetchClusterPeeringPassPhraseLength(OnTapGenericCModeOps targetCmodeOps)
			throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
		return targetCmodeOps.fetchClusterPeerPolicyInfo().getPassphraseMinimumLength();
	}

	/**
	 * Reads the given cluster's peer-policy flag. The peering code passes the secondary's ops only
	 * when the primary is older than FS and the secondary is FS or later.
	 */
	public boolean isUnAuthenticatedAcesssPermitted(OnTapGenericCModeOps targetCmOps)
			throws CredentialBankException, TransitionOperationException, ZapiExecutionException {

		return targetCmOps.fetchClusterPeerPolicyInfo().isUnauthenticatedAccessPermitted();
	}

	/***
	 * generate passphrase for cluster peering
	 * 
	 * @param primaryCmodeOps
	 * @param secondaryCmodeOps
	 * @param primaryClusterName
	 * @param secondaryClusterName
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws ZapiExecutionException
	 */
	public String generatePassPhrase(OnTapGenericCModeOps primaryCmodeOps, OnTapGenericCModeOps secondaryCmodeOps,
			String primaryClusterName, String secondaryClusterName)
					throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
		// The session UUID string is repeated until the result reaches the larger of the two
		// clusters' minimum lengths. Example: a 36-character string with minimums of 20 and 40
		// gives a maximum of 40, so one more copy is appended, making 72 characters. If both
		// minimums are 36 or less, the string is used as is.
		String sessionUUID = session.getSessionUuid().toString();
		String passPhrase = sessionUUID;
		Integer primaryPassPhraseLength = fetchClusterPeeringPassPhraseLength(primaryCmodeOps);
		Integer secondaryPassPhraseLength = this.fetchClusterPeeringPassPhraseLength(secondaryCmodeOps);
		Integer passPhraseLength = Math.max(secondaryPassPhraseLength, primaryPassPhraseLength);
		while (passPhrase.length() < passPhraseLength) {
			passPhrase = passPhrase.concat(sessionUUID);
		}
		return passPhrase;
	}
}
