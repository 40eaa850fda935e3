package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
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
 * Gathers, for a primary session at cutover, the 7-Mode to C-Mode diagonal SnapMirror relations
 * that run from each primary 7-Mode volume to the secondary vservers. Call init() before reading
 * any of the maps; until then they are empty.
 */
public class PrimaryCutoverDataStructures {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrimaryCutoverDataStructures.class);
    private transient  Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * This map shows for each primary 7-mode volume, which is the corresponding diagonal 7-mode to C-mode Data protection relation ship.
     *
     * <pre>Primary 7 mode volume -> [Secondary C-Mode volume, SecondaryC-Mode Svm, Secondary C-Mode HostCluster]</pre>
     */
    private Map<String, Set<VolumeHostVserver>> sevenToCmodeDiagonalSnapmirrorTouplesMap = new Hashtable<>();

    /**
     * keeps the snapmirror relations of each target secondary vserver, keyed by the vserver name.
     */
    private final Map<String, List<SnapmirrorInfo>> targetSecondarySnapmirrorRelationsMap = new Hashtable<>();

    private final SessionInfoCache session;

    private final TransitionJobHandle job;

    private final AbstractOp abstractOp;

    private final Map<String, CmodeVolumeInfo> volumeMap;

    private final TransitionZapiRunners transitionZapiRunners;


    private final SnapmirrorHelper snapmirrorHelper;

    /**
     * Method constructor
     *
     * @param abstractOp the operation
     * @throws TransitionSessionException        The session does not exist, or information not found into the session.
     * @throws CredentialBankException           The system cannot fetch the credential from the credential bank
     * @throws TransitionMessagesException       The messages could not be loaded.
     */
    public PrimaryCutoverDataStructures(AbstractOp abstractOp) throws TransitionSessionException, CredentialBankException, TransitionMessagesException {
        this.abstractOp = abstractOp;
        this.session = abstractOp.getSessionInfoCache();
        this.job = abstractOp.getJob();
        this.volumeMap = abstractOp.getVolumeMap();

        snapmirrorHelper = new SnapmirrorHelper(abstractOp);
        transitionZapiRunners = session.getZapiRunners();
    }

    /**
     * Method Init
     *
     * @throws TransitionSessionException                 The session does not exist, or information not found into the session.
     * @throws ZapiExecutionException                     Zapi Runner throws errors.
     * @throws CredentialBankException                    The system cannot fetch the credential from the credential bank.
     * @throws TransitionOperationException               An Operation error indication.
     * @throws JobManagerException                        An Job Manger error indication.
     * @throws TransitionMessagesException                The messages file could not be parsed.
     */
    public void init() throws TransitionSessionException, ZapiExecutionException, CredentialBankException, TransitionOperationException, JobManagerException, TransitionMessagesException {
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        // The order matters. The tuples step reads the per-vserver relation lists that this call
        // fills in.
        populateTargetSecondarySnapmirrorRelationships();
        populateSevenToCmodeDiagonalSnapmirrorTouples();
    }

    /**
     * Method populate sevenToCmodeSnapmirrorTouplesMap
     *
     * @throws TransitionSessionException          The session does not exist, or information not found into the session.
     * @throws CredentialBankException             The system cannot fetch the credential from the credential bank
     * @throws ZapiExecutionException              Zapi Runner throws errors.
     * @throws TransitionOperationInternalException An Operation error indication.
     */
    private void populateSevenToCmodeDiagonalSnapmirrorTouples() throws TransitionSessionException,TransitionOperationInternalException, ZapiExecutionException, CredentialBankException {

        // Outside CUTOVER nothing is built, so the tuple map stays empty and
        // doesDiagonalSnapMirrorExists returns false for every volume.
        if(session.getSession().getState() == TransitionSessionState.CUTOVER){

            /* read the json for existing sevenToCmodeSnapmirrorTouplesMap; if present, the existing data is restored from json */
            final DpgCtaJson dpgCtaJson = new DpgCtaJson(session);
            final Map<String, Set<VolumeHostVserver>> populatedMap = dpgCtaJson.getSevenToCRelationsPojo().getSevenToCmodeSnapmirrorTouplesMap();

            //populate only if it is not populated already
            if(MapUtils.isEmpty(populatedMap)){
                for(final Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()){

                    final String prim7ModeVol = entry.getKey();
                    final Set<VolumeHostVserver> volumeHostPairs = new HashSet<>();
                    // Each primary volume gets a key even when no relation matches it, so the set
                    // for that volume may be empty.
                    getSevenToCmodeDiagonalSnapmirrorTouplesMap().put(prim7ModeVol, volumeHostPairs);

                    for(final Map.Entry<String, ClusterInfo> targetSecondaryEntry : session.getCModeSecondaryStorageInfoMap().entrySet()){
                        final String secondaryHostName = targetSecondaryEntry.getValue().getHostName();
                        final String secondaryVserver = targetSecondaryEntry.getKey();
                        // This is the list stored by
                        // populateTargetSecondarySnapmirrorRelationships for this vserver. It is
                        // filled only for PRIMARY sessions, and only up to the first ZAPI failure.
                        final List<SnapmirrorInfo> targetCmodeHostList = getTargetSecondarySnapmirrorRelationsMap().get(secondaryVserver);
                        if(targetCmodeHostList == null){
                            continue;
                        }

                        for(final SnapmirrorInfo info : targetCmodeHostList){

                            String owingVfilerOfSourceIP = getOwningVfilerOfDiagonalRelationship(info, secondaryVserver, prim7ModeVol);
                            if(StringUtils.isNotBlank(owingVfilerOfSourceIP)){
                                // The owning vfiler "vfiler0" is recorded as PFILER. Any other
                                // non-blank owner is recorded as VFILER.
                                final VolumeHostVserver volumeHostVserver = new VolumeHostVserver(info.getDestinationVolume(), secondaryHostName, secondaryVserver, info.getSchedule(), info.getMaxTransferRate(), StringUtils.equals("vfiler0", owingVfilerOfSourceIP) ? SevenModeFilerContext.PFILER : SevenModeFilerContext.VFILER);
                                volumeHostPairs.add(volumeHostVserver);
                            }

                        }

                    }

                }

                //update the final status into dpgCta Json
                dpgCtaJson.getSevenToCRelationsPojo().setSevenToCmodeSnapmirrorTouplesMap(sevenToCmodeDiagonalSnapmirrorTouplesMap);
                dpgCtaJson.saveSevenToCRelationsPojo();
            }else{
                //set the existing JSON info!
                sevenToCmodeDiagonalSnapmirrorTouplesMap = populatedMap;
            }

        }
    }


    /**
     *
     * check if the snapmirror relation is for current secondary host and secondary vserver
     *
     * @param info the info
     * @param targetVserver the destination vserver
     * @param sourceVol7Mode the source 7-mode volume
     * @return true if the relations is one of the eligible diagonal relations
     * @throws ZapiExecutionException Zapi Runner throws errors.
     * @throws CredentialBankException The system cannot fetch the credential from the credential bank
     * @throws TransitionSessionException The session does not exist, or information not found into the session.
     */
    public boolean isEligibleDiagonalRelationship(SnapmirrorInfo info, String targetVserver, String sourceVol7Mode) throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        // Runs the same checks and lookups as getOwningVfilerOfDiagonalRelationship, including DNS
        // and ZAPI calls. Only whether an owner was found is kept.
        return StringUtils.isNotBlank(getOwningVfilerOfDiagonalRelationship(info, targetVserver, sourceVol7Mode));
    }

    /**
     * Retrieves the owining vfiler for diagonal relationship
     *
     * @param info S/M relationship
     * @param targetVserver the destination vserver
     * @param sourceVol7Mode the source 7-mode volume
     * @return the owning vfiler for diagonal relationship if available else null
     * @throws ZapiExecutionException Zapi Runner throws errors.
     * @throws CredentialBankException The system cannot fetch the credential from the credential bank
     * @throws TransitionSessionException The session does not exist, or information not found into the session.
     */
    public String getOwningVfilerOfDiagonalRelationship(SnapmirrorInfo info, String targetVserver, String sourceVol7Mode) throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        String owingVfilerOfSourceIP = null;
        // The source location must have the form "host:volume". Any other value yields null.
        if (!StringUtils.isBlank(info.getSourceLocation()) && info.getSourceLocation().contains(":")) {
            final String[] sourceLocArray = info.getSourceLocation().split(":");
            final String sourceHost = sourceLocArray[0];
            final String sourceVol = sourceLocArray[1];
            // The relation is counted only when both its destination vserver and its source volume
            // match. The host is not compared by name; it is resolved to an IP below.
            boolean passed = StringUtils.equals(info.getDestinationVserver(), targetVserver) && StringUtils.equals(sourceVol7Mode, sourceVol);
            if (passed) {
                // A host that cannot be resolved gives an empty string, so the relation is skipped
                // rather than failing the run.
                String sourceIp = dnsLookup(sourceHost);
                if (StringUtils.isNotBlank(sourceIp)){
                    owingVfilerOfSourceIP = abstractOp.getOnTapScon7ModeOps().fetchIPaddressOwnedVFiler(sourceIp);
                }
            }
        }

        return owingVfilerOfSourceIP;
    }


    /*
     * Need to avoid DNS Lookup failures
     *
     */
    private String dnsLookup(String host) throws ZapiExecutionException, CredentialBankException, TransitionSessionException{
        String sourceIp = "";

        try {
            // getByName is the static method inherited from InetAddress, so the result is not
            // limited to IPv4 addresses.
            sourceIp = Inet4Address.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            //Ignore this; an empty address is returned.
            LOGGER.trace(e.getMessage(), e);
        }

        return sourceIp;
    }

    /**
     * Method populate TargetCmodeSnapmirrorRelations
     *
     * @throws CredentialBankException       The system cannot fetch the credential from the credential bank
     * @throws TransitionOperationException  An Operation error indication.
     * @throws TransitionSessionException  The session does not exist, or inforamtion not found into the session.
     * @throws JobManagerException  An Job Manger error indication.
     */
    private void populateTargetSecondarySnapmirrorRelationships() throws CredentialBankException, TransitionOperationException, TransitionSessionException, JobManagerException {

        // Filled only for a PRIMARY session in CUTOVER. Otherwise the map stays empty.
        if (session.getType() == TransitionSessionType.PRIMARY && session.getSession().getState() == TransitionSessionState.CUTOVER) {

            try {
                for (final Map.Entry<String, ClusterInfo> entry : session.getCModeSecondaryStorageInfoMap().entrySet()) {

                    final String secondaryVserver = entry.getKey();
                    final ZapiRunnerCMode targetSecondaryZapiRunnerCMode = transitionZapiRunners.getTargetSecondaryZapirunner(secondaryVserver);
                    final List<SnapmirrorInfo> targetSecondarySnapmirrorInfos = new OnTapDpgCModeOps(targetSecondaryZapiRunnerCMode).fetchSnapmirrorInfos(secondaryVserver);
                    getTargetSecondarySnapmirrorRelationsMap().put(secondaryVserver, targetSecondarySnapmirrorInfos);

                }
            } catch (final ZapiExecutionException ze) {
                // The numeric error code is turned into a string by appending "".
                job.addResultEntry(new ResultEntry("Unexpected error", new Result(ze.getErrorCode()+"", ResultEntry.Type.SERIOUS_WARNING, ze.getMessage(), ""), OperationArea.DATA_PROTECTION));
            }

        }
    }

    /**
     * @return the targetSecondarySnapmirrorRelationsMap
     */
    private Map<String, List<SnapmirrorInfo>> getTargetSecondarySnapmirrorRelationsMap() {
        return targetSecondarySnapmirrorRelationsMap;
    }


    /**
     * @return the sevenToCmodeSnapmirrorTouplesMap
     */
    public Map<String, Set<VolumeHostVserver>> getSevenToCmodeDiagonalSnapmirrorTouplesMap() {
        return sevenToCmodeDiagonalSnapmirrorTouplesMap;
    }


    /**
     * do the 7-To-C Diagonal SnapMirrorRelationShip Exists
     *
     * @param source7ModeVol the source7Mode volume name
     * @return true is at least a single relationship exsists
     */
    public boolean doesDiagonalSnapMirrorExists(final String source7ModeVol){
        // Returns false both for a volume with no key and for a volume whose set is empty.
        return !CollectionUtils.isEmpty(getSevenToCmodeDiagonalSnapmirrorTouplesMap().get(source7ModeVol));
    }


}
