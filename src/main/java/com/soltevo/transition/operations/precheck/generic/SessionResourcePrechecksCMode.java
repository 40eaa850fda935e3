package com.soltevo.transition.operations.precheck.generic;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.SessionVolumePrecheck;
import com.soltevo.transition.operations.precheck.SessionVserverPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performs Transition Session prechecks for Cluster target fields.
 */
public class SessionResourcePrechecksCMode extends AbstractPrecheckOp {

    /** The Constant LOGGER. */
    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /** The generic message map. */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * SessionResourcePrechecksCMode constructor.
     *
     * @param operation the operation
     * @param optionsObject             the options object
     * @param operationsInfoCache             the transition session
     * @param is7ModePrecheck             the is 7 mode precheck
     *
     * @throws TransitionSessionException             the transition session exception
     * @throws CredentialBankException             the credential bank exception
     * @throws ZapiExecutionException             the zapi execution exception
     * @throws TransitionOperationException
     */
    public SessionResourcePrechecksCMode(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, boolean is7ModePrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {

        super(operationsInfoCache, optionsObject, is7ModePrecheck, operation);

    }

    /**
     * This method runs the prechecks for cluster-mode part of transition session.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // These checks run only for a full precheck; otherwise the method does nothing.
        if (isFullPrecheck()) {

            genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                    .getOperationalMessageObject();

            // The step is set only after the message map is loaded, and only for a full precheck.
            setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE);

            // Without cluster info, the failure is recorded and execution continues. In that case
            // versionPrecheck below adds nothing and returns true.
            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                isCModeSystemReachable();
            } else {
                addResultEntry(genericMessageMap.get("generic.precheck.cmode.info.added").getResultEntry("failure")
                        .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName()));
            }
            // The vserver check runs before the volume check, and both run only when the version
            // check passes. Each builds its own operation from the same cache, options and
            // operation.
            if (versionPrecheck()) {

                // check vservers
                final SessionVserverPrecheck sessionVserverPrecheck = new SessionVserverPrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), isSevenModeOnlyPrecheck(), getOperation());
                sessionVserverPrecheck.execute();

                // check transition candidate volumes
                final SessionVolumePrecheck sessionVolumePrecheck = new SessionVolumePrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), isSevenModeOnlyPrecheck(), getOperation());
                sessionVolumePrecheck.execute();

            }
        }
    }

    /**
     * Performs check for Cluster-Mode system reachability.
     *
     * @throws CredentialBankException
     *             throws credential bank exception
     * @throws ZapiExecutionException
     *             throws ZAPI Execution Exception
     */
    public void isCModeSystemReachable() throws CredentialBankException, ZapiExecutionException {
        // The response is discarded; the call only needs to throw when the system cannot be
        // reached.
        getZapiRunners().getZapiRunnerCMode().executeZapi((APIRequest) new SystemGetVersionRequest());

    }

    /**
     * This method will perform version precheck for Clustered Data ONTAP- if the version is supported by the tool.
     *
     * @return true version is supported.
     *
     * @throws ZapiExecutionException
     *             the zapi execution exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     */
    public boolean versionPrecheck() throws ZapiExecutionException, CredentialBankException,
            TransitionOperationException, TransitionSessionException {
        // Returns false when the system is not clustered Data ONTAP or runs an unsupported version,
        // and those cases also terminate the job. The whole check is skipped when no cluster info
        // has been added.
        boolean passed = true;

        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {

            if (getOnTapGenericCModeOps().isClusteredDataOntap()) {

                String storageSystemVersion = getOnTapGenericCModeOps().getStorageSystemVersion().getVersion();

                if (getOnTapGenericCModeOps().isSupportedClusteredDataOntap()) {
                    // A supported version is only logged; no result entry is added.
                    LOGGER.info("Clusted Data ONTAP version " + storageSystemVersion + " is suported by the tool.");
                } else {
                    passed = false;
                    addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                            .getResultEntry("cluster.vserver.not.supported")
                            .withMessageOptions(storageSystemVersion));
                    getJob().terminateJob();
                }
            } else {

                // This reports that the host is not clustered ONTAP and terminates the job.
                passed = false;
                addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                        .getResultEntry("not.cluster.mode").withMessageOptions(getClusterInfo().getHostName()));
                getJob().terminateJob();
            }
        }

        return passed;

    }

}
