/*
 * Builds the API report records for CFT transition projects: project summaries, node, SVM and LIF
 * mappings, aggregate and volume pairs, project groups and project properties. Each public method
 * reads stored project data through the cft.project and group utility classes and copies fields
 * into new API info objects, returning an empty list rather than null when nothing is found.
 * getCftProjectInfo composes several of the other methods and adds the aggregate, volume and LIF
 * lists only in verbose mode. Aggregate and volume reads may first refresh transition status from
 * the cluster, and aggregates fall back to querying the two 7-Mode controllers directly.
 */
package com.soltevo.transition.apihandler.cft.util;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftLifInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftNodeMappingInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectPropertyInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmMappingInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupInfo;
import com.soltevo.transition.api.transition.cft.ZapiCftErrorInformation;
import com.soltevo.transition.api.transition.cft.ZapiCftTransitionStatusInfo;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftPropertyUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMInfoUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftUtils;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeControllerOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.ProjectInfo;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor keeps it from being instantiated, and the only
 * shared state is the logger and the two display strings below.
 */
public final class TransitionApihandlerCftProjectUtil {

  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionApihandlerCftProjectUtil.class);
  /**
   * Display values written to a LIF record's created field, chosen by LifInfo.isCreated() in both
   * branches of getCftLifInfo.
   */
  private static final String CREATED = "Created";
  private static final String NOT_CREATED = "Not Created";

  private TransitionApihandlerCftProjectUtil() {

  }

  /**
   * Get project details for the given project.
   * 
   * @param project object representing the cft project
   * @param verbose a flag indicating whether a detailed report is required or a brief report
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   * @throws TransitionMessagesException
   */
  public static TransitionCftProjectInfo getCftProjectInfo(TransitionCFTProject project,
      boolean verbose) throws TransitionSessionException, CredentialBankException,
      ZapiExecutionException, TransitionMessagesException {

    // Builds a fresh record; fields whose source is null (type, state, status, cluster) are set to
    // an empty string instead, so callers never see nulls in those fields.
    TransitionCftProjectInfo projectInfo = new TransitionCftProjectInfo();
    String projectName = project.getProjectName();
    projectInfo.setVersion(project.getVersion());
    projectInfo.setProjectName(projectName);
    projectInfo.setProjectType(
        project.getProjectType() != null ? project.getProjectType().getCFTProjectTypeString() : "");
    projectInfo.setProjectState(
        project.getProjectState() != null ? project.getProjectState().getStringValue() : "");
    projectInfo.setProjectStatus(
        project.getProjectStatus() != null ? project.getProjectStatus().getStringValue() : "");
    // The project group is not looked up here, so this field is always an empty string in the
    // result.
    projectInfo.setProjectGroupName("");

    // Populate Cluster info fields
    String clusterHostname = "";
    String clusterVersion = "";
    ClusterInformation clusterInfo = project.getClusterInfo();
    // A project with no cluster information yet keeps both cluster fields as empty strings.
    if (clusterInfo != null) {
      clusterHostname = clusterInfo.getHostName();
      clusterVersion = clusterInfo.getVersion().getGenerationMajorMinorVersion();
    }
    projectInfo.setClusterInfoCMode(clusterHostname);
    projectInfo.setClusterModeVersion(clusterVersion);
    // Node and SVM mappings are always included; passing null as the SVM name asks
    // getCftSvmMappingInfo for every mapping rather than a single SVM.
    projectInfo.setNodeMappingInfoRecords(getCftNodeMappingInfo(project));
    projectInfo.setSvmMappingInfoRecords(getCftSvmMappingInfo(projectName, null));

    // Get detailed information if requested.

    if (verbose) {
      // These three calls run only for a verbose report; the aggregate and volume calls may
      // contact the cluster or the 7-Mode controllers, and the null IP address makes getCftLifInfo
      // return every LIF of the project.
      projectInfo.setAggregatePairInfoRecords(getCftAggregatePairInfo(project));
      projectInfo.setVolumePairInfoRecords(getCftVolumePairInfo(project));
      projectInfo.setLifInfoRecords(getCftLifInfo(projectName, null));
    }
    return projectInfo;

  }


  /**
   * Get node mapping information from the given cft project
   * 
   * @param cftProject
   * @throws TransitionSessionException
   */
  public static List<TransitionCftNodeMappingInfo> getCftNodeMappingInfo(
      TransitionCFTProject cftProject) throws TransitionSessionException {
    // Returns one record per non-null node mapping, in the iteration order of the project's map; a
    // null map yields an empty list.
    List<TransitionCftNodeMappingInfo> nodeMappings = new ArrayList<>();
    Map<String, NodeMappingInfo> nodeMappingInfoMap = cftProject.getNodeMappingInfoMap();

    if (nodeMappingInfoMap != null) {
      Iterator<Entry<String, NodeMappingInfo>> iteratorFlagModeVolMap =
          nodeMappingInfoMap.entrySet().iterator();
      while (iteratorFlagModeVolMap.hasNext()) {
        Map.Entry<String, NodeMappingInfo> nodeMappingEntry = iteratorFlagModeVolMap.next();
        NodeMappingInfo nodeMappingInfo = nodeMappingEntry.getValue();

        // Null mapping values are skipped rather than producing blank records.
        if (nodeMappingInfo != null) {
          String hostName7Mode = nodeMappingInfo.getHostName7Mode();
          TransitionCftNodeMappingInfo nodeMapping = new TransitionCftNodeMappingInfo();
          nodeMapping.setFiler7ModeHostName(nodeMappingInfo.getHostName7Mode());

          // The 7-Mode ONTAP version is looked up by the mapping's 7-Mode hostname; if the project
          // has no controller info for that host, the version field stays unset while the C-Mode
          // node name is still filled in.
          Controller7ModeInfo controllerInfo = cftProject.getController7ModeInfo(hostName7Mode);
          if (controllerInfo != null) {
            nodeMapping
                .setOntapVersion7ModeNode(controllerInfo.getVersion().getGenerationMajorMinorVersion());
          }
          nodeMapping.setCModeNodeName(nodeMappingInfo.getNodeName());
          nodeMappings.add(nodeMapping);
        }
      }
    }
    return nodeMappings;
  }


  /**
   * Get Project Lif information for the project with name projectName. If an IP address is given,
   * only the lif with that address will be returned.
   * 
   * @param projectName
   * @param ipAddress
   * @throws TransitionSessionException
   */

  public static List<TransitionCftLifInfo> getCftLifInfo(final String projectName,
      final String ipAddress) throws TransitionSessionException {

    // Two modes: with a non-blank IP address the result holds exactly the one LIF found for that
    // address, otherwise it holds every LIF of every SVM in the project.
    List<TransitionCftLifInfo> lifRecords = new ArrayList<TransitionCftLifInfo>();

    // A null, empty or whitespace-only address counts as blank and selects the list-all branch.
    if (!StringUtils.isBlank(ipAddress)) {

      LifInfo lifInfo = TransitionCftLifMappingUtil.getLifInfo(projectName, ipAddress);
      TransitionCftLifInfo lifRecord = new TransitionCftLifInfo();
      lifRecord.setIpAddress(lifInfo.getIpv4Address());
      lifRecord.setSvmName(lifInfo.getContainingVserver());
      lifRecord.setNetmask(lifInfo.getNetmask());
      lifRecord.setGateway(lifInfo.getDefaultGateway());
      lifRecord.setHomeNode(lifInfo.getHomeNode());
      lifRecord.setHomePort(lifInfo.getHomePort());
      if (lifInfo.isCreated()) {
        lifRecord.setLifCreated(CREATED);
      } else {
        lifRecord.setLifCreated(NOT_CREATED);
      }
      lifRecords.add(lifRecord);

    } else {

      // The outer map is keyed per SVM and each inner map holds that SVM's LIFs; both levels are
      // walked, and empty or null inner maps contribute nothing.
      Map<String, Map<String, LifInfo>> lifMap =
          TransitionCftLifMappingUtil.getLifInfoMap(projectName);

      if (MapUtils.isNotEmpty(lifMap)) {
        Iterator<Entry<String, Map<String, LifInfo>>> lifIterator = lifMap.entrySet().iterator();

        while (lifIterator.hasNext()) {
          Map.Entry<String, Map<String, LifInfo>> lifOfSvm = lifIterator.next();

          if (lifOfSvm != null) {
            Map<String, LifInfo> lifObject = lifOfSvm.getValue();
            if (MapUtils.isNotEmpty(lifObject)) {
              Iterator<Entry<String, LifInfo>> iterator = lifObject.entrySet().iterator();

              while (iterator.hasNext()) {
                // Field copying here mirrors the single-address branch above, so a change to one
                // record layout must be made in both places.
                TransitionCftLifInfo lifRecord = new TransitionCftLifInfo();
                Map.Entry<String, LifInfo> lifEntry = iterator.next();
                LifInfo lifInfo = lifEntry.getValue();
                lifRecord.setIpAddress(lifInfo.getIpv4Address());
                lifRecord.setSvmName(lifInfo.getContainingVserver());
                lifRecord.setNetmask(lifInfo.getNetmask());
                lifRecord.setGateway(lifInfo.getDefaultGateway());
                lifRecord.setHomeNode(lifInfo.getHomeNode());
                lifRecord.setHomePort(lifInfo.getHomePort());
                if (lifInfo.isCreated()) {
                  lifRecord.setLifCreated(CREATED);
                } else {
                  lifRecord.setLifCreated(NOT_CREATED);
                }
                lifRecords.add(lifRecord);
              }
            }
          }
        }
      }
    }
    return lifRecords;
  }

  /**
   * Get aggregate mapping information of the cft project.
   * 
   * @param cftProject
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   * @throws TransitionMessagesException
   */
  public static List<TransitionCftAggregatePairInfo> getCftAggregatePairInfo(
      TransitionCFTProject cftProject) throws TransitionSessionException, CredentialBankException,
      ZapiExecutionException, TransitionMessagesException {
    // Flattens the aggregate map from getProjectCftAggregatePairInfo into API pair records; an
    // empty or null map gives an empty list.
    List<TransitionCftAggregatePairInfo> aggrPairs = new ArrayList<>();

    Map<String, TransitionCFTAggregateInfo> projectAggrPairs =
        getProjectCftAggregatePairInfo(cftProject);
    if (MapUtils.isNotEmpty(projectAggrPairs)) {
      getAggregatePairInfo(aggrPairs, projectAggrPairs);
    }
    return aggrPairs;
  }

  /**
   * Get aggregate mapping information of the cft project. Fetches aggregates info (of two
   * controllers) from the 7-Mode controllers, if not available in project.
   * 
   * @param cftProject
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   * @throws TransitionMessagesException
   */
  public static Map<String, TransitionCFTAggregateInfo> getProjectCftAggregatePairInfo(
      TransitionCFTProject cftProject) throws TransitionSessionException,
      CredentialBankException, ZapiExecutionException, TransitionMessagesException {
    // Resolution order matters: cluster status is refreshed first so the stored map read
    // afterwards carries current transition status, and only if that map is still empty are the
    // 7-Mode controllers queried.
    String projectName = cftProject.getProjectName();
    TransitionCFTProjectState projectState = cftProject.getProjectState();
    TransitionCFTProjectState projectForwardState = cftProject.getForwardState();

    // The decision depends on both the forward state and the current state; when it holds, a
    // C-Mode connection to the cluster hostname is opened and the aggregate statuses are written
    // back into the stored project under its name.
    if (TransitionCFTProjectUtility.shouldFetchTransitionStatusFromCluster(projectForwardState,
        projectState)) {
      TransitionCftUtils.fetchAggrTransitionStatusAndUpdateInProject(
          new OnTapGenericCModeOps(new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName())),
          projectName);
    }

    Map<String, TransitionCFTAggregateInfo> aggrPairs =
        TransitionCftAggregateUtil.getAggregateInfoMap(projectName);
    
    // The controller fallback applies only when the project holds no aggregates and its current
    // state allows fetching from 7-Mode; otherwise the possibly empty stored map is returned as
    // is.
    if (MapUtils.isEmpty(aggrPairs)
        && TransitionCFTProjectUtility.shouldAggregatesInfoBeFetchedFrom7ModeControllers(
            projectState)) {
      // Both 7-Mode controller hostnames come from the project, and their aggregates are merged
      // into one map.
      String controller1 = cftProject.getController7Mode1Info().getHostName();
      String controller2 = cftProject.getController7Mode2Info().getHostName();
      aggrPairs = fetchAggreateInfosFromControllers(controller1, controller2);

    }
    return aggrPairs;

  }

  /**
   * Fetch aggregates info from the two controller and include all aggregates in a single map of
   * TransitionCFTAggregateInfo
   * 
   * @param controller1
   * @param controller2
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  private static Map<String, TransitionCFTAggregateInfo> fetchAggreateInfosFromControllers(
      String controller1, String controller2)
      throws CredentialBankException, ZapiExecutionException {

    // controller1 is queried before controller2 into the same map; since entries are keyed by
    // aggregate UUID, a UUID reported by both keeps the entry written for controller2.
    Map<String, TransitionCFTAggregateInfo> aggrPairs = new HashMap<>();

    // Fetch aggregates from controller1
    fetchAggregateInfoFromController(controller1, aggrPairs);
    // Fetch aggregates from controller2
    fetchAggregateInfoFromController(controller2, aggrPairs);
    return aggrPairs;
  }


  /**
   * Fetch aggregates from a controller and update aggregate information in the map aggrPairs
   * 
   * @param controller
   * @param aggrPairs
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  private static void fetchAggregateInfoFromController(String controller,
      Map<String, TransitionCFTAggregateInfo> aggrPairs)
      throws CredentialBankException, ZapiExecutionException {
    // Opens a 7-Mode ZAPI connection to the given hostname and reads its aggregates keyed by
    // aggregate name; an empty or null result leaves aggrPairs unchanged.
    OnTapWafl7ModeControllerOps controllerOps =
        new OnTapWafl7ModeControllerOps(new ZapiRunner7Mode(controller));

    Map<String, AggrInfo> controller1AggrInfoMap = controllerOps.fetchAggregatesInfoMap();
    if (MapUtils.isNotEmpty(controller1AggrInfoMap)) {
      Iterator<Entry<String, AggrInfo>> iterator = controller1AggrInfoMap.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, AggrInfo> aggrEntry = iterator.next();
        String aggrName = aggrEntry.getKey();
        AggrInfo aggrInfo = aggrEntry.getValue();
        // A missing volume count is recorded as 0 rather than left null.
        int noOfVolumes = 0;

        if (aggrInfo.getVolumeCount() != null) {
          noOfVolumes = aggrInfo.getVolumeCount();
        }

        // Each entry records the UUID, the controller hostname it came from, the aggregate name
        // and its local-root flag, with a new empty TransitionStatusInfo since no transition has
        // been recorded for aggregates read straight from a controller.
        TransitionCFTAggregateInfo aggrPairInfo = new TransitionCFTAggregateInfo(aggrInfo.getUuid(),
            controller, aggrName, null, null, aggrInfo.isHasLocalRoot(), noOfVolumes,
            new TransitionStatusInfo());
        // The map is keyed by UUID, not by the aggregate name used as the source map's key, so
        // aggregates with the same name on both controllers stay separate.
        aggrPairs.put(aggrInfo.getUuid(), aggrPairInfo);
      }
    }
  }



  /**
   * Appends one pair record per map entry to the caller's list; the status is attached only when
   * the entry has transition status info, otherwise that field is left unset.
   */
  private static void getAggregatePairInfo(List<TransitionCftAggregatePairInfo> aggrPairs,
      Map<String, TransitionCFTAggregateInfo> projectAggrMap) {
    Iterator<Entry<String, TransitionCFTAggregateInfo>> iterator =
        projectAggrMap.entrySet().iterator();

    while (iterator.hasNext()) {
      TransitionCftAggregatePairInfo aggrPairInfo = new TransitionCftAggregatePairInfo();
      Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry = iterator.next();
      TransitionCFTAggregateInfo aggrValue = aggrEntry.getValue();

      aggrPairInfo.setFiler7ModeHostName(aggrValue.getHostName7Mode());
      aggrPairInfo.setAggregateName7Mode(aggrValue.getAggrName7Mode());
      aggrPairInfo.setAggregateNameCMode(aggrValue.getAggrNameCMode());
      TransitionStatusInfo aggrTransitionStatusInfo = aggrValue.getTransitionStatusInfo();
      if (aggrTransitionStatusInfo != null) {
        aggrPairInfo.setZapiCftTransitionStatus(getCftTransitionInformation(aggrTransitionStatusInfo));
      }
      aggrPairs.add(aggrPairInfo);

    }
  }


  /**
   * Converts internal status into the API form; the readable status text is set only when a status
   * is present, while the error list is always set, empty when there are no errors.
   */
  private static ZapiCftTransitionStatusInfo getCftTransitionInformation(
      TransitionStatusInfo transitionStatusInfo) {
    ZapiCftTransitionStatusInfo statusInfo = new ZapiCftTransitionStatusInfo();

    if (transitionStatusInfo.getTransitionStatus() != null) {
      statusInfo.setTransitionStatus(transitionStatusInfo.getTransitionStatus().getReadableStatus());
    }

    List<TransitionErrorInfo> errorInfos = transitionStatusInfo.getTransitionErrorInfo();
    List<ZapiCftErrorInformation> errorList = new ArrayList<>();

    if (CollectionUtils.isNotEmpty(errorInfos)) {
      for (TransitionErrorInfo errorInfo : errorInfos) {
        final ZapiCftErrorInformation error = new ZapiCftErrorInformation();

        // String concatenation turns the error code into its text form for the API field.
        error.setErrorCode("" + errorInfo.getErrorCode());
        error.setErrorMessage(errorInfo.getErrorMessage());
        error.setCorrectiveAction(errorInfo.getCorrectiveAction());
        // Every converted error is reported as not ignorable; no field of the source error is
        // consulted for this.
        error.setIgnorable(false);
        errorList.add(error);
      }
    }
    statusInfo.setZapiCftErrorInformationList(errorList);
    return statusInfo;
  }

  /**
   * Refreshes volume status from the cluster when the project state requires it, then reads the
   * stored volume map keyed by volume UUID and emits one pair record per volume; the refresh must
   * come first so the records carry current status.
   */
  public static List<TransitionCftVolumePairInfo> getCftVolumePairInfo(final TransitionCFTProject cftProject)
      throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {

    List<TransitionCftVolumePairInfo> volumePairs = new ArrayList<>();

    fetchUpdatedVolStatusFromCluster(cftProject);

    final Map<String, TransitionCFTVolumeInfo> volumePairMap =
        TransitionCftVolumeMappingUtil.getVolumeUUIDtoInfoMap(cftProject.getProjectName());

    // Order of records follows the values of the UUID map, and volumes without transition status
    // info get no status field.
    for (final TransitionCFTVolumeInfo volInfo : volumePairMap.values()) {
      final TransitionCftVolumePairInfo volRecord = new TransitionCftVolumePairInfo();

      volRecord.setVolumeName7Mode(volInfo.getVolName7Mode());
      volRecord.setFiler7ModeHostName(volInfo.getHostName7Mode());
      volRecord.setVfiler(volInfo.getVfilerUnit());
      volRecord.setVolumeNameCMode(volInfo.getVolNameCMode());
      volRecord.setSvmName(volInfo.getSvmName());

      TransitionStatusInfo aggrTransitionStatusInfo = volInfo.getTransitionStatusInfo();
      if (aggrTransitionStatusInfo != null) {
        volRecord.setZapiCftTransitionStatus(getCftTransitionInformation(aggrTransitionStatusInfo));
      }
      volumePairs.add(volRecord);
    }

    return volumePairs;
  }


  /**
   * Updates the volume transition status in the project from the cluster, when the project state
   * requires it.
   * 
   * @param cftProject
   * @throws TransitionSessionException
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   * @throws TransitionMessagesException
   */
  public static void fetchUpdatedVolStatusFromCluster(final TransitionCFTProject cftProject) throws TransitionSessionException,
      CredentialBankException, ZapiExecutionException, TransitionMessagesException {
    
    // Uses the same forward-state and current-state test as the aggregate refresh in
    // getProjectCftAggregatePairInfo; when it fails, nothing is read from the cluster and the
    // stored statuses are left as they are.
    if (TransitionCFTProjectUtility.shouldFetchTransitionStatusFromCluster(cftProject.getForwardState(),
        cftProject.getProjectState())) {
      TransitionCftUtils.fetchVolTransitionStatusAndUpdateInProject(
          new OnTapGenericCModeOps(new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName())), cftProject.getProjectName());
    }
  }


  /**
   * Flattens the project's map of 7-Mode hostname to (vFiler name to SVM name) into one record per
   * vFiler, then optionally narrows the list to a single SVM.
   */
  public static List<TransitionCftSvmMappingInfo> getCftSvmMappingInfo(String projectName,
      String svmName) throws TransitionSessionException {

    List<TransitionCftSvmMappingInfo> svmMappings = new ArrayList<>();
    Iterator<Entry<String, Map<String, String>>> iteratorOfsevenModeSourceToSvmMap;
    Map<String, Map<String, String>> sevenModeSourceToSvmMap =
        TransitionCftSVMMappingUtil.getSVMMappingMap(projectName);

    // Empty or null outer maps, null entries and empty per-controller maps are all skipped,
    // leaving an empty list.
    if (MapUtils.isNotEmpty(sevenModeSourceToSvmMap)) {
      iteratorOfsevenModeSourceToSvmMap = sevenModeSourceToSvmMap.entrySet().iterator();

      while (iteratorOfsevenModeSourceToSvmMap.hasNext()) {
        Map.Entry<String, Map<String, String>> svmMapingOfController =
            iteratorOfsevenModeSourceToSvmMap.next();
        if (svmMapingOfController != null) {
          Map<String, String> svmMappingOfAllVfilers = svmMapingOfController.getValue();
          if (MapUtils.isNotEmpty(svmMappingOfAllVfilers)) {
            Iterator<Entry<String, String>> iteratorOfVFilerToSVM =
                svmMappingOfAllVfilers.entrySet().iterator();
            while (iteratorOfVFilerToSVM.hasNext()) {
              TransitionCftSvmMappingInfo svmMapping = new TransitionCftSvmMappingInfo();
              // The 7-Mode hostname comes from the outer map key and is shared by every vFiler
              // record created under it.
              svmMapping.setFiler7ModeHostName(svmMapingOfController.getKey());
              Map.Entry<String, String> vFilerToSVMEntry = iteratorOfVFilerToSVM.next();

              if (vFilerToSVMEntry != null) {
                svmMapping.setVfilerName(vFilerToSVMEntry.getKey());
                // The SVM type shown is the status string of the SVM info looked up by project
                // name and SVM name.
                CftSVMInfo svmInfo =
                    TransitionCftSVMInfoUtil.getSvmInfo(projectName, vFilerToSVMEntry.getValue());
                svmMapping.setSvmName(vFilerToSVMEntry.getValue());
                svmMapping.setSvmType(svmInfo.getSvmStatus().getStringValue());
                svmMappings.add(svmMapping);
              }
            }
          }
        }
      }
    }

    // With a blank svmName the full list is returned; otherwise the search stops at the first
    // record whose SVM name equals svmName, so at most one record is returned, and none if no
    // vFiler maps to that SVM.
    List<TransitionCftSvmMappingInfo> matchingSvmMappings = new ArrayList<>();

    if (!StringUtils.isBlank(svmName)) {
      for (TransitionCftSvmMappingInfo svmMapping : svmMappings) {
        if (StringUtils.equals(svmMapping.getSvmName(), svmName)) {
          matchingSvmMappings.add(svmMapping);
          return matchingSvmMappings;
        }
      }
    } else {
      matchingSvmMappings = svmMappings;
    }
    return matchingSvmMappings;
  }


  /**
   * Get all projects information under various project groups.
   * 
   * @throws TransitionException
   */

  public static List<TransitionCftProjectInfo> getAllCftProjectInfo() throws TransitionException {

    // Walks every project group, lists its CFT projects, and loads each project by name to build a
    // brief summary record; groups are visited in the iteration order of the returned set.
    List<TransitionCftProjectInfo> projectRecords = new ArrayList<TransitionCftProjectInfo>();
    Set<String> projectGroupsSet = TransitionProjectGroupUtil.getAllGroupNameSet();

    if (projectGroupsSet != null) {
      Iterator<String> itProjectGroup = projectGroupsSet.iterator();

      while (itProjectGroup.hasNext()) {
        String projectGroup = itProjectGroup.next();
        List<ProjectInfo> projectsList =
            TransitionProjectGroupUtil.getProjectsList(projectGroup, MigrationType.CFT);

        for (ProjectInfo projectRecord : projectsList) {

          TransitionCftProjectInfo cftProjectInfo = new TransitionCftProjectInfo();
          try {
            TransitionCFTProject cftProject =
                TransitionCFTProject.getTransitionCFTProject(projectRecord.getName());
            cftProjectInfo.setProjectName(cftProject.getProjectName());
            cftProjectInfo.setProjectType(cftProject.getProjectType().getCFTProjectTypeString());
            // The summary carries both 7-Mode controller hostnames and, when cluster info exists,
            // the cluster hostname; the cluster field is left unset otherwise.
            cftProjectInfo.setSevenModeSystemIp1(cftProject.getController7Mode1Info().getHostName());
            cftProjectInfo.setSevenModeSystemIp2(cftProject.getController7Mode2Info().getHostName());
            ClusterInformation clusterInfo = cftProject.getClusterInfo();
            if (clusterInfo != null) {
              cftProjectInfo.setClusterSystemIp(cftProject.getClusterInfo().getHostName());
            }
            cftProjectInfo.setProjectState(cftProject.getProjectState() != null
                ? cftProject.getProjectState().getStringValue() : "");
            cftProjectInfo.setProjectStatus(cftProject.getProjectStatus() != null
                ? cftProject.getProjectStatus().getStringValue() : "");
            projectRecords.add(cftProjectInfo);
          } catch (TransitionException e) {
            // A TransitionException while loading or reading one project is logged and that
            // project is left out, so the remaining projects are still reported; exceptions from
            // listing a group's projects are not caught and propagate.
            LOGGER.error("Failed to read details about the project " + projectRecord.getName()
                + ". Reason: " + e.getMessage());
          }
        }
      }
    }

    return projectRecords;
  }


  /**
   * Returns one record per project group, listing both CFT and CBT projects with their names,
   * types and migration methods; a blank group name selects every known group, otherwise only the
   * named group is reported.
   */
  public static List<TransitionProjectgroupInfo> getProjectGroupInfo(String projectGroupName)
      throws TransitionException {

    List<TransitionProjectgroupInfo> projectRecords = new ArrayList<TransitionProjectgroupInfo>();
    Set<String> projectGroupsSet = new HashSet<String>();

    if (StringUtils.isBlank(projectGroupName)) {
      projectGroupsSet = TransitionProjectGroupUtil.getAllGroupNameSet();
    } else {
      // A named group is reported even if no such group exists; its record then depends on what
      // getProjectsList returns for that name.
      projectGroupsSet.add(projectGroupName);
    }

    if (projectGroupsSet != null) {
      Iterator<String> itProjectGroup = projectGroupsSet.iterator();

      while (itProjectGroup.hasNext()) {
        String projectGroup = itProjectGroup.next();
        TransitionProjectgroupInfo record = new TransitionProjectgroupInfo();
        record.setProjectgroupName(projectGroup);
        List<ProjectInfo> projectsList =
            TransitionProjectGroupUtil.getProjectsList(projectGroup, MigrationType.CFT);
        // CBT projects are appended after the CFT projects, so the count set next covers both
        // types, for example 3 CFT and 2 CBT projects give a count of 5.
        projectsList
            .addAll(TransitionProjectGroupUtil.getProjectsList(projectGroup, MigrationType.CBT));
        record.setProjectCount(new Long(projectsList.size()));
        List<TransitionProjectInfo> projectInfos = new ArrayList<>();

        for (ProjectInfo projectRecord : projectsList) {
          TransitionProjectInfo projectInfo = new TransitionProjectInfo();
          projectInfo.setProjectName(projectRecord.getName());
          projectInfo.setProjectType(projectRecord.getProjectType());
          projectInfo.setMigrationMethod(projectRecord.getMigrationType().getType());
          projectInfos.add(projectInfo);
        }
        record.setProjects(projectInfos);
        projectRecords.add(record);
      }
    }
    return projectRecords;
  }

  /**
   * Produces one record per visible property per SVM; a blank svmName reads the properties of
   * every SVM in the project, otherwise only the named SVM's properties are read under that SVM
   * name.
   */
  public static List<TransitionCftProjectPropertyInfo> getCftProjectPropertyInfo(
      final String projectName, final String svmName) throws TransitionException {
    List<TransitionCftProjectPropertyInfo> propertyRecords =
        new ArrayList<TransitionCftProjectPropertyInfo>();
    Map<String, Map<String, TransitionSessionProperty>> propertyMap =
        new HashMap<String, Map<String, TransitionSessionProperty>>();

    if (StringUtils.isBlank(svmName)) {
      propertyMap = TransitionCftPropertyUtil.getPropertyMap(projectName);
    } else {
      // The per-SVM map is wrapped under svmName so both branches feed the same two-level walk
      // below.
      propertyMap.put(svmName,
          TransitionCftPropertyUtil.getPropertyMap(projectName, svmName));
    }

    if (MapUtils.isNotEmpty(propertyMap)) {
      Iterator<Entry<String, Map<String, TransitionSessionProperty>>> iterator =
          propertyMap.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, Map<String, TransitionSessionProperty>> propertiesOfSvm = iterator.next();
        // The SVM name comes from the outer map key and is copied onto every property record of
        // that SVM.
        String localSVMName = propertiesOfSvm.getKey();
        if (MapUtils.isNotEmpty(propertiesOfSvm.getValue())) {
          Iterator<Entry<String, TransitionSessionProperty>> propertyIterator =
              propertiesOfSvm.getValue().entrySet().iterator();
          while (propertyIterator.hasNext()) {
            Map.Entry<String, TransitionSessionProperty> propertyOfSvm = propertyIterator.next();
            if (propertyOfSvm != null) {
              // Property keys are resolved to SessionPropertyNameEnums; keys with no matching
              // constant are dropped, as are properties whose constant is marked hidden.
              SessionPropertyNameEnums propertyEnum =
                  SessionPropertyNameEnums.getEnumConstant(propertyOfSvm.getKey());
              if (propertyEnum != null) {
                if (propertyEnum.isHidden()) {
                  continue;
                }
                TransitionSessionProperty propertyInfo = propertyOfSvm.getValue();
                TransitionCftProjectPropertyInfo propertyRecord =
                    new TransitionCftProjectPropertyInfo();
                propertyRecord.setSvmName(localSVMName);
                // Name and value are taken from the stored property object, not from the map key
                // used for the enum lookup.
                propertyRecord.setPropertyName(propertyInfo.getPropertyName());
                propertyRecord.setPropertyValue(propertyInfo.getPropertyValue());
                propertyRecords.add(propertyRecord);
              }
            }
          }
        }
      }
    }
    return propertyRecords;
  }
}
