/*
 * Runs the cluster-side resource prechecks of an assessment session when a full precheck is
 * requested, reading its messages through AssessmentJsonMessagesWrapper. execute first checks that
 * cluster details were added to the session, then probes the cluster with a system version
 * request, then checks for a supported clustered Data ONTAP release. Only a passing version check
 * leads on to the assessment vserver and volume prechecks, which receive this operation's cache,
 * options, PrecheckType and operation. Each failure adds a result entry built from the generic
 * message map. Apart from the missing-details case, each failure also calls terminateJob.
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
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionVolumePrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionVserverPrecheck;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionResourcePrechecksCMode extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /**
     * This map is assigned only in execute, and both public check methods look up their messages
     * here. They therefore depend on execute having run first, or they dereference null.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    // ------------------------------------------------------------------------
    // C'tors
    // ------------------------------------------------------------------------
    public SessionResourcePrechecksCMode(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, PrecheckType precheckType, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // When the precheck is not full, no messages load, the step stays unchanged, and no entry
        // is added.
        if (isFullPrecheck()) {

            genericMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                    .getOperationalMessageObject();

            this.setCurrentStep(OperationStep.PRECHECKS_RESOURCE_CMODE);

            // The reachability result is not used here. Whether the later prechecks run depends
            // only on versionPrecheck.
            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                isCModeSystemReachable();
            } else {
                addResultEntry(genericMessageMap.get("generic.precheck.cmode.info.added").getResultEntry("failure")
                        .withDescriptionOptions(getSessionName()).withMessageOptions(getSessionName()));
            }

            // When no cluster details were added, versionPrecheck returns false without adding a
            // second entry, so the nested prechecks are skipped.
            boolean isValid = versionPrecheck();
            if (isValid) {

                // Cluster Precheck for Vservers validatation
                SessionVserverPrecheck sessionVserverPrecheck = new SessionVserverPrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), getPrecheckType(), getOperation());
                sessionVserverPrecheck.execute();

                SessionVolumePrecheck sessionVolumePrecheck = new SessionVolumePrecheck(getOperationsInfoCache(),
                        getOptionsPrecheck(), getPrecheckType(), getOperation());
                sessionVolumePrecheck.execute();
            }
        }
    }

    /**
     * Uses a system version request as a connectivity probe and ignores the reply. It returns true
     * when the call succeeds. A ZAPI failure instead adds a "session.cluster.connection.check"
     * entry with the cluster name, error code and message, ends the job, and returns false.
     */
    public boolean isCModeSystemReachable() throws CredentialBankException, TransitionOperationException {
        boolean isReachable = false;
        try {
            getZapiRunners().getZapiRunnerCMode().executeZapi(new SystemGetVersionRequest());
            isReachable = true;
        } catch (ZapiExecutionException e) {
            addResultEntry(genericMessageMap.get("session.cluster.connection.check")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getClusterName())
                    .withMessageOptions(getClusterName(), e.getErrorCode(), e.getMessage()));
            getJob().terminateJob();
        }

        return isReachable;
    }

    /**
     * Passes only when three conditions hold: cluster details are present, the system is clustered
     * Data ONTAP, and that release is supported. For example, an unsupported clustered release
     * adds "cluster.vserver.not.supported" quoting its version and ends the job, and a
     * non-clustered host adds "not.cluster.mode" with its host name and ends the job. A ZAPI error
     * from any of these calls is caught below with the same outcome.
     */
    public boolean versionPrecheck() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        boolean passed = false;

        try {

            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                if (getOnTapGenericCModeOps().isClusteredDataOntap()) {
                    // The version is fetched before the support test so that the log line or the
                    // failure entry can quote it.
                    String storageSystemVersion = getOnTapGenericCModeOps().getStorageSystemVersion().getVersion();
                    if (getOnTapGenericCModeOps().isSupportedClusteredDataOntap()) {
                        LOGGER.info("Clusted Data ONTAP version " + storageSystemVersion + " is suported by the tool.");
                        passed = true;
                    } else {
                        passed = false;
                        addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                                .getResultEntry("cluster.vserver.not.supported")
                                .withMessageOptions(storageSystemVersion));
                        getJob().terminateJob();
                    }
                } else {
                    addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                            .getResultEntry("not.cluster.mode")
                            .withMessageOptions(getClusterInfo().getHostName()));
                    getJob().terminateJob();
                }
            }

        } catch (ZapiExecutionException e) {
            // The error code and message from the failed ZAPI call go into the entry, and passed
            // stays false.
            addResultEntry(genericMessageMap.get("generic.precheck.cmode.version.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
            getJob().terminateJob();
        }

        return passed;
    }
}
