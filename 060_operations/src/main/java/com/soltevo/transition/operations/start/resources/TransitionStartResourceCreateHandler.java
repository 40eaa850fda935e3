/*
 * Creates the destination Vserver and then its data-protection volumes on the clustered system
 * during a transition session's start phase, adding one result entry for each resource it handles.
 * execute loads the start-resources message file into operationalMessageMap first, and both create
 * methods read their messages from that map, so they must run after it. Volume creation runs only
 * when createVserver returns true, which happens when the Vserver already existed, was created in
 * an earlier run, or was created now without a ZAPI error. Created flags are stored both in the
 * session and in the cached Vserver and volume info, so a rerun reports "already created" instead
 * of calling the ZAPI again.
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
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionStartResourceCreateHandler extends AbstractOp {
    /**
     * Logger instance for TransitionStartResourceCreateHandler.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionStartResourceCreateHandler.class);

    /**
     * Structure for unique message reference
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Creates TransitionStartResourceCreateHandler along with metadata.
     * @param operationsInfoCache metadata
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public TransitionStartResourceCreateHandler(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);

    }

    /**
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     * @throws JobManagerException 
     * @purpose Creates the resources (Vserver and volumes) on the C-mode system
     */

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // The parsed map is keyed by message group, such as "start.resources.create.vserver", and
        // each group gives result entries keyed "success", "failure" or "already.created"; a
        // missing group would make the later get calls return null.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.START_RESOURCES)
                .getOperationalMessageObject();
        // Volumes are not attempted when the Vserver step reports failure.
        if (createVserver()) {
            createVolumes();
        }
    }

    /**
     * Creates the Vserver on the C-mode system using the Vserver ZAPI call
     * @return True if operation was successful, otherwise false.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private boolean createVserver() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException {
        // Only a ZAPI failure sets this to false; an existing Vserver and an already created one
        // both count as passed.
        boolean passed = true;
        ClusterInfo clusterInfo = getClusterInfo();
        VserverInfo vserverInfo = getVserverInfo();
        // A Vserver that already existed before the session needs no creation, so only a log line
        // is written and no result entry is added.
        if (vserverInfo.isNewVserver()) {
            // The job step is advanced only when this run is responsible for a new Vserver.
            getJob().setCurrentStep(OperationStep.START_VSERVER_CREATE);
            // The created flag is set by an earlier successful run, so a rerun only reports the
            // existing Vserver.
            if (vserverInfo.isCreated()) {
                addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
                        .getResultEntry("already.created")
                        .withDescriptionOptions(vserverInfo.getVserverName(), clusterInfo.getHostName())
                        .withMessageOptions(vserverInfo.getVserverName()));
            } else {
                try {
                    // Any session language containing "undefined" is replaced by "C" (for example
                    // "undefined" becomes "C"); any other value is passed through unchanged.
                    final String lang = SessionUtil.getSession7ModeVolumesLanguage(getSessionName());
                    // The root volume is named "rootVolume" on the aggregate from the Vserver
                    // info, name services and name mapping use only "file", the security style is
                    // "mixed", and the comment is localized from the 7-Mode vFiler host name and
                    // the session name.
                    final VserverCreateRequest req = new VserverCreateRequest()
                            .withLanguage(lang.contains("undefined") ? "C" : lang).withRootVolume("rootVolume")
                            .withRootVolumeAggregate(vserverInfo.getRootVolAggrName()).withVserverName(vserverInfo.getVserverName())
                            .withNameServerSwitch(new String[]{"file"}).withNameMappingSwitch(new String[]{"file"})
                            .withComment(MsgKey.VSERVER_CREATE_COMMENT.localize(getvFilerHostName7Mode(), getSessionName()))
                            .withRootVolumeSecurityStyle("mixed");
                    // The flags below are set only when this call returns without throwing, so a
                    // failed create leaves the Vserver marked as not created and a rerun tries
                    // again.
                    getOnTapWaflCModeOps().createVserver(req);
                    getSession().setVserverCreated(true);
                    getVserverInfo().setCreated(true);
                    addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
                            .getResultEntry("success").withDescriptionOptions(getVserverName(), clusterInfo.getHostName())
                            .withMessageOptions(getVserverName(), clusterInfo.getHostName()));
                } catch (ZapiExecutionException e) {
                    // Only a ZAPI failure is caught and recorded with its error code and message;
                    // every other exception propagates to the caller of execute.
                    passed = false;
                    addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
                            .getResultEntry("failure").withDescriptionOptions(getVserverName(), clusterInfo.getHostName())
                            .withMessageOptions(getVserverName(), clusterInfo.getHostName(), e.getErrorCode(), e.getMessage()));
                }
            }
        } else {
            LOGGER.info("An existing Vserver is added to the session");
        }
        return passed;
    }

    /**
     * Creates the volumes on the C-mode system using the volumes ZAPI call
     * @return True if operation was successful, otherwise false.
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private boolean createVolumes() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException {
        boolean passed = true;
        // This first pass sets the volume-create step once if at least one volume is new; the
        // break stops it after the first match.
        Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
            if (entry.getValue().isNewVolume()) {
                getJob().setCurrentStep(OperationStep.START_VOLUMES_CREATE);
                break;
            }
        }
        String volCMode;
        String vserverName = getVserverName();
        CmodeVolumeInfo cModeVolInfo;
        VolumeCreateRequest request = new VolumeCreateRequest();
        VolumeInfo volumeInfo;
        String volumeComment;
        for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
            cModeVolInfo = entry.getValue();
            volCMode = cModeVolInfo.getVolumeName();
            // Volumes that already existed on the cluster are skipped without any result entry.
            if (cModeVolInfo.isNewVolume()) {
                if (cModeVolInfo.isCreated()) {
                    addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                            .getResultEntry("already.created").withDescriptionOptions(volCMode, vserverName)
                            .withMessageOptions(volCMode, vserverName));
                } else {
                    // The map key is also the key of the 7-Mode volume info, so for session "s1",
                    // host "h", vFiler "v" and key "vol1" the comment is "s1 : h : v : vol1".
                    volumeComment = String.format("%s : %s : %s : %s", getSessionName(), getHostName7Mode(), getVfiler(), entry.getKey());
                    try {
                        volumeInfo = getTransCandidate7ModeVolsInfoMap().get(entry.getKey());
                        // With no 7-Mode info for the key, no volume is created, no result entry
                        // is added and passed stays unchanged.
                        if (volumeInfo != null) {
                            // The new volume is of type "dp", is sized from the 7-Mode source
                            // volume, and is placed on the aggregate chosen in the C-mode volume
                            // info.
                            request.withVolume(volCMode).withSize(getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo).toString())
                                    .withContainingAggrName(cModeVolInfo.getAggregate()).withVolumeType("dp").withVolumeComment(volumeComment);
                            getOnTapWaflCModeOps().createVserverVolume(request);
                            // After a successful create, the session and the cached volume info
                            // are marked as created, and the new volume's attributes are fetched
                            // directly and cached under its C-mode name.
                            getSession().setVolumeCreated(entry.getKey(), true);
                            getVolumeMap().get(entry.getKey()).setCreated(true);
                            getSessionVserverVolsInfoMap()
                                    .put(volCMode, getOnTapWaflCModeOps().directFetchVserverVolAttrs(volCMode));

                            addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                                    .getResultEntry("success").withDescriptionOptions(volCMode, vserverName)
                                    .withMessageOptions(volCMode, vserverName));
                        }
                    } catch (ZapiExecutionException e) {
                        // A failure on one volume does not stop the loop; the remaining volumes
                        // are still attempted.
                        passed = false;
                        addResultEntry(operationalMessageMap.get("start.resources.create.volume")
                                .getResultEntry("failure").withDescriptionOptions(cModeVolInfo.getVolumeName(), vserverName)
                                .withMessageOptions(cModeVolInfo.getVolumeName(), vserverName, e.getErrorCode(), e.getMessage()));
                    }
                }
            }
        }
        return passed;
    }

}
