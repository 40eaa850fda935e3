package com.soltevo.transition.operations.start;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.options.OptionsSetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorCreateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInitializeRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeOnlineRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionCreateRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OntapVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performs start step to initialize data transfer onto the cluster.
 */
public final class TransitionStartHandler extends AbstractOp {
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionStartHandler.class);
  private transient Map<String, OperationalMessageInfo> operationalMessageMap;
  /**
   * Filled by doSnapMirrorCreate and read by doSnapMirrorInitialize on the same instance. Volumes
   * listed here are always initialized without looking at their relationship state.
   */
  private final transient Set<String> cModeVolsForWhichvsmCreatedByTool = new HashSet<>();
  /**
   * Holds only relationships whose source matched "<7-mode host>:<7-mode volume>".
   * doSnapMirrorInitialize expects an entry for every volume the tool did not create itself.
   */
  private final transient Map<String, SnapmirrorGetResponse> cachecCModeVolVsmGetResponseMap =
      new HashMap<>();

  /**
   * Constructor.
   *
   * @param operationsInfoCache transition session
   * @throws TransitionSessionException if the transition session is not found any the
   *         database or in invalid state.
   * @throws TransitionOperationException if the operation can't proceed
   * @throws CredentialBankException if credentials are invalid
   * @throws ZapiExecutionException if an error is returned from the ZAPI call
   */
  public TransitionStartHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
      TransitionOperationException, CredentialBankException, ZapiExecutionException {
    super(operationsInfoCache);
  }

  /**
   * Process Start operation.
   *
   * @throws TransitionSessionException if the transition session is not found any the database or
   *         in invalid state.
   * @throws TransitionOperationException if the operation can't proceed
   * @throws CredentialBankException if credentials are invalid
   * @throws JobManagerException if there is a problem during workflow job management
   * @throws TransitionMessagesException if there are any errors retrieving the transition messages
   */
  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      JobManagerException, TransitionMessagesException {
    // First get the JSON messages for start operation
    operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.START)
        .getOperationalMessageObject();

    // The JSON messages must be loaded before this point, since every step looks up its result
    // entries in that map.
    getJob().setCurrentStep(OperationStep.START_CREATE_SNAPMIRROR_RELATIONS);
    // The steps run in this order and short-circuit: each later step needs the earlier one to have
    // succeeded. Peering must exist before relationships can be created, and volumes must be
    // protected before they can be SnapMirror destinations. Initialize runs only when all four
    // return true.
    if (enableVsmConcurrentCascade() && createTransitionPeering() && enableVolumeProtect() && doSnapMirrorCreate()) {
      // The current step is advanced only after every relationship exists, so a failed run still
      // reports the create step.
      getJob().setCurrentStep(OperationStep.START_SNAPMIRROR_INTITIALIZE);
      doSnapMirrorInitialize();
    }
  }

  /**
   * Enables vsm.vsm.concurrent.cascade.support in 7 mode.
   *
   * @return true if all enabling is successful.
   * @throws CredentialBankException if credentials are invalid
   * @throws TransitionOperationException if the operation can't proceed
   */
  public boolean enableVsmConcurrentCascade() throws CredentialBankException, TransitionOperationException {
    boolean passed = true;
    try {
      OntapVersion ontapVersionSevenMode = getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion()
          .getOntapVersion();
      // The option is set only for these two 7-Mode versions. On any other version nothing is sent
      // and the method returns true.
      if (ontapVersionSevenMode == OntapVersion.ROLLINGROCK || ontapVersionSevenMode == OntapVersion.SIERRANEVADA) {
        OptionsSetRequest vsmConcurrentCascadeRequest = new OptionsSetRequest();
        vsmConcurrentCascadeRequest.withName("vsm.vsm.concurrent.cascade.support");
        vsmConcurrentCascadeRequest.withValue("on");
        getZapiRunners().execute7ModeZapi(vsmConcurrentCascadeRequest);
        addResultEntry(operationalMessageMap.get("start.vsm.vsm.concurrent.cascade.option")
            .getResultEntry("success")
            .withDescriptionOptions(getHostName7Mode())
            .withMessageOptions(getHostName7Mode()));
      }
    } catch (ZapiExecutionException e) {
      addResultEntry(operationalMessageMap.get("start.vsm.vsm.concurrent.cascade.option")
          .getResultEntry("zapi.execution.exception")
          .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));
      passed = false;
    }

    return passed;
  }

  /**
   * Checks if transition peering exists between given 7 mode filer and cluster on given host, if
   * fails tries to create one and returns status.
   *
   * @return true if transition peering exists or created successfully
   * @throws CredentialBankException if credentials are invalid
   * @throws TransitionOperationException if the operation can't proceed
   * @throws TransitionSessionException if the transition session is not found any the database or
   *         in invalid state.
   */
  private boolean createTransitionPeering() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException {
    boolean success = true;

    final VserverPeerTransitionGetRequest getRequest = new VserverPeerTransitionGetRequest()
        .withLocalVserver(getVserverName()).withSrcFilerName(getFilerInfo().getHostName());
    try {
      // check if the vserver peer transition is established or not
      getZapiRunners().executeCModeZapi(getRequest);
      addResultEntry(operationalMessageMap.get("start.check.transition.peering")
          .getResultEntry("peering.exists")
          .withDescriptionOptions(getHostName7Mode(), getVserverName())
          .withMessageOptions(getHostName7Mode(), getVserverName()));

    } catch (ZapiExecutionException e) {
      // Only "not found" leads to creating the peering. Any other error from the check fails the
      // step without an attempt to create one.
      if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
        // attempt to create peering if it does not exists
        String multiPathingIP =
            StringUtils.isEmpty(getFilerInfo().getAltIpAddress()) ? null : getFilerInfo().getAltIpAddress();
        final VserverPeerTransitionCreateRequest createRequest = new VserverPeerTransitionCreateRequest()
            .withLocalVserver(getVserverName()).withSrcFilerName(getFilerInfo().getHostName()).withReturnRecord(true)
            .withMultiPathAddress(multiPathingIP);

        try {
          getZapiRunners().executeCModeZapi(createRequest);
          addResultEntry(operationalMessageMap.get("start.establish.transition.peering")
              .getResultEntry("success")
              .withDescriptionOptions(getHostName7Mode(), getVserverName())
              .withMessageOptions(getHostName7Mode(), getVserverName()));

        } catch (ZapiExecutionException e1) {
          LOGGER.error(e1.getMessage(), e1);
          addResultEntry(operationalMessageMap.get("start.establish.transition.peering")
              .getResultEntry("failure.zapi.exception")
              .withDescriptionOptions(getHostName7Mode(), getVserverName())
              .withMessageOptions(getHostName7Mode(), getVserverName(), e1.getErrorCode(), e1.getMessage()));
          // A failed create also fails the step, so no volume protection or SnapMirror work
          // follows.
          success = false;
        }
      } else {
        LOGGER.error(e.getMessage(), e);
        addResultEntry(operationalMessageMap.get("start.check.transition.peering")
            .getResultEntry("failure.zapi.exception")
            .withDescriptionOptions(getRequest.getSrcFilerName(), getRequest.getLocalVserver())
            .withMessageOptions(getRequest.getSrcFilerName(), getRequest.getLocalVserver(), e.getErrorCode(),
                e.getMessage()));
        success = false;
      }
    }

    return success;
  }

  /**
   * Volume protect on CModes Data Protection (dp) Volumes if these volume are not enabled.
   *
   * @return true, if there was no exception in getting the volumes information and no read-write
   *         volumes were found
   * @throws TransitionSessionException if the transition session is not found any the database or
   *         in invalid state.
   * @throws TransitionOperationException if the operation can't proceed
   * @throws CredentialBankException if credentials are invalid
   */
  private boolean enableVolumeProtect() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException {
    boolean success = true;
    final List<AffectedObject> volsProEnabled = new ArrayList<>();
    final List<AffectedObject> volsProAlreadyEnabled = new ArrayList<>();
    final List<AffectedObject> volsRw = new ArrayList<>();

    for (CmodeVolumeInfo volume : getVolumeMap().values()) {
      String volNameCMode = volume.getVolumeName();
      try {
        VolumeAttributes volAttr =
            getSessionVserverVolsInfoMap().get(volNameCMode);
        // Volumes missing from the session vserver info are skipped silently, and they do not
        // affect the result.
        if (volAttr != null) {
          String volumeType = volAttr.getVolumeIdAttributes().getType();
          // A "tmp" volume counts as already protected. A "dp" volume is protected here. Any other
          // type, apart from "rw", is ignored.
          if ("tmp".equals(volumeType)) {
            volsProAlreadyEnabled.add(new AffectedObject(EObjectType.VOL, volNameCMode));
          } else if ("rw".equals(volumeType)) {
            volsRw.add(new AffectedObject(EObjectType.VOL, volNameCMode));
          } else if ("dp".equals(volumeType)) {
            getOnTapWaflCModeOps().enableVolumeProtection(volNameCMode);
            volsProEnabled.add(new AffectedObject(EObjectType.VOL, volNameCMode));
          }
        }
      } catch (ZapiExecutionException e) {
        LOGGER.error(e.getMessage(), e);
        addResultEntry(operationalMessageMap.get("start.volume.protection.one.vol")
            .getResultEntry("failure.zapi.exception")
            .withDescriptionOptions(volNameCMode)
            .withMessageOptions(volume.getVolumeName(), e.getErrorCode(), e.getMessage()));
        success = false;
      }
    }

    // Results are added once per category rather than once per volume, and only when the category
    // is not empty.
    if (!volsProAlreadyEnabled.isEmpty()) {
      addResultEntry(
          operationalMessageMap.get("start.volume.protection").getResultEntry("already.enabled")
              .withAffectedObjects(volsProAlreadyEnabled));
    }

    // Read-write volumes cannot be transition destinations, so any one of them fails the step
    // after every volume has been examined.
    if (!volsRw.isEmpty()) {
      addResultEntry(operationalMessageMap.get("start.volume.protection").getResultEntry("rw.volumes")
          .withCorrectiveActionOptions(getSessionName()).withAffectedObjects(volsRw));
      success = false;
    }

    if (!volsProEnabled.isEmpty()) {
      addResultEntry(operationalMessageMap.get("start.volume.protection").getResultEntry("success")
          .withAffectedObjects(volsProEnabled));
    }

    return success;
  }

  /**
   * Creates Snapmirror relations between volumes of CMode Cluster (destination) and 7 mode filer
   * (source).
   *
   * @return true, if success otherwise failure
   * @throws TransitionSessionException if the transition session is not found any the database or
   *         in invalid state.
   * @throws TransitionOperationException if the operation can't proceed
   * @throws CredentialBankException if credentials are invalid
   */
  private boolean doSnapMirrorCreate() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException {
    boolean success = true;
    // get schedule if not defined then set it to daily
    final String schedule = CommonUtil.isEmptyString(getScheduleName()) ? "daily" : getScheduleName();
    // zapi request to create snapmirror
    final SnapmirrorCreateRequest vsmCreateRequest = new SnapmirrorCreateRequest()
        .withDestinationVserver(getVserverName()).withDestinationCluster(getClusterName())
        .withSchedule(schedule).withRelationshipType("transition_data_protection");
    SnapmirrorGetRequest vsmGetRequest = new SnapmirrorGetRequest().withDestinationCluster(getClusterName())
        .withDestinationVserver(getVserverName());

    final List<AffectedObject> vsmExists = new ArrayList<>();
    final List<AffectedObject> vsmCreated = new ArrayList<>();
    final List<AffectedObject> vsmExistsWithWrongSource = new ArrayList<>();

    for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
      String vol7Mode = entry.getKey();
      CmodeVolumeInfo volInfoCMode = entry.getValue();
      final String volCMode = volInfoCMode.getVolumeName();
      boolean createVsm = false;
      try {
        // The same request object is reused, and only the destination volume changes on each pass,
        // so every field set here carries over to every volume.
        vsmGetRequest.withDestinationVolume(volCMode);
        final SnapmirrorGetResponse vsmGetResponse =
            (SnapmirrorGetResponse) getZapiRunners().executeCModeZapi(vsmGetRequest);
        // The source location is compared as "<7-mode host>:<7-mode volume>", for example
        // "filer1:vol1". A relationship to this destination with any other source is reported and
        // fails the step, but it is not replaced.
        if (StringUtils.equals(vsmGetResponse.getAttributes().getSourceLocation(),
            getHostName7Mode() + ":" + vol7Mode)) {
          cachecCModeVolVsmGetResponseMap.put(volCMode, vsmGetResponse);
          vsmExists.add(new AffectedObject(EObjectType.VOL, volCMode));
        } else {
          vsmExistsWithWrongSource.add(new AffectedObject(EObjectType.VOL, volCMode));
        }
      } catch (ZapiExecutionException e) {
        // EOBJECTNOTFOUND means no relationship exists yet, so one will be created. Any other
        // error fails the step for this volume without trying to create one.
        if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
          createVsm = true;
        } else {
          LOGGER.error(e.getMessage(), e);
          addResultEntry(operationalMessageMap.get("start.get.snapmirror.status")
              .getResultEntry("failure.zapi.exception")
              .withDescriptionOptions(volCMode, getVserverName())
              .withMessageOptions(volCMode, getVserverName(), e.getErrorCode(), e.getMessage()));
          success = false;
        }
      }

      // Creation is tried only after a "not found" lookup. A failed create is reported by
      // doSnapMirrorCreateForVol, and the volume is left out of the tool-created set.
      if (createVsm) {
        if (doSnapMirrorCreateForVol(vsmCreateRequest, volCMode, vol7Mode)) {
          cModeVolsForWhichvsmCreatedByTool.add(volCMode);
          vsmCreated.add(new AffectedObject(EObjectType.VOL, volCMode));
        } else {
          success = false;
        }
      }
    }

    if (!vsmExists.isEmpty()) {
      addResultEntry(
          operationalMessageMap.get("start.vsm.initialize").getResultEntry("already.exists")
              .withAffectedObjects(vsmExists));
    }

    // The relationship with the wrong source has to be removed by hand. Until then the step fails
    // and initialize never runs.
    if (!vsmExistsWithWrongSource.isEmpty()) {
      addResultEntry(
          operationalMessageMap.get("start.vsm.initialize").getResultEntry("vsm.with.other.source")
              .withCorrectiveActionOptions(getVserverName(), getVserverName(), getVserverName())
              .withAffectedObjects(vsmExistsWithWrongSource));
      success = false;
    }

    if (!vsmCreated.isEmpty()) {
      addResultEntry(operationalMessageMap.get("start.vsm.initialize").getResultEntry("success")
          .withAffectedObjects(vsmCreated));
    }

    return success;
  }

  private boolean doSnapMirrorCreateForVol(SnapmirrorCreateRequest vsmRequest, final String volCMode,
      final String vol7Mode) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
    boolean success = true;
    try {
      // The shared request is changed in place. The destination volume and source location are
      // overwritten on each call, so values from the previous volume never carry over.
      getZapiRunners().executeCModeZapi(
          vsmRequest.withDestinationVolume(volCMode).withSourceLocation(getHostName7Mode() + ":" + vol7Mode));
    } catch (ZapiExecutionException e) {
      // The failure is only logged at debug level because it is already recorded as a result
      // entry.
      LOGGER.debug("Zapi Exception ", e);
      addResultEntry(operationalMessageMap.get("start.snapmirror.create")
          .getResultEntry("failure.zapi.exception").withDescriptionOptions(vol7Mode, volCMode)
          .withMessageOptions(vol7Mode, volCMode, e.getErrorCode(), e.getMessage()));
      success = false;
    }
    return success;
  }

  /**
   * Initializes Snapmirror relationships between 7 mode volumes and CMode volumes. For
   * relationships not created by this tool, the cached snapmirror info and snapshot checkpoint are
   * checked to decide whether the volume still needs initializing.
   *
   * @return true, if success otherwise failure
   * @throws TransitionSessionException if the transition session is not found any the database or
   *         in invalid state.
   * @throws TransitionOperationException if the operation can't proceed
   * @throws CredentialBankException if credentials are invalid
   */
  private boolean doSnapMirrorInitialize() throws TransitionSessionException, TransitionOperationException,
      CredentialBankException {
    boolean success = true;
    final SnapmirrorInitializeRequest initializeRequest =
        new SnapmirrorInitializeRequest().withDestinationCluster(getClusterName()).withDestinationVserver(
            getVserverName());
    final List<AffectedObject> initializeExists = new ArrayList<>();
    final List<AffectedObject> initializeCreated = new ArrayList<>();

    for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
      String vol7Mode = entry.getKey();
      CmodeVolumeInfo volInfoCMode = entry.getValue();
      final String volCMode = volInfoCMode.getVolumeName();
      try {
        boolean doInitialize = false;
        if (cModeVolsForWhichvsmCreatedByTool.contains(volCMode)) {
          doInitialize = true;
        } else {
          // Only volumes whose relationship was found with the expected source are cached, so
          // every volume that is neither tool-created nor cached makes this lookup return null.
          // That can only happen after doSnapMirrorCreate returned false, which keeps this method
          // from running at all.
          final SnapmirrorInfo snapmirrorInfo = cachecCModeVolVsmGetResponseMap.get(volCMode).getAttributes();
          // A relationship is re-initialized if it is uninitialized and idle, or if either state
          // is unknown (null). Any other state is reported as already initialized, and no request
          // is sent for it.
          if (("uninitialized".equals(snapmirrorInfo.getMirrorState()) && "idle"
              .equals(snapmirrorInfo.getRelationshipStatus()))
              || snapmirrorInfo.getMirrorState() == null || snapmirrorInfo.getRelationshipStatus() == null) {
            doInitialize = true;
            // check the snapcheckpoint
            if (snapmirrorInfo.getSnapshotCheckpoint() == null) {
              VolumeAttributes volAttrCMode =
                  (VolumeAttributes) getSessionVserverVolsInfoMap().get(volCMode);
              if (volAttrCMode != null
                  && StringUtils.equals(volAttrCMode.getVolumeStateAttributes().getState(), "restricted")) {
                try {
                  getZapiRunners().executeCModeVserverizedZapi(new VolumeOnlineRequest().withName(volCMode));
                } catch (ZapiExecutionException e) {
                  // EVOL_ONLINE is tolerated; any other error fails this volume
                  if (e.getErrorCode() != ErrorEnum.EVOL_ONLINE.getCode()) {
                    // Rethrowing here lands in the outer catch, so only this volume is reported as
                    // failed and the loop goes on with the next one.
                    throw e;
                  }
                }
              }
            }
          } else {
            initializeExists.add(new AffectedObject(EObjectType.VOL, volInfoCMode.getVolumeName()));
          }
        }

        if (doInitialize) {
          // Here the source host comes from the filer info, while create and the source check use
          // getHostName7Mode(). Both must name the same system for the initialize call to find the
          // relationship.
          getZapiRunners().executeCModeZapi(initializeRequest.withDestinationVolume(volCMode).withSourceLocation(
              getFilerInfo().getHostName() + ":" + vol7Mode));
          initializeCreated.add(new AffectedObject(EObjectType.VOL, volCMode));
        }
      } catch (ZapiExecutionException e) {
        addResultEntry(operationalMessageMap.get("start.snapmirror.initialize")
            .getResultEntry("failure.zapi.exception")
            .withDescriptionOptions(volCMode, getVserverName())
            .withMessageOptions(volCMode, getVserverName(), e.getErrorCode(), e.getMessage()));
        success = false;
      }
    }

    if (!initializeCreated.isEmpty()) {
      addResultEntry(operationalMessageMap.get("start.snapmirror.initialize.all").getResultEntry("success")
          .withAffectedObjects(initializeCreated));
    }
    if (!initializeExists.isEmpty()) {
      addResultEntry(operationalMessageMap.get("start.snapmirror.initialize.all").getResultEntry("already.initialized")
          .withAffectedObjects(initializeExists));
    }

    return success;
  }
}
