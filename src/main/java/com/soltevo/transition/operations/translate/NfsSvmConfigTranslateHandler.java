/*
 * Turns NFS settings collected from a 7-Mode system into the translated NFS configuration for the
 * SVM. The constructor loads the collected data and, from the cluster version, decides whether a
 * Kerberos realm request will carry a config name. Then execute runs, but only when NFS transition
 * is not skipped and config was collected. It copies the options map and, if Kerberos transition
 * is on, builds a Kerberos realm create request. The translate store is saved at the end of every
 * run, even when nothing was translated.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NfsKerberosInfo;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsSvmCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.NfsSvmTranslateCtaJsonUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NfsSvmConfigTranslateHandler extends AbstractOp {

  private static final Logger LOGGER = LoggerFactory.getLogger(NfsSvmConfigTranslateHandler.class);

  private final transient NfsSvmCollectCtaJsonUtils collectCtaJson;
  private final transient NfsSvmTranslateCtaJsonUtils translateCtaJson;
  private transient boolean release83xOrLater;

  public NfsSvmConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
        throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    super(operationsInfoCache);
    // Fixed once at construction from the cluster-mode version; only
    // translateKerberosConfiguration reads it, to choose between a null config name and a
    // looked-up one.
    this.release83xOrLater = StorageSystemVersionUtils
          .isClusterFSorLaterRelease(this.getSessionInfoCache().getClusterModeVersion());
    collectCtaJson = new NfsSvmCollectCtaJsonUtils(this.getSessionInfoCache());
    // The collected data must be loaded here, before execute asks collectCtaJson whether config
    // was collected or reads its options and Kerberos info.
    collectCtaJson.loadSvmCollectPojo();
    translateCtaJson = new NfsSvmTranslateCtaJsonUtils(this.getSessionInfoCache());
  }

  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        TransitionMessagesException {

    // Ensure that NFS configuration transition is not skipped
    if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName())) {
      // Even when skipped, control still falls through to the save below.
      LOGGER.error("NFS Configuration transition is configured to be ignored");
    } else if (this.collectCtaJson.isConfigCollected()) {
      this.translateOptionsValueMap();
      if (this.getSessionInfoCache().isTransitionKerberos()) {
        this.translateKerberosConfiguration();
      }
    }
    // Reached on every path, including skip and no collected config, so a translate record is
    // always written, possibly with no translated content.
    translateCtaJson.saveSvmTranslatePojo();
  }

  /**
   * Method to translate the options/value map collected from the 7-mode system. The collected
   * map is stored as the translated option/value map.
   *
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   */
  private void translateOptionsValueMap() throws TransitionSessionException, TransitionOperationException {
    Map<String, String> collectedOptionValueMap = this.collectCtaJson.getCollectedSevenModeOptionsMap();
    // Options go through as they are, with no per-key renaming or filtering.
    translateCtaJson.setTranslatedOptionValueMap(collectedOptionValueMap);
  }

  /**
   * Method to translate kerberos configuration.
   * @throws CredentialBankException
   * @throws TransitionOperationException
   * @throws TransitionSessionException
   */
  public void translateKerberosConfiguration() throws TransitionSessionException, TransitionOperationException,
        CredentialBankException {
    NfsKerberosInfo kerberosInfo = this.collectCtaJson.getNfsKerberosInformation();

    // With no Kerberos info or no realm name, neither a realm request nor the enabled flag is set
    // on the translate store.
    if (kerberosInfo != null) {
      if (kerberosInfo.getRealmName() != null) {
        KerberosRealmCreateRequest realmCreate = new KerberosRealmCreateRequest();

        // No config name is set for 8.3.x or later releases
        if (this.release83xOrLater) {
          realmCreate.setConfigName(null);
        } else {
          // Uses the config name from NfsOperationsHelper when it is non-null, otherwise the
          // session name; the helper is called twice, once for the test and once for the value.
          realmCreate.setConfigName(NfsOperationsHelper.getRealmCreateConfigName(this.getOnTapGenericCModeOps()) != null
                ? NfsOperationsHelper.getRealmCreateConfigName(this.getOnTapGenericCModeOps())
                : this.getSessionName());
        }
        realmCreate.setRealm(kerberosInfo.getRealmName());

        // A file keytab maps to vendor "other"; any other case is sent as a Microsoft KDC.
        if (kerberosInfo.isFileKeyTabEnabled()) {
          realmCreate.setKdcVendor("other");
        } else {
          realmCreate.setKdcVendor("microsoft");
        }

        this.translateCtaJson.setKerberosRealmCreateRequest(realmCreate);
        // The enabled flag is stored only together with a realm request, so Kerberos info without
        // a realm name never records it.
        this.translateCtaJson.setKerberosEnabled(kerberosInfo.isEnabled());
      }
    }
  }
}
