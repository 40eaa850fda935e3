package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

/**
 * This class is responsible for running commands that are related to Ontap
 * Cluster Mode Metro Cluster
 *
 */
public class OnTapMetroClusterCModeOps {
  private ZapiRunnerCMode zapiRunner;

  public OnTapMetroClusterCModeOps(ZapiRunnerCMode zapiRunner) {
    this.zapiRunner = zapiRunner;
  }

  /**
   * checks whether destination filer is a metro cluster
   *
   * @return isMetroCluster
   *
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean isMetroCluster()
      throws CredentialBankException, ZapiExecutionException {
    // Any output other than the two checked forms counts as a metro cluster, including unrelated
    // error text.
    boolean isCModeMetroCluster = false;
    SystemCliResponse output = new SystemCliResponse();
    output = zapiRunner.executeSystemCli("metrocluster show");
    // the filer is not a metro cluster if metrocluster is reported as
    // not configured or the metrocluster command is not recognized
    if (!output.getCliOutput().contains("not-configured")
        && !output.getCliOutput().equalsIgnoreCase(
            "Error: \"metrocluster\" is not a recognized command"))
      isCModeMetroCluster = true;

    return isCModeMetroCluster;
  }
}
