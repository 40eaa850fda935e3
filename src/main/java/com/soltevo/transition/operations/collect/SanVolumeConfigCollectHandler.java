/*
 * Collects per-volume SAN data after the SVM-level step. execute reads the stored SVM result and,
 * only if that fetch succeeded, runs collectLunInfo and then collectLunMap; the order matters
 * because collectLunInfo sets vol2LunPath, which collectLunMap walks. The igroup, LUN-map and
 * serial-number maps are created in execute, handed to the SanVolumeCollectPojo constructor, and
 * then filled in place by the collectors, while lunInfoMap is set on the pojo explicitly. Success
 * and failure entries per volume go into the shared SanResultContainer, and the pojo is stored in
 * the session even when collection was skipped.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceSanUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmCollectPojo;
import com.soltevo.transition.operations.util.san.SanVolumeCollectPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends AbstractOp so the 7-Mode SAN operations, candidate volume map, vFiler and session cache
 * come from the shared operation base.
 */
public class SanVolumeConfigCollectHandler extends AbstractOp {

  public static final Logger LOGGER = LoggerFactory.getLogger(SanVolumeConfigCollectHandler.class);

  private transient SanVolumeCollectPojo sanCollectVolInfo;

  /**
   * Assigned by collectLunInfo and read by collectLunMap; it stays null if collectLunInfo never
   * reaches the assignment, which collectLunMap handles through its isNotEmpty check.
   */
  private transient Map<String, List<String>> vol2LunPath;

  private transient Map<String, LunInfo> lunInfoMap;

  private transient Map<String, InitiatorGroupInfo> iGroups;

  private transient Map<String, List<InitiatorGroupInfo>> lunMap;

  /**
   * Keyed by LUN serial number; if two paths report the same serial, the later path overwrites the
   * earlier one.
   */
  private transient Map<String, LunInfo> lunSerial2LunInfoMap;

  private final transient SanResultContainer resultContainer;

  public SanVolumeConfigCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
      final SanResultContainer resultContainer)
      throws TransitionSessionException, CredentialBankException, TransitionOperationException {
    super(operationsInfoCache);
    this.resultContainer = resultContainer;
  }

  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, JobManagerException, TransitionMessagesException {
    // Fresh maps are built before the pojo so each run starts empty.
    this.iGroups = new HashMap<>();
    this.lunMap = new HashMap<>();
    this.lunSerial2LunInfoMap = new HashMap<>();
    this.lunInfoMap = new HashMap<>();
    this.sanCollectVolInfo =
        new SanVolumeCollectPojo(this.iGroups, this.lunMap, this.lunSerial2LunInfoMap);
    SanSvmCollectPojo sanCollectInfo =
        SanCtaUtil.retriveSanSvmCollectConfig(getSessionInfoCache());
    // When the SVM-level fetch failed, both collectors are skipped and the pojo is stored with its
    // empty maps.
    if (sanCollectInfo.isInfoFetchSuccessful()) {
      getJob().setCurrentStep(OperationStep.COLLECT_SAN_CONFIGURATION);
      collectLunInfo();
      collectLunMap();
    }
    SanCtaUtil.storeSanVolumeCollectConfig(getSessionInfoCache(), this.sanCollectVolInfo);
  }

  /**
   * Reports only volumes for which at least one LUN path was found in the controller's LUN info.
   */
  private void collectLunInfo() throws CredentialBankException, TransitionOperationException {
    List<AffectedCommonResource> successVolumes = new ArrayList<>();
    // With no candidate volumes, nothing is fetched and no LUN-info entry is added.
    if (MapUtils.isNotEmpty(getTransCandidate7ModeVolsInfoMap())) {
      try {
        this.vol2LunPath = getOnTapSan7ModeOps()
            .fetchLunPathForVolumes(new ArrayList<String>(getTransCandidate7ModeVolsInfoMap().keySet()));
        // A single call returns LUN info for the whole controller keyed by path, which is then
        // looked up per volume.
        this.lunInfoMap = getOnTapSan7ModeOps().fetchLunInfoMap();
        this.sanCollectVolInfo.setLunInfMap(lunInfoMap);
        if (MapUtils.isNotEmpty(this.vol2LunPath)) {
          // Iterates the candidate volumes rather than the map keys, so paths returned for other
          // volumes are ignored.
          for (String vol : getTransCandidate7ModeVolsInfoMap().keySet()) {
            List<String> volLunPaths = vol2LunPath.get(vol);
            if (CollectionUtils.isNotEmpty(volLunPaths)) {
              List<AffectedObject> lunInfoList = new ArrayList<>();
              for (String lunPath : volLunPaths) {
                LunInfo lunInfo = lunInfoMap.get(lunPath);
                // Paths missing from the LUN info map are skipped; a volume is reported only if at
                // least one of its paths matched.
                if (lunInfo != null) {
                  lunInfoList.add(AffectedResourceSanUtils.get7ModeLunAO(lunInfo));
                }
              }
              if (CollectionUtils.isNotEmpty(lunInfoList)) {
                successVolumes
                    .add(get7ModeVfilerAR().withVolume(vol).withAffectedObjects(lunInfoList));
              }
              for (String path : volLunPaths) {
                LunInfo pathLunInfo = lunInfoMap.get(path);
                if (pathLunInfo != null) {
                  this.lunSerial2LunInfoMap.put(pathLunInfo.getSerialNumber(), pathLunInfo);
                }
              }
            }
          }
        }
        if (CollectionUtils.isNotEmpty(successVolumes)) {
          this.resultContainer.addResultEntry(
              SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_SUCCESS, successVolumes);
        }
      } catch (ZapiExecutionException e) {
        // Either fetch can land here; if the second call failed, vol2LunPath is already set and
        // collectLunMap still walks it.
        this.resultContainer.addResultEntry(
            SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_ZAPI_EXECUTION_EXCEPTION,
            get7ModeControllerAR()
                .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
      }
    }
  }

  private void collectLunMap() throws CredentialBankException, TransitionOperationException {
    Map<String, List<AffectedObject>> successLunsMap = new HashMap<>();
    Map<String, List<AffectedObject>> failedLunsMap = new HashMap<>();
    // Null or empty means either no LUNs or a failed or skipped path lookup, and leaves all three
    // report blocks below with nothing to add.
    if (MapUtils.isNotEmpty(this.vol2LunPath)) {
      for (Map.Entry<String, List<String>> entry : this.vol2LunPath.entrySet()) {
        if (CollectionUtils.isNotEmpty(entry.getValue())) {
          for (String lunPath : entry.getValue()) {
            try {
              List<InitiatorGroupInfo> iGrps = getOnTapSan7ModeOps().fetchLunMap(lunPath);
              // Stored even when the list is empty, so lunMap also records unmapped LUNs.
              this.lunMap.put(lunPath, iGrps);
              for (InitiatorGroupInfo iGrp : iGrps) {
                this.iGroups.put(iGrp.getInitiatorGroupName(), iGrp);
              }
              // Unmapped LUNs are kept out of the success report.
              if (CollectionUtils.isNotEmpty(iGrps)) {
                populateSuccessLunMapAO(entry.getKey(), lunPath, successLunsMap, iGrps);
              }
            } catch (ZapiExecutionException e) {
              populateFailedLunMapAO(entry.getKey(), lunPath, e, failedLunsMap);
            }
          }
        }
      }
    }
    // Unlike the SVM-level handler, failed LUNs do not suppress the success entries; both can be
    // added in the same run.
    if (MapUtils.isNotEmpty(failedLunsMap)) {
      this.resultContainer.addResultEntry(
          SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_ZAPI_EXECUTION_EXCEPTION,
          AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), failedLunsMap));
    }
    if (MapUtils.isNotEmpty(successLunsMap)) {
      this.resultContainer.addResultEntry(
          SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS,
          AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), successLunsMap));
    }
    if (MapUtils.isNotEmpty(this.iGroups)) {
      List<AffectedObject> collectedIGroups = new ArrayList<>();
      for (Map.Entry<String, InitiatorGroupInfo> iGrpEntry : this.iGroups.entrySet()) {
        // Null igroup values are skipped when building the report list.
        if (iGrpEntry.getValue() != null) {
          collectedIGroups.add(AffectedResourceSanUtils.get7ModeIgroupAO(iGrpEntry.getValue()));
        }
      }
      if (CollectionUtils.isNotEmpty(collectedIGroups)) {
        this.resultContainer.addResultEntry(
            SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS_IGROUPS,
            get7ModeVfilerAR().withAffectedObjects(collectedIGroups));
      }
    }
  }

  /**
   * Adds one LUN_MAP row per igroup. E.g. "/vol/v1/l1" mapped to ig1 with LUN ID 0 and ig2 with no
   * ID gives two rows under v1, with "LUN ID" values "0" and "-".
   */
  private void populateSuccessLunMapAO(final String volumeName, final String lunPath,
      final Map<String, List<AffectedObject>> successLunsMap,
      final List<InitiatorGroupInfo> iGroupsList) {
    if (CollectionUtils.isNotEmpty(iGroupsList)) {
      List<AffectedObject> successLuns = successLunsMap.get(volumeName);
      if (successLuns == null) {
        successLuns = new ArrayList<>();
        successLunsMap.put(volumeName, successLuns);
      }
      for (InitiatorGroupInfo iGrp : iGroupsList) {
        LinkedHashMap<String, String> subAffectedObjMap = new LinkedHashMap<>();
        subAffectedObjMap.put("LUN Path", lunPath);
        subAffectedObjMap.put("Igroup Name", iGrp.getInitiatorGroupName());
        subAffectedObjMap
            .put("LUN ID", iGrp.getLunId() == null ? "-" : String.valueOf(iGrp.getLunId()));
        AffectedObject successLunPath = new AffectedObject(EObjectType.LUN_MAP, subAffectedObjMap);
        successLuns.add(successLunPath);
      }
    }
  }

  /**
   * Creates the volume's failure list on first use and appends the failing path together with its
   * exception.
   */
  private void populateFailedLunMapAO(final String volumeName, final String lunPath,
      final TransitionException e, final Map<String, List<AffectedObject>> failedLunsMap) {
    AffectedObject failedLunPath = new AffectedObject(EObjectType.LUN_PATH, lunPath, e);
    List<AffectedObject> failedLuns = failedLunsMap.get(volumeName);
    if (failedLuns == null) {
      failedLuns = new ArrayList<>();
      failedLunsMap.put(volumeName, failedLuns);
    }
    failedLuns.add(failedLunPath);
  }
}
