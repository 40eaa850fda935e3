/*
 * Collects SVM-level SAN data from a 7-Mode vFiler. execute resets the per-run state and calls
 * fetchIGroupsConfiguration, which looks up the LUN paths of the transition candidate volumes and
 * then the igroups mapped to each LUN; only if every lookup succeeds does
 * collectSanProtocolsConfiguration turn the igroup types into iSCSI and FCP presence flags.
 * Outcomes go as entries into the shared SanResultContainer. The flags and the success bit are
 * stored in the session, where SanVolumeConfigCollectHandler reads the success bit to decide
 * whether to collect volume data at all.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmCollectPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler collects SAN configuration information at SVM level. It fetches the
 * igroups mapped to the LUNs of the transition candidate volumes and derives
 * which SAN protocols are in use, storing the outcome in the session.
 */
public class SanSvmConfigCollectHandler extends AbstractOp {

  public static final Logger LOGGER = LoggerFactory.getLogger(SanSvmConfigCollectHandler.class);

  /**
   * Replaced by a new instance in each execute call; collects the LUN and protocol flags that are
   * stored in the session at the end of the run.
   */
  private transient SanSvmCollectPojo sanCollectSvmInfo;

  /**
   * Starts true and is set false by either ZAPI failure path; execute resets it so a reused
   * handler does not carry a failure over from an earlier run.
   */
  private transient boolean infoFetchSuccessful = true;

  private final transient SanResultContainer resultContainer;

  public SanSvmConfigCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
      final SanResultContainer resultContainer)
      throws TransitionSessionException, CredentialBankException, TransitionOperationException {
    super(operationsInfoCache);
    this.resultContainer = resultContainer;
  }

  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException, JobManagerException, TransitionMessagesException {
    // Both fields are reset before fetching so nothing from a previous run leaks into the stored
    // result.
    this.sanCollectSvmInfo = new SanSvmCollectPojo();
    this.infoFetchSuccessful = true;
    getJob().setCurrentStep(OperationStep.COLLECT_SAN_CONFIGURATION);
    fetchIGroupsConfiguration();
    // Copied only after the fetch, because the fetch is what may clear the flag.
    this.sanCollectSvmInfo.setInfoFetchSuccessful(infoFetchSuccessful);
    // Stored even when the fetch failed, so the later volume step can see isInfoFetchSuccessful as
    // false and skip its work.
    SanCtaUtil.storeSanSvmCollectConfig(getSessionInfoCache(), sanCollectSvmInfo);
  }

  private void fetchIGroupsConfiguration() throws CredentialBankException {
    Map<String, InitiatorGroupInfo> iGroups = new HashMap<>();
    Map<String, List<AffectedObject>> failedLunsMap = new HashMap<>();

    try {
      // A single call for all candidate volumes returns LUN paths keyed by volume name.
      Map<String, List<String>> vol2LunPath = getOnTapSan7ModeOps()
          .fetchLunPathForVolumes(new ArrayList<String>(getTransCandidate7ModeVolsInfoMap().keySet()));
      // The second check is needed because a non-empty map can still hold only empty lists, e.g.
      // {"vol1": []} has an entry but no LUNs and is reported as the no-LUNs case.
      if (MapUtils.isNotEmpty(vol2LunPath) && areLunsPresent(vol2LunPath)) {
        this.sanCollectSvmInfo.setLunsPresent(true);
        for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
          if (CollectionUtils.isNotEmpty(entry.getValue())) {
            for (String lunPath : entry.getValue()) {
              // The per-LUN try lets one failing LUN be recorded while the remaining LUNs are
              // still queried.
              try {
                List<InitiatorGroupInfo> iGrps = getOnTapSan7ModeOps().fetchLunMap(lunPath);
                for (InitiatorGroupInfo iGrp : iGrps) {
                  // Keyed by igroup name, so an igroup mapped to several LUNs is kept once, with
                  // the last fetched instance winning.
                  iGroups.put(iGrp.getInitiatorGroupName(), iGrp);
                }
              } catch (ZapiExecutionException e) {
                AffectedObject failedLunPath = new AffectedObject(EObjectType.LUN_PATH, lunPath, e);
                // Failures are grouped by volume name so the result entry can list affected LUNs
                // under each volume.
                List<AffectedObject> failedLuns = failedLunsMap.get(entry.getKey());
                if (failedLuns == null) {
                  failedLuns = new ArrayList<>();
                  failedLunsMap.put(entry.getKey(), failedLuns);
                }
                failedLuns.add(failedLunPath);
              }
            }
          }
        }
        // Any failed LUN skips protocol derivation entirely, since the igroup set would be
        // incomplete and could understate the protocols in use.
        if (MapUtils.isNotEmpty(failedLunsMap)) {
          this.resultContainer.addResultEntry(
              SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_ZAPI_EXECUTION_EXCEPTION,
              AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), failedLunsMap));
          infoFetchSuccessful = false;
        } else {
          collectSanProtocolsConfiguration(iGroups);
        }
      } else {
        this.resultContainer.addResultEntry(
            SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_SUCCESS_NO_LUNS,
            get7ModeControllerAR()
                .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
      }
    } catch (ZapiExecutionException e) {
      // Reached when the LUN path lookup itself fails; the error is attached to the vFiler because
      // no volume-level data exists yet.
      this.resultContainer.addResultEntry(
          SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_ZAPI_EXECUTION_EXCEPTION,
          get7ModeControllerAR()
              .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
      infoFetchSuccessful = false;
    }
  }

  /**
   * Collect sub result for existence of iscsi and fcp protocols in the SVM.
   * 
   * @param iGroups igroups keyed by name
   */
  private void collectSanProtocolsConfiguration(Map<String, InitiatorGroupInfo> iGroups) {
    // LUNs exist but none are mapped; the FCP and iSCSI flags are left unset on the pojo in this
    // branch.
    if (MapUtils.isEmpty(iGroups)) {
      this.resultContainer.addResultEntry(
          SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS_NO_IGROUPS,
          get7ModeControllerAR()
              .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
    } else {
      boolean iSCSILunsPresent = false;
      boolean fcpLunsPresent = false;
      Set<String> initiatorTypes = new HashSet<>();
      for (InitiatorGroupInfo igrp : iGroups.values()) {
        initiatorTypes.add(igrp.getInitiatorGroupType());
      }
      // A "mixed" igroup counts for both protocols. E.g. types {"mixed"} gives both true, {"fcp",
      // "iscsi"} gives both true, {"fcp"} gives only FCP; any other type string sets neither.
      if (initiatorTypes.contains("mixed")) {
        fcpLunsPresent = true;
        iSCSILunsPresent = true;
      }
      if (initiatorTypes.contains("fcp")) {
        fcpLunsPresent = true;
      }
      if (initiatorTypes.contains("iscsi")) {
        iSCSILunsPresent = true;
      }
      this.sanCollectSvmInfo.setFCPpresent(fcpLunsPresent);
      this.sanCollectSvmInfo.setiSCSIpresent(iSCSILunsPresent);
      // Both protocol rows are always reported, iSCSI first and FCP second; LinkedHashMap keeps
      // the column order of each row.
      List<AffectedObject> protocols = new ArrayList<>();
      LinkedHashMap<String, String> iscsiStatusMap = new LinkedHashMap<>();
      iscsiStatusMap.put("Protocol", "iSCSI");
      iscsiStatusMap.put("LUNs Present?", iSCSILunsPresent ? "Yes" : "No");
      protocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, iscsiStatusMap));
      LinkedHashMap<String, String> fcpStatusMap = new LinkedHashMap<>();
      fcpStatusMap.put("Protocol", "FCP");
      fcpStatusMap.put("LUNs Present?", fcpLunsPresent ? "Yes" : "No");
      protocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, fcpStatusMap));
      this.resultContainer.addResultEntry(
          SanResultContainer.ResultType.SAN_COLLECTDATA_PROTOCOL_INFO_SUCCESS,
          get7ModeVfilerAR().withAffectedObjects(protocols));
    }
  }

  /**
   * Checks if LUNS are present for the volumes
   * 
   * @param volToLunPathsMap LUN paths keyed by volume name
   * @return true if any volume has at least one LUN path
   */
  private boolean areLunsPresent(final Map<String, List<String>> volToLunPathsMap) {
    // Stops at the first volume with a non-empty path list; a null or empty map returns false.
    boolean lunsPresent = false;
    if (MapUtils.isNotEmpty(volToLunPathsMap)) {
      for (Map.Entry<String, List<String>> volEntry : volToLunPathsMap.entrySet()) {
        if (CollectionUtils.isNotEmpty(volEntry.getValue())) {
          lunsPresent = true;
          break;
        }
      }
    }
    return lunsPresent;
  }
}
