/*
 * Enables the FCP and iSCSI services on the target SVM during the apply phase and records each
 * outcome in a SAN result container supplied by the caller. execute loads the translated SAN
 * settings from the session cache. Only when at least one protocol is flagged does it set the job
 * step and call enableSanServices, which creates FCP first and then iSCSI. Each create path sends
 * a create request with start set, and on an already-exists error it queries the service status
 * instead. ZAPI execution failures become result entries rather than thrown exceptions, so a
 * failed FCP step does not prevent the iSCSI step.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.fcp.FcpServiceCreateRequest;
import com.soltevo.ontap.api.fcp.FcpServiceStatusRequest;
import com.soltevo.ontap.api.fcp.FcpServiceStatusResponse;
import com.soltevo.ontap.api.iscsi.IscsiServiceCreateRequest;
import com.soltevo.ontap.api.iscsi.IscsiServiceStatusRequest;
import com.soltevo.ontap.api.iscsi.IscsiServiceStatusResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanSvmConfigApplyHandler extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(SanSvmConfigApplyHandler.class);
    /**
     * Stays null until execute assigns it, so enableSanServices and the create methods must run
     * only after execute has loaded it.
     */
    private transient SanSvmTranslatePojo               sanTranslateInfo;
    /**
     * Java runs these initializers right after super(operationsInfoCache) returns, so they read
     * whatever state the parent constructor set up.
     */
    private final transient String                      vserverName        = getVserverName();
    /**
     * Captured once at construction and reused for every create and status request this handler
     * sends.
     */
    private final transient TransitionZapiRunners       zapiRunner         = getZapiRunners();

    /**
     * Owned by the caller, which can print it after execute; every outcome branch in both create
     * methods adds exactly one entry here, except an existing service that is already available.
     */
    final SanResultContainer                            resultContainer;

    /**
     * Instantiates a new san applySvmConfig handler.
     *
     * @param operationsInfoCache
     *            Operation information needed by the handler
     */
    public SanSvmConfigApplyHandler(final TransitionOperationsInfoCache operationsInfoCache, final SanResultContainer resultContainer)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
        this.resultContainer = resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException {

        // Reads the SAN protocol flags for this session, which decide whether any request is sent
        // at all.
        sanTranslateInfo = SanCtaUtil.retriveSanSvmTranslateConfig(getSessionInfoCache());

        // If neither FCP nor iSCSI is flagged, the job step is left unchanged and no request
        // reaches the cluster.
        if (sanTranslateInfo.isFCPpresent() || sanTranslateInfo.isiSCSIpresent()) {
            getJob().setCurrentStep(OperationStep.APPLY_SAN_CONFIGURATION);
            enableSanServices();
        }
    }

    /**
     * Reads both flags from sanTranslateInfo before creating anything, then creates FCP before
     * iSCSI; each create method handles its own ZAPI errors, so the second call still runs after
     * the first fails.
     */
    private void enableSanServices() throws CredentialBankException, TransitionOperationException {

        final boolean fcpPresent = sanTranslateInfo.isFCPpresent();
        final boolean iSCSIpresent = sanTranslateInfo.isiSCSIpresent();
        if (fcpPresent) {
            createFCPService();
        }
        if (iSCSIpresent) {
            createiSCSIService();
        }

    }

    private void createFCPService() throws CredentialBankException, TransitionOperationException {
        try {
            final FcpServiceCreateRequest fcpCreateReq = new FcpServiceCreateRequest();
            // Asks for the service to be started as part of creation, so a successful create needs
            // no separate start call.
            fcpCreateReq.setStart(true);
            zapiRunner.executeCModeVserverizedZapi(fcpCreateReq);
            // Recorded only when the create call returns without a ZapiExecutionException.
            resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_FCP_SUCCESS_CREATE,
                    getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName())));
        } catch (final ZapiExecutionException e) {
            // An already-exists error means the SVM has an FCP service, so the code checks its
            // state instead of reporting a failure.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
                final FcpServiceStatusRequest fcpStatusReq = new FcpServiceStatusRequest();
                try {
                    final FcpServiceStatusResponse fcpStatusRes = zapiRunner
                            .executeCModeVserverizedZapi(fcpStatusReq);

                    // An existing service that reports available adds no entry; only an
                    // unavailable one is recorded as the offline outcome.
                    if (!fcpStatusRes.isAvailable()) {
                        resultContainer.addResultEntry(
                                SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_FCP_SUCCESS_OFFLINE,
                                getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName())));
                    }
                } catch (final ZapiExecutionException e1) {
                    // The status query failed after the create was rejected, so this entry carries
                    // the status exception e1 rather than the create error.
                    resultContainer.addResultEntry(
                            SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_FCP_ZAPI_EXECUTION_EXCEPTION_SERVICE_STATUS,
                            getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e1)));
                }
            } else {
                // Any error code other than already-exists is recorded as a create failure with
                // the original exception attached.
                resultContainer.addResultEntry(
                        SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_FCP_ZAPI_EXECUTION_EXCEPTION_CREATE,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
            }
        }
    }

    /**
     * Follows the same create, already-exists and status-check sequence as createFCPService, but
     * sends iSCSI requests and records ISCSI result types.
     */
    private void createiSCSIService() throws CredentialBankException, TransitionOperationException {
        try {
            final IscsiServiceCreateRequest iSCSICreateReq = new IscsiServiceCreateRequest();
            iSCSICreateReq.setStart(true);
            zapiRunner.executeCModeVserverizedZapi(iSCSICreateReq);
            resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_ISCSI_SUCCESS_CREATE,
                    getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName())));
        } catch (final ZapiExecutionException e) {
            // Already exists: query the iSCSI service state instead of recording a create failure.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
                final IscsiServiceStatusRequest iSCSIStatusReq = new IscsiServiceStatusRequest();
                try {
                    final IscsiServiceStatusResponse fcpStatusRes = zapiRunner
                            .executeCModeVserverizedZapi(iSCSIStatusReq);

                    // Like the FCP path, an available existing service records nothing, and an
                    // unavailable one is recorded as offline.
                    if (!fcpStatusRes.isAvailable()) {
                        resultContainer.addResultEntry(
                                SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_ISCSI_SUCCESS_OFFLINE,
                                getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName())));
                    }
                } catch (final ZapiExecutionException e1) {
                    resultContainer.addResultEntry(
                            SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_ISCSI_ZAPI_EXECUTION_EXCEPTION_SERVICE_STATUS,
                            getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e1)));
                }
            } else {
                // Other create errors are recorded with the original exception, and the method
                // returns normally.
                resultContainer.addResultEntry(
                        SanResultContainer.ResultType.SAN_APPLY_SERVICE_CREATE_ISCSI_ZAPI_EXECUTION_EXCEPTION_CREATE,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
            }
        }
    }

}
