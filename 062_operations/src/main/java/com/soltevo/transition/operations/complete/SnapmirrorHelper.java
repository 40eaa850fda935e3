/*
 * Queries and changes SnapMirror relationships between 7-Mode source volumes and clustered
 * (C-Mode) volumes for the complete operation. Instance methods read the session, ZAPI runners and
 * volume map through an AbstractOp: either the running op, or a do-nothing one built from an
 * operations cache. refreshSourceSideSourceDestMap must run first, because
 * isThisSnapmirrorEntryReleasedFromSource and getOtherFanOutDestMap read the two maps it fills.
 * The 7-Mode lookups, the map refresh and the session relation scan report ZAPI failures as
 * printed result entries instead of throwing them. The static break, abort and resync methods act
 * only through the ZapiRunnerCMode they are given, and the wait methods poll with fixed sleeps.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobGetIterRequest;
import com.soltevo.ontap.api.job.JobGetIterResponse;
import com.soltevo.ontap.api.job.JobInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorUtil;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapmirrorHelper
{
    private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorHelper.class);

    /**
     * Keyed by 7-Mode volume name, with the matching C-Mode volume info as the value; it drives
     * the per-volume loops in the refresh and in the relation scan.
     */
    private final transient Map<String, CmodeVolumeInfo> volumeMap;

    private final transient SessionInfoCache session;

    private final transient TransitionZapiRunners transitionZapiRunners;

    private final transient AbstractOp abstractOp;

    /**
     * List of source-destinations directly from source-side. Key is source location and value is snapmirror destination string
     */
    private final transient Map<String, List<String>> sourceSideSourceDestMap = new HashMap<String, List<String>> ();

    /**
     * List of fan-out destinations from this cluster
     */
    private final transient Map<String, List<String>> otherFanOutDestMap = new HashMap<String, List<String>> ();

    /**
     * Shares the running operation's session, ZAPI runners and volume map, so results are printed
     * to that operation's job.
     */
    public SnapmirrorHelper(final AbstractOp abstractOp)
    {
        session = abstractOp.getSessionInfoCache();
        transitionZapiRunners = abstractOp.getZapiRunners();
        volumeMap = abstractOp.getVolumeMap();
        this.abstractOp = abstractOp;
    }

    /**
     * The anonymous AbstractOp with an empty execute exists only to give the other methods the
     * accessors they call on abstractOp; the volume map is taken from the session, not from an op.
     */
    public SnapmirrorHelper(final TransitionOperationsInfoCache opCache) throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionOperationException
    {
        session = opCache.getSessionInfoCache();
        transitionZapiRunners = opCache.getSession().getZapiRunners();
        volumeMap = session.getVolumeMap();

        abstractOp = new AbstractOp(opCache)
        {
            @Override
            public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException
            {
                // do nothing
            }
        };
    }

    /**
     * Fetch SnapMirror Information for the given 7Mode Volume for which this is a source<br>
     *
     * @param forVol7Mode
     * @return
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    public List<SnapmirrorStatusInfo> getSnapmirrorSourceInformation(final String forVol7Mode)
            throws CredentialBankException, TransitionMessagesException, JobManagerException
    {
        // Starts as an empty list, so a failed ZAPI call returns an empty list rather than null.
        List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<SnapmirrorStatusInfo>();

        try
        {
            snapmirrorStatusInfos = abstractOp.getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(forVol7Mode);
        }
        catch (final ZapiExecutionException e)
        {
            // The failure is recorded against the 7-Mode volume and printed, not rethrown; the
            // caller cannot tell it apart from a volume with no relations except through the job
            // output.
            printLocalResultEntry (CompleteResultContainer.ResultType.COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE,
                    abstractOp.get7ModeVfilerAR().withAffectedObject (new AffectedObject (EObjectType.VOL_7MODE, forVol7Mode, e)));
        }

        return snapmirrorStatusInfos;
    }

    /**
     * Fetch Snapmirror destination relation for the given 7Mode Volume for which this is a destination<br>
     *
     * @param forVol7Mode
     * @return
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    public SnapmirrorStatusInfo getSnapmirrorDestinationInformation(final String forVol7Mode)
            throws CredentialBankException, TransitionMessagesException, JobManagerException
    {
        // Stays null if the ZAPI call fails, so callers must handle null both for "no relation"
        // and for "lookup failed".
        SnapmirrorStatusInfo snapmirrorStatusInfos = null;

        try
        {
            snapmirrorStatusInfos = abstractOp.getOnTapDpg7ModeOps().fetchSnapmirrorDestinationRelation(forVol7Mode);
        }
        catch (final ZapiExecutionException e)
        {
            // The failure is reported as a printed result entry; execution continues and null is
            // returned.
            printLocalResultEntry (CompleteResultContainer.ResultType.COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE,
                    abstractOp.get7ModeVfilerAR().withAffectedObject (new AffectedObject (EObjectType.VOL_7MODE, forVol7Mode, e)));
        }

        return snapmirrorStatusInfos;
    }

    /**
     * Gets the source dest list of 7Mode Volumes and store in this Object
     *
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    public void refreshSourceSideSourceDestMap() throws CredentialBankException, TransitionMessagesException, JobManagerException
    {
        // Cleared before the fetch, so relations that disappeared since the last refresh are not
        // kept.
        this.sourceSideSourceDestMap.clear();
        try
        {
            // One fetch returns every relation on the 7-Mode side; the same list is then filtered
            // once per session volume.
            final List<SnapmirrorStatusInfo> snapmirrorList = abstractOp.getOnTapDpg7ModeOps().refreshAndFetchSnapMirrorRelations();

            // Each session volume is matched against the whole list, so the work is volumes times
            // relations.
            for (final Entry<String, CmodeVolumeInfo> volMapEntry : volumeMap.entrySet())
            {
                final String vol7Mode = volMapEntry.getKey();
                updateSourceSideSourceDestMap (vol7Mode, snapmirrorList);
            }
        }
        catch (final ZapiExecutionException e)
        {
            // If the fetch fails, the map stays empty after the clear, and
            // isThisSnapmirrorEntryReleasedFromSource then reports every pair as released.
            printLocalResultEntry (CompleteResultContainer.ResultType.COMPLETE_GET_SNAPMIRROR_INFO_FROM_7MODE_FAILURE,
                    abstractOp.get7ModeControllerAR().withException (e));
        }
    }

    /**
     * gets the Source Destination Relations directly from source-side<br>
     * Source-Destination from Source-Side is defined as Source: the controller and volume; Dest: the entire string
     *
     * @param vol7Mode
     * @param snapmirrorList
     */
    private void updateSourceSideSourceDestMap(final String vol7Mode, final List<SnapmirrorStatusInfo> snapmirrorList)
    {
        for (final SnapmirrorStatusInfo snapmirrorStatusInfo : snapmirrorList)
        {
            final String sourceLocation = snapmirrorStatusInfo.getSourceLocation();
            // Only entries in the "source" state are kept, meaning this controller is the sending
            // side; entries with a blank source location are skipped.
            if ((StringUtils.equals ("source", snapmirrorStatusInfo.getState())) && (StringUtils.isNotBlank (sourceLocation)))
            {
                // The colon makes the volume name match exactly at the end; for example,
                // "filer1:vol1" matches vol1, but "filer1:myvol1" does not, because it does not
                // end with ":vol1".
                if (sourceLocation.endsWith (":" + vol7Mode))
                {
                    // Destinations on the session's Vserver or on any secondary Vserver go into
                    // sourceSideSourceDestMap; every other destination for the same source is kept
                    // as a fan-out in otherFanOutDestMap.
                    if (isThisSnapMirrorAssociatedWithSessionsVserver (snapmirrorStatusInfo.getDestinationLocation()))
                    {
                        // Each source location gets its list on first sight; later destinations
                        // are appended, and duplicates are not filtered.
                        if (sourceSideSourceDestMap.containsKey (sourceLocation))
                        {
                            sourceSideSourceDestMap.get (sourceLocation).add (snapmirrorStatusInfo.getDestinationLocation());
                        }
                        else
                        {
                            final List<String> destLocations = new ArrayList<String> ();
                            destLocations.add (snapmirrorStatusInfo.getDestinationLocation());
                            sourceSideSourceDestMap.put (sourceLocation, destLocations);
                        }
                    }
                    else
                    {
                        // Same list-per-source building as above, but into the fan-out map through
                        // its getter.
                        if (getOtherFanOutDestMap().containsKey (sourceLocation))
                        {
                            getOtherFanOutDestMap().get (sourceLocation).add (snapmirrorStatusInfo.getDestinationLocation());
                        }
                        else
                        {
                            final List<String> destLocations = new ArrayList<String> ();
                            destLocations.add (snapmirrorStatusInfo.getDestinationLocation());
                            getOtherFanOutDestMap().put (sourceLocation, destLocations);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the destination string in SnapMirrors is associated with the session's Vserver or a secondary Vserver
     *
     * @param destLocation
     * @return
     */
    private boolean isThisSnapMirrorAssociatedWithSessionsVserver(final String destLocation)
    {
        boolean associated = false;
        // The match is a substring test on the Vserver name followed by a colon; for example,
        // destination "vs1:volA" with Vserver "vs1" is associated.
        if (destLocation.contains (abstractOp.getVserverName() + ":"))
        {
            associated = true;
        }
        else
        {
            // The keys of the secondary storage map are used as Vserver names and tested the same
            // way; the first match ends the loop.
            final Map<String, ClusterInfo> secondaryClusterInfoMap = abstractOp.getSessionInfoCache().getCModeSecondaryStorageInfoMap();
            if (!MapUtils.isEmpty (secondaryClusterInfoMap))
            {
                for (final Entry<String, ClusterInfo> secondaryCmodeInfo : secondaryClusterInfoMap.entrySet())
                {
                    final String vserver = secondaryCmodeInfo.getKey();
                    if (destLocation.contains (vserver + ":"))
                    {
                        associated = true;
                        break;
                    }
                }
            }
        }

        return associated;
    }

    /**
     * Check whether Snapmirror SourceDest Exist with given Source & Dest Location<br>
     * while the destination can be of the format Controller:/volume or Controller(vldbVolumeName):/volume<br>
     * the destLoc will be of the first format i.e. Controller:/volume
     *
     * @param sourceLoc
     * @param destLoc
     * @param actualDestBuffer will be updated with the Full Destination String that was found in the list
     * @return
     */
    public boolean isThisSnapmirrorEntryReleasedFromSource(final String sourceLoc, final String destLoc, final StringBuffer actualDestBuffer)
    {
        // Starts as true, so a source missing from the map, or one with no matching destination,
        // counts as released.
        boolean released = true;
        String actualDest = null;

        if (sourceSideSourceDestMap.containsKey (sourceLoc))
        {
            for (final String sourceListDestLoc : sourceSideSourceDestMap.get (sourceLoc))
            {
                // The map entry is passed as the D-Blade form, which may carry a parenthesised
                // part, and destLoc as the plain VLDB form.
                if (isDbladeVolEqualsVldbVol (sourceListDestLoc, destLoc))
                {
                    released = false;
                    actualDest = sourceListDestLoc;
                    break;
                }
            }
        }

        // The full stored destination string is appended only when a match was found; a released
        // pair leaves the buffer untouched.
        if ((!released) && (actualDestBuffer != null))
        {
            actualDestBuffer.append (actualDest);
        }

        return released;
    }

    /**
     * Returns true if two strings are equal when one is extracted from D-Blade and second is the returned by VLDB.<br>
     *
     * @param dbladeVol
     * @param vldbVol
     * @return
     */
    public boolean isDbladeVolEqualsVldbVol(final String dbladeVol, final String vldbVol)
    {
        boolean equal = false;
        // The first parenthesised part is dropped before comparing. For example, "ctl(vname):vol"
        // against "ctl:vol" is equal. The D-Blade argument must not be null.
        if (dbladeVol.contains ("("))
        {
            // replaceFirst treats the pattern as a regular expression and removes only the first
            // "(...)" group; a null vldbVol is never equal to the non-null result.
            equal = StringUtils.equals (dbladeVol.replaceFirst ("\\([^)]*\\)", ""), vldbVol);
        }
        else
        {
            equal = StringUtils.equals (dbladeVol, vldbVol);
        }

        return equal;
    }

    /**
     * Wait for the job to finish, then for Replication State to change to required state and Relationship Status to change to required status<br>
     * If relationship status is null the relationship check is ignored<br>
     *
     * @param mirrorState
     * @param relationshipStatus
     * @param cluster
     * @param vserverName
     * @param volume
     * @param errorMsgBuffer
     * @param jobid
     * @param isSecondary
     * @return
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public boolean waitForVolumeSnapmirrorState(final String mirrorState, final String relationshipStatus, final String targetHost, final String cluster, final String vserverName,
            final String volume, final StringBuffer errorMsgBuffer, final BigInteger jobid, final boolean isSecondary) throws CredentialBankException, TransitionSessionException
    {
        // The job result is not checked. Job errors only add text to errorMsgBuffer, and the state
        // check runs whether the job succeeded or not.
        waitForJob (targetHost, vserverName, jobid, errorMsgBuffer, isSecondary);
        boolean isSucceed = false;
        int zapiErrorRetryCount = 0;
        // Up to 5 checks. Every check after the first is preceded by a 10-second sleep, so this
        // loop adds at most 40 seconds on top of the inner retries in checkVolumeSnapmirrorState.
        do
        {
            if (zapiErrorRetryCount != 0)
            {
                retryTimeout();
            }
            try
            {
                // isSecondary is passed as isSessionCheck, so true selects the session cluster
                // runner here, as it does in waitForJob; no 7-Mode volume is given.
                isSucceed = checkVolumeSnapmirrorState (mirrorState, relationshipStatus, targetHost, cluster, vserverName, volume, isSecondary, null, errorMsgBuffer);
            }
            catch (final ZapiExecutionException e)
            {
                SnapmirrorHelper.LOGGER.error ("Checking for mirror-state '" + mirrorState + "' relationship-status '" + relationshipStatus + "'", e);
                // Each ZAPI failure is numbered from trial#0 and kept in the buffer for the
                // caller.
                errorMsgBuffer.append ("trial#" + zapiErrorRetryCount + ": " + e.getMessage() + "\n");
            }
            if (!isSucceed)
            {
                // A state mismatch also counts as a failed attempt, so the loop retries whether
                // the check threw or simply returned false.
                zapiErrorRetryCount++;
            }

        }
        while ((!isSucceed) && (zapiErrorRetryCount < 5));
        return isSucceed;
    }

    private void retryTimeout()
    {
        try
        {
            // Fixed 10-second pause between retries; an interrupt ends the pause early and is
            // otherwise ignored.
            Thread.sleep (10000);
        }
        catch (final InterruptedException e)
        {
            // nothing
        }
    }

    /**
     * Wait for job to complete successfully
     *
     * @param hostname
     * @param jobid
     * @return
     * @throws CredentialBankException
     */
    public boolean waitForJob(final String hostname, final String vserver, final BigInteger jobid, final StringBuffer errorMsgBuffer,
            final boolean isSecondary) throws CredentialBankException
    {
        // The placeholder values in the desired attributes only choose which job fields are
        // returned; the query matches the single job id.
        final JobGetIterRequest jobGetIterRequest = new JobGetIterRequest()
                .withDesiredAttributes (new JobInfo()
                        .withJobState ("")
                        .withJobStatusCode (BigInteger.ZERO)
                        .withJobCompletion (""))
                .withQuery (new JobInfo()
                        .withJobId (jobid));

        try
        {
            List<JobInfo> jobInfos = null;

            // Polls once per second with no upper limit until the job reaches a final state,
            // disappears, or the call fails.
            while (true)
            {
                // true sends the request through the session's C-Mode runner; false sends it
                // through the target-secondary runner chosen by the Vserver name.
                if (isSecondary)
                {
                    jobInfos = ((JobGetIterResponse) transitionZapiRunners.executeCModeZapi (jobGetIterRequest)).getAttributesList();
                }
                else
                {
                    jobInfos = ((JobGetIterResponse) transitionZapiRunners.executeTargetSecondaryZapi (vserver, jobGetIterRequest)).getAttributesList();
                }

                // A missing job record ends the wait as a success, with a note in the buffer.
                if (CollectionUtils.isEmpty (jobInfos))
                {
                    errorMsgBuffer.append ("Job record not found");
                    return true; // job record is not found. thus, treating as completed.
                }

                // Only the first returned record is examined.
                if ("success".equals (jobInfos.get (0).getJobState()))
                {
                    return true;
                }
                else if (("dead".equals (jobInfos.get (0).getJobState())) || ("failure".equals (jobInfos.get (0).getJobState())) || ("error".equals (jobInfos.get (0).getJobState()))
                        || ("unknown".equals (jobInfos.get (0).getJobState())) || ("paused".equals (jobInfos.get (0).getJobState())))
                {
                    errorMsgBuffer.append (jobInfos.get (0).getJobCompletion());
                    if ("paused".equals (jobInfos.get (0).getJobState()))
                    {
                        errorMsgBuffer.append ('\n');
                        errorMsgBuffer.append ("Job has been paused");
                    }

                    return false;
                }
                else
                {
                    try
                    {
                        Thread.sleep (1000);
                    }
                    catch (final InterruptedException e)
                    {
                        // doing nothing here.
                    }
                }
            }

        }
        catch (final ZapiExecutionException e)
        {
            // After a ZAPI error the message is logged and buffered, then the method falls through
            // to return true, so only the buffer shows the error.
            SnapmirrorHelper.LOGGER.error (e.getMessage(), e);
            errorMsgBuffer.append ('\n');
            errorMsgBuffer.append (e.getMessage());
        }

        return true;
    }

    /**
     * @param mirrorState
     * @param relationshipStatus
     * @param targetHost
     * @param cluster
     * @param vserverName
     * @param volume
     * @param isSessionCheck
     * @param sevenModeVol
     * @param errorMsgBuffer
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean checkVolumeSnapmirrorState(final String mirrorState, final String relationshipStatus, final String targetHost, final String cluster, final String vserverName,
            final String volume, final boolean isSessionCheck, final String sevenModeVol, final StringBuffer errorMsgBuffer) throws CredentialBankException, ZapiExecutionException
            {
        boolean isSuccess = false;
        // The relationship is looked up by its destination cluster, Vserver and volume only.
        final SnapmirrorGetRequest snapmirrorGetRequest = new SnapmirrorGetRequest()
                .withDestinationCluster (cluster)
                .withDestinationVserver (vserverName)
                .withDestinationVolume (volume);

        // Separate counters let a missing mirror state and a missing relationship status each be
        // retried up to 5 times, with 10 seconds between tries.
        int mirrorStateRetryCount = 0;
        int relationshipStatusRetryCount = 0;
        while (true)
        {
            SnapmirrorGetResponse snapmirrorGetResponse = null;
            // true queries through the session cluster runner; false goes through the
            // target-secondary runner for vserverName.
            if (isSessionCheck)
            {
                snapmirrorGetResponse = (SnapmirrorGetResponse) transitionZapiRunners.executeCModeZapi (snapmirrorGetRequest);
            }
            else
            {
                snapmirrorGetResponse = (SnapmirrorGetResponse) transitionZapiRunners.executeTargetSecondaryZapi (vserverName, snapmirrorGetRequest);
            }

            final String zapiMirrorState = snapmirrorGetResponse.getAttributes().getMirrorState();
            final String zapiRelationshipStatus = snapmirrorGetResponse.getAttributes().getRelationshipStatus();

            // A null mirror state is retried. After the fifth retry it falls through to the break
            // with isSuccess false, noting the cause only if a buffer was given.
            if (zapiMirrorState == null)
            {
                if (mirrorStateRetryCount < 5)
                {
                    mirrorStateRetryCount++;
                    retryTimeout();
                    continue;
                }

                if (errorMsgBuffer != null)
                {
                    errorMsgBuffer.append ("Mirror state is empty.\n");
                }
            }
            else if (zapiRelationshipStatus == null)
            {
                if (relationshipStatusRetryCount < 5)
                {
                    relationshipStatusRetryCount++;
                    retryTimeout();
                    continue;
                }

                if (errorMsgBuffer != null)
                {
                    errorMsgBuffer.append ("Relationship status is empty.\n");
                }
            }
            else
            {
                // A null relationshipStatus skips the status comparison. For example, wanting
                // "snapmirrored" with status null, while the cluster reports "snapmirrored" and
                // "transferring", gives true.
                isSuccess = StringUtils.equals (zapiMirrorState, mirrorState) && ((relationshipStatus == null) || (StringUtils.equals (relationshipStatus, zapiRelationshipStatus)));
            }

            break;
        }

        return isSuccess;
    }

    /**
     * Breaks the snapmirror relationship with the given source location and destination.
     *
     * @param zapiRunnerCMode
     * @param cluster
     * @param vserver
     * @param volCMode
     * @param sourceLocation
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static boolean breakSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster, final String vserver, final String volCMode,
            final String sourceLocation) throws ZapiExecutionException, CredentialBankException
            {
        // The retry count and the gap between retries come from the environment option store; the
        // gap is a duration converted to milliseconds.
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryLimit = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get (optionValueStore);
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get (optionValueStore).getMillis();

        int retryCount = 0;
        // A successful call leaves the loop through the break. If the limit is zero or less, no
        // break request is sent, but the state wait below still runs.
        while (retryCount < retryLimit)
        {
            try
            {
                final SnapmirrorBreakRequest breakRequest = new SnapmirrorBreakRequest();
                breakRequest.withDestinationCluster (cluster).withDestinationVserver (vserver).withDestinationVolume (volCMode);

                // The source location is added only when it is not empty; otherwise the
                // relationship is identified by its destination alone.
                if (!StringUtils.isEmpty (sourceLocation))
                {
                    breakRequest.withSourceLocation (sourceLocation);
                }
                zapiRunnerCMode.executeZapi (breakRequest);
                break;
            }
            catch (final ZapiExecutionException e)
            {
                // A "destination is not a DP volume" error is rethrown at once, since retrying
                // cannot change it.
                if (ErrorEnum.EDEST_ISNOT_DP_VOLUME.getCode() == e.getErrorCode())
                {
                    throw e;
                }

                // Pre-increment counts this failure. With a limit of 3, the third failure
                // rethrows, after two sleeps.
                if (++retryCount == retryLimit)
                {
                    throw e;
                }

                LOGGER.error ("Failed to break the snapmirror relationship. Source Location - " + sourceLocation + " Destination Location : " + cluster + ":" + vserver
                        + ":" + volCMode + " Count : " + retryCount, e);
                try
                {
                    Thread.sleep (retryGap);
                }
                catch (final InterruptedException interruptException)
                {
                    LOGGER.error ("Failed to wait for specified amount of time before re-trying the Snapmirror break", interruptException);
                }

            }
        }

        // The result is whether the relationship reached "broken-off"; the empty list places no
        // condition on the relationship status.
        return SnapmirrorUtil.waitForCModeSnapmirrorState ("broken-off", new ArrayList<String> (), true, cluster, vserver, volCMode, zapiRunnerCMode);
            }

    /**
     * Aborts the snapmirror relationship with the given source location and destination.
     *
     * @param zapiRunnerCMode
     * @param cluster
     * @param vserver
     * @param volCMode
     * @param sourceLocation
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static boolean abortSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster, final String vserver, final String volCMode,
            final String sourceLocation) throws ZapiExecutionException, CredentialBankException
            {
        final SnapmirrorAbortRequest abortRequest = new SnapmirrorAbortRequest();
        abortRequest.withDestinationCluster (cluster).withDestinationVserver (vserver).withDestinationVolume (volCMode);

        if (!StringUtils.isEmpty (sourceLocation))
        {
            abortRequest.withSourceLocation (sourceLocation);
        }
        zapiRunnerCMode.executeZapi (abortRequest);
        // After the abort, the wait checks only that the relationship status becomes "idle"; the
        // null mirror state means the mirror state is not checked.
        return SnapmirrorUtil.waitForCModeSnapmirrorState (null, "idle", true, cluster, vserver, volCMode, zapiRunnerCMode);

            }

    /**
     * Get the Snapmirror relation information for the session's Volumes
     *
     * @param dpgCmodeOps
     * @return
     * @throws CredentialBankException
     */
    public Map<String, SnapmirrorRelationInfo> getSessionSnapMirrorRelationInfo(final OnTapDpgCModeOps dpgCmodeOps) throws CredentialBankException, TransitionSessionException,
    TransitionMessagesException, JobManagerException
    {
        // Keyed by C-Mode volume name. Each entry is stored before its query, so a volume whose
        // query fails still appears, with no state set.
        final Map<String, SnapmirrorRelationInfo> volumeRelationshipStatus = new HashMap<String, SnapmirrorRelationInfo> ();
        for (final Entry<String, CmodeVolumeInfo> entry : abstractOp.getVolumeMap().entrySet())
        {
            final String vol7Mode = entry.getKey();
            final String volCMode = entry.getValue().getVolumeName();
            final SnapmirrorRelationInfo relationInfo = new SnapmirrorRelationInfo (vol7Mode, null);
            volumeRelationshipStatus.put (volCMode, relationInfo);

            try
            {
                // The source path this 7-Mode volume is expected to replicate from, compared
                // exactly against the cluster's recorded source below.
                final String sourceLocation = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume (vol7Mode);
                final SnapmirrorInfo snapmirrorInfo = dpgCmodeOps.fetchSnapmirrorInfo (abstractOp.getSession().getCModeVolumes(), volCMode);
                relationInfo.setSnapmirrorInfo (snapmirrorInfo);

                // A missing relation and one in the "unknown" mirror state are both treated as not
                // existing.
                if ((snapmirrorInfo != null) && (!snapmirrorInfo.getMirrorState().equalsIgnoreCase ("unknown")))
                {
                    if (StringUtils.equals (snapmirrorInfo.getSourceLocation(), sourceLocation))
                    {
                        // With the expected source, "broken-off" is reported separately; any other
                        // mirror state counts as an existing relation.
                        if (StringUtils.equals (snapmirrorInfo.getMirrorState(), "broken-off"))
                        {
                            relationInfo.setSnapmirrorRelationState (SnapmirrorRelationState.BROKEN_OFF);
                        }
                        else
                        {
                            relationInfo.setSnapmirrorRelationState (SnapmirrorRelationState.EXISTS);
                        }
                    }
                    else
                    {
                        LOGGER.info ("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode volume " + vol7Mode
                                + " but exists with a different source " + snapmirrorInfo.getSourceLocation());

                        // The C-Mode volume already mirrors from another source, which is reported
                        // as its own state rather than as missing.
                        relationInfo.setSnapmirrorRelationState (SnapmirrorRelationState.EXISTS_WITH_DIFFERENT_SOURCE);
                    }
                }
                else
                {
                    LOGGER.info ("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode volume " + vol7Mode);
                    relationInfo.setSnapmirrorRelationState (SnapmirrorRelationState.DOES_NOT_EXIST);
                }
            }
            catch (final ZapiExecutionException e)
            {
                printLocalResultEntry (CompleteResultContainer.ResultType.COMPLETE_GET_SNAPMIRROR_INFO_FOR_CDOT_VOLUME_ZAPI_EXECUTION_EXCEPTION,
                        abstractOp.getClusterSVMAR().withAffectedObject (new AffectedObject (EObjectType.VOL_CMODE, volCMode, e)));

                // The first ZAPI error stops the scan. Volumes already handled keep their entries,
                // the failing one stays without a state, and later volumes are left out of the
                // map.
                break;
            }
        }

        return volumeRelationshipStatus;
    }

    /**
     * @param zapiRunnerCMode
     * @param cluster
     * @param vserver
     * @param volCMode
     * @param sourceLocation
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static void resyncSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster, final String vserver, final String volCMode, final String sourceLocation)
            throws ZapiExecutionException, CredentialBankException
    {
        // Unlike break and abort, resync only sends the request; it neither waits for a state nor
        // returns a result.
        final SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest();
        resyncRequest.withDestinationCluster (cluster)
        .withDestinationVserver (vserver)
        .withDestinationVolume (volCMode);
        if (!StringUtils.isEmpty (sourceLocation))
        {
            resyncRequest.withSourceLocation (sourceLocation);
        }

        zapiRunnerCMode.executeZapi (resyncRequest);
    }

    /**
     * Creates the Snapmirror Destination String for the given CMode Volume
     *
     * @param volCMode
     * @return
     */
    public String getSnapmirrorCModeDestString(final String volCMode)
    {
        // Uses the session's Vserver; for example, Vserver "vs1" and volume "vol1" give
        // "vs1:vol1".
        return session.getVserverName() + ":" + volCMode;
    }

    /**
     * Creates the Snapmirror 7Mode Source String for the given 7Mode Volume
     *
     * @param vol7Mode
     * @return
     */
    public String getSnapmirror7ModeSourceString(final String vol7Mode)
    {
        // Prefixes the 7-Mode host name, matching the "host:volume" form that
        // updateSourceSideSourceDestMap tests with its suffix check.
        return abstractOp.getHostName7Mode() + ":" + vol7Mode;
    }

    /**
     * Creates the Snapmirror Destination String for the given Target Secondary Cluster Volume
     *
     * @param vserver
     * @param volCMode
     * @return
     */
    public String getSnapmirrorTargetSecondaryCModeDestinationString(final String vserver, final String volCMode)
    {
        return vserver + ":" + volCMode;
    }

    /**
     * Returns Target Secondary ClusterName
     *
     * @param hostname
     * @return
     */
    public String getTargetSecondaryClusterName(final String hostname)
    {
        // Looks the host name up in the operation's session cluster-name map.
        return abstractOp.getSessionClusterNamesMap().get (hostname);
    }

    /**
     * Fan-Out destinations from this cluster
     *
     * @return
     */
    public Map<String, List<String>> getOtherFanOutDestMap()
    {
        // Returns the live map, so it reflects every refresh done so far, and callers can change
        // it.
        return otherFanOutDestMap;
    }

    /**
     * Each call builds a new container holding one entry. Printing sits in finally, so the job
     * output is written even if adding the entry throws.
     */
    private void printLocalResultEntry(final CompleteResultContainer.ResultType resultType, final AffectedCommonResource acr) throws TransitionMessagesException, JobManagerException
    {
        final CompleteResultContainer completeRc = new CompleteResultContainer (abstractOp.getMigrationType());
        try
        {
            completeRc.addResultEntry (resultType, acr);
        }
        finally
        {
            completeRc.print (abstractOp.getJob());
        }
    }
}
