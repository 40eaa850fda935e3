/*
 * Collects 7-Mode NFS configuration for transition into an NfsCtaJson record and saves it. execute
 * first records junction paths for volumes that are not yet mounted on the clustered side. Then,
 * only when verifyCollectNfsConfiguration passes, it collects NFS options, export rules and, if
 * the session transitions Kerberos, the Kerberos realm. The configCollected flag records which
 * branch ran, and the record is saved in both cases. NfsOperationsHelper supplies the option
 * lists, the export rule precheck, junction paths and the MSAD realm, and outcomes are reported as
 * result entries from the NFS message map.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NfsCtaJson;
import com.soltevo.transition.operations.util.NfsKerberosInfo;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * The Class NfsCollectHandler.
 * 
 *
 */

public final class NfsCollectHandler extends AbstractOp {

  /** The Cta JSON. */
  private final transient NfsCtaJson ctaJson;

  /** The helper. */
  private final transient NfsOperationsHelper helper;

  /** The nfs operational message map. */
  private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap =
      JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

  /**
   * Instantiates a new nfs collect handler.
   * 
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   * @throws TransitionMessagesException
   */
  public NfsCollectHandler(TransitionOperationsInfoCache operationsInfoCache)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      ZapiExecutionException, TransitionMessagesException {
    // Runs first because the session used on the next line comes from the base class.
    super(operationsInfoCache);
    this.ctaJson = new NfsCtaJson(getSession());
    // The helper gets its own parse of the NFS message file, together with this handler and the
    // COMPLETE operation, so that it can add result entries for this operation.
    this.helper = new NfsOperationsHelper(this,
        JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS)
            .getOperationalMessageObject(), TransitionOperation.COMPLETE);

  }

  /**
   * @throws JobManagerException
   * @see com.soltevo.transition.operations.AbstractOp#execute()
   */
  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, ZapiExecutionException, JobManagerException,
      TransitionMessagesException {
    // Runs before the verification gate, so junction entries are recorded even when the NFS
    // configuration is not collected.
    collectCmodeVolJunctionPathEntries();
	// Every collection step below depends on this check, which uses the 7-Mode and clustered
	// operations and the vserver name.
	if (CommonVerificationUtils.verifyCollectNfsConfiguration(getOnTapGeneric7ModeOps(),
	    getVserverName(), this.getOnTapGenericCModeOps())) {
      collectOptions();
      collectExportRules();
      if (getSessionInfoCache().isTransitionKerberos()) {
        collectKerberosInformation();
      }
      ctaJson.setConfigCollected(true);
    } else {
      // The record is still saved after this, with the flag marking that no configuration was
      // gathered.
      ctaJson.setConfigCollected(false);
    }
    ctaJson.saveCollectPojo();
  }

  /**
   * Collect options.
   * 
   * @throws CredentialBankException
   * @throws TransitionOperationException
   * @throws TransitionSessionException
   */
  private void collectOptions() throws CredentialBankException, TransitionOperationException,
      TransitionSessionException {
    // Gathers the names of options read successfully across all four loops, so that a single
    // success entry can list them as affected objects.
    List<AffectedObject> successOptions = new ArrayList<>();

    // collect one2one options for which vserver scope is supported
    for (String option : NfsOperationsHelper.getVserverizedOne2OneOptionCliMap().keySet()) {
      try {
        StringBuffer optionValue = new StringBuffer();
        // The value is written into the buffer. When the call returns false the option is skipped
        // silently, with no result entry and no stored value.
        if (this.getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
          ctaJson.addSevenModeOptionValue(option, optionValue.toString());
          successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
        }
      } catch (ZapiExecutionException e) {
        // A ZAPI failure is reported for this option alone, with the error code and message, and
        // the loop moves on to the next option.
        addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("failure")
            .withDescriptionOptions(getvFilerHostName7Mode())
            .withMessageOptions(option, e.getErrorCode(), e.getMessage()));
      }
    }
    // collect onOff options for which vserver scope is supported
    for (String option : NfsOperationsHelper.getVserverizedOnOffOptionCliMap().keySet()) {
      // Same read-and-record steps as the first loop, applied to the vserver-scoped on/off
      // options.
      try {
        StringBuffer optionValue = new StringBuffer();
        if (this.getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
          ctaJson.addSevenModeOptionValue(option, optionValue.toString());
          successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
        }
      } catch (ZapiExecutionException e) {
        addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("failure")
            .withDescriptionOptions(getvFilerHostName7Mode())
            .withMessageOptions(option, e.getErrorCode(), e.getMessage()));
      }
    }
    // collect onOff options for which vserver scope is not supported
    for (String option : NfsOperationsHelper.getNonVserverizedOnOffOptionCliMap().keySet()) {
      // Options from the non-vserverized lists are read and stored in the same way. The split only
      // affects which helper list supplies the names.
      try {
        StringBuffer optionValue = new StringBuffer();
        if (this.getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
          ctaJson.addSevenModeOptionValue(option, optionValue.toString());
          successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
        }
      } catch (ZapiExecutionException e) {
        addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("failure")
            .withDescriptionOptions(getvFilerHostName7Mode())
            .withMessageOptions(option, e.getErrorCode(), e.getMessage()));
      }
    }
    // collect one2one options for which vserver scope is not supported
    for (String option : NfsOperationsHelper.getNonVserverizedOne2OneOptionCliMap().keySet()) {
      // Last of the four loops. Keys that appear in more than one list are read again, and the
      // later value is passed to addSevenModeOptionValue.
      try {
        StringBuffer optionValue = new StringBuffer();
        if (this.getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
          ctaJson.addSevenModeOptionValue(option, optionValue.toString());
          successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
        }
      } catch (ZapiExecutionException e) {
        addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("failure")
            .withDescriptionOptions(getvFilerHostName7Mode())
            .withMessageOptions(option, e.getErrorCode(), e.getMessage()));
      }
    }
    // A success entry is added only when at least one option was read; if every read failed, only
    // failure entries exist.
    if (!CollectionUtils.isEmpty(successOptions)) {
      addResultEntry(nfsOperationalMessageMap
          .get("options.collect")
          .getResultEntry("success")
          .withDescriptionOptions(getvFilerHostName7Mode())
          .withMessageOptions(getvFilerHostName7Mode())
          .withAffectedObjects(successOptions));
    }

  }

  /**
   * Collect export rules.
   * 
   * @throws TransitionOperationException
   * @throws TransitionSessionException
   * @throws JobManagerException
   */
  private void collectExportRules() throws TransitionOperationException,
  CredentialBankException, TransitionSessionException, JobManagerException {
    // The rules list is stored even when it is empty.
    List<ExportsRuleInfo2> exportRules = helper.exportRulesPrecheck();
    this.ctaJson.addSevenModeExportRulesList(exportRules);
    // A success entry is added only when the list is non-empty, and an empty list adds no entry at
    // all.
    if (!exportRules.isEmpty()) {
      this.addResultEntry(nfsOperationalMessageMap.get("collect.exportrules").getResultEntry(
              "success")
          .withDescriptionOptions(getvFilerHostName7Mode())
          .withMessageOptions(getvFilerHostName7Mode()));
    }
  }

  /**
   * Collect volume junction path entries and add them to the cta json.
   * 
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  private void collectCmodeVolJunctionPathEntries() throws TransitionSessionException,
      CredentialBankException, ZapiExecutionException {
    // MapUtils.isEmpty treats a null map as empty, so with no volumes the clustered junction map
    // is never fetched.
    if (!MapUtils.isEmpty(this.getVolumeMap())) {
      // Maps each existing clustered volume name to its junction path, and serves as the duplicate
      // check in the loop below.
      Map<String, String> volumeJunctionMap = this.getOnTapWaflCModeOps().fetchVolJunctionPathMap();
      // Fetch the junction path rules for each volume
      for (Map.Entry<String, CmodeVolumeInfo> entry : this.getVolumeMap().entrySet()) {
        // The junction path is derived from the 7-Mode volume name (the map key), while the
        // clustered volume name comes from the map value.
        String junctionPth = helper.getActualJunctionPath7Mode(entry.getKey());
        // add the entry only when neither the volume nor the junction path is already present
        if (!volumeJunctionMap.containsKey(entry.getValue().getVolumeName())
            && !volumeJunctionMap.containsValue(junctionPth)) {
          // For example, if the volume "v1" already appears in the fetched map, or if the path
          // "/v1" is already a value there, no entry is added for it.
          ctaJson.addCmodeVolJunctionPathEntry(entry.getValue().getVolumeName(), junctionPth);
        }
      }
    }
  }

  /**
   * Collect kerberos information.
   * 
   * @throws TransitionMessagesException
   * @throws CredentialBankException
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws JobManagerException
   * @throws ZapiExecutionException
   */
  public void collectKerberosInformation() throws CredentialBankException,
      TransitionSessionException, TransitionOperationException, JobManagerException,
      ZapiExecutionException, TransitionMessagesException {
    // Stays null unless Kerberos is reported as enabled, and in that case a null is what gets
    // stored below.
    NfsKerberosInfo kerberosInfo = null;
    NfsKerberosOptionsInfo optionsInfo = this.getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();
    boolean collectSuccess = false;
    if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
      kerberosInfo = new NfsKerberosInfo();
      kerberosInfo.setEnabled(optionsInfo.isKerberosEnabled());
      // Check whether UNIX KDC configured
      if (optionsInfo.isUnixKDCConfigured()) {
        kerberosInfo.setFileKeyTabEnabled(true);
        collectSuccess = this.collectUNIXKDCRealm(kerberosInfo);
      } else if (optionsInfo.isMSADKDCConfigured()) {
        kerberosInfo.setFileKeyTabEnabled(false);
        // A null or whitespace-only MSAD realm leaves collectSuccess false and adds no result
        // entry.
        String realmName = helper.getMsadKdcRealmName();
        if (realmName != null && !"".equals(realmName.trim())) {
          kerberosInfo.setRealmName(realmName);
          collectSuccess = true;
          addResultEntry(nfsOperationalMessageMap.get("krb5.collect")
              .getResultEntry("success"));
        }

      }
    }
    // The record gets a null on every unsuccessful path, so information from an earlier call is
    // overwritten and not kept.
    if (collectSuccess) {
      ctaJson.setNfsKerberosInformation(kerberosInfo);
    } else {
      ctaJson.setNfsKerberosInformation(null);
    }
  }

  /**
   * Collect UNIX KDC realm.
   * 
   * @param kerberosInfo
   *          the kerberos info
   * @throws CredentialBankException
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   */
  public boolean collectUNIXKDCRealm(final NfsKerberosInfo kerberosInfo)
      throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
    // Reads the "nfs.kerberos.realm" option, ignoring the boolean returned by the read, and judges
    // success only by the text in the buffer.
    boolean collectSuccess = false;
    StringBuffer realmName = new StringBuffer();
    this.getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);
    // A realm made only of whitespace counts as missing and leads to the failure entry.
    if (realmName != null && !realmName.toString().trim().isEmpty()) {
      // The realm is stored as read, untrimmed; the trim only decides whether it counts as
      // present.
      kerberosInfo.setRealmName(realmName.toString());
      collectSuccess = true;
      // This path reports under "krb.collect", while the MSAD path reports under "krb5.collect".
      addResultEntry(nfsOperationalMessageMap.get("krb.collect").getResultEntry(
          "success"));
    } else {
      addResultEntry(nfsOperationalMessageMap.get("krb.collect").getResultEntry(
          "failure"));
    }
    // The result is true only when a non-blank realm was stored in kerberosInfo.
    return collectSuccess;
  }
}
