/*
 * Collects AD server credentials for completing a session: a confirm question, then host name,
 * admin user name, password and IP address. Each run starts with a fresh CredentialInfo shared by
 * the four credential questions, so their answers fill one object. After the block runs, a "yes"
 * confirmation hands that object and its IP address to the owning complete-session screen; any
 * other answer clears both there. The block then always moves on to the complete-session mode
 * question.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.setup.wizard.questions.QAdminPassword;
import com.soltevo.transition.setup.wizard.questions.QAdminUserName;
import com.soltevo.transition.setup.wizard.questions.QHostName;
import com.soltevo.transition.setup.wizard.questions.QIPAddress;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class BlockADServerCredentials extends AbstractBlock
{
  /**
   * Replaced in every beforeExecute, so values from an earlier pass never carry into a new one;
   * null until the first run.
   */
  private transient CredentialInfo credInfo;

  private final transient QAdminUserName usernameQuestion;
  private final transient QAdminPassword passwordQuestion;
  private final transient QHostName hostNameQuestion;
  private final transient QIPAddress hostIpAddressQuestion;
  private final transient QKrbConfigTransitionConfirm krbConfigTransitionConfirm;
  /**
   * Owning screen; afterExecute writes the credentials and IP address into it.
   */
  private transient ScreenSessionComplete sessionComplete;
  /**
   * Copied from credInfo only on a yes answer; after a later no it keeps its old value, although
   * the screen gets null.
   */
  private transient String adServerIpAddress;

  public BlockADServerCredentials(ScreenSessionComplete screen)
  {
    super(screen, DisplayItemId.BLOCK_AD_SERVER_CREDENTIALS_ID.getCode());
    sessionComplete = screen;
    hostNameQuestion = new QHostName(this);
    // The confirm question is built with the screen rather than this block, because its
    // constructor takes the screen.
    krbConfigTransitionConfirm = new QKrbConfigTransitionConfirm(screen);
    // The host name, IP and user name questions are tagged ADSERVER; the password question is
    // given no host type.
    hostNameQuestion.setHostType(HostType.ADSERVER);
    hostIpAddressQuestion = new QIPAddress(this);
    hostIpAddressQuestion.setHostType(HostType.ADSERVER);
    usernameQuestion = new QAdminUserName(this);
    usernameQuestion.setHostType(HostType.ADSERVER);
    passwordQuestion = new QAdminPassword(this);
    // Confirm is added first, so it is asked before the credential questions; its own navigation
    // skips them on "no".
    addDisplayItem(krbConfigTransitionConfirm);
    addDisplayItem(hostNameQuestion);
    addDisplayItem(usernameQuestion);
    addDisplayItem(passwordQuestion);
    addDisplayItem(hostIpAddressQuestion);
    // Standalone is only the starting site type; setSiteType can change it afterwards.
    setSiteType(SiteType.STANDALONE);
  }

  /**
   * Only the host name and user name questions take a site type; the password and IP questions are
   * left unchanged.
   */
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
    // Home is reset on each run to the confirm question, looked up by id.
    setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_CONFIRM_NFS_KRB_TRANSITION.getCode()));
    credInfo = new CredentialInfo();
    // Clears any default on the host name question before the new CredentialInfo is wired in.
    hostNameQuestion.setDefaultAnswer(null);
    hostNameQuestion.setCredentialInfo(credInfo);
    hostIpAddressQuestion.setCredentialInfo(credInfo);
    usernameQuestion.setCredentialInfo(credInfo);
    passwordQuestion.setCredentialInfo(credInfo);
  }
  
  @Override
  public void afterExecute() throws WizardException
  {
	  // The match ignores case, so "YES" counts; anything else, null included, clears the screen's
	  // credentials and IP.
	  if("yes".equalsIgnoreCase(krbConfigTransitionConfirm.getAnswer())){
		  // The IP address question stores its answer in the shared CredentialInfo.
		  setAdServerIpAddress(credInfo.getIpAddress());
		  sessionComplete.setKerberosCreds(credInfo);
		  sessionComplete.setAdServerIPAddress(adServerIpAddress);
      }else{	  
    	  sessionComplete.setKerberosCreds(null);
    	  sessionComplete.setAdServerIPAddress(null);
      }
  }

  @Override
  public int suggestNextDisplayItem()
  {
	// The next item is fixed, whatever the answers were.
	return DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode();  
  }

public void setAdServerIpAddress(String adServerIpAddress) {
	this.adServerIpAddress = adServerIpAddress;
}

public String getAdServerIpAddress() {
	return adServerIpAddress;
}
}
