/*
 * Turns the boolean project-name and group-name checks of CommonValidationUtils into exceptions,
 * so callers validate by calling a method and catching TransitionSessionException.
 */
package com.soltevo.transition.session.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.util.CommonValidationUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * The Util class for all the common validations in CBT and CFT operations
 * 
 *
 */
public class CommonValidationUtil {

  private CommonValidationUtil() {
  }
  
  public static void sessionValidateProjectName(String projectName) throws TransitionSessionException
  {
    // The validator writes its reason into this buffer, and that text becomes the exception
    // message on failure.
    StringBuffer errorBuffer=new StringBuffer();
    if(!CommonValidationUtils.validateProjectName(projectName,errorBuffer))
    {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_SESSION_NAME,errorBuffer.toString());
    }
  }
  
  public static void sessionValidateProjectGroupName(String projectGroupName) throws TransitionSessionException
  {
    StringBuffer errorBuffer=new StringBuffer();
    // Group names fail with the same E_INVALID_SESSION_NAME code as project names, carrying the
    // validator's message.
    if(!CommonValidationUtils.validateProjectGroupName(projectGroupName,errorBuffer))
    {
      throw new TransitionSessionException(ErrorEnum.E_INVALID_SESSION_NAME,errorBuffer.toString());
    }
  }
}
