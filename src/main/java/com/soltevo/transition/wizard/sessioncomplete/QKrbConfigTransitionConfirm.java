/*
 * Asks whether the NFS configuration for the screen's current kerberos server type should be
 * transitioned. The question accepts only yes or no and defaults to yes. The answer decides
 * navigation: yes goes to the host name question for either server type, and no goes straight to
 * the complete-session mode question.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QKrbConfigTransitionConfirm extends AbstractQuestion
{
  public static final Logger LOGGER = LoggerFactory.getLogger(QKrbConfigTransitionConfirm.class);

  private final transient ScreenSessionComplete sessionComplete;

  public QKrbConfigTransitionConfirm(ScreenSessionComplete parent) 
  {
    super(parent, DisplayItemId.QUESTION_CONFIRM_NFS_KRB_TRANSITION.getCode());
    // Restricting answers to yes/no keeps the later case-insensitive check to two outcomes.
    setValidAnswers(Arrays.asList("yes", "no"));
    // Accepting the default leads into the credential questions.
    setDefaultAnswer("yes");
    sessionComplete = parent;    
  }

  @Override
  public String getQuestion() throws WizardException
  {
     // The prompt embeds the host type string of whatever server type the screen currently
     // reports.
     return "NFS " + sessionComplete.getKerberosCredsType().getHostType() + " configured on 7-Mode filer, do you want to transition";
  }

  @Override
  public String getHelp()
  {
    return "Enter 'yes' to transition the configuration, 'no' otherwise";
  }

  @Override
  public int suggestNextDisplayItem()
  {
    int nextItem = -1;
    // The comparison ignores case, so "Yes" also counts as yes.
    if(getAnswer().equalsIgnoreCase("yes"))
    {
      // ADSERVER and KRBSERVER both go to QUESTION_HOST_NAME_ID; any other type throws, with its
      // host type in the message.
      switch (sessionComplete.getKerberosCredsType()) 
      {
        case ADSERVER:
        case KRBSERVER:
          nextItem = DisplayItemId.QUESTION_HOST_NAME_ID.getCode();
          break;
        default:
          throw new RuntimeException("Invalid kereberos server: " +
            sessionComplete.getKerberosCredsType().getHostType());
      }
    }else{
      // Declining skips every credential question and jumps to the mode question.
      nextItem = DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode();
    }
    return nextItem;
  }
}
