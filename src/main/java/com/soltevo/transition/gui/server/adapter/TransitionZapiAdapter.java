/*
 * Server-side adapter that answers GUI requests by issuing ZAPI calls to 7-Mode controllers, to
 * clustered systems and to the local transition server, then turns the replies into the GUI's
 * shared model types (Controller, Cluster, Volume, Qtree, LunInformation and schedule
 * information). Most methods get a runner or an ops helper for a host, optionally scoped to a
 * vfiler or SVM, make one or a few calls, and pass failures to TransitionGUIExceptionHandler.
 * Session-level jobs (precheck, start, pause, resume, abort, cutover, precutover, SnapLock chain
 * of custody) go through one lazily built loopback launcher and return a job id that callers then
 * poll through the job-status methods. The state shared between calls is that cached launcher, a
 * static map of controller identifier lists keyed by serial number, and a byte-to-GB divider field
 * used by the size methods.
 */
package com.soltevo.transition.gui.server.adapter;

import com.google.common.net.InetAddresses;
import com.google.inject.Inject;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.snapmirror.AddressPair;
import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotDeltaInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotDeltaInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.api.transition.TransitionSessionCutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionCutoverResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetResponse;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobStatusResponse;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyRequest;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyResponse;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionResyncRequest;
import com.soltevo.transition.api.transition.TransitionSessionResyncResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateResponse;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.apihandler.session.TransitionSessionResyncHandler;
import com.soltevo.transition.apihandler.session.TransitionSessionUpdateHandler;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.SystemType;
import com.soltevo.transition.common.exception.JobTerminateException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroCluster7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroClusterCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.OntapZapiRunner;
import com.soltevo.transition.common.zapirunner.TlsSupport;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.LunInformation;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.QSMStatus;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ITransitionZapiAdapter. Methods create their runners per call, either through
 * ObjectUtil factory methods or with direct constructors. In most methods a caught failure goes to
 * the handler, and the method then returns its default value (empty string, empty collection, null
 * or false) if the handler returns instead of throwing.
 */
public class TransitionZapiAdapter implements ITransitionZapiAdapter {
    /**
     * Size of the thread pool that fetchVFilerInfo creates for each call. A call therefore runs at
     * most 20 vfiler status lookups at once, and the pool is shut down when that call finishes.
     */
    private final int NTHREADS = 20;
    private static final Logger logger = LoggerFactory.getLogger(TransitionZapiAdapter.class);
    /**
     * HTML line break appended after every initiator group name in the LUN view, so a LUN mapped
     * to two groups shows "g1<br/>g2<br/>", with a trailing break.
     */
    private static final String LINE_SEPARATOR = "<br/>";

    private static final String NAS_CONSTANT = "NAS";
    private static final String SAN_CONSTANT = "SAN";

    private static final String ONLINE = "online";
    private static final String OFFLINE = "offline";

    /**
     * Bytes-to-GB divisor of 1024*1024*1024 = 1073741824, which fits in an int. Because it is a
     * power of two, BigDecimal.divide without a MathContext always gives a terminating quotient
     * here. Several methods reassign the same value, and buildLunInformationList reads it without
     * resetting it.
     */
    private BigDecimal divider = new BigDecimal(1024 * 1024 * 1024);

    /**
     * Mode strings for the precutover request. invokePreCutoverJob sends "rw_test" when read-write
     * testing is asked for and "no_test" otherwise.
     */
    private static final String READ_WRITE_MODE = "rw_test";
    private static final String READ_ONLY_MODE = "no_test";

    /**
     * Launcher for the transition server's session API. It stays null until the first
     * getPreCheckLauncher call, and that one runner is then reused for every job request made
     * through this adapter instance.
     */
    private ZapiRunner zapiPrecheckLauncher;

    /**
     * Injectable no-argument constructor. Nothing is set up here: the launcher is built on first
     * use and every other dependency is fetched per call.
     */
    @Inject
    public TransitionZapiAdapter() {
    }

    /**
     * Static cache shared by every adapter instance. It maps a controller's serial number to the
     * list built by createControllerIPList (filer name, its distinct IPs, then the vfiler name and
     * vfiler IPs). checkIfVolumeIsQSMDest fills it, and nothing in this class removes entries.
     */
    private static Map<String, ArrayList<String>> controllerObjectMap = new HashMap<String, ArrayList<String>>();

    /*
     * Validate the host OnTap version against the supported clustered Data ONTAP versions.
     */
    public void validateOntapVersion(String hostName) throws TransitionGUIException {
        // Reads the cluster's version through the clustered generic ops helper. An unsupported
        // release becomes a TransitionException whose localized message carries the major.minor
        // generation, and that exception is handed to the handler rather than thrown directly.
        logger.debug("Validate host OnTap version : '{}'", hostName);
        try {
            OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(hostName);

            if (!genericCModeRunner.isSupportedClusteredDataOntap()) {
                TransitionGUIExceptionHandler
                        .handleTransitionException(new TransitionException(MsgKey.GUI_CLUSTER_UNSUPPORTEDVERSION.localize(genericCModeRunner.getStorageSystemVersion()
                                .getGenerationMajorMinorVersion())));
            }
            logger.debug("successfully validate host OnTap version : '{}'", hostName);
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing validateOntapVersion: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
    }

    public String getSystemId(String hostName) throws TransitionGUIException {

        // Stays "" when system_get_info returns no system-info element, so callers get an empty
        // identifier rather than null.
        String systemId = "";
        try {
            logger.debug("Get the system id to uniquely identify controller: '{}'", hostName);
            // Uses the 7-Mode runner for the host's default context; the system id names the
            // physical controller, not a vfiler.
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);
            SystemGetInfoRequest systemGetInfoRequest = new SystemGetInfoRequest();

            logger.debug("Executing 'system_get_info' ZAPI to get system info on controler: '{}'", hostName);
            SystemGetInfoResponse systemGetInfoResposne = zapiRunner7Mode.executeZapi(systemGetInfoRequest);

            SystemInfo systemInfo = systemGetInfoResposne.getSystemInfo();

            if (null != systemInfo) {

                systemId = systemInfo.getSystemId();
            }

            logger.debug("Successfully got suystem id : '{}", systemId);

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getSystemId: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return systemId;
    }

    public String getUuid(String hostName) throws TransitionGUIException {

        // Cluster UUID read from cluster_identity_get. It is "" if the response has no attributes
        // element.
        String uuid = "";
        try {
            logger.debug("Get theUUID to uniquely identify cluster: '{}'", hostName);
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(hostName);;
            ClusterIdentityGetRequest clusterIdentityGetRequest = new ClusterIdentityGetRequest();

            logger.debug("Executing 'cluster_identity_get' ZAPI to get system info on cluster: '{}'", hostName);
            ClusterIdentityGetResponse cclusterIdentityGetResponse =
                    zapiRunnerCMode.executeZapi(clusterIdentityGetRequest);

            ClusterIdentityInfo clusterIdentityInfo = cclusterIdentityGetResponse.getAttributes();

            if (null != clusterIdentityInfo) {
                uuid = clusterIdentityInfo.getClusterUuid();
            }

            logger.debug("Successfully got UUID : '{}", uuid);

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getUuid: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return uuid;
    }

    public String getClusterName(String hostName, String vserverName) throws TransitionGUIException {
        // Issues the same cluster_identity_get call as getUuid, but through a runner scoped to the
        // given SVM, and reads the cluster name instead of the UUID.
        String clusterName = "";
        try {
            logger.debug("getClusterName: Get cluster name for host: '{}', vserver: '{}'.", hostName, vserverName);
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(hostName, vserverName);;
            ClusterIdentityGetRequest clusterIdentityGetRequest = new ClusterIdentityGetRequest();

            logger.debug("Executing 'cluster_identity_get' ZAPI to get cluster name for for cluster: '{}', vserver: '{}'.", hostName, vserverName);
            ClusterIdentityGetResponse cclusterIdentityGetResponse =
                    zapiRunnerCMode.executeZapi(clusterIdentityGetRequest);

            ClusterIdentityInfo clusterIdentityInfo = cclusterIdentityGetResponse.getAttributes();

            if (null != clusterIdentityInfo) {
                clusterName = clusterIdentityInfo.getClusterName();
            }
            logger.debug("getClusterName: Successfully got cluster name: '{}", clusterName);

        } catch (TransitionException transitionException) {
            logger.error("getClusterName: Error occured while executing 'cluster_identity_get' ZAPI to get cluster name: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return clusterName;
    }

    public String getAuthType(String sessionName) throws TransitionGUIException {

        // Returns "msad", "unixkd" or "". It finds the session's 7-Mode and cluster hosts, checks
        // that NFS configuration is collected for the session's SVM, and then reads the 7-Mode
        // Kerberos options.
        logger.info("Getting kerberos information for session:" + sessionName);
        try {
            // A missing session returns "" without contacting any controller.
            if (!TransitionSession.exists(sessionName)) {
                return "";
            }
            TransitionSession sessionObj;
            sessionObj = TransitionSession.getTransitionSession(sessionName);

            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(sessionObj.getHostName7Mode());
            OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            OnTapGenericCModeOps genericCModeOps = ObjectUtil.getOntapGenericCModeOpsInstance(sessionObj.getHostNameCMode());
            // If NFS configuration is not collected for this SVM, no Kerberos type is reported, so
            // invokePreCutoverJob adds no Kerberos server details.
            boolean nfsConf = CommonVerificationUtils.verifyCollectNfsConfiguration(generic7ModeOps, sessionObj.getVserverName(), genericCModeOps);
            if (!nfsConf) {
                return "";
            }

            NfsKerberosOptionsInfo authType = generic7ModeOps.getNfsKerberosOptionsInfo();
            // The MSAD check comes first, so a controller that reports both KDC kinds yields
            // "msad". Kerberos that is enabled with neither KDC kind falls through to "".
            if (authType.isKerberosEnabled()) {
                if (authType.isMSADKDCConfigured()) {
                    logger.info("Kerberos configuration for controller:'{}', is: MSAD", sessionObj.getHostNameCMode());
                    return "msad";
                }
                if (authType.isUnixKDCConfigured()) {
                    logger.info("Kerberos configuration for controller:'{}', is: UNIXAD", sessionObj.getHostNameCMode());
                    return "unixkd";
                }
            }
        } catch (CredentialBankException credentialBankException) {
            TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);
        } catch (TransitionSessionException transitionSessionException) {
            TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
        }
        return "";
    }

    @Override
    public Map<String, List<QtreeInfo>> getVolQtrees(String filername, String volume) throws TransitionGUIException {
        logger.info("Fetching qtree from volume : '{}' on controller :'{}'", volume, filername);
        // The helper takes a set of volume names, so the single volume is wrapped in a one-element
        // set. The map it returns is keyed by volume name.
        Set<String> qtreeSet = new HashSet<String>();
        Map<String, List<QtreeInfo>> qtreeMap = null;
        qtreeSet.add(volume);
        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(filername);
            OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            qtreeMap = onTapGeneric7ModeOps.fetchVolumesQtreesMap(qtreeSet);
        } catch (CredentialBankException credentialBankException) {
            logger.error("Error occured while executing getVolQtrees: '{}' ", credentialBankException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            /*
             * If the input volume is an offline or restricted volume, then
             * return without a qtree map
             */
            if (zapiExecutionException.getErrorCode() == 13040 || zapiExecutionException.getErrorCode() == 13042) {
                logger.info("getVolQtrees:Volume is offline/restriced");
                return qtreeMap;
            }
            logger.error("Error occured while executing getVolQtrees: '{}' ", zapiExecutionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);
        }

        if (null != qtreeMap) {
            logger.debug("Successfully  fetch qtree, Total number of Qtree : '{}'", qtreeMap.size());
        }
        return qtreeMap;
    }

    @Override
    public List<ExportsRuleInfo2> getExportRules(String host7Mode, String vFiler) throws TransitionGUIException {

        logger.info("Fetching export rules from host : '{}' and  vfiler :'{}'", host7Mode, vFiler);
        // Starts as an empty list, so a controller or vfiler without an NFS license yields an
        // empty result rather than null.
        List<ExportsRuleInfo2> exportRules = new ArrayList<ExportsRuleInfo2>();
        try {

            OnTapNfs7ModeOps onTapNfs7ModeOps = new OnTapNfs7ModeOps(host7Mode, vFiler);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(host7Mode, vFiler);
            // The license check runs on the vfiler-scoped generic ops, while the rules themselves
            // come from a separately built NFS ops helper for the same host and vfiler.
            if (generic7ModeRunner.is7ModeLicensePresent("nfs")) {
                exportRules = onTapNfs7ModeOps.fetchPresistentExporRulesInfo();
            }

        } catch (CredentialBankException credentialBankException) {
            logger.error("Error occured while executing getExportRules: '{}' ", credentialBankException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {

            /*
             * If the input volume is an offline or restricted volume, then
             * return an empty list
             */
            if (zapiExecutionException.getErrorCode() == 13040
                    || zapiExecutionException.getErrorCode() == 13042) {
                logger.info("getVolQtrees:Volume is offline/restriced");
                return exportRules;
            }

            logger.error("Error occured while executing getExportRules: '{}' ", zapiExecutionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);
        }
        if (null != exportRules) {
            logger.debug("Successfully  fetch export rules, Total number of export rules : '{}'", exportRules.size());
        }
        return exportRules;
    }

    /**
     * Fetch the names of the running VFilers.
     * 
     * @param filerName
     */
    public ArrayList<String> fetchVFilerInfo(final String filerName) {
        // Returns the names of running vfilers only, in the order vfiler_list_info listed them.
        // Any vfiler whose status lookup fails or is not "running" is left out. Failures at the
        // list level are only logged, so the result can be empty but is never null.
        ArrayList<String> vFilers = new ArrayList<String>();
        // A new fixed pool for each call. Each vfiler's status query is a separate ZAPI round
        // trip, so they run in parallel.
        final ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
        try {
            logger.info("Fetching vfilers INFO for controller : '{}", filerName);
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName);
            final List<Future<String>> tasks = new ArrayList<Future<String>>();

            logger.debug("Executing 'vfiler_list_info' ZAPI on controller :'{}'", filerName);
            List<VfilerInfo> vFilerInfos =
                    zapiRunner7Mode.executeZapi(new VfilerListInfoRequest()).getVfilers();
            if (null != vFilerInfos) {
                logger.debug("Successfully  execute 'vfiler_list_info' ZAPI, Total number of vfiler_list_info : '{}'", vFilerInfos.size());
                final OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName);
                // One task per vfiler; each task returns the vfiler name if it is running and null
                // otherwise. All tasks share one generic ops instance for the filer.
                for (final VfilerInfo info : vFilerInfos) {
                    Future<String> task = service.submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            return getVFilerStatus(generic7ModeRunner, filerName, info);
                        }
                    });
                    tasks.add(task);
                }
                // Futures are read in submission order, so the result order matches the ZAPI
                // listing even though the tasks finish in any order.
                for (Future<String> t : tasks) {
                    try {
                        // get() is called twice, but the second call returns the stored result of
                        // an already completed future, so it neither waits nor re-runs the task.
                        if (null != t.get()) {
                            vFilers.add(t.get());
                        }
                    } catch (InterruptedException e) {
                        TransitionGUIExceptionHandler.logTransitionException(e);
                    } catch (ExecutionException e) {
                        TransitionGUIExceptionHandler.logTransitionException(e);
                    }
                }
            } else {
                logger.debug("fetchVFilerInfo: 'vfiler_list_info' ZAPI returned null.");
            }
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        } finally {
            // Shutting down in finally stops the per-call pool from leaking threads even when
            // listing fails before any task is submitted.
            service.shutdown();
        }
        return vFilers;
    }

    /**
     * Task body for fetchVFilerInfo. It returns the vfiler name only when getVfilerStatus reports
     * exactly "running", and returns null on any other status or on a logged TransitionException.
     */
    private String getVFilerStatus(OnTapGeneric7ModeOps generic7ModeRunner, String filerName, VfilerInfo info) {
        String vfilerName = info.getName();
        logger.info("Fetching vfilers status, host:'{}' , vfiler : '{}'", filerName, vfilerName);
        try {
            String vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);
            logger.debug("Successfully  fetch vfiler status : '{}'", vfilerStatus);
            if (vfilerStatus.equals("running")) {
                return vfilerName;
            }
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        }
        return null;
    }

    public VolumeInfo
            fetchVolumeInfo(String filerName, String vFiler, String volume) throws TransitionGUIException {
        // The vFiler argument is replaced by the volume's owning vfiler before the lookup, so the
        // value passed in appears only in this log line.
        logger.info("Fetching volumeInfo host:'{}' , vfiler : '{}' and volume:" + volume, filerName, vFiler);

        try {
            vFiler = getOwningVfilerName(filerName, volume);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName, vFiler);
            // Returns null both when no ops helper is available and, after a handled failure, at
            // the end of the method.
            if (null == generic7ModeRunner) {
                return null;
            }
            return generic7ModeRunner.fetch7ModeVolumeInfo(volume);

        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (TransitionGUIException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
            throw new TransitionGUIException(transitionException.getMessage());
        }
        return null;
    }

    /**
     * Fills the fields one after another: storage system name, the given address, resolved IP,
     * system id, then the MetroCluster flag. A failure is only logged, so the caller can receive a
     * Controller with the later fields unset.
     */
    public Controller getController(String hostName) {
        logger.info("Get the Controller object for host :'{}", hostName);
        Controller controller = new Controller();
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);
            controller.setHostName(zapiRunner7Mode.getStorageSystemName());
            controller.setControllerAddress(hostName);
            controller.setIpAddress(getIpAddress(hostName));
            controller.setSystemId(getSystemId(hostName));
            boolean isMetroController = isMetroCluster7Mode(hostName);
            controller.setMetroController(isMetroController);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }

        return controller;
    }

    /**
     * Returns "" when the runner cannot be created or the name query fails; the failure is logged,
     * not raised.
     */
    public String getHostName(String filerName) {
        logger.debug("Get the host name filer :'{}", filerName);
        String hostName = "";
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName);
            hostName = zapiRunner7Mode.getStorageSystemName();
            logger.debug("Successfully fetch the host name:'{}", hostName);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
        logger.debug("Successfully fetched the host name filer :'{}'. Hostname: '{}'.", filerName, hostName);
        return hostName;
    }

    /**
     * Unlike getHostName, this cluster variant rethrows the GUI exception after logging, so
     * callers must handle it.
     */
    public String getClusterHostName(String filerName) throws TransitionGUIException {
        logger.debug("Get the host name filer :'{}", filerName);
        String hostName = "";
        try {
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(filerName);
            hostName = zapiRunnerCMode.getHostName();
            logger.debug("Successfully fetch the host name:'{}", hostName);
            return hostName;
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            throw e;
        }

    }

    /**
     * Variant of getHostName that rethrows both failure types after logging instead of returning
     * "".
     */
    public String getControllerHostName(String filerName) throws TransitionException, TransitionGUIException {
        logger.debug("Get the host name filer :'{}", filerName);
        String hostName = "";
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName);
            hostName = zapiRunner7Mode.getStorageSystemName();
            logger.debug("Successfully fetch the host name:'{}", hostName);
            return hostName;
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
            throw transitionException;
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            throw e;
        }
    }

    /**
     * The username and password are used only by getClusterIpAddress, to validate a fallback
     * cluster-management LIF. Only TransitionException is caught, so GUI exceptions from the
     * helpers reach the caller.
     */
    public Cluster getCluster(String hostName, String username, String password) throws TransitionGUIException {

        logger.debug("Get the Cluster object for host :'{}", hostName);

        Cluster cluster = new Cluster();
        try {
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(hostName);
            cluster.setHostName(zapiRunnerCMode.getHostName());
            cluster.setClusterAddress(hostName);
            boolean isMetroCluster = isMetroClusterCMode(hostName);
            cluster.setMetroCluster(isMetroCluster);

            cluster.setIpAddress(getClusterIpAddress(hostName, username, password));
            OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(hostName);
            cluster.setClusterName(genericCModeRunner.getClusterName());
            cluster.setUuid(getUuid(hostName));
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        }
        return cluster;
    }

    @Override
    public String getStorageSystemType(String filername) throws TransitionGUIException {
        logger.debug("Get stortage System type for host :'{}", filername);
        String storageType = "";
        try {
            OntapZapiRunner ontapZapiRunner = new OntapZapiRunner(filername);
            StorageSystemVersion strVersion = ontapZapiRunner.getStorageSystemVersion();
            if (strVersion.isClustured())
                storageType = "Cluster";
            else
                storageType = "7Mode";
            logger.debug("Stortage System type:'{}", storageType);
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getStorageSystemType: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        } catch (Exception exception) {
            logger.error("Error occured while executing getStorageSystemType: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleGenericException(exception);
        }
        return storageType;
    }

    @Override
    public Controller getControllerObject(String filername, String username, String password) throws TransitionGUIException {
        Controller controller = new Controller();
        SystemInfo systemInfo = null;
        logger.debug("Get the Controller object for host :'{}", filername);
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filername);
            controller.setHostName(zapiRunner7Mode.getStorageSystemName());
            
            String ipAddress = getIpAddress(filername);

            controller.setIpAddress(ipAddress);
            // The controller address is set to the resolved IP, not to the name that was passed
            // in, unlike getController.
            controller.setControllerAddress(ipAddress);
            boolean isMetroController = isMetroCluster7Mode(filername);
            controller.setMetroController(isMetroController);

            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filername);
            systemInfo = generic7ModeRunner.fetchStorageSystemInfo();

            if (systemInfo != null) {
                controller.setPartnerSystemName(systemInfo.getPartnerSystemName());
                controller.setModel(systemInfo.getSystemModel());
            }
            String os = zapiRunner7Mode.getStorageSystemVersion().getVersion();
            // Keeps only the text before the first colon of the version string, so "release text:
            // build text" becomes "release text". A blank or colon-free value is stored as it is.
            if (StringUtils.isNotBlank(os) && os.contains(":")) {
                controller.setOs(os.split(":")[0]);
            } else {
                controller.setOs(os);
            }

            controller.setPassword(password);
            controller.setUserName(username);

            controller.setVfilerName(zapiRunner7Mode.getVfiler());

            controller.setSystemId(getSystemId(filername));

            // The resolved addresses go through a HashSet, which drops duplicates but not order.
            // The controller's own IP is appended at the end when absent: resolved [a, a, b] with
            // IP c gives a and b in set order, then c.
            List<String> resolvedIps = getResolvableIps(filername);

            List<String> uniqueIps = new ArrayList<String>();
            HashSet<String> resolvedIpSet = null;

            if (resolvedIps != null && !resolvedIps.isEmpty()) {
                resolvedIpSet = new HashSet<String>(resolvedIps);
                uniqueIps.addAll(resolvedIpSet);
            }
            if (!uniqueIps.contains(controller.getIpAddress())) {
                uniqueIps.add(controller.getIpAddress());
            }
            controller.setIps(uniqueIps);

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getControllerObject: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return controller;
    }

    @Override
    public Cluster getClusterObject(String filername, String username, String password) throws TransitionGUIException {
        logger.debug("Get the Cluster object for host :'{}", filername);
        Cluster cluster = new Cluster();
        try {
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(filername);
            cluster.setHostName(zapiRunnerCMode.getHostName());
            cluster.setClusterAddress(filername);

            cluster.setUserName(username);
            cluster.setPassword(password);

            boolean isMetroCluster = isMetroClusterCMode(filername);
            cluster.setMetroCluster(isMetroCluster);
            // The same colon trimming as the 7-Mode path is applied to the cluster version string.
            String os = zapiRunnerCMode.getStorageSystemVersion().getVersion();
            if (StringUtils.isNotBlank(os) && os.contains(":")) {
                cluster.setOs(os.split(":")[0]);
            } else {
                cluster.setOs(os);
            }
            cluster.setIpAddress(getClusterIpAddress(filername, username, password));
            OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(filername);
            cluster.setClusterName(genericCModeRunner.getClusterName());
            cluster.setUuid(getUuid(filername));
            String nodeModel = "";
            Set<String> nodeModelSet = genericCModeRunner.fetchNodeModels();
            if (nodeModelSet != null && nodeModelSet.size() > 0) {
                // Strips the brackets from Set.toString(): models {A, B} render as "[A, B]" and
                // become "A, B". An empty or null set leaves the model "".
                nodeModel = nodeModelSet.toString().substring(1, nodeModelSet.toString().length() - 1);
            }
            cluster.setModel(nodeModel);
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getClusterObject: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return cluster;
    }

    /**
     * Appends to the caller's list in this order: the filer name, the controller's distinct IPs,
     * and, for a vfiler context other than vfiler0, the vfiler name followed by that vfiler's IPs.
     * The controller record and its address come from TransitionAdapterUtil lookups by filer name.
     */
    public void createControllerIPList(OnTapGeneric7ModeOps ontapRunner, ArrayList<String> list)
            throws TransitionGUIException {
        Controller controller;
        try {
            String filerName = ontapRunner.get7ModeSystemName();
            String vFilerName = ontapRunner.getZapiRunner().getVfiler();
            String controllerAddres = TransitionAdapterUtil.getControllerAddress(filerName);
            controller = TransitionAdapterUtil.getController(filerName);
            List<String> ips = new ArrayList<String>();
            // The filer name is added even when no cached Controller exists; in that case the IP
            // step is skipped because the freshly built empty list has nothing to copy.
            list.add(filerName);
            if (null != controller) {
                ips = controller.getIps();
            }

            // Duplicates are removed by rebuilding the list from a HashSet in place. This edits
            // the list object returned by controller.getIps(), and the IPs then appear in set
            // order.
            if (null != ips) {
                Set<String> distinctIps = new HashSet<String>();
                distinctIps.addAll(ips);
                ips.clear();
                ips.addAll(distinctIps);
                for (String ip : ips) {
                    list.add(ip);
                }
            }
            // A null context or vfiler0 adds nothing more. Otherwise a one-element list is passed
            // to fetch7ModeVfilerIPs, which removes vfiler0 from its argument, so only this
            // vfiler's IPs are added.
            if (null != vFilerName && !"vfiler0".equals(vFilerName)) {
                list.add(vFilerName);
                List<String> vfilers = new ArrayList<String>();
                vfilers.add(vFilerName);
                Set<String> vfilerIpSet = fetch7ModeVfilerIPs(controllerAddres, vfilers);
                List<String> vfilerIPs = new ArrayList<String>();
                vfilerIPs.addAll(vfilerIpSet);
                for (String ip : vfilerIPs) {
                    list.add(ip);
                }
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing createControllerIDList: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
    }

    /**
     * Raises a localized error when the volume is a qtree SnapMirror destination, or both source
     * and destination. Before that it makes sure the static controller map has an entry for this
     * controller.
     */
    public void checkIfVolumeIsQSMDest(String filerName, String volumeName, String vfiler) throws TransitionGUIException {
        logger.debug("check Secondary Volume QSM status for filer :'{}' and volume:'{}'", filerName, volumeName);
        // A blank vfiler is treated as the default vfiler0 context for every runner built below.
        if (StringUtils.isBlank(vfiler)) {
            vfiler = "vfiler0";
        }

        ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName, vfiler);
        OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(filerName, vfiler);
        OnTapGeneric7ModeOps generic7ModeOps = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName, vfiler);
        String uuid = null;
        try {
            // The controller's serial number is the cache key. If the lookup fails and the handler
            // returns, the key stays null.
            uuid = generic7ModeOps.fetchStorageSystemSerialNumber();
        } catch (TransitionException e) {
            logger.error("Error occured while executing checkIfVolumeIsQSMDest: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        ArrayList<String> list = new ArrayList<String>();
        // The first call for a serial number builds and stores the list; later calls reuse the
        // stored list without contacting the controller again.
        if (null != controllerObjectMap.get(uuid)) {
            list = controllerObjectMap.get(uuid);
        } else {
            createControllerIPList(generic7ModeOps, list);
            controllerObjectMap.put(uuid, list);
        }

        // The relationship map is built from the vfiler-scoped DPG ops and runner, so it covers
        // the relationships visible in that vfiler context.
        ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(dpg7ModeRunner, zapiRunner7Mode);
        QSMStatus qsmStatus = getQSMStatus(volumeName, snapMirrorRelationMap);
        // QSM_SOURCE alone and a null status both pass silently; only a destination role blocks
        // the volume.
        if (null != qsmStatus && (qsmStatus.equals(QSMStatus.QSM_DESTINATION) || qsmStatus.equals(QSMStatus.QSM_SOURCE_DESTINATION))) {
            // show message stating volume is a QSM destination
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_SECONDARY_VOLUME_QSM_DESTINATION.localize(volumeName)));
        }
    }

    /**
     * Looks the volume up through the given ops first. If nothing comes back, or the state is
     * "offline" in any letter case, it asks again with volume_list_info on the filer's default
     * context.
     */
    public VolumeInfo getVolumeInformation(String filerName, String volumeName, OnTapGeneric7ModeOps generic7ModeRunner)
            throws TransitionGUIException {

        VolumeInfo volInfo = null;
        volInfo = getVolumeInfo(generic7ModeRunner, volumeName);

        if (null == volInfo || (volInfo != null && OFFLINE.equalsIgnoreCase(volInfo.getState()))) {
            volInfo = getVolumeInfo(filerName, volumeName);
        }

        return volInfo;
    }

    /**
     * Returns the name itself when it is an IPv4 literal or one of its own resolved addresses,
     * otherwise the first resolved address, and "" when resolution produced nothing.
     */
    @Override
    public String getIpAddress(String filername) throws TransitionGUIException {
        logger.debug("Get IP address for host :'{}'", filername);

        // Only IPv4 literals return early; an IPv6 literal goes through controller-side resolution
        // like a host name.
        if (CommonSconUtil.isValidIPV4Address(filername)) {
            logger.debug("IP address : '{}'", filername);
            return filername;
        }
        List<String> resolvedHosts = getResolvableIps(filername);
        if (resolvedHosts != null) {
            if (resolvedHosts.contains(filername)) {
                logger.debug("IP address : '{}'", filername);
                return filername;
            } else if (!resolvedHosts.isEmpty()) {
                logger.debug("IP address : '{}'", resolvedHosts.get(0));
                return resolvedHosts.get(0);
            }
        }
        return "";
    }

    /**
     * Asks the controller to resolve its own storage system name. Only if that gives an empty list
     * does it fall back to a local DNS lookup of the given name, so the result holds at most one
     * local address.
     */
    public List<String> getResolvableIps(String filername) throws TransitionGUIException {
        logger.debug("Get resolvable Ips from host  : '{}'", filername);
        List<String> resolvedHosts = new ArrayList<String>();
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filername);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filername);
            resolvedHosts = generic7ModeRunner.resolveHostname(zapiRunner7Mode.getStorageSystemName());
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }

        // Local lookup runs only on an empty controller result. An UnknownHostException is logged
        // and the list stays empty.
        if (resolvedHosts.isEmpty()) {
            try {
                resolvedHosts.add(CommonUtil.getIPAddressFromHostName(filername));
            } catch (UnknownHostException e) {
                TransitionGUIExceptionHandler.logTransitionException(e);
            }
        }
        return resolvedHosts;
    }

    @Override
    public Collection<VolumeInfo>
            getPFilerVolumeInfos(String hostName) throws TransitionGUIException {

        logger.info("getPFilerVolumeInfos: Fetching refreshed volume infos from host '{}' : ", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);

        Collection<VolumeInfo> volumeInfos = new ArrayList<VolumeInfo>();

        try {

            logger.info("refreshAndFetch7mVolumesInfo - stated: Fetching refreshed volume infos from host '{}' : ", hostName);
            Collection<VolumeInfo> volumeInfoList = generic7ModeRunner.refreshAndFetch7mVolumesInfo().values();
            logger.info("refreshAndFetch7mVolumesInfo -end: Fetching refreshed volume infos from host '{}' : ", hostName);
            // The values of the refreshed map are copied into a new list, so the caller holds its
            // own collection rather than a view of the ops helper's map.
            volumeInfos.addAll(volumeInfoList);
            logger.info("refreshAndFetch7mVolumesInfo -Adding to new list reference: Fetching refreshed volume infos from host '{}' : ", hostName);

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing refreshAndFetch7mVolumesInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return volumeInfos;
    }

    /**
     * Labels each requested volume "SAN" when it holds at least one LUN and "NAS" otherwise. The
     * LUN refresh is issued once before the loop, not once per volume. Duplicate names collapse
     * into one map entry.
     */
    public Map<String, String> doesVolContainLun(String filername, String vfilerName, List<String> volList) throws TransitionGUIException {
        Map<String, String> allVolumesInfoMap = new HashMap<String, String>();

        try {
            // The filer name is first turned into its stored controller address, and the SAN ops
            // helper is scoped to the given vfiler.
            String filerIp = TransitionAdapterUtil.getControllerAddress(filername);
            OnTapSan7ModeOps onTapSan7ModeOps = ObjectUtil.getOnTapSan7ModeOpsInstance(filerIp, vfilerName);
            onTapSan7ModeOps.refreshAndFetchAllLunInfo();
            for (String volume : volList) {
                String volType = "NAS";
                if (onTapSan7ModeOps.doesVolumeContainLun(volume)) {
                    volType = "SAN";
                }
                allVolumesInfoMap.put(volume, volType);
            }

            return allVolumesInfoMap;
        } catch (CredentialBankException transitionException) {
            logger.error("Error occured while executing doesVolContainLun: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        } catch (ZapiExecutionException transitionException) {
            logger.error("Error occured while executing doesVolContainLun: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return allVolumesInfoMap;
    }

    /**
     * Reads the volume's owning vfiler from the default context's volume info, falling back to a
     * direct volume_list_info call. A blank owner is reported as "vfiler0", so callers can always
     * pass the result on as a vfiler context.
     */
    public String getOwningVfilerName(String filerName, String volumeName) throws TransitionGUIException {
        String owningVfiler = "";
        try {
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName);
            VolumeInfo info = generic7ModeRunner.get7ModeVolumeInfo(volumeName);
            if (null == info) {
                info = getVolumeInfo(filerName, volumeName);
            }
            owningVfiler = info.getOwningVfiler();

            if (StringUtils.isBlank(owningVfiler)) {
                owningVfiler = "vfiler0";
            }
        } catch (TransitionException e) {
            // A busy-volume error is recognised by comparing the message with the localized busy
            // text filled with an empty argument. It is then rethrown with the volume name filled
            // in, so the GUI names the volume.
            if (e.getMessage().equalsIgnoreCase(MsgKey.GUI_VOLUME_BUSY.localize(""))) {
                throw new TransitionGUIException(MsgKey.GUI_VOLUME_BUSY.localize(volumeName));
            }
            logger.error("Error occured while executing getOwningVfilerName: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return owningVfiler;
    }

    /**
     * Runs volume_list_info vfilerized, for just this volume, and keeps the first entry. A missing
     * or empty volume list leaves the result null.
     */
    public VolumeInfo getVolumeInfo(String filername, String volumeName) throws TransitionGUIException {
        VolumeInfo volumeInfo = null;
        try {
            ZapiRunner7Mode zapiRunner = ObjectUtil.getZapiRunner7ModeInstance(filername);
            logger.debug("Executing 'volume_list_info' ZAPI on  filer : '{}' and volumename : '{}'", filername, volumeName);
            VolumeListInfoResponse volumeListInfo =
                    zapiRunner.executeVfilerizedZapi(new VolumeListInfoRequest().withVolume(volumeName));

            if (null != volumeListInfo && !CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
                volumeInfo = volumeListInfo.getVolumes().get(0);
                logger.debug("Successfully  executed  'volume_list_info' ZAPI on  filer : '{}' and volumename : '{}'", filername, volumeName);
            }

        } catch (TransitionException e) {
            // Same busy-volume translation as getOwningVfilerName; any other TransitionException
            // goes to the handler.
            if (e.getMessage().equalsIgnoreCase(MsgKey.GUI_VOLUME_BUSY.localize(""))) {
                throw new TransitionGUIException(MsgKey.GUI_VOLUME_BUSY.localize(volumeName));
            }
            logger.error("Error occured while executing getVolumeInfo: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);

        }
        return volumeInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter#getClusterIpAddress
     * (java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public String getClusterIpAddress(String filerName, String userName, String password) throws TransitionGUIException {
        logger.debug("get the Cluster IP address: hostname:'{}'", filerName);
        try {
            OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(filerName);
            // The LIF map is keyed by address. A direct hit on the given host with the
            // cluster-management role returns that LIF's address without validating credentials.
            Map<String, NetInterfaceInfo> lifMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();

            if (lifMap.containsKey(filerName)) {
                NetInterfaceInfo info = lifMap.get(filerName);
                if (null != info) {
                    String role = info.getRole();
                    if (role.equals(SconConstants.ELifRole.CLUSTER_MGMT.getName())) {
                        logger.debug("Cluster IP address: '{}'", info.getAddress());
                        return info.getAddress();
                    }
                }
            }
            // Otherwise the map is scanned in its iteration order. The first cluster-management
            // LIF that also passes isValidHost with the caller's credentials wins.
            for (String key : lifMap.keySet()) {
                NetInterfaceInfo info = lifMap.get(key);
                if (null != info) {
                    String role = info.getRole();
                    // fall back to the first cluster management LIF that accepts the credentials
                    if (role.equals(SconConstants.ELifRole.CLUSTER_MGMT.getName()) && isValidHost(info.getAddress(), userName, password)) {
                        logger.debug("Cluster IP address: '{}'", info.getAddress());
                        return info.getAddress();
                    }
                }
            }
            // No usable LIF gives ""; so does a failure once the handler returns.
            return "";
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getClusterIpAddress: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return "";

    }

    /**
     * Returns true only when the credential bank's host validation completes without throwing; any
     * TransitionException is logged and gives false.
     */
    public boolean isValidHost(String filerName, String userName, String password) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();

        try {
            credBank.validateHost(filerName, userName, password);
            return true;
        } catch (TransitionException exception) {
            TransitionGUIExceptionHandler.logTransitionException(exception);
        }

        return false;
    }

    /**
     * If credentials already exist under the IP address, new credentials are stored under the host
     * name. If that lookup fails with E_NO_ENTRY, they are stored under the IP address instead.
     * Other credential errors are only logged.
     */
    public void addCredBank(String hostName, String Ipaddress, String userName, String passwd) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        try {
            credBank.getCredentials(Ipaddress);
            credBank.addCredentials(hostName, userName, passwd);
            logger.info("Host is added inti cred bank : host name: '{}'", hostName);
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            if (e.getErrorCode() == ErrorEnum.E_NO_ENTRY.getCode()) {
                try {
                    credBank.addCredentials(Ipaddress, userName, passwd);
                    logger.info("Host is added inti cred bank : host name: '{}'", Ipaddress);
                } catch (CredentialBankException e1) {
                    TransitionGUIExceptionHandler.logTransitionException(e1);
                }
            }
        }
    }

    /**
     * Stores credentials built from the arguments, with the system type parsed from its string
     * form and the inventory-import flag. The validate flag is passed through, and credential
     * errors propagate to the caller.
     */
    public void addCredBank(String hostName, String userName, String passwd, String systemType, boolean validate, boolean importedFromInventoryFile)
            throws CredentialBankException {

        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        credBank.addCredentials(hostName, new Credentials().withUserName(userName).withPasswd(passwd).withSystemType(SystemType.getSystemType(systemType))
                .withImportInventory(importedFromInventoryFile), validate);

    }

    /**
     * Removes credentials only when the host has an entry. Unlike removeCredential, it leaves
     * ObjectUtil's cached runners for the host in place.
     */
    public void removeCredBank(String hostName) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        try {
            if (credBank.doesHostHaveCredentials(hostName)) {
                credBank.removeCredentials(hostName);
                logger.info("Host is removed from cred bank.: host name :'{}'", hostName);
            }
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter#getDataVServers
     * (java.lang.String)
     */
    @Override
    public Map<String, VserverInfo> getDataVServers(String clusterName) throws TransitionGUIException {
        // Returns null, not an empty map, for a blank cluster name or after a handled failure.
        Map<String, VserverInfo> vServersMap = null;
        try {
            if (StringUtils.isNotBlank(clusterName)) {
                OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(clusterName);
                vServersMap = genericCModeRunner.refreshAndFetchVservers();
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getDataVServers: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return vServersMap;
    }

    /**
     * Builds the launcher on first call and returns the cached one afterwards. The port is worked
     * out on every call but is only used when the launcher is first built.
     */
    public ZapiRunner getPreCheckLauncher() {

        // Get the tool launcher protocol from environment variables
        String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());
        int port;

        // An empty protocol or "https" selects the HTTPS port and transport; any other non-empty
        // value, such as "http", selects plain HTTP. The two checks use the same rule so port and
        // transport always match.
        if (!StringUtils.isEmpty(protocolToUse) && !StringUtils.equals("https", protocolToUse)) {
            port = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
        } else {
            port = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
        }

        if (zapiPrecheckLauncher == null) {
            ZapiTarget target = null;

            if (!StringUtils.isEmpty(protocolToUse) && !StringUtils.equals("https", protocolToUse)) {
                // The target is always the loopback address, because the session APIs are served
                // by the local transition server.
                target =
                        ZapiTarget.builder().withHost("127.0.0.1").withTargetType(ZapiTarget.TargetType.FILER).withApiFamily(ApiFamily.ONTAP_C).withPort(port)
                                .useHttp().build();
            } else {
                target = ZapiTarget.builder().withHost("127.0.0.1").withTargetType(ZapiTarget.TargetType.FILER)
                        .withApiFamily(ApiFamily.ONTAP_C).withPort(port).useHttps().withSslFactory(TlsSupport.CLIENT_SECURE_TLS_SOCKET_FACTORY)
                        .withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER).build();
            }

            // Once assigned, the field is never rebuilt here, so protocol or port changes made
            // after first use do not take effect until a new adapter instance exists.
            zapiPrecheckLauncher = new ZapiRunnerFactory().createZapiRunner(target);
        }
        return zapiPrecheckLauncher;
    }

    @Override
    public String invokePreChecks(String sessionName, boolean sevenModeOnlyFlag) throws TransitionGUIException {

        // Starts the session precheck job on the local server and returns its job id for polling.
        // The seven-mode-only flag is passed through unchanged.
        ZapiRunner runner = getPreCheckLauncher();
        try {
            // A missing session is reported as a GUI exception before any request is sent.
            if (!(TransitionSession.exists(sessionName))) {
                throw new TransitionGUIException("Error in Session:" + sessionName + ": Session Doesn't exist");
            }
        } catch (TransitionSessionException e) {
            logger.error("Error occured while executing invokePreChecks: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("Executing 'transition_session_precheck' OTC ZAPI on session : '{}'", sessionName);
        TransitionSessionPrecheckRequest preCheckReq = new TransitionSessionPrecheckRequest();
        preCheckReq.setSessionName(sessionName);

        preCheckReq.setSevenModeOnly(sevenModeOnlyFlag);
        String precheckJobid = runner.run(preCheckReq).getJobId();
        logger.debug("Successfully  start the precheck on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
        return precheckJobid;

    }

    public String invokePreChecks(String sessionName, String jobtype, boolean isOfflineVolumes, Long throttleCount, Long streamsPercentage,
            Long streamsMaxCap) throws TransitionGUIException {
        // Dispatches by exact, case-sensitive job type: "pause", "resume", "abort", "complete"
        // (cutover) or "start". Each builds its session request and returns the new job id. Any
        // other type returns "" without contacting the server.
        try {
            ZapiRunner runner = getPreCheckLauncher();
            if (jobtype.equals("pause")) {
                TransitionSessionPauseCopyRequest requestPause = new TransitionSessionPauseCopyRequest();
                requestPause.setSessionName(sessionName);
                String precheckJobid = runner.run(requestPause).getJobId();
                logger.debug("Successfully  start the pause Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("resume")) {
                TransitionSessionResumeCopyRequest requestResume = new TransitionSessionResumeCopyRequest();
                requestResume.setSessionName(sessionName);
                String precheckJobid = runner.run(requestResume).getJobId();
                logger.debug("Successfully  start the resume Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("abort")) {
                TransitionSessionAbortRequest requestAbort = new TransitionSessionAbortRequest();
                requestAbort.setSessionName(sessionName);
                String precheckJobid = runner.run(requestAbort).getJobId();
                logger.debug("Successfully  start the abort Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("complete")) {
                logger.info("Transtition Complete: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamsMaxCap);
                logger.info("Transtition Complete: Throttle limit: '{}'", throttleCount);
                TransitionSessionCutoverRequest requestComplete = new TransitionSessionCutoverRequest();
                // Only the cutover request carries the offline-source-volumes flag and the
                // throttle and stream limits; the other job types send only the session name.
                requestComplete.setOfflineSourceVolumes(new Boolean(isOfflineVolumes));
                requestComplete.setSessionName(sessionName);

                requestComplete.setSnapmirrorThrottle(throttleCount);
                requestComplete.setStreamsPercentage(streamsPercentage);
                requestComplete.setStreamsMaxCap(streamsMaxCap);

                String precheckJobid = null;
                precheckJobid = runner.run(requestComplete).getJobId();
                logger.debug("Successfully  start the complete Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("start")) {
                TransitionSessionStartRequest requestStart = new TransitionSessionStartRequest();
                requestStart.setSessionName(sessionName);
                String precheckJobid = runner.run(requestStart).getJobId();
                logger.debug("Successfully  start the Start Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else {
                return "";
            }
        } catch (ApiExecutionException exception) {
            TransitionGUIExceptionHandler.handleApiExecutionException(exception);
        }
        return "";
    }

    public String invokePreCutoverJob(String sessionName, String hostname, String ipAddress, String username, String passwd, boolean isRWMode,
            Long streamsPercentage, Long throttle, Long streamsMaxCap) throws TransitionGUIException {
        // Starts the precutover job. The Kerberos server details are added when getAuthType
        // reports a Kerberos type and the needed arguments are all non-null. The stream limits,
        // throttle and test mode are set in every case.
        logger.info("invokePreCutoverJob: invoking precutover job for subproject :'{}'", sessionName);
        logger.info("Apply configuration: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamsMaxCap);
        logger.info("Apply configuration: Throttle limit: '{}', ReadWrite mode: '{}'", throttle, isRWMode);
        ZapiRunner runner = getPreCheckLauncher();
        TransitionSessionPrecutoverRequest requestPreCutOver = new TransitionSessionPrecutoverRequest();
        // getAuthType contacts both the 7-Mode controller and the cluster, so this call does
        // controller I/O before the job is started.
        String authenticationType = getAuthType(sessionName);

        if (StringUtils.isNotBlank(authenticationType)) {
            // A UNIX KDC needs host, username and password; the MSAD branch below also needs the
            // IP address. A missing value silently omits that block.
            if (authenticationType.equals("unixkd") && (null != hostname) && (null != username) && (null != passwd)) {
                logger.debug("authenticationType: '{}'", authenticationType);
                logger.debug("hostname: '{}', username :'{}'", hostname, username);
                requestPreCutOver.setKrbServerIpAddress(hostname);
                requestPreCutOver.setKrbServerUsername(username);
                requestPreCutOver.setKrbServerPassword(passwd);

            }
            if (authenticationType.equals("msad") && (null != hostname) && (null != ipAddress) && (null != username) && (null != passwd)) {
                logger.debug("authenticationType: '{}'", authenticationType);
                logger.debug("hostname: '{}', username :'{}'", hostname, username);
                requestPreCutOver.setAdServerHostname(hostname);
                requestPreCutOver.setAdServerIpAddress(ipAddress);
                requestPreCutOver.setAdServerUsername(username);
                requestPreCutOver.setAdServerPassword(passwd);
            }
        }
        requestPreCutOver.setStreamsMaxCap(streamsMaxCap);
        requestPreCutOver.setStreamsPercentage(streamsPercentage);

        requestPreCutOver.setSnapmirrorThrottle(throttle);
        requestPreCutOver.setSessionName(sessionName);
        if (isRWMode)
            requestPreCutOver.setMode(READ_WRITE_MODE);
        else
            requestPreCutOver.setMode(READ_ONLY_MODE);
        String precheckJobid;
        // Any failure starting the job is logged with its stack trace and rethrown as a
        // TransitionGUIException with the same message.
        try {
            precheckJobid = runner.run(requestPreCutOver).getJobId();
        } catch (Exception exception) {
            logger.debug("exception" + exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.logStackTrace(exception);
            throw new TransitionGUIException(exception.getLocalizedMessage());
        }
        logger.debug("Successfully  start the Start Job on session: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
        return precheckJobid;
    }

    @Override
    public boolean isJobcompleted(String jobID) throws TransitionGUIException {
        ZapiRunner runner = getPreCheckLauncher();
        TransitionSessionJobStatusRequest jobStatusReq = new TransitionSessionJobStatusRequest();
        jobStatusReq.setJobId(jobID);
        logger.info("Executing 'transition_session_job_status' OTC ZAPI fpr JobID: '{} ", jobID);
        TransitionSessionJobStatusResponse preCheckStatusResp = runner.run(jobStatusReq);
        TransitionJobInfo preCheckJobInfo = preCheckStatusResp.getJobInfoRecord();

        // Upper-casing makes the comparison case-insensitive: "Completed" becomes "COMPLETED" and
        // yields false.
        String jobStat = preCheckJobInfo.getJobStatus().toUpperCase();

        if ("RUNNING".equals(jobStat)) {
            logger.info("Job:" + jobID + " Running");
            return true;
        } else if ("REJECTED".equals(jobStat) || "ABORTED".equals(jobStat) || "COMPLETED".equals(jobStat)) {
            logger.info("Job:" + jobID + "Completed");
            return false;
        }
        // Any status other than the three terminal ones, such as a queued state, is treated like
        // RUNNING and returns true.
        return true;
    }

    @Override
    public PreCheckJobStatus getPreCheckJobStatus(String jobID) throws TransitionGUIException {
        ZapiRunner runner = getPreCheckLauncher();
        PreCheckJobStatus jobstatus = new PreCheckJobStatus();

        logger.info("Executing 'transition_session_job_status' OTC ZAPI fpr JobID: '{} ", jobID);
        TransitionSessionJobStatusRequest jobStatusReq = new TransitionSessionJobStatusRequest();
        jobStatusReq.setJobId(jobID);

        TransitionSessionJobStatusResponse preCheckStatusResp = runner.run(jobStatusReq);
        TransitionJobInfo preCheckJobInfo = preCheckStatusResp.getJobInfoRecord();
        String jobStat = preCheckJobInfo.getJobStatus().toUpperCase();

        if ("REJECTED".equals(jobStat) || "ABORTED".equals(jobStat) || "COMPLETED".equals(jobStat)) {
            logger.info("Pre-check Job got rejected | aborted | completed, Job ID:" + jobID);
            jobstatus.setStatus(true);
        } else {
            logger.info("Pre-check Job running, Job ID:" + jobID);
            jobstatus.setStatus(false);
        }
        return jobstatus;
    }

    @Override
    public void abortPreCheck(String jobID) {
        logger.info("Aborting Pre-check, Job ID: " + jobID);
        AbstractJob preCheckJob;

        try {
            preCheckJob = JobUtil.getJob(jobID);
            if (preCheckJob.getJobStatus() == JobInfo.JobStatus.RUNNING || preCheckJob.getJobStatus() == JobInfo.JobStatus.INIT
                    || preCheckJob.getJobStatus() == JobInfo.JobStatus.QUEUED) {
                preCheckJob.terminateJob();
            }

        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        } catch (JobTerminateException jobTerminateException) {
            TransitionGUIExceptionHandler.logTransitionException(jobTerminateException);
        }
    }

    public TransitionSessionResultsIterNextResponse generatePreCheckData(String precheckJobid) throws TransitionGUIException {
        // Returns the precheck results in one page. The iterator is started for the job, and a
        // single next call then asks for as many records as the start call reported.
        logger.info("Generating pre-check data, Job ID:" + precheckJobid);
        logger.info("Executing 'transition_session_results_iterator_start' OTC ZAPI for JobID: '{} ", precheckJobid);

        ZapiRunner runner = getPreCheckLauncher();
        TransitionSessionResultsIterStartRequest resultsIterStart = new TransitionSessionResultsIterStartRequest();
        resultsIterStart.setJobId(precheckJobid);
        TransitionSessionResultsIterStartResponse iterStartResults = runner.run(resultsIterStart);
        int maximumRecords = iterStartResults.getRecords();
        String preCheckIterTag = iterStartResults.getTag();

        TransitionSessionResultsIterNextRequest resultsIterNext = new TransitionSessionResultsIterNextRequest();
        // Setting the maximum to the reported record count is what lets one next call cover the
        // whole result set; no loop follows.
        resultsIterNext.setMaximum(maximumRecords);
        resultsIterNext.setTag(preCheckIterTag);
        TransitionSessionResultsIterNextResponse iterNextResults = runner.run(resultsIterNext);

        return iterNextResults;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter#getSevenModeLifInfo
     * (java.lang.String, java.lang.String)
     */
    @Override
    public Map<String, LifInfo> getSevenModeLifInfo(String controllerAddress, String vfiler) throws TransitionGUIException {
        // Refreshes and returns the LIF map for the given controller and vfiler context. It is
        // null after a handled failure.
        logger.debug("Get 7mode node LIF info for controllerAddress : '{}'", controllerAddress);
        Map<String, LifInfo> lifInfoMap = null;

        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddress, vfiler);
            lifInfoMap = scon7ModeRunner.refreshAndFetchvFilerLifInfoMap();

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getSevenModeLifInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return lifInfoMap;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter#getCModeNodePortInfo
     * (java.lang.String)
     */
    @Override
    public Map<String, List<NetPortInfo>> getCModeNodePortInfo(String cModeController) throws TransitionGUIException {
        // Refreshes the cluster's port inventory, grouped per node by the ops helper, through
        // getOnTapSconCModeOps.
        logger.debug("Get cMode node port info for cModeController : '{}'", cModeController);
        Map<String, List<NetPortInfo>> netPortInfoMap = null;

        try {
            OnTapSconCModeOps sconCModeRunner = getOnTapSconCModeOps(cModeController);
            netPortInfoMap = sconCModeRunner.refreshAndFetchNodePortInfoMap();

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getCModeNodePortInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return netPortInfoMap;
    }

    /**
     * Thin wrapper over the ObjectUtil factory, kept as a separate method so the port lookup above
     * obtains its helper through it.
     */
    public OnTapSconCModeOps getOnTapSconCModeOps(String cModeController) throws TransitionGUIException {
        OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(cModeController);
        return sconCModeRunner;
    }

    @Override
    public synchronized List<AggrAttributes> getAllAggregate(String cluster, String vServer) throws TransitionGUIException {
        logger.info("Fetching aggrigate list for given Cluster: '{}' ,SVM:'{}'", cluster, vServer);
        List<AggrAttributes> aggrAttributesList = new ArrayList<AggrAttributes>();
        try {
            OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(cluster);
            boolean hasVserver = genericCModeRunner.fetchVservers().containsKey(vServer);
            if (!hasVserver) {
                throw new TransitionGUIException(MsgKey.GUI_CLUSTER_VSERVER_DOESNOTEXIST.localize(vServer, genericCModeRunner.getClusterName()));
            }
            OnTapWaflCModeOps waflCModeRunner = ObjectUtil.getOntapWaflCModeOpsInstance(cluster, vServer);
            Map<String, AggrAttributes> aggrAttributes = null;
            List<String> aggrinVServer = null;
            // The SVM info is fetched twice. A null SVM info or an empty aggregate list sends
            // control to the cluster-wide branch below.
            if (null != genericCModeRunner.directFetchVserverInfo(vServer)) {
                aggrinVServer = genericCModeRunner.directFetchVserverInfo(vServer).getAggrList();
            }
            aggrAttributes = waflCModeRunner.refreshAndFetchCModeAggrInfoMap();

            // Example: if the SVM is assigned aggr1 and the cluster has aggr0 (root), aggr1 and
            // aggr2, only aggr1 is returned, and only if its RAID state matches the online
            // constant in any case.
            if ((aggrAttributes != null) && (aggrinVServer != null && !aggrinVServer.isEmpty())) {

                for (Map.Entry<String, AggrAttributes> entry : aggrAttributes.entrySet()) {
                    if (entry != null && !genericCModeRunner.isRootAggregate(entry.getKey())) {
                        if (aggrinVServer.contains(entry.getKey())) {
                            AggrAttributes aggrAttributesObj = entry.getValue();
                            if (TransitionConstant.AGGR_ONLINE.equalsIgnoreCase(aggrAttributesObj.getAggrRaidAttributes().getState())) {
                                aggrAttributesList.add(aggrAttributesObj);
                            } else {
                                logger.info("Skipping OFFLINE aggregate :'{}'", aggrAttributesObj.getAggregateName());
                            }
                        }
                    }
                }
            } else
                if (aggrAttributes != null) {
                    // SVM may be not assigned to any aggr, so populate aggregate
                    // list from cluster level.
                    for (Map.Entry<String, AggrAttributes> entry : aggrAttributes.entrySet()) {
                        // This branch also guards against null attributes and RAID attributes
                        // before reading the state, and logs a null entry at debug level instead
                        // of skipping it as offline.
                        if (entry != null && !genericCModeRunner.isRootAggregate(entry.getKey())) {
                            AggrAttributes aggrAttributesObj = entry.getValue();
                            if (aggrAttributesObj != null && aggrAttributesObj.getAggrRaidAttributes() != null
                                    && TransitionConstant.AGGR_ONLINE.equalsIgnoreCase(aggrAttributesObj.getAggrRaidAttributes().getState())) {
                                aggrAttributesList.add(aggrAttributesObj);
                            } else
                                if (aggrAttributesObj == null) {
                                    logger.debug("Aggregate attribute is null.");
                                } else {
                                    logger.info("Skipping OFFLINE aggregate :'{}'", aggrAttributesObj.getAggregateName());
                                }
                        }
                    }
                }
        } catch (TransitionException e) {
            logger.error("Error occured while executing getAllAggregate: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return aggrAttributesList;

    }

    /**
     * This method prepares and returns the map, map which contains vFiler names as keys
     * and their status as a value.
     * 
     * @param hostName
     * @return Map<String,String> containing the vFiler name and their status currently
     *         running on the 7-Mode controller
     */
    public Map<String, String> getAllVFilerNamesWithTheirStatus(String hostName) throws TransitionGUIException {
        // Maps every vfiler name to its status string, including vfilers that are not running.
        // Without a MultiStore license the map stays empty and vfiler_list_info is not called.
        logger.info("Get all vfilers names and their status from host : '{}'", hostName);

        Map<String, String> allVfilerNames = new HashMap<String, String>();
        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(hostName);
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);

            if (generic7ModeRunner.isMultistoreLicensed()) {
                // Fetch the information about all present vfilers, hosted on
                // source controller.
                List<VfilerInfo> vFilerInfos =
                        zapiRunner7Mode.executeZapi(new VfilerListInfoRequest()).getVfilers();
                for (VfilerInfo info : vFilerInfos) {
                    String vfilerName = info.getName();
                    // Status is fetched one vfiler at a time on the calling thread, unlike the
                    // pooled lookup in fetchVFilerInfo.
                    String vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);
                    allVfilerNames.put(vfilerName, vfilerStatus);
                    logger.debug("Vfiler name : '{}', status: '{}' added", vfilerName, vfilerStatus);
                }
            } else {
                logger.info("No multi store license found on the host '{}'.", hostName);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while retrieving vFiler names and status: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        logger.debug("All vfilers retrieved from host: '{}'. Total size of vfiler list: '{}'.", hostName, allVfilerNames.size());
        return allVfilerNames;

    }

    /**
     * This method fetches the refreshed volumes info collection for a Vfiler volume infos
     * collection.
     * 
     * @param generic7ModeVFilerRunner
     * @param hostName
     * @param vFilerName
     * @return
     * @throws TransitionGUIException
     */
    @Override
    public Collection<VolumeInfo> getVFilerVolumeInfos(OnTapGeneric7ModeOps generic7ModeVFilerRunner,
            String hostName, String vFilerName) throws TransitionGUIException {

        // Returns the values view of the refreshed map directly, unlike getPFilerVolumeInfos,
        // which copies it. The result is null after a handled failure.
        logger.info("getVFilerVolumeInfos: Fetching refreshed volume infos from host '{}', vFiler: '{}': ", hostName, vFilerName);
        Collection<VolumeInfo> vfilerVolumeInfos = null;

        try {
            vfilerVolumeInfos = generic7ModeVFilerRunner.refreshAndFetch7mVolumesInfo().values();
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing refreshAndFetch7mVolumesInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return vfilerVolumeInfos;
    }

    /**
     * Determination of a volume's QSM status by its name.
     */
    public QSMStatus getQSMStatus(String volName, ControllerSnapMirrorRelationShip relationMap) {

        // Combines two relationship checks: both give QSM_SOURCE_DESTINATION, one gives QSM_SOURCE
        // or QSM_DESTINATION, and neither gives null.
        logger.debug("Get QSM status for Volume :'{}", volName);
        QSMStatus volumeQSMStatus = null;
        boolean qtreesActionAsSource = false;
        boolean qtressActionAsDest = false;

        // The path ends in a slash so it names paths inside the volume: volume vol1 gives
        // "/vol/vol1/".
        String qsmSearchStrPath = "/vol/" + volName + "/";
        qtreesActionAsSource = relationMap.doesVolumeHasQSMSources(qsmSearchStrPath);
        qtressActionAsDest = relationMap.doesVolumeHasQSMDestinations(qsmSearchStrPath);

        if (qtreesActionAsSource && qtressActionAsDest) {
            volumeQSMStatus = QSMStatus.QSM_SOURCE_DESTINATION;
        } else if (qtreesActionAsSource) {
            volumeQSMStatus = QSMStatus.QSM_SOURCE;
        } else if (qtressActionAsDest) {
            volumeQSMStatus = QSMStatus.QSM_DESTINATION;
        }
        logger.debug("QSM status : '{}'", volumeQSMStatus);
        return volumeQSMStatus;
    }

    /**
     * Check whether a vFiler exists on the controller or not.
     * 
     * @param hostName
     * @return true, if the controller contains any non-default, running vfilers, false
     *         otherwise.
     */
    @Override
    public Boolean hasVFilers(String hostName) {

        // Returns true on the first vfiler other than vfiler0 whose status is "running". A missing
        // MultiStore license, an empty listing or any logged failure gives false.
        try {
            // Get the zapi runner instance for the given host
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);

            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName);

            // If multistore license is not enabled for the host then vfilers cannot exist
            boolean isMultiStore = generic7ModeRunner.isMultistoreLicensed();
            if (!isMultiStore) {
                return false;
            }

            /*
             * Fetch the information about all present vfilers, hosted on source
             * controller.
             */
            List<VfilerInfo> vFilerInfos =
                    zapiRunner7Mode.executeZapi(new VfilerListInfoRequest()).getVfilers();

            // Iterate through all vfilers and return true if any non default vfiler
            // is running
            for (VfilerInfo info : vFilerInfos) {
                String vfilerName = info.getName();
                String vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);
                if (vfilerName != null && !vfilerName.equals("vfiler0") && vfilerStatus.equals("running")) {
                    return true;
                }
            }
        } catch (TransitionException transitionException) {

            TransitionGUIExceptionHandler.logTransitionException(transitionException);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
        return false;
    }

    public Map<String, LifInfo> fetchvFilerLifIPAddressMap(String hostName) throws TransitionGUIException {
        // Uses fetchvFilerLifInfoMap, not the refresh variant that getSevenModeLifInfo calls, on
        // the host's default context.
        Map<String, LifInfo> lifInfoMap = new HashMap<String, LifInfo>();
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(hostName);
            lifInfoMap = scon7ModeRunner.fetchvFilerLifInfoMap();

        } catch (TransitionException exception) {
            logger.error("Error occured while executing fetchvFilerLifIPAddressMap: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        return lifInfoMap;

    }

    public void establishCrissCrossConnectionforSecondary(String primarySubprojectName, String secondarySubprojectName,
            Map<String, PrimaryStorageInfo> primaryStorageInfoMap) throws TransitionGUIException {
        // Records, in the secondary session, each origin primary from the map with its source and
        // destination volume lists, management IP and data-copy IP, adding a new entry or
        // modifying the existing one for that source host.
        logger.debug(
                "establishCrissCrossConnectionforSecondary: Establishing criss cross relationship between primary subproject: '{}' and secondary subrproject: '{}'.",
                primarySubprojectName, secondarySubprojectName);
        try {
            TransitionSession tsPrimary = TransitionSession.getTransitionSession(primarySubprojectName);
            TransitionSession tsSecondary = TransitionSession.getTransitionSession(secondarySubprojectName);

            if (null != primaryStorageInfoMap) {
                Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap.entrySet().iterator();
                while (primaryStorageInfoMapIterator.hasNext()) {
                    Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
                    String sourceHost = entry.getKey();
                    logger.debug("Reachable Address: " + sourceHost);
                    SevenModePrimaryInfo smInfo = new SevenModePrimaryInfo();
                    logger.info("Host Name for origin primary: '{}'", sourceHost);
                    smInfo.setSourceHost(sourceHost);
                    smInfo.setSourceVolumesList(entry.getValue().getSourceVolumes());
                    smInfo.setDestinationVolumesList(entry.getValue().getDestVolumes());

                    // The management IP is always the primary session's resolved 7-Mode address.
                    // Each getIpAddress call resolves again, so this loop does several lookups per
                    // entry.
                    logger.info("IpAddress for origin primary: '{}'", getIpAddress(tsPrimary.getHostName7Mode()));
                    smInfo.setManagementIpaddress(getIpAddress(tsPrimary.getHostName7Mode()));
                    smInfo.setDataCopyIpaddress(getIpAddress(tsPrimary.getHostName7Mode()));

                    // The data-copy IP is first set to the primary address and then replaced by
                    // the address the secondary controller resolves for the source host, if one is
                    // found.
                    String dataCopyAddress = getDataCopyAddress(tsSecondary, sourceHost);
                    logger.debug("data copy address : '{}'", dataCopyAddress);
                    if (dataCopyAddress == null || "".equals(dataCopyAddress)) {
                        smInfo.setDataCopyIpaddress(getIpAddress(tsPrimary.getHostName7Mode()));
                    } else {
                        smInfo.setDataCopyIpaddress(dataCopyAddress);
                    }

                    // The secondary's existing primary entries are keyed by source host, so a
                    // repeated host updates its entry instead of adding a duplicate.
                    if (tsSecondary.getSevenModePrimaryStorageInfoMap().containsKey(smInfo.getSourceHost())) {
                        tsSecondary.modifySevenModePrimaryStorageInfo(smInfo);
                    } else {
                        tsSecondary.addSevenModePrimaryStorageInfo(smInfo);
                    }

                }
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing establishCrissCrossConnectionforSecondary: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    /**
     * Returns the host unchanged when it is already an IPv4 or IPv6 literal. Otherwise it returns
     * the first literal address the secondary session's 7-Mode controller resolves for it, or ""
     * when there is none or the lookup fails.
     */
    private String getDataCopyAddress(TransitionSession secondarySession, String host) {
        logger.debug("Get data Copy address for host:'{}'", host);
        // Guava's isInetAddress only parses literals and never does DNS, so a host name always
        // goes on to controller-side resolution.
        if (InetAddresses.isInetAddress(host)) {
            return host;
        }
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(secondarySession.getHostName7Mode());
            List<String> addresses = scon7ModeRunner.resolveHostname(host);
            if (addresses == null) {
                return "";
            }
            for (String addr : addresses) {
                if (addr == null) {
                    continue;
                }
                if (InetAddresses.isInetAddress(addr)) {
                    return addr;
                }
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
        return "";
    }

    /**
     * Points the primary session's clustered secondary storage at the secondary session's cluster
     * and SVM. Nothing happens when either of those is blank.
     */
    public void establishCrissCrossConnectionforPrimary(String primarySubprojectName, String secondarySubprojectName) throws TransitionGUIException {
        try {
            TransitionSession tsPrimary = TransitionSession.getTransitionSession(primarySubprojectName);
            TransitionSession tsSecondary = TransitionSession.getTransitionSession(secondarySubprojectName);
            if (StringUtils.isNotBlank(tsSecondary.getHostNameCMode()) && StringUtils.isNotBlank(tsSecondary.getVserverName())) {
                if (null != tsPrimary.getCModeSecondaryStorageInfoMap() && !tsPrimary.getCModeSecondaryStorageInfoMap().isEmpty()) {
                    logger.info("Modify target cluster : '{}' and SVM :'{}' for secondary", tsSecondary.getHostNameCMode(), tsSecondary.getVserverName());
                    // Every existing entry is removed before the single new one is added, so
                    // afterwards the primary holds exactly one clustered secondary.
                    for (String vServer : tsPrimary.getCModeSecondaryStorageInfoMap().keySet()) {
                        tsPrimary.removeCModeSecondaryStorageInfo(vServer);
                    }
                    tsPrimary.addCModeSecondaryStorageInfo(tsSecondary.getHostNameCMode(), tsSecondary.getVserverName());
                } else {
                    logger.info("Target cluster :'{}' and SVM : '{}' for secondary", tsSecondary.getHostNameCMode(), tsSecondary.getVserverName());
                    tsPrimary.addCModeSecondaryStorageInfo(tsSecondary.getHostNameCMode(), tsSecondary.getVserverName());
                }
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing establishCrissCrossConnectionforPrimary: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    /**
     * Refreshes SnapMirror info for the given destination volumes through a runner scoped to the
     * session's SVM, then converts each entry to the transition API type under the same volume
     * key.
     */
    public Map<String, TransitionSnapmirrorInfo> getVolumeSnapMirrorStatus(TransitionSession session, Set<String> cModeVolumes)
            throws TransitionGUIException {
        Map<String, TransitionSnapmirrorInfo> transitionSnapmirrorInfoMap = new HashMap<String, TransitionSnapmirrorInfo>();
        try {
            String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
            ZapiRunnerCMode runnerCMode = new ZapiRunnerCMode(session.getHostNameCMode(), vserver);
            OnTapDpgCModeOps dpgCModeRunner = new OnTapDpgCModeOps(runnerCMode);
            Map<String, SnapmirrorInfo> snapmirrorInfoMap = dpgCModeRunner.refreshAndFetchSnapmirrorInfo(cModeVolumes);
            if (null != snapmirrorInfoMap) {
                for (String cmodeVol : snapmirrorInfoMap.keySet()) {
                    logger.debug("getVolumeSnapMirrorStatus: Constructing transitionSnapMirror status for volume: '{}'.", cmodeVol);
                    SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(cmodeVol);
                    transitionSnapmirrorInfoMap.put(cmodeVol, getTransitionSnapmirrorInfo(snapmirrorInfo));
                }
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return transitionSnapmirrorInfoMap;
    }

    /**
     * Copies the fields through SessionUtil into a new transition object, one object per
     * relationship.
     */
    private TransitionSnapmirrorInfo getTransitionSnapmirrorInfo(SnapmirrorInfo snapmirrorInfo) {
        TransitionSnapmirrorInfo transitionSnapmirrorInfo = new TransitionSnapmirrorInfo();
        SessionUtil.populateSnapmirrorInfo(snapmirrorInfo, transitionSnapmirrorInfo);

        return transitionSnapmirrorInfo;
    }

    /**
     * Sums used size in GB, each volume floored to three decimals before adding. Null names and
     * volumes with no info are skipped.
     */
    public BigDecimal getVolumeTotalSize(Set<String> volumeNames, OnTapGeneric7ModeOps generic7ModeRunner) throws TransitionGUIException {
        BigDecimal totalUsedSize = new BigDecimal(0);
        divider = new BigDecimal(1024 * 1024 * 1024);
        if (volumeNames != null) {
            for (String volumeName : volumeNames) {

                if (volumeName != null) {
                    VolumeInfo volumeInfoObj = getVolumeInfo(generic7ModeRunner, volumeName);
                    if (volumeInfoObj != null) {
                        // Example: 1610612736 bytes used gives 1.5, kept as 1.500; 1000000000
                        // bytes gives 0.9313… and is floored to 0.931.
                        BigDecimal usedSizeInGB =
                                new BigDecimal((volumeInfoObj.getSizeUsed()).doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
                        totalUsedSize = totalUsedSize.add(usedSizeInGB);
                    }
                }
            }
        }
        return totalUsedSize;
    }

    /**
     * Like the overload above, but adds each volume's snapshot usage and builds its own runner for
     * the controller address and vfiler. A null vfiler means vfiler0.
     */
    public BigDecimal getVolumeTotalSize(Set<String> volumeNames, String hostName, String vfilerName) throws TransitionGUIException {
        BigDecimal totalUsedSize = new BigDecimal(0);

        if (vfilerName == null) {
            vfilerName = "vfiler0";
        }

        String filer = TransitionAdapterUtil.getControllerAddress(hostName);
        ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(filer, vfilerName);
        OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);

        divider = new BigDecimal(1024 * 1024 * 1024);
        if (volumeNames != null) {
            logger.debug("Get Volume Total used Size: Number of Volumes :'{}'", volumeNames.size());
            for (String volumeName : volumeNames) {

                if (volumeName != null) {
                    VolumeInfo volumeInfoObj = getVolumeInfo(generic7ModeRunner, volumeName);
                    // Snapshot usage is fetched for every named volume, but it is only added when
                    // that volume's info was found.
                    BigDecimal volumeSnapshotUsedSize = getTotalVolumeSnapshotUsedSize(zapiRunner7Mode, volumeName);

                    // Each figure is floored separately, so a volume with 1.0005 GB used and
                    // 0.0009 GB of snapshots contributes 1.000 + 0.000 = 1.000.
                    volumeSnapshotUsedSize = volumeSnapshotUsedSize.divide(divider).setScale(3, RoundingMode.FLOOR);

                    if (volumeInfoObj != null) {
                        BigDecimal usedSizeInGB = new BigDecimal((volumeInfoObj.getSizeUsed()).doubleValue());
                        usedSizeInGB = usedSizeInGB.divide(divider).setScale(3, RoundingMode.FLOOR);

                        usedSizeInGB = usedSizeInGB.add(volumeSnapshotUsedSize);

                        totalUsedSize = totalUsedSize.add(usedSizeInGB);
                    }
                }
            }
        }

        logger.debug("Volume Total used Size :'{}'", totalUsedSize);
        return totalUsedSize;

    }

    public BigDecimal getTotalVolumeSnapshotUsedSize(ZapiRunner7Mode zapiRunner7Mode, String volumeName) throws TransitionGUIException {
        // Sums snapshot_list_info totals for one volume. A failure is logged at debug level only
        // and the running total so far, possibly zero, is returned.
        BigDecimal totalSnapshotUsedSize = new BigDecimal(0);

        try {
            logger.debug("Executing 'snapshot_list_info' ZAPI for filer : '{}' and volume :'{}", zapiRunner7Mode.getHostname(), volumeName);
            SnapshotListInfoRequest snapshotListInfoRequest = new SnapshotListInfoRequest();
            snapshotListInfoRequest.withVolume(volumeName);
            SnapshotListInfoResponse snapshotListInfoResponseObj =
                    zapiRunner7Mode.executeZapi(snapshotListInfoRequest);

            List<SnapshotInfo> snapshotInfoObjList = snapshotListInfoResponseObj.getSnapshots();
            for (SnapshotInfo snapshotInfoObj : snapshotInfoObjList) {
                // Each total is multiplied by 1024 before adding. After the caller divides by
                // 1024^3, a total of 1048576 becomes 1073741824 and reports as 1.000.
                totalSnapshotUsedSize = totalSnapshotUsedSize.add(new BigDecimal(snapshotInfoObj.getTotal().longValue() * 1024L));
            }

        } catch (TransitionException e) {
            logger.debug("Error occured while executing getTotalVolumeSnapshotUsedSize: '{}' ", e.getLocalizedMessage());
        }
        logger.debug("totalSnapshotUsedSize : '{} for volume: '{}", totalSnapshotUsedSize, volumeName);
        return totalSnapshotUsedSize;
    }

    public List<Volume> getVolumeFromVolumeInfo(Set<String> volumeNames, Map<String, CmodeVolumeInfo> cModeVolInfo, String hostName, String vfilerName)
            throws TransitionGUIException {

        // Builds one Volume per requested name from a single fetch of the vfiler's volume map. The
        // target name comes from the matching clustered volume info or, failing that, the 7-Mode
        // name. Names missing from the map get a Volume with only the name and target set.
        logger.debug("Get Volume Total size: hostname: '{}'", hostName);
        List<Volume> volumeList = new ArrayList<Volume>();
        BigDecimal sizeInGB = new BigDecimal(0);
        try {

            if (vfilerName == null) {
                vfilerName = "vfiler0";
            }

            String filer = TransitionAdapterUtil.getControllerAddress(hostName);

            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filer, vfilerName);

            divider = new BigDecimal(1024 * 1024 * 1024);

            // A single map fetch before the loop serves every name, instead of one ZAPI call per
            // volume.
            Map<String, VolumeInfo> mapVolumeInfo = generic7ModeRunner.fetch7mVolumesInfo();
            for (String volumeName : volumeNames) {
                logger.debug("Start volumeName : " + volumeName);
                Volume vol = new Volume();
                vol.setName(volumeName);
                if (null != cModeVolInfo.get(volumeName)) {
                    vol.setTargetVolumeName(cModeVolInfo.get(volumeName).getVolumeName());
                } else {
                    vol.setTargetVolumeName(volumeName);
                }
                VolumeInfo volumeInfoObj = mapVolumeInfo.get(volumeName);
                BigInteger volSize = new BigInteger("0");
                if (volumeInfoObj != null) {
                    // Size source: the ops helper's computed size when both total size and
                    // snapshot reserve are present, the available size when only the total is
                    // present, and zero otherwise.
                    if (volumeInfoObj.getSizeTotal() != null && volumeInfoObj.getSnapshotBlocksReserved() != null) {
                        volSize = generic7ModeRunner.get7ModeVolSize(volumeInfoObj);
                    } else if (volumeInfoObj.getSizeTotal() != null) {
                        volSize = volumeInfoObj.getSizeAvailable();
                    }
                    // Example: a size of 10737418240 bytes becomes 10.000 GB. The junction path is
                    // always "/vol/" plus the 7-Mode name.
                    sizeInGB = new BigDecimal(volSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
                    vol.setSize(sizeInGB);
                    vol.setJunctionPath("/vol/" + volumeName);
                    vol.setStatus(volumeInfoObj.getState());

                }
                volumeList.add(vol);

            }
        } catch (TransitionGUIException exception) {
            // A GUI exception with a non-empty message is rethrown. One with an empty message is
            // only logged, and the volumes built so far are returned.
            if (!"".equals(exception.getMessage())) {
                TransitionGUIExceptionHandler.logStackTrace(exception);
                throw exception;
            } else {
                logger.error("Exception : Empty message exception thrown on making zapi call ", exception.getMessage());

            }
            logger.error("Error occured while executing getVolumeSize: " + exception.getLocalizedMessage());
        } catch (TransitionException e) {
            logger.error("Error: Failed to retrieve the volume size for the respective volume", e);
            logger.error("Error occured while executing getVolumeSize: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug(" Volume Total size : '{}", sizeInGB);
        return volumeList;
    }

    /**
     * Fetches one volume through the given ops. A busy-volume error is rethrown with the volume
     * name; any other failure is logged and gives null.
     */
    public VolumeInfo getVolumeInfo(OnTapGeneric7ModeOps outboundVFilerRunner, String volumeName) throws TransitionGUIException {
        VolumeInfo volumeInfoObj = null;
        try {

            volumeInfoObj = outboundVFilerRunner.fetch7ModeVolumeInfo(volumeName);

        } catch (TransitionException exception) {
            if (exception.getMessage().equalsIgnoreCase(MsgKey.GUI_VOLUME_BUSY.localize(""))) {
                throw new TransitionGUIException(MsgKey.GUI_VOLUME_BUSY.localize(volumeName));
            }
            TransitionGUIExceptionHandler.logTransitionException(exception);
        }
        return volumeInfoObj;
    }

    public BigInteger getVolumeUsedSize(String hostname, String volumeName) throws TransitionGUIException {

        BigInteger volUsedSize = BigInteger.ZERO;
        try {
            OnTapWafl7ModeOps onTapWafl7ModeOps = ObjectUtil.getOntapWafl7ModeOpsInstance(hostname);
            OnTapGeneric7ModeOps onTapGeneric7ModeOps = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostname);
            VolumeInfo volumeInfo = onTapGeneric7ModeOps.get7ModeVolumeInfo(volumeName);
            volUsedSize = onTapWafl7ModeOps.get7modeVolUsedSize(volumeInfo);
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return volUsedSize;

    }

    /**
     * Return the volume state of a volume name which we passed.
     * 
     * @param volumeName
     * @param sessionName
     * @return String containing volume state for the respective volume.
     */
    public String getVolumeState(String volumeName, String sessionName) throws TransitionGUIException {

        // Reads the volume's state from the SVM's volume map through the WAFL ops for the
        // session's cluster and SVM. It stays "" when the session has no runners or any step of
        // the chain is null.
        logger.debug("Checking volume state: session name : '{}' and volume name : '{}'", sessionName, volumeName);

        String volumeState = "";
        try {
            TransitionSession transSession = TransitionSession.getTransitionSession(sessionName);
            if (null != transSession.getZapiRunners()) {
                OnTapWaflCModeOps waflCModeRunner = ObjectUtil.getOntapWaflCModeOpsInstance(transSession.getHostNameCMode(), transSession.getVserverName());

                if (null != waflCModeRunner) {
                    // The map is fetched again for each null check and for the final read, so all
                    // four lookups go through fetchVserverVolInfoMap.
                    if (null != waflCModeRunner.fetchVserverVolInfoMap()
                            && null != waflCModeRunner.fetchVserverVolInfoMap().get(volumeName)
                            && null != waflCModeRunner.fetchVserverVolInfoMap().get(volumeName).getVolumeStateAttributes()) {
                        volumeState =
                                waflCModeRunner.fetchVserverVolInfoMap().get(volumeName).getVolumeStateAttributes().getState();
                    }
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing getVolumeState: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("Volume state : '{}'", volumeState);
        return volumeState;
    }

    /**
     * Any exception, including runtime ones, is logged and gives zero, so callers cannot tell a
     * failure from an empty volume.
     */
    public BigInteger get7ModeVolSize(VolumeInfo volumeInfoObj, OnTapGeneric7ModeOps outboundVFilerRunner) {
        try {
            return outboundVFilerRunner.get7ModeVolSize(volumeInfoObj);
        } catch (Exception ex) {
            TransitionGUIExceptionHandler.logTransitionException(ex);
            return BigInteger.ZERO;
        }
    }

    /**
     * Unlike removeCredBank, this also evicts the host from every ObjectUtil cache, so the next
     * call builds runners with whatever credentials are current.
     */
    public void removeCredential(String hostName) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        try {
            if (credBank.doesHostHaveCredentials(hostName)) {
                credBank.removeCredentials(hostName);
                logger.info("Removed credentials from cred bank : '{}", hostName);
                ObjectUtil.removeInstanceFromAllCache(hostName);
            }
        } catch (TransitionException exception) {
            TransitionGUIExceptionHandler.logTransitionException(exception);
        }
    }

    /**
     * Validation is requested only when the system type is "ontap", in any letter case.
     */
    public void
            modifyCredential(String hostName, String userName, String passwd, String systemType, boolean importedFromInventoryXML)
                    throws CredentialBankException {
        boolean validateStystem = false;
        if ("ontap".equalsIgnoreCase(systemType)) {
            validateStystem = true;
        }
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        // For an existing host, the stored system type and import flag are reused and the given
        // type and flag are ignored. The old entry is removed before the new one is added, so if
        // the add throws, the host is left with no credentials.
        if (credBank.doesHostHaveCredentials(hostName)) {
            Credentials exisitngCredentials = credBank.getCredentials(hostName);
            credBank.removeCredentials(hostName);
            logger.info("Removed credentials from cred bank : '{}", hostName);
            addCredBank(hostName, userName, passwd, exisitngCredentials.getSystemType().getSystemTypeString(), validateStystem, exisitngCredentials.isImportInventory());
        } else {
            addCredBank(hostName, userName, passwd, systemType, validateStystem, importedFromInventoryXML);
        }

    }

    /**
     * Direct pass-through to the credential bank; nothing is cached here.
     */
    public boolean doesHostHaveCredentials(String hostName) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();

        return credBank.doesHostHaveCredentials(hostName);
    }

    public String getPrimaryReachableAddress(String secondaryControllerAddress, String secVolumeName) throws TransitionGUIException {
        // Finds which primary host a 7-Mode secondary volume replicates from, and returns a
        // primary name the secondary can resolve. It tries the controller's default context first,
        // then the volume's owning vfiler, then parses the controller out of the source path.
        logger.debug("Get reachable address of primary from the secondary controller: secondary :'{}", secondaryControllerAddress);
        ZapiRunner7Mode zapiRunner7Mode = null;
        SnapmirrorGetStatusResponse statusResponse = null;
        SnapmirrorGetStatusRequest statusRequest = null;
        SnapmirrorListDestinationsResponse destinationResponse = null;
        SnapmirrorListDestinationsRequest destinationInfoRequest = new SnapmirrorListDestinationsRequest();
        // The error text is prepared up front because several later branches raise the same
        // invalid-secondary message.
        String errorMsg = MsgKey.GUI_CONTROLLER_SM_INVALID_SECONDARY_CTRL.localize(secVolumeName);
        try {
            // Try on parent context

            zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(secondaryControllerAddress);
            logger.info("Executing 'snapmirror_get_Status' ZAPI on filer : '{}' and volume :'{}'", zapiRunner7Mode.getHostname(), secVolumeName);
            statusRequest = new SnapmirrorGetStatusRequest();
            statusRequest.setLocation(secVolumeName);
            statusResponse = zapiRunner7Mode.executeZapi(statusRequest);

            logger.info("Executing 'snapmirror_list_destination' ZAPI on filer : '{}' and volume :'{}'", zapiRunner7Mode.getHostname(), secVolumeName);
            destinationInfoRequest = new SnapmirrorListDestinationsRequest();
            destinationInfoRequest.setSourceLocation(secVolumeName);
            destinationResponse = zapiRunner7Mode.executeZapi(destinationInfoRequest);

        } catch (CredentialBankException e) {
            logger.error("Error occured while executing getPrimaryReachableAddress: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing getPrimaryReachableAddress: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);

        }

        String sourceDestinationPath = null;

        // A path is only derived when both ZAPI replies arrived; otherwise it stays null and the
        // vfiler attempt below runs.
        if ((statusResponse != null) && (destinationResponse != null) && (secVolumeName != null)) {
            sourceDestinationPath = getSourcePath(statusResponse, destinationResponse, secVolumeName);
        }

        // A null path or "-" triggers a second attempt with vfilerized calls in the owning
        // vfiler's context. A volume owned by vfiler0 has no other context to try, so it fails
        // immediately.
        if ((null == sourceDestinationPath) || ("-".equals(sourceDestinationPath))) {
            try {
                // Try on respective vFiler Context

                String vFiler = getOwningVfilerName(secondaryControllerAddress, secVolumeName);
                if ("vfiler0".equals(vFiler)) {
                    throw new TransitionGUIException(errorMsg);
                }
                zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(secondaryControllerAddress, vFiler);
                logger.info("Executing 'snapmirror_get_Status' ZAPI on Vfiler : '{}' and volume :'{}'", zapiRunner7Mode.getVfiler(), secVolumeName);
                statusRequest = new SnapmirrorGetStatusRequest();
                statusRequest.setLocation(secVolumeName);
                statusResponse = zapiRunner7Mode.executeVfilerizedZapi(statusRequest);

                logger.info("Executing 'snapmirror_list_destination' ZAPI on Vfiler : '{}' and volume :'{}'", zapiRunner7Mode.getVfiler(), secVolumeName);
                destinationInfoRequest = new SnapmirrorListDestinationsRequest();
                destinationInfoRequest.setSourceLocation(secVolumeName);
                destinationResponse = zapiRunner7Mode.executeVfilerizedZapi(destinationInfoRequest);

            } catch (CredentialBankException e) {
                logger.error("Error occured while executing getPrimaryReachableAddress: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            } catch (ZapiExecutionException e) {
                logger.error("Error occured while executing getPrimaryReachableAddress: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);

            }
        }

        // The path is recomputed from whichever replies are current, which are the vfiler replies
        // if the second attempt ran.
        if ((statusResponse != null) && (destinationResponse != null) && (secVolumeName != null)) {
            sourceDestinationPath = getSourcePath(statusResponse, destinationResponse, secVolumeName);
        }

        // Only a null path reaches this throw. A "-" path passes on; splitSource gives null for
        // it, and getPrimaryResolvableHostname then raises the same error.
        if (null == sourceDestinationPath && !"".equals(sourceDestinationPath)) {
            throw new TransitionGUIException(errorMsg);
        }

        // Example: "ctrl1:/vol/v" yields "ctrl1"; a value without a colon yields null.
        String vFilerAddress = splitSource(sourceDestinationPath);

        return getPrimaryResolvableHostname(vFilerAddress, zapiRunner7Mode, secondaryControllerAddress, errorMsg);
    }

    private String
            getPrimaryResolvableHostname(String primaryCtrlAddress, ZapiRunner7Mode zapiRunner7Mode, String secondaryCtrlAddress, String errorMsg)
                    throws TransitionGUIException {
        logger.debug("Get resolvable host name of sm {} from secondary controller {}", primaryCtrlAddress, secondaryCtrlAddress);

        if (StringUtils.isNotBlank(primaryCtrlAddress)) {
            // The ops helper wraps the same runner that produced the path, so snapmirror.conf is
            // read in the context, parent or vfiler, where the relationship was found.
            List<String> primaryHostnames =
                    getPrimaryHostnames(primaryCtrlAddress, new OnTapGeneric7ModeOps(zapiRunner7Mode), secondaryCtrlAddress, zapiRunner7Mode.getVfiler());
            String resolvablePrimaryHostname = null;
            if (CollectionUtils.isNotEmpty(primaryHostnames)) {
                // Candidates are tried in configuration order, so the first address pair listed in
                // snapmirror.conf wins over the second when both resolve.
                for (final String primaryHostname : primaryHostnames) {
                    if (isReachable(primaryHostname, secondaryCtrlAddress)) {
                        resolvablePrimaryHostname = primaryHostname;
                        break;
                    }
                }
            }
            if (StringUtils.isBlank(resolvablePrimaryHostname)) {
                String hostname = CollectionUtils.isEmpty(primaryHostnames) ? primaryCtrlAddress : primaryHostnames.get(0);
                throw new TransitionGUIException(com.soltevo.transition.session.MsgKey.SOURCE_IS_NOT_REACHABLE_FROM_DEST.localize(hostname,
                        zapiRunner7Mode.getHostname()));
            }
            logger.debug("Resolvable primary host nam:e {}", resolvablePrimaryHostname);
            return resolvablePrimaryHostname;
        } else {
            throw new TransitionGUIException(errorMsg);
        }
    }

    private List<String> getPrimaryHostnames(String sourceHost, OnTapGeneric7ModeOps sevenModeOps, String secondaryControllerAddress,
            String vFiler)
            throws TransitionGUIException {
        logger.debug("Get primary host names {} from secondary controller : {} ", sourceHost, secondaryControllerAddress);
        List<String> primaryHostnames = new ArrayList<String>();

        try {
            // Parse the /etc/snapmirror.conf file and collect the primary
            // addresses configured for the source host; fall back to the
            // source host itself when the file or entry is missing.

            SnapmirrorConfFileParser configFileParser =
                    (SnapmirrorConfFileParser) ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_SNAPMIRROR_CONF, sevenModeOps, vFiler);

            EtcSnapmirrorConfData etcSnapmirrorConfData = configFileParser.getConfigData();

            // A parser with no data is replaced by an empty data object, so the lookup below takes
            // the plain source-host path instead of failing on null.
            if (etcSnapmirrorConfData == null) {
                etcSnapmirrorConfData = new EtcSnapmirrorConfData();
            }

            if (etcSnapmirrorConfData.getConnectionsData().containsKey(sourceHost)) {
                String addr1 = etcSnapmirrorConfData.getConnectionsData().get(sourceHost).getAddressPair1().getSourceAddr();
                primaryHostnames.add(addr1);
                AddressPair addressPair2 = etcSnapmirrorConfData.getConnectionsData().get(sourceHost).getAddressPair2();

                String addr2 = (addressPair2 == null) ? null : addressPair2.getSourceAddr();
                if (StringUtils.isNotBlank(addr2)) {
                    primaryHostnames.add(addr2);
                }
            } else {
                primaryHostnames.add(sourceHost);
            }
        } catch (FileNotFoundException e) {
            logger.debug("/etc/snapmirror.conf file not found on the 7-Mode system");
            primaryHostnames.add(sourceHost);
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing getPrimaryHostnames: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (CredentialBankException e) {
            logger.error("Error occured while executing getPrimaryHostnames: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (IOException e) {
            logger.error("Error occured while executing getPrimaryHostnames: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleGenericException(e);
        }
        return primaryHostnames;
    }

    private String getSourcePath(SnapmirrorGetStatusResponse statusResponse, SnapmirrorListDestinationsResponse destinationResponse,
            String volumeName) {
        List<SnapmirrorStatusInfo> snapMirrorStatus = statusResponse.getSnapmirrorStatus();
        List<DestinationInfo> destinationInfos = destinationResponse.getDestinations();
        List<String> destinations = new ArrayList<String>();
        String tempDestination = "";

        if (null != destinationInfos) {
            for (DestinationInfo destinationInfo : destinationInfos) {
                // Anything from "->" on is cut off a destination location: "dst:vol->x" becomes
                // "dst:vol", which matches the form used in status entries.
                tempDestination = destinationInfo.getDestinationLocation();
                if (tempDestination.contains("->")) {
                    tempDestination = tempDestination.substring(0, tempDestination.indexOf("->"));
                }
                destinations.add(tempDestination);
            }
        }

        String sourceDestinationPath = null;
        List<SnapmirrorStatusInfo> temps = new ArrayList<SnapmirrorStatusInfo>();

        String destinationLocation = "";

        if (null != snapMirrorStatus) {
            for (SnapmirrorStatusInfo sm : snapMirrorStatus) {

                if (!("Source".equalsIgnoreCase(sm.getState()))
                        && !("broken-off".equalsIgnoreCase(sm.getState()))
                        && !destinations.contains(sm.getDestinationLocation())) {
                    temps.add(sm);
                }
            }
        }

        if (temps.size() > 0) {
            // A single remaining entry is returned without further checks. With several, the entry
            // whose destination's text after the last colon equals the volume name wins: for
            // volume vol1, "sec:vol1" matches.
            if (temps.size() == 1) {
                return temps.get(0).getSourceLocation();
            }
            for (SnapmirrorStatusInfo sm : temps) {
                destinationLocation = sm.getDestinationLocation();
                if (!StringUtils.isEmpty(destinationLocation) && destinationLocation.contains(":")) {
                    String sourceVolumeName = destinationLocation.substring(destinationLocation.lastIndexOf(":") + 1, destinationLocation.length());
                    if (!StringUtils.isEmpty(sourceVolumeName) && sourceVolumeName.equals(volumeName)) {
                        return sm.getSourceLocation();
                    }
                }
            }
        }

        // Null when nothing matches, which sends the caller on to the vfiler attempt or to the
        // error.
        return sourceDestinationPath;
    }

    private String splitSource(String sourcePath) {
        String sourceCtrl = null;
        if (null != sourcePath) {
            // ctrl1:/vol/ctrl1_vol1/vol1
            String[] strs = sourcePath.split(":");
            // At least two parts are required, so a bare name without a colon, or "-", yields
            // null.
            if (null != strs && strs.length >= 2) {
                sourceCtrl = strs[0];
            }
        }
        return sourceCtrl;
    }

    /**
     * Treats an address as reachable when the given host's controller resolves it to at least one
     * address. This is a name resolution check on the controller, not a network probe. Every
     * failure gives false.
     */
    private boolean isReachable(String address, String hostname) {
        boolean isIpReachable = false;
        logger.debug("Checking ip address:'{}' reachable from host :'{}'", address, hostname);
        try {
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostname);

            List<String> resolvedSourceHostIps = generic7ModeRunner.resolveHostname(address);
            if (CollectionUtils.isEmpty(resolvedSourceHostIps)) {
                isIpReachable = false;
            } else {
                isIpReachable = true;
            }
        } catch (ZapiExecutionException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            isIpReachable = false;
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            isIpReachable = false;
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            isIpReachable = false;
        }
        logger.debug("isReachable : '{}'", isIpReachable);

        return isIpReachable;
    }

    public boolean ipExitsOnCMode(Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap, String cModeHostname,
            String ipv4Address) throws TransitionGUIException {
        boolean isIpexist = false;
        try {
            logger.debug("Checking ip exist in CMode:'{}' and ip:'{}'", cModeHostname, ipv4Address);
            if (refreshedClusterLifInfoMap != null) {
                if (refreshedClusterLifInfoMap.containsKey(ipv4Address)) {
                    isIpexist = true;
                } else {
                    isIpexist = false;
                }
            } else {
                OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(cModeHostname);
                NetInterfaceInfo fetchedIPInfo = sconCModeRunner.fetchLifInfoForIpAddress(ipv4Address);
                if (fetchedIPInfo != null) {
                    isIpexist = true;
                } else {
                    isIpexist = false;
                }
            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing ipExitsOnCMode: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("Ip exist on Cmode : '{}", isIpexist);
        return isIpexist;

    }

    /**
     * Raises a localized offline error when the volume's state in its owning vfiler is "offline"
     * in any letter case. A missing volume passes without error.
     */
    public void is7mVolOnline(String controllerAddres, String volumeName) throws TransitionGUIException {

        try {
            String vFiler = getOwningVfilerName(controllerAddres, volumeName);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(controllerAddres, vFiler);
            if (null != generic7ModeRunner.get7ModeVolumeInfo(volumeName)) {
                if (generic7ModeRunner.get7ModeVolumeInfo(volumeName).getState().equalsIgnoreCase("offline")) {
                    throw new TransitionGUIException(MsgKey.GUI_VOLUME_OFFLINE.localize(volumeName));
                }
            }

        } catch (TransitionException exception) {
            logger.error("Error occured while executing is7mVolOnline: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    public void setControllerHostnameFQDN(ControllerInfo controllerInfo, String controlleraddress) throws TransitionGUIException {
        // The runner is obtained outside the try block, so a failure to create it reaches the
        // caller. The short storage system name and the runner's host name fill the two fields.
        logger.info("Setting hostname and FQDN for controller address: '{}' in controller info.", controlleraddress);

        ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(controlleraddress);

        try {
            controllerInfo.setHostName(zapiRunner7Mode.getStorageSystemName());
            controllerInfo.setFQDN(zapiRunner7Mode.getHostname());
        } catch (CredentialBankException e) {
            logger.error("Error occured while executing getControllerInfo: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing getControllerInfo: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

    }

    public List<String> fetch7ModeIPsFromPfilerContext(String controllerAddres) throws TransitionGUIException {
        // Lists the IPv4 address of every LIF in the controller's vfiler0 context, in map order;
        // duplicates are kept.
        logger.debug("Fetching 7Mode IP on controller: '{}'", controllerAddres);
        List<String> ips = new ArrayList<String>();
        String ip = "";
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, "vfiler0");
            Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
            for (String s : ipMap.keySet()) {
                ip = ipMap.get(s).getIpv4Address();
                logger.debug("7Mode IP :'{}'", ip);
                ips.add(ip);
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing fetch7ModeIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return ips;
    }

    public String fetchVfilerNameByIP(String controllerAddres, String vFilerIP) throws TransitionGUIException {

        // fetchVFilerInfo returns a fresh list of running vfilers, so removing vfiler0 here does
        // not touch any caller data.
        List<String> vfilers = fetchVFilerInfo(controllerAddres);
        if (vfilers.contains("vfiler0")) {
            vfilers.remove("vfiler0");
        }

        try {
            for (String vf : vfilers) {
                OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, vf);
                Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
                for (String s : ipMap.keySet()) {
                    // The vfiler whose LIF map has a key equal to the IP, ignoring case, is
                    // returned; the first match in listing order wins and "" means no match.
                    if (vFilerIP.equalsIgnoreCase(s)) {
                        return vf;

                    }
                }
            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing fetchVfilerNameByIP: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return "";
    }

    public Set<String> fetch7ModeIPs(String controllerAddres, List<String> vfilers) throws TransitionGUIException {
        // Collects the distinct IPv4 addresses of the listed vfilers plus vfiler0. vfiler0 is
        // added to the caller's list itself, so an unmodifiable list makes add throw
        // UnsupportedOperationException.
        Set<String> ips = new HashSet<String>();

        if (!vfilers.contains("vfiler0")) {
            vfilers.add("vfiler0");
        }

        try {
            for (String vf : vfilers) {
                OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, vf);
                Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
                for (String s : ipMap.keySet()) {
                    ips.add(ipMap.get(s).getIpv4Address());
                }
            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing fetch7ModeIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return ips;
    }

    public Set<String> fetch7ModeVfilerIPs(String controllerAddres, List<String> vfilers) throws TransitionGUIException {
        // Collects the distinct IPv4 addresses of the listed vfilers, excluding vfiler0, which is
        // removed from the caller's list in place.
        Set<String> ips = new HashSet<String>();

        if (vfilers.contains("vfiler0")) {
            vfilers.remove("vfiler0");
        }

        try {
            for (String vf : vfilers) {
                OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, vf);
                Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
                for (String s : ipMap.keySet()) {
                    ips.add(ipMap.get(s).getIpv4Address());
                }
            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing fetch7ModeVfilerIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return ips;
    }

    public Map<String, Map<String, String>> fetch7ModeVfilerLifInfos(String controllerAddres, List<String> vfilers)
            throws TransitionGUIException {
        logger.info("fetch7ModeVfilerLifInfos: Fetching LIF info map of vfilers of controller: '{}'. Size of list of vfilers: '{}'.", controllerAddres,
                vfilers.size());
        Map<String, Map<String, String>> vfilerIpsMap = new HashMap<String, Map<String, String>>();
        if (vfilers.contains("vfiler0")) {
            vfilers.remove("vfiler0");
        }

        try {
            for (String vf : vfilers) {
                OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, vf);
                Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
                Map<String, String> vfilerKeyIPMap = new HashMap<String, String>();
                for (String s : ipMap.keySet()) {
                    vfilerKeyIPMap.put(s, ipMap.get(s).getIpv4Address());
                }
                vfilerIpsMap.put(vf, vfilerKeyIPMap);
            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing fetch7ModeVfilerIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return vfilerIpsMap;

    }

    @Override
    public boolean isCifsConfigured(String hostName, String vFiler) throws TransitionGUIException {
        // A blank vfiler is treated as vfiler0, and the host name is mapped to its stored
        // controller address before the check.
        if (StringUtils.isBlank(vFiler)) {
            vFiler = "vfiler0";
        }

        return isCifsConfiguredOnHost(TransitionAdapterUtil.getControllerAddress(hostName), vFiler);
    }

    private Boolean isCifsConfiguredOnHost(String hostName7Mode, String vFiler) throws TransitionGUIException {
        // CIFS counts as configured only when the CIFS license is present, the protocol is allowed
        // in this context, and a CIFS configuration reply comes back non-null.
        logger.debug("Checking  isCifsConfiguredOnHost on controller : '{} and vfiler:'{}'", hostName7Mode, vFiler);

        Boolean isCifsConfigured = false;
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName7Mode, vFiler);
        try {
            if (!(generic7ModeRunner.is7ModeLicensePresent("cifs")) || !(generic7ModeRunner.isProtocolAllowed("cifs"))) {
                isCifsConfigured = false;
            } else {
                CifsListConfigResponse cifsServerConfig7Mode = generic7ModeRunner.cifsConfigInfo();
                if (cifsServerConfig7Mode != null) {
                    isCifsConfigured = true;
                }

            }

        } catch (TransitionException e) {
            logger.error("Error occured while executing isCifsConfiguredOnHost: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        logger.debug("isCifsConfiguredOnHost : '{}'", isCifsConfigured);
        return isCifsConfigured;

    }

    public Boolean isLUGTransitionSupported(String clusterIP, String vserver, String originController, String originVfiler) throws TransitionGUIException {
        // Local user and group transition is reported as supported unless the shared verification
        // reports that the cluster and 7-Mode CIFS condition named by
        // isSN0ClusterAnd7ModeCifsConfigured holds. After a handled failure the flag keeps its
        // default of false, so support stays true.
        logger.debug("Checking isLUGTransitionSupported on cluster :'{}' and SVM :'{}' ", clusterIP, vserver);
        logger.debug("Checking isLUGTransitionSupported on controller :'{}' and vfiler :'{}' ", originController, originVfiler);

        Boolean lugSupported = true;
        boolean isSN0ClusterAnd7ModeCifsConfigured = false;

        String targetClusterIPAddress = TransitionAdapterUtil.getClusterIPAddress(clusterIP);

        OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(targetClusterIPAddress);
        String orginControllerIPAddress = TransitionAdapterUtil.getControllerAddress(originController);
        OnTapGeneric7ModeOps generic7ModeRunner;
        // vfiler0 uses the controller's default-context ops; any other vfiler gets an ops helper
        // scoped to that vfiler.
        if ("vfiler0".equalsIgnoreCase(originVfiler)) {
            generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(orginControllerIPAddress);
        } else {
            generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(orginControllerIPAddress, originVfiler);
        }

        try {
            isSN0ClusterAnd7ModeCifsConfigured = CommonVerificationUtils.isSN0ClusterAnd7ModeCifsConfigured(generic7ModeRunner, genericCModeRunner);
        } catch (TransitionException e) {
            logger.error("Error occured while executing isLUGTransitionSupported: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        if (isSN0ClusterAnd7ModeCifsConfigured) {
            lugSupported = false;
        }

        logger.debug("isLUGTransitionSupported : '{}'", lugSupported);
        return lugSupported;
    }

    public void initializeControllerIPList(String hostName, ArrayList<String> list) throws TransitionGUIException {
        // Obtains the ops helper without clearing its cache and delegates to
        // createControllerIPList, which appends to the caller's list.
        logger.info("initializeControllerIPList: Initializing list of IPs for host: '{}'.", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);
        createControllerIPList(generic7ModeRunner, list);
    }

    public boolean isMultistoreLicensed(String hostName) throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
        // Both credential and ZAPI errors propagate unchanged, so the caller decides how to report
        // them.
        logger.info("isMultistoreLicensed: Checking if multistore license is enabled for host: '{}'.", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);
        boolean multistoreLicensed = generic7ModeRunner.isMultistoreLicensed();
        logger.info("isMultistoreLicensed: Host : '{}' has multistore license enabled: '{}'.", hostName, multistoreLicensed);
        return multistoreLicensed;
    }

    public ControllerSnapMirrorRelationShip getSnapMirrorRelationMap(String hostName) throws TransitionGUIException {
        // Builds a fresh relationship map from the host's default-context DPG ops and runner on
        // every call; nothing is cached here.
        logger.info("getSnapMirrorRelationMap: Retrieving snap mirror relationship map for host '{}'.", hostName);
        ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);
        OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(hostName);
        return new ControllerSnapMirrorRelationShip(dpg7ModeRunner, zapiRunner7Mode);
    }

    public Map<String, NetInterfaceInfo> refreshAndFetchClusterLifInfoMap(TransitionSession transitionSession)
            throws TransitionSessionException, TransitionGUIException {
        // Errors are only logged, so a failed refresh returns null. ipExitsOnCMode treats a null
        // map as a cue to look up each address live.
        OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(transitionSession.getClusterInfo().getHostName());
        Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
        try {
            refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();
        } catch (CredentialBankException e) {
            logger.error("Error occured while executing refreshAndFetchClusterLifInfoMap: '{}' ", e.getLocalizedMessage());

        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing refreshAndFetchClusterLifInfoMap: '{}' ", e.getLocalizedMessage());
        }
        return refreshedClusterLifInfoMap;
    }

    public List<ScheduleInfo> getTransitionSessionSchedules(String sessionName) throws TransitionGUIException {
        // Pages through the session's schedules on the transition server. It starts an iterator,
        // and when the start call reports records, it repeats next calls with the returned tag
        // until a reply reports zero records.
        logger.debug("fetchTransitionSessionSchedules: Fetching schedules of subproject: '{}'", sessionName);
        List<ScheduleInfo> sessionSchedules = new ArrayList<ScheduleInfo>();
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();

        TransitionSessionScheduleInfoIterStartRequest infoIterStartRequest = new TransitionSessionScheduleInfoIterStartRequest();
        infoIterStartRequest.setSessionName(sessionName);

        try {
            TransitionSessionScheduleInfoIterStartResponse startResponse =
                    runner.executeZapi(infoIterStartRequest);
            if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
                TransitionSessionScheduleInfoIterNextRequest nextRequest = new TransitionSessionScheduleInfoIterNextRequest();
                nextRequest.setTag(startResponse.getTag());
                // Up to 20 schedules per page; the do-while sends at least one next call once the
                // start call reported any record.
                nextRequest.setMaximum(20);

                TransitionSessionScheduleInfoIterNextResponse nextResponse = null;
                do {
                    nextResponse = runner.executeZapi(nextRequest);
                    if (nextResponse.getScheduleRecords() != null && !nextResponse.getScheduleRecords().isEmpty()) {
                        sessionSchedules.addAll(nextResponse.getScheduleRecords());
                    }
                } while (nextResponse.getRecords() != null && nextResponse.getRecords() > 0);
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        logger.debug("fetchTransitionSessionSchedules: Successfully fetched schedules of subproject: '{}'. Total schedules: '{}'.", sessionName,
                sessionSchedules.size());
        return sessionSchedules;
    }

    public void addTransitionSessionSchedule(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {
        // Sends the add request built by the helper below; a failure goes to the handler.
        logger.debug("addTransitionSessionSchedule: Adding schedule: '{}' to subproject: '{}'.", scheduleInformation.getScheduleName(), sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();

        TransitionSessionScheduleAddRequest addRequest = getTransitionSessionScheduleAddRequest(sessionName, scheduleInformation);

        try {
            runner.executeZapi(addRequest);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("addTransitionSessionSchedule: Successfully added schedule: '{}' to subproject: '{}'.", scheduleInformation.getScheduleName(),
                sessionName);
    }

    /**
     * This method builds the zapi request to add new schedule to the transition session.
     * 
     * @param sessionName
     * @param scheduleInformation
     * @return zapi request to add new schedule.
     */
    private TransitionSessionScheduleAddRequest getTransitionSessionScheduleAddRequest(String sessionName, ScheduleInformation scheduleInformation) {
        // Start time, duration and update frequency go as strings, and the days as the
        // recurring-day code string. Stream percentage, stream cap and throttle are passed as the
        // objects the schedule holds.
        TransitionSessionScheduleAddRequest addRequest = new TransitionSessionScheduleAddRequest();
        addRequest.setSessionName(sessionName);

        addRequest.setScheduleName(scheduleInformation.getScheduleName());

        addRequest.setDaysRange(scheduleInformation.getRecurringDaysCodeAsString());
        addRequest.setStartTime(scheduleInformation.getStartTime().toString());
        addRequest.setDuration(scheduleInformation.getDuration().toString());
        addRequest.setUpdateFrequency(scheduleInformation.getUpdateFrequency().toString());

        addRequest.setStreamsPercentage(scheduleInformation.getStreamsAvailablePercentage());
        addRequest.setStreamsMaxCap(scheduleInformation.getStreamsMaxCap());
        addRequest.setSessionSnapmirrorThrottle(scheduleInformation.getThrottleLimit());
        return addRequest;
    }

    /**
     * This method builds the zapi request to modify existing schedule to the transition
     * session.
     * 
     * @param sessionName
     * @param scheduleInformation
     * @return zapi request to modify existing schedule.
     */
    private TransitionSessionScheduleModifyRequest getTransitionSessionScheduleModifyRequest(String sessionName,
            ScheduleInformation scheduleInformation) {
        // Same field mapping as the add request, except that the three numeric limits are unboxed
        // with longValue(), so they must be non-null for a modify.
        TransitionSessionScheduleModifyRequest modifyRequest = new TransitionSessionScheduleModifyRequest();
        modifyRequest.setSessionName(sessionName);

        modifyRequest.setScheduleName(scheduleInformation.getScheduleName());

        modifyRequest.setDaysRange(scheduleInformation.getRecurringDaysCodeAsString());
        modifyRequest.setStartTime(scheduleInformation.getStartTime().toString());
        modifyRequest.setDuration(scheduleInformation.getDuration().toString());
        modifyRequest.setUpdateFrequency(scheduleInformation.getUpdateFrequency().toString());

        modifyRequest.setStreamsPercentage(scheduleInformation.getStreamsAvailablePercentage().longValue());
        modifyRequest.setStreamsMaxCap(scheduleInformation.getStreamsMaxCap().longValue());
        modifyRequest.setSessionSnapmirrorThrottle(scheduleInformation.getThrottleLimit().longValue());
        return modifyRequest;
    }

    public void removeTransitionSessionSchedule(String sessionName, String scheduleName) throws TransitionGUIException {
        // Removes the schedule by session and schedule name on the transition server.
        logger.debug("removeTransitionSessionSchedule: Removing schedule: '{}' from subproject: '{}'.", scheduleName, sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();

        TransitionSessionScheduleRemoveRequest removeRequest = new TransitionSessionScheduleRemoveRequest();
        removeRequest.setSessionName(sessionName);
        removeRequest.setScheduleName(scheduleName);

        try {
            runner.executeZapi(removeRequest);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("removeTransitionSessionSchedule: Successfully removed schedule: '{}' from subproject: '{}'.", scheduleName, sessionName);
    }

    public String modifyTransitionSessionSchedule(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {
        // Returns the throttle-changed warning text when SessionUtil asks for it, and ""
        // otherwise.
        logger.debug("modifyTransitionSessionSchedule: Modifying schedule: '{}' of subproject: '{}'.", scheduleInformation.getScheduleName(), sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();

        TransitionSessionScheduleModifyRequest modifyRequest = getTransitionSessionScheduleModifyRequest(sessionName, scheduleInformation);
        String modificationMessage = "";
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            // The schedule's stored state is captured before the modify runs, so
            // warnThrottleModification compares the old values with the new throttle.
            TransitionSessionScheduleInfo preModifyScheduleInfo = session.getScheduleInfoMap().get(scheduleInformation.getScheduleName());
            runner.executeZapi(modifyRequest);
            boolean warnThrottleChange = SessionUtil.warnThrottleModification(scheduleInformation.getScheduleName(), scheduleInformation.getThrottleLimit(),
                    session, preModifyScheduleInfo);
            if (warnThrottleChange) {
                modificationMessage = MsgKey.GUI_SCHEDULE_THROTTLE_MODIFIED.localize();
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);

        }
        logger.debug("modifyTransitionSessionSchedule: Successfully modified schedule: '{}' of subproject: '{}'.", scheduleInformation.getScheduleName(),
                sessionName);
        return modificationMessage;
    }

    public boolean enableTestModeForSession(String sessionName) throws TransitionGUIException {
        // Delegates to SessionUtil on the stored session object. Read-write precutover testing is
        // offered only when it allows it, and the result is false after a handled failure.
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            return SessionUtil.isPrecutoverReadWriteAllowedForSession(session);
        } catch (TransitionSessionException e) {
            logger.debug("enableTestModeForSession: Failed to fetch details of session: '{}'. Exception: '{}'.", sessionName, e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return false;
    }

    public TransitionSessionInfo fetchTransitionSessionDetails(String sessionName) throws TransitionGUIException {
        // Asks the transition server for session details, including per-volume SnapMirror info. If
        // the handler returns after a failure, the empty default response makes the result its
        // (presumably null) session info.
        logger.debug("fetchTransitionSessionDetails: Fetching transition session details of subproject: '{}'.", sessionName);
        ZapiRunnerTransitionServer zapiRunner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionInfoGetRequest request =
                new TransitionSessionInfoGetRequest().withSessionName(sessionName).withFetchVolumeSnapmirrorInfo(true);
        TransitionSessionInfoGetResponse response = new TransitionSessionInfoGetResponse();
        try {
            response = zapiRunner.executeZapi(request);
        } catch (TransitionException e) {
            logger.debug("fetchTransitionSessionDetails: Failed to fetch details of session: '{}'. Exception: '{}'.", sessionName, e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        TransitionSessionInfo tsInfo = response.getSessionInfo();
        logger.debug("fetchTransitionSessionDetails: Successfully fetched transition session details of subproject: '{}'.", sessionName);
        return tsInfo;
    }

    public String fetch7ModeTimeZone(String controllerAddress) throws TransitionGUIException {
        // Refreshes and returns the controller's time zone text; null after a handled failure.
        logger.debug("fetch7ModeTimeZone: Fetching time zone of controller : '{}'", controllerAddress);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(controllerAddress);
        String timeZone = null;
        try {
            timeZone = generic7ModeRunner.refreshAndFetch7ModeSystemTimeZone();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("fetch7ModeTimeZone: Successfully fetched time zone of controller : '{}'. Time zone: '{}'.", controllerAddress, timeZone);
        return timeZone;
    }

    public ScheduleInformation fetch7ModeMaxStreams(String controllerAddress) throws TransitionGUIException {
        // Returns the controller's maximum SnapMirror transfers, the stream cap derived from the
        // configured cap percentage, and the configured available-streams percentage.
        logger.debug("fetch7ModeMaxStreams: Fetching maximum supported streams of controller : '{}'", controllerAddress);
        int streamsMaxCapPercentage = TransitionEnvironmentProperties.getInstance().getStreamManagementStreamsMaxCap();
        int useAvailableStreamsPerentage = TransitionEnvironmentProperties.getInstance().getStreamManagementUseAvailableStreamsPercentage();
        OnTapDpg7ModeOps onTapDpg7ModeOpsInstance = ObjectUtil.getOnTapDpg7ModeOpsInstance(controllerAddress);

        Long maxStreams = null;
        try {
            ReplicationTransferInfo replicationTransferInfo = onTapDpg7ModeOpsInstance.fetchAvailableVolumeSnapMirrorSourceTokens();
            maxStreams = replicationTransferInfo.getReplicationMaximumTransfers();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("fetch7ModeMaxStreams: Successfully fetched maximum supported streams of controller : '{}'. Max streams: '{}'.", controllerAddress,
                maxStreams);

        ScheduleInformation streamsInformatoion = new ScheduleInformation();

        if (maxStreams != null) {
            streamsInformatoion.setMaxAvailableStreams(maxStreams);
            // Example: 16 transfers at a 50% cap give 8.0, stored as 8. One transfer at 50% gives
            // 0.5, which falls in (0, 1] and is raised to 1. Zero transfers give a cap of 0.
            // intValue() truncates, so 8.7 becomes 8.
            Double streamMaxCapLimit = maxStreams.longValue() * new Double(streamsMaxCapPercentage) / 100.0;
            if ((streamMaxCapLimit > 0.0) && (streamMaxCapLimit <= 1.0)) {
                streamsInformatoion.setStreamsMaxCap(1L);
            } else if (streamMaxCapLimit > 1.0) {
                streamsInformatoion.setStreamsMaxCap(new Double(Math.floor(streamMaxCapLimit.intValue())).longValue());
            } else {
                streamsInformatoion.setStreamsMaxCap(0L);
            }
        }
        // The percentage is set even when the transfer count is unknown; in that case the maximum
        // and cap stay unset.
        streamsInformatoion.setStreamsAvailablePercentage(new Long(useAvailableStreamsPerentage));

        return streamsInformatoion;
    }

    public Long fetch7ModeAvailableStreams(String controllerAddress) throws TransitionGUIException {
        // Returns only the configured percentage; the controller is never contacted.
        logger.debug("fetch7ModeMaxStreams: Fetching percentage of available streams of controller : '{}'", controllerAddress);
        int useAvailableStreamsPerentage = TransitionEnvironmentProperties.getInstance().getStreamManagementUseAvailableStreamsPercentage();
        return new Long(useAvailableStreamsPerentage);
    }

    @Override
    public boolean isMetroCluster7Mode(String controllerHostName) throws TransitionGUIException {

        // A 7-Mode runner is built directly for the host and the MetroCluster ops helper decides.
        // The result is false after a handled failure.
        boolean isMetroCluster = false;
        try {
            ZapiRunner7Mode sevenModeZapiRunner = new ZapiRunner7Mode(controllerHostName);

            OnTapMetroCluster7ModeOps sevenModeMetroController = new OnTapMetroCluster7ModeOps(sevenModeZapiRunner);

            isMetroCluster = sevenModeMetroController.isMetroCluster();

            if (isMetroCluster) {
                logger.info("Controller: " + controllerHostName + " is Metro Cluster");
            } else {
                logger.info("Controller: " + controllerHostName + " is  not Metro Cluster");
            }

        } catch (CredentialBankException exception) {
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        } catch (ZapiExecutionException exception) {
            TransitionGUIExceptionHandler.handleTransitionException(exception);

        }

        return isMetroCluster;

    }

    @Override
    public boolean isMetroClusterCMode(String cluterHostName) throws TransitionGUIException {

        // Clustered counterpart of isMetroCluster7Mode, built on a cluster runner for the given
        // host.
        boolean isMetroCluster = false;
        try {
            ZapiRunnerCMode cModeZapiRunner = new ZapiRunnerCMode(cluterHostName);

            OnTapMetroClusterCModeOps sevenModeMetroController = new OnTapMetroClusterCModeOps(cModeZapiRunner);

            isMetroCluster = sevenModeMetroController.isMetroCluster();

            if (isMetroCluster) {
                logger.info("Cluster: " + cluterHostName + " is Metro Cluster");
            } else {
                logger.info("Cluster: " + cluterHostName + " is  not Metro Cluster");
            }

        } catch (CredentialBankException exception) {
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        } catch (ZapiExecutionException exception) {
            TransitionGUIExceptionHandler.handleTransitionException(exception);

        }

        return isMetroCluster;

    }

    @Override
    public List<LunInformation> fetchLunInformation(String filername, String vfilerName, String volume) throws TransitionGUIException {

        // Lists the LUNs of one volume for the LUN view, from the vfiler-scoped SAN ops. No LUN
        // paths or no LUN info gives an empty list.
        String filerIp = TransitionAdapterUtil.getControllerAddress(filername);

        List<String> volumeList = new ArrayList<String>();

        List<LunInformation> lunInformationList = new ArrayList<LunInformation>();

        volumeList.add(volume);

        try {
            OnTapSan7ModeOps onTapSan7ModeOps = ObjectUtil.getOnTapSan7ModeOpsInstance(filerIp, vfilerName);
            // The LUN refresh comes first, then the volume-to-path map, then info for those paths;
            // each later step works on the previous step's results.
            onTapSan7ModeOps.refreshAndFetchAllLunInfo();
            Map<String, List<String>> lunPathDetailsMap = onTapSan7ModeOps.fetchLunPathForVolumes(volumeList);

            List<String> lunPath = lunPathDetailsMap.get(volume);

            if (lunPath == null) {
                return lunInformationList;
            }
            Map<String, LunInfo> lunInfoMap = onTapSan7ModeOps.fetchLunInfoForLunPaths(lunPath);

            if (lunInfoMap == null) {
                return lunInformationList;
            }
            Collection<LunInfo> lunInfoList = lunInfoMap.values();

            lunInformationList = buildLunInformationList(onTapSan7ModeOps, lunInfoList);

            return lunInformationList;

        } catch (CredentialBankException credentialBankException) {
            TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);
        }

        return lunInformationList;
    }

    /**
     * This method returns the build list luninformation which is used by the lunlist
     * view.
     * 
     * @param onTapSan7ModeOps
     * @param lunInfoList
     * @return
     */
    private List<LunInformation>
            buildLunInformationList(OnTapSan7ModeOps onTapSan7ModeOps, Collection<LunInfo> lunInfoList)
                    throws CredentialBankException, ZapiExecutionException {
        List<LunInformation> lunInformationList = new ArrayList<LunInformation>();

        if ((lunInfoList != null) && (onTapSan7ModeOps != null)) {

            for (LunInfo lunInfo : lunInfoList) {

                LunInformation lunInformation = new LunInformation();

                StringBuffer iGrpStr = new StringBuffer();

                List<InitiatorGroupInfo> groupInfo = onTapSan7ModeOps.fetchLunMap(lunInfo.getPath());

                if (groupInfo != null && !groupInfo.isEmpty()) {
                    for (InitiatorGroupInfo grpInfo : groupInfo) {
                        iGrpStr.append(grpInfo.getInitiatorGroupName() + LINE_SEPARATOR);
                    }
                }

                lunInformation.setiGroup(iGrpStr.toString());

                lunInformation.setPath(lunInfo.getPath());

                // A missing used or total size counts as zero rather than failing the row.
                Long usedSize = lunInfo.getSizeUsed() != null ? lunInfo.getSizeUsed().longValue() : new Long(0).longValue();
                Long availableSize = lunInfo.getSize() != null ? lunInfo.getSize().longValue() : new Long(0).longValue();

                // Example: a size of 10737418240 bytes shows as "10.000", and 536870912 bytes used
                // shows as "0.500".
                BigDecimal usedSizeInGB = new BigDecimal(usedSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
                BigDecimal availableSizeInGB = new BigDecimal(availableSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);

                lunInformation.setSize(availableSizeInGB.toString());
                lunInformation.setUsedSize(usedSizeInGB.toString());

                String state = lunInfo.isOnline() ? ONLINE : OFFLINE;
                lunInformation.setState(state);
                lunInformation.setType(lunInfo.getMultiprotocolType());
                lunInformationList.add(lunInformation);
            }
        }

        return lunInformationList;
    }

    /**
     * A method to fetch the details of the qtrees belonging to the given volume.
     * 
     * @param filername
     * @param volume
     * @param vFiler
     * @return List<Qtree>
     */

    @Override
    public List<Qtree> getQtreesDetailsList(String filername, String volume, String vFiler) throws TransitionGUIException {

        // Builds qtree rows for one volume: name, matching export path, security style, status and
        // owning vfiler. The volume's own entry, whose qtree name is "", is left out. A null qtree
        // map gives an empty list.
        logger.debug("Fetching Qtrees for volume: '{}' and filer : '{}' and vfiler :" + vFiler, volume, filername);
        List<Qtree> qtreeList = new ArrayList<Qtree>();
        String filer = TransitionAdapterUtil.getControllerAddress(filername);
        Map<String, List<QtreeInfo>> qtreeObj = getVolQtrees(filer, volume);
        List<ExportsRuleInfo2> exportRules = new ArrayList<ExportsRuleInfo2>();

        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(filer);
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            try {
                // Export rules are read only with an NFS license. A ZAPI or credential failure in
                // this check is logged at debug level and leaves the rule list empty instead of
                // failing the whole view.
                if (generic7ModeRunner.is7ModeLicensePresent("nfs")) {
                    exportRules = getExportRules(filer, vFiler);
                }
            } catch (ZapiExecutionException e) {
                logger.debug("Error occured while executing export rules");
            }
        } catch (CredentialBankException ce) {
            logger.debug("Error occured while executing export rules");

        }

        if (qtreeObj != null) {
            List<QtreeInfo> qtrees = qtreeObj.get(volume);
            if (qtrees != null) {
                for (QtreeInfo element : qtrees) {
                    if ("".equals(element.getQtree())) {
                        continue;
                    }

                    Qtree qtree = new Qtree();
                    qtree.setQtreeName(element.getQtree());
                    if (exportRules != null) {
                        // Rules are matched by suffix: for volume vol1 and qtree q1 the path must
                        // end in "/vol1/q1". The actual pathname is compared when present,
                        // otherwise the exported pathname, and the first matching rule wins.
                        for (ExportsRuleInfo2 rule : exportRules) {
                            if (rule.getActualPathname() == null
                                    && (rule.getPathname()).endsWith("/" + volume + "/" + qtree.getQtreeName())) {
                                qtree.setActualPath(rule.getPathname());
                                qtree.setExportPath(rule.getPathname());
                                break;
                            } else
                                if (rule.getActualPathname() != null
                                        && (rule.getActualPathname()).endsWith("/" + volume + "/"
                                                + qtree.getQtreeName())) {
                                    qtree.setActualPath(rule.getActualPathname());
                                    qtree.setExportPath(rule.getPathname());
                                    break;
                                }
                        }
                    }
                    qtree.setSecurity(element.getSecurityStyle());
                    qtree.setStatus(element.getStatus());
                    // In the vfiler0 context each qtree keeps the owner the controller reported;
                    // in any other vfiler context the owner is that vfiler.
                    if (vFiler.equals("vfiler0")) {
                        qtree.setOwningVfiler(element.getOwningVfiler());
                    } else {
                        qtree.setOwningVfiler(vFiler);
                    }

                    qtreeList.add(qtree);
                }
            }
        }
        logger.debug("Fetched Qtrees for volume:'{}'", volume);
        return qtreeList;
    }

    @Override
    public String resyncSubproject(String subProjectName) throws TransitionGUIException {
        logger.info("resyncSubproject: Resync the suproject: '{}'", subProjectName);
        TransitionSessionResyncHandler resyncHandler = new TransitionSessionResyncHandler();
        TransitionSessionResyncRequest resyncRequest = new TransitionSessionResyncRequest();
        resyncRequest.setSessionName(subProjectName);
        try {
            TransitionSessionResyncResponse resyncReponse = resyncHandler.handleRequest(resyncRequest);
            if (resyncReponse == null) {
                return "";
            } else {
                return resyncReponse.getJobId();
            }
        } catch (ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return "";
    }

    @Override
    public String onDemandUpdate(String subProjectName, Long streamsPercentage, Long throttleCount, Long streamMaxCap) throws TransitionGUIException {
        logger.info("onDemandUpdate: On demand update the suproject: '{}'", subProjectName);
        logger.info("onDemandUpdate: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamMaxCap);
        logger.info("onDemandUpdate: Throttle limit: '{}'", throttleCount);
        TransitionSessionUpdateHandler updateHandler = new TransitionSessionUpdateHandler();
        TransitionSessionUpdateRequest updateRequest = new TransitionSessionUpdateRequest();
        updateRequest.setSessionName(subProjectName);
        updateRequest.setSnapmirrorThrottle(throttleCount);
        updateRequest.setStreamsPercentage(streamsPercentage);
        updateRequest.setStreamsMaxCap(streamMaxCap);
        try {
            TransitionSessionUpdateResponse updateResponse = updateHandler.handleRequest(updateRequest);
            if (updateResponse == null) {
                return "";
            } else {
                return updateResponse.getJobId();
            }
        } catch (ApiExecutionException e) {
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return "";
    }

    public void removeVolume(String sessionName, String volumeName7Mode) throws TransitionGUIException {
        // Removes the volume pair keyed by the 7-Mode volume name from the stored session.
        try {
            logger.info("Removing volume\'{}\' from session: \'{}\'", volumeName7Mode, sessionName);
            final TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            session.removeVolumePair(volumeName7Mode);
        } catch (TransitionSessionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

    }

    public Long getSnapShotDelta(String volume, String lastSnapShot, ZapiRunner7Mode zapiRunner)
            throws TransitionGUIException, ZapiExecutionException {
        Long consumedSize = new Long(0);
        SnapshotDeltaInfoRequest infoRequest = new SnapshotDeltaInfoRequest();
        infoRequest.setVolume(volume);
        infoRequest.setSnapshot1(lastSnapShot);
        try {

            SnapshotDeltaInfoResponse infoResponse;
            logger.debug("Executing 'snapshot_delta_info' ZAPI on filer :'{} and volume:'{}", zapiRunner.getHostname(), volume);
            infoResponse = zapiRunner.executeZapi(infoRequest);
            consumedSize = infoResponse.getConsumedSize();
        } catch (CredentialBankException e) {
            logger.error("Error occured while executing getSnapShotDelta: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing getSnapShotDelta: '{}' ", e.getLocalizedMessage());
            throw e;
        }
        logger.debug("consumed delat size : '{}'", consumedSize);
        return consumedSize;
    }

    public boolean isOntapSystemUsedInProjects(String systemName) {
        // Chooses the 7-Mode or cluster check by storage type; any type other than "7Mode",
        // including "" after a failure, is checked as a cluster. A system counts as used when it
        // cannot be deleted.
        String storageType;

        try {
            storageType = getStorageSystemType(systemName);
            if ((storageType != null) && ("7Mode".equals(storageType))) {
                String uid = TransitionAdapterUtil.getControllerUidFrmCache(systemName);
                return !TransitionAdapterUtil.canControllerBeDeleted(systemName, uid);
            } else {
                String uid = TransitionAdapterUtil.getClusterUIdFrmCache(systemName);
                return !TransitionAdapterUtil.canClusterBeDeleted(systemName, uid);
            }
        } catch (TransitionGUIException exception) {
            // A GUI exception whose message contains "cannot" is read as "in use" and returns
            // true; any other exception returns false.
            if ((exception != null) && (exception.getMessage() != null) && (exception.getMessage().contains("cannot"))) {
                return true;
            }
            return false;
        }
    }

    public String invokeSnapLockCoc(String sessionName, boolean isOfflineSourceVolumes) throws TransitionGUIException {
        // Starts the SnapLock chain-of-custody job through the loopback launcher with the
        // offline-source flag. Any exception goes to the generic handler, and the result is "" if
        // the handler returns.
        try {
            ZapiRunner runner = getPreCheckLauncher();
            TransitionSessionSnapLockChainofCustodyRequest snapLockCocRequest = new TransitionSessionSnapLockChainofCustodyRequest();
            snapLockCocRequest.setOfflineSourceVolumes(new Boolean(isOfflineSourceVolumes));
            snapLockCocRequest.setSessionName(sessionName);
            String snapLockCocJobid = runner.run(snapLockCocRequest).getJobId();
            logger.debug("Successfully  started the snapLock Chain of Custody Job on project: '{}' and snapLockCocJobid : '{}'", sessionName,
                    snapLockCocJobid);
            return snapLockCocJobid;
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return "";
    }

    public String getOperationStatus(String jobID) throws TransitionGUIException {
        // Returns the operation status field of the job's status record rather than the job status
        // used by the polling methods; null after a handled failure.
        try {
            ZapiRunner runner = getPreCheckLauncher();
            TransitionSessionJobStatusRequest jobStatusReq = new TransitionSessionJobStatusRequest();
            jobStatusReq.setJobId(jobID);
            logger.info("Executing 'transition_session_job_status' OTC ZAPI fpr JobID: '{} ", jobID);
            TransitionSessionJobStatusResponse preCheckStatusResp = runner.run(jobStatusReq);
            TransitionJobInfo preCheckJobInfo = preCheckStatusResp.getJobInfoRecord();
            return preCheckJobInfo.getOperationStatus();
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
            return null;
        }
    }

    /**
     * Retrive vfiler status
     * @param controllerName
     * @param vFilerName
     * @return
     * @throws TransitionGUIException
     */
    public String getvFilerStatus(String controllerName, String vFilerName) throws TransitionGUIException {
        // Builds an ops helper directly from the controller and vfiler names and reads that
        // vfiler's status; null after a handled failure.
        String vFilerStatus = null;
        try {
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(controllerName, vFilerName);
            vFilerStatus = ops.getVfilerStatus(vFilerName);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return vFilerStatus;
    }

    public Map<String, VfilerInfo> getAllVFilersInfoMap(String hostName) throws TransitionGUIException {
        // Maps each vfiler name to its full listing record; without a MultiStore license the map
        // is empty. A name listed twice keeps the later record.
        logger.info("Get all vfilers names and their status from host : '{}'", hostName);
        Map<String, VfilerInfo> allVfilerNames = new HashMap<String, VfilerInfo>();
        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(hostName);

            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            if (generic7ModeRunner.isMultistoreLicensed()) {
                for (VfilerInfo info : zapiRunner7Mode.executeZapi(new VfilerListInfoRequest()).getVfilers()) {
                    String vfilerName = info.getName();
                    allVfilerNames.put(vfilerName, info);
                }
            } else {
                logger.info("No multi store license found on the host '{}'.", hostName);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while retrieving vFiler names and status: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        logger.debug("All vfilers retrieved from host: '{}'. Total size of vfiler list: '{}'.", hostName, allVfilerNames.size());
        return allVfilerNames;
    }
}
