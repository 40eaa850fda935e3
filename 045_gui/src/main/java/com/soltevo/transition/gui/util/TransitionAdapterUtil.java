package com.soltevo.transition.gui.util;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cache.CBTProjectInMemoryInformation;
import com.soltevo.transition.cache.CFTProjectInMemoryInformation;
import com.soltevo.transition.cache.TransitionCBTProjectCacheUtils;
import com.soltevo.transition.cache.TransitionCFTProjectCacheUtils;
import com.soltevo.transition.cache.TransitionProjectCacheUtils;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.MsgKey;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.VolumeTypeEnum;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Util has utility methods which can be used across the transition-gui
 * project.
 */
public final class TransitionAdapterUtil {

    private TransitionAdapterUtil() {

    }

    private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";
    private static final Logger logger = LoggerFactory.getLogger(TransitionAdapterUtil.class);
    private static final String HTTP_ROOTDIR = "/webapp/transition-gui";

    /**
     * This method performs validation for CBT project before deletion from the
     * DB. We block the deletion of the controller if this 7-Mode controller is
     * used in a non-terminal CBT project.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return <tt>true</tt> if it is valid. Otherwise throws a
     *         TransitionGUIException which has message which says why the
     *         host-name cannot be deleted.
     */
    public static boolean canControllerBeDeleted(String hostName) throws TransitionGUIException {
        List<String> projects = getCBTProjectsFor7ModeController(hostName);
        // Any non-terminal project blocks deletion; the method never returns false, it throws
        // instead.
        if (CollectionUtils.isNotEmpty(projects)) {
            throw new TransitionGUIException(
                    "This 7-Mode controller cannot be deleted becuase it is used in the following Copy-Based Transition project(s): "
                            + projects.toString());
        }
        return true;
    }

    /**
     * This method performs validation for CBT project before deletion from the
     * DB. We block the deletion of the cluster if this cluster is used in a
     * non-terminal CBT project.
     * 
     * @param hostName
     *            Cluster hostname
     * @return <tt>true</tt> if it is valid. Otherwise throws a
     *         TransitionGUIException which has message which says why the
     *         host-name cannot be deleted.
     */
    public static boolean canClusterBeDeleted(String hostName) throws TransitionGUIException {
        List<String> projects = getCBTProjectsForCluster(hostName);
        if (CollectionUtils.isNotEmpty(projects)) {
            throw new TransitionGUIException("This cluster cannot be deleted because it is used in the following Copy-Based Transition project(s): "
                    + projects.toString());
        }
        return true;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the controller or cluster if this 7-Mode
     * controller is used in a non-terminal CBT or CFT project.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return <tt>true</tt> if 7-Mode controller is used in a non-terminal CBT
     *         or CFT project. Otherwise false
     */
    public static boolean is7ModeUsedInMigration(String hostName) {
        boolean usedInMigration = is7ModeControllerUsedInCBTMigration(hostName);
        // The CFT scan runs only when no CBT project claims the controller.
        if (!usedInMigration) {
            usedInMigration = is7ModeControllerUsedInCFTMigration(hostName);
        }
        return usedInMigration;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the controller or cluster if this cluster is
     * used in a non-terminal CBT or CFT project.
     * 
     * @param hostName
     *            Cluster hostname
     * @return <tt>true</tt> if cluster is used in a non-terminal CBT or CFT
     *         project. Otherwise false
     */
    public static boolean isClusterUsedInMigration(String hostName) {
        boolean usedInMigration = isClusterUsedInCBTMigration(hostName);
        if (!usedInMigration) {
            usedInMigration = isClusterUsedInCFTMigration(hostName);
        }
        return usedInMigration;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the controller if this 7-Mode controller is used
     * in a non-terminal CFT project.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return <tt>true</tt> if 7-Mode controller is used in a non-terminal CFT
     *         project. Otherwise false
     */
    private static boolean is7ModeControllerUsedInCFTMigration(String hostName) {
        boolean usedInMigration = false;
        List<String> projects = getCFTProjectsFor7ModeControllers(hostName);
        if (CollectionUtils.isNotEmpty(projects)) {
            usedInMigration = true;
        }
        return usedInMigration;
    }

    public static String getHostAddress(String hostName) throws UnknownHostException {
        return InetAddress.getByName(hostName).getHostAddress();
    }

    /**
     * This loads all the CFT Projects from DAL (In memory) and checks for
     * specific 7-Mode controller associated with it and loads which are not in
     * terminal states.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return List<String> Names of the CFT projects which uses the 7-Mode
     *         controller and this is not in terminal state
     */
    private static List<String> getCFTProjectsFor7ModeControllers(String hostName) {
        List<String> projects = new ArrayList<>();
        List<String> cftProjects = TransitionProjectCacheUtils.getProjects(MigrationType.CFT);
        if (CollectionUtils.isNotEmpty(cftProjects)) {
            for (String cftProjectName : cftProjects) {
                try {
                    CFTProjectInMemoryInformation cftProject = TransitionCFTProjectCacheUtils
                            .getProjectInfo(cftProjectName);
                    if (cftProject != null) {
                        if (!TransitionCFTProjectUtility.isProjectInTerminalState(cftProject.getProjectState())
                                && !TransitionCFTProjectUtil.are7ModeControllersHalted(cftProject.getProjectName())) {
                            // Both controller infos are dereferenced without a null check, unlike
                            // the other lookups in this class. The project is skipped only while
                            // both controllers are halted.
                            String controller1 = cftProject.getController7Mode1Info().getHostName();
                            // A project using this host as both controller 1 and controller 2 is
                            // added twice, so the list can hold duplicates.
                            if (hostName.equals(controller1)) {
                                projects.add(cftProjectName);
                            }
                            String controller2 = cftProject.getController7Mode2Info().getHostName();
                            if (hostName.equals(controller2)) {
                                projects.add(cftProjectName);
                            }
                        }
                    }
                } catch (TransitionSessionException e) {
                    logger.debug(e.getLocalizedMessage());
                }
            }
        }
        return projects;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the controller if this 7-Mode controller is used
     * in a non-terminal CBT project.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return <tt>true</tt> if 7-Mode controller is used in a non-terminal CBT
     *         project. Otherwise false
     */
    private static boolean is7ModeControllerUsedInCBTMigration(String hostName) {
        boolean usedInMigration = false;
        List<String> projects = getCBTProjectsFor7ModeController(hostName);
        if (CollectionUtils.isNotEmpty(projects)) {
            usedInMigration = true;
        }
        return usedInMigration;
    }

    /**
     * This loads all the CBT Projects from DAL (In memory) and checks for
     * specific 7-Mode controller associated with it and loads which are not in
     * terminal states.
     * 
     * @param hostName
     *            7-Mode controller hostname
     * @return List<String> Names of the CBT projects which uses the 7-Mode
     *         controller and this is not in terminal state
     */
    private static List<String> getCBTProjectsFor7ModeController(String hostName) {
        List<String> projects = new ArrayList<>();
        List<String> cbtProjects = TransitionProjectCacheUtils.getProjects(MigrationType.CBT);
        if (CollectionUtils.isNotEmpty(cbtProjects)) {
            for (String sessionName : cbtProjects) {
                CBTProjectInMemoryInformation project = TransitionCBTProjectCacheUtils.getSessionInfo(sessionName);
                if (project != null) {
                    if (!SessionUtil.isSessionInTerminalState(project.getSessionState())) {
                        FilerInfo filerInfo = project.getFilerInfo();
                        if (filerInfo != null) {
                            String hostName7Mode = filerInfo.getHostName();
                            // hostName is the receiver here, so a null hostName throws; a null
                            // filer hostname just fails to match.
                            if (hostName.equals(hostName7Mode)) {
                                projects.add(sessionName);
                            }
                        }
                    }
                }
            }
        }
        return projects;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the cluster if this cluster is used in a
     * non-terminal CFT project.
     * 
     * @param hostName
     *            cluster hostname
     * @return <tt>true</tt> if cluster is used in a non-terminal CFT project.
     *         Otherwise false
     */
    private static boolean isClusterUsedInCFTMigration(String hostName) {
        boolean usedInMigration = false;
        List<String> projects = getCFTProjectsForCluster(hostName);
        if (CollectionUtils.isNotEmpty(projects)) {
            usedInMigration = true;
        }
        return usedInMigration;
    }

    /**
     * This loads all the CFT Projects from DAL (In memory) and checks for
     * specific cluster associated with it and loads which are not in terminal
     * states.
     * 
     * @param hostName
     *            cluster hostname
     * @return List<String> Names of the CFT projects which uses the cluster and
     *         this is not in terminal state
     */
    private static List<String> getCFTProjectsForCluster(String hostName) {
        List<String> projects = new ArrayList<>();
        List<String> cftProjects = TransitionProjectCacheUtils.getProjects(MigrationType.CFT);
        if (CollectionUtils.isNotEmpty(cftProjects)) {
            for (String cftProjectName : cftProjects) {
                CFTProjectInMemoryInformation cftProject = TransitionCFTProjectCacheUtils.getProjectInfo(cftProjectName);
                if (cftProject != null) {
                    if (!TransitionCFTProjectUtility.isProjectInTerminalState(cftProject.getProjectState())) {
                        ClusterInformation clusterInformation = cftProject.getClusterInformation();
                        if (null != clusterInformation) {
                            String clusterHostName = clusterInformation.getHostName();
                            // The match is exact and case-sensitive; an IP address and a hostname
                            // naming the same cluster do not match.
                            if (hostName.equals(clusterHostName)) {
                                projects.add(cftProjectName);
                            }
                        }
                    }

                }
            }
        }
        return projects;
    }

    /**
     * This method performs validation willing migration deletion from the DB.
     * We block the deletion of the cluster if this cluster is used in a
     * non-terminal CBT project.
     * 
     * @param hostName
     *            cluster hostname
     * @return <tt>true</tt> if cluster is used in a non-terminal CBT project.
     *         Otherwise false
     */
    private static boolean isClusterUsedInCBTMigration(String hostName) {
        boolean usedInMigration = false;
        List<String> projects = getCBTProjectsForCluster(hostName);
        if (CollectionUtils.isNotEmpty(projects)) {
            usedInMigration = true;
        }
        return usedInMigration;
    }

    /**
     * This loads all the CBT Projects from DAL (In memory) and checks for
     * specific cluster associated with it and loads which are not in terminal
     * states.
     * 
     * @param hostName
     *            cluster hostname
     * @return List<String> Names of the CBT projects which uses the cluster and
     *         this is not in terminal state
     */
    private static List<String> getCBTProjectsForCluster(String hostName) {
        List<String> projects = new ArrayList<>();
        List<String> cbtProjects = TransitionProjectCacheUtils.getProjects(MigrationType.CBT);
        if (CollectionUtils.isNotEmpty(cbtProjects)) {
            for (String sessionName : cbtProjects) {
                CBTProjectInMemoryInformation project = TransitionCBTProjectCacheUtils.getSessionInfo(sessionName);
                if (project != null) {
                    if (!SessionUtil.isSessionInTerminalState(project.getSessionState())) {
                        /**
                         * Deleting a cluster will be blocked if cluster is used
                         * in a CBT project. Cluster can be used as a
                         * chain-of-custody cluster or transition cluster.
                         */
                        ClusterInfo clusterInfo = project.getClusterInfo();
                        /**
                         * get the transition cluster associated with the
                         * project. This can be null.
                         */
                        String transitionCModeHostName = (clusterInfo != null ? clusterInfo.getHostName() : null);
                        /**
                         * Find if a chain-of-custody cluster was associated
                         * with the project. This can be null. Check for both
                         * transition cluster & chain-of-custody cluster during
                         * the validation.
                         */
                        String chainOfCustodyCModeHostName = TransitionCbtSnapLockCocUtil
                                .getSnapLockCoCClusterNameUsedInProject(sessionName);
                        // StringUtils.equals tolerates a null on either side, since both the
                        // transition cluster and the chain-of-custody cluster can be absent. A
                        // project matches if the cluster fills either role.
                        if (StringUtils.equals(hostName, transitionCModeHostName)
                                || StringUtils.equals(hostName, chainOfCustodyCModeHostName)) {
                            projects.add(sessionName);
                        }
                    }
                }
            }
        }
        return projects;
    }

    /**
     * This method is used for getting the projects which uses the specific
     * cluster.
     * 
     * @param hostNameCluster
     *            Hostname/ip of the cluster
     * @return List<String> Names of the projects which uses the cluster and
     *         this is not in terminal state
     */
    public static List<String> getProjectsForCluster(String hostNameCluster) {
        // The CBT list is newly built per call, so appending the CFT names to it is safe. A
        // project name present in both types appears twice.
        List<String> projects = getCBTProjectsForCluster(hostNameCluster);
        projects.addAll(getCFTProjectsForCluster(hostNameCluster));
        return projects;
    }

    /**
     * This method is used for getting the projects which uses the specific
     * 7-Mode controller.
     * 
     * @param hostName7Mode
     *            Hostname/ip of the 7-mode controller
     * @return List<String> Names of the projects which uses the 7-Mode
     *         controller and this is not in terminal state
     */
    public static List<String> getProjectsFor7ModeController(String hostName7Mode) {
        List<String> projects = getCBTProjectsFor7ModeController(hostName7Mode);
        projects.addAll(getCFTProjectsFor7ModeControllers(hostName7Mode));
        return projects;
    }

    /**
     * Compare two maps and get the keys of the source map that are missing in
     * the destination map as a List
     */
    public static List<String> getSourceMapDiffernce(Map<String, ? extends Object> source,
            Map<String, ? extends Object> destination) {
        List<String> sourceKeyList = getAllKeys(source);
        List<String> destinationKeyList = getAllKeys(destination);
        // These two names alias the lists they are assigned from, so the retainAll calls below
        // shrink sourceKeyList and destinationKeyList in place rather than copies.
        List<String> commonList1 = sourceKeyList;
        List<String> commonList2 = destinationKeyList;

        // A separate copy of the source keys is needed because commonList1 is the same object as
        // sourceKeyList; removing from it would empty the result.
        List<String> sourceDiffList = getAllKeys(source);
        commonList1.retainAll(destinationKeyList);
        // This result is never read; only commonList1 feeds the difference.
        commonList2.retainAll(sourceKeyList);

        // Removing the common keys leaves the source keys absent from the destination, e.g. source
        // {a,b,c} and destination {b,d} give [a]. A null map counts as having no keys.
        sourceDiffList.removeAll(commonList1);

        return sourceDiffList;
    }

    /**
     * Get all the map keys as list
     */
    private static List<String> getAllKeys(Map<String, ? extends Object> map1) {
        List<String> key = new ArrayList<>();
        if (map1 != null) {
            Iterator<String> mapIterator = map1.keySet().iterator();
            while (mapIterator.hasNext()) {
                key.add(mapIterator.next());
            }
        }
        return key;
    }

    /**
     * Get the distinct values of the map as a list
     */
    public static ArrayList<String> getListFromMap(Map<String, String> map) {
        ArrayList<String> key = new ArrayList<>();
        Set<String> set = new HashSet<>();

        // A null map throws here. Values are collected through a HashSet, so duplicates collapse
        // and the order of the list is unspecified.
        Iterator<Entry<String, String>> info = map.entrySet().iterator();

        while (info.hasNext()) {
            Entry<String, String> entry = info.next();
            set.add(entry.getValue());
        }
        key.addAll(set);

        return key;
    }

    /**
     * To get the session state as aborted or completed.
     */
    public static boolean isSessionAbortedorCompleted(String sessionState) {

        // A null state throws; comparison ignores case against the enum's string values.
        return sessionState.equalsIgnoreCase(TransitionSessionState.ABORTED.getValue())
                || sessionState.equalsIgnoreCase(TransitionSessionState.COMPLETED.getValue());

    }

    public static boolean isSessionAbortedorCompleted(TransitionSessionState sessionState) {

        return sessionState.equals(TransitionSessionState.ABORTED) || sessionState.equals(TransitionSessionState.COMPLETED);

    }

    public static int getOptionValue(String optionName, MsgKey msgKey, int defaultValue) {
        logger.debug("getOptionValue : Fetches the value from transitiontool.conf for the option - '{}'", optionName);
        Option<Integer> option = Option.intOption(optionName, msgKey).defaultValue(defaultValue).hidden();
        Integer optionValue = option.get(TransitionOptionValueStore.getOptionValueStore());
        // The Integer is unboxed on return. The default value is supplied for an unset option, and
        // the option is hidden from listings.
        return optionValue;
    }

    /**
     * Generate a timestamp to be used in data migration screen
     * 
     */
    public static String generateTimeStamp() {
        Date date = new Date();
        // SimpleDateFormat is not thread-safe, so a new instance is made per call. Millisecond
        // precision means calls within the same millisecond return the same stamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);

        return simpleDateFormat.format(date);
    }

    // Method accepts vName(volume name) & returns dummy volume
    // This method has been created considering the scenario of storage-tab not
    // having a cluster/controller
    public static Volume getDummyVolume(String volumeName) {
        Volume vol = new Volume();
        vol.setName(volumeName);
        vol.setSize(new BigDecimal(0));
        vol.setUsedAmount(new BigDecimal(0));
        vol.setType(VolumeTypeEnum.VOL_TYPE_FLEX);
        vol.setStatus("");
        return vol;
    }

    /**
     * Disables volume selection for both primary and secondary. It sets the
     * corresponding selection to false and adds not-selectable reason.
     * 
     * @param volumeTempObj
     *            Volume
     * @param message
     *            Reason to disable this volume for selection. Message should be
     *            already localized.
     */
    public static void disableVolumeSelection(Volume volumeTempObj, String message) {
        volumeTempObj.setTransitionable(false);
        volumeTempObj.setSecondaryTransitionable(false);
        // Both reason lists must be non-null; the same message is added to each, so a volume
        // disabled twice lists the message twice.
        volumeTempObj.getNotSelectableReasons().add(message);
        volumeTempObj.getSnapMirrorNotSelectableReasons().add(message);
    }

    /**
     * Disables volume selection for snapmirror. It sets the corresponding
     * selection to false and adds not-selectable reason.
     * 
     * @param volumeTempObj
     *            Volume
     * @param message
     *            Reason to disable this volume for selection. Message should be
     *            already localized.
     */
    public static void disableSnapMirrorSelection(Volume volumeTempObj, String message) {
        volumeTempObj.setSecondaryTransitionable(false);
        volumeTempObj.getSnapMirrorNotSelectableReasons().add(message);

    }

    /**
     * This will check if any of the protocols are enabled for this Vserver. If
     * none of them are enabled a null will be returned by the API. Thus
     * disabling nas-type operation.
     * 
     * @param vServerObj
     *            VserverInfo
     * @return <tt>true</tt> if any of nfs, cifs, fcp or iscsi is allowed for
     *         this vServer
     */
    public static boolean isNASEnabled(VserverInfo vServerObj) {
        List<String> list = vServerObj.getAllowedProtocols();
        if (list == null) {
            return false;
        } else {
            // Matching is exact and case-sensitive. SAN protocols fcp and iscsi also count,
            // despite the method name.
            return list.contains("nfs") || list.contains("cifs") || list.contains("fcp") || list.contains("iscsi");
        }
    }

    /**
     * Convert the bytes to G.B. with three decimal places
     */
    public static BigDecimal getSizeInGb(BigInteger volSize) {

        // A divisor of 1024^3 = 1073741824 turns bytes into binary gigabytes. The double
        // constructor keeps the exact binary value of the power of two, so the division
        // terminates.
        BigDecimal divider = new BigDecimal(1024.0 * 1024 * 1024);
        // The divisor is a power of two, so divide without a scale always has an exact result and
        // never throws. The size passes through a double first, so very large byte counts lose
        // precision before the division. FLOOR truncates, e.g. 1610612736 bytes gives 1.500 and
        // 1073741823 bytes gives 0.999.
        return new BigDecimal(volSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);

    }

    public static void validateHostname(String hostName) throws TransitionGUIException {
        if (!ValidationUtils.validateHostname(hostName)) {
            TransitionGUIExceptionHandler
                    .handleException(new TransitionException(com.soltevo.transition.gui.MsgKey.GUI_CONTROLLER_HOSTNAME_INVALID.localize()));
        }
    }

    public static boolean doesHostHaveCredentials(String hostName) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        return credBank.doesHostHaveCredentials(hostName);
    }

    public static boolean needToFetchVolumeSnapMirrorStatus(TransitionSession session) throws TransitionSessionException {
        boolean needToFetchSmInfo = true;

        TransitionSessionState sessionStatus = session.getState();
        // SnapMirror status is skipped before copying starts and once the session has ended or
        // been removed.
        if (sessionStatus == TransitionSessionState.PREPARATION || sessionStatus == TransitionSessionState.ABORTED
                || sessionStatus == TransitionSessionState.DELETED || sessionStatus == TransitionSessionState.COMPLETED) {
            needToFetchSmInfo = false;
        }
        return needToFetchSmInfo;
    }

    public static boolean shouldCopyRelationshipExist(TransitionSession session) throws TransitionSessionException {
        boolean shouldExist = false;

        TransitionSessionState sessionStatus = session.getState();
        if (sessionStatus == TransitionSessionState.COPY) {
            shouldExist = true;
        }
        return shouldExist;
    }

    /**
     * This method is used to get the absolute path of transiton webapplication
     * installation path
     * 
     * @return transiton web application installation absolute path
     * 
     */

    public static String getAbsolutePathOfTransitionWebApplicaiton() {
        File etcDir = TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
        // The web root is taken as a fixed subpath under the etc directory, not from separate
        // configuration.
        return etcDir.getAbsolutePath() + HTTP_ROOTDIR;
    }

    /**
     * Fetches the current status of each vfiler of the given 7-Mode controller
     * and maps it to a vfiler unit status with error message and corrective
     * action where applicable.
     * 
     * @param sevenModeController
     *            7-Mode controller hostname
     * @param filerVfilerStatusMap
     *            vfilers keyed by vfiler name
     * @return vfiler unit status keyed by vfiler name
     * @throws TransitionGUIException
     */
    public static Map<String, VfilerUnitStatus> getControllerVfilerStatusMap(String sevenModeController,
            Map<String, VfilerInfo> filerVfilerStatusMap) throws TransitionGUIException {

        // Setting up the controller vfiler status map with the exact controller
        // vfiler status for a particular controller
        Map<String, VfilerUnitStatus> controllervFilerStatusMap = new HashMap<>();

        try {
            // One connection object serves every vfiler lookup for this controller.
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(sevenModeController);

            for (Entry<String, VfilerInfo> controllervFilerStatusEntry : filerVfilerStatusMap.entrySet()) {
                VfilerUnitStatus vfilerUnitStatus = new VfilerUnitStatus();
                String vfilerName = controllervFilerStatusEntry.getKey();
                String vFilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);

                // A null status falls through to OTHER_STATUS, because StringUtils.equals does not
                // match null to any known status.
                if (StringUtils.equals(vFilerStatus, VfilerStatus.RUNNING.getvFilerStatusToString())) {
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.RUNNING);
                } else if (StringUtils.equals(vFilerStatus, VfilerStatus.STOPPED.getvFilerStatusToString())) {
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.STOPPED);
                    vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_STOPPED.localize());
                    vfilerUnitStatus.setvFilerCorrectiveAction(com.soltevo.transition.gui.MsgKey.GUI_START_VFILER_CORRECTIVEACTION.localize());
                } else if (StringUtils.equals(vFilerStatus, VfilerStatus.INCONSISTENT.getvFilerStatusToString())) {
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.INCONSISTENT);
                    vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_INCONSISTENT.localize());
                    vfilerUnitStatus.setvFilerCorrectiveAction(com.soltevo.transition.gui.MsgKey.GUI_VFILER_INCONSISTENT_CORRECTIVEACTION.localize());
                } else if (StringUtils.equals(vFilerStatus, VfilerStatus.DR_BACKUP.getvFilerStatusToString())) {
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.DR_BACKUP);
                    vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_DRBACKUP.localize());
                } else {
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.OTHER_STATUS);
                    vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_OTHER_STATE.localize(vFilerStatus));
                }
                controllervFilerStatusMap.put(vfilerName, vfilerUnitStatus);
            }

        } catch (TransitionException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }

        // An empty input map yields an empty result after the controller connection has been
        // obtained.
        return controllervFilerStatusMap;
    }
}
