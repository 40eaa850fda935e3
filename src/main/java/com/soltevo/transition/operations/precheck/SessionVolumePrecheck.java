/*
 * Runs the volume and aggregate prechecks for a transition session by comparing the session's
 * volume map, keyed by 7-Mode volume name, with what ONTAP reports for the session vserver and its
 * aggregates. execute loads the message catalogs and then takes one of two paths. It either runs
 * only the volume-map checks, or, for a full PRECHECK or START with pairing and cluster info
 * present, a fixed chain: volume-map checks, grouping of not-yet-created volumes by target
 * aggregate, summing their 7-Mode sizes, per-aggregate checks, a vserver volume-count check and a
 * 32-bit to 64-bit extra-space check. Many checks only collect affected objects into instance
 * collections, which addResultEntries turns into one failure entry each at the end. Space, limit
 * and ZAPI failures are reported at once.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Executes Session Volume Prechecks
 */
public class SessionVolumePrecheck extends AbstractPrecheckOp
{
    /**
     * Constructor
     * 
     * @param operationsInfoCache
     *            TransitionOperationsInfoCache
     * @param optionsObject
     *            OptionsPrecheck
     * @param isSevenModeOnlyPrecheck
     *            boolean
     * @param operation
     *            TransitionOperation
     * @throws TransitionSessionException
     *             {@link TransitionSessionException}
     * @throws TransitionOperationException
     *             {@link TransitionOperationException}
     * @throws CredentialBankException
     *             {@link CredentialBankException}
     * @throws ZapiExecutionException
     *             {@link ZapiExecutionException}
     */
    public SessionVolumePrecheck( TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck,
            TransitionOperation operation )
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException
    {
        // All state used by the checks, such as the volume map, vserver info, ONTAP operation
        // helpers and the current operation, is read later through the base class getters, so this
        // constructor only forwards its arguments.
        super( operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation );
    }

    /**
     * Existing (non-new) volumes that are paired to a vserver which is itself new; filled by
     * volumeMapPrechecks and reported by addResultEntries.
     */
    private final List<AffectedObject> newVserverExistingVolumesList = new ArrayList<>();

    /**
     * New volumes not yet created by the session whose target name is already found in the
     * vserver's volume list on ONTAP.
     */
    private final List<AffectedObject> newVolumeExistingOnOntap = new ArrayList<>();

    /**
     * Volumes the session treats as created or pre-existing but which were not found in the
     * vserver's volume list on ONTAP.
     */
    private final List<AffectedObject> createdVolNotExistingOnOntap = new ArrayList<>();

    /**
     * Volumes found on ONTAP whose state is not "online"; filled only when the operation is
     * PRECHECK.
     */
    private final List<AffectedObject> cmodeVolumesNotOnline = new ArrayList<>();

    /**
     * A HashSet, unlike the volume lists, so adding an equal AffectedObject again leaves one
     * element; createdVolChecks can add the same aggregate once per volume that lives on it.
     */
    private final Set<AffectedObject> cModeAggregateOffline = new HashSet<>();

    /**
     * Aggregates for which fetchAggregateInfo returned null, collected by checkAggregateExistence
     * from both aggrChecks and createdVolChecks.
     */
    private final Set<AffectedObject> cModeNonExistingAggregates = new HashSet<>();

    /**
     * Target aggregates that are missing from a non-empty aggregate list of a pre-existing or
     * created vserver.
     */
    private final List<AffectedObject> aggrsNotPresentInAggrList = new ArrayList<>();

    /**
     * Session precheck messages keyed by check name; set at the start of execute, so every method
     * that reads it must run after that assignment.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Generic precheck messages, used only for the pairing checks in execute.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * Maps a target aggregate name to the not-yet-created new volumes placed on it and the summed
     * size they need. It is filled by initializeNewVolAggrMap and populateSizeToNewVolAggrMap,
     * then read by aggrChecks and doAggregateCompatibilityChecks.
     */
    private final Map<String, AggrVolumeInfo> aggrVolumeListMap = new HashMap<>();

    /**
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws JobManagerException
     */
    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException
    {
        // Both message maps are loaded before any check, because the checks and addResultEntries
        // look messages up in them by key.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.SESSION_PRECHECK ).getOperationalMessageObject();
        genericMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.GENERIC_PRECHECK ).getOperationalMessageObject();

        // Any operation other than PRECHECK or START runs only the volume-map checks. For those
        // two operations the full chain runs only when isFullPrecheck is true; otherwise execute
        // goes straight to addResultEntries.
        if ( getOperation() != TransitionOperation.PRECHECK && getOperation() != TransitionOperation.START )
        {
            volumeMapPrechecks();
        }
        else if ( isFullPrecheck() )
        {
            // Records the step before the volume checks so that results added below belong to the
            // C-mode volumes step.
            setCurrentStep( OperationStep.PRECHECKS_RESOURCE_CMODE_VOLUMES );

            if ( SessionUtil.isVolumePairInfoAdded( getVolumeMap() ) )
            {
                // An incomplete pairing is reported as a failure, but the checks still go on for
                // the volumes that are paired.
                if ( !SessionUtil.isVolumePairInfoComplete( getVolumeMap() ) )
                {
                    addResultEntry(
                            genericMessageMap.get( "generic.precheck.all.cmode.volumes.added" ).getResultEntry( "failure" )
                                    .withDescriptionOptions( getSessionName() ).withMessageOptions( getSessionName() )
                                    .withCorrectiveActionOptions( getSessionName(), getSessionName() ) );
                }

                // The ONTAP checks below need cluster info; without it only the pairing results
                // above are produced.
                if ( SessionUtil.isCModeInfoAdded( getClusterInfo() ) )
                {
                    // Order matters here. volumeMapPrechecks fills getSessionVserverVolsInfoMap,
                    // which checkAggregateCompatibility reads. initializeNewVolAggrMap must create
                    // an entry for each target aggregate before populateSizeToNewVolAggrMap adds
                    // sizes to it, and aggrChecks and the compatibility check both read the
                    // finished sums.
                    volumeMapPrechecks();
                    initializeNewVolAggrMap();
                    populateSizeToNewVolAggrMap();
                    aggrChecks();

                    // Perform only if vserver is pre-existing or already created
                    if ( SessionUtil.isPreExisingOrCreatedVserver( getVserverInfo() ) )
                    {
                        checkVserverMaxVolumeLimit();
                    }

                    // Runs even for a new vserver, since the 32-bit to 64-bit space check depends
                    // on the volumes' aggregates and not on the vserver.
                    checkAggregateCompatibility();
                }
            }
            else
            {
                // No volume pairing at all: one failure is added and none of the ONTAP checks run.
                addResultEntry( genericMessageMap.get( "generic.precheck.cmode.volumes.added" ).getResultEntry( "failure" )
                        .withDescriptionOptions( getSessionName() ).withMessageOptions( getSessionName() )
                        .withCorrectiveActionOptions( getSessionName() ) );
            }
        }

        // Runs on every path, turning whatever the checks collected into result entries.
        addResultEntries();
    }

    /**
     *
     * @throws TransitionOperationException
     */
    private void addResultEntries()
            throws TransitionOperationException
    {

        // Each non-empty collection becomes exactly one failure entry that lists all of its
        // affected objects; empty collections add nothing, and the entries are added in this fixed
        // order.
        if ( !getNewVolumeExistingOnOntap().isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.new.volume.existence" ).getResultEntry( "failure" )
                    .withDescriptionOptions( getVserverName() ).withMessageOptions( getVserverName() ).withCorrectiveActionOptions( getSessionName() )
                    .withAffectedObjects( getNewVolumeExistingOnOntap() ) );
        }

        // Existing volumes cannot be used with a vserver the session will create, so all such
        // volumes are reported together.
        if ( !getNewVserverExistingVolumesList().isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.existing.volume.on.new.vserver" ).getResultEntry( "failure" )
                    .withDescriptionOptions( getVserverName() ).withMessageOptions( getVserverName() ).withCorrectiveActionOptions( getSessionName() )
                    .withAffectedObjects( getNewVserverExistingVolumesList() ) );
        }

        // Volumes the session records as present but which ONTAP did not return for the vserver.
        if ( !getCreatedVolNotExistingOnOntap().isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.volume.existing.on.session.vserver" ).getResultEntry( "failure" )
                    .withDescriptionOptions( getVserverName() ).withMessageOptions( getVserverName() ).withCorrectiveActionOptions( getSessionName() )
                    .withAffectedObjects( getCreatedVolNotExistingOnOntap() ) );
        }

        // Reads the vserver name twice, into the description and the corrective action, and the
        // session name once, into the description.
        if ( !getCmodeVolumesNotOnline().isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.vserver.volume.online" ).getResultEntry( "failure" )
                    .withDescriptionOptions( getVserverName(), getSessionName() ).withMessageOptions( getVserverName() )
                    .withCorrectiveActionOptions( getVserverName() ).withAffectedObjects( getCmodeVolumesNotOnline() ) );
        }

        // The aggregate sets carry no vserver or session options; the message is filled only with
        // the affected aggregates.
        if ( !getNonExistingcModeAggregate().isEmpty() )
        {
            addResultEntry(
                    operationalMessageMap.get( "session.precheck.aggr.existence" ).getResultEntry( "failure" ).withAffectedObjects( cModeNonExistingAggregates ) );
        }

        if ( !getcModeAggregateOffline().isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.aggr.status" ).getResultEntry( "failure" ).withAffectedObjects( getcModeAggregateOffline() ) );
        }

        // Filled only by checkAggrList, and so only for pre-existing or created vservers.
        if ( !aggrsNotPresentInAggrList.isEmpty() )
        {
            addResultEntry( operationalMessageMap.get( "session.check.aggr.list" ).getResultEntry( "failure" ).withCorrectiveActionOptions( getVserverName() )
                    .withAffectedObjects( aggrsNotPresentInAggrList ) );
        }
    }

    /**
     * Checks volume max limit for vserver
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private void checkVserverMaxVolumeLimit()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException
    {
        // A ZAPI failure while reading volume info or the limit is reported as a failure and the
        // job is terminated instead of propagating the exception.
        try
        {
            final List<AffectedObject> affectedObjects = new ArrayList<>();

            // Counts the volumes that the transition still has to create on the vserver, since
            // only these would raise its volume count.
            for ( final Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet() )
            {
                if ( SessionUtil.isNewNotYetCreatedCModeVolume( entry.getValue() ) )
                {
                    affectedObjects.add( new AffectedObject( EObjectType.VOL, entry.getValue().getVolumeName() ) );
                }
            }

            // When no new volume remains to be created, no ONTAP call is made and no limit result
            // is added.
            if ( !affectedObjects.isEmpty() )
            {
                final Map<String, VolumeAttributes> vserverVolInfoMap = getOnTapWaflCModeOps().fetchVserverVolInfoMap();
                final Integer maxVolLimit = getOnTapGenericCModeOps().fetchVserverMaxVolLimit( getSessionVserverInfo() );
                // Room left after existing and planned volumes. For example, a limit of 500 with
                // 498 existing volumes and 3 to create gives 500 - 498 - 3 = -1, so the check
                // fails and the corrective action cites 501 volumes.
                final Integer volLimit = maxVolLimit - vserverVolInfoMap.size() - affectedObjects.size();

                // Zero still passes: it means the planned volumes exactly fill the limit.
                if ( volLimit < 0 )
                {
                    addResultEntry( operationalMessageMap.get( "session.precheck.vserver.vol.limit" ).getResultEntry( "failure" )
                            .withDescriptionOptions( getVserverName() ).withMessageOptions( maxVolLimit, getVserverName() )
                            .withCorrectiveActionOptions( getVserverName(), Integer.toString( vserverVolInfoMap.size() + affectedObjects.size() ) )
                            .withAffectedObjects( affectedObjects ) );
                }
            }
        }
        catch ( final ZapiExecutionException e )
        {
            // Uses the same message key and result as the ZAPI failure in volumeMapPrechecks, so
            // both report as a failure to read C-mode volume info.
            addResultEntry( operationalMessageMap.get( "session.precheck.get.cmode.volumes.info" ).getResultEntry( "failure.zapi.exception" )
                    .withDescriptionOptions( getVserverName() )
                    .withMessageOptions( getVserverName(), e.getErrorCode(), e.getMessage() ) );
            getJob().terminateJob();
        }
    }

    /**
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionOperationException
     */
    private void initializeNewVolAggrMap()
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionOperationException
    {
        // Groups the volumes still to be created by their target aggregate in
        // getAggrVolumeListMap. Volumes already created or pre-existing are skipped because they
        // already occupy space on ONTAP. The entry value is passed straight to
        // isNewNotYetCreatedCModeVolume without a null check.
        for ( final Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet() )
        {
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();
            if ( SessionUtil.isNewNotYetCreatedCModeVolume( cModeVolInfo ) )
            {
                // The first volume for an aggregate creates its AggrVolumeInfo; later volumes for
                // the same aggregate are appended to that one.
                if ( getAggrVolumeListMap().containsKey( cModeVolInfo.getAggregate() ) )
                {
                    final AggrVolumeInfo aggrVolumeInfo = getAggrVolumeListMap().get( cModeVolInfo.getAggregate() );
                    aggrVolumeInfo.getCmodeVolumeInfos().add( cModeVolInfo );
                }
                else
                {
                    final AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
                    aggrVolumeInfo.getCmodeVolumeInfos().add( cModeVolInfo );
                    getAggrVolumeListMap().put( cModeVolInfo.getAggregate(), aggrVolumeInfo );
                }
            }
        }
    }

    /**
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionOperationException
     */
    private void populateSizeToNewVolAggrMap()
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionOperationException
    {
        // Adds the 7-Mode size of each volume still to be created to its aggregate's required
        // minimum. The get at the next lines relies on initializeNewVolAggrMap having already
        // created the entry for that aggregate.
        for ( final Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet() )
        {
            final String volName7Mode = entry.getKey();
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();
            if ( SessionUtil.isNewNotYetCreatedCModeVolume( cModeVolInfo ) )
            {
                final AggrVolumeInfo aggrVolumeInfo = getAggrVolumeListMap().get( cModeVolInfo.getAggregate() );
                final VolumeInfo volumeInfo = getTransCandidate7ModeVolsInfoMap().get( volName7Mode );
                // A volume missing from the transition-candidate 7-Mode map adds nothing, so its
                // aggregate's minimum can be smaller than the real need.
                if ( volumeInfo != null )
                {
                    // Sums in long. For example, two volumes of sizes 100 and 250 on the same
                    // aggregate give a minimum of 350, in the units that get7ModeVolSize returns.
                    aggrVolumeInfo.setMinSizeNeeded( aggrVolumeInfo.getMinSizeNeeded() + getOnTapGeneric7ModeOps().get7ModeVolSize( volumeInfo ).longValue() );
                }
            }
        }
    }

    /**
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionOperationException
     */
    private void checkAggregateCompatibility()
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionOperationException
    {
        // Collects, per C-mode aggregate, the volumes moving from a 32-bit 7-Mode aggregate to a
        // 64-bit one and the extra space that move needs.
        final Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap = new HashMap<>();

        for ( final Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet() )
        {
            final String volName7Mode = entry.getKey();
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();

            // Unpaired entries have a null value and are skipped.
            if ( cModeVolInfo != null )
            {
                final VolumeInfo volumeInfo7Mode = getTransCandidate7ModeVolsInfoMap().get( volName7Mode );

                if ( volumeInfo7Mode != null )
                {
                    // The source aggregate is looked up by the containing-aggregate name of the
                    // 7-Mode volume.
                    final AggrInfo aggrInfo7Mode = getOnTapWafl7ModeOps().fetchAggregateInfo( volumeInfo7Mode.getContainingAggregate() );

                    if ( aggrInfo7Mode != null )
                    {
                        AggrAttributes aggrInfoCMode = null;
                        // A volume still to be created has no ONTAP attributes yet, so its planned
                        // aggregate from the volume map is used; otherwise the containing
                        // aggregate comes from the attributes that volumeMapPrechecks cached.
                        if ( SessionUtil.isNewNotYetCreatedCModeVolume( cModeVolInfo ) )
                        {
                            aggrInfoCMode = getOnTapWaflCModeOps().fetchAggregateInfo( cModeVolInfo.getAggregate() );
                        }
                        else
                        {
                            final Map<String, VolumeAttributes> cModeVolAttrsMap = getSessionVserverVolsInfoMap();
                            final VolumeAttributes cmodeVolAttrs = cModeVolAttrsMap.get( cModeVolInfo.getVolumeName() );
                            // A volume that exists in the session but was not cached by
                            // volumeMapPrechecks is skipped.
                            if ( cmodeVolAttrs != null )
                            {
                                aggrInfoCMode = getOnTapWaflCModeOps().fetchAggregateInfo( cmodeVolAttrs.getVolumeIdAttributes().getContainingAggregateName() );
                            }
                        }

                        if ( aggrInfoCMode != null )
                        {
                            final String aggr7ModeBlockType = aggrInfo7Mode.getBlockType();
                            final String aggrCModeBlockType = aggrInfoCMode.getAggrFsAttributes().getBlockType();

                            // Only a 32-bit source going to a 64-bit destination adds extra space;
                            // any other pair of block types, including null values, adds nothing.
                            if ( "32_bit".equals( aggr7ModeBlockType )
                                    && "64_bit".equals( aggrCModeBlockType ) )
                            {

                                final long sevenModeVolSize = getOnTapGeneric7ModeOps().get7ModeVolSize( volumeInfo7Mode ).longValue();
                                // The extra space is 5 percent of the 7-Mode size, rounded up. For
                                // example, size 1000 gives 50 and size 1001 gives ceil(50.05) =
                                // 51.
                                final long extraSpaceRequired = new Double( Math.ceil( 0.05 * sevenModeVolSize ) )
                                        .longValue();
                                // Entries are keyed by the name reported by ONTAP for the
                                // aggregate, which is also the key looked up in
                                // getAggrVolumeListMap later.
                                if ( cmodeAggr32to64BitVolumesMap.containsKey( aggrInfoCMode.getAggregateName() ) )
                                {
                                    final AggrVolumeInfo aggrVolumeInfo = cmodeAggr32to64BitVolumesMap.get( aggrInfoCMode.getAggregateName() );
                                    aggrVolumeInfo.getCmodeVolumeInfos().add( cModeVolInfo );
                                    aggrVolumeInfo.setMinSizeNeeded( aggrVolumeInfo.getMinSizeNeeded() + extraSpaceRequired );
                                }
                                else
                                {
                                    final AggrVolumeInfo aggrVolumeInfo = new AggrVolumeInfo();
                                    aggrVolumeInfo.getCmodeVolumeInfos().add( cModeVolInfo );
                                    aggrVolumeInfo.setMinSizeNeeded( aggrVolumeInfo.getMinSizeNeeded() + extraSpaceRequired );
                                    cmodeAggr32to64BitVolumesMap.put( aggrInfoCMode.getAggregateName(), aggrVolumeInfo );
                                }

                            }
                        }
                    }
                }
            }
        }
        // Do checks for cmode aggrs which has both new volumes and extra space consumed for aggrs which are being
        // migrated from 32bit to 64bit.
        doAggregateCompatibilityChecks( cmodeAggr32to64BitVolumesMap );
    }

    /**
     * @param cmodeAggr32to64BitVolumesMap
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private void doAggregateCompatibilityChecks( final Map<String, AggrVolumeInfo> cmodeAggr32to64BitVolumesMap )
            throws CredentialBankException, TransitionOperationException, TransitionSessionException
    {
        // For each aggregate with 32-bit to 64-bit volumes, compares its free space with the extra
        // space plus the size of any new volumes planned on it. A ZAPI failure is reported per
        // aggregate and the loop continues with the next one.
        for ( final Entry<String, AggrVolumeInfo> entry : cmodeAggr32to64BitVolumesMap.entrySet() )
        {
            final String aggrName = entry.getKey();
            final AggrVolumeInfo extraSpaceAggrInfo = entry.getValue();
            try
            {
                final AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo( aggrName );
                // Null when no new volume is planned on this aggregate; then only the extra space
                // counts.
                final AggrVolumeInfo newVolsAggrInfo = getAggrVolumeListMap().get( aggrName );

                // For example, extra space 51 plus new-volume minimum 1000 gives 1051; with 1040
                // available the check fails.
                long totalSpaceRequired = extraSpaceAggrInfo.getMinSizeNeeded();

                if ( newVolsAggrInfo != null )
                {
                    totalSpaceRequired += newVolsAggrInfo.getMinSizeNeeded();
                }

                // Exactly equal available space passes, because only a result below zero counts as
                // a failure.
                if ( aggrAttrs.getAggrSpaceAttributes().getSizeAvailable().compareTo( BigInteger.valueOf( totalSpaceRequired ) ) < 0 )
                {
                    final List<AffectedObject> affectedVols = new ArrayList<>();
                    // Only the volumes that need extra space are listed as affected, not the new
                    // volumes counted in the total.
                    for ( final CmodeVolumeInfo cmodeVolInfo : extraSpaceAggrInfo.getCmodeVolumeInfos() )
                    {
                        affectedVols.add( new AffectedObject( EObjectType.VOL_CMODE, cmodeVolInfo.getVolumeName() ) );
                    }
                    // The message shows the total, the new-volume part (0 when none is planned)
                    // and the extra-space part, each converted to human-readable form.
                    addResultEntry( operationalMessageMap.get( "aggregate.extra.space.check" ).getResultEntry( "failure" ).withDescriptionOptions( aggrName )
                            .withMessageOptions( aggrName, convertToHumanReadable( totalSpaceRequired ),
                                    convertToHumanReadable( newVolsAggrInfo != null ? newVolsAggrInfo.getMinSizeNeeded() : 0L ),
                                    convertToHumanReadable( extraSpaceAggrInfo.getMinSizeNeeded() ) )
                            .withCorrectiveActionOptions( aggrName, convertToHumanReadable( totalSpaceRequired ) ).withAffectedObjects( affectedVols ) );
                }
            }
            catch ( final ZapiExecutionException e )
            {
                addResultEntry( operationalMessageMap.get( "aggregate.extra.space.check" ).getResultEntry( "zapi.execution.exception" )
                        .withDescriptionOptions( aggrName ).withMessageOptions( e.getErrorCode(), e.getMessage() ) );
            }
        }
    }

    /**
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void aggrChecks()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException
    {
        // Each aggregate is checked on its own; checkAggregate catches ZAPI failures, so one
        // failing aggregate does not stop the others.
        for ( final Map.Entry<String, AggrVolumeInfo> entry : getAggrVolumeListMap().entrySet() )
        {
            checkAggregate( entry );
        }
    }

    /**
     * @param aggrEntry
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private void checkAggregate( final Map.Entry<String, AggrVolumeInfo> aggrEntry )
            throws CredentialBankException, TransitionSessionException, TransitionOperationException
    {
        // The affected volumes are built before the ONTAP call so that a size failure can list
        // every volume planned on this aggregate.
        final List<AffectedObject> affectedObjects = new ArrayList<>();
        for ( final CmodeVolumeInfo cmodeVol : aggrEntry.getValue().getCmodeVolumeInfos() )
        {
            affectedObjects.add( new AffectedObject().withObjectName( cmodeVol.getVolumeName() ).withObjectType( EObjectType.VOL ) );
        }
        try
        {
            final AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo( aggrEntry.getKey() );

            // The && order matters. Existence is tested first so the status and size checks never
            // receive null attributes. A failed aggregate-list check skips the status and size
            // checks. Space is checked only for an aggregate that exists, is allowed and is
            // online.
            if ( checkAggregateExistence( aggrAttrs, aggrEntry.getKey() ) && checkAggrList( aggrEntry.getKey() ) && checkAggregateStatus( aggrAttrs, aggrEntry.getKey() ) )
            {
                checkAggregateSize( aggrAttrs, aggrEntry.getKey(), aggrEntry.getValue(), affectedObjects );
            }
        }
        catch ( final ZapiExecutionException e )
        {
            // A ZAPI failure is reported under the space-for-new-volume message, so the existence,
            // list and status results are not recorded for this aggregate.
            addResultEntry( operationalMessageMap.get( "session.precheck.aggr.space.for.new.volume" ).getResultEntry( "failure.zapi.exception" )
                    .withDescriptionOptions( aggrEntry.getKey() )
                    .withMessageOptions( aggrEntry.getKey(), e.getErrorCode(), e.getMessage() ) );
        }
    }

    /**
     * @param aggr
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    private boolean checkAggrList( final String aggr )
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException
    {
        // Passes when the vserver is new, when its aggregate list is null or empty, or when the
        // list contains the aggregate; only the remaining case fails.
        boolean checkPassed = true;
        final VserverInfo vserverInfo = getVserverInfo();
        if ( SessionUtil.isPreExisingOrCreatedVserver( vserverInfo ) )
        {
            // Fetches the session vserver info from ONTAP, which is why this check can throw
            // ZapiExecutionException.
            final List<String> aggrList = getSessionVserverInfo().getAggrList();
            if ( !CollectionUtils.isEmpty( aggrList ) && !aggrList.contains( aggr ) )
            {
                aggrsNotPresentInAggrList.add( new AffectedObject().withObjectType( EObjectType.AGGR ).withObjectName( aggr ) );
                checkPassed = false;
            }
        }
        return checkPassed;
    }

    /**
     * @param aggrAttrs
     * @param aggrName
     * @throws TransitionOperationException
     */
    private boolean checkAggregateExistence( final AggrAttributes aggrAttrs, final String aggrName )
            throws TransitionOperationException
    {
        // A null attribute object means ONTAP did not return the aggregate; the name is recorded
        // for addResultEntries and false stops the later checks in checkAggregate.
        boolean exists = true;
        if ( aggrAttrs == null )
        {
            cModeNonExistingAggregates.add( new AffectedObject().withObjectType( EObjectType.AGGR ).withObjectName( aggrName ) );
            exists = false;
        }
        return exists;
    }

    /**
     * @param aggrAttrs
     * @param aggrName
     */
    private boolean checkAggregateStatus( final AggrAttributes aggrAttrs, final String aggrName )
    {
        // Any state other than exactly "online", compared case-sensitively, counts as offline. The
        // caller must pass non-null attributes.
        boolean isOnline = true;
        if ( !"online".equals( aggrAttrs.getAggrRaidAttributes().getState() ) )
        {
            cModeAggregateOffline.add( new AffectedObject().withObjectType( EObjectType.AGGR ).withObjectName( aggrName ) );
            isOnline = false;
        }
        return isOnline;
    }

    /**
     * @param aggrAttrs
     * @param aggrName
     * @param aggrInfo
     * @param affectedVols
     * @throws TransitionOperationException
     */
    private void checkAggregateSize( final AggrAttributes aggrAttrs, final String aggrName, final AggrVolumeInfo aggrInfo,
            final List<AffectedObject> affectedVols )
            throws TransitionOperationException
    {
        // Fails only when the available space is strictly below the summed minimum; the comparison
        // uses BigInteger because ONTAP reports the available size as a BigInteger.
        if ( aggrAttrs.getAggrSpaceAttributes().getSizeAvailable().compareTo( BigInteger.valueOf( aggrInfo.getMinSizeNeeded() ) ) < 0 )
        {
            addResultEntry( operationalMessageMap.get( "session.precheck.aggr.space.for.new.volume" ).getResultEntry( "failure" )
                    .withDescriptionOptions( aggrName, convertToHumanReadable( aggrInfo.getMinSizeNeeded() ) )
                    .withMessageOptions( aggrName, convertToHumanReadable( aggrInfo.getMinSizeNeeded() ) )
                    .withCorrectiveActionOptions( getSessionName(), aggrName ).withAffectedObjects( affectedVols ) );

        }

    }

    /**
     * @param size
     */
    private String convertToHumanReadable( final long size )
    {
        // Builds the BigInteger from the decimal string of the long, so the value is carried over
        // exactly, including 0.
        return new SimpleDataConverter( new BigInteger( "" + size ) ).convertToPrintableFormat();
    }

    /**
     *
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private void volumeMapPrechecks()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException
    {
        // Any ZAPI failure in the loop, including the aggregate fetch in createdVolChecks, ends
        // all remaining volume checks, reports one failure and terminates the job.
        try
        {
            final VserverInfo vserverInfo = getVserverInfo();

            // Stays empty unless the fetch below runs, so every lookup then returns null and each
            // volume counts as not found on the cluster.
            Map<String, VolumeAttributes> vserverVolInfoMap = new HashMap<>();

            // Get the vserver's volume information from ONTAP which will be used to check it against cmode volume list
            if ( SessionUtil.isPreExisingOrCreatedVserver( getVserverInfo() ) && SessionUtil.isAtLeastOneCModeVolumePaired( getVolumeMap() ) )
            {
                vserverVolInfoMap = getOnTapWaflCModeOps().fetchVserverVolInfoMap();
            }

            for ( final Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet() )
            {
                // Unpaired 7-Mode volumes have a null value and take no part in these checks.
                if ( entry.getValue() == null )
                {
                    continue;
                }

                final String volNameCMode = entry.getValue().getVolumeName();

                boolean isVolFoundOnCluster = false;
                VolumeAttributes volAttrs = null;

                // For a new vserver no lookup happens, so isVolFoundOnCluster stays false for
                // every volume.
                if ( SessionUtil.isPreExisingOrCreatedVserver( vserverInfo ) )
                {
                    volAttrs = vserverVolInfoMap.get( volNameCMode );

                    if ( volAttrs == null )
                    {
                        isVolFoundOnCluster = false;
                    }
                    else
                    {
                        isVolFoundOnCluster = true;

                        if ( SessionUtil.isPreExisingOrCreatedCModeVolume( entry.getValue() ) )
                        {
                            // Pre-existing or already-created volumes are cached for later checks
                            // such as checkAggregateCompatibility.
                            getSessionVserverVolsInfoMap().put( volNameCMode, volAttrs );
                        }
                        else
                        {
                            // A volume created by this tool carries a comment identifying the session and source volume
                            final String toolVolumeComment = String.format( "%s : %s : %s : %s", getSessionName(), getHostName7Mode(), getVfiler(),
                                    entry.getKey() );
                            // The comment is compared with the four values joined by " : ". A
                            // match means this session created the volume in an earlier run, so it
                            // is marked created in both the session and the entry before the
                            // branch below reads isCreated.
                            final String volumeComment = volAttrs.getVolumeIdAttributes().getComment();
                            if ( StringUtils.equals( volumeComment, toolVolumeComment ) )
                            {
                                getSession().setVolumeCreated( entry.getKey(), true );
                                entry.getValue().setCreated( true );
                                getSessionVserverVolsInfoMap().put( volNameCMode, volAttrs );
                            }
                        }
                    }
                }

                // New volumes are checked according to whether they are already created; existing
                // volumes according to whether the vserver is new.
                if ( entry.getValue().isNewVolume() )
                {
                    if ( entry.getValue().isCreated() )
                    {
                        createdVolChecks( isVolFoundOnCluster, entry, volAttrs );
                    }
                    else
                    {
                        // new volume not created
                        newVolNotCreatedChecks( isVolFoundOnCluster, entry );
                    }

                }
                else // existing volume
                {
                    // Existing volumes are not allowed on a vserver the session will create, so
                    // they are only listed and no ONTAP checks run for them.
                    if ( vserverInfo.isNewVserver() )
                    {
                        getNewVserverExistingVolumesList().add( new AffectedObject( EObjectType.VOL, volNameCMode ) );
                    }
                    else
                    {
                        // An existing volume on an existing vserver must be present and healthy on
                        // ONTAP, the same as a created one.
                        createdVolChecks( isVolFoundOnCluster, entry, volAttrs );
                    }
                }
            }
        }
        catch ( final ZapiExecutionException e )
        {
            // The message includes the ZAPI error code and message of the failed call.
            addResultEntry( operationalMessageMap.get( "session.precheck.get.cmode.volumes.info" ).getResultEntry( "failure.zapi.exception" )
                    .withDescriptionOptions( getVserverName() )
                    .withMessageOptions( getVserverName(), e.getErrorCode(), e.getMessage() ) );
            getJob().terminateJob();
        }
    }

    /**
     *
     * @param isVolFoundOnCluster
     * @param entry
     * @param volAttrs
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void createdVolChecks( final boolean isVolFoundOnCluster, final Map.Entry<String, CmodeVolumeInfo> entry, final VolumeAttributes volAttrs )
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException
    {
        // volAttrs is used only in this branch; it is non-null whenever isVolFoundOnCluster is
        // true, because volumeMapPrechecks sets the flag only after a successful lookup.
        if ( isVolFoundOnCluster )
        {
            final String aggrName = volAttrs.getVolumeIdAttributes().getContainingAggregateName();

            // The aggregate is fetched once per volume, so volumes on the same aggregate add equal
            // objects to the aggregate sets.
            final AggrAttributes aggrAttrs = getOnTapWaflCModeOps().fetchAggregateInfo( aggrName );

            // The failures are collected for addResultEntries. The status check runs only when the
            // aggregate exists, because checkAggregateStatus dereferences aggrAttrs.
            if ( checkAggregateExistence( aggrAttrs, aggrName ) )
            {
                checkAggregateStatus( aggrAttrs, aggrName );
            }

            // The volume state test applies only to PRECHECK and, unlike the aggregate state
            // check, ignores case.
            if ( getOperation() == TransitionOperation.PRECHECK
                    && !"online".equalsIgnoreCase( volAttrs.getVolumeStateAttributes().getState() ) )
            {
                getCmodeVolumesNotOnline().add( new AffectedObject( EObjectType.VOL_CMODE, entry.getValue().getVolumeName() ) );
            }
        }
        else
        {
            // Session DB points to a volume that no longer exists ON ONTAP
            getCreatedVolNotExistingOnOntap().add( new AffectedObject( EObjectType.VOL, entry.getValue().getVolumeName() ) );
        }
    }

    /**
     *
     * @param isVolFoundOnCluster
     * @param entry
     * @throws TransitionOperationException
     */
    private void newVolNotCreatedChecks( final boolean isVolFoundOnCluster, final Map.Entry<String, CmodeVolumeInfo> entry )
            throws TransitionOperationException
    {
        // Only a name clash matters for a new volume that is not yet created; when it is not found
        // on ONTAP there is nothing to report.
        if ( isVolFoundOnCluster )
        {
            getNewVolumeExistingOnOntap().add( new AffectedObject( EObjectType.VOL, entry.getValue().getVolumeName() ) );
        }
    }

    /**
     * @return the newVserverExistingVolumesList
     */
    public List<AffectedObject> getNewVserverExistingVolumesList()
    {
        // Returns the live list itself, so anything added through this getter is also reported by
        // addResultEntries.
        return newVserverExistingVolumesList;
    }

    /**
     * @return the cmodeVolumesNotOnline
     */
    public List<AffectedObject> getCmodeVolumesNotOnline()
    {
        // Live list, filled only during a PRECHECK operation.
        return cmodeVolumesNotOnline;
    }

    /**
     * @return the newVolumeExistingOnOntap
     */
    public List<AffectedObject> getNewVolumeExistingOnOntap()
    {
        // Live list of name clashes for new volumes that are not yet created.
        return newVolumeExistingOnOntap;
    }

    /**
     * @return the createdVolNotExistingOnOntap
     */
    public List<AffectedObject> getCreatedVolNotExistingOnOntap()
    {
        // Live list; adding to it here changes the failure reported for missing volumes.
        return createdVolNotExistingOnOntap;
    }

    /**
     * @return the nonExistingcModeAggregate
     */
    public Set<AffectedObject> getNonExistingcModeAggregate()
    {
        // Returns the same set that addResultEntries passes directly as the affected objects.
        return cModeNonExistingAggregates;
    }

    /**
     * @return the cModeAggregateOffline
     */
    public Set<AffectedObject> getcModeAggregateOffline()
    {
        // Live set of aggregates whose RAID state was not "online".
        return cModeAggregateOffline;
    }

    /**
     * @return the aggrVolumeListMap
     */
    public Map<String, AggrVolumeInfo> getAggrVolumeListMap()
    {
        // Shared map that links the new-volume grouping, the size sums, aggrChecks and
        // doAggregateCompatibilityChecks; callers that change it affect every later check that
        // reads it.
        return aggrVolumeListMap;
    }
}
