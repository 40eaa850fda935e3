/*
 * Carries out the cutover step in two phases: it moves the session's LIF addresses that exist on
 * 7-Mode from the source to the vserver, then takes the source 7-Mode volumes offline. execute
 * runs the volume phase only if the job is still successful after the LIF phase, so a failed
 * network move leaves the source volumes online. Both phases read session data through AbstractOp
 * getters and report through addResultEntry. Result entries come from the COMPLETE_RESOURCES
 * message map, keyed by message id and then by outcome key.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.volume.VolumeOfflineRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class TransitionCutoverResourceUpdateHandler extends AbstractOp {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCutoverResourceUpdateHandler.class);
    /**
     * Parsed per instance while the object is built; the volume phase looks up
     * "complete.resources.update.7mode.vol.offline" and picks "success.all", "success.list" or
     * "failure.list" from it.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOperationalMessageObject();

    private transient Map<String, OperationalMessageInfo> sconOperationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.SCON).getOperationalMessageObject();

    /**
     * Field initializers run in textual order after super(), so this has to stay below
     * operationalMessageMap or the util would be built with a null map.
     */
    private transient TransitionLifResourceUtil lifResourceUtil = new TransitionLifResourceUtil(this, operationalMessageMap);

    public TransitionCutoverResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException, JobManagerException {

        unconfigureLifsAtSourceAndBringUpAtDestination();
        // The job can already be marked failed by the LIF phase, and taking volumes offline then
        // is skipped.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        makeSourceVolumesOffline();
    }

    private void unconfigureLifsAtSourceAndBringUpAtDestination()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException, JobManagerException {
        Map<String, LifInfo> sessionLifMap = getCModeLifList();
        // Returns before any step is set when the session has no LIFs or none were added from
        // 7-Mode, so the job shows no LIF step in that case.
        if (MapUtils.isEmpty(sessionLifMap) || !SessionUtil.isAny7ModeLifAdded(getSession())) {
            /*
             * Don't do any thing if user does not want to bring up network interfaces at
             * vserver after bring down.
             */
            return;
        }
        getJob().setCurrentStep(OperationStep.CUTOVER_UNCONFIGURE_7MODE_LIFS_AND_BRINGUP_AT_VSEVER);
        List<String> transitioning7ModeIPList = new ArrayList<>();
        // Only LIFs flagged as existing on 7-Mode are collected, by IPv4 address, and null entries
        // are skipped; with three LIFs of which two exist on 7-Mode, the list holds two addresses.
        for (LifInfo lifInfo : sessionLifMap.values()) {
            if (lifInfo != null && lifInfo.isExistingOn7Mode()) {
                transitioning7ModeIPList.add(lifInfo.getIpv4Address());
            }
        }
        // The flags can leave the list empty, and the util is then not called.
        if (!CollectionUtils.isEmpty(transitioning7ModeIPList)) {
            lifResourceUtil.unconfigure7ModeLifAndBringUpOnVserver(transitioning7ModeIPList);
        }
    }

    private void makeSourceVolumesOffline() throws TransitionSessionException, CredentialBankException, TransitionOperationException, JobManagerException {
        List<AffectedObject> successVols = new ArrayList<>();
        List<AffectedObject> failureVols = new ArrayList<>();

        Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        VolumeOfflineRequest req = new VolumeOfflineRequest();

        // A null or empty volume map sets no step and adds no result entries.
        if (MapUtils.isNotEmpty(volMap)) {
            getJob().setCurrentStep(OperationStep.CUTOVER_OFFLINE_7MODE_VOLUMES);

            for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
                String volName7Mode = entry.getKey();
                if (volName7Mode != null) {
                    // The single request is renamed for each entry; the map keys are the 7-Mode
                    // volume names.
                    req.withName(volName7Mode);
                    try {
                        // Each volume is tried on its own, so a failure on one is caught and the
                        // loop goes on to the rest.
                        getZapiRunners().execute7ModeVfilerizedZapi((APIRequest) req);
                        successVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    } catch (ZapiExecutionException e) {
                        // The failure text is the volume name followed by the text of
                        // FailureDetails built from the exception, and it becomes the affected
                        // object's name.
                        StringBuffer failureString = new StringBuffer("7-Mode Volume Name: ").append(volName7Mode);
                        failureString.append(new FailureDetails(e));
                        failureVols.add(new AffectedObject(EObjectType.VOL_7MODE, failureString.toString()));
                    }
                }
            }

            /*
             * We have list of failed and successful 7mode volumes. Create result entry based on A high level
             * success or failure for all volumes (as well ask for any corrective action)
             */

            if (successVols.size() == volMap.size()) {
                // Every volume succeeded, so one summary entry without affected objects is enough;
                // with three volumes where two succeed and one fails, the else branch adds a
                // "success.list" entry with two objects and a "failure.list" entry with one.
                this.addResultEntry(operationalMessageMap.get("complete.resources.update.7mode.vol.offline").getResultEntry("success.all"));
            } else {

                if (!successVols.isEmpty()) {
                    this.addResultEntry(operationalMessageMap.get("complete.resources.update.7mode.vol.offline").getResultEntry("success.list")
                            .withAffectedObjects(successVols));
                }
                if (!failureVols.isEmpty()) {
                    // The corrective action is filled in with the 7-Mode vFiler host name so the
                    // failed volumes can be handled there.
                    this.addResultEntry(operationalMessageMap.get("complete.resources.update.7mode.vol.offline").getResultEntry("failure.list")
                            .withCorrectiveActionOptions(this.getvFilerHostName7Mode()).withAffectedObjects(failureVols));
                }

            }
        }
    }
}
