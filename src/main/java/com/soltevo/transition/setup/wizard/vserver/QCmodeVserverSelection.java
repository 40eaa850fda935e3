/*
 * Asks for the target data vserver, which may name an existing vserver or a new one. beforeExecute
 * lists vservers of subtype "data" and sets a flag that getQuestion uses to pick its prompt,
 * validateAnswer checks eligibility for transition, and suggestNextDisplayItem stores the name in
 * the shared LocalCmodeVserverInfo singleton. An existing vserver is committed to the session
 * here, while a new one goes on to QCmodeVserverCreateAggregate, which asks for its root aggregate
 * and commits.
 */
package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Wizard node to get input from user for cluster mode vserver
 */
public class QCmodeVserverSelection extends AbstractQuestion {
  private static final transient WizardContext CONTEXT = WizardContext.getContext();

  /**
   * Same singleton QCmodeVserverCreateAggregate reads, so the name stored here reaches that
   * question's prompt and commit.
   */
  private final transient LocalCmodeVserverInfo vserverInfo = LocalCmodeVserverInfo.getInstance();

  private transient String clusterName;
  /**
   * Set by beforeExecute and read by getQuestion, so beforeExecute must run first; false until
   * then.
   */
  private transient boolean dataVserverFoundOnCluster;

  /**
   * Constructor
   *
   * @param parent the parent
   */
  public QCmodeVserverSelection(final AbstractDisplayItemList parent) {
    super(parent, DisplayItemId.QUESTION_CMODE_VSERVER_SELECT_ID.getCode());
  }

  @Override
  public void beforeExecute() throws WizardException {
    String cluster = CONTEXT.getInfoCMode().getHostName();
    clusterName = CONTEXT.getInfoCMode().getClusterName();
    Collection<VserverInfo> vserverList;
    try {
      // Note we are passing data as Vserver Subtype,
      // Which means we are currently concerned with only "Data Vservers" on cluster

      ConsoleUtil.printMessage(MsgKey.FETCHING_VSERVER_INFO.localize(clusterName));
      // Only the map values are kept; a null or empty collection counts as no data vserver found.
      vserverList = CONTEXT.getOutBoundCModeOps().refreshAndFetchVservers("data").values();

      if (CollectionUtils.isEmpty(vserverList)) {

        dataVserverFoundOnCluster = false;
        LOGGER.debug(MsgKey.INFO_NO_DATA_VSERVERS_FOUND.localize(clusterName));
        ConsoleUtil.printNewLine();
        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.INFO_NO_DATA_VSERVERS_FOUND.localize(clusterName));
        ConsoleUtil.printNewLine();

      } else {
        dataVserverFoundOnCluster = true;
        ConsoleUtil.printNewLine();
        TransitionSetupWizardUtil.printVserverTable(vserverList);
        ConsoleUtil.printNewLine();
      }

    } catch (CredentialBankException e) {
      TransitionSetupWizardUtil.handleClusterModeCredException(cluster, e);
    } catch (ZapiExecutionException e) {
      TransitionSetupWizardUtil.handleClusterModeException(cluster, e);
    }

  }

  @Override
  public String getQuestion() throws WizardException {

    String question = "";
    this.setDefaultAnswer(null);
    // Four prompts cover the two flag values times verbose mode; each receives the subtype "data"
    // as its parameter.
    if (dataVserverFoundOnCluster) {
      if (isVerbose()) {
        question = MsgKey.QUESTION_VSERVER_CREATION_HAS_DATAVSERVER_VERBOSE.localize("data");
      } else {
        question = MsgKey.QUESTION_VSERVER_CREATION_HAS_DATAVSERVER.localize("data");
      }
    } else {
      if (isVerbose()) {
        question = MsgKey.QUESTION_VSERVER_CREATION_DOES_NOT_HAVE_DATAVSERVER_VERBOSE.localize("data");
      } else {
        question = MsgKey.QUESTION_VSERVER_CREATION_DOES_NOT_HAVE_DATAVSERVER.localize("data");
      }
    }

    final String vserverName = CONTEXT.getInfoCMode().getVserver();

    // A vserver already recorded in the wizard context, such as one from an earlier pass, becomes
    // the default; a blank one leaves none, since the default was reset above.
    if (!StringUtils.isBlank(vserverName)) {
      this.setDefaultAnswer(vserverName);
    }
    return question;
  }

  @Override
  public String getHelp() {
    return MsgKey.HELP_VSERVER.localize();
  }

  @Override
  public boolean validateAnswer(String answer) throws WizardException {
    // The answer passes unless the eligibility check throws TransitionException; credential and
    // ZAPI failures go to the wizard's error handlers instead.
    boolean passed = true;
    try {
      CommonVerificationUtils.verifyVserverEligibleForTransition(CONTEXT.getOutBoundCModeOps(), answer);
    } catch (CredentialBankException e) {
      TransitionSetupWizardUtil.handleClusterModeException(CONTEXT.getOutBoundCModeOps().getZapiRunner().getHostName(),
          e);
    } catch (ZapiExecutionException e) {
      TransitionSetupWizardUtil.handleClusterModeException(CONTEXT.getOutBoundCModeOps().getZapiRunner().getHostName(),
          e);
    } catch (TransitionException e) {
      // An ineligible vserver prints the exception text and rejects the answer.
      passed = false;
      ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
    }
    return passed;
  }

  @Override
  public int suggestNextDisplayItem() throws WizardException {
    int nextDispayItem = DisplayItemId.INVALID_DISPLAY_ITEM_ID.getCode();

    vserverInfo.vserverName = this.getAnswer();
    // Clearing the root aggregate drops one left by an earlier create pass, so an existing vserver
    // is committed with an empty aggregate and recorded as "Pre-existing"; for a new vserver the
    // next question fills it.
    vserverInfo.vserverRootAggr = null;

    try {
      // Example: a name the cluster already has is committed now and leads to the main menu or
      // volume screen; an unknown name leads to the root aggregate question with nothing committed
      // yet.
      if (CONTEXT.getOutBoundCModeOps().doesVserverExists(this.getAnswer())) {

        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.YOU_SELECTED_EXISTING_VSERVER.localize(this.getAnswer()));

        try {
          vserverInfo.commitToSession();
          if(WizardContext.getContext().isSetupMenuActivated()){
            nextDispayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
          }else {
            nextDispayItem = DisplayItemId.SCREEN_CMODE_VOLUME_ID.getCode();
          }
        } catch (ZapiExecutionException e) {
          ConsoleUtil.printMessage(true, MessageType.ERROR, e.getMessage(), true);
          // A failed commit shows the error and returns this question's own id, so the vserver is
          // asked for again.
          nextDispayItem = this.getDisplayItemId();
        }
      } else {
        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.YOU_SELECTED_NEW_VSERVER.localize(this.getAnswer()));
        nextDispayItem = DisplayItemId.QUESTION_CMODE_VSERVER_CREATE_AGGR_ID.getCode();
      }
    } catch (CredentialBankException e) {
      // Only the existence lookup can reach these catches; they report against the current ZAPI
      // runner's host, and nextDispayItem still holds the invalid id.
      TransitionSetupWizardUtil.handleClusterModeCredException(CONTEXT.getOutBoundCModeOps().getZapiRunner()
          .getHostName(), e);
    } catch (ZapiExecutionException e) {
      TransitionSetupWizardUtil.handleClusterModeException(CONTEXT.getOutBoundCModeOps().getZapiRunner()
          .getHostName(), e);
    }
    return nextDispayItem;
  }
}
