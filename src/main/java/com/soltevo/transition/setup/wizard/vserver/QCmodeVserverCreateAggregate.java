/*
 * Asks which aggregate should hold the root volume of a vserver that is still to be created,
 * reached from QCmodeVserverSelection after it stores a new vserver name in the shared
 * LocalCmodeVserverInfo singleton. beforeExecute fetches the aggregates eligible for transition
 * and makes them the only valid answers, afterExecute stores the chosen name, and
 * suggestNextDisplayItem commits vserver name and aggregate to the session before moving on.
 */
package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wizard node to get input from user for cluster mode root vol aggr
 */
public class QCmodeVserverCreateAggregate extends AbstractQuestion {
  /**
   * Both fields are read once at class load; VSERVER_INFO is the instance QCmodeVserverSelection
   * writes, so vserverName here is whatever that question stored.
   */
  private static final transient WizardContext CONTEXT = WizardContext.getContext();
  private static final LocalCmodeVserverInfo VSERVER_INFO = LocalCmodeVserverInfo.getInstance();

  /**
   * Constructor
   *
   * @param parent
   *            the parent
   */
  public QCmodeVserverCreateAggregate(final AbstractDisplayItemList parent) {
    super(parent, DisplayItemId.QUESTION_CMODE_VSERVER_CREATE_AGGR_ID.getCode());
    // Candidate names are not listed in the prompt; beforeExecute prints them as a table instead.
    this.setShowValidAnswers(false);
  }

  @Override
  public String getHelp() {
    return MsgKey.HELP_ROOT_VOL_AGGR.localize();
  }

  @Override
  public void beforeExecute() throws WizardException {
    final String cluster = CONTEXT.getInfoCMode().getHostName();

    // Answers from an earlier run are cleared so that, when no aggregate is found, no stale
    // default or valid set remains.
    this.setDefaultAnswer(null);
    this.setValidAnswers(null);
    
    ConsoleUtil.printMessage(true, MsgKey.INFO_FETCHING_AGGR_INFO.localize(CONTEXT.getInfoCMode().getClusterName()), false);

    try {

      final Map<String, AggrAttributes> aggrAttrInfoMap = CONTEXT.getVolStore().fetchTransitionValidAggregates(true);
      if (aggrAttrInfoMap != null && !aggrAttrInfoMap.isEmpty()) {
        // Valid answers are the map keys, the aggregate names; the default is whatever
        // getMaxFreeSizeAggr picks from the attribute values.
        setValidAnswers(aggrAttrInfoMap.keySet());

        final List<AggrAttributes> aggrAttrList = new ArrayList<AggrAttributes>(aggrAttrInfoMap.values());

        setDefaultAnswer(CONTEXT.getVolStore().getMaxFreeSizeAggr(aggrAttrList));

        ConsoleUtil.printNewLine();
        ConsoleUtil.printMessage(MsgKey.LIST_OF_AGGRS.localize(aggrAttrInfoMap.size()));

        ConsoleUtil.printMessage(SessionTableUtil.getAggrTable(aggrAttrList));

        ConsoleUtil.printNewLine();

      } else {

        // With no eligible aggregate a root volume cannot be placed, so the wizard jumps back to
        // the setup main menu; the host name fills both message parameters.
        LOGGER.debug(MsgKey.NO_VALID_AGGRS.localize(cluster, cluster));
        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.NO_VALID_AGGRS.localize(cluster, cluster));
        jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
      }

    } catch (CredentialBankException e) {
      TransitionSetupWizardUtil.handleClusterModeCredException(cluster, e);
    } catch (ZapiExecutionException e) {
      TransitionSetupWizardUtil.handleClusterModeException(cluster, e);
    }

  }

  @Override
  public String getQuestion() throws WizardException {
    return MsgKey.QUESTION_ROOT_VOL_AGGR.localize(VSERVER_INFO.vserverName);

  }

  @Override
  public void afterExecute() throws WizardException {
    // A non-empty root aggregate makes commitToSession record the vserver status as "To be
    // created".
    VSERVER_INFO.vserverRootAggr = this.getAnswer();
  }

  @Override
  public int suggestNextDisplayItem() throws WizardException {
    int nextDispayItem = DisplayItemId.INVALID_DISPLAY_ITEM_ID.getCode();
    try {
      // Runs after afterExecute has set vserverRootAggr, so the session receives both the vserver
      // name and its root aggregate.
      VSERVER_INFO.commitToSession();
      // commit to session might throw zapi exception, so handling it
    } catch (ZapiExecutionException e) {
      TransitionSetupWizardUtil.handleClusterModeException(CONTEXT.getInfoCMode().getHostName(), e);
    }
    
    // An active setup menu is returned to; otherwise the wizard continues to the volume screen.
    if(WizardContext.getContext().isSetupMenuActivated()){
      nextDispayItem = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
    }else {
      nextDispayItem = DisplayItemId.SCREEN_CMODE_VOLUME_ID.getCode();      
    }
  
    return nextDispayItem;
  }
}
