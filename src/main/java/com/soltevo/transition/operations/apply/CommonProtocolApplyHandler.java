/*
 * Works out which protocols the collected source configuration needs on the target SVM (nfs, cifs,
 * fcp, iscsi) and makes sure each one is allowed there. The constructor loads the NFS, CIFS and
 * SAN collected data once. execute then derives the required list, fetches the SVM's current
 * allowed protocols, and adds only the missing ones, recording a success entry. On cluster
 * releases where isClusterFSorLaterRelease holds, the missing protocols are sent with an
 * add-protocols request; otherwise the merged allowed list is written with a modify request. A
 * failed ZAPI call records an error entry and terminates the job.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.vserver.VserverAddProtocolsRequest;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer;
import com.soltevo.transition.operations.util.NfsSvmCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CommonProtocolApplyHandler extends AbstractOp {

  /**
   * Instance initializers run after super(...) returns, so this cache lookup happens once
   * AbstractOp is set up; the collected data itself is loaded later, in the constructor body.
   */
  private final transient NfsSvmCollectCtaJsonUtils nfsSvmCollectInfo =
      new NfsSvmCollectCtaJsonUtils(getSessionInfoCache());
  private final transient CifsSvmCollectPojo cifsSvmCollectInfo;
  private final transient SanSvmTranslatePojo sanTranslateInfo;
  private final transient TransitionOperation operation;
  final GenericApplyResultContainer resultContainer;
  /**
   * Computed once from the cluster version, it selects both the request type used to add protocols
   * and which ZAPI error result type is recorded.
   */
  final boolean isClusterFSOrLater;

  public CommonProtocolApplyHandler(TransitionOperationsInfoCache operationsInfoCache,
      TransitionOperation operation, GenericApplyResultContainer resultContainer)
      throws TransitionSessionException, CredentialBankException, TransitionOperationException {

    super(operationsInfoCache);

    // Load the collected configuration of each protocol
    nfsSvmCollectInfo.loadSvmCollectPojo();
    // The CIFS and SAN objects are read here so getRequiredProtocols can later consult them
    // without further lookups.
    cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(getSessionInfoCache());
    sanTranslateInfo = SanCtaUtil.retriveSanSvmTranslateConfig(getSessionInfoCache());
    this.resultContainer = resultContainer;
    isClusterFSOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(getClusterInfo().getVersion());
    this.operation = operation;
  }

  /*
   * Enables the protocols needed on the target SVM; terminates the job if the SVM cannot be
   * updated.
   */
  @Override
  public void execute()
      throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      JobManagerException, TransitionMessagesException {

    // An empty list means nothing was collected for any protocol, so no step is set, no SVM call
    // is made and no result entry is written.
    List<String> requiredProtocols = getRequiredProtocols();

    if (CollectionUtils.isNotEmpty(requiredProtocols)) {

      getJob().setCurrentStep(OperationStep.ENABLE_SVM_PROTOCOLS);
      try {
        // A ZapiExecutionException from either the fetch or the add below lands in the same catch
        // block, so both are reported the same way.
        VserverInfo svmInfo = getOnTapGenericCModeOps().fetchVserverInfo(getVserverName());
        addRequiredProtocols(svmInfo, requiredProtocols);
      } catch (ZapiExecutionException e) {
        // LinkedHashMap keeps insertion order, so the affected object shows the target SVM before
        // the protocol list.
        LinkedHashMap<String, String> svmRequiredProtocols = new LinkedHashMap<>();
        svmRequiredProtocols.put("Target SVM", getVserverName());
        svmRequiredProtocols.put("7-Mode Protocols to transition",
            CommonUtil.listToString(requiredProtocols));

        // The same failure is filed under a different result type depending on the cluster
        // release.
        if (isClusterFSOrLater) {
          resultContainer.addResultEntry(
              com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer.ResultType.APPLY_COMMON_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_FS,
              getClusterAR()
                  .withAffectedObject(new AffectedObject(EObjectType.SVM, svmRequiredProtocols, e)));
        } else {
          resultContainer.addResultEntry(
              com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer.ResultType.APPLY_COMMON_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_SN,
              getClusterAR()
                  .withAffectedObject(new AffectedObject(EObjectType.SVM, svmRequiredProtocols, e)));
        }
        // Called after the error entry is added, so the failure is recorded before the job stops.
        getJob().terminateJob();
      }
    }
  }

  /**
   * Gets the required protocols.
   *
   *
   * @return the required protocols
   */
  private List<String> getRequiredProtocols() {

    // Protocols are added in the fixed order nfs, cifs, fcp, iscsi, and each at most once, so the
    // list never holds duplicates.
    List<String> requiredProtocols = new ArrayList<>();

    if (nfsSvmCollectInfo.isConfigCollected()) {
      requiredProtocols.add("nfs");
    }
    if (cifsSvmCollectInfo.canCollectConfig()) {
      requiredProtocols.add("cifs");
    }
    // fcp and iscsi are considered only when the SAN information was fetched successfully;
    // otherwise neither is required, even if present.
    if (sanTranslateInfo.isInfoFetchSuccessful()) {
      if (sanTranslateInfo.isFCPpresent()) {
        requiredProtocols.add("fcp");
      }
      if (sanTranslateInfo.isiSCSIpresent()) {
        requiredProtocols.add("iscsi");
      }
    }
    return requiredProtocols;
  }

  /**
   * Adds the required protocols that are not yet allowed on the SVM.
   *
   * @param svmInfo            the svm info
   * @param requiredProtocols  the required protocols
   *
   * @throws CredentialBankException    the credential bank exception
   * @throws ZapiExecutionException    the zapi execution exception
   */
  private void addRequiredProtocols(VserverInfo svmInfo, List<String> requiredProtocols)
      throws CredentialBankException, ZapiExecutionException {

    // A null or empty result is replaced by a new list so contains and addAll below work; a
    // non-empty result is used as the getter returns it.
    List<String> allowedProtocols = CollectionUtils.isEmpty(svmInfo.getAllowedProtocols())
        ? new ArrayList<>() : svmInfo.getAllowedProtocols();
    List<String> toBeAddedProtocols = new ArrayList<>();
    // Matching is exact string equality. Example: required [nfs, cifs, iscsi] against allowed
    // [nfs, fcp] gives toBeAdded [cifs, iscsi].
    for (String requiredProtocol : requiredProtocols) {
      if (!allowedProtocols.contains(requiredProtocol)) {
        toBeAddedProtocols.add(requiredProtocol);
      }
    }
    // If nothing is missing, an "already added" entry is written only for a CFT migration in
    // APPLY_SVM_CONFIG or a CBT migration in PRECUTOVER (&& binds tighter than ||); in every other
    // case no entry is recorded.
    if (CollectionUtils.isNotEmpty(toBeAddedProtocols)) {
      LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
      subAffectedObjects.put("Target SVM", getVserverName());
      // The full required list is recorded here, not just the missing part, alongside the existing
      // and newly added lists.
      subAffectedObjects.put("7-Mode Protocols to transition",
          CommonUtil.listToString(requiredProtocols));
      subAffectedObjects.put("Existing Allowed Protocols on SVM",
          CommonUtil.listToString(allowedProtocols));
      subAffectedObjects.put("Newly Added Protocols on SVM",
          CommonUtil.listToString(toBeAddedProtocols));

      if (isClusterFSOrLater) {
        // The add-protocols request carries only the missing protocols, so the ones already
        // allowed are left untouched.
        VserverAddProtocolsRequest addProtocolsReq = new VserverAddProtocolsRequest();
        addProtocolsReq.setVserverName(getVserverName());
        addProtocolsReq.setProtocols(toBeAddedProtocols);
        getZapiRunners().executeCModeZapi((APIRequest) addProtocolsReq);
        resultContainer.addResultEntry(
            com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer.ResultType.APPLY_COMMON_PROTOCOLS_SUCCESS_ADDED,
            getClusterAR().withAffectedObject(
                new AffectedObject(EObjectType.SVM, subAffectedObjects)));
      } else {
        // The modify request sets the whole allowed list, so the missing protocols are merged into
        // the existing ones first; with the example above it sends [nfs, fcp, cifs, iscsi].
        allowedProtocols.addAll(toBeAddedProtocols);
        VserverModifyRequest vsModReq = new VserverModifyRequest();
        vsModReq.setAllowedProtocols(allowedProtocols);
        getZapiRunners().executeCModeZapi((APIRequest) vsModReq.withVserverName(getVserverName()));
        resultContainer.addResultEntry(
            com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer.ResultType.APPLY_COMMON_PROTOCOLS_SUCCESS_ADDED,
            getClusterAR().withAffectedObject(
                new AffectedObject(EObjectType.SVM, subAffectedObjects)));
      }
    } else if (isCftMigration() && TransitionOperation.APPLY_SVM_CONFIG == operation
        || isCbtMigration() && TransitionOperation.PRECUTOVER == operation) {
      // All required protocols are already allowed on the SVM
      LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
      // The entry repeats the target and required protocols but has no "Newly Added" key, since
      // nothing was changed on the SVM.
      subAffectedObjects.put("Target SVM", getVserverName());
      subAffectedObjects.put("7-Mode Protocols to transition",
          CommonUtil.listToString(requiredProtocols));
      subAffectedObjects.put("Existing Allowed Protocols on SVM",
          CommonUtil.listToString(allowedProtocols));

      resultContainer.addResultEntry(
          com.soltevo.transition.operations.result.container.generated.GenericApplyResultContainer.ResultType.APPLY_COMMON_PROTOCOLS_SUCCESS_ALREADY_ADDED,
          getClusterAR().withAffectedObject(
              new AffectedObject(EObjectType.SVM, subAffectedObjects)));
    }
  }
}
