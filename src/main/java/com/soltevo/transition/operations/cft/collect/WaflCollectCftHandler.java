/*
 * Collects aggregate and volume WAFL configuration from the project's two 7-Mode controllers and
 * merges the aggregate data into per-controller state read back from persistence. execute loads
 * the WAFL message catalog, then collects controller 1 and then controller 2 into one result
 * container, which is printed in a finally block. Each controller goes through the same sequence:
 * read its saved WaflCollectCftInfo, refresh the aggregates from a live ZAPI fetch, record the
 * result in the shared controllers object, and run a WaflCollectHandler for each eligible vFiler.
 * A ZAPI failure on one controller is recorded and does not stop the other controller from being
 * attempted. Afterwards the accumulated controller state is stored for the project.
 */
package com.soltevo.transition.operations.cft.collect;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.collect.WaflCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.util.cft.wafl.AggrCft7ModeInfo;
import com.soltevo.transition.operations.util.cft.wafl.WaflCollectCftInfo;
import com.soltevo.transition.operations.util.cft.wafl.WaflCollectControllersPojo;
import com.soltevo.transition.operations.util.wafl.WaflCFTCtaUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;

/**
 *
 * Core Class to collect WAFL and aggregates.
 */
public final class WaflCollectCftHandler extends TransitionCftCollectAbstractOp {

    /**
     * Holds one entry per controller, keyed by the controller IP, for entries set in this run; it
     * is stored at the end of execute. A controller whose aggregate fetch throws is not set here.
     */
    private final WaflCollectControllersPojo waflCollectControllersPojo = new WaflCollectControllersPojo();

    /**
     * Assigned at the start of execute. collectConfiguration's error path reads from it, so it
     * must be loaded before any controller is collected.
     */
    private transient Map<String, OperationalMessageInfo> cftWaflOperationalMessageMap;

    /**
     * Set by a ZAPI failure on either controller and never cleared on this instance; while set,
     * the HA-pair success entry is skipped.
     */
    private boolean zapiCollectFailed;

    public WaflCollectCftHandler(TransitionCftOperationsInfoCache operationsInfoCache, TransitionCft7ModeInfoCache seveModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache, final TransitionJobHandle job) throws CredentialBankException {
        super(operationsInfoCache, seveModeInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws CredentialBankException, TransitionOperationException, TransitionMessagesException, JobManagerException, TransitionSessionException {

        getJob().setCurrentStep(OperationStep.PREPARE_COLLECT_WAFL_CONFIGURATIONS);
        // Message entries are looked up later by the key "wafl.Configuration.collect" with the
        // result keys "success" or "zapi.execution.exception".
        cftWaflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_WAFL).getOperationalMessageObject();

        final String controllerIP1 = getProjectCache().getControllerIP1();
        final String controllerIP2 = getProjectCache().getControllerIP2();

        final WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CFT);

        // ZAPI failures are caught inside collectConfiguration, so controller 2 is still attempted
        // after one on controller 1. Any other exception skips the rest of execute, including the
        // success entry and the store.
        try {
            collectConfiguration(controllerIP1, getProjectCache().getOntapOpsForController1(), waflResultContainer);
            collectConfiguration(controllerIP2, getProjectCache().getOntapOpsForController2(), waflResultContainer);
        } finally {
            waflResultContainer.print(getJob());
        }

        // The success entry names both controllers as an HA pair and is added only if no
        // controller's ZAPI call failed.
        if (!zapiCollectFailed) {
            this.addResultEntry(cftWaflOperationalMessageMap.get("wafl.Configuration.collect").getResultEntry("success").withAffectedCommonResources(
                    AffectedResourceUtils.getARForHAPair(get7ModeBaseACR(controllerIP1, get7ModeCache().getControllerName(controllerIP1)), get7ModeBaseACR(controllerIP2, get7ModeCache().getControllerName(controllerIP2)))));
        }

        // Reached even after a ZAPI failure, so the aggregate state of a controller that succeeded
        // is still saved; the failed controller has no entry set in this run.
        WaflCFTCtaUtils.storeWaflCollectCFTConfig(getProjectCache().getProjectName(), waflCollectControllersPojo);
    }

    /**
     * Order matters: setControllerConfig runs only after the aggregate fetch succeeds. On
     * ZapiExecutionException, this adds an error entry carrying the controller's error code and
     * message, sets the failure flag and calls terminateJob. It does not rethrow, so execute goes
     * on to the next controller.
     */
    private void collectConfiguration(final String controllerIP, final OntapOps7Mode ontapOps7ModeController, WaflResultContainer waflResultContainer) throws TransitionOperationException, JobManagerException, CredentialBankException, TransitionSessionException, TransitionMessagesException {

        try {
            // The controller IP is used as the lookup key here and in setControllerConfig, so the
            // saved and stored maps are keyed the same way. Starting from saved data keeps
            // existing per-aggregate objects across runs.
            final WaflCollectCftInfo waflCtaControllerConfigInfo = getWaflCollectCftInfo(getProjectCache().getProjectName(), controllerIP);

            collectAggregateConfig(ontapOps7ModeController, waflCtaControllerConfigInfo);

            waflCollectControllersPojo.setControllerConfig(controllerIP, waflCtaControllerConfigInfo);

            // The lookup yields null when the controller has no eligible vFilers;
            // collectVolumeConfig treats null and an empty map alike.
            collectVolumeConfig(getProjectCache().getMapControllerToEligibleVFilerToOperationInfoCache().get(controllerIP), waflResultContainer);
        } catch (ZapiExecutionException e) {

            this.addResultEntry(cftWaflOperationalMessageMap.get("wafl.Configuration.collect").getResultEntry("zapi.execution.exception")
                    .withAffectedCommonResources(
                            AffectedResourceUtils.getControllerAR(get7ModeBaseACR(controllerIP, get7ModeCache().getControllerName(controllerIP)).withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));

            zapiCollectFailed = true;
            getJob().terminateJob();
        }
    }

    /**
     * <Pre>Core method to collect volumes.</Pre>
     *
     * @param vfilerNameToOperationInfoCache List of vfiler operation related information
     * @throws JobManagerException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */

    private void collectVolumeConfig(final Map<String, TransitionOperationsInfoCache> vfilerNameToOperationInfoCache, WaflResultContainer waflResultContainer) throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // MapUtils.isNotEmpty is false for both null and empty maps, so no handler runs in those
        // cases.
        if (MapUtils.isNotEmpty(vfilerNameToOperationInfoCache)) {
            for (final TransitionOperationsInfoCache operationsInfoCache : vfilerNameToOperationInfoCache.values()) {
                // Every vFiler handler writes into the shared result container that execute
                // prints.
                final WaflCollectHandler waflCollectHandler = new WaflCollectHandler(operationsInfoCache, waflResultContainer);
                waflCollectHandler.execute();
            }
        }
    }

    /**
     * Collect aggregate details..
     *
     * @param ontapOps7Mode
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void collectAggregateConfig(final OntapOps7Mode ontapOps7Mode, WaflCollectCftInfo waflCollectCftPojo) throws CredentialBankException, TransitionOperationException, ZapiExecutionException,
            TransitionSessionException {

        // Live aggregates keyed by aggregate name; this call is where ZapiExecutionException can
        // arise.
        Map<String, AggrInfo> aggrInfoList7Mode = ontapOps7Mode.getOnTapWafl7ModeOps().fetchAggregatesInfoMap();

        // The saved map is modified in place and then set back on the info object.
        Map<String, AggrCft7ModeInfo> aggrInfoMap = waflCollectCftPojo.getAggrInfoMap7mode();

        // Pruning first leaves the saved map with exactly the live aggregate names after the loop
        // below. Example: saved {aggr0, aggr1} with live {aggr0, aggr2} gives aggr1 removed, aggr0
        // updated and aggr2 added.
        removeDeletedAggrsFromPersistence(aggrInfoList7Mode, aggrInfoMap);

        for (Map.Entry<String, AggrInfo> aggr : aggrInfoList7Mode.entrySet()) {
            // An existing entry is reused so its other fields survive; only its AggrInfo is
            // replaced with the fresh value.
            AggrCft7ModeInfo aggrCftInfo = aggrInfoMap.containsKey(aggr.getKey()) ? aggrInfoMap.get(aggr.getKey()) : new AggrCft7ModeInfo();
            aggrCftInfo.setAggrInfo(aggr.getValue());
            aggrInfoMap.put(aggr.getKey(), aggrCftInfo);
        }

        waflCollectCftPojo.setAggrInfoMap7mode(aggrInfoMap);
    }

    /**
     * Names are gathered first and removed in a second loop, because removing keys while iterating
     * keySet would fail for standard maps with ConcurrentModificationException.
     */
    private void removeDeletedAggrsFromPersistence(Map<String, AggrInfo> aggrInfoList7Mode, Map<String, AggrCft7ModeInfo> aggrInfoMap) {
        Set<String> removedAggrNames = new HashSet<>();

        for (String aggrName : aggrInfoMap.keySet()) {
            if (!aggrInfoList7Mode.containsKey(aggrName)) {
                removedAggrNames.add(aggrName);
            }
        }

        for (String aggrName : removedAggrNames) {
            aggrInfoMap.remove(aggrName);
        }
    }

    /**
     * Calls the persistence file for WaflCollectCFTInfo and retrieves the data.
     *
     * @param projectName
     * @param controllerHostName
     * @return
     * @throws TransitionOperationInternalException
     * @throws TransitionSessionException
     */
    public static WaflCollectCftInfo getWaflCollectCftInfo(final String projectName, final String controllerHostName) throws TransitionOperationInternalException, TransitionSessionException {
        // Falls back to a new, empty info object when there is no saved file, the file yields
        // null, or the controller has no saved entry.
        WaflCollectCftInfo waflCollectCftInfo = new WaflCollectCftInfo();
        if (WaflCFTCtaUtils.doesFileExist(projectName)) {
            WaflCollectControllersPojo waflCollectControllersPojo = WaflCFTCtaUtils.retriveWaflCollectCFTConfig(projectName);
            // A saved entry is used only when the object, its map and the controller key are all
            // present.
            if (waflCollectControllersPojo != null && waflCollectControllersPojo.getWaflCollectControllersMap() != null && waflCollectControllersPojo.getWaflCollectControllersMap().containsKey(controllerHostName)) {
                waflCollectCftInfo = waflCollectControllersPojo.getWaflCollectControllersMap().get(controllerHostName);
            }
        }
        return waflCollectCftInfo;
    }
}
