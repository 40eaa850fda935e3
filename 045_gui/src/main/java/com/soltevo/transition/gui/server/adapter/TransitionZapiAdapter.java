package com.soltevo.transition.gui.server.adapter;

import com.google.common.net.InetAddresses;
import com.google.inject.Inject;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.snapmirror.AddressPair;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotDeltaInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotDeltaInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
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
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveResponse;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyRequest;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateResponse;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.apihandler.session.TransitionSessionUpdateHandler;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.ProtocolCategory;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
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
import com.soltevo.transition.common.util.ontap.dpg.SnapMirrorState;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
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
import com.soltevo.transition.gui.shared.CbtProjectVolumeInfo;
import com.soltevo.transition.gui.shared.LunInformation;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.QSMStatus;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.operations.util.cft.VolumeTransitionUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides various Zapi calls required in transition server for dashboard.
 */
public class TransitionZapiAdapter implements ITransitionZapiAdapter {

    /**
     * Size of the thread pool that each fetchVFilerInfo call creates, so at most 20 vFiler status
     * lookups for one controller run at the same time.
     */
    private static final int NTHREADS = 20;
    private final static Logger logger = LoggerFactory.getLogger(TransitionZapiAdapter.class);
    /**
     * HTML line break appended after each initiator group name in buildLunInformationList, so the
     * GUI shows one igroup per line.
     */
    private static final String LINE_SEPARATOR = "<br/>";
    /**
     * Compared case-insensitively with aggregate raid states in getAllAggregate, and written as
     * the LUN state string in buildLunInformationList.
     */
    private static final String ONLINE = "online";
    /**
     * Compared case-insensitively with the 7-Mode volume state in getVolumeInformation to trigger
     * a second lookup, and used as the LUN state when a LUN is not online.
     */
    private static final String OFFLINE = "offline";
    /**
     * Mode string put on the precutover request when invokePreCutover is called with isRWMode
     * true.
     */
    private static final String READ_WRITE_MODE = "rw_test";
    /**
     * Mode string put on the precutover request when isRWMode is false.
     */
    private static final String READ_ONLY_MODE = "no_test";
    /**
     * Runner for the local transition server. getZapiRunner creates it on first use and every
     * job-starting method of this instance then reuses it.
     */
    private ZapiRunner zapiPrecheckLauncher;
    // Cache of controller IP lists, keyed by the 7-Mode system id.
    private static Map<String, ArrayList<String>> controllerObjectMap = new HashMap<String, ArrayList<String>>();

    /**
     * Empty constructor for Guice injection; no state is set here, because the server runner is
     * built lazily by getZapiRunner.
     */
    @Inject
    public TransitionZapiAdapter() {
    }

    /**
     * Returns "msad", "unixkd" or "" for the session's 7-Mode NFS Kerberos setup, and
     * invokePreCutover uses the answer to decide which server credentials go on the request. An
     * empty string comes back when the session does not exist, when NFS configuration collection
     * is not verified, when Kerberos is off, or when Kerberos is on but neither KDC kind is
     * configured.
     */
    public String getAuthType(String sessionName) throws TransitionGUIException {
        logger.info("Getting kerberos information for project:" + sessionName);
        try {
            // Checked before getTransitionSession so that an unknown session name yields ""
            // instead of a session exception.
            if (!TransitionSession.exists(sessionName)) {
                return "";
            }
            TransitionSession sessionObj = TransitionSession.getTransitionSession(sessionName);
            // The 7-Mode side uses a fresh runner for the session's 7-Mode host, while the cluster
            // side comes from ObjectUtil for the session's cMode host.
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(sessionObj.getHostName7Mode());
            OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            OnTapGenericCModeOps genericCModeOps = ObjectUtil.getOntapGenericCModeOpsInstance(sessionObj.getHostNameCMode());
            // verifyCollectNfsConfiguration takes both sides and the session's vserver; when it
            // returns false, no Kerberos options are read at all.
            if (!CommonVerificationUtils.verifyCollectNfsConfiguration(generic7ModeOps, sessionObj.getVserverName(), genericCModeOps)) {
                return "";
            }
            NfsKerberosOptionsInfo authType = generic7ModeOps.getNfsKerberosOptionsInfo();
            if (!authType.isKerberosEnabled()) {
                return "";
            }
            // MSAD is tested first, so a controller reporting both an MSAD and a UNIX KDC is
            // treated as "msad".
            if (authType.isMSADKDCConfigured()) {
                logger.info("Kerberos configuration for controller:'{}', is: MSAD", sessionObj.getHostNameCMode());
                return "msad";
            } else if (authType.isUnixKDCConfigured()) {
                logger.info("Kerberos configuration for controller:'{}', is: UNIXAD", sessionObj.getHostNameCMode());
                return "unixkd";
            }
        } catch (CredentialBankException credentialBankException) {
            TransitionGUIExceptionHandler.handleException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            TransitionGUIExceptionHandler.handleException(zapiExecutionException);
        } catch (TransitionSessionException transitionSessionException) {
            TransitionGUIExceptionHandler.handleException(transitionSessionException);
        }
        // Reached when Kerberos is enabled with neither KDC kind, or when the exception handler
        // returns after a credential, ZAPI or session failure.
        return "";
    }

    @Override
    public Map<String, List<QtreeInfo>> getVolQtrees(String filername, String volume) throws TransitionGUIException {
        logger.info("Fetching qtree from volume : '{}' on controller :'{}'", volume, filername);
        Set<String> qtreeSet = new HashSet<String>();
        Map<String, List<QtreeInfo>> qtreeMap = null;
        // fetchVolumesQtreesMap takes a set of volume names, so one call here covers exactly one
        // volume.
        qtreeSet.add(volume);
        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(filername);
            OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            qtreeMap = onTapGeneric7ModeOps.fetchVolumesQtreesMap(qtreeSet);
        } catch (CredentialBankException credentialBankException) {
            logger.error("Error occured while executing getVolQtrees: '{}' ", credentialBankException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            // ZAPI errors 13040 and 13042 are only logged at info level and the method returns a
            // null map; every other ZAPI error goes to the handler.
            if ((zapiExecutionException.getErrorCode() == 13040) || (zapiExecutionException.getErrorCode() == 13042)) {
                logger.info("getVolQtrees:Volume is offline/restriced");
            } else {
                logger.error("Error occured while executing getVolQtrees: '{}' ", zapiExecutionException.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleException(zapiExecutionException);
            }
        }
        if (null != qtreeMap) {
            logger.debug("Successfully  fetch qtree, Total number of Qtree : '{}'", qtreeMap.size());
        }
        return qtreeMap;
    }

    @Override
    public List<ExportsRuleInfo2> getExportRules(String host7Mode, String vFiler) throws TransitionGUIException {
        logger.info("Fetching export rules from host : '{}' and  vfiler :'{}'", host7Mode, vFiler);
        List<ExportsRuleInfo2> exportRules = new ArrayList<ExportsRuleInfo2>();
        try {
            OnTapNfs7ModeOps onTapNfs7ModeOps = new OnTapNfs7ModeOps(host7Mode, vFiler);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(host7Mode, vFiler);
            if (generic7ModeRunner.is7ModeLicensePresent("nfs")) {
                exportRules = onTapNfs7ModeOps.fetchPresistentExporRulesInfo();
            }
        } catch (CredentialBankException credentialBankException) {
            logger.error("Error occured while executing getExportRules: '{}' ", credentialBankException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            // The same two error codes as in getVolQtrees return the list as it stands. That list
            // is still the initial empty one, because the assignment only happens when the fetch
            // succeeds.
            if ((zapiExecutionException.getErrorCode() == 13040) || (zapiExecutionException.getErrorCode() == 13042)) {
                logger.info("getVolQtrees:Volume is offline/restriced");
                return exportRules;
            } else {
                logger.error("Error occured while executing getExportRules: '{}' ", zapiExecutionException.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleException(zapiExecutionException);
            }
        }
        // exportRules starts non-null, so this guard only matters if fetchPresistentExporRulesInfo
        // itself returns null.
        if (null != exportRules) {
            logger.debug("Successfully  fetch export rules, Total number of export rules : '{}'", exportRules.size());
        }
        return exportRules;
    }

    /**
     * Lists the controller's vFilers and returns the names of those whose status is exactly
     * "running". One status check per vFiler is submitted to a fresh pool and the futures are
     * awaited in submission order, so the result keeps the vfiler_list_info order. For example,
     * vFilers a, b and c with b stopped give [a, c]. Errors are only logged, so the caller gets a
     * possibly empty list and no exception.
     */
    public ArrayList<String> fetchVFilerInfo(final String filerName) {
        ArrayList<String> vFilers = new ArrayList<String>();
        // The pool is created per call and shut down in the finally block, so its threads end even
        // when listing the vFilers fails.
        ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
        try {
            logger.info("Fetching vfilers INFO for controller : '{}", filerName);
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName);
            List<Future<String>> tasks = new ArrayList<Future<String>>();
            logger.debug("Executing 'vfiler_list_info' ZAPI on controller :'{}'", filerName);
            List<VfilerInfo> vFilerInfos = zapiRunner7Mode.executeZapi(new VfilerListInfoRequest()).getVfilers();
            if (null != vFilerInfos) {
                logger.debug("Successfully  execute 'vfiler_list_info' ZAPI, Total number of vfiler_list_info : '{}'",
                        vFilerInfos.size());
                // One generic Ops instance is shared by all submitted tasks, so its status lookups
                // run concurrently on it.
                final OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName);
                for (final VfilerInfo info : vFilerInfos) {
                    // The anonymous Callable captures the final filerName, the shared runner and
                    // the current loop's VfilerInfo, which is why those are declared final.
                    Future<String> task = service.submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            return getVFilerStatus(generic7ModeRunner, filerName, info);
                        }
                    });
                    tasks.add(task);
                }
                // Waiting on each future in turn means this loop finishes only after every status
                // task has completed or failed.
                for (Future<String> t : tasks) {
                    try {
                        // A null result means the vFiler is not running or its status lookup
                        // failed; either way the name is left out.
                        if (null != t.get()) {
                            vFilers.add(t.get());
                        }
                    } catch (InterruptedException e) {
                        TransitionGUIExceptionHandler.logStackTrace(e);
                    } catch (ExecutionException e) {
                        TransitionGUIExceptionHandler.logStackTrace(e);
                    }
                }
            } else {
                logger.debug("fetchVFilerInfo: 'vfiler_list_info' ZAPI returned null.");
            }
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logStackTrace(transitionException);
        } finally {
            service.shutdown();
        }
        return vFilers;
    }

    /**
     * Runs inside a pool thread. It returns the vFiler name only when its status equals "running"
     * (case-sensitive), and null for any other status or after a TransitionException, which is
     * logged rather than rethrown.
     */
    private String getVFilerStatus(OnTapGeneric7ModeOps generic7ModeRunner, String filerName, VfilerInfo info) {
        String vfilerName = info.getName();
        logger.info("Fetching vfilers status, host:'{}' , vfiler : '{}'", filerName, vfilerName);
        String vfilerStatus;
        try {
            vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);
            logger.debug("Successfully  fetch vfiler status : '{}'", vfilerStatus);
            if (vfilerStatus.equals("running")) {
                return vfilerName;
            }
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logStackTrace(transitionException);
        }
        return null;
    }

    /**
     * Retrive vfiler status
     * @param controllerName
     * @param vFilerName
     * @return
     * @throws TransitionGUIException
     */
    public String getvFilerStatus(String controllerName, String vFilerName) throws TransitionGUIException {
        String vFilerStatus = null;
        try {
            // Unlike the private getVFilerStatus, this builds its own Ops for the controller and
            // vFiler and returns the raw status string. It stays null if the handler returns after
            // an error.
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(controllerName, vFilerName);
            vFilerStatus = ops.getVfilerStatus(vFilerName);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return vFilerStatus;
    }

    /**
     * Returns the 7-Mode VolumeInfo of a volume, looked up in the context of the vFiler that owns
     * it, or null on a missing runner or any caught error. The busy-volume GUI exception from
     * getOwningVfilerName is also caught here and only logged.
     */
    public VolumeInfo fetchVolumeInfo(String filerName, String vFiler, String volume) {
        logger.info("Fetching volumeInfo host:'{}' , vfiler : '{}' and volume:" + volume, filerName, vFiler);
        VolumeInfo info;
        try {
            // The vFiler argument is overwritten with the owning vFiler found on the controller,
            // so the caller's value only appears in the log line above.
            vFiler = getOwningVfilerName(filerName, volume);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName, vFiler);
            if (null == generic7ModeRunner) {
                return null;
            }
            info = generic7ModeRunner.fetch7ModeVolumeInfo(volume);
            return info;
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        } catch (ZapiExecutionException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        } catch (TransitionGUIException transitionException) {
            TransitionGUIExceptionHandler.logStackTrace(transitionException);
        }
        return null;
    }

    /**
     * Returns the storage system name reported by the controller, or "" when the runner or the
     * call fails.
     */
    public String getHostName(String filerName) {
        logger.debug("Get the host name filer :'{}", filerName);
        String hostName = "";
        try {
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName);
            hostName = zapiRunner7Mode.getStorageSystemName();
            logger.debug("Successfully fetch the host name:'{}", hostName);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.logStackTrace(transitionException);
        }
        logger.debug("Successfully fetched the host name filer :'{}'. Hostname: '{}'.", filerName, hostName);
        return hostName;
    }

    /**
     * Appends addresses that identify the runner's controller to the caller's list; the list is
     * not cleared first. First come the distinct IPs resolved for the system name, whose order is
     * not kept because they pass through a HashSet. Then, when the runner is bound to a vFiler
     * other than vfiler0, come that vFiler's name and the IPv4 addresses of its LIFs.
     * checkIfVolumeIsQSMDest stores the filled list in controllerObjectMap.
     */
    public void createControllerIPList(OnTapGeneric7ModeOps ontapRunner, ArrayList<String> list) throws TransitionGUIException {
        try {
            String filerName = ontapRunner.get7ModeSystemName();
            String vFilerName = ontapRunner.getZapiRunner().getVfiler();
            String controllerAddres = ontapRunner.getZapiRunner().getHostname();
            // Resolution uses the system name reported by the controller, not the address the
            // runner was created with.
            List<String> resolvedIps = getResolvableIps(filerName);
            Set<String> tempSet = new HashSet<String>();
            tempSet.addAll(resolvedIps);
            for (String ip : tempSet) {
                list.add(ip);
            }
            // vfiler0, or a runner with no vFiler, adds nothing beyond the controller's own IPs.
            if ((null != vFilerName) && !("vfiler0".equals(vFilerName))) {
                list.add(vFilerName);
                List<String> vfilers = new ArrayList<String>();
                vfilers.add(vFilerName);
                // The list holds only the non-vfiler0 name, so the vfiler0 removal inside
                // fetch7ModeVfilerIPs has nothing to drop here.
                Set<String> tempIPSet = fetch7ModeVfilerIPs(controllerAddres, vfilers);
                List<String> vfilerIPs = new ArrayList<String>();
                vfilerIPs.addAll(tempIPSet);
                for (String ip : vfilerIPs) {
                    list.add(ip);
                }
            }

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing createControllerIDList: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
    }

    /**
     * Raises a GUI error when the volume receives QSM data, that is, when its status is QSM
     * destination or source-destination. A volume that is only a source, or has no QSM
     * relationship, passes. On the way it makes sure the static controllerObjectMap holds this
     * controller's IP list, keyed by the system id.
     */
    public void checkIfVolumeIsQSMDest(String filerName, String volumeName, String vfiler) throws TransitionGUIException {
        logger.debug("check Secondary Volume QSM status for filer :'{}' and volume:'{}'", filerName, volumeName);
        // A blank vFiler means the controller's default context, so "vfiler0" is substituted
        // before the runners are created.
        if (StringUtils.isBlank(vfiler)) {
            vfiler = "vfiler0";
        }
        ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filerName, vfiler);
        OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(filerName, vfiler);
        OnTapGeneric7ModeOps generic7ModeOps = ObjectUtil.getOntapGeneric7ModeOpsInstance(filerName, vfiler);
        String uuid = null;
        try {
            uuid = generic7ModeOps.fetchSystemId();
        } catch (TransitionException e) {
            logger.error("Error occured while executing checkIfVolumeIsQSMDest: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        ArrayList<String> list = new ArrayList<String>();
        // Cache lookup by system id. On a miss the IP list is built once and stored, so later
        // calls for the same system skip the hostname resolution and LIF ZAPIs.
        if (null != controllerObjectMap.get(uuid)) {
            list = controllerObjectMap.get(uuid);
        } else {
            createControllerIPList(generic7ModeOps, list);
            controllerObjectMap.put(uuid, list);
        }
        // The relationship object is built from the Dpg Ops and runner of the same controller and
        // vFiler as above.
        ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(dpg7ModeRunner, zapiRunner7Mode);
        QSMStatus qsmStatus = getQSMStatus(volumeName, snapMirrorRelationMap);
        if ((null != qsmStatus) && ((qsmStatus.equals(QSMStatus.QSM_DESTINATION)) || (qsmStatus.equals(QSMStatus.QSM_SOURCE_DESTINATION)))) {
            TransitionGUIExceptionHandler.handleException(new TransitionException(
                    MsgKey.GUI_SECONDARY_VOLUME_QSM_DESTINATION.localize(volumeName)));
        }
    }

    /**
     * Tries the caller's runner first. If that gives no info or the volume state is offline (any
     * case), it retries with getVolumeInfo(filerName, volumeName), which runs a vFiler-aware
     * volume_list_info, and returns that second result as is, even when it is null.
     */
    public VolumeInfo getVolumeInformation(String filerName, String volumeName, OnTapGeneric7ModeOps generic7ModeRunner)
            throws TransitionGUIException {
        VolumeInfo volInfo = getVolumeInfo(generic7ModeRunner, volumeName);
        if ((null == volInfo)
                || ((volInfo != null) && OFFLINE.equalsIgnoreCase(volInfo.getState()))) {
            volInfo = getVolumeInfo(filerName, volumeName);
        }
        return volInfo;
    }

    @Override
    public String getIpAddress(String filername) throws TransitionGUIException {
        logger.debug("Get IP address for host :'{}'", filername);
        if (CommonSconUtil.isValidIPV4Address(filername)) {
            logger.debug("IP address : '{}'", filername);
            return filername;
        } else {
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
        }
        return "";
    }

    /**
     * The controller is first asked to resolve its own reported system name. If that yields
     * nothing or fails, the local resolver is tried on the given name and adds at most one entry.
     * If both fail, the returned list is empty, not null.
     */
    public List<String> getResolvableIps(String filername) throws TransitionGUIException {
        logger.debug("Get resolvable Ips from host  : '{}'", filername);
        List<String> resolvedHosts = new ArrayList<String>();
        ZapiRunner7Mode zapiRunner7Mode;
        try {
            zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(filername);
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(filername);
            resolvedHosts = generic7ModeRunner.resolveHostname(zapiRunner7Mode.getStorageSystemName());
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        }
        // This fallback also runs when the ZAPI path threw, because resolvedHosts is then still
        // the empty list created above.
        if (resolvedHosts.isEmpty()) {
            try {
                resolvedHosts.add(CommonUtil.getIPAddressFromHostName(filername));
            } catch (UnknownHostException e) {
                TransitionGUIExceptionHandler.logStackTrace(e);
            }
        }
        return resolvedHosts;
    }

    @Override
    public Collection<VolumeInfo> getPFilerVolumeInfos(String hostName) throws TransitionGUIException {
        logger.info("getPFilerVolumeInfos: Fetching refreshed volume infos from host '{}' : ", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);
        Collection<VolumeInfo> volumeInfos = new ArrayList<VolumeInfo>();
        try {
            logger.info("refreshAndFetch7mVolumesInfo - stated: Fetching refreshed volume infos from host '{}' : ", hostName);
            Collection<VolumeInfo> volumeInfoList = generic7ModeRunner
                    .refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES).values();
            logger.info("refreshAndFetch7mVolumesInfo -end: Fetching refreshed volume infos from host '{}' : ", hostName);
            volumeInfos.addAll(volumeInfoList);
            logger.info("refreshAndFetch7mVolumesInfo -Adding to new list reference: Fetching refreshed volume infos from host '{}' : ", hostName);
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing refreshAndFetch7mVolumesInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return volumeInfos;
    }

    /**
     * Labels each requested volume with the display string of SAN when it holds a LUN, else NAS.
     * LUN data for the controller and vFiler is refreshed once before the loop instead of once per
     * volume. Repeated names collapse into one map key, and any exception goes to the handler.
     */
    public Map<String, String> getVFilerVolumesProtocolMap(String filername, String vfilerName, Collection<String> volList) throws TransitionGUIException {
        Map<String, String> allVolumesInfoMap = new HashMap<String, String>();
        try {
            OnTapSan7ModeOps onTapSan7ModeOps = ObjectUtil.getOnTapSan7ModeOpsInstance(filername, vfilerName);
            onTapSan7ModeOps.refreshAndFetchAllLunInfo();
            for (String volume : volList) {
                ProtocolCategory type = ProtocolCategory.NAS;
                if (onTapSan7ModeOps.doesVolumeContainLun(volume)) {
                    type = ProtocolCategory.SAN;
                }
                allVolumesInfoMap.put(volume, type.getDisplayString());
            }
        } catch (Exception exception) {
            logger.error("Error occured while executing doesVolContainLun: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return allVolumesInfoMap;
    }

    /**
     * Finds the vFiler that owns a volume, falling back to a vFiler-aware volume_list_info when
     * the Ops lookup returns nothing. A blank owner is reported as "vfiler0", so callers can build
     * vFiler runners from the result directly.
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
            // The message is compared with the busy-volume text localized with an empty name. A
            // match is rethrown as a GUI exception naming the volume, and every other error goes
            // to the handler.
            if (e.getMessage().equalsIgnoreCase(MsgKey.GUI_VOLUME_BUSY.localize(""))) {
                throw new TransitionGUIException(MsgKey.GUI_VOLUME_BUSY.localize(volumeName));
            } else {
                logger.error("Error occured while executing getOwningVfilerName: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleException(e);
            }
        }
        return owningVfiler;
    }

    /**
     * Runs volume_list_info filtered to one volume through the vFiler-aware call and takes the
     * first entry. It returns null when the response is null or holds no volumes, and applies the
     * same busy-volume rethrow as getOwningVfilerName.
     */
    public VolumeInfo getVolumeInfo(String filername, String volumeName) throws TransitionGUIException {
        VolumeInfo volumeInfo = null;
        try {
            ZapiRunner7Mode zapiRunner = ObjectUtil.getZapiRunner7ModeInstance(filername);
            logger.debug("Executing 'volume_list_info' ZAPI on  filer : '{}' and volumename : '{}'", filername, volumeName);
            VolumeListInfoResponse volumeListInfo = zapiRunner.executeVfilerizedZapi(new VolumeListInfoRequest().withVolume(volumeName));
            if ((null != volumeListInfo) && (!CollectionUtils.isEmpty(volumeListInfo.getVolumes()))) {
                volumeInfo = volumeListInfo.getVolumes().get(0);
                logger.debug("Successfully  executed  'volume_list_info' ZAPI on  filer : '{}' and volumename : '{}'", filername,
                        volumeName);
            }
        } catch (TransitionException e) {
            if (e.getMessage().equalsIgnoreCase(MsgKey.GUI_VOLUME_BUSY.localize(""))) {
                throw new TransitionGUIException(MsgKey.GUI_VOLUME_BUSY.localize(volumeName));
            } else {
                logger.error("Error occured while executing getVolumeInfo: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleException(e);
            }
        }
        return volumeInfo;
    }

    public void removeCredential(String hostName) throws TransitionGUIException {
        try {
            // Drops whatever credentials the credential bank holds for the host; any exception,
            // checked or not, is passed to the handler.
            CredentialBankFactory.getCredentialBank().removeCredentials(hostName);
        } catch (Exception transitionException) {
            logger.error("Error occured while removing the credentails: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
    }

    @Override
    public Map<String, VserverInfo> getDataVServers(String clusterHostName) throws TransitionGUIException {
        Map<String, VserverInfo> vServersMap = null;
        try {
            if (StringUtils.isNotBlank(clusterHostName)) {
                OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(clusterHostName);
                vServersMap = genericCModeRunner.refreshAndFetchVservers();
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getDataVServers: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return vServersMap;
    }

    /**
     * Lazily builds the runner that talks to the transition server on the loopback address. An
     * empty CLIENT_USE_PROTOCOL option, or "https", selects the HTTPS tool port with the
     * TlsSupport socket factory and hostname verifier; any other value, for example "http",
     * selects the HTTP tool port and plain HTTP. The result is kept in zapiPrecheckLauncher, so
     * the option is read only on the first call per instance.
     */
    public ZapiRunner getZapiRunner() {
        if (zapiPrecheckLauncher == null) {
            String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore
                    .getOptionValueStore());
            int port;
            ZapiTarget target = null;
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                port = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            } else {
                port = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            }
            // Same test as for the port, so the port and the scheme always come from the same
            // branch.
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                target = ZapiTarget.builder().withHost("127.0.0.1")
                        .withTargetType(ZapiTarget.TargetType.FILER).withApiFamily(ApiFamily.ONTAP_C).withPort(port)
                        .useHttps().withSslFactory(TlsSupport.CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY)
                        .withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER).build();
            } else {
                target = ZapiTarget.builder().withHost("127.0.0.1")
                        .withTargetType(ZapiTarget.TargetType.FILER).withApiFamily(ApiFamily.ONTAP_C).withPort(port).useHttp()
                        .build();
            }

            zapiPrecheckLauncher = (new ZapiRunnerFactory()).createZapiRunner(target);
        }
        return zapiPrecheckLauncher;
    }

    @Override
    public String invokePreChecks(String sessionName, boolean sevenModeOnlyFlag) throws TransitionGUIException {
        String precheckJobid = null;
        try {
            ZapiRunner runner = getZapiRunner();
            logger.debug("Executing 'transition_session_precheck' OTC ZAPI on session : '{}'", sessionName);
            TransitionSessionPrecheckRequest preCheckReq = new TransitionSessionPrecheckRequest();
            preCheckReq.setSessionName(sessionName);
            preCheckReq.setSevenModeOnly(sevenModeOnlyFlag);
            precheckJobid = ((TransitionSessionPrecheckResponse) runner.run(preCheckReq)).getJobId();
            logger.debug("Successfully  start the precheck on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return precheckJobid;
    }

    /**
     * Dispatches on exact, case-sensitive jobtype values "pause", "resume", "abort", "start" and
     * "resync". Each sends the matching session request through the server runner and returns its
     * job id. Any other jobtype sends nothing and returns "", although getZapiRunner has already
     * been called and may have built the runner.
     */
    public String invokeOperation(String sessionName, String jobtype) throws TransitionGUIException {
        try {
            ZapiRunner runner = getZapiRunner();
            if (jobtype.equals("pause")) {
                TransitionSessionPauseCopyRequest requestPause = new TransitionSessionPauseCopyRequest();
                requestPause.setSessionName(sessionName);
                String precheckJobid = ((TransitionSessionPauseCopyResponse) runner.run(requestPause)).getJobId();
                logger.debug("Successfully  start the pause Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("resume")) {
                TransitionSessionResumeCopyRequest requestResume = new TransitionSessionResumeCopyRequest();
                requestResume.setSessionName(sessionName);
                String precheckJobid = ((TransitionSessionResumeCopyResponse) runner.run(requestResume)).getJobId();
                logger.debug("Successfully  start the resume Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("abort")) {
                TransitionSessionAbortRequest requestAbort = new TransitionSessionAbortRequest();
                requestAbort.setSessionName(sessionName);
                String precheckJobid = ((TransitionSessionAbortResponse) runner.run(requestAbort)).getJobId();
                logger.debug("Successfully  start the abort Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            } else if (jobtype.equals("start")) {
                TransitionSessionStartRequest requestStart = new TransitionSessionStartRequest();
                requestStart.setSessionName(sessionName);
                String precheckJobid = ((TransitionSessionStartResponse) runner.run(requestStart)).getJobId();
                logger.debug("Successfully  start the Start Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
                return precheckJobid;
            }
            // resync the subproject
            else if (jobtype.equals("resync")) {
                logger.info("resyncSubproject: Resync the suproject: '{}'", sessionName);
                TransitionSessionResyncRequest resyncRequest = new TransitionSessionResyncRequest();
                resyncRequest.setSessionName(sessionName);
                TransitionSessionResyncResponse resyncReponse = (TransitionSessionResyncResponse) runner.run(resyncRequest);
                return resyncReponse.getJobId();
            }

        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return "";
    }

    /**
     * Starts a precutover job carrying stream limits, throttle, mode and, where possible, Kerberos
     * server credentials. Which credentials are set depends on getAuthType; when a required value
     * is null, no credentials are attached but the request is still sent. Returns the job id, or
     * null if the handler returns after an error.
     */
    public String invokePreCutover(String sessionName, String hostname, String ipAddress, String username, String passwd,
                                   boolean isRWMode, Long streamsPercentage, Long throttle, Long streamsMaxCap) throws TransitionGUIException {
        String precheckJobid = null;
        try {
            logger.info("invokePreCutoverJob: invoking precutover job for subproject :'{}'", sessionName);
            logger.info("Apply configuration: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamsMaxCap);
            logger.info("Apply configuration: Throttle limit: '{}', ReadWrite mode: '{}'", throttle, isRWMode);
            ZapiRunner runner = getZapiRunner();
            TransitionSessionPrecutoverRequest requestPreCutOver = new TransitionSessionPrecutoverRequest();

            // adding NFS kerberos configuration
            String authenticationType = getAuthType(sessionName);

            // For "unixkd", hostname, username and passwd must be non-null and hostname is sent as
            // the KDC server address. For "msad", ipAddress is required as well and hostname is
            // sent as the AD server host name. Only the host name and user name are logged.
            if (StringUtils.isNotBlank(authenticationType)) {
                if (authenticationType.equals("unixkd")
                        && (null != hostname) && (null != username)
                        && (null != passwd)) {
                    logger.debug("authenticationType: '{}'", authenticationType);
                    logger.debug("hostname: '{}', username :'{}'", hostname, username);
                    requestPreCutOver.setKrbServerIpAddress(hostname);
                    requestPreCutOver.setKrbServerUsername(username);
                    requestPreCutOver.setKrbServerPassword(passwd);

                } else if (authenticationType.equals("msad") && (null != hostname)
                        && (null != ipAddress) && (null != username)
                        && (null != passwd)) {
                    logger.debug("authenticationType: '{}'", authenticationType);
                    logger.debug("hostname: '{}', username :'{}'", hostname, username);
                    requestPreCutOver.setAdServerHostname(hostname);
                    requestPreCutOver.setAdServerIpAddress(ipAddress);
                    requestPreCutOver.setAdServerUsername(username);
                    requestPreCutOver.setAdServerPassword(passwd);
                }
            }

            // These four fields are set on every request, whatever the authentication outcome.
            requestPreCutOver.setStreamsMaxCap(streamsMaxCap);
            requestPreCutOver.setStreamsPercentage(streamsPercentage);
            requestPreCutOver.setSnapmirrorThrottle(throttle);
            requestPreCutOver.setSessionName(sessionName);
            if (isRWMode) {
                requestPreCutOver.setMode(READ_WRITE_MODE);
            } else {
                requestPreCutOver.setMode(READ_ONLY_MODE);
            }
            precheckJobid = ((TransitionSessionPrecutoverResponse) runner.run(requestPreCutOver)).getJobId();
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        logger.debug("Successfully  start the Start Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
        return precheckJobid;
    }

    @Override
    public String invokeOnDemandUpdate(String subProjectName, Long streamsPercentage, Long throttleCount, Long streamMaxCap) throws TransitionGUIException {
        try {
            logger.info("onDemandUpdate: On demand update the suproject: '{}'", subProjectName);
            logger.info("onDemandUpdate: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamMaxCap);
            logger.info("onDemandUpdate: Throttle limit: '{}'", throttleCount);

            TransitionSessionUpdateHandler updateHandler = new TransitionSessionUpdateHandler();
            TransitionSessionUpdateRequest updateRequest = new TransitionSessionUpdateRequest();
            updateRequest.setSessionName(subProjectName);
            updateRequest.setSnapmirrorThrottle(throttleCount);
            updateRequest.setStreamsPercentage(streamsPercentage);
            updateRequest.setStreamsMaxCap(streamMaxCap);
            TransitionSessionUpdateResponse updateResponse = updateHandler.handleRequest(updateRequest);
            return updateResponse.getJobId();
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return "";
    }

    /**
     * Starts the cutover job with the offline-source-volumes flag, throttle and stream limits, and
     * returns its job id, or "" if the handler returns after an error.
     */
    public String invokeComplere(String sessionName, boolean isOfflineVolumes, Long throttleCount, Long streamsPercentage, Long streamsMaxCap)
            throws TransitionGUIException {
        try {
            ZapiRunner runner = getZapiRunner();
            logger.info("Transtition Complete: StreamsPercentage: '{}' StreamMaxCap '{}'", streamsPercentage, streamsMaxCap);
            logger.info("Transtition Complete: Throttle limit: '{}'", throttleCount);
            TransitionSessionCutoverRequest requestComplete = new TransitionSessionCutoverRequest();
            requestComplete.setOfflineSourceVolumes(new Boolean(isOfflineVolumes));
            requestComplete.setSessionName(sessionName);
            requestComplete.setSnapmirrorThrottle(throttleCount);
            requestComplete.setStreamsPercentage(streamsPercentage);
            requestComplete.setStreamsMaxCap(streamsMaxCap);
            String precheckJobid = null;
            precheckJobid = ((TransitionSessionCutoverResponse) runner.run(requestComplete)).getJobId();
            logger.debug("Successfully  start the complete Job on project: '{}' and precheckJobid : '{}'", sessionName, precheckJobid);
            return precheckJobid;
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return "";
    }

    /**
     * Sends the SnapLock chain-of-custody request for the session with the offline-source-volumes
     * flag, returning the job id or "" after a handled error.
     */
    public String invokeSnapLockCoc(String sessionName, boolean isOfflineSourceVolumes) throws TransitionGUIException {
        try {
            ZapiRunner runner = getZapiRunner();
            TransitionSessionSnapLockChainofCustodyRequest snapLockCocRequest = new TransitionSessionSnapLockChainofCustodyRequest();
            snapLockCocRequest.setOfflineSourceVolumes(new Boolean(isOfflineSourceVolumes));
            snapLockCocRequest.setSessionName(sessionName);
            String snapLockCocJobid = ((TransitionSessionSnapLockChainofCustodyResponse) runner.run(snapLockCocRequest)).getJobId();
            logger.debug("Successfully  started the snapLock Chain of Custody Job on project: '{}' and snapLockCocJobid : '{}'", sessionName,
                    snapLockCocJobid);
            return snapLockCocJobid;
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return "";
    }

    @Override
    public String getOperationStatus(String jobID) throws TransitionGUIException {
        try {
            ZapiRunner runner = getZapiRunner();
            TransitionSessionJobStatusRequest jobStatusReq = new TransitionSessionJobStatusRequest();
            jobStatusReq.setJobId(jobID);
            logger.info("Executing 'transition_session_job_status' OTC ZAPI fpr JobID: '{} ", jobID);
            TransitionSessionJobStatusResponse preCheckStatusResp = (TransitionSessionJobStatusResponse) runner.run(jobStatusReq);
            TransitionJobInfo preCheckJobInfo = preCheckStatusResp.getJobInfoRecord();
            return preCheckJobInfo.getOperationStatus();
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
            return null;
        }
    }

    /**
     * Reads precheck results with a two-step iterator. The start request gives a record count and
     * a tag, and a single next request asks for exactly that many records with that tag. So a
     * start reporting 42 records leads to one next call with maximum 42. Returns null if the
     * handler returns after an error.
     */
    public TransitionSessionResultsIterNextResponse generatePreCheckData(String precheckJobid) throws TransitionGUIException {

        try {
            logger.info("Generating pre-check data, Job ID:" + precheckJobid);
            logger.info("Executing 'transition_session_results_iterator_start' OTC ZAPI for JobID: '{} ", precheckJobid);
            ZapiRunner runner = getZapiRunner();
            TransitionSessionResultsIterStartRequest resultsIterStart = new TransitionSessionResultsIterStartRequest();
            resultsIterStart.setJobId(precheckJobid);
            TransitionSessionResultsIterStartResponse iterStartResults = (TransitionSessionResultsIterStartResponse) runner.run(resultsIterStart);
            int maximumRecords = iterStartResults.getRecords();
            String preCheckIterTag = iterStartResults.getTag();
            TransitionSessionResultsIterNextRequest resultsIterNext = new TransitionSessionResultsIterNextRequest();
            resultsIterNext.setMaximum(maximumRecords);
            resultsIterNext.setTag(preCheckIterTag);
            TransitionSessionResultsIterNextResponse iterNextResults = (TransitionSessionResultsIterNextResponse) runner.run(resultsIterNext);
            return iterNextResults;
        } catch (Exception exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return null;
    }

    /**
     * This method will collect the lif information of a 7mode controller.
     *
     * @param controllerAddress
     * @param vfiler
     * @return
     * @throws TransitionGUIException
     */
    @Override
    public Map<String, LifInfo> getSevenModeLifInfo(String controllerAddress, String vfiler) throws TransitionGUIException {
        // Refreshes and returns the LIF map for the controller in the given vFiler's context, or
        // null if the handler returns after an error.
        logger.debug("Get 7mode node LIF info for controllerAddress : '{}'", controllerAddress);
        Map<String, LifInfo> lifInfoMap = null;
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddress, vfiler);
            lifInfoMap = scon7ModeRunner.refreshAndFetchvFilerLifInfoMap();

        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getSevenModeLifInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return lifInfoMap;
    }

    /**
     * This method will collect the port information of a cMode controller.
     *
     * @param cModeController
     * @return
     * @throws TransitionGUIException
     */
    @Override
    public Map<String, List<NetPortInfo>> getCModeNodePortInfo(String cModeController) throws TransitionGUIException {
        // Refreshes and returns the cluster's port lists keyed as the Ops object builds them,
        // using the Ops instance from getOnTapSconCModeOps; null if the handler returns after an
        // error.
        logger.debug("Get cMode node port info for cModeController : '{}'", cModeController);
        Map<String, List<NetPortInfo>> netPortInfoMap = null;
        try {
            OnTapSconCModeOps sconCModeRunner = getOnTapSconCModeOps(cModeController);
            netPortInfoMap = sconCModeRunner.refreshAndFetchNodePortInfoMap();
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getCModeNodePortInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return netPortInfoMap;
    }

    /**
     * To get get scon cmode ops runner
     *
     * @param cModeController
     * @return
     * @throws TransitionGUIException
     */
    public OnTapSconCModeOps getOnTapSconCModeOps(String cModeController) throws TransitionGUIException {
        // Returns whatever instance ObjectUtil provides for the cluster.
        OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(cModeController);
        return sconCModeRunner;
    }

    @Override
    public synchronized List<AggrAttributes> getAllAggregate(String cluster, String vServer) throws TransitionGUIException {
        logger.info("Fetching aggrigate list for given Cluster: '{}' ,SVM:'{}'", cluster, vServer);
        List<AggrAttributes> aggrAttributesList = new ArrayList<AggrAttributes>();
        try {
            OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(cluster);
            VserverInfo directFetchVserverInfo = genericCModeRunner.directFetchVserverInfo(vServer);
            if (null == directFetchVserverInfo) {
                throw new TransitionGUIException(MsgKey.GUI_CLUSTER_VSERVER_DOESNOTEXIST.localize(vServer, genericCModeRunner.getClusterName()));
            }
            List<String> aggrinVServer = directFetchVserverInfo.getAggrList();
            OnTapWaflCModeOps waflCModeRunner = ObjectUtil.getOntapWaflCModeOpsInstance(cluster, vServer);
            Map<String, AggrAttributes> aggrAttributes = waflCModeRunner.refreshAndFetchCModeAggrInfoMap();
            // When the vserver has a non-empty aggregate list, only aggregates in that list
            // qualify. For example, with list [a1, a2], root a0, a1 online, a2 offline and a3
            // online, the result is [a1].
            if ((aggrAttributes != null) && (aggrinVServer != null) && (!aggrinVServer.isEmpty())) {
                for (Map.Entry<String, AggrAttributes> entry : aggrAttributes.entrySet()) {
                    if (entry != null) {
                        //exclude the Cluster root aggr and aggregates that are not present in the vserver
                        if (!genericCModeRunner.isRootAggregate(entry.getKey()) && aggrinVServer.contains(entry.getKey())) {
                            AggrAttributes aggrAttributesObj = entry.getValue();
                            if (ONLINE.equalsIgnoreCase(aggrAttributesObj.getAggrRaidAttributes().getState())) {
                                aggrAttributesList.add(aggrAttributesObj);
                            } else {
                                logger.info("Skipping OFFLINE aggregate :'{}'", aggrAttributesObj.getAggregateName());
                            }
                        }
                    }
                }
            } else if (aggrAttributes != null) {
                for (Map.Entry<String, AggrAttributes> entry : aggrAttributes.entrySet()) {
                    if (entry != null) {
                        // In this case all aggregates are listed, so exclude the Cluster root aggr.
                        if (!genericCModeRunner.isRootAggregate(entry.getKey())) {
                            AggrAttributes aggrAttributesObj = entry.getValue();
                            if ((aggrAttributesObj != null)
                                    && (aggrAttributesObj.getAggrRaidAttributes() != null)
                                    && ONLINE.equalsIgnoreCase(aggrAttributesObj.getAggrRaidAttributes().getState())) {
                                aggrAttributesList.add(aggrAttributesObj);
                            } else {
                                if (aggrAttributesObj == null) {
                                    logger.debug("Aggregate attribute is null.");
                                } else {
                                    logger.info("Skipping OFFLINE aggregate :'{}'", aggrAttributesObj.getAggregateName());
                                }

                            }
                        }
                    }
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing getAllAggregate: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return aggrAttributesList;
    }

    /**
     * Returns every vFiler of the controller keyed by name, but only when MultiStore is licensed;
     * otherwise, or after a handled error, the map is empty. A repeated name keeps the last entry.
     */
    public Map<String, VfilerInfo> getAllVFilersInfoMap(String hostName) throws TransitionGUIException {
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

    @Override
    public Collection<VolumeInfo> getVFilerVolumeInfos(OnTapGeneric7ModeOps generic7ModeVFilerRunner, String hostName, String vFilerName)
            throws TransitionGUIException {
        logger.info("getVFilerVolumeInfos: Fetching refreshed volume infos from host '{}', vFiler: '{}': ", hostName, vFilerName);
        Collection<VolumeInfo> vfilerVolumeInfos = null;
        try {
            vfilerVolumeInfos = generic7ModeVFilerRunner
                    .refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES).values();
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing refreshAndFetch7mVolumesInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return vfilerVolumeInfos;
    }

    /**
     * Classifies a volume from the controller's SnapMirror relationships: source and destination
     * give QSM_SOURCE_DESTINATION, only source gives QSM_SOURCE, only destination gives
     * QSM_DESTINATION, and neither gives QSM_NOT_APPLICABLE.
     */
    public QSMStatus getQSMStatus(String volName, ControllerSnapMirrorRelationShip relationMap) {
        logger.debug("Get QSM status for Volume :'{}", volName);
        QSMStatus volumeQSMStatus = QSMStatus.QSM_NOT_APPLICABLE;
        boolean qtreesActionAsSource = false;
        boolean qtressActionAsDest = false;
        // The trailing slash keeps the search string for vol1 ("/vol/vol1/") from being a prefix
        // of vol10's paths ("/vol/vol10/...").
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

    /*
     * Method to fetch the LIF information of the VFilers associated to a given host
     */
    public Map<String, LifInfo> fetchvFilerLifIPAddressMap(String hostName) throws TransitionGUIException {
        // Uses the plain fetch rather than the refresh that getSevenModeLifInfo uses, in the
        // controller's default context. Starts as an empty map so a handled error returns empty
        // instead of null.
        Map<String, LifInfo> lifInfoMap = new HashMap<String, LifInfo>();
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(hostName);
            lifInfoMap = scon7ModeRunner.fetchvFilerLifInfoMap();
        } catch (TransitionException exception) {
            logger.error("Error occured while executing fetchvFilerLifIPAddressMap: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return lifInfoMap;
    }

    /**
     * Method used to establish the criss cross connections of primary and secondary subprojects
     * based on data
     *
     * @param primarySubprojectName
     * @param secondarySubprojectName
     * @param primaryStorageInfoMap
     * @throws TransitionGUIException
     */
    public void establishCrissCrossConnectionforSecondary(String primarySubprojectName, String secondarySubprojectName,
                                                          Map<String, PrimaryStorageInfo> primaryStorageInfoMap) throws TransitionGUIException {
        // For each primary host in the given map, writes that host's source and destination volume
        // lists into the secondary session. An existing entry for the host is updated in place; a
        // new entry also gets the primary session's 7-Mode host as management address and a
        // data-copy address. A null map changes nothing.
        logger.debug(
                "establishCrissCrossConnectionforSecondary: Establishing criss cross relationship between primary subproject: '{}' and secondary subrproject: '{}'.",
                primarySubprojectName, secondarySubprojectName);
        try {
            TransitionSession tsPrimary = TransitionSession.getTransitionSession(primarySubprojectName);
            TransitionSession tsSecondary = TransitionSession.getTransitionSession(secondarySubprojectName);
            if (null != primaryStorageInfoMap) {
                Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap = tsSecondary.getSevenModePrimaryStorageInfoMap();
                Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap.entrySet().iterator();
                while (primaryStorageInfoMapIterator.hasNext()) {
                    Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
                    String primarySnapMirrorHostName = entry.getKey();
                    logger.info("SnapMirror Host Name for origin primary: '{}'", primarySnapMirrorHostName);
                    // Keys on both sides are the primary SnapMirror host names, so matching is by
                    // exact string.
                    if (sevenModePrimaryStorageInfoMap.containsKey(primarySnapMirrorHostName)) {
                        SevenModePrimaryInfo smInfo = sevenModePrimaryStorageInfoMap.get(primarySnapMirrorHostName);
                        smInfo.setSourceVolumesList(entry.getValue().getSourceVolumes());
                        smInfo.setDestinationVolumesList(entry.getValue().getDestVolumes());
                        tsSecondary.modifySevenModePrimaryStorageInfo(smInfo);
                    } else {
                        SevenModePrimaryInfo smInfo = new SevenModePrimaryInfo();
                        smInfo.setSourceHost(primarySnapMirrorHostName);
                        smInfo.setSourceVolumesList(entry.getValue().getSourceVolumes());
                        smInfo.setDestinationVolumesList(entry.getValue().getDestVolumes());
                        String primaryHostName7Mode = tsPrimary.getHostName7Mode();
                        logger.info("IPorFQDN for origin primary: '{}'", primaryHostName7Mode);
                        smInfo.setManagementIpaddress(primaryHostName7Mode);
                        // adding data copy info

                        String dataCopyAddress = getDataCopyAddress(tsSecondary, primarySnapMirrorHostName);
                        logger.debug("data copy address : '{}'", dataCopyAddress);
                        if (StringUtils.isBlank(dataCopyAddress)) {
                            // When the secondary cannot resolve the host to an IP, the data-copy
                            // address falls back to getIpAddress on the primary's management host.
                            smInfo.setDataCopyIpaddress(getIpAddress(primaryHostName7Mode));
                        } else {
                            smInfo.setDataCopyIpaddress(dataCopyAddress);
                        }
                        tsSecondary.addSevenModePrimaryStorageInfo(smInfo);
                    }
                }
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing establishCrissCrossConnectionforSecondary: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }

    /**
     * An IP literal, v4 or v6 by Guava's test, is returned as is. Otherwise the secondary
     * session's 7-Mode controller resolves the name and the first entry that is itself an IP
     * literal wins. The result is "" when the resolver returns null, no entry is a literal, or any
     * exception occurs.
     */
    private String getDataCopyAddress(TransitionSession secondarySession, String host) {
        logger.debug("Get data Copy address for host:'{}'", host);
        if (InetAddresses.isInetAddress(host)) {
            return host;
        }
        try {
            List<String> addresses;
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(secondarySession.getHostName7Mode());
            addresses = scon7ModeRunner.resolveHostname(host);
            if (addresses == null) {
                return "";
            }

            for (String addr : addresses) {
                if ((null != addr) && (InetAddresses.isInetAddress(addr))) {
                    return addr;
                }
            }
        } catch (Exception e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        }
        return "";
    }

    /**
     * Establishing criss-cross connection for primary subproject based on data collected from
     * secondary subproject.
     *
     * @param primaryProjectName
     * @param secondaryProjectName
     * @throws TransitionGUIException
     */
    public void establishCrissCrossConnectionforPrimary(String primaryProjectName, String secondaryProjectName)
            throws TransitionGUIException {
        // When the secondary session has cluster info, every secondary cluster entry the primary
        // lists is removed, then one entry is added for the secondary's cluster host and vserver.
        // Without secondary cluster info the primary is left untouched.
        try {
            TransitionSession tsPrimary = TransitionSession.getTransitionSession(primaryProjectName);
            TransitionSession tsSecondary = TransitionSession.getTransitionSession(secondaryProjectName);
            ClusterInfo secondaryClusterInfo = tsSecondary.getClusterInfo();
            if (secondaryClusterInfo != null) {
                Map<String, ClusterInfo> cModeSecondaryStorageInfoMap = tsPrimary.getCModeSecondaryStorageInfoMap();
                if (null != cModeSecondaryStorageInfoMap) {
                    logger.info("Removing the existing secondary cluster/SVM details added to the primary project: {}", primaryProjectName);
                    for (String vServer : cModeSecondaryStorageInfoMap.keySet()) {
                        tsPrimary.removeCModeSecondaryStorageInfo(vServer);
                    }
                }
                tsPrimary.addCModeSecondaryStorageInfo(secondaryClusterInfo.getHostName(), secondaryClusterInfo.getVserverInfo().getVserverName());
            }
        } catch (TransitionException exception) {
            logger.error("Error occured while executing establishCrissCrossConnectionforPrimary: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }

    /**
     * This method will return snapmirror information of a volume.
     *
     * @param session
     */
    public Map<String, TransitionSnapmirrorInfo> getVolumeSnapMirrorStatus(TransitionSession session, Set<String> cModeVolumes)
            throws TransitionGUIException {
        // Builds a cMode runner for the session's cluster and vserver, refreshes SnapMirror info
        // for the given volumes and converts each entry with SessionUtil. The map is keyed by
        // cMode volume name and empty when the refresh returns null.
        Map<String, TransitionSnapmirrorInfo> transitionSnapmirrorInfoMap = new HashMap<String, TransitionSnapmirrorInfo>();
        try {
            String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
            ZapiRunnerCMode runnerCMode = new ZapiRunnerCMode(session.getHostNameCMode(), vserver);
            OnTapDpgCModeOps dpgCModeRunner = new OnTapDpgCModeOps(runnerCMode);
            // Refresh the snapmirror information of the cMode volumes
            Map<String, SnapmirrorInfo> snapmirrorInfoMap = dpgCModeRunner.refreshAndFetchSnapmirrorInfo(cModeVolumes);
            if (null != snapmirrorInfoMap) {
                for (String cmodeVol : snapmirrorInfoMap.keySet()) {
                    logger.debug("getVolumeSnapMirrorStatus: Constructing transitionSnapMirror status for volume: '{}'.", cmodeVol);
                    SnapmirrorInfo snapmirrorInfo = snapmirrorInfoMap.get(cmodeVol);
                    transitionSnapmirrorInfoMap.put(cmodeVol, getTransitionSnapmirrorInfo(snapmirrorInfo));
                }
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        return transitionSnapmirrorInfoMap;
    }

    /**
     * A fresh target object is filled by SessionUtil from the raw SnapMirror info.
     */
    private TransitionSnapmirrorInfo getTransitionSnapmirrorInfo(SnapmirrorInfo snapmirrorInfo) {
        TransitionSnapmirrorInfo transitionSnapmirrorInfo = new TransitionSnapmirrorInfo();
        SessionUtil.populateSnapmirrorInfo(snapmirrorInfo, transitionSnapmirrorInfo);
        return transitionSnapmirrorInfo;
    }

    /**
     * Method is used to get the volume total used size in GB.
     *
     * @param volumeNames
     * @param generic7ModeRunner
     * @return
     * @throws TransitionGUIException
     */
    public BigDecimal getVolumeTotalSize(Set<String> volumeNames, OnTapGeneric7ModeOps generic7ModeRunner) throws TransitionGUIException {
        // Sums the used size of the named volumes in GB. Each volume is divided by 1024^3 and
        // floored to 3 decimals before adding, so the total is a sum of floored values. For
        // example, 1,610,612,736 bytes becomes 1.500 and 1,073,741 bytes becomes 0.000. Null names
        // and volumes without info add nothing. The divisor is the power of two 2^30, so divide()
        // without a rounding mode always terminates.
        VolumeInfo volumeInfoObj;
        BigDecimal totalUsedSize = new BigDecimal(0);
        BigDecimal divider = new BigDecimal(1.073741824E09);
        if (volumeNames != null) {
            for (String volumeName : volumeNames) {
                if (volumeName != null) {
                    volumeInfoObj = getVolumeInfo(generic7ModeRunner, volumeName);
                    if (volumeInfoObj != null) {
                        BigDecimal usedSizeInGB = new BigDecimal(volumeInfoObj.getSizeUsed().doubleValue()).divide(divider).setScale(3,
                                RoundingMode.FLOOR);
                        totalUsedSize = totalUsedSize.add(usedSizeInGB);
                    }
                }
            }
        }
        return totalUsedSize;
    }

    /**
     * Method is used to get the volume total used size including the snapshots used size.
     *
     * @param volumeNames
     * @param hostName
     * @param vfilerName
     * @return
     * @throws TransitionGUIException
     */
    public BigDecimal getVolumeTotalSize(Set<String> volumeNames, String hostName, String vfilerName) throws TransitionGUIException {
        // Like the other overload but builds its own runner for host and vFiler and adds snapshot
        // usage. Only a null vFiler becomes "vfiler0"; a blank one is passed through. Volume and
        // snapshot parts are each floored to 3 decimals, so 2 GiB used plus 512 MiB of snapshots
        // gives 2.000 + 0.500 = 2.500.
        BigDecimal totalUsedSize = new BigDecimal(0);
        if (vfilerName == null) {
            vfilerName = "vfiler0";
        }
        ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(hostName, vfilerName);
        OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
        BigDecimal divider = new BigDecimal(1.073741824E09);
        if (volumeNames != null) {
            logger.debug("Get Volume Total used Size: Number of Volumes :'{}'", volumeNames.size());
            for (String volumeName : volumeNames) {
                if (volumeName != null) {
                    VolumeInfo volumeInfoObj = getVolumeInfo(generic7ModeRunner, volumeName);
                    // Snapshot sizes are queried even when the volume info is missing, but they
                    // only reach the total when volumeInfoObj is non-null.
                    BigDecimal volumeSnapshotUsedSize = getTotalVolumeSnapshotUsedSize(zapiRunner7Mode, volumeName);
                    volumeSnapshotUsedSize = volumeSnapshotUsedSize.divide(divider).setScale(3, RoundingMode.FLOOR);
                    if (volumeInfoObj != null) {
                        BigDecimal usedSizeInGB = new BigDecimal(volumeInfoObj.getSizeUsed().doubleValue());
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

    /**
     * This method is used to get the total snapshot used size
     *
     * @param zapiRunner7Mode
     * @param volumeName
     * @return
     * @throws TransitionGUIException
     */
    public BigDecimal getTotalVolumeSnapshotUsedSize(ZapiRunner7Mode zapiRunner7Mode, String volumeName) throws TransitionGUIException {
        // Lists the volume's snapshots and sums each one's total times 1024; callers then divide
        // that sum by 1024^3. Totals of 1024 and 2048 give 3,145,728, which callers turn into
        // 0.002. Errors are logged at debug level only and yield 0.
        BigDecimal totalSnapshotUsedSize = new BigDecimal(0);
        try {
            logger.debug("Executing 'snapshot_list_info' ZAPI for filer : '{}' and volume :'{}", zapiRunner7Mode.getHostname(), volumeName);
            SnapshotListInfoRequest snapshotListInfoRequest = new SnapshotListInfoRequest();
            snapshotListInfoRequest.withVolume(volumeName);
            SnapshotListInfoResponse snapshotListInfoResponseObj = zapiRunner7Mode.executeZapi(snapshotListInfoRequest);
            List<SnapshotInfo> snapshotInfoObjList = snapshotListInfoResponseObj.getSnapshots();
            for (SnapshotInfo snapshotInfoObj : snapshotInfoObjList) {
                totalSnapshotUsedSize = totalSnapshotUsedSize.add(new BigDecimal(snapshotInfoObj.getTotal().longValue() * 1024L));
            }
        } catch (TransitionException e) {
            logger.debug("Error occured while executing getTotalVolumeSnapshotUsedSize: '{}' ", e.getLocalizedMessage());
        }
        logger.debug("totalSnapshotUsedSize : '{} for volume: '{}", totalSnapshotUsedSize, volumeName);
        return totalSnapshotUsedSize;
    }

    /**
     * This method iterate through 7mode volumeInfo Map and collect the volume statics information for volume.
     *
     * @param volumeNames
     * @param cModeVolInfo
     * @param hostName
     * @param vfilerName
     * @return
     * @throws TransitionGUIException
     */
    public List<CbtProjectVolumeInfo> getVolumeFromVolumeInfo(Set<String> volumeNames, Map<String, CmodeVolumeInfo> cModeVolInfo, String hostName,
                                                              String vfilerName) throws TransitionGUIException {
        // Builds one dashboard row per requested 7-Mode volume from a single fetch of all volume
        // info, excluding unknown volumes. cModeVolInfo must not be null, since it is read for
        // every name. A volume missing from the fetched map still gets a row, with only its name
        // and target name set.
        logger.debug("Get Volume Total size: hostname: '{}'", hostName);
        BigDecimal divider = new BigDecimal(1.073741824E09);
        List<CbtProjectVolumeInfo> projectVolumeList = new ArrayList<CbtProjectVolumeInfo>();
        BigDecimal sizeInGB = new BigDecimal(0);
        try {
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName, vfilerName);
            Map<String, VolumeInfo> mapVolumeInfo = generic7ModeRunner
                    .fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
            for (String volumeName : volumeNames) {
                logger.debug("Start volumeName : " + volumeName);
                CbtProjectVolumeInfo vol = new CbtProjectVolumeInfo();
                vol.setName(volumeName);
                // The target name comes from the stored cMode mapping when there is one; otherwise
                // it is derived from the 7-Mode name by replacing characters invalid in cMode
                // volume names.
                if (null != cModeVolInfo.get(volumeName)) {
                    vol.setTargetVolumeName(cModeVolInfo.get(volumeName).getVolumeName());
                } else {
                    vol.setTargetVolumeName(VolumeTransitionUtils.replaceInvalidCharactersInVolName(volumeName));
                }

                VolumeInfo volumeInfoObj = mapVolumeInfo.get(volumeName);
                BigInteger volSize = new BigInteger("0");
                if (volumeInfoObj != null) {
                    // Size source: get7ModeVolSize when both total size and snapshot reserve are
                    // known, available size when only the total is known, and zero otherwise. The
                    // chosen byte value is then floored to GB with 3 decimals.
                    if ((volumeInfoObj.getSizeTotal() != null) && (volumeInfoObj.getSnapshotBlocksReserved() != null)) {
                        volSize = generic7ModeRunner.get7ModeVolSize(volumeInfoObj);
                    } else if (volumeInfoObj.getSizeTotal() != null) {
                        volSize = volumeInfoObj.getSizeAvailable();
                    }
                    sizeInGB = new BigDecimal(volSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
                    vol.setSize(sizeInGB);
                    // The junction path is always "/vol/" plus the 7-Mode name, for example
                    // "/vol/data1".
                    vol.setJunctionPath("/vol/" + volumeName);
                    vol.setStatus(volumeInfoObj.getState());
                    // Non-SnapLock volumes get NON_SNAPLOCK; SnapLock ones map their type string
                    // through SnapLockType.
                    if (volumeInfoObj.isSnaplock()) {
                        vol.setSnaplockType(SnapLockType.getEnumFromSnapLockTypeString(volumeInfoObj.getSnaplockType()));
                    } else {
                        vol.setSnaplockType(SnapLockType.NON_SNAPLOCK);
                    }
                }
                projectVolumeList.add(vol);
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug(" Volume Total size : '{}", sizeInGB);
        return projectVolumeList;
    }

    /**
     * Thin wrapper used by getVolumeInformation and both getVolumeTotalSize overloads; returns
     * null if the handler returns after an error.
     */
    public VolumeInfo getVolumeInfo(OnTapGeneric7ModeOps outboundVFilerRunner, String volumeName) throws TransitionGUIException {
        VolumeInfo volumeInfoObj = null;
        try {
            volumeInfoObj = outboundVFilerRunner.fetch7ModeVolumeInfo(volumeName);
        } catch (TransitionException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return volumeInfoObj;
    }

    /**
     * Looks the volume up through the generic Ops and computes its used size with the WAFL Ops of
     * the same controller; returns zero if the handler returns after a credential or ZAPI error.
     */
    public BigInteger getVolumeUsedSize(String hostname, String volumeName) throws TransitionGUIException {
        BigInteger volUsedSize = BigInteger.ZERO;
        try {
            OnTapWafl7ModeOps onTapWafl7ModeOps = ObjectUtil.getOntapWafl7ModeOpsInstance(hostname);
            OnTapGeneric7ModeOps onTapGeneric7ModeOps = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostname);
            VolumeInfo volumeInfo = onTapGeneric7ModeOps.get7ModeVolumeInfo(volumeName);
            volUsedSize = onTapWafl7ModeOps.get7modeVolUsedSize(volumeInfo);
        } catch (CredentialBankException e) {
            TransitionGUIExceptionHandler.handleException(e);
        } catch (ZapiExecutionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        return volUsedSize;
    }

    /**
     * Returns the cMode state of a volume in the session's vserver, or "" when the session has no
     * runners or any link in the chain (Ops, volume map, entry, state attributes) is null.
     */
    public String getVolumeState(String volumeName, String sessionName) throws TransitionGUIException {
        logger.debug("Checking volume state: project name : '{}' and volume name : '{}'", sessionName, volumeName);
        String volumeState = "";
        try {
            TransitionSession transSession = TransitionSession.getTransitionSession(sessionName);
            if (null != transSession.getZapiRunners()) {
                OnTapWaflCModeOps waflCModeRunner = ObjectUtil.getOntapWaflCModeOpsInstance(transSession.getHostNameCMode(),
                        transSession.getVserverName());
                if ((null != waflCModeRunner) && (null != waflCModeRunner.fetchVserverVolInfoMap())
                        && (null != waflCModeRunner.fetchVserverVolInfoMap().get(volumeName))
                        && (null != waflCModeRunner.fetchVserverVolInfoMap().get(volumeName).getVolumeStateAttributes())) {
                    volumeState = waflCModeRunner.fetchVserverVolInfoMap().get(volumeName).getVolumeStateAttributes().getState();
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing getVolumeState: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("Volume state : '{}'", volumeState);
        return volumeState;
    }

    /**
     * Any exception is logged and turned into zero, so callers cannot tell a failed size lookup
     * from a zero size.
     */
    public BigInteger get7ModeVolSize(VolumeInfo volumeInfoObj, OnTapGeneric7ModeOps outboundVFilerRunner) {
        try {
            return outboundVFilerRunner.get7ModeVolSize(volumeInfoObj);
        } catch (Exception ex) {
            TransitionGUIExceptionHandler.logStackTrace(ex);
        }
        return BigInteger.ZERO;
    }

    public boolean doesHostHaveCredentials(String hostName) {
        // Asks the credential bank whether it holds credentials for the host; no controller call
        // is made.
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        return credBank.doesHostHaveCredentials(hostName);
    }

    /**
     * This method is used to get the primary SnapMirror host name of the volume that is reachable from the
     * secondary controller. The source controller is taken from the SnapMirror relationship of the secondary
     * volume. If the destination location is on the given vFiler, the lookup is made in that vFiler's context,
     * otherwise in the controller's context.
     *
     * @param secondaryControllerAddress secondary controller IPAddress
     * @param vFilerUnit                 vFiler Unit on secondary controller
     * @param secVolumeName              secondary Volume name
     */
    public String getPrimarySnapMirrorHostname(String secondaryControllerAddress, String vFilerUnit, String secVolumeName)
            throws TransitionGUIException {
        logger.debug("Get reachable address of primary from the secondary controller: secondary :'{}", secondaryControllerAddress);
        // Each of the three GUI errors below is thrown inside this try, so it is caught by the
        // catch for Exception and reaches the handler like any other failure.
        try {
            OnTapDpg7ModeOps dpg7ModeOps = ObjectUtil.getOnTapDpg7ModeOpsInstance(secondaryControllerAddress, vFilerUnit);
            SnapmirrorStatusInfo relationship = dpg7ModeOps.fetchSnapmirrorDestinationRelation(secVolumeName);
            if (relationship == null) {
                throw new TransitionGUIException(MsgKey.GUI_CONTROLLER_SM_INVALID_SECONDARY_CTRL.localize(secVolumeName));
            }
            if (SnapMirrorState.BROKENOFF.getSnapMirrorState().equals(relationship.getState())) {
                throw new TransitionGUIException(MsgKey.GUI_CONTROLLER_SM_BORKEN_OFF_SECONDARY_CTRL.localize(secVolumeName));
            }
            if (SnapMirrorState.UNKNOWN.getSnapMirrorState().equals(relationship.getState())) {
                throw new TransitionGUIException(MsgKey.GUI_CONTROLLER_SM_UNKNOWN_SECONDARY_CTRL.localize(secVolumeName));
            }
            // The source controller is the part before the first colon of the relationship's
            // source location.
            String primaryCtrlAddress = splitSource(relationship.getSourceLocation());
            // An exact match with "vFilerUnit:secVolumeName" means the relationship lives in the
            // vFiler, so names are resolved in that vFiler's context; otherwise the controller
            // context is used.
            if (relationship.getDestinationLocation().equals(vFilerUnit + ":" + secVolumeName)) {
                return getPrimarySnapMirrorHostName(primaryCtrlAddress,
                        ObjectUtil.getZapiRunner7ModeInstance(secondaryControllerAddress, vFilerUnit),
                        secondaryControllerAddress);
            }
            return getPrimarySnapMirrorHostName(primaryCtrlAddress, ObjectUtil.getZapiRunner7ModeInstance(secondaryControllerAddress),
                    secondaryControllerAddress);

        } catch (Exception e) {
            logger.error("Error occured while executing getPrimaryReachableAddress: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return "";
    }

    /**
     * This method is used to get the sm primary host name from secondary controller
     */
    private String getPrimarySnapMirrorHostName(String primaryCtrlHostName, ZapiRunner7Mode zapiRunner7Mode, String secondaryCtrlAddress)
            throws TransitionGUIException {

        // Gets candidate primary names from snapmirror.conf and returns the first one the
        // secondary controller can resolve. If none resolves, it throws a GUI error naming the
        // first candidate, or the original host when there are no candidates, together with the
        // secondary runner's host.
        logger.debug("Get resolvable host name of sm {} from secondary controller {}", primaryCtrlHostName, secondaryCtrlAddress);

        List<String> primaryHostnames = getPrimaryHostNames(primaryCtrlHostName, new OnTapGeneric7ModeOps(zapiRunner7Mode), secondaryCtrlAddress,
                zapiRunner7Mode.getVfiler());

        String resolvablePrimaryHostname = null;
        if (CollectionUtils.isNotEmpty(primaryHostnames)) {
            for (String primaryHostname : primaryHostnames) {
                if (isReachable(primaryHostname, secondaryCtrlAddress)) {
                    resolvablePrimaryHostname = primaryHostname;
                    break;
                }
            }
        }
        if (StringUtils.isBlank(resolvablePrimaryHostname)) {
            String hostname = CollectionUtils.isEmpty(primaryHostnames) ? primaryCtrlHostName : primaryHostnames.get(0);
            throw new TransitionGUIException(com.soltevo.transition.session.MsgKey.SOURCE_IS_NOT_REACHABLE_FROM_DEST.localize(hostname,
                    zapiRunner7Mode.getHostname()));
        }
        logger.debug("Resolvable primary host nam:e {}", resolvablePrimaryHostname);

        return resolvablePrimaryHostname;
    }

    /**
     * Get primary host names
     */
    private List<String> getPrimaryHostNames(String sourceHost, OnTapGeneric7ModeOps sevenModeOps, String secondaryControllerAddress, String vFiler)
            throws TransitionGUIException {
        // With a snapmirror.conf connection entry named after sourceHost, the candidates are the
        // source address of pair 1, plus that of pair 2 when it is present and not blank. For
        // example, a connection with pairs A-B and C-D gives [A, C]. A missing file or missing
        // entry gives [sourceHost]. Other errors go to the handler and may leave the list empty.
        logger.debug("Get primary host names {} from secondary controller : {} ", sourceHost, secondaryControllerAddress);
        List<String> primaryHostnames = new ArrayList<String>();
        try {
            SnapmirrorConfFileParser configFileParser = (SnapmirrorConfFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_SNAPMIRROR_CONF, sevenModeOps, vFiler);

            EtcSnapmirrorConfData etcSnapmirrorConfData = configFileParser.getConfigData();
            // A null parse result is replaced by an empty data object so the lookup below can run
            // without a separate null branch.
            if (etcSnapmirrorConfData == null) {
                etcSnapmirrorConfData = new EtcSnapmirrorConfData();
            }

            if (etcSnapmirrorConfData.getConnectionsData().containsKey(sourceHost)) {
                String addr1 = etcSnapmirrorConfData.getConnectionsData().get(sourceHost).getAddressPair1().getSourceAddr();
                primaryHostnames.add(addr1);
                AddressPair addressPair2 = etcSnapmirrorConfData.getConnectionsData().get(sourceHost).getAddressPair2();
                String addr2 = addressPair2 == null ? null : addressPair2.getSourceAddr();
                if (StringUtils.isNotBlank(addr2)) {
                    primaryHostnames.add(addr2);
                }
            } else {
                primaryHostnames.add(sourceHost);
            }
        } catch (FileNotFoundException e) {
            logger.debug("/etc/snapmirror.conf file not found on the 7-Mode system");
            primaryHostnames.add(sourceHost);
        } catch (Exception e) {
            logger.error("Error occured while executing getPrimaryHostnames: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return primaryHostnames;
    }

    /**
     * split the relationship source path and get the address
     */
    private String splitSource(String sourcePath) {
        // "ctrl1:vol1" gives "ctrl1" and "a:b:c" gives "a", while a string without a colon or a
        // null input gives null.
        String sourceCtrl = null;
        if (null != sourcePath) {
            String[] strs = sourcePath.split(":");
            if ((null != strs) && (strs.length >= 2)) {
                sourceCtrl = strs[0];
            }
        }
        return sourceCtrl;
    }

    /**
     * checks whether ip is reachable from hostname
     *
     * @param address
     * @param hostname
     * @return
     */
    private boolean isReachable(String address, String hostname) {
        // "Reachable" here means the given host's controller resolves the address to at least one
        // IP; no network probe is made. Any exception counts as unreachable.
        boolean isIpReachable;
        logger.debug("Checking ip address:'{}' reachable from host :'{}'", address, hostname);
        try {
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostname);
            List<String> resolvedSourceHostIps = generic7ModeRunner.resolveHostname(address);
            if (CollectionUtils.isEmpty(resolvedSourceHostIps)) {
                isIpReachable = false;
            } else {
                isIpReachable = true;
            }
        } catch (Exception e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
            isIpReachable = false;
        }
        logger.debug("isReachable : '{}'", isIpReachable);
        return isIpReachable;
    }

    /**
     * Collects the IPv4 address of every LIF the controller reports in vfiler0 context, in the
     * order of the map's keys.
     */
    public List<String> fetch7ModeIPsFromPfilerContext(String controllerAddres) throws TransitionGUIException {
        logger.debug("Fetching 7Mode IP on controller: '{}'", controllerAddres);
        List<String> ips = new ArrayList<String>();
        try {
            OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, "vfiler0");
            Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
            for (String s : ipMap.keySet()) {
                String ip = ipMap.get(s).getIpv4Address();
                logger.debug("7Mode IP :'{}'", ip);
                ips.add(ip);
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing fetch7ModeIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return ips;
    }

    public String fetchVfilerNameByIP(String controllerAddres, String vFilerIP) throws TransitionGUIException {
        // Only running vFilers other than vfiler0 are searched. The map keys of each vFiler's LIF
        // info are compared case-insensitively with the given address, and the first match wins. A
        // TransitionException on any vFiler ends the whole search, and "" means no match.
        List<String> vfilers = fetchVFilerInfo(controllerAddres);
        if (vfilers.contains("vfiler0")) {
            vfilers.remove("vfiler0");
        }
        try {
            for (String vf : vfilers) {
                OnTapScon7ModeOps scon7ModeRunner = ObjectUtil.getOnTapScon7ModeOpsInstance(controllerAddres, vf);
                Map<String, LifInfo> ipMap = scon7ModeRunner.fetchvFilerLifInfoMap();
                for (String s : ipMap.keySet()) {
                    if (vFilerIP.equalsIgnoreCase(s)) {
                        return vf;
                    }
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing fetchVfilerNameByIP: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return "";
    }

    /**
     * Adds "vfiler0" to the caller's list when it is missing, so the list must be mutable and is
     * changed for the caller. IPv4 addresses of all LIFs across the listed vFilers are merged into
     * a set, so shared addresses appear once.
     */
    public Set<String> fetch7ModeIPs(String controllerAddres, List<String> vfilers) throws TransitionGUIException {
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
            TransitionGUIExceptionHandler.handleException(e);
        }
        return ips;
    }

    /**
     * Removes "vfiler0" from the caller's list before collecting, so the caller's list is changed
     * and the result holds only addresses of the other listed vFilers. Any exception, not just
     * TransitionException, goes to the handler.
     */
    public Set<String> fetch7ModeVfilerIPs(String controllerAddres, List<String> vfilers) throws TransitionGUIException {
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
        } catch (Exception e) {
            logger.error("Error occured while executing fetch7ModeVfilerIPs: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return ips;
    }

    /**
     * Get all the vFilers on the given controllerand their IP address
     *
     * @param controllerAddres controller address
     * @param vfilers          all the vFilers present on a given controller
     * @return Map containing vFiler name and LIF addresses {vFiler: {LIF: IP}}
     */
    public Map<String, Map<String, String>> fetch7ModeVfilerLifInfos(String controllerAddres, List<String> vfilers)
            throws TransitionGUIException {
        // The log line reports the list size before vfiler0 is removed. The result maps each
        // remaining vFiler to its LIF keys and IPv4 addresses, and the caller's list loses
        // "vfiler0" here too.
        logger.info("fetch7ModeVfilerLifInfos: Fetching LIF info map of vfilers of controller: '{}'. Size of list of vfilers: '{}'.",
                controllerAddres, vfilers.size());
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
            TransitionGUIExceptionHandler.handleException(e);
        }
        return vfilerIpsMap;
    }

    /**
     * Method to check if CIFS is configured on this host
     */
    @Override
    public boolean isCifsConfigured(String hostName, String vFiler) throws TransitionGUIException {
        // A blank vFiler is treated as vfiler0 before the check.
        if (StringUtils.isBlank(vFiler)) {
            vFiler = "vfiler0";
        }
        return isCifsConfiguredOnHost(hostName, vFiler);
    }

    /**
     * Method to check if CIFS is configured on this host
     */
    private Boolean isCifsConfiguredOnHost(String hostName7Mode, String vFiler) throws TransitionGUIException {
        // True only when the CIFS license is present, the protocol is allowed and the CIFS config
        // call returns a response. The license test short-circuits, so without it
        // isProtocolAllowed is never called.
        logger.debug("Checking  isCifsConfiguredOnHost on controller : '{} and vfiler:'{}'", hostName7Mode, vFiler);
        Boolean isCifsConfigured = false;
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName7Mode, vFiler);
        try {
            if ((generic7ModeRunner.is7ModeLicensePresent("cifs"))
                    && generic7ModeRunner.isProtocolAllowed("cifs")) {
                CifsListConfigResponse cifsServerConfig7Mode = generic7ModeRunner.cifsConfigInfo();
                if (cifsServerConfig7Mode != null) {
                    isCifsConfigured = true;
                }
            }
        } catch (TransitionException e) {
            logger.error("Error occured while executing isCifsConfiguredOnHost: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("isCifsConfiguredOnHost : '{}'", isCifsConfigured);
        return isCifsConfigured;
    }

    /**
     * Starts as supported and turns false only when CommonVerificationUtils reports the combined
     * cluster and 7-Mode CIFS condition. If the handler returns after an error, the answer stays
     * true.
     */
    public Boolean isLUGTransitionSupported(String clusterIP, String vserver, String originController, String originVfiler)
            throws TransitionGUIException {
        logger.debug("Checking isLUGTransitionSupported on cluster :'{}' and SVM :'{}' ", clusterIP, vserver);
        logger.debug("Checking isLUGTransitionSupported on controller :'{}' and vfiler :'{}' ", originController, originVfiler);
        Boolean lugSupported = true;
        boolean isSN0ClusterAnd7ModeCifsConfigured = false;
        String targetClusterIPAddress = clusterIP;
        OnTapGenericCModeOps genericCModeRunner = ObjectUtil.getOntapGenericCModeOpsInstance(targetClusterIPAddress);
        OnTapGeneric7ModeOps generic7ModeRunner;
        // vfiler0, in any case, uses the controller-level Ops; any other vFiler gets a
        // vFiler-scoped one.
        if ("vfiler0".equalsIgnoreCase(originVfiler)) {
            generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(originController);
        } else {
            generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(originController, originVfiler);
        }
        try {
            isSN0ClusterAnd7ModeCifsConfigured = CommonVerificationUtils.isSN0ClusterAnd7ModeCifsConfigured(generic7ModeRunner, genericCModeRunner);
        } catch (TransitionException e) {
            logger.error("Error occured while executing isLUGTransitionSupported: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        if (isSN0ClusterAnd7ModeCifsConfigured) {
            lugSupported = false;
        }

        logger.debug("isLUGTransitionSupported : '{}'", lugSupported);
        return lugSupported;
    }

    /**
     * Fills the caller's list exactly as createControllerIPList does, using the WithOutCrear Ops
     * instance, and does not touch the controllerObjectMap cache.
     */
    public void initializeControllerIPList(final String hostName, ArrayList<String> list) throws TransitionGUIException {
        logger.info("initializeControllerIPList: Initializing list of IPs for host: '{}'.", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);
        createControllerIPList(generic7ModeRunner, list);
    }

    /**
     * Errors are not routed through the handler: credential and ZAPI exceptions propagate to the
     * caller.
     */
    public boolean isMultistoreLicensed(String hostName) throws TransitionGUIException, CredentialBankException, ZapiExecutionException {
        logger.info("isMultistoreLicensed: Checking if multistore license is enabled for host: '{}'.", hostName);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstanceWithOutCrear(hostName);
        boolean multistoreLicensed = generic7ModeRunner.isMultistoreLicensed();
        logger.info("isMultistoreLicensed: Host : '{}' has multistore license enabled: '{}'.", hostName, multistoreLicensed);
        return multistoreLicensed;
    }

    /**
     * Builds the relationship object in the controller context; checkIfVolumeIsQSMDest builds the
     * same kind of object in a vFiler context.
     */
    public ControllerSnapMirrorRelationShip getSnapMirrorRelationMap(String hostName) throws TransitionGUIException {
        logger.info("getSnapMirrorRelationMap: Retrieving snap mirror relationship map for host '{}'.", hostName);
        ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);
        OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(hostName);
        return new ControllerSnapMirrorRelationShip(dpg7ModeRunner, zapiRunner7Mode);
    }

    /**
     * Method to return the list of lifs in a cluster
     */
    public Map<String, NetInterfaceInfo> refreshAndFetchClusterLifInfoMap(final TransitionSession transitionSession)
            throws TransitionSessionException, TransitionGUIException {
        // Uses the cluster host from the session's cluster info. Credential and ZAPI errors are
        // only logged, and null is returned in that case.
        final OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(transitionSession.getClusterInfo().getHostName());
        Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
        try {
            refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMapForSNx();
        } catch (CredentialBankException e) {
            logger.error("Error occured while executing refreshAndFetchClusterLifInfoMap: '{}' ", e.getLocalizedMessage());
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing refreshAndFetchClusterLifInfoMap: '{}' ", e.getLocalizedMessage());
        }
        return refreshedClusterLifInfoMap;
    }

    /**
     * This method will fetch all the schedules of the given subproject.
     *
     * @param sessionName
     * @return schedules list of the subproject.
     * @throws TransitionGUIException
     */
    public List<ScheduleInfo> getAllDataCopySchedules(String sessionName) throws TransitionGUIException {
        // Pages through the session's schedules. A start request reports a record count and tag;
        // if the count is positive, next requests with maximum 20 repeat until a response reports
        // a null or zero count. If the server returned batches of 20, 20 and 5 and then an empty
        // one, four next calls would collect 45 schedules.
        logger.debug("fetchTransitionSessionSchedules: Fetching schedules of subproject: '{}'", sessionName);
        List<ScheduleInfo> sessionSchedules = new ArrayList<ScheduleInfo>();
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionScheduleInfoIterStartRequest infoIterStartRequest = new TransitionSessionScheduleInfoIterStartRequest();
        infoIterStartRequest.setSessionName(sessionName);
        try {
            TransitionSessionScheduleInfoIterStartResponse startResponse = runner.executeZapi(infoIterStartRequest);
            if ((startResponse.getRecords() != null) && (startResponse.getRecords() > 0)) {
                TransitionSessionScheduleInfoIterNextRequest nextRequest = new TransitionSessionScheduleInfoIterNextRequest();
                nextRequest.setTag(startResponse.getTag());
                nextRequest.setMaximum(20);
                TransitionSessionScheduleInfoIterNextResponse nextResponse = null;
                do {
                    nextResponse = runner.executeZapi(nextRequest);
                    if ((nextResponse.getScheduleRecords() != null) && (!nextResponse.getScheduleRecords().isEmpty())) {
                        sessionSchedules.addAll(nextResponse.getScheduleRecords());
                    }
                } while ((nextResponse.getRecords() != null) && (nextResponse.getRecords() > 0));
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("fetchTransitionSessionSchedules: Successfully fetched schedules of subproject: '{}'. Total schedules: '{}'.", sessionName,
                sessionSchedules.size());
        return sessionSchedules;
    }

    /**
     * This method will add the new schedule to the given subproject.
     *
     * @param scheduleInformation
     * @param sessionName
     * @return success or failure message.
     * @throws TransitionGUIException
     */
    public String addDataCopySchedule(String sessionName, ScheduleInformation scheduleInformation)
            throws TransitionGUIException {
        // Sends the add request built below and returns the server's response text, or null if the
        // handler returns after an error.
        logger.debug("addTransitionSessionSchedule: Adding schedule: '{}' to subproject: '{}'.", scheduleInformation.getScheduleName(), sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionScheduleAddRequest addRequest = getTransitionSessionScheduleAddRequest(sessionName, scheduleInformation);
        try {
            TransitionSessionScheduleAddResponse response = runner.executeZapi(addRequest);
            return response.getResponse();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
            logger.debug("addTransitionSessionSchedule: Successfully added schedule: '{}' to subproject: '{}'.", scheduleInformation.getScheduleName(),
                    sessionName);
            return null;
        }
    }

    /**
     * This method will prepare TransitionSessionScheduleAddRequest object.
     *
     * @param scheduleInformation
     * @param sessionName
     * @return TransitionSessionScheduleAddRequest object
     */
    private TransitionSessionScheduleAddRequest getTransitionSessionScheduleAddRequest(String sessionName, ScheduleInformation scheduleInformation) {
        // startTime, duration and updateFrequency must be non-null, since toString is called on
        // each. The stream and throttle values are passed as they are, null included.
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
     * This method will prepare TransitionSessionScheduleModifyRequest object.
     *
     * @param scheduleInformation
     * @param sessionName
     * @return TransitionSessionScheduleModifyRequest object
     */
    private TransitionSessionScheduleModifyRequest getTransitionSessionScheduleModifyRequest(String sessionName, ScheduleInformation scheduleInformation) {
        // Same fields as the add request, but the stream percentage, max cap and throttle are
        // unboxed with longValue(), so all three must be non-null here.
        TransitionSessionScheduleModifyRequest modifyRequest=new TransitionSessionScheduleModifyRequest();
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

    /**
     * This method will remove the given schedule from the subproject.
     *
     * @param sessionName
     * @param scheduleName
     * @return success or failure message.
     * @throws TransitionGUIException
     */
    public String removeDataCopySchedule(String sessionName, String scheduleName) throws TransitionGUIException {
        // Sends one remove request by session and schedule name and returns the server's response
        // text, or null if the handler returns after an error.
        logger.debug("removeTransitionSessionSchedule: Removing schedule: '{}' from subproject: '{}'.", scheduleName, sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionScheduleRemoveRequest removeRequest = new TransitionSessionScheduleRemoveRequest();
        removeRequest.setSessionName(sessionName);
        removeRequest.setScheduleName(scheduleName);
        try {
            TransitionSessionScheduleRemoveResponse response = runner.executeZapi(removeRequest);
            return response.getResponse();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
            logger.debug("removeTransitionSessionSchedule: Successfully removed schedule: '{}' from subproject: '{}'.", scheduleName, sessionName);
            return null;
        }
    }
    
    /**
     * This method will modify the given schedule from the subproject.
     *
     * @param sessionName
     * @param scheduleInformation
     * @return success or failure message.
     * @throws TransitionGUIException
     */
    public String modifyDataCopySchedule(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {
        // Sends the modify request built by getTransitionSessionScheduleModifyRequest and returns
        // the server's response text, or null after a handled error.
        logger.debug("modifyTransitionSessionSchedule: Modifying schedule: '{}' of subproject: '{}'.", scheduleInformation.getScheduleName(), sessionName);
        ZapiRunnerTransitionServer runner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionScheduleModifyRequest modifyRequest = getTransitionSessionScheduleModifyRequest(sessionName,scheduleInformation);
        try {
            TransitionSessionScheduleModifyResponse response = runner.executeZapi(modifyRequest);
            return response.getResponse();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
            logger.debug("modifyTransitionSessionSchedule: Successfully modified schedule: '{}' of subproject: '{}'.", scheduleInformation.getScheduleName(), sessionName);
            return null;
        }
    }
     
    /**
     * Delegates to SessionUtil's read-write precutover check for the loaded session; false if the
     * handler returns after a session error.
     */
    public boolean enableTestModeForSession(String sessionName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            return SessionUtil.isPrecutoverReadWriteAllowedForSession(session);
        } catch (TransitionSessionException e) {
            logger.debug("enableTestModeForSession: Failed to fetch details of project: '{}'. Exception: '{}'.", sessionName, e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return false;
    }

    /**
     * Delegates to SessionUtil.isFS0OrFS1WithLUNs for the loaded session; false if the handler
     * returns after a session error.
     */
    public boolean isFS0OrFS1WithLUNs(String sessionName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            return SessionUtil.isFS0OrFS1WithLUNs(session);
        } catch (TransitionSessionException e) {
            logger.debug("isFS0OrFS1WithLUNs: Failed to fetch details of project: '{}'. Exception: '{}'.", sessionName,
                    e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return false;
    }

    /**
     * Map keys are vserver names and values carry the cluster host. The first entry whose version
     * can be read decides the answer; an entry whose version fetch fails moves on to the next
     * entry if the handler returns. An empty or null map gives false.
     */
    public boolean isSecondaryClusterFTorLater(String sessionName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            Map<String, ClusterInfo> secondaryStorageInfoMap = session.getCModeSecondaryStorageInfoMap();
            if (MapUtils.isNotEmpty(secondaryStorageInfoMap)) {
                for (Map.Entry<String, ClusterInfo> targetDestEntry : secondaryStorageInfoMap.entrySet()) {
                    String secondaryCmodeHost = targetDestEntry.getValue().getHostName();
                    String secondaryVserver = targetDestEntry.getKey();
                    try {
                        logger.info("isSecondaryClusterFTorLater:secondaryCmodeHost::" + secondaryCmodeHost);
                        logger.info("isSecondaryClusterFTorLater:secondaryVserver::" + secondaryVserver);
                        ZapiRunnerCMode secondaryZapiRunner = new ZapiRunnerCMode(secondaryCmodeHost, secondaryVserver);
                        return  StorageSystemVersionUtils.isClusterFTorLaterRelease(secondaryZapiRunner.getStorageSystemVersion());
                    } catch (TransitionException e) {
                        logger.debug("isSecondaryClusterFTorLater: Failed to check the Secondary Cluster version: '{}'. Exception: '{}'.", sessionName,
                                e.getLocalizedMessage());
                        TransitionGUIExceptionHandler.handleException(e);
                    }
                }
            } else {
                return false;
            }
        } catch (TransitionSessionException e) {
            logger.debug("isSecondaryClusterFTorLater: Failed to fetch details of project: '{}'. Exception: '{}'.", sessionName,
                    e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return false;
        }

    /**
     * This method will return TransitionSessionInfo object fetched from transition server.
     *
     * @param sessionName
     * @return TransitionSessionInfo
     * @throws TransitionGUIException
     */
    public TransitionSessionInfo fetchTransitionSessionDetails(String sessionName) throws TransitionGUIException {
        logger.debug("fetchTransitionSessionDetails: Fetching transition session details of subproject: '{}'.", sessionName);
        // Asks the transition server for the session details including per-volume SnapMirror info.
        // The response starts as an empty object, so a handled failure returns that object's
        // session info instead of failing on a null response.
        ZapiRunnerTransitionServer zapiRunner = ObjectUtil.getZapiRunnerTransitionServer();
        TransitionSessionInfoGetRequest request = new TransitionSessionInfoGetRequest().withSessionName(sessionName).withFetchVolumeSnapmirrorInfo(
                true);
        TransitionSessionInfoGetResponse response = new TransitionSessionInfoGetResponse();
        try {
            response = zapiRunner.executeZapi(request);
        } catch (TransitionException e) {
            logger.debug("fetchTransitionSessionDetails: Failed to fetch details of session: '{}'. Exception: '{}'.", sessionName,
                    e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        TransitionSessionInfo tsInfo = response.getSessionInfo();
        logger.debug("fetchTransitionSessionDetails: Successfully fetched transition session details of subproject: '{}'.", sessionName);
        return tsInfo;
    }

    /**
     * This method will fetch 7Mode Time zone information
     *
     * @param controllerAddress
     * @return TimeZone
     * @throws TransitionGUIException
     */
    public String fetch7ModeTimeZone(String controllerAddress) throws TransitionGUIException {
        // Refreshes and returns the controller's time zone string, or null if the handler returns
        // after an error.
        logger.debug("fetch7ModeTimeZone: Fetching time zone of controller : '{}'", controllerAddress);
        OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(controllerAddress);
        String timeZone = null;
        try {
            timeZone = generic7ModeRunner.refreshAndFetch7ModeSystemTimeZone();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("fetch7ModeTimeZone: Successfully fetched time zone of controller : '{}'. Time zone: '{}'.", controllerAddress, timeZone);
        return timeZone;
    }

    /**
     * This method will fetch 7Mode Streams information from OnTap server.
     *
     * @param controllerAddress
     * @return ScheduleInformation
     * @throws TransitionGUIException
     */
    public ScheduleInformation fetch7ModeMaxStreams(String controllerAddress) throws TransitionGUIException {
        // Returns the controller's maximum SnapMirror transfers with a cap derived from the
        // configured max-cap percentage, plus the configured available-streams percentage. For
        // example, 50 transfers at 15% gives 7.5, stored as 7. 4 transfers at 20% gives 0.8, which
        // is raised to 1, and a 0% setting gives 0. If maxStreams is null, only the percentage is
        // set.
        logger.debug("fetch7ModeMaxStreams: Fetching maximum supported streams of controller : '{}'", controllerAddress);
        int streamsMaxCapPercentage = TransitionEnvironmentProperties.getInstance().getStreamManagementStreamsMaxCap();
        int useAvailableStreamsPerentage = TransitionEnvironmentProperties.getInstance().getStreamManagementUseAvailableStreamsPercentage();
        OnTapDpg7ModeOps onTapDpg7ModeOpsInstance = ObjectUtil.getOnTapDpg7ModeOpsInstance(controllerAddress);
        Long maxStreams = null;
        try {
            ReplicationTransferInfo replicationTransferInfo = onTapDpg7ModeOpsInstance.fetchAvailableVolumeSnapMirrorSourceTokens();
            maxStreams = replicationTransferInfo.getReplicationMaximumTransfers();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("fetch7ModeMaxStreams: Successfully fetched maximum supported streams of controller : '{}'. Max streams: '{}'.", controllerAddress,
                maxStreams);
        ScheduleInformation streamsInformatoion = new ScheduleInformation();
        if (maxStreams != null) {
            streamsInformatoion.setMaxAvailableStreams(maxStreams);
            // Multiplying by a Double keeps the fraction, so 4 * 20 / 100 is 0.8 here rather than
            // an integer 0.
            Double streamMaxCapLimit = maxStreams * new Double(streamsMaxCapPercentage) / 100;
            if ((streamMaxCapLimit > 0) && (streamMaxCapLimit <= 1)) {
                streamsInformatoion.setStreamsMaxCap(1L);
            } else if (streamMaxCapLimit > 1) {
                streamsInformatoion.setStreamsMaxCap(new Double(Math.floor(streamMaxCapLimit.intValue())).longValue());
            } else {
                streamsInformatoion.setStreamsMaxCap(0L);
            }
        }
        streamsInformatoion.setStreamsAvailablePercentage(new Long(useAvailableStreamsPerentage));
        return streamsInformatoion;
    }

    /**
     * This method returns the configured percentage of available streams to use.
     *
     * @param controllerAddress
     * @return Long
     * @throws TransitionGUIException
     */
    public Long fetch7ModeAvailableStreams(String controllerAddress) throws TransitionGUIException {
        // The controller address is only logged; the value is the configured percentage from the
        // environment properties.
        logger.debug("fetch7ModeMaxStreams: Fetching percentage of available streams of controller : '{}'", controllerAddress);
        int useAvailableStreamsPerentage = TransitionEnvironmentProperties.getInstance().getStreamManagementUseAvailableStreamsPercentage();
        return new Long(useAvailableStreamsPerentage);
    }

    /**
     *
     * @param sevenModeZapiRunner the 7mode ZapiRunner
     * @return boolean
     * @throws TransitionGUIException
     */
    @Override
    public boolean isMetroCluster7Mode(ZapiRunner7Mode sevenModeZapiRunner, String controllerHostName) throws TransitionGUIException {
        // Uses the caller's runner; the host name is only logged. False if the handler returns
        // after a credential or ZAPI error.
        boolean isMetroCluster = false;
        try {
            OnTapMetroCluster7ModeOps sevenModeMetroController = new OnTapMetroCluster7ModeOps(sevenModeZapiRunner);
            isMetroCluster = sevenModeMetroController.isMetroCluster();
            if (isMetroCluster) {
                logger.info("Controller: " + controllerHostName + " is Metro Cluster");
            } else {
                logger.info("Controller: " + controllerHostName + " is  not Metro Cluster");
            }
        } catch (CredentialBankException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        } catch (ZapiExecutionException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return isMetroCluster;
    }

    /**
     *
     * @param cluterHostName the cluster ip address
     * @return boolean
     * @throws TransitionGUIException
     */
    @Override
    public boolean isMetroClusterCMode(String cluterHostName) throws TransitionGUIException {
        // Builds a new cMode runner for the cluster and asks its MetroCluster Ops; false if the
        // handler returns after a credential or ZAPI error.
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
            TransitionGUIExceptionHandler.handleException(exception);
        } catch (ZapiExecutionException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }
        return isMetroCluster;
    }

    /**
     * This method will fetch lun information from the respective filer
     *
     * @param filername
     * @param vfilerName
     * @param volume
     * @return List<LunInformation>
     * @throws TransitionGUIException
     */
    @Override
    public List<LunInformation> fetchLunInformation(String filername, String vfilerName, String volume) throws TransitionGUIException {
        // Refreshes the vFiler's LUN data, gets the LUN paths of the one volume, then the LUN info
        // for those paths, and converts them. The result is empty when the volume has no path
        // entry or the info map is null.
        List<String> volumeList = new ArrayList<String>();
        List<LunInformation> lunInformationList = new ArrayList<LunInformation>();
        volumeList.add(volume);
        try {
            OnTapSan7ModeOps onTapSan7ModeOps = ObjectUtil.getOnTapSan7ModeOpsInstance(filername, vfilerName);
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
        } catch (CredentialBankException credentialBankException) {
            TransitionGUIExceptionHandler.handleException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            TransitionGUIExceptionHandler.handleException(zapiExecutionException);
        }
        return lunInformationList;
    }

    /**
     * This method will prepare LunInformation list
     *
     * @param onTapSan7ModeOps
     * @param lunInfoList
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private List<LunInformation> buildLunInformationList(OnTapSan7ModeOps onTapSan7ModeOps, Collection<LunInfo> lunInfoList)
            throws CredentialBankException, ZapiExecutionException {
        // Makes one LUN-map call per LUN. Initiator group names are each followed by the HTML
        // break, so groups g1 and g2 give "g1<br/>g2<br/>". Sizes become GB strings floored to 3
        // decimals, with a null size shown as "0.000", and the state is ONLINE or OFFLINE from the
        // LUN's online flag.
        BigDecimal divider = new BigDecimal(1.073741824E09);
        List<LunInformation> lunInformationList = new ArrayList<LunInformation>();
        if ((lunInfoList != null) && (onTapSan7ModeOps != null)) {
            for (LunInfo lunInfo : lunInfoList) {
                LunInformation lunInformation = new LunInformation();
                StringBuffer iGrpStr = new StringBuffer();
                List<InitiatorGroupInfo> groupInfo = onTapSan7ModeOps.fetchLunMap(lunInfo.getPath());
                if ((groupInfo != null) && (!groupInfo.isEmpty())) {
                    for (InitiatorGroupInfo grpInfo : groupInfo) {
                        iGrpStr.append(grpInfo.getInitiatorGroupName() + LINE_SEPARATOR);
                    }
                }
                lunInformation.setiGroup(iGrpStr.toString());
                lunInformation.setPath(lunInfo.getPath());
                Long usedSize = (lunInfo.getSizeUsed() != null) ? lunInfo.getSizeUsed().longValue() : new Long(0);
                Long availableSize = (lunInfo.getSize() != null) ? lunInfo.getSize().longValue() : new Long(0);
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
     * This method will fetch Qtree details for given volume and filer
     *
     * @param filername
     * @param volume
     * @param vFiler
     * @return List<Qtree>
     * @throws TransitionGUIException
     */
    @Override
    public List<Qtree> getQtreesDetailsList(String filername, String volume, String vFiler)
            throws TransitionGUIException {
        // Combines getVolQtrees with export rules into GUI qtree rows. Export-rule lookup failures
        // are only logged, so qtrees are still listed, just without paths. vFiler must be non-null
        // because it is compared with "vfiler0" for every qtree.
        logger.debug("Fetching Qtrees for volume: '{}' and filer : '{}' and vfiler :" + vFiler, volume, filername);
        List<Qtree> qtreeList = new ArrayList<Qtree>();
        Map<String, List<QtreeInfo>> qtreeObj = getVolQtrees(filername, volume);
        List<ExportsRuleInfo2> exportRules = new ArrayList<ExportsRuleInfo2>();
        try {
            ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(filername);
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            try {
                // The NFS license is checked here on the controller, and getExportRules checks it
                // again in the vFiler context.
                if (generic7ModeRunner.is7ModeLicensePresent("nfs")) {
                    exportRules = getExportRules(filername, vFiler);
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
                    // Entries with an empty qtree name are skipped, so only named qtrees become
                    // rows.
                    if (!"".equals(element.getQtree())) {
                        Qtree qtree = new Qtree();
                        qtree.setQtreeName(element.getQtree());
                        if (exportRules != null) {
                            // A rule without an actual pathname matches on its pathname; one with
                            // an actual pathname matches on that, and its pathname becomes the
                            // export path. The first match wins. For volume v1 and qtree q1,
                            // pathname "/vol/v1/q1" matches, while "/vol/xv1/q1" does not, because
                            // the suffix starts with a slash.
                            for (ExportsRuleInfo2 rule : exportRules) {
                                if (rule.getActualPathname() == null
                                        && rule.getPathname().endsWith("/" + volume + "/" + qtree.getQtreeName())) {
                                    qtree.setActualPath(rule.getPathname());
                                    qtree.setExportPath(rule.getPathname());
                                    break;
                                } else if (rule.getActualPathname() != null
                                        && rule.getActualPathname().endsWith("/" + volume + "/" + qtree.getQtreeName())) {
                                    qtree.setActualPath(rule.getActualPathname());
                                    qtree.setExportPath(rule.getPathname());
                                    break;
                                }
                            }
                        }
                        qtree.setSecurity(element.getSecurityStyle());
                        qtree.setStatus(element.getStatus());
                        // In vfiler0 context the owner reported for each qtree is used; otherwise
                        // every qtree is attributed to the requested vFiler.
                        if (vFiler.equals("vfiler0")) {
                            qtree.setOwningVfiler(element.getOwningVfiler());
                        } else {
                            qtree.setOwningVfiler(vFiler);
                        }
                        qtreeList.add(qtree);
                    }
                }
            }
        }
        logger.debug("Fetched Qtrees for volume:'{}'", volume);
        return qtreeList;
    }
    
    /**
     * This method will remove/delete the volume mapping(ie: volume primary and volume secondary) from the project details. And also it will 
     * remove the mapping from primary7ModeInfo of secondary project.
     *
     * @param sessionName
     * @param volumeName7Mode
     * @throws TransitionGUIException
     */
    public void removeVolumeFromDashboard(String sessionName, String volumeName7Mode)
            throws TransitionGUIException {
        // Removes the 7-Mode volume pair from the session, then cleans the same volume from the
        // secondary project's primary info. The second step runs only if the first did not throw.
        try {
            logger.info("Removing volume'{}' from project: '{}'", volumeName7Mode, sessionName);
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            session.removeVolumePair(volumeName7Mode);
            removeVolumePairFromPrimary7ModeInfoOfSecondaryProject(sessionName, volumeName7Mode);
        } catch (TransitionSessionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
    }
    /**
     * This method will remove the volume mapping from primary7ModeInfo of the secondary project. For a primary
     * project the associated secondary project is updated.
     *
     * @param sessionName
     * @param volumeName7Mode
     * @throws TransitionGUIException
     */
    public void removeVolumePairFromPrimary7ModeInfoOfSecondaryProject(String sessionName, String volumeName7Mode)
            throws TransitionGUIException {
        // For a primary session, the associated secondary project is looked up and updated when
        // its name is not empty. A secondary session is updated itself. Both calls pass the
        // caller's session type along, and other session types change nothing.
        try {
            logger.info("Removing volume'{}' from PrimaryStorageMap project: '{}'", volumeName7Mode, sessionName);
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            TransitionSessionType sessionType=session.getType();
            if(sessionType==TransitionSessionType.PRIMARY ){
                String associatedSecProjectName=ProjectUtil.getAsscoiatedSubProject(sessionName);
                if(TransitionStringUtils.isNotEmpty(associatedSecProjectName)){
                    TransitionSession secondaryProjectSession=TransitionSession.getTransitionSession(associatedSecProjectName);
                    secondaryProjectSession.removeVolumePairFromPrimary7ModeInfoOfSecondaryProject(sessionType, volumeName7Mode);
                }
            }else if(sessionType==TransitionSessionType.SECONDARY){
                session.removeVolumePairFromPrimary7ModeInfoOfSecondaryProject(sessionType, volumeName7Mode);
            }
        } catch (Exception e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
    }
    

    /** Get Snapshot delta for the given volume and last snapshot.
     * @param volume
     * @param lastSnapShot
     * @param zapiRunner 
     * @return consumed size
     * @throws ZapiExecutionException 
     * @throws TransitionGUIException 
     */
    public Long getSnapShotDelta(String volume,String lastSnapShot,ZapiRunner7Mode zapiRunner) throws TransitionGUIException, ZapiExecutionException{
        
        // Asks for the snapshot delta of the volume from the given snapshot; only snapshot1 is set
        // on the request. ZAPI errors are logged and rethrown to the caller, while credential
        // errors go to the handler and leave the size at zero if it returns.
        Long consumedSize = new Long(0);
        SnapshotDeltaInfoRequest infoRequest = new SnapshotDeltaInfoRequest();
        infoRequest.setVolume(volume);
        infoRequest.setSnapshot1(lastSnapShot);
        try {
            logger.debug("Executing 'snapshot_delta_info' ZAPI on filer :'{} and volume:'{}", zapiRunner.getHostname(), volume);
            SnapshotDeltaInfoResponse infoResponse = zapiRunner.executeZapi(infoRequest);
            consumedSize = infoResponse.getConsumedSize();
        } catch (CredentialBankException e) {
           
            logger.error("Error occured while executing getSnapShotDelta: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        } catch (ZapiExecutionException e) {
            logger.error("Error occured while executing getSnapShotDelta: '{}' ", e.getLocalizedMessage());
            throw e;
           
        }
        logger.debug("consumed delat size : '{}'",consumedSize);
        return consumedSize;
    }
}
