/*
 * Handles the API call that creates a transition session. It first checks the request fields
 * locally and confirms that a session of the requested type may be created. It then verifies the
 * named storage systems and schedule through ZAPI runners before any session exists. Only after
 * validateRequest and verifyInfo both pass does it create the session and attach the 7-Mode filer
 * details, the optional Cluster-Mode host and vserver, and the optional schedule name.
 * validateRequest may write a default vfiler name back into the request, and later steps read that
 * value.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionCreateResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionCreateHandler
		implements
		APIHandler<TransitionSessionCreateRequest, TransitionSessionCreateResponse> {
	private final static Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionCreateHandler.class);

	@Override
	public TransitionSessionCreateResponse handleRequest(
			TransitionSessionCreateRequest request) {
		// create session
		TransitionSession newSession = null;
		// The order matters: cheap local checks run before verifyInfo opens connections and checks
		// for a duplicate name, and no session is created until both succeed. When the session is
		// created, a null applyConfig flag is treated as true.
		try {
			// validate request
			validateRequest(request);

			// check whether a session of this type can be created
			VerificationUtil
					.verifySessionCanBeCreated(request.getSessionType());
			
			// initial verification
			verifyInfo(request);

			// create session
			newSession = TransitionSession
					.createTransitionSession(
							request.getSessionName(),
							SessionUtil.getTransitionSessionType(request
									.getSessionType()),
							request.isApplyConfig() == null ? true : request
									.isApplyConfig());

			// set 7-Mode storage system info for session
			newSession.setFilerInfo(request.getFilerInfo7Mode()
					.getStorageSystemName(), request.getFilerInfo7Mode()
					.getVfilerName(), request.getFilerInfo7Mode()
					.getAlternateIp());

			// set Cluster-Mode storage system info for session
			if (request.getClusterInfoCMode() != null) {
				// The Cluster-Mode block is optional; when present, the vserver name and root
				// volume aggregate are read from its nested vserver info, which validateRequest
				// has already passed to validateClusterModeStorageSystemInfo.
				newSession.setClusterInfo(request.getClusterInfoCMode()
						.getHostName(), request.getClusterInfoCMode()
						.getVserverInfo().getName(), request
						.getClusterInfoCMode().getVserverInfo()
						.getRootVolumeAggregate());

			}
			
			// set schedule entry in session table if specified
			if (request.getScheduleName() != null)
				newSession.setScheduleName(request.getScheduleName());

		} catch (TransitionException e) {
			// Only TransitionException is caught here; other exceptions thrown by the steps above
			// propagate unchanged.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The response carries no fields; success is signalled by returning normally.
		return new TransitionSessionCreateResponse();
	}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(TransitionSessionCreateRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
		ValidationUtil.sessionValidateSessionType(request.getSessionType());
		// A missing 7-Mode block is rejected first, because every later check, the verification
		// and setFilerInfo all dereference it.
		if (request.getFilerInfo7Mode() == null)
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_7MODE_FILER_INFO,
					MsgKey.APIHANDLER_INVALID_7MODE_FILER_INFO.localize());
		// A null vfiler name defaults to vfiler0 and is written back into the request, so
		// validation, verification and setFilerInfo all see the same value; an empty string is not
		// defaulted here and goes on to validateVfilerName.
		if(request.getFilerInfo7Mode().getVfilerName()==null)
			request.getFilerInfo7Mode().setVfilerName("vfiler0");
		if (!ValidationUtils.validateVfilerName(request.getFilerInfo7Mode()
				.getVfilerName())) {
			LOGGER.error("Invalid vfiler name: "
					+ request.getFilerInfo7Mode().getVfilerName());
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_VFILER_NAME,
					MsgKey.APIHANDLER_INVALID_VFILERNAME
							.localize(request.getFilerInfo7Mode()
									.getVfilerName()));
		}
		if (!ValidationUtils.validateStorageSystem7ModeName(request
				.getFilerInfo7Mode().getStorageSystemName())) {
			LOGGER.error("Invalid 7-Mode Storage system name: "
					+ request.getFilerInfo7Mode().getStorageSystemName());
			throw new ApiExecutionException(
					ErrorEnum.E_INVALID_7MODE_STORAGE_SYSTEM_NAME,
					MsgKey.APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME
							.localize(request.getFilerInfo7Mode()
									.getStorageSystemName()));
		}
		// The alternate IP is optional; only a non-blank value is checked, using the session
		// hostname validation.
		if (!StringUtils.isBlank(request.getFilerInfo7Mode().getAlternateIp()))
			ValidationUtil.sessionValidateHostname(request.getFilerInfo7Mode()
					.getAlternateIp());

		// validate cluster mode info if given
		if (request.getClusterInfoCMode() != null) {
			ValidationUtil.validateClusterModeStorageSystemInfo(request
					.getClusterInfoCMode());
		}

	}

	/**
	 * overall info verification 1. 7Mode vfiler/vfiler0 2. 7Mode storage system
	 * 
	 * @param request
	 * @throws TransitionException
	 */
	private static void verifyInfo(TransitionSessionCreateRequest request)
			throws TransitionException {
		// check whether the session with the same name exists or not
		VerificationUtil
			.verifyDuplicateSesison(request.getSessionName());
		// verify information for 7MTC vfiler
		ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(request
				.getFilerInfo7Mode().getStorageSystemName(),
				StringUtils.isBlank(request
						.getFilerInfo7Mode().getVfilerName()) ? "vfiler0"
						: request.getFilerInfo7Mode()
								.getVfilerName());
		// The 7-Mode system is verified as both management and data-copy host, through a runner
		// built for the storage system and vfiler; the blank test above also sends an empty vfiler
		// name to vfiler0.
		VerificationUtil.verify7ModeStorageSystemInfo(runner7Mode,
				request.getFilerInfo7Mode(), request.getSessionType(),
				SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST);

		// The alternate IP, which may be null or blank, is checked over the same 7-Mode
		// connection, with null passed as the second argument.
		CommonVerificationUtils.verifyMultiPathingIpAddress(new OnTapScon7ModeOps(runner7Mode), null, request.getFilerInfo7Mode().getAlternateIp());

		// verify information for Cluster Mode vserver
		ZapiRunnerCMode runnerCMode = null;
		// runnerCMode stays null when no Cluster-Mode block is given, and that null is what
		// verifyScheduleName then receives.
		if (request.getClusterInfoCMode() != null) {
			runnerCMode = new ZapiRunnerCMode(request.getClusterInfoCMode()
					.getHostName(), request.getClusterInfoCMode()
					.getVserverInfo().getName());

			VerificationUtil
					.verifyClusterModeStorageSystemInfo(
							new OnTapGenericCModeOps(runnerCMode), request
									.getClusterInfoCMode());
		}

		// verify information for schedule
		if (request.getScheduleName() != null) {
			// The schedule is verified only when one is named; without a Cluster-Mode block, the
			// runner and cluster info passed here are both null.
			VerificationUtil.verifyScheduleName(runnerCMode,
					request.getScheduleName(), request.getClusterInfoCMode(),
					request.getSessionName());
		}

	}
}
