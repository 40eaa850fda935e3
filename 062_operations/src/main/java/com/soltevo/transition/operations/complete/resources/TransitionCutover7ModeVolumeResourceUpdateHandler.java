/*
 * Takes source 7-Mode volumes offline at the end of a transition operation and records the outcome
 * for each volume in a result container that is printed to the job. execute runs only when the
 * offline flag is set, and passes the container to makeSourceVolumesOffline, which walks the given
 * volume names and calls offlineVolume for each one. offlineVolume sends a vfiler-scoped ZAPI
 * offline request, retrying after a fixed pause up to a configured count, and adds the volume to a
 * success or failure list. For cutover, volumes found in the SnapLock chain-of-custody map are set
 * aside instead and reported as not offlined.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.volume.VolumeOfflineRequest;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * The handler to offline the volumes associated with migration
 */
public class TransitionCutover7ModeVolumeResourceUpdateHandler extends AbstractOp
{
    // if true, offline volumes on source 7-mode cluster
    private final transient boolean             offlineVolumes;
    /**
     * Names of the volumes to consider; the handler only iterates over this list and never changes
     * it.
     */
    private final transient List<String>        offlineVolList;
    /**
     * Selects the behaviour for each volume: CUTOVER sets the job step and skips SnapLock
     * chain-of-custody volumes, SNAPLOCK_CHAIN_OF_CUSTODY offlines every listed volume, and any
     * other value offlines none.
     */
    private final transient TransitionOperation transitionOperation;

    final OptionValueStore                      optionValueStore = TransitionOptionValueStore.getOptionValueStore();
    /**
     * The retry limit and the pause are read once, when the handler is built, so every volume in a
     * run uses the same settings.
     */
    final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
    final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
    
    public TransitionCutover7ModeVolumeResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
            boolean offlineVolumes, List<String> offlineVolList, TransitionOperation transitionOperation)
    {
        super(operationsInfoCache);
        this.offlineVolumes = offlineVolumes;
        this.offlineVolList = offlineVolList;
        this.transitionOperation = transitionOperation;
    }

    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException
    {
        if (isOfflineSourceVolumes())
        {
        	// The container is printed in the finally block so that results gathered before an
        	// exception still reach the job.
        	final CompleteResourcesResultContainer completeResourcesRc = new CompleteResourcesResultContainer(getMigrationType());
        	try {
        		makeSourceVolumesOffline(completeResourcesRc);
             } finally {
                 completeResourcesRc.print(getJob());
             }
        }
    }

    private void makeSourceVolumesOffline(
    		CompleteResourcesResultContainer completeResourcesRc)
            throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException
    {
    	final List<AffectedObject> successVols = new ArrayList<AffectedObject>();
    	final List<AffectedObject> failureVols = new ArrayList<AffectedObject>();
    	final List<AffectedObject> slcocVolumes = new ArrayList<AffectedObject>();
        if (transitionOperation == TransitionOperation.CUTOVER) {
        	getJob().setCurrentStep(OperationStep.CUTOVER_OFFLINE_7MODE_VOLUMES);
            } // do nothing for SNAPLOCK_CHAIN_OF_CUSTODY and other operations
            for (String volName : offlineVolList)
            {
                if (transitionOperation == TransitionOperation.CUTOVER) {
                	Map<String, CbtSnapLockCocVolumeInfo> slcocMap = getSnaplockCocVolumeInfoMap();
                    // A volume is offlined when the chain-of-custody map is empty or lacks its
                    // name; otherwise it is only recorded. For example, with map keys {v1} and
                    // list [v1, v2], v2 is offlined and v1 goes to the SnapLock list.
                    if ((MapUtils.isEmpty(slcocMap)) || ( (MapUtils.isNotEmpty(slcocMap)) && (!slcocMap.containsKey(volName )))) {
        			offlineVolume(volName, successVols,failureVols);
                } else {
                        slcocVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                	}
                }
                else if (transitionOperation == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY) {
                    offlineVolume(volName, successVols, failureVols);
                }
            }
            // Each non-empty list becomes one result entry of its own type under the 7-Mode vfiler
            // resource. An empty list adds nothing, so an empty volume list leaves the container
            // with no entries.
            if(CollectionUtils.isNotEmpty(successVols)){
        	final AffectedCommonResource acr = get7ModeVfilerAR();
        	acr.withAffectedObjects(successVols);
        	completeResourcesRc.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SUCCESS_LIST,acr);
            }
            if(CollectionUtils.isNotEmpty(failureVols)){
            	final AffectedCommonResource acr = get7ModeVfilerAR();
            	acr.withAffectedObjects(failureVols);
            	completeResourcesRc.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_FAILURE_LIST,acr);
            }
            if(CollectionUtils.isNotEmpty(slcocVolumes)){
            	final AffectedCommonResource acr = get7ModeVfilerAR();
            	acr.withAffectedObjects(slcocVolumes);
            	completeResourcesRc.addResultEntry(CompleteResourcesResultContainer.ResultType.COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SLCOC_NOTOFFLINE,acr);
            }
    }
    

	private void offlineVolume(String volName, List<AffectedObject> successVols,
			List<AffectedObject> failureVols) throws CredentialBankException {
        final VolumeOfflineRequest req = new VolumeOfflineRequest();
        req.withName(volName);
                
        // The counter is raised before each attempt. With retryCount 3, attempts 1 and 2 sleep and
        // retry, and a third failure is recorded. A retryCount of 0 or 1 gives a single attempt.
        int zapiExecutionRetryCount = 0;
        while (true) {
            try {
            	zapiExecutionRetryCount++;
                getZapiRunners().execute7ModeVfilerizedZapi(req);
                successVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
            } catch (ZapiExecutionException e) {
                // An already-offline error counts as success, so running again over the same
                // volumes does not report them as failures.
                if (e.getErrorCode() == ErrorEnum.EVOLUMEOFFLINE.getCode()) {
                	successVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                } else {
                	if (zapiExecutionRetryCount < retryCount) {
                		retryExecutionSleepTime(retryGap);
                		continue;
                	}
                	// The exception is stored with the volume so that the failure entry carries
                	// its cause.
                	failureVols.add(new AffectedObject(EObjectType.VOL_7MODE, volName, e));
                }
            }
            // Reached after a success, an already-offline error, or the final failure; only the
            // retry path skips it, through continue.
            break;
        }
    }

	/**
	 * Pauses the calling thread between attempts. An interrupt ends the pause early, and the loop
	 * moves straight to its next attempt.
	 */
	private void retryExecutionSleepTime(long retryTimeOut) {
		try
		{
			Thread.sleep(retryTimeOut);
		}
		catch (InterruptedException e)
		{
			// No need to log message as next step is to retry
		}
	}
	
    public boolean isOfflineSourceVolumes()
    {
        return offlineVolumes;
    }
}
