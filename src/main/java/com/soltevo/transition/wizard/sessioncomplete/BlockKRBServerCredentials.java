/*
 * Collects KRB server credentials for completing a session: a confirm question, then host name,
 * admin user name and password, with no IP address. Each run creates a new CredentialInfo shared
 * by the three credential questions. After the run, a "yes" confirmation passes that object to the
 * complete-session screen, and any other answer sets it to null there. The block always moves on
 * to the mode question.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.setup.wizard.questions.QAdminPassword;
import com.soltevo.transition.setup.wizard.questions.QAdminUserName;
import com.soltevo.transition.setup.wizard.questions.QHostName;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class BlockKRBServerCredentials extends AbstractBlock
{
  /**
   * Fresh on each run, so answers from an earlier pass are discarded; null before the first run.
   */
  private transient CredentialInfo credInfo;

  private final transient QAdminUserName usernameQuestion;
  private final transient QAdminPassword passwordQuestion;
  private final transient QHostName hostNameQuestion;
  private final transient QKrbConfigTransitionConfirm krbConfigTransitionConfirm;
  private transient ScreenSessionComplete sessionComplete;

  public BlockKRBServerCredentials(ScreenSessionComplete screen)
  {
    super(screen, DisplayItemId.BLOCK_KRB_SERVER_CREDENTIALS_ID.getCode());
    sessionComplete = screen;
    hostNameQuestion = new QHostName(this);
    // Host name and user name are tagged KRBSERVER; the password question gets no host type.
    hostNameQuestion.setHostType(HostType.KRBSERVER);
    usernameQuestion = new QAdminUserName(this);
    usernameQuestion.setHostType(HostType.KRBSERVER);
    passwordQuestion = new QAdminPassword(this);
    krbConfigTransitionConfirm = new QKrbConfigTransitionConfirm(screen);
    // Confirm is added first, so declining it skips the credential questions.
    addDisplayItem(krbConfigTransitionConfirm);
    addDisplayItem(hostNameQuestion);
    addDisplayItem(usernameQuestion);
    addDisplayItem(passwordQuestion);    
    // Starting site type only; setSiteType updates the host name and user name questions.
    setSiteType(SiteType.STANDALONE);
  }

  public final void setSiteType(SiteType siteType)
  {
    hostNameQuestion.setSiteType(siteType);
    usernameQuestion.setSiteType(siteType);
  }

  public CredentialInfo getCredInfo()
  {
    return credInfo;
  }

  @Override
  public void beforeExecute()
  {
	// Home is reset on each run to the confirm question, so going home asks it again.
	setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_CONFIRM_NFS_KRB_TRANSITION.getCode()));  
    credInfo = new CredentialInfo();
    hostNameQuestion.setDefaultAnswer(null);
    hostNameQuestion.setCredentialInfo(credInfo);
    usernameQuestion.setCredentialInfo(credInfo);
    passwordQuestion.setCredentialInfo(credInfo);
  }
  
  @Override
  public void afterExecute() throws WizardException
  {
	// Case-insensitive; any other answer, null included, clears the screen's credentials.
	if("yes".equalsIgnoreCase(krbConfigTransitionConfirm.getAnswer())){
	  sessionComplete.setKerberosCreds(credInfo);
	}else{	  
	  sessionComplete.setKerberosCreds(null);
	} 	  
  }

  @Override
  public int suggestNextDisplayItem()
  {
	// Fixed next item, the complete-session mode question.
	return DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode();  
  }
}
