/*
 * Creates the destination clustered-ONTAP resources when a transition starts: first the Vserver,
 * then data-protection volumes, reporting each outcome with messages read from the START_RESOURCES
 * JSON file. execute loads the message map that both creation steps read, and attempts volumes
 * only when the Vserver step did not fail. Each step sets the job's current step and skips
 * anything already flagged as created, reporting it as already.created. After a successful create,
 * the created flag is set in both the session and the cached info objects, so a rerun does not
 * create the same resource again.
 */
package com.soltevo.transition.operations.start.resources;

import com.soltevo.ontap.api.volume.VolumeCreateRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverCreateRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionStartResourceCreateHandler extends AbstractOp
{
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionStartResourceCreateHandler.class);

    /**
     * Keyed by resource kind ("start.resources.create.vserver" or
     * "start.resources.create.volume"). Each value supplies success, failure and already.created
     * result entries.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    public TransitionStartResourceCreateHandler(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException
    {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException
    {
        // Must be loaded before createVserver and createVolumes run, since both look up entries in
        // it.
        this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.START_RESOURCES)
                .getOperationalMessageObject();

        // createVserver returns false only when the create ZAPI call fails. An existing or
        // already-created Vserver still lets volume creation proceed.
        if (createVserver())
        {
            createVolumes();
        }
    }

    /**
     * Counts as passed when the Vserver is not new or is already flagged as created; only a thrown
     * ZapiExecutionException makes it return false.
     */
    private boolean createVserver()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException
    {
        boolean passed = true;
        final ClusterInfo clusterInfo = this.getClusterInfo();
        final VserverInfo vserverInfo = getVserverInfo();

        if (vserverInfo.isNewVserver())
        {
            this.getJob().setCurrentStep(OperationStep.START_VSERVER_CREATE);

            // A rerun after an earlier successful create lands here and only reports it, without
            // issuing a second create call.
            if (vserverInfo.isCreated())
            {
                this.addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
                        .getResultEntry("already.created")
                        .withDescriptionOptions(vserverInfo.getVserverName(), clusterInfo.getHostName())
                        .withMessageOptions(vserverInfo.getVserverName()));
            }
            else
            {
                try
                {
                    // For the create Vserver call
                    final VserverCreateRequest req = new VserverCreateRequest()
                            .withRootVolume("rootVolume").withRootVolumeAggregate(vserverInfo.getRootVolAggrName())
                            .withVserverName(vserverInfo.getVserverName()).withNameServerSwitch(new String[]
                            {"file"}).withNameMappingSwitch(new String[]
                            {"file"}).withComment(
                                    MsgKey.VSERVER_CREATE_COMMENT.localize(this.getvFilerHostName7Mode(), getSessionName()))
                            .withRootVolumeSecurityStyle("mixed");

                    getOnTapWaflCModeOps().createVserver(req);
                    // Both created flags are set only after the create call returns, so a thrown
                    // error leaves them false and the next run tries again.
                    this.getSession().setVserverCreated(true);
                    this.getVserverInfo().setCreated(true);

                    this.addResultEntry(
                            operationalMessageMap.get("start.resources.create.vserver").getResultEntry("success")
                                    .withDescriptionOptions(this.getVserverName(), clusterInfo.getHostName())
                                    .withMessageOptions(this.getVserverName(), clusterInfo.getHostName()));

                }
                catch (final ZapiExecutionException e)
                {
                    // The failure entry carries the ZAPI error code and message as message
                    // arguments, and the exception is not rethrown.
                    passed = false;
                    this.addResultEntry(
                            operationalMessageMap.get("start.resources.create.vserver").getResultEntry("failure")
                                    .withDescriptionOptions(this.getVserverName(), clusterInfo.getHostName())
                                    .withMessageOptions(this.getVserverName(), clusterInfo.getHostName(),
                                            e.getErrorCode(), e.getMessage()));
                }
            }
        }
        else
        {
            LOGGER.info("An existing Vserver is added to the session");
        }
        return passed;
    }

    /**
     * Creates each new volume that is not yet created and keeps going past individual failures. It
     * returns false if any create or attribute fetch threw.
     */
    private boolean createVolumes()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException
    {
        boolean passed = true;
        final Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        // Sets the job step once if at least one volume is new; the break stops the scan at the
        // first match.
        for (final Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet())
        {
            if (entry.getValue().isNewVolume())
            {
                this.getJob().setCurrentStep(OperationStep.START_VOLUMES_CREATE);
                break;
            }
        }
        final String vserverName = this.getVserverName();
        // A single request object serves every volume. Each iteration sets its volume name, size,
        // aggregate, type and comment before the call.
        final VolumeCreateRequest request = new VolumeCreateRequest();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet())
        {
            final CmodeVolumeInfo cModeVolInfo = entry.getValue();
            // The map key indexes the 7-Mode volume info, session flags and comment, while
            // volCMode is the name of the volume to create.
            String volCMode = cModeVolInfo.getVolumeName();
            // Only perform volume creation for the new Volumes
            if (cModeVolInfo.isNewVolume())
            {
                if (cModeVolInfo.isCreated())
                {
                    this.addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                            .getResultEntry("already.created")
                            .withDescriptionOptions(volCMode, vserverName)
                            .withMessageOptions(volCMode, vserverName));
                }
                else
                {
                    // Joins session name, 7-Mode host, vfiler and map key with " : ", e.g. "s1 :
                    // host7 : vf1 : vol1".
                    final String volumeComment = String.format("%s : %s : %s : %s", this.getSessionName(),
                            this.getHostName7Mode(), this.getVfiler(), entry.getKey());

                    try
                    {
                        final VolumeInfo volumeInfo = this.getTransCandidate7ModeVolsInfoMap().get(entry.getKey());

                        // With no 7-Mode info for the key, the volume is skipped entirely: no
                        // create call, no result entry, and passed stays unchanged.
                        if (volumeInfo != null)
                        {
                            // The size comes from the 7-Mode volume through get7ModeVolSize,
                            // passed in string form; type "dp" makes it a data-protection volume.
                            request.withVolume(volCMode)
                                    .withSize(
                                            getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo).toString())
                                    .withContainingAggrName(cModeVolInfo.getAggregate())
                                    .withVolumeType("dp")
                                    .withVolumeComment(volumeComment);
                            this.getOnTapWaflCModeOps().createVserverVolume(request);
                            // Created state is recorded only after the create succeeds, so a rerun
                            // reports already.created instead of creating again. The new volume's
                            // attributes are then fetched directly and cached under its
                            // destination name.
                            this.getSession().setVolumeCreated(entry.getKey(), true);
                            getVolumeMap().get(entry.getKey()).setCreated(true);
                            this.getSessionVserverVolsInfoMap().put(volCMode,
                                    this.getOnTapWaflCModeOps().directFetchVserverVolAttrs(volCMode));
                            this.addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                                    .getResultEntry("success")
                                    .withDescriptionOptions(volCMode, vserverName)
                                    .withMessageOptions(volCMode, vserverName));
                        }
                    }
                    catch (final ZapiExecutionException e)
                    {
                        // One failure makes the result false, but the loop continues with the
                        // remaining volumes.
                        passed = false;
                        this.addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                                .getResultEntry("failure")
                                .withDescriptionOptions(cModeVolInfo.getVolumeName(), vserverName)
                                .withMessageOptions(cModeVolInfo.getVolumeName(), vserverName, e.getErrorCode(),
                                        e.getMessage()));
                    }
                }
            }
        }
        return passed;
    }
}
