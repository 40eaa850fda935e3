/*
 * Gathers a two-controller 7-Mode to clustered ONTAP transition project into one in-memory cache:
 * project state, both controllers and their mapped cluster nodes, the cluster, and the SVM,
 * aggregate, volume and LIF mappings, plus 7-Mode and clustered operation handles and one
 * operations cache per mapped vFiler. The constructor's order matters: project name first, then
 * controller host names, which key the per-controller maps and the SVM and node lookups, and the
 * vFiler caches last, as they need the mappings and both handle sets. Lookups pick controller or
 * node 1 or 2 by host name, system id, node name, uuid or serial.
 */
package com.soltevo.transition.operations.cft.common;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.common.util.ontap.OntapGeneric7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class TransitionCftOperationsInfoCache {

  // TRANSIENT OBJECTS
  private transient TransitionCFTProject cftProject;
  private transient String projectName;
  private transient UUID projectUuid;
  private transient TransitionCFTProjectState projectState;
  private transient TransitionCFTProjectState forwardState;
  private transient TransitionCFTProjectStatus projectStatus;
  private transient Controller7ModeInfo controllerInfo1;
  private transient Controller7ModeInfo controllerInfo2;
  private transient String controllerIP1;
  private transient String controllerIP2;
  private transient String controllerSerialNo1;
  private transient String controllerSerialNo2;
  private transient String controllerUuid1;
  private transient String controllerUuid2;
  /**
   * Keyed by 7-Mode controller host name, as are the three maps below; the constructor seeds an
   * empty list here for each of the two controllers.
   */
  private final transient Map<String, List<String>> mapControllerToEligibleVFilerList;
  /**
   * Host name → vFiler name → that vFiler's operations cache; holds only vFilers that appear in
   * the SVM mapping, filled by loadVfilerOperationInfoCaches.
   */
  private final transient Map<String, Map<String, TransitionOperationsInfoCache>> mapControllerToEligibleVFilerToOperationInfoCache;
  private final transient Map<String, Map<String, VserverInfo>> mapControllerToExistingSVMNameToSVMInfo;
  /**
   * Not seeded in the constructor, so getExistingEligibleSVMNameList gives null for a controller
   * until a list is put into this map.
   */
  private final transient Map<String, List<String>> mapControllerToExistingEligibleSVMNameList;
  private transient ClusterInformation clusterInfo;
  private transient String clusterHostName;
  private transient String clusterName;
  private transient NodeMappingInfo nodeMappingInfo1;
  private transient NodeMappingInfo nodeMappingInfo2;
  private transient String nodeName1;
  private transient String nodeName2;
  private transient String nodeUuid1;
  private transient String nodeUuid2;
  private transient String nodeSerial1;
  private transient String nodeSerial2;
  /**
   * 7-Mode controller host name → vFiler name → target SVM name, as returned by the project; the
   * two per-controller maps below are its entries for controller 1 and 2.
   */
  private transient Map<String, Map<String, String>> controllerToVfilerToSVMMap;
  private transient Map<String, String> svmMappingForController1;
  private transient Map<String, String> svmMappingForController2;
  /**
   * Controller host name → vFiler name → volume uuid → volume pair; replaced as a whole by
   * refreshVolumePairMap.
   */
  private transient Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> controllerToVfilerToVolUuidToVolInfoMap;
  private transient Map<String, NodeAggregateInfoContainer> aggregateInfoMap;
  private transient Map<String, CftSVMInfo> cftSVMInfoMap;
  /**
   * Final and created empty; entries can only be added through the map returned by
   * getvServerInfoMap.
   */
  private final transient Map<String, VserverInfo> vServerInfoMap = new HashMap<String, VserverInfo>();
  private transient Map<String, Map<String, LifInfo>> lifInfoMap;

  private final transient CftOnTap7ModeOps cftOnTap7ModeOps;
  /**
   * Null when the project has no cluster info, so callers of getCftOnTapCDotOps must allow for
   * that.
   */
  private transient CftOnTapCDotOps cftOnTapCDotOps;
  private final transient TransitionJobHandle job;
  /**
   * Read when building the vFiler caches; replacing it later through the setter doesn't alter the
   * value already passed into each SessionInfoCache.
   */
  private transient ControllerStatus controller7ModeStatus;
  private transient StorageSystemVersion targetStorageSystemVersionForAssessment;


  /**
   * Everything is read eagerly here; afterwards only the public load and refresh methods reread
   * project data.
   */
  public TransitionCftOperationsInfoCache(TransitionCFTProject cftProject,
      TransitionJobHandle job, ControllerStatus controller7ModeStatus) throws TransitionException {
    this.cftProject = cftProject;
    this.job = job;
    this.controller7ModeStatus = controller7ModeStatus;
    // Must come first: loadVolumeMappingInfo and loadLIFInfo look up their mappings by
    // getProjectName().
    loadBasicDetails();
    mapControllerToEligibleVFilerList = new HashMap<>();
    mapControllerToEligibleVFilerToOperationInfoCache = new HashMap<>();
    mapControllerToExistingEligibleSVMNameList = new HashMap<>();
    mapControllerToExistingSVMNameToSVMInfo = new HashMap<>();
    // Sets controllerIP1 and controllerIP2, which key the seeded maps below and the SVM and node
    // lookups, so it has to run before them. If both controllers had the same host name, the
    // second seeding would replace the first's empty maps.
    load7ModeControllersInfo();
    // Seeding both controllers here is what lets loadVfilerOperationInfoCaches find a map to fill;
    // controllers not seeded are skipped there.
    mapControllerToEligibleVFilerToOperationInfoCache.put(controllerIP1, new HashMap<>());
    mapControllerToEligibleVFilerList.put(controllerIP1, new ArrayList<String>());
    mapControllerToExistingSVMNameToSVMInfo.put(controllerIP1, new HashMap<>());
    mapControllerToEligibleVFilerToOperationInfoCache.put(controllerIP2, new HashMap<>());
    mapControllerToEligibleVFilerList.put(controllerIP2, new ArrayList<String>());
    mapControllerToExistingSVMNameToSVMInfo.put(controllerIP2, new HashMap<>());
    loadVolumeMappingInfo();
    loadAggregateMappingInfo();
    loadSVMMappingInfo();
    // Must run before the cftOnTapCDotOps check below and before the vFiler caches, which take
    // clusterHostName.
    loadClusterInfo();
    loadNodeMappingInfo();
    loadProjectSVMsInfo();
    loadLIFInfo();

    // The handle sets are built after all loads; the clustered set only when cluster info exists,
    // since CftOnTapCDotOps reads the cluster host name from it.
    this.cftOnTap7ModeOps = new CftOnTap7ModeOps(cftProject);
    if (clusterInfo != null) {
      this.cftOnTapCDotOps = new CftOnTapCDotOps(cftProject);
    }
    // Last, as it needs the SVM mapping, volume pairs, cluster host name, both handle sets and the
    // seeded per-controller maps.
    loadVfilerOperationInfoCaches();
  }

  /**
   * One operations cache for each vFiler mapped to an SVM, on the vFiler of its controller and the
   * mapped SVM; the vFiler-level prechecks, collects and applies run through them.
   */
  private void loadVfilerOperationInfoCaches() throws TransitionException {
    // Example: mapping {ctrlA: {vf1: svm1, vf2: svm2}} with ctrlA as controller 1 yields caches
    // vf1 and vf2 under ctrlA, each bound to its SVM's clustered handle.
    for (Map.Entry<String, Map<String, String>> controllerEntry : controllerToVfilerToSVMMap.entrySet()) {
      String controllerIP = controllerEntry.getKey();
      Map<String, TransitionOperationsInfoCache> vfilerCaches =
          mapControllerToEligibleVFilerToOperationInfoCache.get(controllerIP);
      // A controller host name in the mapping that is neither project controller has no seeded map
      // and is skipped, as is a controller with a null vFiler map.
      if (vfilerCaches == null || controllerEntry.getValue() == null) {
        continue;
      }
      for (Map.Entry<String, String> vfilerEntry : controllerEntry.getValue().entrySet()) {
        String vfilerName = vfilerEntry.getKey();
        String svmName = vfilerEntry.getValue();
        // Wraps the controller's own 7-Mode handle; getOntapOps7Mode returns controller 2's handle
        // for any host name other than controller 1's.
        OntapOps7Mode vfilerOps = new OntapOps7Mode(controllerIP, vfilerName, getOntapOps7Mode(controllerIP));
        // Null when the project has no cluster info, or when the SVM name has no handle in
        // cftOnTapCDotOps.
        OntapOpsCMode svmOps = cftOnTapCDotOps == null ? null : cftOnTapCDotOps.getOnTapSVMOps(svmName);
        SessionInfoCache sessionInfoCache = new SessionInfoCache(cftProject, controllerIP, vfilerName,
            clusterHostName, svmName, vfilerOps, svmOps, controller7ModeStatus);
        TransitionOperationsInfoCache vfilerCache = new TransitionOperationsInfoCache(sessionInfoCache, job);
        // Volumes are loaded before the cache is registered, so an exception from the volume query
        // leaves this vFiler out of the map.
        loadVfilerVolumes(controllerIP, vfilerName, vfilerCache);
        vfilerCaches.put(vfilerName, vfilerCache);
      }
    }
  }

  /**
   * The vFiler's volume pairs, each with its target volume on the SVM; those not ignored for
   * transition are its transition candidates: read from the vFiler while the controllers are up,
   * otherwise named from the project's volume pairs.
   */
  private void loadVfilerVolumes(String controllerIP, String vfilerName,
      TransitionOperationsInfoCache vfilerCache) throws TransitionException {
    // getVolumePairMapOfController yields an empty map for an unknown controller, so volumePairs
    // is null when either the controller or this vFiler has no volume pairs.
    Map<String, TransitionCFTVolumeInfo> volumePairs = getVolumePairMapOfController(controllerIP).get(vfilerName);
    Map<String, CmodeVolumeInfo> volumeMap = new HashMap<String, CmodeVolumeInfo>();
    // Without pairs the session gets an empty volume map and setVolumeMapInfoAdded is not called.
    if (volumePairs == null) {
      vfilerCache.getSessionInfoCache().setVolumeMap(volumeMap);
      return;
    }
    // True only when the vFiler has at least one pair; an empty pair map sets false.
    vfilerCache.getSessionInfoCache().setVolumeMapInfoAdded(!volumePairs.isEmpty());
    for (TransitionCFTVolumeInfo volumePair : volumePairs.values()) {
      // Every pair, ignored or not, goes into the 7-Mode name → clustered name map; only the
      // others go on to become transition candidates.
      volumeMap.put(volumePair.getVolName7Mode(), new CmodeVolumeInfo(volumePair.getVolNameCMode()));
      if (volumePair.isIgnoredForTransition()) {
        continue;
      }
      // Placeholder holding just the 7-Mode name and aggregate from the pair, used as the
      // candidate when controller7ModeStatus isn't UP.
      VolumeInfo volumeInfo = new VolumeInfo();
      volumeInfo.setName(volumePair.getVolName7Mode());
      volumeInfo.setContainingAggregate(volumePair.getAggrName7Mode());
      // When controller7ModeStatus is UP the vFiler is queried for this one volume and its reply
      // replaces the placeholder. A result of zero or several volumes drops it from the
      // candidates, though it stays in the name map: e.g. a list of size 2 hits the continue and
      // nothing is recorded.
      if (controller7ModeStatus == ControllerStatus.UP) {
        VolumeListInfoRequest request = new VolumeListInfoRequest();
        request.setVolume(volumePair.getVolName7Mode());
        List<VolumeInfo> volumes = vfilerCache.getSessionInfoCache().getZapiRunners().execute7ModeZapi(request).getVolumes();
        if (volumes.size() != 1) {
          continue;
        }
        volumeInfo = volumes.get(0);
      }
      // Candidates are keyed by 7-Mode volume name, so pairs sharing a name leave only the last
      // one.
      vfilerCache.getSessionOnTapInfoCache().getTransCandidate7ModeVolsInfoMap().put(volumePair.getVolName7Mode(), volumeInfo);
    }
    // Set after the loop, so the session sees the full name map including ignored volumes.
    vfilerCache.getSessionInfoCache().setVolumeMap(volumeMap);
  }

  /**
   * Snapshot of state values at construction; nothing in this class rereads them later.
   */
  private void loadBasicDetails() throws TransitionSessionException {
    projectName = cftProject.getProjectName();
    projectUuid = cftProject.getProjectUuid();
    projectState = cftProject.getProjectState();
    forwardState = cftProject.getForwardState();
    projectStatus = cftProject.getProjectStatus();
  }

  private void loadVolumeMappingInfo() throws TransitionSessionException {
    controllerToVfilerToVolUuidToVolInfoMap =
        TransitionCftVolumeMappingUtil.getControllerToVfilerToVolUuidToVolInfoMap(getProjectName());
  }

  public void loadAggregateMappingInfo() throws TransitionSessionException {
    aggregateInfoMap = cftProject.getAggregateInfoMap();
  }

  /**
   * Requires both controllers' info from the project; a null for either ends construction with a
   * NullPointerException.
   */
  public void load7ModeControllersInfo() throws TransitionSessionException {
    controllerInfo1 = cftProject.getController7Mode1Info();
    controllerIP1 = controllerInfo1.getHostName();
    controllerUuid1 = controllerInfo1.getControllerUuid();
    controllerSerialNo1 = controllerInfo1.getSerialNumber();
    controllerInfo2 = cftProject.getController7Mode2Info();
    controllerIP2 = controllerInfo2.getHostName();
    controllerUuid2 = controllerInfo2.getControllerUuid();
    controllerSerialNo2 = controllerInfo2.getSerialNumber();

  }

  /**
   * Needs controllerIP1/2 already set; either per-controller map is null when that controller has
   * no entry in the mapping.
   */
  public void loadSVMMappingInfo() throws TransitionSessionException {
    controllerToVfilerToSVMMap = cftProject.getSVMMappingMap();
    svmMappingForController1 = controllerToVfilerToSVMMap.get(getControllerIP1());
    svmMappingForController2 = controllerToVfilerToSVMMap.get(getControllerIP2());
  }

  public void loadProjectSVMsInfo() throws TransitionSessionException {
    cftSVMInfoMap = cftProject.getSVMInfoMap();
  }

  public void loadLIFInfo() throws TransitionSessionException {
    lifInfoMap = TransitionCftLifMappingUtil.getLifInfoMap(getProjectName());
  }

  /**
   * Node mappings are keyed by 7-Mode controller host name, so load7ModeControllersInfo must run
   * first; a controller with no node mapping makes this throw a NullPointerException.
   */
  public void loadNodeMappingInfo() throws TransitionSessionException {
    nodeMappingInfo1 = cftProject.getNodeMappingInfoMap().get(controllerIP1);
    nodeName1 = nodeMappingInfo1.getNodeName();
    nodeUuid1 = nodeMappingInfo1.getNodeUuid();
    nodeSerial1 = nodeMappingInfo1.getNodeSerialNumber();
    nodeMappingInfo2 = cftProject.getNodeMappingInfoMap().get(controllerIP2);
    nodeName2 = nodeMappingInfo2.getNodeName();
    nodeUuid2 = nodeMappingInfo2.getNodeUuid();
    nodeSerial2 = nodeMappingInfo2.getNodeSerialNumber();
  }

  /**
   * No cluster info leaves clusterHostName and clusterName null; the vFiler caches then get a null
   * cluster host name and no clustered handles.
   */
  public void loadClusterInfo() throws TransitionSessionException {
    clusterInfo = cftProject.getClusterInfo();
    if (clusterInfo != null) {
      clusterHostName = clusterInfo.getHostName();
      clusterName = clusterInfo.getClusterName();
    }

  }

  public String getProjectName() {
    return projectName;
  }

  public UUID getProjectUuid() {
    return projectUuid;
  }

  public TransitionCFTProject getCftProject() {
    return cftProject;
  }

  public String getNodeName2() {
    return nodeName2;
  }

  public String getNodeName1() {
    return nodeName1;
  }

  public String getControllerIP1() {
    return controllerIP1;
  }

  public String getControllerIP2() {
    return controllerIP2;
  }

  public String getClusterHostName() {
    return clusterHostName;
  }

  public String getClusterName() {
    return clusterName;
  }

  public ClusterInformation getClusterInfo() {
    return clusterInfo;
  }

  public NodeMappingInfo getNodeMappingInfo1() {
    return nodeMappingInfo1;
  }

  public NodeMappingInfo getNodeMappingInfo2() {
    return nodeMappingInfo2;
  }

  public Controller7ModeInfo getControllerInfo1() {
    return controllerInfo1;
  }

  public Controller7ModeInfo getControllerInfo2() {
    return controllerInfo2;
  }

  public String getControllerUuid1() {
    return controllerUuid1;
  }

  public String getControllerUuid2() {
    return controllerUuid2;
  }

  public Map<String, Map<String, String>> getControllerToVfilerToSVMMap() {
    return controllerToVfilerToSVMMap;
  }

  public Map<String, NodeAggregateInfoContainer> getAggregateInfoMap() {
    return aggregateInfoMap;
  }

  /**
   * Rereads the aggregate map from the project; only this field changes.
   */
  public void refreshAggregateInfoMap() throws TransitionSessionException {
    aggregateInfoMap = cftProject.getAggregateInfoMap();
  }

  public Map<String, VserverInfo> getvServerInfoMap() {
    return vServerInfoMap;
  }

  public String getNodeUuid1() {
    return nodeUuid1;
  }

  public String getNodeUuid2() {
    return nodeUuid2;
  }

  public String getControllerSerialNo1() {
    return controllerSerialNo1;
  }

  public String getControllerSerialNo2() {
    return controllerSerialNo2;
  }

  public CftOnTap7ModeOps getCftOnTap7ModeOps() {
    return cftOnTap7ModeOps;
  }

  public CftOnTapCDotOps getCftOnTapCDotOps() {
    return cftOnTapCDotOps;
  }

  /**
   * Builds a new list of both controllers' vFiler caches; its order follows HashMap iteration and
   * is not fixed.
   */
  public List<TransitionOperationsInfoCache> getVfilerOperationInfoCacheList() {
    List<TransitionOperationsInfoCache> transitionOperationsInfoCaches = new ArrayList<>();
    for (Map<String, TransitionOperationsInfoCache> infoCacheMap : getMapControllerToEligibleVFilerToOperationInfoCache()
        .values()) {
      transitionOperationsInfoCaches.addAll(infoCacheMap.values());
    }
    return transitionOperationsInfoCaches;
  }

  public TransitionJobHandle getJob() {
    return job;
  }

  public ControllerStatus getController7ModeStatus() {
    return controller7ModeStatus;
  }

  public void setController7ModeStatus(ControllerStatus controller7ModeStatus) {
    this.controller7ModeStatus = controller7ModeStatus;
  }

  /**
   * Target clustered Data ONTAP version chosen for an assessment, where no live cluster is read;
   * null until set.
   */
  public StorageSystemVersion getTargetStorageSystemVersionForAssessment() {
    return targetStorageSystemVersionForAssessment;
  }

  public void setTargetStorageSystemVersionForAssessment(StorageSystemVersion targetStorageSystemVersion) {
    this.targetStorageSystemVersionForAssessment = targetStorageSystemVersion;
  }

  public TransitionCFTProjectState getProjectState() {
    return projectState;
  }

  public TransitionCFTProjectState getForwardState() {
    return forwardState;
  }

  public OntapOps7Mode getOntapOpsForController1() {
    return getCftOnTap7ModeOps().getController1OnTapOps();
  }

  public OntapOps7Mode getOntapOpsForController2() {
    return getCftOnTap7ModeOps().getController2OnTapOps();
  }

  /**
   * Controller 1's handle only on an exact host name match; any other name, null included, gets
   * controller 2's. StringUtils.equals treats two nulls as equal.
   */
  public OntapOps7Mode getOntapOps7Mode(String controllerHostName) {
    if (StringUtils.equals(controllerHostName, controllerIP1)) {
      return getCftOnTap7ModeOps().getController1OnTapOps();
    }
    return getCftOnTap7ModeOps().getController2OnTapOps();
  }

  public OntapGeneric7ModeControllerOps getGenericOpsForController1() {
    return getCftOnTap7ModeOps().getController1OnTapOps().getOnTapGeneric7ModeControllerOps();
  }

  public OntapGeneric7ModeControllerOps getGenericOpsForController2() {
    return getCftOnTap7ModeOps().getController2OnTapOps().getOnTapGeneric7ModeControllerOps();
  }

  public Map<String, String> getSvmMappingForController1() {
    return svmMappingForController1;
  }

  public Map<String, String> getSvmMappingForController2() {
    return svmMappingForController2;
  }

  public Map<String, List<String>> getMapControllerToEligibleVFilerList() {
    return mapControllerToEligibleVFilerList;
  }

  public Map<String, Map<String, TransitionOperationsInfoCache>> getMapControllerToEligibleVFilerToOperationInfoCache() {
    return mapControllerToEligibleVFilerToOperationInfoCache;
  }

  public Map<String, Map<String, VserverInfo>> getMapControllerToExistingSVMNameToSVMInfoList() {
    return mapControllerToExistingSVMNameToSVMInfo;
  }

  public Map<String, VserverInfo> getMappedExistingSVMNameToSVMInfoList(String controllerIP) {
    return mapControllerToExistingSVMNameToSVMInfo.get(controllerIP);
  }

  public Map<String, List<String>> getMapControllerToExistingEligibleSVMNameList() {
    return mapControllerToExistingEligibleSVMNameList;
  }

  public List<String> getExistingEligibleSVMNameList(String controllerIP) {
    return mapControllerToExistingEligibleSVMNameList.get(controllerIP);
  }

  /**
   * The system id is compared with the controllers' uuids; an id matching neither gives back the
   * initial empty string, not null.
   */
  public String getControllerHostNameBySystemId(String controllerSystemId) {
    String controllerIP = "";
    if (StringUtils.equals(controllerSystemId, getControllerUuid1())) {
      controllerIP = getControllerInfo1().getHostName();
    } else if (StringUtils.equals(controllerSystemId, getControllerUuid2())) {
      controllerIP = getControllerInfo2().getHostName();
    }
    return controllerIP;
  }

  /**
   * Unlike the node lookups below, an unmatched host name gives null here rather than controller
   * 2's info.
   */
  public Controller7ModeInfo getControllerInfoByHostName(String controllerHostName) {
    if (StringUtils.equals(controllerHostName, getControllerIP1())) {
      return getControllerInfo1();
    } else if (StringUtils.equals(controllerHostName, getControllerIP2())) {
      return getControllerInfo2();
    }
    return null;
  }

  /**
   * These four node lookups return node 1's mapping on a match and node 2's for anything else, so
   * an unknown key yields node 2's mapping.
   */
  public NodeMappingInfo getNodeMappingInfoBy7ModeControllerIp(String controllerIp) {
    if (StringUtils.equals(controllerIp, controllerIP1)) {
      return nodeMappingInfo1;
    }
    return nodeMappingInfo2;
  }

  public NodeMappingInfo getNodeMappingInfoBy7ModeSystemId(String systemId7Mode) {
    if (StringUtils.equals(systemId7Mode, getControllerUuid1())) {
      return nodeMappingInfo1;
    }
    return nodeMappingInfo2;
  }

  public NodeMappingInfo getNodeMappingInfoByNodeUid(String nodeUid) {
    return StringUtils.equals(nodeUid, getNodeUuid1()) ? getNodeMappingInfo1()
        : getNodeMappingInfo2();
  }

  public NodeMappingInfo getNodeMappingInfoByNodeName(String nodeName) {
    return StringUtils.equals(nodeName, getNodeName1()) ? getNodeMappingInfo1()
        : getNodeMappingInfo2();
  }

  public TransitionCFTProjectStatus getProjectStatus() {
    return projectStatus;
  }

  public Map<String, Map<String, LifInfo>> getLifInfoMap() {
    return lifInfoMap;
  }

  public Map<String, CftSVMInfo> getCftSVMInfoMap() {
    return cftSVMInfoMap;
  }

  public Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> getControllerToVfilerToVolUuidToVolInfoMap() {
    return controllerToVfilerToVolUuidToVolInfoMap;
  }

  /**
   * Returns the stored inner map itself, so changes through it change this cache; an unknown
   * controller gets a fresh empty map that is not stored.
   */
  public Map<String, Map<String, TransitionCFTVolumeInfo>> getVolumePairMapOfController(String controllerIP) {
    Map<String, Map<String, TransitionCFTVolumeInfo>> controllerVolumePairMap = new HashMap<>();
    if(controllerToVfilerToVolUuidToVolInfoMap.containsKey(controllerIP)){
      controllerVolumePairMap = controllerToVfilerToVolUuidToVolInfoMap.get(controllerIP);
    }
    return controllerVolumePairMap;
  }

  /**
   * Replaces only the volume pair map; the vFiler caches keep the volume maps and candidates they
   * loaded at construction.
   */
  public void refreshVolumePairMap() throws TransitionSessionException {
    controllerToVfilerToVolUuidToVolInfoMap =
        TransitionCftVolumeMappingUtil.getControllerToVfilerToVolUuidToVolInfoMap(getProjectName());
  }

  /**
   * Compares with the serials from the node mappings; null when the serial matches neither node.
   */
  public String getClusterNodeNameByNodeSerial(String nodeSerialId) {
    if (StringUtils.equals(nodeSerialId, nodeSerial1)) {
      return getNodeName1();
    }
    if (StringUtils.equals(nodeSerialId, nodeSerial2)) {
      return getNodeName2();
    }
    return null;
  }
}
