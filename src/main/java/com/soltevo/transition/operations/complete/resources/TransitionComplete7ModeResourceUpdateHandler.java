/*
 * Takes the 7-Mode volumes of a transition offline as a completion step, unless safe mode was
 * chosen at construction. execute sets the job's current step, loads the message catalog for
 * completed resources into a field, then sends one vFiler-scoped offline request per 7-Mode volume
 * name. A failed request adds a failure entry for that volume and the loop goes on. Afterwards one
 * summary success entry is added if any volume went offline. makeVolumesOffline reads the catalog
 * field, so it depends on execute loading it first.
 */
package com.soltevo.transition.operations.complete.resources;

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
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionComplete7ModeResourceUpdateHandler extends AbstractOp {

    private final transient boolean safeMode;
    /**
     * Filled only by execute; makeVolumesOffline looks up its result entries here.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    public TransitionComplete7ModeResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
            boolean safeMode) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        this.safeMode = safeMode;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // In safe mode the step is not set and no volume is touched.
        if (!isSafeMode()) {
            getJob().setCurrentStep(OperationStep.COMPLETE_OFFLINE_7MODE_VOLUMES);
            operationalMessageMap =
                    JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES)
                            .getOperationalMessageObject();
            makeVolumesOffline();
        }
    }

    /**
     * Method used to offline 7-mode vols.
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void makeVolumesOffline() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {

        // Stays true only if no request throws, and picks between the "success.all" and "success"
        // entries at the end.
        boolean allSuccess = true;
        List<AffectedObject> successVols = new ArrayList<>();

        // Keys are 7-Mode volume names; the CmodeVolumeInfo values are not read here.
        Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
        // One request object serves every volume; each pass sets its name before sending it.
        VolumeOfflineRequest req = new VolumeOfflineRequest();

        if (volMap != null) {
            for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {

                String volName7Mode = entry.getKey();

                // Null keys are skipped, so they count as neither success nor failure.
                if (volName7Mode != null) {
                    req.withName(volName7Mode);

                    try {
                        this.getZapiRunners().execute7ModeVfilerizedZapi((APIRequest) req);
                        // Only volumes whose request returned without a ZapiExecutionException are
                        // listed, for the partial-success entry.
                        successVols.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                    } catch (ZapiExecutionException e) {
                        allSuccess = false;
                        // Message options are the volume name, error code and error message; the
                        // corrective action takes the volume name, the vFiler host name and the
                        // volume name again.
                        this.addResultEntry(operationalMessageMap
                                .get("complete.resources.update.7mode.vol.offline")
                                .getResultEntry("failure")
                                .withMessageOptions(
                                        new Object[] {volName7Mode, e.getErrorCode(), e.getMessage()})
                                .withCorrectiveActionOptions(
                                        new Object[] {volName7Mode, getvFilerHostName7Mode(), volName7Mode}));
                    }
                }
            }
        }
        // With three volumes where two succeed and one throws, there is one failure entry plus a
        // "success" entry naming the two. If every volume fails, or the map is null or empty, no
        // success entry is added.
        if (!successVols.isEmpty()) {
            if (allSuccess) {
                this.addResultEntry(operationalMessageMap
                        .get("complete.resources.update.7mode.vol.offline").getResultEntry("success.all"));
            } else {
                this.addResultEntry(operationalMessageMap
                        .get("complete.resources.update.7mode.vol.offline").getResultEntry("success")
                        .withAffectedObjects(successVols));
            }
        }
    }

    /**
     * @return whether safe mode is on
     */
    public boolean isSafeMode() {
        return safeMode;
    }

}
