/*
 * Starts a 7-Mode to clustered-ONTAP data transition by running a fixed chain of steps: enable a
 * cascade option on the 7-Mode filer, ensure a transition peering, protect the destination
 * volumes, create snapmirror relations, and then either initialize them or hand the session to
 * stream management. Each step returns a boolean, and execute runs the next step only when every
 * earlier one returned true. Every outcome is reported through result entries looked up by key in
 * the parsed messages map. doSnapMirrorCreate fills two per-handler fields, the set of volumes
 * whose relation it created and a cache of snapmirror-get responses, and doSnapMirrorInitialize
 * reads both, so create must run first.
 */
package com.soltevo.transition.operations.start;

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
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This is operation handler class to run transition start command
 * 
 */
public final class TransitionStartHandler extends AbstractOp {

   /** Parsed messages file. */
   private transient Map<String, OperationalMessageInfo> operationalMessageMap;

   /** cmode volumes for which vsm's are created by tool. */
   private final transient Set<String> cModeVolsForWhichvsmCreatedByTool = new HashSet<>();
   /** key - cmode volume, value - snapmirror-get response. */
   private final transient Map<String, SnapmirrorGetResponse> cachecCModeVolVsmGetResponseMap =
         new HashMap<>();

   /**
    * Instantiates a new TransitionStartHandler handler.
    * 
    * @param operationsInfoCache
    *           the operations info cache
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws TransitionOperationException
    *            the transition operation exception
    * @throws CredentialBankException
    *            the credential bank exception
    */
   public TransitionStartHandler(final TransitionOperationsInfoCache operationsInfoCache)
         throws TransitionSessionException, TransitionOperationException,
         CredentialBankException {
      // Only passes the cache to AbstractOp; operationalMessageMap stays null until execute parses
      // the messages file, so every helper relies on execute having run that step first.
      super(operationsInfoCache);
   }

   @Override
   public void execute() throws TransitionSessionException, TransitionOperationException,
         CredentialBankException, JobManagerException, TransitionMessagesException {
      // The START messages file is parsed once per run, and every result entry written by the
      // helpers is looked up from this map by key.
      operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.START)
                  .getOperationalMessageObject();

      // The job step is set before the first helper runs, so failures in the option, peering,
      // protection and create steps are recorded under the relation-creation step.
      getJob().setCurrentStep(OperationStep.START_CREATE_SNAPMIRROR_RELATIONS);
      // The nesting means a step runs only when all earlier steps returned true; if peering fails,
      // for example, no volume is protected and no relation is created, but entries already
      // written by finished steps remain on the job.
      if (enableVsmConcurrentCascade()) { // 1

         if (createTransitionPeering()) {// 2.
            if (enableVolumeProtect()) { // 3
               if (doSnapMirrorCreate()) { // 4.
                  // The step moves to initialize only after relation creation returned true.
                  getJob().setCurrentStep(OperationStep.START_SNAPMIRROR_INTITIALIZE);
                  // A blank schedule name means the relations were created with an empty schedule,
                  // so initialize is not called here; a stream-management result entry is recorded
                  // and stream management is triggered for the session instead.
                  if (StringUtils.isBlank(getScheduleName())) {
                     addResultEntry(operationalMessageMap.get("start.snapmirror.initialize") //
                           .getResultEntry("stream.management.schedule"));
                     if (getJob().isJobSuccessSoFar()) {
                        // The substate is cleared only when the job has recorded no failure so
                        // far; otherwise it is left as it was.
                        getSession().setSubstate(null);
                        StreamManager.forceTriggerStreamManagement(getSessionName());
                     }
                  } else {
                     // The returned boolean is not used; the outcome is carried by the result
                     // entries and by the job success check on the next line.
                     doSnapMirrorInitialize(); // 5.
                     // Unlike the blank-schedule branch, stream management is not triggered here;
                     // only the substate is cleared on success.
                     if (getJob().isJobSuccessSoFar()) {
                        getSession().setSubstate(null);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Set "options vsm vsm.concurrent.cascade.support on" on 7mode filer when it runs ROLLINGROCK or SIERRANEVADA.
    * 
    * @return false, if "options vsm vsm.concurrent.cascade.support on" fails; true otherwise.
    * @throws CredentialBankException
    * @throws TransitionOperationException
    */
   public boolean enableVsmConcurrentCascade() throws CredentialBankException,
         TransitionOperationException {
      // Stays true for any version other than the two checked below, in which case nothing is set
      // and no result entry is written.
      boolean passed = true;
      try {
         OntapVersion ontapVersionSevenMode =
               getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getOntapVersion();
         if (ontapVersionSevenMode == OntapVersion.ROLLINGROCK
               || ontapVersionSevenMode == OntapVersion.SIERRANEVADA) {
            OptionsSetRequest vsmConcurrentCascadeRequest = new OptionsSetRequest();
            vsmConcurrentCascadeRequest.withName("vsm.vsm.concurrent.cascade.support");
            vsmConcurrentCascadeRequest.withValue("on");
            // A ZapiExecutionException from this call is caught below and turned into a result
            // entry with the filer host name, error code and message.
            getZapiRunners().execute7ModeZapi(vsmConcurrentCascadeRequest);
            addResultEntry(operationalMessageMap
                  .get("start.vsm.vsm.concurrent.cascade.option") //
                  .getResultEntry("success") //
                  .withDescriptionOptions(getHostName7Mode()) //
                  .withMessageOptions(getHostName7Mode()));
         }
      } catch (ZapiExecutionException e) {
         addResultEntry(operationalMessageMap
               .get("start.vsm.vsm.concurrent.cascade.option") //
               .getResultEntry("zapi.execution.exception") //
               .withDescriptionOptions(getHostName7Mode()) //
               .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));

         // Returning false here stops execute before the peering step.
         passed = false;
      }
      return passed;
   }

   /**
    * Check for "transition peer" and create if one don't exist for the source 7mode filer and destination vserver. It
    * also sets "multi-path-address" option in transition peer if an alternate ip address is configured for the filer.
    * 
    * @return true, if a transition peering with same source 7mode filer and dest vserver is found
    *         or if a transition peering is created successfully.
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws TransitionOperationException
    *            the transition operation exception
    * @throws CredentialBankException
    *            the credential bank exception
    */
   private boolean createTransitionPeering() throws TransitionSessionException,
         TransitionOperationException, CredentialBankException {
      boolean success = true;

      // The peering is identified by the local vserver and the data-copy IP address used as source
      // filer name; the same address is later used to build the snapmirror source paths.
      VserverPeerTransitionGetRequest getRequest =
            new VserverPeerTransitionGetRequest().withLocalVserver(getVserverName())
                  .withSrcFilerName(getDataCopyIpAddress());

      try {
         // The response is not read; a call that returns without an exception alone counts as an
         // existing peering.
         getZapiRunners().executeCModeZapi(getRequest);
         addResultEntry(operationalMessageMap.get("start.establish.transition.peering") //
               .getResultEntry("peering.exists") //
               .withDescriptionOptions(getDataCopyIpAddress(), getVserverName()) //
               .withMessageOptions(getDataCopyIpAddress(), getVserverName()));

      } catch (ZapiExecutionException e) {
         // Only an object-not-found error leads to creating the peering; any other error code
         // reports a failed status query and returns false without trying to create one.
         if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
            try {
               // The alternate ip address of the filer is passed as multipath address only when set.
               String multiPathingIP =
                     StringUtils.isEmpty(getFilerInfo().getAltIpAddress()) ? null : getFilerInfo()
                           .getAltIpAddress();

               VserverPeerTransitionCreateRequest createRequest =
                     new VserverPeerTransitionCreateRequest().withLocalVserver(getVserverName())
                           .withSrcFilerName(getDataCopyIpAddress()).withReturnRecord(true)
                           .withMultiPathAddress(multiPathingIP);
               // If creation fails, the catch below records the error with corrective-action
               // options naming the vserver and address, and the method returns false.
               getZapiRunners().executeCModeZapi(createRequest);
               addResultEntry(operationalMessageMap.get("start.establish.transition.peering") //
                     .getResultEntry("success") //
                     .withDescriptionOptions(getDataCopyIpAddress(), getVserverName()) //
                     .withMessageOptions(getDataCopyIpAddress(), getVserverName())); //
            } catch (ZapiExecutionException e1) {
               addResultEntry(operationalMessageMap.get("start.establish.transition.peering") //
                     .getResultEntry("zapi.exception.exception") //
                     .withDescriptionOptions(getDataCopyIpAddress(), getVserverName()) //
                     .withMessageOptions(getDataCopyIpAddress(), getVserverName(),
                           e1.getErrorCode(), e1.getMessage()) //
                     .withCorrectiveActionOptions(getDataCopyIpAddress(), getVserverName(),
                           getVserverName(), getDataCopyIpAddress()));
               success = false;
            }

         } else {
            addResultEntry(operationalMessageMap
                  .get("start.establish.transition.peering") //
                  .getResultEntry("zapi.execution.exception.for.transition.peer.status") //
                  .withDescriptionOptions(getDataCopyIpAddress(), getVserverName()) //
                  .withMessageOptions(getDataCopyIpAddress(), getVserverName(), e.getErrorCode(),
                        e.getMessage()));
            success = false;
         }
      }
      return success;
   }

   /**
    * This method enables protection on the destination dp volumes.
    * 
    * @return false if any volume fails to be protected or any destination volume is of type rw. Returns true
    *         otherwise, also if all volumes are already protected.
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws TransitionOperationException
    *            the transition operation exception
    * @throws CredentialBankException
    *            the credential bank exception
    */
   private boolean enableVolumeProtect() throws TransitionSessionException,
         TransitionOperationException, CredentialBankException {
      // One list per outcome; after the loop each non-empty list becomes its own result entry.
      boolean success = true;
      List<AffectedObject> volsProEnabled = new ArrayList<>();
      List<AffectedObject> volsProAlreadyEnabled = new ArrayList<>();
      List<AffectedObject> volsRw = new ArrayList<>();
      List<AffectedObject> failedProtectionVols = new ArrayList<>();
      // Each volume in the session volume map is handled independently, so one failing volume does
      // not stop the rest.
      for (CmodeVolumeInfo volume : getVolumeMap().values()) {
         String volNameCMode = volume.getVolumeName();
         try {
            VolumeAttributes volAttr = getSessionVserverVolsInfoMap().get(volNameCMode);
            // Volumes without attributes in the session map are skipped.
            if (volAttr != null) {
               // The type picks the branch: tmp counts as already protected with no call, rw is
               // reported and fails the method, dp gets protection enabled; any other type, or a
               // volume with no attributes, lands in no list.
               String volumeType = volAttr.getVolumeIdAttributes().getType();
               if ("tmp".equals(volumeType)) {
                  volsProAlreadyEnabled.add(new AffectedObject(EObjectType.VOL, volNameCMode));
                  continue;
               } else if ("rw".equals(volumeType)) {
                  volsRw.add(new AffectedObject(EObjectType.VOL, volNameCMode));
                  continue;
               } else if ("dp".equals(volumeType)) {
                  // If this throws, the catch adds the volume to failedProtectionVols and the loop
                  // moves on to the next volume.
                  getOnTapWaflCModeOps().enableVolumeProtection(volNameCMode);
                  volsProEnabled.add(new AffectedObject(EObjectType.VOL, volNameCMode));
               }
            }

         } catch (ZapiExecutionException e) {
            failedProtectionVols.add(AffectedObjectUtils.getCDOTVolumeAO(volNameCMode, e));
            success = false;
         }
      }
      // success.all needs every volume to be dp and enabled now; with 3 volumes, 2 dp and 1 tmp, 2
      // != 3, so "already.enabled" (1) and "success" (2) entries are written and true is returned.
      // An empty volume map gives 0 == 0 and success.all.
      if (volsProEnabled.size() == getVolumeMap().size()) {
         addResultEntry(operationalMessageMap.get("start.volume.protection")
               .getResultEntry("success.all"));
      } else {
         if (CollectionUtils.isNotEmpty(failedProtectionVols)) {
            addResultEntry(operationalMessageMap.get("start.volume.protection") //
                  .getResultEntry("failure.zapi.exception") //
                  .withAffectedObjects(failedProtectionVols));
         }

         if (CollectionUtils.isNotEmpty(volsProAlreadyEnabled)) {
            addResultEntry(operationalMessageMap.get("start.volume.protection") //
                  .getResultEntry("already.enabled") //
                  .withAffectedObjects(volsProAlreadyEnabled));
         }

         if (CollectionUtils.isNotEmpty(volsRw)) {
            addResultEntry(operationalMessageMap.get("start.volume.protection") //
                  .getResultEntry("rw.volumes") //
                  .withAffectedObjects(volsRw));
            // An rw destination fails the step even when every other volume was protected.
            success = false;
         }
         if (CollectionUtils.isNotEmpty(volsProEnabled)) {
            addResultEntry(operationalMessageMap.get("start.volume.protection") //
                  .getResultEntry("success") //
                  .withAffectedObjects(volsProEnabled));
         }
      }
      return success;
   }

   /**
    * Create vsm for all data volumes.<br>
    * VSM will not be created if it already exist.
    * 
    * @return true, if successful
    * 
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws TransitionOperationException
    *            the transition operation exception
    * @throws CredentialBankException
    *            the credential bank exception
    */
   private boolean doSnapMirrorCreate() throws TransitionSessionException,
         TransitionOperationException, CredentialBankException {

      boolean success = true;
      // A null or empty schedule becomes "", so the create request always carries a schedule
      // value; execute later treats a blank schedule as the cue for stream management instead of
      // initialize.
      String schedule = CommonUtil.isEmptyString(getScheduleName()) ? "" : getScheduleName();

      // One create request is built for all volumes; doSnapMirrorCreateForVol sets the destination
      // volume and source location on it for each volume.
      SnapmirrorCreateRequest vsmCreateRequest =
            new SnapmirrorCreateRequest().withDestinationVserver(getVserverName())
                  .withDestinationCluster(getClusterName()).withSchedule(schedule)
                  .withRelationshipType("transition_data_protection");

      // The same get request is reused for every volume, with its destination volume set just
      // before each call.
      SnapmirrorGetRequest vsmGetRequest =
            new SnapmirrorGetRequest().withDestinationCluster(getClusterName()).withDestinationVserver(
                  getVserverName());

      List<AffectedObject> vsmExists = new ArrayList<>();
      List<AffectedObject> vsmCreated = new ArrayList<>();
      List<AffectedObject> vsmExistsWithWrongSource = new ArrayList<>();
      List<AffectedObject> vsmCreateFailed = new ArrayList<>();
      List<AffectedObject> vsmGetFailed = new ArrayList<>();

      for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
         String vol7Mode = entry.getKey();
         CmodeVolumeInfo volInfoCMode = entry.getValue();
         String volCMode = volInfoCMode.getVolumeName();
         // createVsm becomes true only when the get reports object not found, so creation is tried
         // only for volumes with no relation at all.
         boolean createVsm = false;
         try {
            vsmGetRequest.withDestinationVolume(volCMode);
            SnapmirrorGetResponse vsmGetResponse =
                  getZapiRunners().executeCModeZapi(vsmGetRequest);
            // An existing relation is accepted only if its source location equals the path built
            // from the data-copy IP and the 7-Mode volume name (the map key); otherwise it is
            // reported as having another source.
            if (StringUtils.equals(
                  vsmGetResponse.getAttributes().getSourceLocation(),
                  getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode))) {
               // Only matching responses are cached; doSnapMirrorInitialize reads this cache for
               // every volume whose relation was not created in this run.
               cachecCModeVolVsmGetResponseMap.put(volCMode, vsmGetResponse);
               vsmExists.add(new AffectedObject(EObjectType.VOL, volCMode));
            } else {
               vsmExistsWithWrongSource.add(new AffectedObject(EObjectType.VOL, volCMode));
            }

         } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
               createVsm = true;
            } else {
               vsmGetFailed.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
               success = false;
            }
         }
         if (createVsm) {
            if (doSnapMirrorCreateForVol(vsmCreateRequest, volCMode, vol7Mode, vsmCreateFailed)) {
               // Marking the volume here makes doSnapMirrorInitialize initialize it without
               // checking the relation's state.
               cModeVolsForWhichvsmCreatedByTool.add(volCMode);
               vsmCreated.add(new AffectedObject(EObjectType.VOL, volCMode));
            } else {
               success = false;
            }
         }
      }

      // success.all only when every volume got a new relation; with 4 volumes, 3 created and 1
      // existing with a matching source, "already.exists" and "success" entries are written and
      // true is returned.
      if (vsmCreated.size() == getVolumeMap().size()) {
         addResultEntry(operationalMessageMap.get("start.vsm.create").getResultEntry("success.all"));
      } else {
         if (CollectionUtils.isNotEmpty(vsmExists)) {
            addResultEntry(operationalMessageMap.get("start.vsm.create") //
                  .getResultEntry("already.exists") //
                  .withAffectedObjects(vsmExists));

         }
         if (CollectionUtils.isNotEmpty(vsmExistsWithWrongSource)) {
            addResultEntry(operationalMessageMap
                  .get("start.vsm.create") //
                  .getResultEntry("vsm.with.other.source") //
                  .withCorrectiveActionOptions(getVserverName(), getVserverName(), getVserverName(),
                        getVserverName()) //
                  .withAffectedObjects(vsmExistsWithWrongSource));
            // A relation with another source fails the step, so execute stops before initialize.
            success = false;
         }

         if (CollectionUtils.isNotEmpty(vsmCreated)) {
            addResultEntry(operationalMessageMap.get("start.vsm.create") //
                  .getResultEntry("success") //
                  .withAffectedObjects(vsmCreated));
         }

         if (CollectionUtils.isNotEmpty(vsmGetFailed)) {
            addResultEntry(operationalMessageMap.get("start.vsm.create") //
                  .getResultEntry("failure.zapi.exception.snapmirror.status") //
                  .withAffectedObjects(vsmGetFailed));
         }
         if (CollectionUtils.isNotEmpty(vsmCreateFailed)) {
            addResultEntry(operationalMessageMap.get("start.vsm.create") //
                  .getResultEntry("failure.zapi.exception.create.vsm") //
                  .withAffectedObjects(vsmCreateFailed));
         }
      }
      return success;
   }

   /**
    * Do snap mirror create for vol.
    * 
    * @param vsmRequest
    *           the vsm request
    * @param volCMode
    *           the vol c mode
    * @param vol7Mode
    *           the vol7 mode
    * @param vsmCreateFailed
    *           the vsm create failed
    * @return true, if successful
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws CredentialBankException
    *            the credential bank exception
    * @throws TransitionOperationException
    *            the transition operation exception
    */
   private boolean doSnapMirrorCreateForVol(SnapmirrorCreateRequest vsmRequest, String volCMode,
         String vol7Mode, List<AffectedObject> vsmCreateFailed) throws TransitionSessionException,
         CredentialBankException, TransitionOperationException {
      // The failure is added to the caller's vsmCreateFailed list instead of being reported here,
      // so the caller writes one entry covering all failed volumes.
      boolean success = true;
      try {
         // Destination volume and source location are set on the shared request, replacing the
         // values from the previous volume, before the call is made.
         getZapiRunners().executeCModeZapi(
               vsmRequest.withDestinationVolume(volCMode).withSourceLocation(
                     getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode)));
      } catch (ZapiExecutionException e) {
         vsmCreateFailed.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
         success = false;
      }
      return success;

   }

   /**
    * Do snap mirror initialize.
    * 
    * @return true, if successful
    * @throws TransitionSessionException
    *            the transition session exception
    * @throws TransitionOperationException
    *            the transition operation exception
    * @throws CredentialBankException
    *            the credential bank exception
    */
   private boolean doSnapMirrorInitialize() throws TransitionSessionException,
         TransitionOperationException, CredentialBankException {

      // Like the create step, outcomes are collected per volume and reported after the loop, and
      // one failing volume does not stop the others.
      boolean success = true;
      SnapmirrorInitializeRequest initializeRequest =
            new SnapmirrorInitializeRequest().withDestinationCluster(getClusterName())
                  .withDestinationVserver(getVserverName());

      List<AffectedObject> initializeExists = new ArrayList<>();
      List<AffectedObject> initializeCreated = new ArrayList<>();
      List<AffectedObject> initializeFailed = new ArrayList<>();

      for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
         String vol7Mode = entry.getKey();
         CmodeVolumeInfo volInfoCMode = entry.getValue();
         String volCMode = volInfoCMode.getVolumeName();
         try {
            boolean doInitialize = false;

            // Relations created in this run are initialized without looking at their state.
            if (cModeVolsForWhichvsmCreatedByTool.contains(volCMode)) {
               doInitialize = true;
            } else {
               // Other volumes use the snapmirror-get response cached by doSnapMirrorCreate rather
               // than issuing a new query.
               SnapmirrorInfo snapmirrorInfo =
                     cachecCModeVolVsmGetResponseMap.get(volCMode).getAttributes();
               // Initialize when the mirror state is "uninitialized" and the status "idle", or
               // when either value is null; for example state "snapmirrored" with status "idle"
               // goes to initializeExists and no request is sent.
               if (("uninitialized".equals(snapmirrorInfo.getMirrorState()) && "idle"
                     .equals(snapmirrorInfo.getRelationshipStatus()))
                     || (snapmirrorInfo.getMirrorState() == null)
                     || (snapmirrorInfo.getRelationshipStatus() == null)) {
                  doInitialize = true;
                  // With no snapshot checkpoint, a destination that the session records as
                  // restricted is brought online before initializing; with a checkpoint, or any
                  // other state, no online call is made.
                  if (snapmirrorInfo.getSnapshotCheckpoint() == null) {
                     VolumeAttributes volAttrCMode = getSessionVserverVolsInfoMap().get(volCMode);
                     if (volAttrCMode != null) {
                        if (StringUtils.equals(
                              volAttrCMode.getVolumeStateAttributes().getState(), "restricted")) {
                           try {
                              // a volume that is already online is not an error
                              getZapiRunners().executeCModeVserverizedZapi(
                                    new VolumeOnlineRequest().withName(volCMode));
                           } catch (ZapiExecutionException e) {
                              // Any other error is rethrown to the outer catch, which marks the
                              // volume failed and skips its initialize request.
                              if (e.getErrorCode() != ErrorEnum.EVOL_ONLINE.getCode()) {
                                 throw e;
                              }
                           }
                        }
                     }
                  }
               } else {
                  initializeExists
                        .add(new AffectedObject(EObjectType.VOL, volInfoCMode.getVolumeName()));

               }
            }
            if (doInitialize) {
               // The shared request gets this volume and the same source path used at create time
               // before each call.
               getZapiRunners().executeCModeZapi(
                     initializeRequest.withDestinationVolume(volCMode).withSourceLocation(
                           getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode)));
               // Counted only after the call returns without an exception.
               initializeCreated.add(new AffectedObject(EObjectType.VOL, volCMode));
            }
         } catch (ZapiExecutionException e) {
            initializeFailed.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
            success = false;
         }
      }

      // success.all only when every volume was initialized in this call; an empty volume map also
      // gives 0 == 0 here.
      if (initializeCreated.size() == getVolumeMap().size()) {
         addResultEntry(operationalMessageMap.get("start.snapmirror.initialize")
               .getResultEntry("success.all"));
      } else {
         if (CollectionUtils.isNotEmpty(initializeFailed)) {
            addResultEntry(operationalMessageMap.get("start.snapmirror.initialize") //
                  .getResultEntry("failure.zapi.exception") //
                  .withAffectedObjects(initializeFailed));
         }

         if (CollectionUtils.isNotEmpty(initializeCreated)) {
            addResultEntry(operationalMessageMap.get("start.snapmirror.initialize") //
                  .getResultEntry("success").withAffectedObjects(initializeCreated));
         }

         // Volumes whose cached state showed an already initialized relation are reported
         // together, and they do not make the method return false.
         if (CollectionUtils.isNotEmpty(initializeExists)) {
            addResultEntry(operationalMessageMap.get("start.snapmirror.initialize").getResultEntry(
                  "already.initialized").withAffectedObjects(initializeExists));

         }

      }
      // False when any volume's online or initialize call failed.
      return success;
   }
}
