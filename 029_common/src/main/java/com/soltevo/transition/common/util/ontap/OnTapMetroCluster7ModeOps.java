/*
 * Decides whether a 7-Mode source system is a MetroCluster and runs related CLI commands through
 * the shared ZapiRunner7Mode. The two CLI methods send a fixed command and return the response
 * unparsed. isMetroCluster builds generic and WAFL helpers on the same runner and picks its test
 * by the reported ONTAP version: an option value on SIERRANEVADA, or licenses plus aggregate
 * mirror state otherwise. The helpers are created anew on every call, so nothing they cache
 * carries over between calls.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for running commands that are related to Ontap
 * 7Mode Metro Cluster
 *
 */
public class OnTapMetroCluster7ModeOps {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(OnTapMetroCluster7ModeOps.class);
  private ZapiRunner7Mode zapiRunner;

  public OnTapMetroCluster7ModeOps(ZapiRunner7Mode zapiRunner) {
    this.zapiRunner = zapiRunner;
  }

  /**
   *
   * @return SystemCliResponse
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public SystemCliResponse icPrimaryShow()
      throws CredentialBankException, ZapiExecutionException {
    final SystemCliResponse output = zapiRunner
        .executeSystemCli("ic primary show", "diag");
    return output;
  }

  /**
   *
   * @return SystemCliResponse
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public SystemCliResponse mcrcFileRead()
      throws CredentialBankException, ZapiExecutionException {
    final SystemCliResponse output = zapiRunner
        .executeSystemCli("rdfile /etc/mcrc");
    return output;
  }

  /**
   * checks whether source filer is a metro cluster
   *
   * @return isMetroCluster
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean isMetroCluster()
      throws CredentialBankException, ZapiExecutionException {
    boolean is7ModeMetroCluster = false;
    // Both helpers share this object's runner, so their commands reach the same system and use the
    // same credentials.
    final OnTapGeneric7ModeOps ontapGeneric7ModeOps = new OnTapGeneric7ModeOps(
        zapiRunner);
    final OnTapWafl7ModeOps  ontapWafl7ModeOps = new OnTapWafl7ModeOps(zapiRunner); 
    // in sierra nevada, metro cluster is detected through the
    // cf.remote_syncmirror.enable option being set to on
    if (OntapVersion.SIERRANEVADA == ontapGeneric7ModeOps
        .fetchStorageSystemVersion().getOntapVersion()) {
      // The buffer is passed in so the option lookup can write the value into it; the match is
      // exact and case-sensitive, so anything but "on" leaves the result false.
      final StringBuffer cfRemoteMirrorEnabled = new StringBuffer();
      ontapGeneric7ModeOps.getPFilerOptionValue("cf.remote_syncmirror.enable",
          cfRemoteMirrorEnabled);
      if (StringUtils.equals("on", cfRemoteMirrorEnabled.toString())) {
        is7ModeMetroCluster = true;
      }
    } else {
      // All three licenses must be present; if any one is missing, the aggregate check is skipped
      // and the method returns false.
      final boolean isSyncMirrorLicensePresent = ontapGeneric7ModeOps
          .getLicenseInfoWrapper().isSyncMirrorLocalLicensePresent();
      final boolean isClusterLicensePresent = ontapGeneric7ModeOps
          .getLicenseInfoWrapper().isClusterLicensePresent();
      final boolean isClusterRemoteLicensePresent = ontapGeneric7ModeOps
          .getLicenseInfoWrapper().isClusterRemoteLicensePresent();
      if (isSyncMirrorLicensePresent && isClusterLicensePresent
          && isClusterRemoteLicensePresent) {
        final Map<String, AggrInfo> aggrMap = ontapWafl7ModeOps.fetchAggregatesInfoMap();
        boolean isAggrMirrored = false;
        // A single aggregate whose mirror status is "mirrored" is enough; null entries are
        // skipped, and an empty map leaves the result false.
        for (final Map.Entry<String, AggrInfo> aggrEntry : aggrMap.entrySet()) {
          final AggrInfo aggrInfo = aggrEntry.getValue();
          if ((aggrInfo != null)
              && "mirrored".equals(aggrInfo.getMirrorStatus())) {
            isAggrMirrored = true;
            break;
          }
        }

        if (isAggrMirrored) {
          is7ModeMetroCluster = true;
          return is7ModeMetroCluster;
        } else {
          // This is logged only when all licenses are present but no aggregate is mirrored.
          LOGGER
              .info("Metro Cluster Check : None of the aggregates are in mirrored state.");
          return is7ModeMetroCluster;
        }
      }
    }
    return is7ModeMetroCluster;
  }

}
