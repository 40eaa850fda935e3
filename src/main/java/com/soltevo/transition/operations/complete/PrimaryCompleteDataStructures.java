package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the snapmirror data that primary-session completion needs. Call init() after construction,
 * since the maps stay empty until then.
 */
public class PrimaryCompleteDataStructures {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrimaryCompleteDataStructures.class);

    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Map to hold diagonal snapmirror relationships. Key is source volume name
     * in 7-mode system. Value is a set of VolumeHost pairs that represent all
     * the secondary locations to which the source volume replicated via
     * snapmirror.
     */
    private Map<String, Set<VolumeHostVserver>> sevenToCmodeSnapmirrorTouplesMap = new Hashtable<>();

    /**
     * Set to hold the eligible IP addresses for the sourceLocation in the
     * diagonal snap mirror entries.
     */
    private final Set<String> eligibleSourceIpAddressesForDiagonal = new HashSet<>();

    /**
     * Map that holds snap mirror relationships. This map holds the snap mirror
     * target relationships of secondary cluster nodes.
     */
    private final Map<String, List<SnapmirrorInfo>> targetSecondarySnapmirrorRelationsMap = new Hashtable<>();

    private final SessionInfoCache session;
    private final TransitionJobHandle job;
    private final AbstractOp abstractOp;
    private final Map<String, CmodeVolumeInfo> volumeMap;
    private final TransitionZapiRunners transitionZapiRunners;
    private final SnapmirrorHelper snapmirrorHelper;

    /**
     * PrimaryCompleteDataStructures constructor
     *
     * @param op
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionMessagesException
     */
    public PrimaryCompleteDataStructures(final AbstractOp op) throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {
        this.abstractOp = op;
        this.session = op.getSessionInfoCache();
        this.job = op.getJob();
        this.volumeMap = op.getVolumeMap();
        this.snapmirrorHelper = new SnapmirrorHelper(op);
        this.transitionZapiRunners = this.session.getZapiRunners();
    }

    public void init() throws TransitionSessionException, ZapiExecutionException, CredentialBankException, TransitionOperationException, JobManagerException, TransitionMessagesException {
        // Loads the operational messages first; the two populate steps run in this order because
        // the touples step reads the relations map filled by the first.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        populateTargetSecondarySnapmirrorRelationships();
        populateSevenToCmodeSnapmirrorTouples();
    }

    /**
     * Populate a map that contains secondary snapmirror relations with key being
     * the 7-mode source volume name
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationInternalException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void populateSevenToCmodeSnapmirrorTouples() throws TransitionSessionException, TransitionOperationInternalException, ZapiExecutionException, CredentialBankException {
        // Only a session in CUTOVER state gets its map built; otherwise it stays empty and
        // doesDiagonalSnapMirrorExists returns false.
        if (this.session.getSession().getStatus() == TransitionSessionStatus.CUTOVER) {

            final DpgCtaJson dpgCtaJson = new DpgCtaJson(session);

            final Map<String, Set<VolumeHostVserver>> populatedMap = dpgCtaJson.getSevenToCRelationsPojo().getSevenToCmodeSnapmirrorTouplesMap();

            // The map is built from live snapmirror data only when nothing was saved earlier; a
            // saved map is reused as is.
            if (MapUtils.isEmpty(populatedMap)) {
                for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                    final String prim7ModeVol = entry.getKey();
                    final Set<VolumeHostVserver> volumeHostPairs = new HashSet<>();
                    // The key is added before any match is found, so volumes with no diagonal
                    // relation map to an empty set, not a missing key.
                    getSevenToCmodeSnapmirrorTouplesMap().put(prim7ModeVol, volumeHostPairs);

                    for (Map.Entry<String, ClusterInfo> targetSecondaryEntry : session.getCModeSecondaryStorageInfoMap().entrySet()) {

                        String secondaryHostName = targetSecondaryEntry.getValue().getHostName();
                        String secondaryVserver = targetSecondaryEntry.getKey();
                        // Filled by populateTargetSecondarySnapmirrorRelationships; a vserver
                        // skipped there, for example after a ZAPI error, yields null here.
                        final List<SnapmirrorInfo> targetCmodeHostList = getTargetSecondarySnapmirrorRelationsMap().get(secondaryVserver);
                        if (targetCmodeHostList == null) {
                            continue;
                        }
                        // gather snapmirror relationships from all primary
                        // nodes
                        for (SnapmirrorInfo info : targetCmodeHostList) {
                            if (isThisSourceLocationEligible(info, secondaryVserver, prim7ModeVol)) {
                                String schedule = info.getSchedule();
                                Long throttle = info.getMaxTransferRate();
                                volumeHostPairs.add(new VolumeHostVserver(info.getDestinationVolume(), secondaryHostName, schedule, throttle, secondaryVserver));
                            }
                        }

                    }
                }
                //save the data structure into json to avoid repetitive fetching
                dpgCtaJson.getSevenToCRelationsPojo().setSevenToCmodeSnapmirrorTouplesMap(sevenToCmodeSnapmirrorTouplesMap);
                // Saves the map so a later run in the same session loads it instead of querying
                // the systems again.
                dpgCtaJson.saveSevenToCRelationsPojo();
            } else {
                // Replaces the field with the saved map object rather than copying its entries.
                this.sevenToCmodeSnapmirrorTouplesMap = populatedMap;
            }

        }
    }

    /**
     * Checks if a source location is eligible for the given target vserver
     * and 7-mode source volume.
     *
     * @param info
     * @param targetVserver
     * @param sourceVol7Mode
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public boolean isThisSourceLocationEligible(final SnapmirrorInfo info, final String targetVserver, final String sourceVol7Mode) throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        boolean passed = false;
        // source location is of the form host:volume
        if (!StringUtils.isBlank(info.getSourceLocation()) && info.getSourceLocation().contains(":")) {
            final String[] sourceLocArray = info.getSourceLocation().split(":");
            final String sourceHost = sourceLocArray[0];
            final String sourceVol = sourceLocArray[1];
            // Three checks must all pass: the destination vserver matches, the source host
            // resolves to an allowed 7-mode IP, and the volume name matches exactly. For
            // "filer2:vol1" the host is "filer2" and the volume is "vol1"; anything after a second
            // colon is ignored.
            passed = StringUtils.equals(info.getDestinationVserver(), targetVserver) && isThisSourceHostEligible(sourceHost) && StringUtils.equals(sourceVol7Mode, sourceVol);
        }
        return passed;
    }

    private boolean isThisSourceHostEligible(final String host) throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        // An unresolvable host yields "", which is never one of the allowed IPs, so that source is
        // rejected.
        final String sourceIp = dnsLookup(host);
        return allAllowedSourceHosts().contains(sourceIp);
    }

    private String dnsLookup(final String host) throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        String sourceIp = "";
        try {
            // Returns the textual IP; a literal IP address is returned without a DNS query.
            sourceIp = Inet4Address.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            // Resolution failure is logged at trace level only and not raised.
            LOGGER.trace(e.getMessage(), e);
        }
        return sourceIp;
    }

    /**
     * @see #isThisSourceHostEligible(String)
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private Set<String> allAllowedSourceHosts() throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        // only fetch eligible source ips once.
        if (eligibleSourceIpAddressesForDiagonal.isEmpty()) {
            final OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(session.getZapiRunners().getZapiRunner7Mode());

            // IPs of the operation's vfiler are always allowed.
            eligibleSourceIpAddressesForDiagonal.addAll(onTapScon7ModeOps.fetchVFilersIpAddressMap().get(abstractOp.getVfiler()));
            // can be possible that vfiler0 is also part of eligible ips
            if (!StringUtils.equals("vfiler0", abstractOp.getVfiler())) {
                // vfiler0 addresses are added too, so sources seen through the physical filer also
                // pass.
                eligibleSourceIpAddressesForDiagonal.addAll(onTapScon7ModeOps.fetchVFilersIpAddressMap().get("vfiler0"));
            }
        }
        return eligibleSourceIpAddressesForDiagonal;
    }

    /**
     * Fetches the snapmirror relationships of each target secondary vserver.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void populateTargetSecondarySnapmirrorRelationships() throws CredentialBankException, TransitionOperationException, TransitionSessionException, JobManagerException {
        // Filled only for a primary session in CUTOVER state, the same state that
        // populateSevenToCmodeSnapmirrorTouples requires.
        if (this.session.getType() == TransitionSessionType.PRIMARY && this.session.getSession().getStatus() == TransitionSessionStatus.CUTOVER) {

            try {
                for (Map.Entry<String, ClusterInfo> entry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
                    final String secondaryVserver = entry.getKey();
                    final ZapiRunnerCMode targetSecondaryZapiRunnerCMode = transitionZapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
                    final List<SnapmirrorInfo> targetSecondarySnapmirrorInfos = new OnTapDpgCModeOps(targetSecondaryZapiRunnerCMode).fetchSnapmirrorInfos(secondaryVserver);
                    getTargetSecondarySnapmirrorRelationsMap().put(secondaryVserver, targetSecondarySnapmirrorInfos);
                }
            } catch (ZapiExecutionException ze) {
                // A ZAPI failure ends the loop and leaves the remaining vservers unfetched. It is
                // recorded as a serious warning and not thrown, so init still continues.
                job.addResultEntry(new ResultEntry("Unexpected error", new Result(ze.getErrorCode() + "", ResultEntry.Type.SERIOUS_WARNING, ze.getMessage(), "")));
            }
        }
    }

    /**
     * getter for targetSecondarySnapmirrorRelationsMap
     *
     * @return
     */
    private Map<String, List<SnapmirrorInfo>> getTargetSecondarySnapmirrorRelationsMap() {
        return targetSecondarySnapmirrorRelationsMap;
    }

    /**
     * getter for sevenToCmodeSnapmirrorTouplesMap
     *
     * @return
     */
    public Map<String, Set<VolumeHostVserver>> getSevenToCmodeSnapmirrorTouplesMap() {
        return sevenToCmodeSnapmirrorTouplesMap;
    }

    /**
     * This method is used to return a boolean to know if any diagonal relation
     * is existing in Source side for a given source volume name in 7-mode
     * system.
     *
     * @param source7ModeVol Source volume name in 7-mode system
     * @return returns true if a diagonal relation is existing in Source side
     * for source7ModeVol
     */
    public boolean doesDiagonalSnapMirrorExists(String source7ModeVol) {
        // True only if the volume has at least one recorded destination; an unknown volume or an
        // empty set both give false.
        return !CollectionUtils.isEmpty(getSevenToCmodeSnapmirrorTouplesMap().get(source7ModeVol));
    }

}
