/*
 * Turns 7-Mode volume data reported by a controller into GUI volume objects, works out their sizes
 * and marks which volumes cannot be selected for transition. buildVolumeInstance fills name,
 * sizes, type, SnapLock type, QSM status and SnapMirror role from a relationship map.
 * applyVolumeDisableCriteria then runs its checks in a fixed order and stops at the first one that
 * disables the volume. Every size helper divides a byte count by the shared divider and floors to
 * three decimals; total used size adds a data size and a snapshot size that are fetched
 * separately. Qtree and secondary-volume lookups go through the adapter from
 * getTransitionZapiAdapter, which creates a new adapter when none is set.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.VolumeTypeEnum;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.QSMStatus;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business Object implementation for fetching the volume details.
 */
public class VolumeBO {
    /** LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(VolumeBO.class);

    /**
     * 1024 * 1024 * 1024 = 1073741824 (2^30), which still fits in an int, so the product does not
     * overflow before it is wrapped. Every byte-to-GB conversion in this class divides by this one
     * value.
     */
    private final BigDecimal divider = new BigDecimal(1024 * 1024 * 1024);

    /** transitionZapiAdapter. */
    private TransitionZapiAdapter transitionZapiAdapter;

    /**
     * Constructor with argument.
     * 
     * @param transitionZapiAdapter transitionZapiAdapter.
     */
    @Inject
    public VolumeBO(TransitionZapiAdapter transitionZapiAdapter) {
        // The adapter comes from Guice injection here, or later from the setter;
        // getTransitionZapiAdapter covers the case where it is null.
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

    /**
     * Method to populate Volume UI object.
     * 
     * @param vol - Volume Info object.
     * @param relationMap - Controller SnapMirror Relationship.
     * @param ontapRunner Object
     * @param volumeProtocolType - Volume Protocol Type.
     * @return Volume object.
     * @throws TransitionGUIException zapi exception.
     */
    public Volume buildVolumeInstance(VolumeInfo vol, ControllerSnapMirrorRelationShip relationMap,
            OnTapGeneric7ModeOps ontapRunner, String volumeProtocolType) throws TransitionGUIException {
        // vol must be non-null, because its name is read before anything else is checked.
        LOGGER.debug("Building Volume instance start : Volume name : '{}'", vol.getName());
        Volume volumeTempObj = new Volume();

        // Each volume starts as transitionable for both primary and secondary selection, with
        // empty reason lists. applyVolumeDisableCriteria is what may later turn these flags off
        // and add reasons.
        volumeTempObj.setNotSelectableReasons(new ArrayList<String>());
        volumeTempObj.setSnapMirrorNotSelectableReasons(new ArrayList<String>());
        volumeTempObj.setTransitionable(true);
        volumeTempObj.setSecondaryTransitionable(true);

        String volName = vol.getName();
        volumeTempObj.setName(volName);

        volumeTempObj.setVolumeProtocolType(volumeProtocolType);

        // Stays 0 only if handleException returns instead of throwing, so a failed size lookup can
        // still produce a volume with size 0.
        BigDecimal volumeSize = new BigDecimal(0);
        try {
            // populating volume total size
            volumeSize = getVolumeTotalSize(vol, ontapRunner);
        } catch (Exception exception) {
            LOGGER.error("Error ocurred while retrieving volume size: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }

        volumeTempObj.setSize(volumeSize);
        BigDecimal usedSizeInGB = new BigDecimal(vol.getSizeUsed() != null ? vol.getSizeUsed().doubleValue() : 0);
        // The divisor is a power of two, so the quotient terminates and divide() without a
        // MathContext does not throw. FLOOR at scale 3 truncates, so 1610612735 bytes shows as
        // 1.499, not 1.500. A used size that was not reported counts as 0.
        usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
        volumeTempObj.setUsedAmount(usedSizeInGB);

        // Converts the controller's type string into the enum that
        // checkAndDisableVolSelectionBasedOnVolType compares against VOL_TYPE_TRAD.
        volumeTempObj.setType(VolumeTypeEnum.getEnumFromVolumeTypeString(vol.getType()));

        // Any reported remote location marks the volume as FlexCache, and that flag alone disables
        // selection later on.
        volumeTempObj.setFlexCacheVolume(vol.getRemoteLocation() != null);

        // The SnapLock type string is parsed only when the volume is flagged as SnapLock;
        // otherwise NON_SNAPLOCK is stored, which is the value the SnapLock checks test against.
        if (vol.isSnaplock()) {
            volumeTempObj.setSnaplockType(SnapLockType.getEnumFromSnapLockTypeString(vol.getSnaplockType()));
        } else {
            volumeTempObj.setSnaplockType(SnapLockType.NON_SNAPLOCK);
        }
        volumeTempObj.setStatus(vol.getState());

        // The literal-first equalsIgnoreCase treats a null state as not online. The QSM status is
        // fetched only for online volumes, and both a null result and a non-online state end up as
        // QSM_NOT_APPLICABLE.
        if ("online".equalsIgnoreCase(vol.getState())) {
            QSMStatus volumeQSMStatus = getTransitionZapiAdapter().getQSMStatus(volName, relationMap);
            if (null == volumeQSMStatus) {
                volumeTempObj.setQSMStatus(QSMStatus.QSM_NOT_APPLICABLE.getQsmStatus());

            } else {
                volumeTempObj.setQSMStatus(volumeQSMStatus.getQsmStatus());
            }

        } else {
            volumeTempObj.setQSMStatus(QSMStatus.QSM_NOT_APPLICABLE.getQsmStatus());
        }

        // The role strings set below are later compared exactly by the disable checks, so they
        // must keep these spellings. A volume that is both source and destination gets
        // "Primary+Secondary" plus a labelled combined relation list.
        boolean isPrimaryAndSecondary = relationMap.isPrimaryAndSecondary(volName);

        if (isPrimaryAndSecondary) {
            List<String> smRelationsOfTertiaryVolume = getSMRelationsOfTertiaryVolume(relationMap, volName);
            volumeTempObj.setSnapMirrorType("Primary+Secondary");
            volumeTempObj.setSnapMirrorRelations(smRelationsOfTertiaryVolume);
        } else {
            List<String> destRelations = relationMap.getDestSMRelations(volName);
            String srcRelation = relationMap.getSourceSMRelation(volName);

            // A source relation wins over destination relations. For example, a volume with source
            // "f1:v1" and one destination is "Secondary" with relations ["f1:v1"]. Only a volume
            // with neither kind of relation is "Standalone", and it gets an empty list.
            if (StringUtils.isNotEmpty(srcRelation)) {
                volumeTempObj.setSnapMirrorType("Secondary");
                List<String> srcRelationList = new ArrayList<>();
                srcRelationList.add(srcRelation);
                volumeTempObj.setSnapMirrorRelations(srcRelationList);

            } else if (CollectionUtils.isNotEmpty(destRelations)) {
                volumeTempObj.setSnapMirrorType("Primary");
                volumeTempObj.setSnapMirrorRelations(destRelations);                
            } else {
                volumeTempObj.setSnapMirrorType("Standalone");
                volumeTempObj.setSnapMirrorRelations(new ArrayList<>());
            }
        }

        LOGGER.debug("Building Volume instance end : Volume name : '{}'", volumeTempObj.getName());

        return volumeTempObj;
    }

    /**
     * Method to apply the disable criteria for available & selected volumes screen.
     * 
     * @param volumeTempObj
     * @param canSelectSnapLockVolumesToTheProject
     * @param isSecondaryProjectInPrepState
     * @param projectType
     * @param isClusterInMcc
     */
    public static void applyVolumeDisableCriteria(Volume volumeTempObj, boolean canSelectSnapLockVolumesToTheProject, boolean isSecondaryProjectInPrepState,
            TransitionSessionType projectType, boolean isClusterInMcc) {
        // The order of the checks sets which reason a volume gets. Each check calls at most one
        // disable method and returns false when it does, and the chain stops there, so one call
        // adds at most one reason. Example: an offline SnapLock Compliance volume gets only the
        // not-online reason.
        if (!checkAndDisableVolSelectionBasedOnVolType(volumeTempObj)) {
            return;
        }
        if (!checkAndDisableVolSelectionBasedOnVolStatus(volumeTempObj)) {
            return;
        }
        if (!checkAndDisableSnapLockVolSelectionBasedOnClusterVersion(volumeTempObj, canSelectSnapLockVolumesToTheProject)) {
            return;
        }
        if (!checkAndDisableSlcVolSelectionBasedOnMcc(volumeTempObj, isClusterInMcc)) {
            return;
        }
        
        if(!checkAndDisableVolSelectionBasedOnVolSMType(volumeTempObj,projectType)) {
            return;
        }
        
        // Only reached by volumes the role check let through, such as a "Primary" volume with one
        // destination whose project type is null or neither STANDALONE nor SECONDARY.
        if(!checkSecondaryProjectStateAndDisableSMVolSelection(volumeTempObj,isSecondaryProjectInPrepState)){
            return;
        }
    }

    private static boolean checkSecondaryProjectStateAndDisableSMVolSelection(Volume volumeTempObj,
            boolean isSecondaryProjectInPrepState) {
        // Requires getSnapMirrorType to be non-null; buildVolumeInstance always sets it. When the
        // secondary project is not in preparation, only SnapMirror selection of "Primary" volumes
        // is disabled.
        if(!isSecondaryProjectInPrepState){
            if (volumeTempObj.getSnapMirrorType().equals("Primary")) {
                TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_SECONDARY_PROJECT_NOT_IN_PREPARATION.localize());
                return false;
            }
        }
        return true;
    }

    private static boolean checkAndDisableSnapLockVolSelectionBasedOnClusterVersion(Volume volumeTempObj, boolean canSelectSnapLockVolumesToTheProject) {
        // Every SnapLock type other than NON_SNAPLOCK is blocked when the cluster cannot take
        // SnapLock volumes. This uses disableVolumeSelection, not the SnapMirror variant used by
        // the role checks.
        if (SnapLockType.NON_SNAPLOCK != volumeTempObj.getSnaplockType() && !canSelectSnapLockVolumesToTheProject) {
            TransitionAdapterUtil.disableVolumeSelection(volumeTempObj, MsgKey.GUI_CLUSTER_NOT_SUPPORTED_FOR_SNAPLOCK_VOLUME.localize());
            return false;
        }
        return true;
    }

    private static boolean checkAndDisableSlcVolSelectionBasedOnMcc(Volume volumeTempObj, boolean isClusterInMcc) {
        // Only the COMPLIANCE type is blocked, and only when isClusterInMcc is true; other
        // SnapLock types pass this check.
        if (SnapLockType.COMPLIANCE == volumeTempObj.getSnaplockType() && isClusterInMcc) {
            TransitionAdapterUtil.disableVolumeSelection(volumeTempObj, MsgKey.GUI_METROCLUSTER_NOT_SUPPORTED_FOR_SLC_VOLUME.localize());
            return false;
        }
        return true;
    }

    /**
     * Standalone is tested first, then SnapLock Compliance for any role, then each role in turn.
     * Example: a "Primary" volume with two destinations gets the multiple-destination reason; with
     * one destination and a STANDALONE project it gets the primary-project-standalone reason.
     * Unknown role strings return true.
     */
    private static boolean checkAndDisableVolSelectionBasedOnVolSMType(Volume volumeTempObj, TransitionSessionType projectType) {
        if (volumeTempObj.getSnapMirrorType().equals("Standalone")) {
            TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_VOLUME_NO_SNAPMIRROR_RELATIONSHIP.localize());
            return false;
        }else if (volumeTempObj.getSnaplockType() == SnapLockType.COMPLIANCE) {
            TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_SLC_VOLUME_NO_SNAPMIRROR_RELATIONSHIP.localize());
            return false;
        } else if (volumeTempObj.getSnapMirrorType().equals("Primary")) {
            // Allows a null relation list; only a list with more than one destination is rejected
            // here.
            if (volumeTempObj.getSnapMirrorRelations() != null && volumeTempObj.getSnapMirrorRelations().size() > 1) {
                TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_VOLUME_MULTIPLE_DESTINATION_SNAPMIRROR.localize());
                return false;
            }
            // A null project type skips both project-type rejections, so a single-destination
            // Primary volume passes.
            if (projectType != null) {
                if (TransitionSessionType.STANDALONE == projectType) {
                    TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_VOLUME_PRIMARY_PROJECT_STANDALONE.localize());
                    return false;
                } else if (TransitionSessionType.SECONDARY == projectType) {
                    TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_VOLUME_PRIMARY_PROJECT_SECONDARY.localize());
                    return false;
                }
            }
        }else if (volumeTempObj.getSnapMirrorType().equals("Primary+Secondary")) {
            TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.GUI_VOLUME_TERTIARY.localize());
            return false;
        }else if (volumeTempObj.getSnapMirrorType().equals("Secondary")) {
            TransitionAdapterUtil.disableSnapMirrorSelection(volumeTempObj, MsgKey.VOLUME_TYPE_IS_SECONDARY_REASON.localize());
            return false;
        }
        return true;
    }

    private static boolean checkAndDisableVolSelectionBasedOnVolStatus(Volume volumeTempObj) {
        // A null status also counts as not online. The status itself is passed into the localized
        // message.
        if (!"online".equalsIgnoreCase(volumeTempObj.getStatus())) {
            TransitionAdapterUtil.disableVolumeSelection(volumeTempObj, MsgKey.GUI_VOLUME_NOT_ONLINE.localize(volumeTempObj.getStatus()));
            return false;
        }
        return true;
    }

    private static boolean checkAndDisableVolSelectionBasedOnVolType(Volume volumeTempObj) {
        // Traditional volumes are rejected first; the FlexCache test runs only for volumes that
        // are not traditional.
        if (volumeTempObj.getType() != null && volumeTempObj.getType() == VolumeTypeEnum.VOL_TYPE_TRAD) {
            TransitionAdapterUtil.disableVolumeSelection(volumeTempObj, MsgKey.GUI_VOLUME_TRAD.localize());
            return false;
        }if (volumeTempObj.isFlexCacheVolume()) {
            TransitionAdapterUtil.disableVolumeSelection(volumeTempObj, MsgKey.GUI_VOLUME_FLEXCACHE.localize());
            return false;
        }
        return true;
    }

    /**
     * Method to fetch volume total size, considering the snap reserve size when it is reported.
     * 
     * @param vol- Volume detail object.
     * @param ontapRunner Object
     * @return totalSize - Volume total size.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public BigDecimal getVolumeTotalSize(VolumeInfo vol, OnTapGeneric7ModeOps ontapRunner) throws CredentialBankException, ZapiExecutionException {
        // Any state other than online returns 0 without asking the controller.
        if(!"online".equalsIgnoreCase(vol.getState())){
            return new BigDecimal(0);
        }

        BigDecimal sizeInGB = new BigDecimal("0");
        // When both the snapshot reserve and the total size are reported, the size comes from
        // get7ModeVolSize, a controller call that may throw. When only the total is present, the
        // raw total is used, e.g. 2147483648 bytes gives 2.000. When the total is missing, the
        // result is 0.
        if (null != vol.getSnapshotBlocksReserved() && vol.getSizeTotal() != null) {
            sizeInGB = new BigDecimal(ontapRunner.get7ModeVolSize(vol).doubleValue());
            sizeInGB = sizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
        } else if (null != vol.getSizeTotal()) {
            sizeInGB = new BigDecimal(vol.getSizeTotal());
            sizeInGB = sizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
        }
        return sizeInGB;
    }

    /**
     * Getting tertiary volume Snapmirror relationships.
     * 
     * @param relationMap - Controller SnapMirror Relationship.
     * @param volName - Volume Name.
     * @return list of source and destination relationships.
     */
    private List<String> getSMRelationsOfTertiaryVolume(ControllerSnapMirrorRelationShip relationMap, String volName) {
        // Inserts labels into the list returned by getDestSMRelations, so that list must be
        // modifiable. Example: source "f1:v1" and destinations ["f3:v3"] give ["Source", "f1:v1",
        // "Destination", "f3:v3"]. The "Source" label is added even when there is no source.
        List<String> destRelations = relationMap.getDestSMRelations(volName);
        List<String> srcRelations = new ArrayList<>();
        String srcLocation = relationMap.getSourceSMRelation(volName);
        if (StringUtils.isNotBlank(srcLocation)) {
            srcRelations.add(srcLocation);
        }

        srcRelations.add(0, "Source");
        destRelations.add(0, "Destination");
        List<String> allRelations = new ArrayList<>();
        allRelations.addAll(srcRelations);
        allRelations.addAll(destRelations);
        return allRelations;
    }

    /**
     * Method to fetch volume data size (Volume used size).
     * 
     * @param volumeName - Volume Name.
     * @param hostName - Controller ip/fqdn.
     * @param vfilerName - Vfiler Name.
     * @return totalUsedSize.
     * @throws TransitionGUIException zapi exception.
     */
    public BigDecimal getVolumeUsedDataSize(String volumeName, String hostName, String vfilerName) throws TransitionGUIException {
        LOGGER.info("getVolumeDataSize: Fetching data size for multiple volumes belonging to host: '{}', vfiler: '{}' .", hostName, vfilerName);
        BigDecimal totalUsedSize = new BigDecimal(0);
        // A null vfiler name falls back to "vfiler0" for the controller connection.
        if (vfilerName == null) {
            vfilerName = "vfiler0";
        }

        OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(hostName, vfilerName);

        // A null volume name skips the lookup and returns 0. A volume the adapter does not find
        // also contributes 0, while a found volume must report a used size, since it is
        // dereferenced here.
        if (volumeName != null) {
            LOGGER.info("Fetching data size for volume: '{}'", volumeName);

            if (volumeName != null) {
                VolumeInfo volumeInfoObj = getTransitionZapiAdapter().getVolumeInfo(generic7ModeRunner, volumeName);
                if (volumeInfoObj != null) {
                    BigDecimal usedSizeInGB = new BigDecimal(volumeInfoObj.getSizeUsed().doubleValue());
                    usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
                    totalUsedSize = totalUsedSize.add(usedSizeInGB);
                }
            }
        }
        LOGGER.debug("Volume Data Size :'{}", totalUsedSize);

        return totalUsedSize;
    }

    /**
     * Method to fetch volume snap shot size.
     * 
     * @param volumeName - Volume Name.
     * @param hostName - Controller ip/fqdn.
     * @param vfilerName - Vfiler Name.
     * @return totalUsedSize.
     * @throws TransitionGUIException zapi exception.
     */
    public BigDecimal getVolumeSnapShotSize(String volumeName, String hostName, String vfilerName) throws TransitionGUIException {
        LOGGER.info("getVolumeSnapShotDataSize: Fetching snapshot size for multiple volumes belonging to host: '{}', vfiler: '{}' .", hostName, vfilerName);
        BigDecimal totalUsedSize = new BigDecimal(0);
        // A TransitionGUIException from the lookup is logged at debug level and the method returns
        // 0, so callers that add sizes still get a result. Other exceptions are not caught here.
        try {
            if (vfilerName == null) {
                vfilerName = "vfiler0";
            }

            // The adapter's snapshot used size is treated as bytes and converted with the shared
            // divider, e.g. 268435456 bytes gives 0.250.
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName, vfilerName);

            LOGGER.info("Fetching snapshot size for volume: '{}'", volumeName);

            if (volumeName != null) {
                BigDecimal volumeSnapshotUsedSize = getTransitionZapiAdapter().getTotalVolumeSnapshotUsedSize(zapiRunner7Mode, volumeName);
                volumeSnapshotUsedSize = volumeSnapshotUsedSize.divide(divider).setScale(3, RoundingMode.FLOOR);
                totalUsedSize = totalUsedSize.add(volumeSnapshotUsedSize);
            }
        } catch (TransitionGUIException exception) {
            LOGGER.debug("Exception : " + exception.getLocalizedMessage());
        }

        LOGGER.debug("VolumeSnapShotDataSize :'{} ", totalUsedSize);
        return totalUsedSize;
    }

    /**
     * Method to fetch volume total used size(Volume Data Size +Volume Snap shot size).
     * 
     * @param volumeName - Volume Name.
     * @param hostName - Controller ip/fqdn.
     * @param vfilerName - Vfiler Name.
     * @return totalUsedSize.
     * @throws TransitionGUIException zapi exception.
     */
    public BigDecimal getVolumeTotalUsedSize(String volumeName, String hostName, String vfilerName) throws TransitionGUIException {
        LOGGER.info("getVolumeTotalSize: Retreving total used size, including snapshot size for volume: '{}'.", volumeName);
        BigDecimal dataSize = new BigDecimal(0);
        BigDecimal snapShotSize = new BigDecimal(0);
        BigDecimal totalSize = new BigDecimal(0);

        // Fetching Data size.
        dataSize = getVolumeUsedDataSize(volumeName, hostName, vfilerName);

        // Fetching snapshot size.
        snapShotSize = getVolumeSnapShotSize(volumeName, hostName, vfilerName);

        totalSize = totalSize.add(dataSize).add(snapShotSize);

        LOGGER.debug("Total used size for volume: '{}' is: '{}'.", volumeName, totalSize);
        return totalSize;
    }

    /**
     * Method to fetch volume total used size(Volume Data Size +Volume Snap shot size).
     * 
     * @param volumeName - Volume Name.
     * @param hostName - Controller ip/fqdn.
     * @param vfilerName - Vfiler Name.
     * @param volumeInfo - volume info object.
     * @return totalUsedSize.
     * @throws TransitionGUIException zapi exception.
     */
    public BigDecimal getVolumeTotalUsedSize(String volumeName, String hostName, String vfilerName, VolumeInfo volumeInfo) throws TransitionGUIException {
        LOGGER.info("getVolumeTotalSize: Retreving total used size, including snapshot size for volume: '{}'.", volumeName);
        BigDecimal dataSize = new BigDecimal(0);
        BigDecimal snapShotSize = new BigDecimal(0);
        BigDecimal totalSize = new BigDecimal(0);

        // Fetching Data size.
        if (null != volumeInfo) {
            BigDecimal usedSizeInGB = new BigDecimal(volumeInfo.getSizeUsed().doubleValue());
            usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
            dataSize = dataSize.add(usedSizeInGB);
        }

        // Fetching snapshot size.
        snapShotSize = getVolumeSnapShotSize(volumeName, hostName, vfilerName);

        totalSize = totalSize.add(dataSize).add(snapShotSize);

        LOGGER.debug("Total used size for volume: '{}' is: '{}'.", volumeName, totalSize);
        return totalSize;
    }

    /**
     * Method to fetch Qtrees of a given volume.
     * 
     * @param filername Object
     * @param volume Object
     * @param vFiler - Vfiler name.
     * @return list of Qtree objects.
     * @throws TransitionGUIException zapi exception.
     */
    public List<Qtree> getQtreesDetailsList(String filername, String volume, String vFiler) throws TransitionGUIException {
        // vFiler must be non-null, because it is compared with "vfiler0" further down.
        LOGGER.info("Fetching Qtrees for volume: '{}' and filer : '{}' and vfiler :" + vFiler, volume, filername);
        List<Qtree> qtreeList = new ArrayList<Qtree>();
        Map<String, List<QtreeInfo>> qtreeObj = getTransitionZapiAdapter().getVolQtrees(filername, volume);
        List<ExportsRuleInfo2> exportRules = getTransitionZapiAdapter().getExportRules(filername, vFiler);
        Qtree qtree;

        if (qtreeObj != null) {
            // The qtree map is keyed by volume name; a missing map or a missing entry produces an
            // empty list.
            List<QtreeInfo> qtrees = qtreeObj.get(volume);
            if (qtrees != null) {
                for (QtreeInfo element : qtrees) {

                    // Entries with an empty qtree name are skipped, so only named qtrees are
                    // returned.
                    if ("".equals(element.getQtree())) {
                        continue;
                    }
                    qtree = new Qtree();
                    qtree.setQtreeName(element.getQtree());
                    if (exportRules != null) {
                        for (ExportsRuleInfo2 rule : exportRules) {

                            // The first matching rule wins. Example: for volume "v1" and qtree
                            // "q1", a rule with no actual pathname and pathname "/vol/v1/q1" sets
                            // both paths to it; a rule with actual "/vol/v1/q1" and pathname
                            // "/exp/q1" sets actualPath to the former and exportPath to the
                            // latter. Qtrees with no matching rule keep both paths unset.
                            if (rule.getActualPathname() == null && rule.getPathname().endsWith("/" + volume + "/" + qtree.getQtreeName())) {
                                qtree.setActualPath(rule.getPathname());
                                qtree.setExportPath(rule.getPathname());
                                break;
                            } else if (rule.getActualPathname() != null && rule.getActualPathname().endsWith("/" + volume + "/" + qtree.getQtreeName())) {
                                qtree.setActualPath(rule.getActualPathname());
                                qtree.setExportPath(rule.getPathname());
                                break;
                            }
                        }
                    }
                    qtree.setSecurity(element.getSecurityStyle());
                    qtree.setStatus(element.getStatus());
                    // For vfiler0 the owner is the one reported for the qtree; for any other
                    // vfiler it is the requested vfiler name.
                    if(vFiler.equals("vfiler0")){
                        qtree.setOwningVfiler(element.getOwningVfiler());
                    }else{
                        qtree.setOwningVfiler(vFiler);
                    }
                    qtreeList.add(qtree);
                }
            }
        }
        LOGGER.debug("Fetched Qtrees for volume:'{}'", volume);
        return qtreeList;
    }

    /**
     * Method to fetch secondary volume with snapsize.
     * 
     * @param secondaryControllerIPorFQDN Object
     * @param secondaryVolumeName Object
     * @param secondaryVolume Object
     * @param primaryVolume Object
     * @throws TransitionGUIException zapi exception.
     */
    public final void getSecondaryVolumeWithSnapShotSize(String secondaryControllerIPorFQDN, String secondaryVolumeName, CbtProjectVolume7ModeInfo secondaryVolume,
            CbtProjectVolume7ModeInfo primaryVolume) throws TransitionGUIException {

        // Must run first, because it sets the vfiler name and used amount that the following steps
        // read. The snapshot size is then added to that used amount.
        fillSecondaryVolumeInfo(secondaryControllerIPorFQDN, secondaryVolumeName, secondaryVolume);
        String vfilerName = secondaryVolume.getVfilerName();
        // getting volume snapshot size.
        BigDecimal volumeSnapShotSize = getVolumeSnapShotSize(secondaryVolumeName, secondaryControllerIPorFQDN, vfilerName);

        BigDecimal usedSizeInGB = secondaryVolume.getUsedAmount();
        usedSizeInGB = usedSizeInGB.add(volumeSnapShotSize);

        secondaryVolume.setUsedAmount(usedSizeInGB);

        List<String> volList = new ArrayList<String>();
        volList.add(secondaryVolumeName);
        // The protocol lookup is made for this single volume only; a volume missing from the
        // returned map gets a null protocol type.
        Map<String, String> volProtocolMap = getTransitionZapiAdapter().getVFilerVolumesProtocolMap(secondaryControllerIPorFQDN, vfilerName, volList);
        secondaryVolume.setVolumeProtocolType(volProtocolMap.get(secondaryVolumeName));
        // The secondary volume takes the primary's name as its SnapMirror volume and also copies
        // the primary's SnapLock type, not a type read from the secondary.
        secondaryVolume.setSnapMirrorVolume(primaryVolume.getName());
        secondaryVolume.setSnaplockType(primaryVolume.getSnaplockType());
    }

    /**
     * Method to fill secondary volume details.
     * 
     * @param secondaryHostOrFQDN
     * @param volumeName
     * @param volume Object of CbtProjectVolume7ModeInfo.
     * @throws TransitionGUIException Object.
     */
    public void fillSecondaryVolumeInfo(String secondaryHostOrFQDN, String volumeName, CbtProjectVolume7ModeInfo volume) throws TransitionGUIException {
        try {
            // Any exception, including the offline-volume TransitionGUIException thrown by
            // getSecondaryVolumeFromVolumeInfo, is logged and passed to handleException.
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(secondaryHostOrFQDN);
            // to retrieve total volume size
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            TransitionZapiAdapter zapiAdapter = getTransitionZapiAdapter();
            VolumeInfo volumeInfo = zapiAdapter.getVolumeInformation(secondaryHostOrFQDN, volumeName, generic7ModeRunner);
            getSecondaryVolumeFromVolumeInfo(volumeName, volume, generic7ModeRunner, volumeInfo);
        } catch (Exception e) {
            LOGGER.error("Error occured while executing getSecondaryVolume: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
    }

    /**
     * Method to fill secondary volume name, vfiler, size and used amount from volume info.
     * 
     * @param volumeName
     * @param volume - VOlume info object.
     * @param generic7ModeRunner Object
     * @param volInfo- Volume info object.
     * @throws TransitionGUIException zapi exception.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public void getSecondaryVolumeFromVolumeInfo(String volumeName, CbtProjectVolume7ModeInfo volume, OnTapGeneric7ModeOps generic7ModeRunner,
            VolumeInfo volInfo) throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
        // Name and vfiler are set before the offline check, so they are already filled when the
        // exception is thrown. A blank owning vfiler becomes "vfiler0".
        volume.setName(volInfo.getName());
        String owningVfiler = volInfo.getOwningVfiler();
        if (StringUtils.isBlank(owningVfiler)) {
            owningVfiler = "vfiler0";
        }

        volume.setVfilerName(owningVfiler);
        // getState must be non-null here. Only "offline" throws; other non-online states continue,
        // and getVolumeTotalSize gives them size 0.
        if (volInfo.getState().equalsIgnoreCase("offline")) {
            throw new TransitionGUIException(MsgKey.GUI_SECONDARY_VOLUME_OFFLINE.localize(volumeName));
        }
        volume.setSize(getVolumeTotalSize(volInfo, generic7ModeRunner));

        // A missing used size is stored as 0, so getSecondaryVolumeWithSnapShotSize can add to it.
        if (volInfo.getSizeUsed() != null) {
            BigDecimal usedSizeInGB = new BigDecimal(volInfo.getSizeUsed().doubleValue());
            usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);
            volume.setUsedAmount(usedSizeInGB);
        } else {
            volume.setUsedAmount(new BigDecimal(0));
        }

    }

    /**
     * When no adapter is set, every call returns a separate new adapter that is not stored.
     * getQtreesDetailsList, for example, then uses two different instances for its two lookups.
     */
    public TransitionZapiAdapter getTransitionZapiAdapter() {
        if(null == transitionZapiAdapter){
            return new TransitionZapiAdapter();
        }else {
        return transitionZapiAdapter;
        }
    }

    /**
     * Setting null makes getTransitionZapiAdapter fall back to creating a new adapter on each
     * call.
     */
    public void setTransitionZapiAdapter(TransitionZapiAdapter transitionZapiAdapter) {
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

}
