/*
 * Runs the 7-Mode side of a session's resource prechecks, from connectivity down to per-volume
 * checks. execute loads both the generic and the WAFL precheck messages. It then chains the
 * reachability, version and vFiler checks with short-circuit evaluation, so each runs only when
 * the one before it passed. When all three pass, it moves to the volume step and either reports
 * that the session has no volume pairs or hands the volume work to
 * SessionResource7ModeVolumeHandler. Results become entries built from the two message maps, and
 * the reachability, version and combined vFiler checks each end the job on failure.
 */
package com.soltevo.transition.operations.precheck.generic;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.common.precheck.util.SessionResource7ModeVolumeHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionResourcePrechecks7Mode extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /**
     * Holds the vFiler existence and status messages. Like genericMessageMap, it is transient and
     * filled only in execute, so the public check methods rely on execute having run first.
     */
    private transient Map<String, OperationalMessageInfo> waflMessageMap;
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    // ------------------------------------------------------------------------
    // C'tors
    // ------------------------------------------------------------------------
    public SessionResourcePrechecks7Mode(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        this.setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE);

        // Both maps are parsed before any check, because the vFiler checks read waflMessageMap and
        // the other checks read genericMessageMap.
        genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                .getOperationalMessageObject();
        waflMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();

        // For example, if versionPrecheck returns false, doVFilerChecks is never called and the
        // volume step is never reached.
        if (is7ModeSystemReachable() && versionPrecheck() && doVFilerChecks()) {
            this.setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE_VOLUMES);

            // Missing volume pairs produce one failure entry that names the session in its
            // description, message and corrective action, and no volume checks run.
            if (!SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
                addResultEntry(genericMessageMap.get("generic.precheck.7mode.volumes.added").getResultEntry("failure")
                        .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName())
                        .withCorrectiveActionOptions(getSessionName()));
            } else {
                doVolumeChecks();
            }
        }
    }

    /**
     * Probes the 7-Mode system with a system version request, where only completion matters. A
     * ZAPI failure records the vFiler host name, error code and message, ends the job, and yields
     * false.
     */
    public boolean is7ModeSystemReachable() throws CredentialBankException, TransitionOperationException {
        boolean isReachable = false;
        try {
            // check connection exceptions and error
            getZapiRunners().getZapiRunner7Mode().executeZapi(new SystemGetVersionRequest());
            isReachable = true;
        } catch (ZapiExecutionException e) {
            addResultEntry(genericMessageMap.get("session.7mode.connection.check")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
            getJob().terminateJob();
        }
        return isReachable;
    }

    /**
     * Reads the storage system version through the 7-Mode runner and fails only when it maps to
     * OntapVersion.UNSUPPORTED; any other value passes. A success entry quoting the version is
     * added only for a precheck operation, so other operations pass without an entry. An
     * unsupported version and a ZAPI error both add a failure entry and end the job.
     */
    public boolean versionPrecheck() throws CredentialBankException, TransitionOperationException {

        boolean passed = false;
        try {
            StorageSystemVersion storageSystemVersion = getZapiRunners().getZapiRunner7Mode()
                    .getStorageSystemVersion();

            if (storageSystemVersion.getOntapVersion() == OntapVersion.UNSUPPORTED) {
                passed = false;
                addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                        .getResultEntry("failure").withMessageOptions(storageSystemVersion.getVersion()));
                getJob().terminateJob();
            } else {
                passed = true;
                if (isPrecheckOp()) {
                    addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                            .getResultEntry("success").withMessageOptions(storageSystemVersion.getVersion()));
                }
            }

        } catch (ZapiExecutionException e) {
            addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                    .getResultEntry("zapi.execution.exception").withMessageOptions(e.getErrorCode(), e.getMessage()));
            getJob().terminateJob();
        }
        return passed;
    }

    /**
     * Existence is checked first, and because of && the state check is skipped when the vFiler is
     * missing. Neither sub-check ends the job itself, so this single terminateJob covers both
     * failures.
     */
    public boolean doVFilerChecks() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;

        passed = doesVFilerExists() && checkVFilerState();

        if (!passed) {
            getJob().terminateJob();
        }
        return passed;
    }

    public boolean doesVFilerExists() throws CredentialBankException, TransitionOperationException {

        boolean passed = false;
        // skip checking for vFiler0 as hardcoded
        if ("vfiler0".equalsIgnoreCase(getVfiler())) {
            passed = true;
        } else {
            try {
                // Only the success of the list request counts here; its reply is not inspected.
                getZapiRunners().execute7ModeZapi(new VfilerListInfoRequest().withVfiler(getVfiler()));
                passed = true;
            } catch (ZapiExecutionException e) {
                // A not-found error code gets its own entry naming the vFiler and host. Any other
                // ZAPI error uses "failure.zapi.execution", which also quotes the code and
                // message. Both cases leave passed false.
                if (e.getErrorCode() == ErrorEnum.EVFILERNOTFOUND.getCode()) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence").getResultEntry("failure")
                            .withDescriptionOptions(getVfiler(), getHostName7Mode())
                            .withMessageOptions(getVfiler(), getHostName7Mode()));
                } else {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence")
                            .getResultEntry("failure.zapi.execution")
                            .withDescriptionOptions(getVfiler(), getHostName7Mode())
                            .withMessageOptions(getVfiler(), getHostName7Mode(), e.getErrorCode(), e.getMessage()));
                }
            }
        }
        return passed;
    }

    public boolean checkVFilerState() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;

        try {
            // skip checking for vFiler0 as hardcoded
            if ("vfiler0".equals(getVfiler())) {
                passed = true;
            } else {
                StringBuffer message = new StringBuffer();
                StringBuffer action = new StringBuffer();
                // Both buffers start empty, and whatever they hold after the call becomes the
                // failure entry's message and corrective action. The session type is passed by its
                // enum name.
                boolean isStatusValid = ValidationUtils.validateVfilerStatus(getOnTapGeneric7ModeOps(), getVfiler(),
                        getType().name(), message, action);
                if (!isStatusValid) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure")
                            .withDescriptionOptions(getVfiler()).withMessageOptions(message.toString())
                            .withCorrectiveActionOptions(action.toString()));
                } else {
                    passed = true;
                }
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error during status validation adds an entry and returns false, and
            // doVFilerChecks then ends the job.
            addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status")
                    .getResultEntry("failure.zapi.execution").withDescriptionOptions(getVfiler())
                    .withMessageOptions(getVfiler(), e.getErrorCode(), e.getMessage()));
        }
        return passed;
    }

    public void doVolumeChecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, TransitionMessagesException, JobManagerException {

        // The container is created with the CBT migration type and is passed to the handler so the
        // volume results have a single place to be printed from.
        WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        try {
            SessionResource7ModeVolumeHandler volumeHandler;
            // The handler receives the negation of isFullPrecheck as its flag, together with this
            // operation's cache, options and operation.
            volumeHandler = new SessionResource7ModeVolumeHandler(getOperationsInfoCache(), getOptionsPrecheck(),
                    !isFullPrecheck(), getOperation(), waflResultContainer);
            volumeHandler.execute();
        } finally {
            // Because printing happens in finally, whatever the container holds reaches the job
            // even when the handler throws, and the exception still propagates afterwards.
            waflResultContainer.print(getJob());
        }
    }
}
