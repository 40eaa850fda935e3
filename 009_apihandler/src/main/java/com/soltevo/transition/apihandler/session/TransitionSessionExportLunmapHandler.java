/*
 * Looks up the named session and checks its name, its state (read together with its cluster info)
 * and that it holds LUN info. It then searches the session's cta directory for the LUN mapping
 * file and returns that file's absolute path. If no such file is found, it throws
 * ApiExecutionException with E_NO_LUN_MAP_FILE. TransitionExceptions raised during lookup or
 * validation are passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapRequest;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * This class is the APIHandler for exporting the LUN mapping file of a
 * session.
 * 
 */
public class TransitionSessionExportLunmapHandler implements
		APIHandler<TransitionSessionExportLunmapRequest, TransitionSessionExportLunmapResponse> {

	@Override
	public TransitionSessionExportLunmapResponse handleRequest(TransitionSessionExportLunmapRequest request) {
		String filePath = null;
		TransitionSessionExportLunmapResponse response = new TransitionSessionExportLunmapResponse();

		try {

			// The session is fetched before validation because validateRequest reads the session's
			// state, cluster info and LUN info.
			TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());

			validateRequest(request, session);
			// check if the lunmaps file exist
			File ctaDir = session.getCtaDir();
			File[] allFiles = ctaDir.listFiles();

			// Fetch the path of the LUN mapping file. If the file exists return the
			// file path otherwise throws an exception.
			for (File dejaFile : allFiles) {
				// The name match ignores case, so "LUN-MAP-INFO.CSV" also matches. The break keeps
				// the first matching entry that listFiles returned.
				if (dejaFile.getName().equalsIgnoreCase("lun-map-info.csv")) {
					filePath = dejaFile.getAbsolutePath();
					break;
				}
			}

			// isEmpty is true for null, which is what filePath still holds when no entry matched.
			if (StringUtils.isEmpty(filePath)) {
				throw new ApiExecutionException(ErrorEnum.E_NO_LUN_MAP_FILE.getCode(), "No Lun Mapping file exists");
			}

		}
		catch (TransitionException tEx) {
			ApiTransitionExceptionHandler.handleTransitionException(tEx);
		}

		response.setFilePath(filePath);
		return response;

	}

	/**
	 * Runs three checks in order: session name, state for LUN export, then presence of LUN info.
	 * Each check can throw TransitionSessionException, and a failure stops the checks that follow
	 * it.
	 */
	private static void validateRequest(TransitionSessionExportLunmapRequest request, TransitionSession session) throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());

		ValidationUtil.sessionValidateStateForLunExport(session.getState(), session.getClusterInfo());

		ValidationUtil.sessionValidateLunInfoPresent(session);
	}
}
