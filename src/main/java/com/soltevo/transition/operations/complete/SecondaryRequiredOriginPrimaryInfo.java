/*
 * For a secondary transition session, finds which 7-Mode snapmirror source (primary) volume feeds
 * each session volume, and whether the session knows that primary. Either constructor supplies the
 * session, the job and the operation helper. init must run next: it loads the COMPLETE messages
 * and vfiler0's snapmirror.conf, then walks the session volumes, queries snapmirror status for
 * each one and records every matching relation in a SevenToSevenRelations keyed by destination
 * volume. During a precheck, the matched sources also become success or failure result entries on
 * the job. The public lookups then read the relations that init recorded.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.DummyOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecondaryRequiredOriginPrimaryInfo {

    private static final Logger LOGGER = LoggerFactory.getLogger(SecondaryRequiredOriginPrimaryInfo.class);
    /**
     * Filled by init before the relations are walked, because addResultEntriesForSecondary looks
     * up its message texts here.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    private final transient Map<String, SevenModePrimaryInfo> sevenModePrimaryInfoMap =
            new HashMap<String, SevenModePrimaryInfo>();

    /**
     * Relations keyed by 7-Mode destination volume name; they stay empty until init runs on a
     * secondary session.
     */
    private final transient SevenToSevenRelations sevenToSevenRelationsOfSession = new SevenToSevenRelations();
    /**
     * Never null after init, since init falls back to an empty instance when the file cannot be
     * read.
     */
    private transient EtcSnapmirrorConfData etcSnapmirrorConfData;
    private transient SnapmirrorConfFileParser configFileParser;
    private final transient TransitionSession session;
    private final transient TransitionJobHandle job;
    private final transient AbstractOp abstractOp;
    private final transient Map<String, CmodeVolumeInfo> volumeMap;
    private final transient SnapmirrorHelper snapmirrorHelper;
    private final transient TransitionOperation operation;


    /**
     * Reuses the session, job, volume map and 7-Mode operations of an operation that is already
     * running, so any result entries land on that operation's job.
     */
    public SecondaryRequiredOriginPrimaryInfo(final AbstractOp abstractOp, final TransitionOperation operation)
            throws TransitionMessagesException {
        this.session = abstractOp.getSession();
        this.abstractOp = abstractOp;
        this.job = abstractOp.getJob();
        this.volumeMap = abstractOp.getVolumeMap();
        this.snapmirrorHelper = new SnapmirrorHelper(this.abstractOp);
        this.operation = operation;
    }

    /**
     * Standalone form: it builds its own InMemoryJob and a DummyOp over a fresh
     * TransitionOperationsInfoCache, and takes the volume map straight from the session.
     */
    public SecondaryRequiredOriginPrimaryInfo(final TransitionSession session, final TransitionOperation operation)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
            TransitionOperationException, TransitionMessagesException {
        this.session = session;
        this.job = new InMemoryJob();
        this.abstractOp = new DummyOp(new TransitionOperationsInfoCache(session, this.job));
        this.volumeMap = session.getVolumeMap();
        this.snapmirrorHelper = new SnapmirrorHelper(this.abstractOp);
        this.operation = operation;
    }

    /**
     * Loads the operational messages and the snapmirror.conf data of vfiler0,
     * then collects the 7-Mode to 7-Mode snapmirror relations of the session.
     */

    public void init() throws ZapiExecutionException, CredentialBankException, TransitionSessionException,
            JobManagerException, TransitionMessagesException {

        // Loaded first because the precheck result entries added at the end of init read their
        // texts from this map.
        this.operationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();

        try {
            this.configFileParser =
                    (SnapmirrorConfFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_SNAPMIRROR_CONF,
                    this.abstractOp.getOnTapGeneric7ModeOps(),
                    "vfiler0");
            this.etcSnapmirrorConfData = this.configFileParser.getConfigData();
        } catch (IOException e) {
            // A read failure is only logged at debug level; the empty fallback below lets the walk
            // go on without any connection names to map.
            LOGGER.debug(e.getMessage(), e);
        }
        if (this.etcSnapmirrorConfData == null) {
            this.etcSnapmirrorConfData = new EtcSnapmirrorConfData();
        }
        populateSevenToSevenSnapmirrorRelations();
    }

    /**
     * Handles one snapmirror status entry of a session volume. It skips entries whose destination
     * is not this system's volume, maps the source host through snapmirror.conf connection names,
     * resolves the host, records the relation, and puts host:volume into the available or
     * unavailable list depending on whether the session's primary map knows the host.
     */
    private void populateSevenToSevenSnapmirrorRelations(final String destVol7Mode,
            final List<AffectedObject> sourcesAvailable,
            final List<AffectedObject> sourcesUnavailable,
            final SnapmirrorStatusInfo statusInfo) throws TransitionSessionException, CredentialBankException {
        if (checkTheDestinations(destVol7Mode, statusInfo)) {
            // The source location is read as host:volume; index 0 is the host or connection name
            // and index 1 is the volume.
            final String[] sourceLocArray = statusInfo.getSourceLocation().split(":");
            boolean found = false;
            // Get source (Primary) hostname
            String primHostname = sourceLocArray[0];
            // Example: source 'conn1:vol1', where snapmirror.conf defines conn1 with source
            // addresses addrA and addrB. If the primary map has addrB but not addrA, primHostname
            // becomes addrB and 'addrB:vol1' is listed as available. If it has neither, addrA is
            // still used for the messages and the volume counts as unavailable.
            if (this.etcSnapmirrorConfData.getConnectionsData().containsKey(sourceLocArray[0])) {
                String addr1 = etcSnapmirrorConfData.getConnectionsData().get(sourceLocArray[0])
                        .getAddressPair1().getSourceAddr();
                String addr2 = etcSnapmirrorConfData.getConnectionsData().get(sourceLocArray[0])
                        .getAddressPair2().getSourceAddr();
                if (this.session.getSevenModePrimaryStorageInfoMap().containsKey(addr1)) {
                    found = true;
                    primHostname = addr1;
                } else if (this.session.getSevenModePrimaryStorageInfoMap().containsKey(addr2)) {
                    found = true;
                    primHostname = addr2;
                } else {
                    // can't help at least 1 address should be there and will be
                    // used in the messages.
                    primHostname = addr1;
                }
            } else if (this.session.getSevenModePrimaryStorageInfoMap()
                    .containsKey(sourceLocArray[0])) {
                found = true;
            }
            LOGGER.info("Source details: " + "hostname: '" + sourceLocArray[0] + "' volume: '"
                    + sourceLocArray[1] + "'");
            List<String> primary7ModeResolvedIps = new ArrayList<String>();
            // A resolution failure is logged and leaves the IP list empty; the relation is still
            // recorded.
            try {
                primary7ModeResolvedIps =
                        this.abstractOp.getOnTapGeneric7ModeOps().resolveHostname(primHostname);
            } catch (ZapiExecutionException e) {
                LOGGER.error("Primary 7-Mode storage system '" + primHostname
                        + "' is not reachable from the secondary 7-Mode storage system '"
                        + this.abstractOp.getvFilerHostName7Mode() + "'", e);
            }
            // Keyed by destination volume, so a later status entry for the same volume replaces
            // the earlier relation, while both entries still go into the lists below.
            getSevenToSevenRelationsOfSession().addRelation(
                    this.abstractOp.getHostName7Mode(),
                    destVol7Mode,
                    primHostname,
                    primary7ModeResolvedIps,
                    sourceLocArray[1]);
            if (found) {
                sourcesAvailable.add(new AffectedObject(
                        EObjectType.VOL,
                        primHostname + ":" + sourceLocArray[1]));
            } else {
                sourcesUnavailable.add(new AffectedObject(
                        EObjectType.VOL,
                        primHostname + ":" + sourceLocArray[1]));
            }
        }
    }

    /**
     * Accepts the entry only when its destination is this 7-Mode system's volume. Example with
     * system 'sec1', vfiler 'vf1' and volume 'vol2': both 'sec1:vol2' and 'vf1:vol2' pass. When
     * the vfiler is vfiler0, only 'sec1:vol2' passes. Location comparisons are case-sensitive.
     */
    private boolean checkTheDestinations(final String destVol7Mode, final SnapmirrorStatusInfo statusInfo) {
        boolean result = true;
        String systemName = this.abstractOp.getStorageSystemName7Mode();
        if ("vfiler0".equalsIgnoreCase(this.abstractOp.getVfiler())) {
            if (!statusInfo.getDestinationLocation().equals(systemName + ":" + destVol7Mode)) {
                result = false;
            }
        } else {
            if (!statusInfo.getDestinationLocation().equals(systemName + ":" + destVol7Mode)
                    && !statusInfo.getDestinationLocation().equals(this.abstractOp.getVfiler() + ":"
                            + destVol7Mode)) {
                result = false;
            }
        }
        return result;
    }

    private void populateSevenToSevenSnapmirrorRelations() throws TransitionSessionException,
            CredentialBankException, JobManagerException, ZapiExecutionException {
        // Only secondary sessions collect 7-Mode to 7-Mode relations; other session types leave
        // the relations empty and add no result entries.
        if (this.session.getType() != TransitionSessionType.SECONDARY) {
            return;
        }
        final List<AffectedObject> sourcesAvailable = new ArrayList<AffectedObject>();
        final List<AffectedObject> sourcesUnavailable = new ArrayList<AffectedObject>();
        // Collect all required volumes from session
        for (final Map.Entry<String, CmodeVolumeInfo> entry : this.volumeMap.entrySet()) {
            final String destVol7Mode = entry.getKey();
            // Check if destVol7Mode is a secondary vol, if so get snapmirror
            // information
            final List<SnapmirrorStatusInfo> snapmirrorInfos =
                    this.snapmirrorHelper.getSnapmirrorInformation(destVol7Mode);
            for (final SnapmirrorStatusInfo statusInfo : snapmirrorInfos) {
                populateSevenToSevenSnapmirrorRelations(
                        destVol7Mode,
                        sourcesAvailable,
                        sourcesUnavailable,
                        statusInfo);
            }
        }

        // Result entries are added only for prechecks; other operations just keep the relations
        // for the lookups below.
        if (getOperation() == TransitionOperation.PRECHECK) {
            addResultEntriesForSecondary(sourcesAvailable, sourcesUnavailable);
        }
    }

    /**
     * Adds at most two entries under the same message key. The success entry lists the sources the
     * session knows. The failure entry lists the rest, takes the vserver name as its message
     * argument and puts the session name into both corrective-action slots.
     */
    private void addResultEntriesForSecondary(final List<AffectedObject> sourcesAvailable,
            final List<AffectedObject> sourcesUnavailable) throws JobManagerException {
        if (!sourcesAvailable.isEmpty()) {
            this.job.addResultEntry(this.operationalMessageMap.get("complete.secondary.snapmirror.source.check")
                    .getResultEntry("success").withAffectedObjects(sourcesAvailable));
        }
        if (!sourcesUnavailable.isEmpty()) {
            this.job.addResultEntry(this.operationalMessageMap.get("complete.secondary.snapmirror.source.check")
                    .getResultEntry("failure")
                    .withMessageOptions(new Object[] {this.abstractOp.getVserverName()})
                    .withCorrectiveActionOptions(
                            new Object[] {this.session.getSessionName(), this.session.getSessionName()})
                    .withAffectedObjects(sourcesUnavailable));
        }
    }

    /**
     * True only when a relation exists for the volume and its source host is a key of the
     * session's primary map. The && order keeps the host lookup from running for volumes that have
     * no relation, since that lookup dereferences the entry.
     */
    public boolean isSevenModeSourceProvided(final String destVol7Mode) throws TransitionSessionException {
        return isSevenModeSecondaryVol(destVol7Mode)
                && this.session.getSevenModePrimaryStorageInfoMap().containsKey(getSevenModePromarySourceHostname(destVol7Mode));
    }

    public String getSevenModePromarySourceHostname(final String destVol7Mode) {
        return getSevenToSevenRelationsOfSession().getSnapmirrorSourceHost(destVol7Mode);
    }

    public String getSevenModePromarySourceVolume(final String destVol7Mode) {
        return getSevenToSevenRelationsOfSession().getSnapmirrorSourceVolume(destVol7Mode);
    }

    private boolean isSevenModeSecondaryVol(final String destVol7Mode) {
        return getSevenToSevenRelationsOfSession().isDestinationExists(destVol7Mode);
    }

    public SevenToSevenRelations getSevenToSevenRelationsOfSession() {
        return this.sevenToSevenRelationsOfSession;
    }

    /**
     * Builds '<data copy IP>:<source volume>' from the session's primary info for the relation's
     * host. Callers need a relation whose host is in the primary map, which
     * isSevenModeSourceProvided checks.
     */
    public String getSnapmirror7ModePrimarySourceString(final String destVol7Mode) throws TransitionSessionException {
        final String sourceHost = getSevenToSevenRelationsOfSession().getSnapmirrorSourceHost(destVol7Mode);
        final String sourceVol = getSevenToSevenRelationsOfSession().getSnapmirrorSourceVolume(destVol7Mode);
        final SevenModePrimaryInfo sourceInfo = this.session.getSevenModePrimaryStorageInfoMap().get(sourceHost);
        return sourceInfo.getDataCopyIpaddress() + ":" + sourceVol;
    }

    public TransitionOperation getOperation() {
        return this.operation;
    }

    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryInfoMap() {
        return this.sevenModePrimaryInfoMap;
    }
}
