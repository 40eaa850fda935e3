/*
 * Returns the absolute path of the LUN map CSV for a session. The session is looked up first
 * because validation needs its state and cluster info. validateRequest then checks the name, that
 * the state allows LUN export, and that LUN info is present. Only then is the session's CTA
 * directory searched for the file. A missing file raises an ApiExecutionException with the
 * no-LUN-map code.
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
import com.soltevo.transition.session.util.CbtProjectPathUtils;
import com.soltevo.transition.session.util.ValidationUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class TransitionSessionExportLunmapHandler
    implements APIHandler<TransitionSessionExportLunmapRequest,
                                                     TransitionSessionExportLunmapResponse> {

  @Override
  public TransitionSessionExportLunmapResponse handleRequest(
      TransitionSessionExportLunmapRequest request) {

    String pathName = null;
    TransitionSessionExportLunmapResponse response =
        new TransitionSessionExportLunmapResponse();

    try {
      TransitionSession session =
          TransitionSession.getTransitionSession(request.getSessionName());
      validateRequest(request, session);

      File ctaDir = CbtProjectPathUtils.getCtaDir(request.getSessionName());

      // listFiles returns null when the path is not a directory or an I/O error occurs; no file is
      // then found and the missing-file error follows.
      File files[] = ctaDir.listFiles();

      if (files != null) {
        for (File file : files) {
          // The name match ignores case, so LUN-MAP-INFO.CSV also counts; the first match in
          // listing order wins.
          if (file.getName().equalsIgnoreCase("lun-map-info.csv")) {
            pathName = file.getAbsolutePath();
            break;
          }
        }
      }

      if (StringUtils.isEmpty(pathName))
        throw new ApiExecutionException(ErrorEnum.E_NO_LUN_MAP_FILE.getCode(),
                                        "No Lun Mapping file exists");
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }

    // If the exception handler returns normally, the file path is left null in the response.
    response.setFilePath(pathName);

    return response;

  }

  private static void validateRequest(
      TransitionSessionExportLunmapRequest request,
      TransitionSession session) throws TransitionSessionException {
    ValidationUtil.sessionValidateSessionName(request.getSessionName());

    ValidationUtil.sessionValidateStateForLunExport(session.getState(),
                                                    session.getClusterInfo());

    ValidationUtil.sessionValidateLunInfoPresent(session);

  }

}
