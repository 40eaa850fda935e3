/*
 * Completes the session named in the shared wizard context. execute checks the session's status
 * and proceeds only for Copy-update or Cutover. doComplete then builds a complete request with the
 * screen's safe-mode flag and any AD or KRB credentials the screen holds, sends it, and shows the
 * resulting job under the complete timeout. Credential-bank and ZAPI failures end the wizard;
 * other transition errors go to the shared handler.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.api.transition.TransitionSessionCompleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionCompleteResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.JobOutputFormatter;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.HostType;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QSessionComplete extends AbstractDisplayItem {
	  public static final Logger LOGGER = LoggerFactory.getLogger(QSessionComplete.class);
	  private static final WizardContext CONTEXT = WizardContext.getContext();
	  /**
	   * Owning screen; it supplies the safe-mode flag, the credential type, the credentials and
	   * the AD server IP.
	   */
	  private final transient ScreenSessionComplete sessionComplete;
	
	  public QSessionComplete(ScreenSessionComplete parent) {
	    super(parent, DisplayItemId.QUESTION_COMPLETE_SESSION.getCode());
	    sessionComplete = parent;
	  }

	  @Override
	  public void execute() throws WizardException {
	      ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
	      String sessionName = CONTEXT.getSessionName();
	      try {
	    	 	    	  
	         TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(zapiRunnerTS, sessionName);
	         // Exact, case-sensitive check. For example, a status of Copy-baseline prints the
	         // wrong-status message and sends nothing.
	         if (!"Copy-update".equals(sessionInfo.getSessionStatus()) &&  !"Cutover".equals(sessionInfo.getSessionStatus()) )  
	         {
	           ConsoleUtil.printMessage(true,MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo.getSessionName(), sessionInfo.getSessionStatus()), false);
	         }else {
	           doComplete(sessionName, zapiRunnerTS);
	         }
	        } catch (CredentialBankException e) {
	        throw new WizardExitException(e.getMessage(), e);
	      } catch (ZapiExecutionException e) {
	        throw new WizardExitException(e.getMessage(), e);
	      }
	  }
	    private void doComplete(String sessionName, ZapiRunnerTransitionServer zapiRunnerTS) throws WizardException {
	        // Safe mode is read from the screen when the request is built.
	        TransitionSessionCompleteRequest completeRequest =
	          new TransitionSessionCompleteRequest()
	            .withSessionName(sessionName)
	            .withSafeMode(sessionComplete.isSafeMode());
    	    // Credentials are null when the confirm question was declined, because both credential
    	    // blocks then set null; the request then carries no server fields.
    	    if(sessionComplete.getKerberosCreds() != null){
    	    	// AD requests take the IP from the screen rather than from the credential object,
    	    	// together with host name, user name and password. KRB requests carry no IP.
    	    	if(HostType.ADSERVER == sessionComplete.getKerberosCredsType()){
    	    	 completeRequest.setAdServerHostname(sessionComplete.getKerberosCreds().getHostName());
    	    	 completeRequest.setAdServerIpAddress(sessionComplete.getAdServerIPAddress());
                 completeRequest.setAdServerUsername(sessionComplete.getKerberosCreds().getAdminName());
                 completeRequest.setAdServerPassword(sessionComplete.getKerberosCreds().getPassword());
    	    	}else if(HostType.KRBSERVER == sessionComplete.getKerberosCredsType()){
    	    	  completeRequest.setKrbServerHostname(sessionComplete.getKerberosCreds().getHostName());
    	    	  completeRequest.setKrbServerUsername(sessionComplete.getKerberosCreds().getAdminName());
    	          completeRequest.setKrbServerPassword(sessionComplete.getKerberosCreds().getPassword());
    	    	}
    	    }	          
	        // Declared outside the try so the job-id lookup below can reach it.
	        TransitionSessionCompleteResponse completeRes = null;
			try {
				completeRes = zapiRunnerTS.executeZapi(completeRequest);
			} catch (TransitionException e) {
				TransitionSetupWizardUtil.handleTCException(e);
			}
	        // The running message uses the context's session name, the same value passed in as
	        // sessionName.
	        ConsoleUtil.printMessage(MsgKey.RUNNING_COMPLETE_OPERATION.localize(CONTEXT.getSessionName()));
	        String jobID = completeRes.getJobId();
			try {
				// Results are shown under the complete-specific timeout, which is separate from
				// the abort timeout.
				JobOutputFormatter.showJobResults(CONTEXT.getTransitionZapiRunner(), jobID, TransitionEnvironmentDefaults.getJobCompleteTimeout(), isVerbose());
			} catch ( TransitionException e) {
				TransitionSetupWizardUtil.handleTCException(e);
			}
	    }
}
