/*
 * Creates a transition session from an API request in three ordered steps. validateRequest checks
 * the request's own fields and fills in a default vfiler name. verifyInfo then checks the 7-Mode
 * system, and the C-Mode cluster if one is given, through ZAPI runners. Only after both pass is
 * the session created and populated. A TransitionException at any step goes to the shared API
 * exception handler, so a failed check stops creation.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionCreateResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.util.CommonVerificationUtil;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionCreateHandler
        implements APIHandler<TransitionSessionCreateRequest, TransitionSessionCreateResponse> {

        private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSessionCreateHandler.class);

        @Override
        public TransitionSessionCreateResponse handleRequest(TransitionSessionCreateRequest request) {
                // Validation runs before verification so malformed input is rejected before any
                // ZAPI runner is built.
                try {
                        //Validation
                        validateRequest(request);

                        //Verification
                        verifyInfo(request);

                        //Creation
                        TransitionSession.createTransitionSessionAndSetInfo(request.getSessionName(),
                                SessionUtil.getTransitionSessionType(request.getSessionType()), request.getFilerInfo7Mode(),
                                request.getClusterInfoCMode(), request.getScheduleName(), request.getGroupName(),
                                ProjectCreatedBy.valueOf(request.getSessionCreatedBy()));
                } catch (TransitionException e) {
                        // ProjectCreatedBy.valueOf rejects an unknown or null creator name with a
                        // runtime exception that this clause does not catch; only
                        // TransitionException is handed on.
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }

                return new TransitionSessionCreateResponse();
        }

        /**
         * Throws at the first failing check, in this order: session name, optional group, required
         * 7-Mode info, session type, vfiler name, storage system name, data copy IP, optional
         * alternate IP, then optional C-Mode info.
         */
        private static void validateRequest(TransitionSessionCreateRequest request) throws TransitionException {
                ValidationUtil.sessionValidateSessionName(request.getSessionName());

                //Validate the group name.
                if (StringUtils.isNotBlank(request.getGroupName())) {
                        // A blank group name and the literal Default_Group skip the existence
                        // check; any other name must belong to an existing project group.
                        if (!StringUtils.equals(request.getGroupName(), "Default_Group")) {
                                CommonVerificationUtil.verifyProjectGroupExist(request.getGroupName());
                        }
                }

                StorageSystemInfo7Mode filer7ModeInfo = request.getFilerInfo7Mode();
                // A missing 7-Mode block is rejected before the session type check and before any
                // of its fields is read.
                if (filer7ModeInfo == null) {
                        throw new ApiExecutionException(ErrorEnum.E_INVALID_7MODE_FILER_INFO,
                                MsgKey.APIHANDLER_INVALID_7MODE_FILER_INFO.localize());
                }

                ValidationUtil.sessionValidateSessionType(request.getSessionType());

                // Only a null vfiler name becomes vfiler0, and it is written back into the
                // request, so verifyInfo later sees it; an empty or blank name stays as given and
                // reaches validateVfilerName unchanged.
                if (filer7ModeInfo.getVfilerName() == null) {
                        filer7ModeInfo.setVfilerName("vfiler0");
                }
                // Validate vfiler name
                if (!ValidationUtils.validateVfilerName(filer7ModeInfo.getVfilerName())) {
                        LOGGER.error("Invalid vfiler name: " + filer7ModeInfo.getVfilerName());
                        throw new ApiExecutionException(ErrorEnum.E_INVALID_VFILER_NAME,
                                MsgKey.APIHANDLER_INVALID_VFILERNAME.localize(filer7ModeInfo.getVfilerName()));
                }

                // Validate filer name
                if (!ValidationUtils.validateStorageSystem7ModeName(filer7ModeInfo.getStorageSystemName())) {
                        LOGGER.error("Invalid 7-Mode Storage system name: " + filer7ModeInfo.getStorageSystemName());
                        throw new ApiExecutionException(ErrorEnum.E_INVALID_7MODE_STORAGE_SYSTEM_NAME,
                                MsgKey.APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME
                                        .localize(filer7ModeInfo.getStorageSystemName()));
                }
                // Unlike the alternate IP, the data copy address is checked unconditionally and
                // must pass the IPv4 check.
                if (!CommonSconUtil.isValidIPV4Address(filer7ModeInfo.getDataCopyIpaddress())) {
                        throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                                com.soltevo.transition.common.util.MsgKey.DATA_COPY_INVALID_IP_PROVIDED
                                        .localize(new Object[] {filer7ModeInfo.getDataCopyIpaddress()}));
                }
                // The alternate IP is optional: a null or empty value skips the check, while any
                // non-empty value must pass the same IPv4 test as the data copy address.
                if (StringUtils.isNotEmpty(filer7ModeInfo.getAlternateIp())
                        && !CommonSconUtil.isValidIPV4Address(filer7ModeInfo.getAlternateIp())) {
                        throw new TransitionException(ErrorEnum.E_INVALID_MULTIPATHING_IP_ADDRESS,
                                com.soltevo.transition.common.util.MsgKey.MULTIPATHING_INVALID_IP_PROVIDED
                                        .localize(new Object[] {filer7ModeInfo.getAlternateIp()}));
                }
                // C-Mode cluster info is optional; when present, its fields are checked here and
                // it is verified against the cluster later in verifyInfo.
                if (request.getClusterInfoCMode() != null) {
                        ValidationUtil.validateClusterModeStorageSystemInfo(request.getClusterInfoCMode());
                }
        }

        /**
         * Checks that the session name does not duplicate a project. It then checks the 7-Mode
         * system, as a management-only host, and the data copy and alternate IPs through one
         * ZapiRunner7Mode. The C-Mode cluster is checked only when cluster info is given. It reads
         * the 7-Mode info without a null check, so it depends on validateRequest having run first.
         */
        private static void verifyInfo(TransitionSessionCreateRequest request) throws TransitionException {
                CommonVerificationUtil.verifyDuplicateProject(request.getSessionName());
                String vFiler = request.getFilerInfo7Mode().getVfilerName();
                // The runner falls back to vfiler0; the data copy check gets the name as given
                String runnerVFiler = vFiler;
                // After validateRequest, a null name is already vfiler0, so this branch handles
                // empty or whitespace names. For example, a single-space name gives the runner
                // vfiler0 while the data copy check still receives the space.
                if (StringUtils.isBlank(runnerVFiler)) {
                        runnerVFiler = "vfiler0";
                }
                ZapiRunner7Mode zRunner7Mode =
                new ZapiRunner7Mode(request.getFilerInfo7Mode().getStorageSystemName(), runnerVFiler);

                VerificationUtil.verify7ModeStorageSystemInfo(zRunner7Mode, request.getFilerInfo7Mode(),
                        request.getSessionType(), SevenModeHostType.MANAGEMENT_ONLY_HOST);

                OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(zRunner7Mode);
                String dataCopyIpaddress = request.getFilerInfo7Mode().getDataCopyIpaddress();
                CommonVerificationUtils.verifyDataCopyIpAddress(onTapScon7ModeOps, dataCopyIpaddress, vFiler);

                CommonVerificationUtils.verifyMultiPathingIpAddress(onTapScon7ModeOps, dataCopyIpaddress,
                        request.getFilerInfo7Mode().getAlternateIp());

                ClusterModeStorageSystemInfo clusterInfoCMode = request.getClusterInfoCMode();
                if (clusterInfoCMode != null) {
                        ZapiRunnerCMode zRunnerCMode =
                                new ZapiRunnerCMode(clusterInfoCMode.getHostName(), clusterInfoCMode.getVserverInfo().getName());
                        VerificationUtil.verifyClusterModeStorageSystemInfo(new OnTapGenericCModeOps(zRunnerCMode),
                                clusterInfoCMode);
                }

        }
}
