package com.soltevo.transition.session.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.verify.common.MsgKey;

/**
 * Util class to do common verification for project.
 * 
 */
public final class CommonVerificationUtil {

  /**
   * Static helpers only, so the constructor is private.
   */
  private CommonVerificationUtil() {
  }

  /**
   * Verify if both CBT/CFT project does not exists with the same name
   * 
   * @param projectName
   *          : project name which is to be checked.
   * @throws TransitionSessionException
   *           exception while checking for duplicate project
   */
  public static void verifyDuplicateProject(String projectName)
      throws TransitionSessionException {
    // check for duplicate in both cft and cbt.
    if (TransitionSession.exists(projectName)
        || CftProjectPathUtils.doesProjectExist(projectName)) {
      // CBT and CFT projects share one namespace, so a name taken by either kind is a duplicate.
      throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
          MsgKey.PROJECT_ALREADY_EXISTS.localize());
    }
  }

  /**
   * Passes if the name exists as either a CBT or a CFT project.
   */
  public static void verifyIfCBTorCFTProjectExists(String projectName)
      throws TransitionSessionException {
    if (!(TransitionSession.exists(projectName) || CftProjectPathUtils
        .doesProjectExist(projectName))) {
      throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY,
          MsgKey.CBT_OR_CFT_PROJECT_DOES_NOT_EXIST.localize(projectName));
    } 
  }
  
  /**
   * Declared to throw TransitionException, though the only throw shown is
   * TransitionSessionException.
   */
  public static void verifyProjectGroupExist(String projectGroupName)
      throws TransitionException {
    if (!TransitionProjectGroupUtil.doesGroupExist(projectGroupName))
      throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY,MsgKey.PROJECT_GROUP_DOES_NOT_EXISTS.localize(projectGroupName));
    
  }

}
