/*
 * Re-points a primary transition session's backups so that each target secondary C-mode volume
 * mirrors from the primary C-mode volume instead of directly from the 7-Mode source volume. The
 * session-level method first peers the primary cluster and vserver with the target secondaries.
 * Then, volume by volume, it classifies the relationship on each secondary destination. Depending
 * on that state it either resyncs the relationship, or breaks, destroys and releases the
 * 7-Mode-to-secondary relationship before creating and resyncing a data-protection relationship
 * from the primary. Every step reports through result entries on the owning complete handler,
 * built from keys in the COMPLETE messages file. ZAPI failures caught here become result entries,
 * false returns or skipped steps rather than exceptions. Tuples whose resync started are collected
 * in a list that the resync wait walks using each tuple's stored resync response.
 */
package com.soltevo.transition.operations.complete;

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
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncResponse;
import com.soltevo.ontap.api.vserverpeer.VserverPeerAcceptRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerCreateRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerGetIterRequest;
import com.soltevo.ontap.api.vserverpeer.VserverPeerGetIterResponse;
import com.soltevo.ontap.api.vserverpeer.VserverPeerInfo;
import com.soltevo.transition.common.constants.ClusterPeerConstants;
import com.soltevo.transition.common.constants.ClusterPeerConstants.EAvailability;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session context such as the volume map, host-to-cluster map and ZAPI runners is read from the
 * handler once in the constructor, and those fields are never reassigned afterwards.
 */
public class PrimaryCompleteHelper {

    /**
     * Message definitions keyed by operation name; each result entry below looks up an operation
     * key here and then a result key such as success or failure.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;
    /**
     * Maps each 7-Mode source volume name to its primary C-mode volume; the keys drive the
     * per-volume loop and the values give the C-mode source volume for create and resync.
     */
    private final transient Map<String, CmodeVolumeInfo> volumeMap;
    /**
     * Primary C-mode cluster name; compared with each secondary's cluster name to decide whether
     * cluster peering is needed and whether a vserver peer must be accepted.
     */
    private final transient String sourceClusterName;
    private final transient SessionInfoCache session;
    /**
     * Runners for the primary C-mode cluster, the 7-Mode source and each target secondary vserver.
     */
    private final transient TransitionZapiRunners zapiRunners;
    /**
     * Host name to cluster name, taken from the session; it is used for target secondary hosts,
     * and its lookups give null for hosts not in it.
     */
    private final transient Map<String, String> targetSecondaryHostClusterNamesMap;
    /**
     * Tuples whose resync request was accepted, in start order; filled by resyncC2CSnapMirror and
     * read by waitForResyncOfSession.
     */
    private final transient List<VolumeHostVserver> resyncStartedVolumes;
    /**
     * Built from the session cache in the constructor and only exposed through getDpgCtaJson.
     */
    private final transient DpgCtaJson dpgCtaJson;
    /**
     * Owning complete handler: source of the session context and sink for every result entry.
     */
    private final transient TransitionCompleteHandler abstractOp;

    private static final Logger LOGGER = LoggerFactory.getLogger(PrimaryCompleteHelper.class);

    // For creating snapmirror relation from primary C-Mode to secondary
    // C-Mode
    private final transient SnapmirrorDestroyRequest destroyRequest = new SnapmirrorDestroyRequest();
    /**
     * Like the destroy request, these are single request instances held for the helper's lifetime
     * and passed, through their with-style calls, to every ZAPI call of their kind.
     */
    private final transient SnapmirrorCreateRequest createRequest = new SnapmirrorCreateRequest();
    private final transient SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest();
    private final transient ClusterPeerGetRequest clusterPeerGetRequest = new ClusterPeerGetRequest();
    private final transient ClusterPeerCreateRequest clusterPeerCreateRequest = new ClusterPeerCreateRequest();
    private final transient SnapmirrorGetRequest snapmirrorGetRequest = new SnapmirrorGetRequest();
    private final transient SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();
    /**
     * Snapmirror helper taken from the handler, used to build source and destination path strings
     * and to resolve target secondary cluster names.
     */
    private final transient SnapmirrorHelper snapmirrorHelper;

    /**
     * Primary C-mode vserver; the local side of vserver peering and the source vserver of every
     * created and resynced relationship.
     */
    private final transient String sourceVserver;
    /**
     * Precomputed 7-Mode-to-secondary relationship tuples and source checks; initialised in the
     * constructor before any per-volume step queries it.
     */
    private final transient PrimaryCompleteDataStructures primaryCompleteDataStructures;

    public PrimaryCompleteHelper(TransitionCompleteHandler abstractOp)
        throws TransitionSessionException, TransitionOperationException, ZapiExecutionException,
        JobManagerException, CredentialBankException, TransitionMessagesException {

        // Messages are parsed here once per helper, before any method that builds result entries
        // can run.
        this.operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        this.abstractOp = abstractOp;
        this.sourceClusterName = abstractOp.getClusterName();
        this.sourceVserver = abstractOp.getVserverName();
        this.volumeMap = abstractOp.getVolumeMap();
        this.session = abstractOp.getSessionInfoCache();
        this.zapiRunners = abstractOp.getZapiRunners();
        this.targetSecondaryHostClusterNamesMap = abstractOp.getSessionClusterNamesMap();
        this.resyncStartedVolumes = new ArrayList<VolumeHostVserver>();
        this.dpgCtaJson = new DpgCtaJson(abstractOp.getSessionInfoCache());
        this.snapmirrorHelper = abstractOp.getSnapmirrorHelper();
        this.primaryCompleteDataStructures = new PrimaryCompleteDataStructures(abstractOp);
        // init must run here because establishC2CSnapmirrorForVol queries diagonal relationships
        // and the tuple map without initialising them itself.
        this.primaryCompleteDataStructures.init();
    }

    /**
     * This function is used to establish C-mode to C-mode snapmirror relationship for each volume of migration
     * session. Basic algorithm involves establishing cluster peering and vserver peering between source C-mode source
     * and target secondary then create data-protection SnapMirror relationship for each volume. Finally initiate
     * resync of SnapMirror
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     * @throws JobManagerException
     */
    public void establishC2CSnapmirrorForSession() throws TransitionSessionException, CredentialBankException,
        TransitionOperationException, ZapiExecutionException, JobManagerException {

        // if peering is right then go ahead
        if (session.getType() == TransitionSessionType.PRIMARY && establishC2CPeering()) {
            // Runs only for a PRIMARY session whose peering with every secondary succeeded;
            // because of the && the peering step is not even attempted for other session types.
            // Volumes are handled one after another, and failures that end as result entries do
            // not stop the loop.
            for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                establishC2CSnapmirrorForVol(entry.getKey());
            }
        }
    }

    private boolean establishC2CPeering() throws TransitionSessionException, CredentialBankException,
        TransitionOperationException {

        // Starts true and is ANDed per secondary, so once one secondary fails, the short-circuit
        // skips peering for every remaining secondary and the method returns false.
        boolean isSucceded = true;
        // Keyed by the target secondary vserver name, with the entry's ClusterInfo supplying that
        // secondary's host.
        Map<String, ClusterInfo> clusterInfoMap = session.getCModeSecondaryStorageInfoMap();
        String secondaryCmodeHost = null;

        // for all target secondary C-MODE cluster
        for (Map.Entry<String, ClusterInfo> targetDestEntry : clusterInfoMap.entrySet()) {

            secondaryCmodeHost = targetDestEntry.getValue().getHostName();
            String secondaryVserver = targetDestEntry.getKey();
            isSucceded = isSucceded && establishClusterPeeringWithTargetSecondary(secondaryCmodeHost, secondaryVserver);
        }

        return isSucceded;
    }

    private boolean establishClusterPeeringWithTargetSecondary(String secondaryCmodeHost, String secondaryVserver)
        throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        boolean isSucceded = true;
        // Cluster name of the secondary host; null when the host is absent from the map.
        String targetSecondaryCluster = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);

        // if source cluster and target secondary are same
        // then create vserver peer for source vserver and target secondary
        // else complete cluster as well as vserver peering
        if (StringUtils.equals(sourceClusterName, targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost))) {

            // Same cluster as the primary: no cluster peer is needed, only vserver peering inside
            // the cluster, and vserverPeerAccept sends no accept request in that case.
            if (!establishVserverPeering(sourceVserver, targetSecondaryCluster, secondaryVserver, secondaryCmodeHost)) {
                isSucceded = false;
            }

        } else {
            // With repair set, investigateClusterPeering completes a one-sided peering itself, so
            // here it only returns AVAILABLE, DOES_NOT_EXIST or UNHEALTHY.
            EAvailability clusterPeerStatus = investigateClusterPeering(secondaryCmodeHost, secondaryVserver, true);

            if (clusterPeerStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {
                // Neither side knows the other, so peering is created from the primary towards the
                // secondary's intercluster addresses and then re-read without repair; only an
                // AVAILABLE re-read counts as success.
                ZapiRunnerCMode srcZapiRunner = zapiRunners.getZapiRunnerCMode();
                ZapiRunnerCMode destZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
                // perform cluster peering
                isSucceded = doClusterPeering(srcZapiRunner, destZapiRunner, secondaryCmodeHost, secondaryVserver);
                isSucceded =
                    isSucceded
                        && investigateClusterPeering(secondaryCmodeHost, secondaryVserver, false) == ClusterPeerConstants.EAvailability.AVAILABLE;
            }

            // if cluster peering was created successfully or already exists
            // perform vserver peering
            if (isSucceded) {
                // A DOES_NOT_EXIST status that reaches this point means the peering was just
                // created and verified. Any other status except AVAILABLE fails without trying
                // vserver peering. Example: UNHEALTHY skips the creation block with isSucceded
                // still true, then lands in the else and returns false.
                if (clusterPeerStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST
                    || clusterPeerStatus == ClusterPeerConstants.EAvailability.AVAILABLE) {
                    isSucceded =
                        establishVserverPeering(sourceVserver, targetSecondaryCluster, secondaryVserver,
                            secondaryCmodeHost);
                } else {
                    isSucceded = false;
                }
            }
        }

        return isSucceded;
    }

    /**
     * Tells whether C-mode peering with target secondary c-mode does exist or not
     *
     * @param secondaryCmodeHost
     *            Host name of the target secondary cluster
     * @param secondaryVserver
     *            Vserver on the target secondary cluster
     * @param repair
     *            Whether a partially created peering should be completed
     * @return availability of the cluster peering
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private EAvailability investigateClusterPeering(String secondaryCmodeHost, String secondaryVserver,
        boolean repair) throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // The default AVAILABLE is kept only by the both-available branch; every other path
        // assigns its own value.
        EAvailability peeringExists = ClusterPeerConstants.EAvailability.AVAILABLE;
        boolean partiallyCreated = false;

        ZapiRunnerCMode primaryZapiRunner = zapiRunners.getZapiRunnerCMode();
        String secondaryClusterName = targetSecondaryHostClusterNamesMap.get(secondaryCmodeHost);

        // Peering is read from both ends: the primary's view of the secondary cluster and the
        // secondary's view of the primary cluster.
        EAvailability primToSecPeeringStatus = getClusterPeeringStatus(primaryZapiRunner, secondaryClusterName);

        ZapiRunnerCMode secondaryZapiRunner = zapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
        String primaryClusterName = abstractOp.getClusterName();
        EAvailability secToPrimPeeringStatus = getClusterPeeringStatus(secondaryZapiRunner, primaryClusterName);

        // The four branches classify the pair. Both missing means no peering, and both AVAILABLE
        // means healthy. Both present but not both AVAILABLE, for example AVAILABLE and UNKNOWN,
        // means unhealthy. Exactly one side missing means a half-created peering.
        if (primToSecPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST
            && secToPrimPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {
            // cluster peering is not available
            peeringExists = ClusterPeerConstants.EAvailability.DOES_NOT_EXIST;
        } else if (primToSecPeeringStatus == ClusterPeerConstants.EAvailability.AVAILABLE
            && secToPrimPeeringStatus == ClusterPeerConstants.EAvailability.AVAILABLE) {
            // Cluster peering exists
            if (repair) {
                // The recursive recheck passes repair false, so this already-available entry is
                // added only by the outer, repairing call.
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
                    .getResultEntry("already.availbale")
                    .withDescriptionOptions(sourceClusterName, secondaryClusterName)
                    .withMessageOptions(sourceClusterName, secondaryClusterName));
            }

        } else if (primToSecPeeringStatus != ClusterPeerConstants.EAvailability.DOES_NOT_EXIST
            && secToPrimPeeringStatus != ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {
            peeringExists = ClusterPeerConstants.EAvailability.UNHEALTHY;
        } else {
            partiallyCreated = true;
            // cluster peering partially exists
            if (!repair) {
                // Without repair a half-created peering is final and counts as unhealthy; this is
                // what the recheck after a repair sees if one side is still missing.
                peeringExists = ClusterPeerConstants.EAvailability.UNHEALTHY;
            }
        }

        // Repair creates only the missing direction. Example: the primary sees the secondary as
        // AVAILABLE but the secondary returns not-found for the primary. Only the second call
        // runs, from the secondary runner towards the session's C-mode host and vserver, and on
        // success the pair is re-read without repair.
        if (partiallyCreated && repair) {
            boolean isSuccess = false;
            if (primToSecPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {
                isSuccess =
                    doClusterPeering(zapiRunners.getZapiRunnerCMode(),
                        zapiRunners.getTargetSecondaryZapirunner(secondaryVserver), secondaryCmodeHost, secondaryVserver);
            }

            if (secToPrimPeeringStatus == ClusterPeerConstants.EAvailability.DOES_NOT_EXIST) {

                isSuccess =
                    doClusterPeering(zapiRunners.getTargetSecondaryZapirunner(secondaryVserver),
                        zapiRunners.getZapiRunnerCMode(), session.getHostNameCMode(), session.getVserverName());
            }

            // The recheck passes repair false, so it cannot recurse again; a still-partial result
            // comes back as UNHEALTHY.
            if (isSuccess) {
                peeringExists = investigateClusterPeering(secondaryCmodeHost, secondaryVserver, false);
            } else {
                peeringExists = ClusterPeerConstants.EAvailability.UNHEALTHY;
            }
        }

        // Any UNHEALTHY outcome, whether found directly or after a failed repair, records an
        // unhealthy-peering entry with corrective action options at this level.
        if (peeringExists == ClusterPeerConstants.EAvailability.UNHEALTHY) {
            abstractOp.addResultEntry(operationalMessageMap.get("complete.cluster.peer.healthy")
                .getResultEntry("unhealthy.peering")
                .withDescriptionOptions(sourceClusterName, secondaryClusterName)
                .withMessageOptions(sourceClusterName, secondaryClusterName)
                .withCorrectiveActionOptions(sourceClusterName, secondaryClusterName));
        }

        return peeringExists;
    }

    /**
     * Asks one cluster about its peer record for the other cluster by name and maps the reported
     * availability string to AVAILABLE or UNAVAILABLE; a not-found error maps to DOES_NOT_EXIST.
     */
    private EAvailability getClusterPeeringStatus(ZapiRunnerCMode oneEndClusterZapiRunner, String otherEndClusterName)
        throws CredentialBankException, TransitionOperationException {

        // UNKNOWN remains when the availability string matches neither name or the query fails
        // with another error code; investigateClusterPeering counts UNKNOWN as a present but not
        // available record.
        EAvailability clusterPeeringStatus = ClusterPeerConstants.EAvailability.UNKNOWN;
        try {

            ClusterPeerGetResponse response =
                oneEndClusterZapiRunner.executeZapi(clusterPeerGetRequest
                    .withClusterName(otherEndClusterName));
            if (ClusterPeerConstants.EAvailability.AVAILABLE.getName().equals(
                response.getAttributes().getAvailability())) {
                clusterPeeringStatus = ClusterPeerConstants.EAvailability.AVAILABLE;
            } else if (ClusterPeerConstants.EAvailability.UNAVAILABLE.getName().equals(
                response.getAttributes().getAvailability())) {
                clusterPeeringStatus = ClusterPeerConstants.EAvailability.UNAVAILABLE;
            }

        } catch (ZapiExecutionException e) {
            // Not-found is the expected answer when no peering record exists, so it is not
            // reported as a failure.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                // Cluster peering information does not exist
                clusterPeeringStatus = ClusterPeerConstants.EAvailability.DOES_NOT_EXIST;
            } else {
                LOGGER.error(e.getMessage(), e);
                // Any other ZAPI error is logged and reported, naming the queried cluster and the
                // host that was asked.
                abstractOp.addResultEntry(operationalMessageMap.get("complete.cluster.peer.get")
                    .getResultEntry("zapi.execution.failed")
                    .withDescriptionOptions(otherEndClusterName, oneEndClusterZapiRunner.getHostName())
                    .withMessageOptions(otherEndClusterName, e.getErrorCode(), e.getMessage()));
            }
        }
        return clusterPeeringStatus;
    }

    /**
     * Creates a cluster peer from the cluster behind sourceZapiRunner to the destination, using
     * the destination's intercluster LIF addresses and the stored credentials for destCmodeHost.
     */
    private boolean doClusterPeering(ZapiRunnerCMode sourceZapiRunner, ZapiRunnerCMode destZapiRunner,
        String destCmodeHost, String destVserver) throws CredentialBankException, TransitionOperationException,
        TransitionSessionException {

        boolean clusterPeeringDone = false;
        // Credentials are looked up by the destination host name and passed to the create request
        // as user name and password.
        Credentials secondaryClusterCredentials =
            CredentialBankFactory.getCredentialBank().getCredentials(destCmodeHost);
        StringBuffer clusterPeeringErrorBuffer = new StringBuffer();
        // LIFs are listed through the destination runner, since the addresses to peer with belong
        // to the destination cluster.
        OnTapSconCModeOps sconCModeOps = new OnTapSconCModeOps(destZapiRunner);
        // Both cluster names are resolved from host names and appear only in result entries.
        String srcClusName = abstractOp.getSessionClusterNamesMap().get(sourceZapiRunner.getHostName());
        String destClusName = abstractOp.getSessionClusterNamesMap().get(destCmodeHost);

        try {
            List<NetInterfaceInfo> interClusterLifs = sconCModeOps.fetchLifs(SconConstants.ELifRole.INTERCLUSTER);
            // Addresses are tried in list order and the loop stops at the first accepted create,
            // while errors from earlier addresses accumulate in the buffer. An empty or null list
            // leaves clusterPeeringDone false.
            if (!CollectionUtils.isEmpty(interClusterLifs)) {
                for (NetInterfaceInfo interclusterLif : interClusterLifs) {
                    clusterPeeringDone =
                        createClusterPeeringWithTargetSecondary(sourceZapiRunner, srcClusName, destClusName,
                            interclusterLif.getAddress(), secondaryClusterCredentials, clusterPeeringErrorBuffer);
                    if (clusterPeeringDone) {
                        break;
                    }
                }
            }

            // One failure entry covers all attempts and carries every collected error message, one
            // per line.
            if (!clusterPeeringDone) {
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
                    .getResultEntry("failure").withDescriptionOptions(srcClusName, destClusName)
                    .withMessageOptions(srcClusName, destClusName, clusterPeeringErrorBuffer.toString()));
            }

        } catch (ZapiExecutionException e) {
            // A failure to list LIFs is reported against the host of the session's cluster info,
            // and the method returns false.
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.interclusterlif.get")
                .getResultEntry("failure").withDescriptionOptions(session.getClusterInfo().getHostName())
                .withMessageOptions(session.getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage()));
        }

        return clusterPeeringDone;
    }

    /**
     * Makes sure a vserver peer exists between the primary vserver and a secondary vserver. It
     * creates the peer when absent, accepts it when pending, and only reports when the pair is
     * already peered.
     */
    private boolean establishVserverPeering(String peerSourceVserver, String peerDestCluster, String peerDestVserver,
        String peerDestHost) throws CredentialBankException, TransitionOperationException {

        boolean isSucceded = true;
        // Only vserver names are compared; equal names are taken as the same vserver, so peering
        // is skipped and true is returned.
        if (StringUtils.equals(peerSourceVserver, peerDestVserver)) {
            // If both vservers are same then skip peering
            return isSucceded;
        }

        // The lookup runs on the primary cluster, filtered by local vserver and peer vserver.
        VserverPeerGetIterRequest vserverPeerGetIterRequest =
            new VserverPeerGetIterRequest().withQuery(new VserverPeerInfo().withVserver(peerSourceVserver)
                .withPeerVserver(peerDestVserver));
        try {
            VserverPeerGetIterResponse vserverPeerGetIterResponse =
                zapiRunners.executeCModeZapi(vserverPeerGetIterRequest);
            if (CollectionUtils.isEmpty(vserverPeerGetIterResponse.getAttributesList())) {
                isSucceded = vserverPeerCreate(peerDestVserver, peerSourceVserver, peerDestCluster, peerDestHost);
            } else {
                // Only the first returned record is inspected; peer states are matched without
                // regard to case.
                VserverPeerInfo peerInfo = vserverPeerGetIterResponse.getAttributesList().get(0);
                if ("pending".equalsIgnoreCase(peerInfo.getPeerState())) {
                    // A pending record is completed by running only the accept step on the
                    // primary.
                    isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
                } else if ("peered".equalsIgnoreCase(peerInfo.getPeerState())) {
                    // Vserver peering already done then no need of doing anything
                    abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
                        .getResultEntry("already.availbale").withDescriptionOptions(
                            sourceClusterName + ":" + peerSourceVserver, peerDestCluster + ":" + peerDestVserver)
                        .withMessageOptions(sourceClusterName + ":" + peerSourceVserver,
                            peerDestCluster + ":" + peerDestVserver));
                } else {
                    // Peering is in some other state
                    abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
                        .getResultEntry("invalid.state")
                        .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                            peerDestCluster + ":" + peerDestVserver).withMessageOptions(peerInfo.getPeerState()));
                }
            }

        } catch (ZapiExecutionException e) {
            // A failed lookup is logged, reported under the create operation and returns false.
            isSucceded = false;
            LOGGER.error(e.getMessage(), e);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
                .getResultEntry("failure")
                .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                    peerDestCluster + ":" + peerDestVserver)
                .withMessageOptions(sourceClusterName + ":" + peerSourceVserver, peerDestCluster + ":" + peerDestVserver,
                    e.getMessage()));
        }
        return isSucceded;
    }

    /**
     * Creates the peer from the secondary side, naming the primary cluster and vserver as peer and
     * limiting it to the snapmirror application, then accepts it on the primary.
     */
    private boolean vserverPeerCreate(String peerDestVserver, String peerSourceVserver, String peerDestCluster,
        String peerDestHost) throws TransitionOperationException, CredentialBankException {
        boolean isSucceded = true;
        try {
            VserverPeerCreateRequest vserverPeerCreateRequest =
                new VserverPeerCreateRequest().withVserver(peerDestVserver)
                    .withPeerCluster(sourceClusterName).withPeerVserver(peerSourceVserver)
                    .withApplications(new String[] {"snapmirror"});
            // The create runs through the secondary runner chosen by the destination vserver.
            zapiRunners.executeTargetSecondaryZapi(peerDestVserver, vserverPeerCreateRequest);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
                .getResultEntry("success")
                .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                    peerDestCluster + ":" + peerDestVserver)
                .withMessageOptions(sourceClusterName + ":" + peerSourceVserver,
                    peerDestCluster + ":" + peerDestVserver));
            // The result depends on the accept, so a create success entry may be followed by an
            // accept failure entry and a false return.
            isSucceded = vserverPeerAccept(peerDestCluster, peerDestVserver, peerSourceVserver);
        } catch (ZapiExecutionException e) {
            LOGGER.error(e.getMessage(), e);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.create")
                .getResultEntry("failure")
                .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                    peerDestCluster + ":" + peerDestVserver)
                .withMessageOptions(sourceClusterName + ":" + peerSourceVserver, peerDestCluster + ":" + peerDestVserver,
                    e.getMessage()));
            isSucceded = false;
        }
        return isSucceded;
    }

    /**
     * Accepts, on the primary cluster, the peer request from the secondary vserver. When the
     * secondary belongs to the primary cluster, no accept request is sent, and the method returns
     * true without an entry.
     */
    private boolean vserverPeerAccept(String peerDestCluster, String peerDestVserver, String peerSourceVserver)
        throws CredentialBankException, TransitionOperationException {
        boolean isSucceded = true;
        try {
            if (!StringUtils.equals(sourceClusterName, peerDestCluster)) {
                VserverPeerAcceptRequest vserverPeerAcceptRequest =
                    new VserverPeerAcceptRequest().withPeerVserver(peerDestVserver).withVserver(peerSourceVserver);
                zapiRunners.executeCModeZapi(vserverPeerAcceptRequest);
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.accept")
                    .getResultEntry("success")
                    .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                        peerDestCluster + ":" + peerDestVserver)
                    .withMessageOptions(sourceClusterName + ":" + peerSourceVserver,
                        peerDestCluster + ":" + peerDestVserver));
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error(e.getMessage(), e);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.vserver.peer.accept")
                .getResultEntry("failure")
                .withDescriptionOptions(sourceClusterName + ":" + peerSourceVserver,
                    peerDestCluster + ":" + peerDestVserver)
                .withMessageOptions(sourceClusterName + ":" + peerSourceVserver, peerDestCluster + ":" + peerDestVserver,
                    e.getMessage()));
            isSucceded = false;
        }
        return isSucceded;
    }

    /**
     * Sends one cluster-peer create for a single intercluster address and reports success. On ZAPI
     * failure it logs the error, appends the message and a newline to the shared buffer without
     * adding an entry of its own, and returns false.
     */
    private boolean createClusterPeeringWithTargetSecondary(ZapiRunnerCMode sourceZapiRunner, String srcClusName,
        String destClusName, String interclusterLif, Credentials credentials, StringBuffer clusterPeeringErrorBuffer)
        throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        boolean isSucceded = true;
        try {

            sourceZapiRunner.executeZapi(clusterPeerCreateRequest.withPeerAddresses(new String[] {interclusterLif})
                .withUserName(credentials.getUserName()).withPassword(credentials.getPasswd()));
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.cluster.peer.create")
                .getResultEntry("success").withDescriptionOptions(srcClusName, destClusName)
                .withMessageOptions(srcClusName, destClusName));

            try {
                // Pauses 120000 ms, two minutes, after a successful create and before the caller
                // re-reads the peering; an interrupt ends the pause early and the method still
                // returns true.
                Thread.sleep(120000);
            } catch (InterruptedException e) {
                // ignore
            }
        } catch (ZapiExecutionException ze) {
            isSucceded = false;
            LOGGER.error(ze.getMessage(), ze);
            clusterPeeringErrorBuffer.append(ze.getMessage());
            clusterPeeringErrorBuffer.append('\n');
        }

        return isSucceded;
    }

    /**
     * Handles one 7-Mode source volume: it skips the volume unless a diagonal relationship exists
     * for it, then classifies and processes each secondary destination on its own.
     */
    private void establishC2CSnapmirrorForVol(String source7ModeVol) throws TransitionOperationException,
        TransitionSessionException, CredentialBankException {

        if (!primaryCompleteDataStructures.doesDiagonalSnapMirrorExists(source7ModeVol)) {
            return;
        }

        // Each tuple names a secondary host, vserver and volume mirrored from this 7-Mode volume,
        // along with the schedule and throttle used when a new relationship is created.
        for (VolumeHostVserver destVolumeHostPair : primaryCompleteDataStructures.getSevenToCmodeSnapmirrorTouplesMap()
            .get(source7ModeVol)) {

            PrimarySnapmirrorRelationState relationState =
                getSnapmirrorRelationshipState(destVolumeHostPair, source7ModeVol);
            // Destinations already mirroring from the primary, mirroring from an unexpected
            // source, or whose state could not be read are left untouched.
            if (canProceedFurther(relationState)) {
                breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC(destVolumeHostPair, source7ModeVol, relationState);
            }
        }
    }

    /**
     * Accepts the four states that still have work left: an existing, broken or deleted diagonal,
     * or a broken primary-to-secondary relationship. Every other state returns false.
     */
    private boolean canProceedFurther(PrimarySnapmirrorRelationState relationState) {

        boolean canProceedFurther = false;
        if (PrimarySnapmirrorRelationState.BROKEN_CTOC == relationState
            || PrimarySnapmirrorRelationState.DIAGONAL_BROKEN == relationState
            || PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState
            || PrimarySnapmirrorRelationState.DIAGONAL_EXISTS == relationState) {
            canProceedFurther = true;
        }

        return canProceedFurther;
    }

    /**
     * Reads the relationship on the secondary destination volume and classifies it by its source
     * location and mirror state.
     */
    private PrimarySnapmirrorRelationState getSnapmirrorRelationshipState(VolumeHostVserver destVolumeHostPair,
        String source7ModeVol) throws CredentialBankException, TransitionSessionException,
        TransitionOperationException {

        // DIAGONAL_EXISTS is only a starting value; every path below assigns a state.
        PrimarySnapmirrorRelationState relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;
        SnapmirrorGetResponse snapmirrorGetResponse = null;
        String destLocation =
            snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVolumeHostPair.getVserver(),
                destVolumeHostPair.getVolume().getVolumeName());

        try {
            // The get is run by the secondary's runner and addressed by destination cluster,
            // vserver and volume.
            snapmirrorGetResponse =
                zapiRunners.executeTargetSecondaryZapi(destVolumeHostPair.getVserver(),
                    snapmirrorGetRequest.withDestinationCluster(
                        snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname))
                        .withDestinationVserver(destVolumeHostPair.getVserver())
                        .withDestinationVolume(destVolumeHostPair.volume.getVolumeName()));

            // A source that the data structures accept for this 7-Mode volume means the diagonal
            // is still configured: broken-off marks it as already broken, and any other mirror
            // state counts as live.
            if (primaryCompleteDataStructures.isThisSourceLocationEligible(snapmirrorGetResponse.getAttributes(),
                destVolumeHostPair.getVserver(), source7ModeVol)) {

                if ("broken-off".equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
                    relationState = PrimarySnapmirrorRelationState.DIAGONAL_BROKEN;
                } else {
                    // Diagonal exists
                    relationState = PrimarySnapmirrorRelationState.DIAGONAL_EXISTS;
                }

            } else if (isSourceTargetPrimary(snapmirrorGetResponse, source7ModeVol)) {

                // The destination already mirrors from the primary C-mode volume: broken-off needs
                // only a resync, and any other mirror state means nothing is left to do.
                if ("broken-off".equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
                    // Snapmirror broken
                    relationState = PrimarySnapmirrorRelationState.BROKEN_CTOC;
                } else {
                    // Already snapmirror relation
                    relationState = PrimarySnapmirrorRelationState.CTOC_SNAPMIRRORED;
                }
            } else {
                // Unexpected source is found
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.source")
                    .getResultEntry("unexpected.source").withDescriptionOptions(destLocation)
                    .withMessageOptions(snapmirrorGetResponse.getAttributes().getSourceLocation()));
                // Any other source is reported with the destination path and the source that was
                // found, and the destination is then skipped.
                relationState = PrimarySnapmirrorRelationState.UNEXPECTED_SOURCE;
            }
        } catch (ZapiExecutionException e) {

            // Not-found means no relationship exists on the destination, so only release, create
            // and resync remain.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                // No snapmirror relation exists
                relationState = PrimarySnapmirrorRelationState.DIAGONAL_DELETED;
            } else {
                // Other read errors are reported and leave the destination alone.
                relationState = PrimarySnapmirrorRelationState.READ_FAILED;
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.info.get")
                    .getResultEntry("failure").withDescriptionOptions(destLocation)
                    .withMessageOptions(e.getMessage()));
            }
        }

        return relationState;
    }

    /**
     * Compares, ignoring case, the relationship's source location with the path string the helper
     * builds for the primary C-mode volume mapped from the 7-Mode volume.
     */
    private boolean isSourceTargetPrimary(SnapmirrorGetResponse snapmirrorGetResponse, String source7ModeVol)
        throws TransitionSessionException {

        String volCMode = volumeMap.get(source7ModeVol).getVolumeName();
        String targetPrimarySource = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);

        return targetPrimarySource.equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getSourceLocation());
    }

    /**
     * Dispatches on the state so that only the remaining steps run. DIAGONAL_BROKEN starts at
     * destroy, DIAGONAL_DELETED at release, and BROKEN_CTOC at resync. DIAGONAL_EXISTS runs the
     * whole chain from the schedule reset onward.
     */
    private void breakDeleteDiagonalSnapMirrorCreateAndResyncCtoC(VolumeHostVserver destVolumeHostPair,
        String source7ModeVol, PrimarySnapmirrorRelationState relationState) throws CredentialBankException,
        TransitionOperationException, TransitionSessionException {

        String destVolCMode = destVolumeHostPair.volume.getVolumeName();
        String destVserver = destVolumeHostPair.getVserver();
        String destPath =
            snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
        String destCluster = snapmirrorHelper.getTargetSecondaryClusterName(destVolumeHostPair.hostname);
        // The 7-Mode source path is used only in the break result entries.
        String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);

        if (PrimarySnapmirrorRelationState.DIAGONAL_BROKEN == relationState) {
            // just delete & create relation between primary to seconday
            // also release snapmirror relation at source
            deleteDiagonalSnapMirrorCreateAndResyncCtoC(destVolumeHostPair, source7ModeVol, relationState);
        } else if (PrimarySnapmirrorRelationState.DIAGONAL_DELETED == relationState) {

            // release relation at source and create relation and then resync
            releaseSnapmirrorRelationAtSource(source7ModeVol, destVserver, destVolCMode);
            // The release outcome is only reported; creation runs whether or not the release
            // succeeded.
            createSnapMirrorAndResyncCtoC(destVolumeHostPair, source7ModeVol, relationState);
        } else if (PrimarySnapmirrorRelationState.BROKEN_CTOC == relationState) {

            // If C2C snapmirror is broken then just resync it
            resyncC2CSnapMirror(destVolumeHostPair, source7ModeVol);
        } else {
            // Diagonal exists
            try {
                // break snapmirror relation and then delete relation and then
                // create new relation and finally resync it
                boolean abortPassed =
                    resetScheduleAndAbortTransferIfAny(destVolumeHostPair.hostname, destCluster, destVserver,
                        destVolCMode, session.getFilerInfo().getHostName(), session.getFilerInfo().getVFilerName(),
                        source7ModeVol);
                // Schedule reset and transfer abort must both pass before the break is tried; each
                // records its own entry, so nothing more is added here when either fails.
                if (abortPassed) {

                    // A false result from the break is reported as a timeout, and destroy, create
                    // and resync are then not attempted for this destination.
                    if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(
                        zapiRunners.getTargetSecondaryZapirunner(destVserver), destCluster, destVserver, destVolCMode,
                        null)) {

                        abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.diagonal.snapmirror.break")
                            .getResultEntry("success").withDescriptionOptions(sourcePath, destPath)
                            .withMessageOptions(sourcePath, destPath));

                        deleteDiagonalSnapMirrorCreateAndResyncCtoC(destVolumeHostPair, source7ModeVol, relationState);
                    } else {
                        abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.diagonal.snapmirror.break")
                            .getResultEntry("failure.timeout").withDescriptionOptions(sourcePath, destPath)
                            .withMessageOptions(sourcePath, destPath));
                    }
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI error from the reset, abort or break steps is reported here with its code
                // and message, and the tuple is not processed further.
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.diagonal.snapmirror.break")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(sourcePath, destPath)
                    .withMessageOptions(sourcePath, destPath, e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Returns true only when the schedule reset succeeds and the transfer abort then passes or
     * finds no transfer; the abort is not tried after a failed reset.
     */
    private boolean resetScheduleAndAbortTransferIfAny(String destHostname, String destClusterName,
        String destVserverName, String destVolCMode, String srcHostName, String srcVfilerName, String srcVolume)
        throws CredentialBankException, TransitionOperationException {

        boolean canContinueFurther = false;
        canContinueFurther =
            resetSchedule(destClusterName, destVserverName, destVolCMode, srcHostName, srcVfilerName, srcVolume);

        if (canContinueFurther) {
            canContinueFurther =
                abortVSMtransferIfInProgress(destClusterName, destVserverName, destVolCMode, srcHostName, srcVfilerName,
                    srcVolume);
        }

        return canContinueFurther;
    }

    /**
     * Aborts any transfer into the secondary destination volume; a false result from the helper is
     * reported as a timeout and stops the chain.
     */
    private boolean abortVSMtransferIfInProgress(String destClusterName, String destVserverName, String destVolumeCMode,
        String srcHostName, String srcVfilerName, String srcVolume) throws CredentialBankException,
        TransitionOperationException {

        boolean canContinueFurther = false;
        try {

            boolean passed =
                SnapmirrorHelper.abortSnapMirrorOfVserverVolume(
                    zapiRunners.getTargetSecondaryZapirunner(destVserverName), destClusterName, destVserverName,
                    destVolumeCMode, null);

            if (passed) {
                abstractOp
                    .addResultEntry(operationalMessageMap.get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("success")
                        .withDescriptionOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode)
                        .withMessageOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode));
                canContinueFurther = true;
            } else {
                abstractOp
                    .addResultEntry(operationalMessageMap.get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("failure.timeout")
                        .withDescriptionOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode)
                        .withMessageOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode));
            }

        } catch (ZapiExecutionException e) {

            // No transfer in progress is an idle relationship, so the chain continues after an
            // informational entry.
            if (e.getErrorCode() == ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode()) {
                abstractOp
                    .addResultEntry(operationalMessageMap.get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("not.transferring")
                        .withDescriptionOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode)
                        .withMessageOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode));
                canContinueFurther = true;
            } else {
                abstractOp
                    .addResultEntry(operationalMessageMap.get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode)
                        .withMessageOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                            destVolumeCMode, e.getErrorCode(), e.getMessage()));
            }
        }

        return canContinueFurther;
    }

    /**
     * Sends a modify for the destination relationship with an empty schedule string; it reports a
     * failure and returns false only when that ZAPI call fails.
     */
    private boolean resetSchedule(String destClusterName, String destVserverName, String destVolCMode,
        String srcHostName, String srcVfilerName, String srcVolume) throws TransitionOperationException,
        CredentialBankException {

        boolean passed = false;
        try {
            zapiRunners.executeTargetSecondaryZapi(
                destVserverName,
                new SnapmirrorModifyRequest().withDestinationCluster(destClusterName)
                    .withDestinationVserver(destVserverName).withDestinationVolume(destVolCMode).withSchedule(""));
            passed = true;
        } catch (ZapiExecutionException e) {
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.7toc.snapmirror.schedule.reset")
                .getResultEntry("failure")
                .withDescriptionOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                    destVolCMode)
                .withMessageOptions(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName,
                    destVolCMode, e.getErrorCode(), e.getMessage()));
        }

        return passed;
    }

    /**
     * Destroys the relationship on the secondary, then releases it on the 7-Mode side and creates
     * and resyncs from the primary; if destroy fails, the later steps are skipped.
     */
    private void deleteDiagonalSnapMirrorCreateAndResyncCtoC(VolumeHostVserver destVolumeHostPair,
        String source7ModeVol, PrimarySnapmirrorRelationState relationState) throws CredentialBankException,
        TransitionOperationException, TransitionSessionException {

        String destVolCMode = destVolumeHostPair.getVolume().getVolumeName();
        String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
        String destVserver = destVolumeHostPair.getVserver();
        String destPath =
            snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
        String sourcePath = snapmirrorHelper.getSnapmirror7ModeSourceString(source7ModeVol);

        try {
            // Delete snapmirror relationship
            zapiRunners.executeTargetSecondaryZapi(
                destVserver,
                destroyRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
                    .withDestinationVolume(destVolCMode));
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.destroy")
                .getResultEntry("success").withDescriptionOptions(sourcePath, destPath)
                .withMessageOptions(sourcePath, destPath));
            // The release runs only after a successful destroy, and its failure does not prevent
            // the create that follows.
            releaseSnapmirrorRelationAtSource(source7ModeVol, destVserver, destVolCMode);
            createSnapMirrorAndResyncCtoC(destVolumeHostPair, source7ModeVol, relationState);
        } catch (ZapiExecutionException e) {
            LOGGER.error(e.getMessage(), e);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.destroy")
                .getResultEntry("failure").withDescriptionOptions(sourcePath, destPath)
                .withMessageOptions(sourcePath, destPath, e.getMessage()));
        }
    }

    /**
     * Releases the relationship's record on the 7-Mode source unless the helper reports it as
     * already released.
     */
    private void releaseSnapmirrorRelationAtSource(String vol7Mode, String destCmodeVserver, String destVolCmode)
        throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        String sourceLoc = snapmirrorHelper.getSnapmirror7ModeSourceStringWithSystemName(vol7Mode);
        String destLoc =
            snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destCmodeVserver, destVolCmode);
        // Passed to the check below; whatever text it then holds, rather than destLoc, is sent as
        // the release's destination location. The 50 is only an initial capacity.
        StringBuffer actualDestBuffer = new StringBuffer(50);

        if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc, actualDestBuffer)) {
            try {
                // The release runs through the 7-Mode runner; a failure is reported and not
                // rethrown.
                zapiRunners.execute7ModeZapi(snapmirrorReleaseRequest.withSourceLocation(sourceLoc).
                    withDestinationLocation(actualDestBuffer.toString()));
                abstractOp.addResultEntry(operationalMessageMap.get("complete.snapmirror.release")
                    .getResultEntry("success").withDescriptionOptions(sourceLoc, destLoc)
                    .withMessageOptions(sourceLoc, destLoc));
            } catch (ZapiExecutionException e) {
                abstractOp.addResultEntry(operationalMessageMap.get("complete.snapmirror.release")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(sourceLoc, destLoc)
                    .withMessageOptions(sourceLoc, destLoc, e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Creates a data-protection relationship whose source is the primary C-mode volume and whose
     * destination is the secondary volume, then resyncs it; for BROKEN_CTOC only the resync runs.
     */
    private void createSnapMirrorAndResyncCtoC(VolumeHostVserver destVolumeHostPair, String source7ModeVol,
        PrimarySnapmirrorRelationState relationState) throws CredentialBankException, TransitionSessionException,
        TransitionOperationException {

        String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
        String destVolCMode = destVolumeHostPair.getVolume().getVolumeName();
        String destVserver = destVolumeHostPair.getVserver();
        String destPath =
            snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString(destVserver, destVolCMode);
        String sourceVolCMode = volumeMap.get(source7ModeVol).getVolumeName();
        // The primary C-mode volume's path string labels the source in result entries.
        String sourcePath = snapmirrorHelper.getSnapmirrorCModeDestString(volumeMap.get(source7ModeVol).getVolumeName());

        if (PrimarySnapmirrorRelationState.BROKEN_CTOC == relationState) {

            resyncC2CSnapMirror(destVolumeHostPair, source7ModeVol);
        } else {

            try {
                // Create snapmirror relationship
                String schedule = destVolumeHostPair.getSchedule();
                Long throttle = destVolumeHostPair.getThrottle();
                zapiRunners.executeTargetSecondaryZapi(
                    destVserver,
                    createRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
                        .withDestinationVolume(destVolCMode).withSourceCluster(sourceClusterName)
                        .withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode).withSchedule(schedule)
                        .withMaxTransferRate(throttle)
                        .withRelationshipType("data_protection"));

                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.create")
                    .getResultEntry("success").withDescriptionOptions(sourcePath, destPath)
                    .withMessageOptions(sourcePath, destPath));

                // The resync follows only when the create succeeded; a create failure is logged
                // and reported instead.
                resyncC2CSnapMirror(destVolumeHostPair, source7ModeVol);
            } catch (ZapiExecutionException e) {
                LOGGER.error(e.getMessage(), e);
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.create")
                    .getResultEntry("failure").withDescriptionOptions(sourcePath, destPath)
                    .withMessageOptions(sourcePath, destPath, e.getMessage()));
            }
        }
    }

    /**
     * Starts a resync of the secondary relationship from the primary volume, stores the response
     * on the tuple and records the tuple for the later wait.
     */
    private void resyncC2CSnapMirror(VolumeHostVserver destVolumeHostPair, String source7ModeVol)
        throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        String destVolCmode = destVolumeHostPair.getVolume().getVolumeName();
        String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
        String destVserver = destVolumeHostPair.getVserver();
        String sourceVolCMode = volumeMap.get(source7ModeVol).getVolumeName();

        try {
            // Explicitly resync the C2C snapmirror
            destVolumeHostPair.snapmirrorResyncResponse = zapiRunners
                .executeTargetSecondaryZapi(
                    destVserver,
                    resyncRequest.withDestinationCluster(destCluster).withDestinationVserver(destVserver)
                        .withDestinationVolume(destVolCmode).withSourceCluster(sourceClusterName)
                        .withSourceVserver(sourceVserver).withSourceVolume(sourceVolCMode));

            // Added only after the request returns, so every recorded tuple holds the resync
            // response whose job id the wait reads.
            resyncStartedVolumes.add(destVolumeHostPair);
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync")
                .getResultEntry("success")
                .withDescriptionOptions(sourceVolCMode, destVolCmode)
                .withMessageOptions(sourceVolCMode, destVolCmode, destVolCmode));
        } catch (ZapiExecutionException e) {
            // A failed resync is reported with its code and message, and that tuple is not added
            // to the wait list.
            abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync")
                .getResultEntry("failure")
                .withDescriptionOptions(sourceVolCMode, destVolCmode)
                .withMessageOptions(sourceVolCMode, destVolCmode, e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Waits, tuple by tuple in start order, for each started resync to reach the snapmirrored
     * state, tracked through the stored resync job id, and reports success or the collected error
     * text for each.
     */
    private void waitForResyncOfSession() throws TransitionSessionException, CredentialBankException,
        TransitionOperationException {

        for (VolumeHostVserver destVolumeHostPair : resyncStartedVolumes) {
            String destHost = destVolumeHostPair.hostname;
            String destVolCMode = destVolumeHostPair.volume.getVolumeName();
            String destCluster = targetSecondaryHostClusterNamesMap.get(destVolumeHostPair.hostname);
            // A new buffer per volume keeps each failure entry to that volume's own errors; 360 is
            // only the initial capacity.
            StringBuffer errorBuffer = new StringBuffer(360);
            if (abstractOp.getSnapmirrorHelper().waitForVolumeSnapmirrorState(
                "snapmirrored", null, destHost, destCluster, destVolumeHostPair.getVserver(),
                destVolCMode, errorBuffer, destVolumeHostPair.snapmirrorResyncResponse.getResultJobid(), false)) {
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync.complete")
                    .getResultEntry("success")
                    .withDescriptionOptions(destVolCMode)
                    .withMessageOptions(destVolCMode));
            } else {
                abstractOp.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.resync.complete")
                    .getResultEntry("failure")
                    .withDescriptionOptions(destVolCMode)
                    .withMessageOptions(destVolCMode, errorBuffer.toString()));
            }
        }
    }

    /**
     * Returns the instance built from the session cache in the constructor.
     */
    public DpgCtaJson getDpgCtaJson() {
        return dpgCtaJson;
    }
}
