/*
 * Serves the GUI's SnapLock Chain of Custody screens by turning session data and stored
 * verification records into SnapLockVolumeInformation rows, and by saving the user's volume
 * selection back. Cluster info get and set pass straight through to TransitionCbtSnapLockCocUtil.
 * The two list methods join three maps keyed by the 7-Mode origin volume name: stored verification
 * records, the session's clustered-mode target volumes and its 7-Mode volume details.
 * getAllSnapLockVolumesList also queries each SnapLock volume live over ZAPI. Each public method
 * hands TransitionException to TransitionGUIExceptionHandler.handleException and declares
 * TransitionGUIException.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.WaflUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import com.soltevo.transition.gui.shared.SnapLockVolumeRaidStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapLockCocBO {

  private static final Logger logger = LoggerFactory.getLogger(SnapLockCocBO.class);

  private transient TransitionZapiAdapter transitionZapiAdapter;

  private transient TransitionAPIAdapter transitionApiAdapter;

  /**
   * Guice supplies both adapters through this constructor, and the private getters return them as
   * stored.
   */
  @Inject
  public SnapLockCocBO(TransitionZapiAdapter zapiAdapter,TransitionAPIAdapter transitionAPIAdapter) {
    transitionZapiAdapter = zapiAdapter;
    transitionApiAdapter = transitionAPIAdapter;
  }

  private TransitionZapiAdapter getTransitionZapiAdapter() {
    return transitionZapiAdapter;
  }
  
  private TransitionAPIAdapter getTransitionApiAdapter() {
	    return transitionApiAdapter;
	  }

  /**
   * Returns null if the lookup throws TransitionException and handleException returns rather than
   * throwing; otherwise returns the value given by the utility.
   */
  public CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo(String transitionSessionName)throws TransitionGUIException {
    CbtSnapLockCocClusterInfo snapLockCocClusterInfo = null;
    try {
      snapLockCocClusterInfo =
        TransitionCbtSnapLockCocUtil.getSnapLockCocClusterInfo(transitionSessionName);
    } catch (TransitionException e) {
      TransitionGUIExceptionHandler.handleException(e);
    }
    return snapLockCocClusterInfo;
  }

  public void setSnapLockCocClusterInfo(String transitionSessionName,CbtSnapLockCocClusterInfo snapLockCocClusterInfo)throws TransitionGUIException {
    try {
      TransitionCbtSnapLockCocUtil.setSnapLockCocClusterInfo(transitionSessionName,
        snapLockCocClusterInfo);
    } catch (TransitionException e) {
      TransitionGUIExceptionHandler.handleException(e);
    }
  }

  /**
   * Builds one row per stored verification record, in the iteration order of the map the utility
   * returns; session volumes without a record are not listed. Every row is marked selected,
   * matching setSnapLockCocVolumesInfo, which stores records only for selected rows. A null or
   * empty record map yields an empty list, as does a TransitionException from the lookups if
   * handleException returns.
   */
  public List<SnapLockVolumeInformation> getSnapLockCocVolumesList(String projectName)
      throws TransitionGUIException {
    List<SnapLockVolumeInformation> snapLockCocVolumesList = new ArrayList<SnapLockVolumeInformation>();
    try {
      TransitionSession session = TransitionSession.getTransitionSession(projectName);
      Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
      Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = session.getSevenModeVolumeInfoMap();
      Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap =
          TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfoMap(projectName);
      if (MapUtils.isNotEmpty(snapLockCocVolumeInfoMap)) {
        CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo = null;
        for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : snapLockCocVolumeInfoMap.entrySet()) {
          SnapLockVolumeInformation snapLockVolumeInfo = new SnapLockVolumeInformation();
          String originVolume = entry.getKey();
          snapLockVolumeInfo.setOriginVolume(originVolume);
          snapLockVolumeInfo.setSelected(true);
          snapLockCocVolumeInfo = entry.getValue();
          SnapLockCocStatus cocStatus = snapLockCocVolumeInfo.getStatus();
          snapLockVolumeInfo.setCocStatus(cocStatus.getDisplayString());
          StringBuilder cocProgress = new StringBuilder("");
          // Captured once because the count columns below depend on whether enumeration finished,
          // not only on the status.
          boolean isEnumerationCompleted = snapLockCocVolumeInfo.isFilesListed();
          // The progress text depends on status. NOT_STARTED stays empty, and while enumerating it
          // is the running total alone, e.g. "1200". Any other status gives text such as "350 out
          // of 1200" once files are listed, and stays empty if listing never completed.
          if (SnapLockCocStatus.NOT_STARTED != cocStatus) {
            if (SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS == cocStatus) {
              cocProgress.append(snapLockCocVolumeInfo.getTotalFiles());
            } else {
              if (snapLockCocVolumeInfo.isFilesListed()) {
                cocProgress.append(snapLockCocVolumeInfo.getProgress()).append(" out of ").append(snapLockCocVolumeInfo.getTotalFiles());
              }
            }
          }
          snapLockVolumeInfo.setCocProgress(cocProgress.toString());
          // Count columns are blank when no counts can exist yet: not started, still enumerating,
          // or failed before enumeration completed. A FAILED record whose listing completed still
          // shows its matched, unmatched, non-WORM and failed counts as decimal strings.
          if (SnapLockCocStatus.NOT_STARTED == cocStatus
              || SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS == cocStatus
              || (SnapLockCocStatus.FAILED == cocStatus && !isEnumerationCompleted)) {
            snapLockVolumeInfo.setCocMatchedFilesCount("");
            snapLockVolumeInfo.setCocUnmatchedFilesCount("");
            snapLockVolumeInfo.setNonWormFilesCount("");
            snapLockVolumeInfo.setFailedFilesCount("");
          } else {
            snapLockVolumeInfo.setCocMatchedFilesCount(String.valueOf(snapLockCocVolumeInfo.getMatchedCount()));
            snapLockVolumeInfo.setCocUnmatchedFilesCount(String.valueOf(snapLockCocVolumeInfo.getUnmatchedCount()));
            snapLockVolumeInfo.setNonWormFilesCount(String.valueOf(snapLockCocVolumeInfo.getRegularFilesCount()));
            snapLockVolumeInfo.setFailedFilesCount(String.valueOf(snapLockCocVolumeInfo.getFailedFilesCount()));
          }
          // The target volume name comes from the session's clustered-mode map keyed by the same
          // origin name; with no entry the row's target stays unset.
          if (MapUtils.isNotEmpty(volumeMap)) {
            CmodeVolumeInfo cmodeVolumeInfo = volumeMap.get(originVolume);
            if (cmodeVolumeInfo != null) {
              snapLockVolumeInfo.setTargetVolume(cmodeVolumeInfo.getVolumeName());
            }
          }
          if (MapUtils.isNotEmpty(sevenModeVolumeInfoMap)) {
            SevenModeVolumeInfo sevenModeVolumeInfo = sevenModeVolumeInfoMap.get(originVolume);
            if (sevenModeVolumeInfo != null) {
              snapLockVolumeInfo.setSnapLockType(sevenModeVolumeInfo.getSnapLockType());
            }
          }
          snapLockCocVolumesList.add(snapLockVolumeInfo);
        }
      }
    } catch(TransitionException e) {
      TransitionGUIExceptionHandler.handleException(e);
    }
    return snapLockCocVolumesList;
  }

  /**
   * Lists every SnapLock volume in the session's 7-Mode map, whether or not it has a verification
   * record, and checks each one live on the 7-Mode host. Volumes with a null entry or type
   * NON_SNAPLOCK are skipped. Rows with a stored record are marked selected and carry its status
   * and its raw progress number only, without the "out of" total used by
   * getSnapLockCocVolumesList.
   */
  public List<SnapLockVolumeInformation> getAllSnapLockVolumesList(String projectName)
      throws TransitionGUIException {
    List<SnapLockVolumeInformation> allSnapLockVolumesInSession = new ArrayList<SnapLockVolumeInformation>();
    try {
      TransitionSession session = TransitionSession.getTransitionSession(projectName);
      Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
      Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = session.getSevenModeVolumeInfoMap();
      Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap =
          TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfoMap(projectName);
      String hostName7Mode = session.getHostName7Mode();
      String vFilerName = session.getVfiler();
      // A session without a vFiler name runs its ZAPI calls against vfiler0.
      if (vFilerName == null) {
        vFilerName = "vfiler0";
      }
      // One runner and one request object serve the whole loop, and the request's volume is
      // overwritten before each call, so the calls must stay sequential.
      ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName7Mode, vFilerName);
      VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();
      VolumeListInfoResponse volInfoResponse = null;
      if (MapUtils.isNotEmpty(sevenModeVolumeInfoMap)) {
        SevenModeVolumeInfo sevenModeVolumeInfo = null;
        for (Map.Entry<String, SevenModeVolumeInfo> entry : sevenModeVolumeInfoMap.entrySet()) {
          sevenModeVolumeInfo = entry.getValue();
          if (sevenModeVolumeInfo != null
              && sevenModeVolumeInfo.getSnapLockType() != SnapLockType.NON_SNAPLOCK) {
            SnapLockVolumeInformation snapLockVolumeInfo = new SnapLockVolumeInformation();
            String originVolume = entry.getKey();
            snapLockVolumeInfo.setOriginVolume(originVolume);
            snapLockVolumeInfo.setSnapLockType(sevenModeVolumeInfo.getSnapLockType());
            if (MapUtils.isNotEmpty(volumeMap)) {
              CmodeVolumeInfo cmodeVolumeInfo = volumeMap.get(originVolume);
              if (cmodeVolumeInfo != null) {
                snapLockVolumeInfo.setTargetVolume(cmodeVolumeInfo.getVolumeName());
              }
            }
            if (MapUtils.isNotEmpty(snapLockCocVolumeInfoMap)) {
              CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo =
                  snapLockCocVolumeInfoMap.get(originVolume);
              if (snapLockCocVolumeInfo != null) {
                snapLockVolumeInfo.setSelected(true);
                snapLockVolumeInfo.setCocStatus(snapLockCocVolumeInfo.getStatus().getDisplayString());
                snapLockVolumeInfo.setCocProgress(String.valueOf(snapLockCocVolumeInfo.getProgress()));
              }
            }
            /* If session contains SLC volumes then check volume info for the same to get the following:
             * 1. State of the slc volume
             * 2. Whether the volume is SnapMirror destination or not
             */
            volumeinfoRequest.setVolume(originVolume);
            // Each volume's query is isolated. Any exception here marks only this row UNKNOWN with
            // a generic message and the loop continues, so a TransitionException from the query
            // never reaches the outer catch.
            try {
              volInfoResponse = zapiRunner.executeVfilerizedZapi(volumeinfoRequest);
              // Raid status is set only when exactly one volume comes back. A null response, or
              // zero or several volumes, leaves the status and error description unset, and the
              // row is still added.
              if (volInfoResponse != null && volInfoResponse.getVolumes().size() == 1) {
                VolumeInfo volumeInfo = volInfoResponse.getVolumes().get(0);
                if (volumeInfo != null) {
                  // Online volumes split on raid status: read-only ones get READ_ONLY with the
                  // SnapMirror destination message, and the rest get READ_WRITE. Any other state,
                  // compared case-insensitively with "online", becomes UNKNOWN with a hint to
                  // bring the volume online.
                  if ("online".equalsIgnoreCase(volumeInfo.getState())) {
                    if (WaflUtils.isReadOnly7ModeVolume(volumeInfo.getRaidStatus())) {
                      snapLockVolumeInfo.setVolRaidStatus(SnapLockVolumeRaidStatus.READ_ONLY);
                      snapLockVolumeInfo.setErrorDescription(
                          "This 7-Mode SnapLock volume is a SnapMirror destination volume."
                          + " SnapLock Chain of Custody verification is not supported for SnapMirror destination volumes.");
                    } else {
                      snapLockVolumeInfo.setVolRaidStatus(SnapLockVolumeRaidStatus.READ_WRITE);
                    }
                  } else {
                    snapLockVolumeInfo.setVolRaidStatus(SnapLockVolumeRaidStatus.UNKNOWN);
                    snapLockVolumeInfo.setErrorDescription(
                        "This 7-Mode SnapLock volume is not online. Bring the volume online"
                        + " by using the following command: 'volume online &lt;volume-name&gt;'.");
                  }
                }
              }
            } catch(Exception e) {
              snapLockVolumeInfo.setVolRaidStatus(SnapLockVolumeRaidStatus.UNKNOWN);
              snapLockVolumeInfo.setErrorDescription(
                  TransitionGUIExceptionHandler.getGenericExceptionMessage(e));
            }

            // Every row that passed the type check is added, including one whose live query
            // failed, with the error description set above.
            allSnapLockVolumesInSession.add(snapLockVolumeInfo);
          }
        }
      }
    } catch(TransitionException e) {
      TransitionGUIExceptionHandler.handleException(e);
    }
    return allSnapLockVolumesInSession;
  }

  /**
   * Builds a new map holding one record per selected row, keyed by origin volume and set to
   * NOT_STARTED, and hands the whole map to the utility. Unselected rows are left out, and no
   * earlier progress or counts are carried over. The list must be non-null, while an empty list or
   * no selection passes an empty map. If two rows share an origin volume, the later record
   * overwrites the earlier.
   */
  public void setSnapLockCocVolumesInfo(String transitionSessionName,List<SnapLockVolumeInformation> snapLockVolInfoList)
      throws TransitionGUIException {
    try {
      Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap = new HashMap<String, CbtSnapLockCocVolumeInfo>();
      CbtSnapLockCocVolumeInfo cbtSnapLockCocVolumeInfo = null;
      for (SnapLockVolumeInformation snapLockVolInfo : snapLockVolInfoList) {
        if (snapLockVolInfo.isSelected()) {
          cbtSnapLockCocVolumeInfo = new CbtSnapLockCocVolumeInfo();
          cbtSnapLockCocVolumeInfo.setStatus(SnapLockCocStatus.NOT_STARTED);
          snapLockCocVolumeInfoMap.put(snapLockVolInfo.getOriginVolume(),cbtSnapLockCocVolumeInfo);
        }
      }
      TransitionCbtSnapLockCocUtil.setSnapLockCocVolumeInfoMap(transitionSessionName,snapLockCocVolumeInfoMap);
    } catch (TransitionException e) {
      TransitionGUIExceptionHandler.handleException(e);
    }
  }
}
