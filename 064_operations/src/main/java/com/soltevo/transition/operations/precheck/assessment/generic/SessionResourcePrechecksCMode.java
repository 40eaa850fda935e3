/*
 * Runs the full resource prechecks for a clustered session. The generic precheck messages are
 * loaded from JSON first, and the reachability and version checks then look up their result
 * entries in that map. When the version check passes, the vserver prechecks run and then the
 * volume prechecks, each built from this operation's cache, options, precheck type and operation.
 * Failures are recorded as result entries, and the more serious ones also terminate the job.
 */
package com.soltevo.transition.operations.precheck.assessment.generic;

import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionVolumePrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionVserverPrecheck;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionResourcePrechecksCMode extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /**
     * Maps message group names to their messages; it is filled only by execute, so both check
     * methods below need execute to have loaded it first.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    public SessionResourcePrechecksCMode(TransitionOperationsInfoCache operationsInfoCache,
                                         OptionsPrecheck optionsObject, PrecheckType precheckType,
                TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // When this is not a full precheck, nothing runs and no result entry is recorded.
        if (isFullPrecheck()) {
            genericMessageMap = AssessmentJsonMessagesWrapper
                    .parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                    .getOperationalMessageObject();

            setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE);

            // Check reachability only if the cluster info is already added.
            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                isCModeSystemReachable();
            } else {
                // cluster is not added. Add job failure message.
                addResultEntry(genericMessageMap.get("generic.precheck.cmode.info.added")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[]{getSessionName()})
                        .withMessageOptions(new Object[]{getSessionName()}));
            }

            // The vserver prechecks run before the volume prechecks, and neither runs unless the
            // version check returned true.
            if (versionPrecheck()) {
                // Run vserver prechecks
                SessionVserverPrecheck sessionVserverPrecheck = new SessionVserverPrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), getPrecheckType(), getOperation());

                sessionVserverPrecheck.execute();

                // Run volume prechecks
                SessionVolumePrecheck sessionVolumePrecheck = new SessionVolumePrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), getPrecheckType(), getOperation());

                sessionVolumePrecheck.execute();
            }
        }
    }

    /**
     * Check if the cluster mode system is reachable using ZAPI. Terminate the
     * job if cluster is not reachable.
     *
     */
    public boolean isCModeSystemReachable()
            throws CredentialBankException, TransitionOperationException {
        boolean isReachable = false;
        try {
            // Only the outcome of the call matters: the returned version response is discarded,
            // and any other exception type propagates to the caller.
            getZapiRunners().getZapiRunnerCMode().executeZapi(new SystemGetVersionRequest());
            isReachable = true;
        } catch (ZapiExecutionException e) {
            // The cluster name goes into both the description and the message, and the message
            // also carries the ZAPI error code and text.
            addResultEntry(genericMessageMap.get("session.cluster.connection.check")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(new Object[]{getClusterName()})
                    .withMessageOptions(new Object[]{getClusterName(), e.getErrorCode(), e.getMessage()}));
            getJob().terminateJob();
        }
        return isReachable;
    }

    /**
     * Check if the cluster's Data ONTAP version is supported by the tool.
     * Terminate the job if unsupported.
     *
     * @return boolean
     */
    public boolean versionPrecheck()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        // Remains false unless the supported branch is reached: with no cluster info it returns
        // false without adding any entry, and each of the three failure paths adds an entry and
        // terminates the job.
        boolean passed = false;
        try {
            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                // Three cases follow: clustered and supported passes; clustered but unsupported
                // fails with the version string; not clustered fails with the cluster host name.
                if (getOnTapGenericCModeOps().isClusteredDataOntap()) {

                    // The version string is read before the support test so that it can appear in
                    // either the info log or the unsupported message.
                    String storageSystemVersion = getOnTapGenericCModeOps().getStorageSystemVersion().getVersion();
                    if (getOnTapGenericCModeOps().isSupportedClusteredDataOntap()) {
                        LOGGER.info(
                                "Clusted Data ONTAP version " + storageSystemVersion + " is suported by the tool.");
                        passed = true;
                    } else {
                        passed = false;
                        addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                                .getResultEntry("cluster.vserver.not.supported")
                                .withMessageOptions(new Object[]{storageSystemVersion}));

                        getJob().terminateJob();
                    }
                } else {
                    addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                            .getResultEntry("not.cluster.mode")
                            .withMessageOptions(new Object[]{getClusterInfo().getHostName()}));

                    getJob().terminateJob();
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[]{e.getErrorCode(), e.getMessage()}));

            getJob().terminateJob();
        }
        return passed;
    }

}
