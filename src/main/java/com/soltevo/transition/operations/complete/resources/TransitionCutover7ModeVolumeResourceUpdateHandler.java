/*
 * Takes 7-Mode volumes offline one at a time through a vfiler-scoped volume-offline ZAPI call, and
 * records success and failure lists in a CompleteResourcesResultContainer. The cutover constructor
 * uses a caller's container and takes every volume in the session volume map offline. The other
 * constructor builds its own container, handles only the listed names, and prints that container
 * to the job when execute ends, even on an exception. Nothing happens unless offlineSourceVolumes
 * is true.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.volume.VolumeOfflineRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class TransitionCutover7ModeVolumeResourceUpdateHandler extends AbstractOp {

    /**
     * If false, execute does nothing: no ZAPI call is made and nothing is printed.
     */
    private final transient boolean                          offlineSourceVolumes;

    /**
     * Either the caller's container, which the caller prints, or one built by the list
     * constructor, which execute prints.
     */
    private final transient CompleteResourcesResultContainer resultContainer;

    // when set, only these 7-mode volumes are taken offline instead of all session volumes
    private final transient List<String>                     offlineVolList;

    /**
     * Only CUTOVER makes makeSourceVolumesOffline set the job's current step.
     */
    private final transient TransitionOperation              transitionOperation;

    public TransitionCutover7ModeVolumeResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
                                                             boolean offlineSourceVolumes,
                                                             CompleteResourcesResultContainer resultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache);
        this.offlineSourceVolumes = offlineSourceVolumes;
        this.resultContainer = resultContainer;
        // A null list means the keys of the session volume map are used, and printing is left to
        // the container's owner.
        this.offlineVolList = null;
        this.transitionOperation = TransitionOperation.CUTOVER;
    }

    /**
     * Takes only the given 7-Mode volumes offline; the results go to a container of this handler
     * that is printed to the job when it finishes.
     */
    public TransitionCutover7ModeVolumeResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
                                                             boolean offlineSourceVolumes, List<String> offlineVolList,
                                                             TransitionOperation transitionOperation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache);
        this.offlineSourceVolumes = offlineSourceVolumes;
        // A container of this handler alone, built for the session's migration type; execute
        // prints it to the job.
        this.resultContainer = new CompleteResourcesResultContainer(getMigrationType());
        this.offlineVolList = offlineVolList;
        this.transitionOperation = transitionOperation;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException {
        // offline 7-mode volumes
        if (this.isOfflineSourceVolumes()) {
            // Distinguishes the two constructors. Only the list constructor's own container is
            // printed here.
            if (this.offlineVolList == null) {
                this.makeSourceVolumesOffline();
            } else {
                try {
                    this.makeSourceVolumesOffline();
                } finally {
                    // In finally, so entries added before an exception are still printed to the
                    // job.
                    this.resultContainer.print(getJob());
                }
            }
        }
    }

    private void makeSourceVolumesOffline() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException {
        List<AffectedObject> successVols = new ArrayList<AffectedObject>();
        List<AffectedObject> failureVols = new ArrayList<AffectedObject>();
        Map<String, CmodeVolumeInfo> volMap = this.getVolumeMap();
        // An explicit list takes priority. Otherwise the volume map's keys are used, and a null or
        // empty map gives null, which skips all work.
        Collection<String> volNames7Mode = (this.offlineVolList != null) ? this.offlineVolList
                : (MapUtils.isNotEmpty(volMap) ? volMap.keySet() : null);
        // One request object is reused, with its name set before each call.
        VolumeOfflineRequest req = new VolumeOfflineRequest();

        if (CollectionUtils.isNotEmpty(volNames7Mode)) {
            if (this.transitionOperation == TransitionOperation.CUTOVER) {
                // The step is set only when at least one name exists and the operation is CUTOVER.
                this.getJob().setCurrentStep(OperationStep.CUTOVER_OFFLINE_7MODE_VOLUMES);
            }
            for (String volName7Mode : volNames7Mode) {
                // Null names are skipped and appear in neither list.
                if (volName7Mode != null) {
                    req.withName(volName7Mode);
                    try {
                        this.getZapiRunners().execute7ModeVfilerizedZapi((APIRequest) req);
                        successVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    } catch (ZapiExecutionException e1) {
                        failureVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode, e1));
                    }
                }
            }

            // An empty list adds no entry, so a run where every volume fails records only the
            // failure list.
            if (CollectionUtils.isNotEmpty(successVols)) {
                AffectedCommonResource acr = this.get7ModeVfilerAR();
                acr.withAffectedObjects(successVols);
                this.resultContainer.addResultEntry(this.resultContainer.getResultTypes().COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SUCCESS_LIST,
                        acr);
            }

            if (CollectionUtils.isNotEmpty(failureVols)) {
                AffectedCommonResource acr = this.get7ModeVfilerAR();
                acr.withAffectedObjects(failureVols);
                this.resultContainer.addResultEntry(this.resultContainer.getResultTypes().COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_FAILURE_LIST,
                        acr);
            }
        }
    }

    public boolean isOfflineSourceVolumes() {
        return offlineSourceVolumes;
    }

}
