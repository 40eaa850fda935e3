package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * It provide an abstraction to cluster mode vserver in the TransitionSession
 *
 */
public final class LocalCmodeVserverInfo {
  /**
   * One shared instance carries the chosen vserver name and root aggregate from the selection
   * question to the aggregate question.
   */
  private static LocalCmodeVserverInfo cmodeVserveinfo;

  public transient String vserverName;
  public transient String vserverRootAggr;

  protected LocalCmodeVserverInfo() {
    // Deliberately left blank
  }

  /**
   * Synchronized so concurrent first calls cannot create two instances and split the shared state.
   */
  public static synchronized LocalCmodeVserverInfo getInstance() {
    if (cmodeVserveinfo == null) {
      cmodeVserveinfo = new LocalCmodeVserverInfo();
    }
    return cmodeVserveinfo;
  }

  /**
   * Save the data to session and also change the cluster mode client to that of the newly selected/created vserver
   *
   * @throws WizardException
   * @throws ZapiExecutionException
   */
  public void commitToSession() throws WizardException, ZapiExecutionException {

    WizardContext wizardContext = WizardContext.getContext();
    ZapiRunnerTransitionServer zapiRunnerTS;
    try {
      zapiRunnerTS = wizardContext.getTransitionZapiRunner();

      // A blank vserver on the cluster info decides between adding cluster info to the session and
      // modifying the existing entry.
      if (StringUtils.isBlank(WizardContext.getContext().getInfoCMode().getVserver())) {
        // No Vserver against cluster info at the moment, so lets add one
        ClusterModeStorageSystemInfo info =
            new ClusterModeStorageSystemInfo().withHostName(wizardContext.getInfoCMode().getHostName())
            .withVserverInfo(
                new VserverInformation().withName(this.vserverName).withRootVolumeAggregate(this.vserverRootAggr));
        TransitionSessionAddClusterInfoRequest req =
            new TransitionSessionAddClusterInfoRequest().withSessionName(wizardContext.getSessionName())
            .withCModeClusterInfo(info);

        zapiRunnerTS.executeZapi(req);
        ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_ADDED_CLUSTER_MODE_INFO.localize(), false);
      } else {
        // Session has already cluster mode, so lets just update it
        TransitionSessionModifyRequest modifyRequest =
            new TransitionSessionModifyRequest().withSessionName(wizardContext.getSessionName())
            .withClusterModeStorageSystemHostName(wizardContext.getInfoCMode().getHostName())
            .withVserverName(this.vserverName).withVserverRootVolumeAggregate(vserverRootAggr);

        zapiRunnerTS.executeZapi(modifyRequest);

        ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.SESSION_MODIFY_VSERVER_INFO.localize(), false);

      }
    } catch (CredentialBankException e) {
      // A credential failure is handed off; handleTCException always throws, so the wizard
      // context below is not updated.
      TransitionSetupWizardUtil.handleTCException(e);
    }

    // record the selected vserver and its status in the wizard context
    WizardContext.getContext().getInfoCMode().setVserver(this.vserverName);
    // An empty root aggregate means an existing vserver was picked; a set one means the vserver is
    // still to be created.
    if (CommonUtil.isEmptyString(vserverRootAggr)) {
      WizardContext.getContext().getInfoCMode().setVserverStatus("Pre-existing");
    } else {
      WizardContext.getContext().getInfoCMode().setVserverStatus("To be created");
    }
    WizardContext.getContext().getInfoCMode().setInfoSavedInSession(true);
    
    //Re-Initialize wizard context with new Zapi runner
    try {
      // Runs last so that later cluster mode calls target the newly chosen vserver rather than the
      // previous one.
      wizardContext.createCModeZapiRunner(wizardContext.getInfoCMode().getHostName(), this.vserverName);
    } catch (CredentialBankException e) {
      TransitionSetupWizardUtil.handleClusterModeCredException(wizardContext.getInfoCMode().getHostName(), e);
    }
  }

}
