/*
 * Builds, once per transition session, a snapshot of the 7-Mode source and cluster-mode
 * destination details that later steps read through getters. The constructor first wraps the
 * session's ZAPI runners in one 7-Mode and one cluster-mode operations helper per area. It then
 * calls readAndInitialize, which copies stored session data and makes remote calls through those
 * helpers and runners: 7-Mode system name, version, MultiStore licence, data-copy IP owner and
 * cluster identity. The helpers must exist before that call because readAndInitialize uses them.
 * Secondary cluster names are resolved last, because that step reads the cluster name and host set
 * just before it.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroCluster7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapMetroClusterCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNameServicesCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSanCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.configuration.util.ConfigurationMapUtil;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Caches some time consuming data for transition like fetching storage system
 * version.
 */
public final class SessionInfoCache {

    /**
     * Session identity and state are copied from the TransitionSession in readAndInitialize; the
     * setters only change this object's field, not the session it came from.
     */
    private transient String sessionName; // 세션이름
    private transient TransitionSessionType sessionType; // 세션타입 ex)PRIMARY
    private transient TransitionSessionState sessionState; // 세션상태
    /**
     * Unlike most fields here, filerInfo, clusterInfo, multiPathIpAddress and sessionUuid are not
     * marked transient, so Java serialization of this object would keep them.
     */
    private FilerInfo filerInfo; // 7Mode 연결정보
    private ClusterInfo clusterInfo; // Cluster-mode 연결정보
    /**
     * Starts false and is only ever set to true in readAndInitialize, when SessionUtil reports
     * that the stored cluster info was filled in.
     */
    private transient boolean clusterInfoAdded; // 클러스터모드 정보입력 여부
    /**
     * Volume map taken as is from the session; volumeMapInfoAdded tells callers whether
     * SessionUtil judged it filled in.
     */
    private transient Map<String, CmodeVolumeInfo> volumeMap; // Cluster-mode장비의 볼륨Map
    private transient boolean volumeMapInfoAdded;   // Cluster-mode볼륨정보 입력여부


    private transient String scheduleName;  // Transition작업 스케줄명
    /**
     * LIF map taken from the session; cModeLifInfoAdded records whether SessionUtil judged it
     * filled in.
     */
    private transient Map<String, LifInfo> cModeLifList; // Cluster-mode LIF 정보
    private transient boolean cModeLifInfoAdded; // 해당 LifInfo추가여부
    /**
     * Not set by readAndInitialize, so it stays false until a caller uses setSafeMode.
     */
    private transient boolean safeMode;
    private transient PrecutoverMode precutoverMode; // Cutover사전 Mode
    private transient boolean applyConfig;
    /**
     * Filled only for PRIMARY sessions, and it must be non-null by then because
     * populateTargetSecondaryHostClusterNamesMap iterates its entries.
     */
    private transient Map<String, ClusterInfo> cModeSecondaryStorageInfoMap; // Secondary Cluster 연결정보 (Key = Secondary vserver)
    /**
     * Assigned only when cluster info is added; it stays null for sessions without destination
     * cluster details.
     */
    private transient StorageSystemVersion clusterModeVersion; // Cluster모드의  Storage시스템 버전
    private transient StorageSystemVersion sevenModeVersion; // Seven모드의  Storage시스템 버전

    /**
     * Filled only for SECONDARY sessions; other types leave it null.
     */
    private transient Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap; // 7-Mode의 PrimaryInfo map
    private transient String hostName7Mode;
    private transient String vfiler;
    /**
     * Host name the caller passed in, or the filer's stored host name when the caller passed null.
     */
    private transient String realHostName7Mode;
    private transient String ipAddress7ModeHost;
    /**
     * With MultiStore licensed this is vfiler@host, otherwise just the host name;
     * vFilerSystemName7Mode follows the same rule with the 7-Mode system name.
     */
    private transient String vFilerHostName7Mode;
    private transient String vFilerSystemName7Mode;
    private transient String storageSystemName7Mode;
    /**
     * Ready-made phrases for messages: this one starts lower case for use mid-sentence, the C
     * variant is capitalised for the start of a sentence.
     */
    private transient String vfiler7mHostNameWithString;
    private transient String vfiler7mHostNameWithStringC;
    /**
     * Data-copy address from FilerInfo, with the vFiler that owns it and whether that owner is the
     * physical filer (PFILER) or a vFiler (VFILER).
     */
    private transient String dataCopyIpAddress; // ip address
    private transient String dataCopyIpAddressOwingvFiler; // the vFiler owning the data copy IP address
    private transient SevenModeFilerContext dataCopyIPFilerContext; // VFILER, PFILER
    private String multiPathIpAddress;
    private UUID sessionUuid;

    /**
     * Destination cluster host and vserver names; they stay null when the session has no cluster
     * info added.
     */
    private transient String hostNameCMode; // destination cluster
    private transient String vserverName; // CMODE의 VSERVER명
    private transient String vServerHostNameCMode; // VServerHostname : vserver@hostname
    private transient String vServerClusterNameCMode; // vserver@clusterName
    /**
     * Read from the cluster identity ZAPI only in non-assessment flows; assessment sessions leave
     * it null.
     */
    private transient String clusterName;
    private transient VserverInfo vserverInfo; // SVM정보

    /**
     * Maps each destination host name (primary cluster and every secondary) to the cluster name
     * reported by that system; set only for PRIMARY sessions.
     */
    private transient Map<String, String> targetSecondaryHostClusterNamesMap;
    /**
     * Fixed at construction: the owning session, the runners every ops helper wraps, and the
     * configuration helper built from the session name.
     */
    private final transient TransitionSession session;
    private final transient TransitionZapiRunners zapiRunners;
    private final transient ConfigurationMapUtil configUtil;

    /**
     * 7-Mode helpers, each built around the same 7-Mode ZAPI runner in the constructor.
     */
    private transient OnTapGeneric7ModeOps onTapGeneric7ModeOps;
    private transient OnTapMetroCluster7ModeOps onTapMetroCluster7ModeOps;
    private transient OnTapScon7ModeOps onTapScon7ModeOps;
    private transient OnTapNfs7ModeOps onTapNfs7ModeOps;
    private transient OnTapCifs7ModeOps onTapCifs7ModeOps;
    private transient OnTapDpg7ModeOps onTapDpg7ModeOps;
    private transient OnTapSan7ModeOps onTapSan7ModeOps;

    /**
     * Cluster-mode helpers, each built around the same cluster-mode ZAPI runner; the DPG helper
     * also gets the target secondary runners.
     */
    private transient OnTapSanCModeOps onTapSanCModeOps;
    private transient OnTapWafl7ModeOps onTapWafl7ModeOps; // 이건 7mode의 OnTapOps
    private transient OnTapSconCModeOps onTapSconCModeOps;
    private transient OnTapDpgCModeOps onTapDpgCModeOps;
    private transient OnTapGenericCModeOps onTapGenericCModeOps;
    private transient OnTapMetroClusterCModeOps onTapMetroClusterCModeOps;
    private transient OnTapWaflCModeOps onTapWaflCModeOps; // 이건 CMODE의 ONTAPOPS
    private transient OnTapNfsCModeOps onTapNfsCModeOps;
    private transient OnTapCifsCModeOps onTapCifsCModeOps;
    private transient OnTapNsCModeOps onTapNsCModeOps;
    private transient OnTapNameServicesCModeOps onTapNameServicesCModeOps;

    /**
     * Not set by readAndInitialize; it stays false until setTransitionKerberos is called.
     */
    private transient boolean transitionKerberos;
    private transient Map<String, TransitionSessionProperty> sessionPropertyMap;

    /**
     * Set from the session; read only through isMigrationFlow and isAssessmentFlow.
     */
    private transient TransitionSessionFlow transitionSessionFlow; // MigrationFlow / AssessmentFlow 구분

    /**
     * Uses the session's own runners and the filer's stored host name as the real 7-Mode host
     * name.
     */
    public SessionInfoCache(TransitionSession session)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
        this(session, null, null);
    }

    /**
     * Uses the session's own runners with a caller-supplied real 7-Mode host name; null falls back
     * to the filer's host name.
     */
    public SessionInfoCache(TransitionSession session, String realHostName7Mode)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
        this(session, null, realHostName7Mode);
    }

    /**
     * Any exception from the remote calls made during initialisation propagates, so no half-built
     * instance is returned.
     */
    public SessionInfoCache(TransitionSession session, TransitionZapiRunners zapiRunnersObject,
                            String realHostName7Mode)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
        this.session = session;
        // A null runner set means "use the session's", so callers can inject different runners
        // without changing the session.
        if (zapiRunnersObject == null) {
            this.zapiRunners = session.getZapiRunners();
        } else {
            this.zapiRunners = zapiRunnersObject;
        }
        // Configuration helper is keyed by the session name.
        configUtil = new ConfigurationMapUtil(session.getSessionName());
        // The generic 7-Mode helper is created first because the DPG 7-Mode helper below receives
        // it; changing that order would hand it null.
        this.setOnTapGeneric7ModeOps(new OnTapGeneric7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapMetroCluster7ModeOps(new OnTapMetroCluster7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapScon7ModeOps(new OnTapScon7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapNfs7ModeOps(new OnTapNfs7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapDpg7ModeOps(
                new OnTapDpg7ModeOps(this.zapiRunners.getZapiRunner7Mode(), this.onTapGeneric7ModeOps));
        this.setOnTapWafl7ModeOps(new OnTapWafl7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapCifs7ModeOps(new OnTapCifs7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapSan7ModeOps(new OnTapSan7ModeOps(this.zapiRunners.getZapiRunner7Mode()));
        this.setOnTapGenericCModeOps(new OnTapGenericCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapMetroClusterCModeOps(new OnTapMetroClusterCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapSconCModeOps(new OnTapSconCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapNfsCModeOps(new OnTapNfsCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        // This helper alone also gets the target secondary runners, alongside the cluster-mode
        // runner.
        this.setOnTapDpgCModeOps(new OnTapDpgCModeOps(zapiRunners.getZapiRunnerCMode(), zapiRunners.getTargetSecondaryZapirunners()));
        this.setOnTapWaflCModeOps(new OnTapWaflCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapCifsCModeOps(new OnTapCifsCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapNsCModeOps(new OnTapNsCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapSanCModeOps(new OnTapSanCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        this.setOnTapNameServicesCModeOps(new OnTapNameServicesCModeOps(this.zapiRunners.getZapiRunnerCMode()));
        // Must run after every ops helper is set, because it reads system name, version, licence
        // and IP ownership through them.
        readAndInitialize(realHostName7Mode);
    }

    /**
     * 
     * @param realHostName7Mode
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void readAndInitialize(String realHostName7Mode)
            throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
        // Plain copies of session data come first, since later steps read FilerInfo, ClusterInfo
        // and the type through this object's getters.
        setSessionName(session.getSessionName());
        setSessionUuid(session.getUuid());
        setType(session.getType());
        setState(session.getState());
        setFilerInfo(session.getFilerInfo());
        setTransitionSessionFlow(session.getSessionFlow());

        // Data-copy and alternate (multipath) addresses come straight from FilerInfo, with no
        // lookup.
        setDataCopyIpAddress(getFilerInfo().getDataCopyIpAddress()); // ip address
        setMultiPathIpAddress(getFilerInfo().getAltIpAddress()); // multipath
        // ------------- FilerInfo End ----------------------

        setClusterInfo(session.getClusterInfo());
        // The added flags are only raised here, never lowered; an empty or incomplete value leaves
        // the flag at false.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
            setClusterInfoAdded(true);
        }

        // ------------- ClusterInfo End ----------------------

        setCModeLifList(session.getCModeLifList());
        if (SessionUtil.isLifInfoAdded(getCModeLifList())) {
            setCModeLifInfoAdded(true);
        }

        setVolumeMap(session.getVolumeMap());
        if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
            setVolumeMapInfoAdded(true);
        }

        setScheduleName(session.getScheduleName());

        this.setApplyConfig(session.isApplyConfig());

        // hostName7Mode always holds the stored filer host name, while realHostName7Mode may
        // differ when the caller supplied one.
        setHostName7Mode(getFilerInfo().getHostName());
        if (realHostName7Mode == null) {
            realHostName7Mode = getFilerInfo().getHostName();
        }
        setRealHostName7Mode(realHostName7Mode);
        setVfiler(getFilerInfo().getVFilerName());
        // Resolves the stored host name to an address through CommonUtil, so a host that cannot be
        // resolved affects this step.
        setIpAddress7ModeHost(CommonUtil.getAddressForHost(getHostName7Mode()));
        // The next three lines are remote 7-Mode calls through the generic helper: system name,
        // version and MultiStore licence.
        setStorageSystemName7Mode(getOnTapGeneric7ModeOps().get7ModeSystemName());
        setSevenModeVersion(getOnTapGeneric7ModeOps().fetchStorageSystemVersion());
        // With MultiStore licensed, names are qualified by the vFiler; e.g. vFiler vf1 on host
        // filer1 gives "vf1@filer1" and "the vFiler unit 'vf1'".
        if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
            setvFilerHostName7Mode(getVfiler() + "@" + getHostName7Mode());
            setvFilerSystemName7Mode(getVfiler() + "@" + getStorageSystemName7Mode());
            setVfiler7mHostNameWithString(String.format("the vFiler unit '%s'", this.getVfiler()));
            setVfiler7mHostNameWithStringC(String.format("The vFiler unit '%s'", this.getVfiler()));

            // Asks the 7-Mode system which vFiler owns the data-copy address.
            setDataCopyIpAddressOwingvFiler(getOnTapScon7ModeOps().fetchIPaddressOwnedVFiler(getDataCopyIpAddress()));
            // StringUtils.equals is null-safe, so a null owner counts as not "vfiler0" and leads
            // to the VFILER context.
            if (StringUtils.equals("vfiler0", getDataCopyIpAddressOwingvFiler())) {
                setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
            } else {
                setDataCopyIPFilerContext(SevenModeFilerContext.VFILER);
            }

        } else {
            // Without MultiStore the data-copy address is treated as owned by vfiler0 with no
            // remote lookup, and the names fall back to the plain host and system names.
            setDataCopyIpAddressOwingvFiler("vfiler0");
            setDataCopyIPFilerContext(SevenModeFilerContext.PFILER);
            setvFilerHostName7Mode(getHostName7Mode());
            setvFilerSystemName7Mode(getStorageSystemName7Mode());
            setVfiler7mHostNameWithString(String.format("the 7-Mode storage system '%s'", this.getHostName7Mode()));
            setVfiler7mHostNameWithStringC(String.format("The 7-Mode storage system '%s'", this.getHostName7Mode()));
        }

        // ------------- ClusterInfo cMode vServer name -----
        // Destination Cluster information
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {

            // Runs only when cluster info is added; vserverInfo must then be non-null, because its
            // name is read at once.
            setHostNameCMode(getClusterInfo().getHostName());
            setVserverInfo(getClusterInfo().getVserverInfo());
            setVserverName(getVserverInfo().getVserverName());

            // Assessment sessions skip the cluster identity ZAPI: the stored version is pushed
            // into the generic cluster-mode helper, and the cluster part of the name is the fixed
            // literal "dummyClusterName".
            if (session.isAssessmentFlow()) {
                // for AssessmentFlow use the version stored in the session's cluster info
                getOnTapGenericCModeOps().setStorageSystemVersion(session.getClusterInfo().getVersion());
                setvServerClusterNameCMode(
                        new StringBuilder().append(getVserverName()).append("@").append("dummyClusterName").toString());
            } else {
                // Other flows query the destination cluster's identity to get the real cluster
                // name, e.g. vserver svm1 on cluster c1 gives "svm1@c1".
                setClusterName(((ClusterIdentityGetResponse) getZapiRunners()
                        .executeCModeZapi(new ClusterIdentityGetRequest())).getAttributes().getClusterName());
                setvServerClusterNameCMode(getVserverName() + "@" + getClusterName());
            }
            setvServerHostNameCMode(this.getVserverName() + "@" + this.getHostNameCMode());

            // Read back from the generic cluster-mode helper, so in assessment flows it equals the
            // version stored in the session's cluster info.
            setClusterModeVersion(getOnTapGenericCModeOps().getStorageSystemVersion());

        }

        // Secondary cluster names are resolved only for PRIMARY sessions, after clusterName and
        // hostNameCMode have been set above.
        if (getType() == TransitionSessionType.PRIMARY) {
            setCModeSecondaryStorageInfoMap(session.getCModeSecondaryStorageInfoMap());
            populateTargetSecondaryHostClusterNamesMap();
        }

        // SECONDARY sessions take the 7-Mode primary map instead; any other type leaves both maps
        // unset.
        if (getType() == TransitionSessionType.SECONDARY) {
            setSevenModePrimaryStorageInfoMap(session.getSevenModePrimaryStorageInfoMap());
        }

        // Property map taken from the session as is.
        setSessionPropertyMap(session.getPropertyMap());
    }

    private void populateTargetSecondaryHostClusterNamesMap()
            throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
        // A fresh Hashtable replaces any earlier map; Hashtable rejects null keys and values, so a
        // null host or cluster name here throws NullPointerException.
        setTargetSecondaryHostClusterNamesMap(new Hashtable<String, String>());

        // The primary destination is added only when its cluster name is known, so assessment
        // sessions (clusterName null) leave it out.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && getClusterName() != null) {
            getTargetSecondaryHostClusterNamesMap().put(getHostNameCMode(), getClusterName());
        }

        // One request object is built once and reused for every secondary query.
        ClusterIdentityGetRequest clusterIdentityGetRequest = new ClusterIdentityGetRequest();
        // Keys of the secondary map are vserver names and are used to pick the runner; values give
        // the host name used as the result key.
        for (Map.Entry<String, ClusterInfo> entry : getCModeSecondaryStorageInfoMap().entrySet()) {
            String secondaryHostName = entry.getValue().getHostName();
            String secondaryVserver = entry.getKey();

            // One identity call per secondary; if two secondaries share a host name, the later
            // entry overwrites the earlier one, e.g. two vservers on host s1 yield one "s1" entry.
            getTargetSecondaryHostClusterNamesMap().put(secondaryHostName,
                    ((ClusterIdentityGetResponse) getZapiRunners().executeTargetSecondaryZapi(secondaryVserver,
                            clusterIdentityGetRequest)).getAttributes().getClusterName());
        }
    }

    public TransitionSession getSession() {
        return session;
    }

    public boolean doesVserverExists() {
        // True when vserver info exists and the vserver either was created or was not marked new;
        // e.g. a new vserver not yet created gives false, an existing one gives true.
        return getVserverInfo() != null && (getVserverInfo().isCreated() || !getVserverInfo().isNewVserver());
    }

    public TransitionZapiRunners getZapiRunners() {
        return zapiRunners;
    }

    public String getvFilerHostName7Mode() {
        return vFilerHostName7Mode;
    }

    /**
     * Plain setters like this one only change the cached value; derived strings such as
     * vfiler7mHostNameWithString are not rebuilt.
     */
    public void setvFilerHostName7Mode(String vFilerHostName7Mode) {
        this.vFilerHostName7Mode = vFilerHostName7Mode;
    }

    public String getvFilerSystemName7Mode() {
        return vFilerSystemName7Mode;
    }

    public void setvFilerSystemName7Mode(String vFilerSystemName7Mode) {
        this.vFilerSystemName7Mode = vFilerSystemName7Mode;
    }

    public String getvServerHostNameCMode() {
        return vServerHostNameCMode;
    }

    public void setvServerHostNameCMode(String vServerHostNameCMode) {
        this.vServerHostNameCMode = vServerHostNameCMode;
    }

    public String getvServerClusterNameCMode() {
        return vServerClusterNameCMode;
    }

    public void setvServerClusterNameCMode(String vServerClusterNameCMode) {
        this.vServerClusterNameCMode = vServerClusterNameCMode;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public Map<String, String> getTargetSecondaryHostClusterNamesMap() {
        return targetSecondaryHostClusterNamesMap;
    }

    public void setTargetSecondaryHostClusterNamesMap(Map<String, String> targetSecondaryHostClusterNamesMap) {
        this.targetSecondaryHostClusterNamesMap = targetSecondaryHostClusterNamesMap;
    }

    public OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
        return onTapGeneric7ModeOps;
    }

    public void setOnTapGeneric7ModeOps(OnTapGeneric7ModeOps outOnTapGeneric7ModeOps) {
        this.onTapGeneric7ModeOps = outOnTapGeneric7ModeOps;
    }

    public OnTapGenericCModeOps getOnTapGenericCModeOps() {
        return onTapGenericCModeOps;
    }

    public void setOnTapGenericCModeOps(OnTapGenericCModeOps outOnTapGenericCModeOps) {
        this.onTapGenericCModeOps = outOnTapGenericCModeOps;
    }

    public String getStorageSystemName7Mode() {
        return storageSystemName7Mode;
    }

    public void setStorageSystemName7Mode(String storageSystemName7Mode) {
        this.storageSystemName7Mode = storageSystemName7Mode;
    }

    public void setOnTapScon7ModeOps(OnTapScon7ModeOps onTapScon7ModeOps) {
        this.onTapScon7ModeOps = onTapScon7ModeOps;
    }

    public OnTapScon7ModeOps getOnTapScon7ModeOps() {
        return onTapScon7ModeOps;
    }

    public void setOnTapSconCModeOps(OnTapSconCModeOps onTapSconCModeOps) {
        this.onTapSconCModeOps = onTapSconCModeOps;
    }

    public OnTapSconCModeOps getOnTapSconCModeOps() {
        return onTapSconCModeOps;
    }

    public void setOnTapNfsCModeOps(OnTapNfsCModeOps onTapNfsCModeOps) {
        this.onTapNfsCModeOps = onTapNfsCModeOps;
    }

    public OnTapNfsCModeOps getOnTapNfsCModeOps() {
        return onTapNfsCModeOps;
    }

    public OnTapMetroClusterCModeOps getOnTapMetroClusterCModeOps() {
        return onTapMetroClusterCModeOps;
    }

    public void setOnTapMetroClusterCModeOps(OnTapMetroClusterCModeOps onTapMetroClusterCModeOps) {
        this.onTapMetroClusterCModeOps = onTapMetroClusterCModeOps;
    }

    public void setOnTapDpgCModeOps(OnTapDpgCModeOps onTapDpgCModeOps) {
        this.onTapDpgCModeOps = onTapDpgCModeOps;
    }

    public OnTapDpgCModeOps getOnTapDpgCModeOps() {
        return onTapDpgCModeOps;
    }

    // Safe mode stuff
    public boolean isSafeMode() {
        return safeMode;
    }

    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    /**
     * Holds the address resolved for hostName7Mode during initialisation.
     */
    public void setIpAddress7ModeHost(String ipAddress7ModeHost) {
        this.ipAddress7ModeHost = ipAddress7ModeHost;
    }

    public String getIpAddress7ModeHost() {
        return this.ipAddress7ModeHost;
    }

    public void setTransitionKerberos(boolean transitionKerberos) {
        this.transitionKerberos = transitionKerberos;
    }

    public boolean isTransitionKerberos() {
        return this.transitionKerberos;
    }

    // Vserver Info
    public void setVserverInfo(VserverInfo vserverInfo) {
        this.vserverInfo = vserverInfo;
    }

    public VserverInfo getVserverInfo() {
        return vserverInfo;
    }

    /**
     * Changing the data-copy address here does not recompute its owning vFiler or filer context.
     */
    public void setDataCopyIpAddress(String dataCopyIpAddress) {
        this.dataCopyIpAddress = dataCopyIpAddress;
    }

    public String getDataCopyIpAddressOwingvFiler() {
        return dataCopyIpAddressOwingvFiler;
    }

    public void setDataCopyIpAddressOwingvFiler(String dataCopyIpAddressOwingvFiler) {
        this.dataCopyIpAddressOwingvFiler = dataCopyIpAddressOwingvFiler;
    }

    public SevenModeFilerContext getDataCopyIPFilerContext() {
        return this.dataCopyIPFilerContext;
    }

    public void setDataCopyIPFilerContext(SevenModeFilerContext dataCopyIPFilerContext) {
        this.dataCopyIPFilerContext = dataCopyIPFilerContext;
    }

    public void setMultiPathIpAddress(String multiPathIpAddress) {
        this.multiPathIpAddress = multiPathIpAddress;
    }

    public String getDataCopyIpAddress() {
        return dataCopyIpAddress;
    }

    public String getMultiPathIpAddress() {
        return multiPathIpAddress;
    }

    public void setFilerInfo(FilerInfo filerInfo) {
        this.filerInfo = filerInfo;
    }

    public FilerInfo getFilerInfo() {
        return filerInfo;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    public void setClusterInfoAdded(boolean clusterInfoAdded) {
        this.clusterInfoAdded = clusterInfoAdded;
    }

    public boolean isClusterInfoAdded() {
        return clusterInfoAdded;
    }

    public void setApplyConfig(boolean applyConfig) {
        this.applyConfig = applyConfig;
    }

    public boolean isApplyConfig() {
        return applyConfig;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setCModeLifList(Map<String, LifInfo> cModeLifList) {
        this.cModeLifList = cModeLifList;
    }

    public Map<String, LifInfo> getCModeLifList() {
        return cModeLifList;
    }

    public void setCModeLifInfoAdded(boolean cModeLifInfoAdded) {
        this.cModeLifInfoAdded = cModeLifInfoAdded;
    }

    public boolean isCModeLifInfoAdded() {
        return cModeLifInfoAdded;
    }

    public void setOnTapNfs7ModeOps(OnTapNfs7ModeOps onTapNfs7ModeOps) {
        this.onTapNfs7ModeOps = onTapNfs7ModeOps;
    }

    public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
        return onTapNfs7ModeOps;
    }

    public void setOnTapDpg7ModeOps(OnTapDpg7ModeOps onTapDpg7ModeOps) {
        this.onTapDpg7ModeOps = onTapDpg7ModeOps;
    }

    public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
        return onTapDpg7ModeOps;
    }

    public void setOnTapWafl7ModeOps(OnTapWafl7ModeOps onTapWafl7ModeOps) {
        this.onTapWafl7ModeOps = onTapWafl7ModeOps;
    }

    public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
        return onTapWafl7ModeOps;
    }

    public OnTapMetroCluster7ModeOps getOnTapMetroCluster7ModeOps() {
        return onTapMetroCluster7ModeOps;
    }

    public void setOnTapMetroCluster7ModeOps(OnTapMetroCluster7ModeOps onTapMetroCluster7ModeOps) {
        this.onTapMetroCluster7ModeOps = onTapMetroCluster7ModeOps;
    }

    public void setOnTapWaflCModeOps(OnTapWaflCModeOps onTapWaflCModeOps) {
        this.onTapWaflCModeOps = onTapWaflCModeOps;
    }

    public OnTapWaflCModeOps getOnTapWaflCModeOps() {
        return onTapWaflCModeOps;
    }

    /**
     * Private: the CIFS cluster-mode helper can only be set in the constructor.
     */
    private void setOnTapCifsCModeOps(OnTapCifsCModeOps onTapCifsCModeOps) {
        this.onTapCifsCModeOps = onTapCifsCModeOps;
    }

    public OnTapCifsCModeOps getOnTapCifsCModeOps() {
        return onTapCifsCModeOps;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public TransitionSessionType getType() {
        return sessionType;
    }

    public TransitionSessionState getState() {
        return sessionState;
    }

    public void setType(TransitionSessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setState(TransitionSessionState sessionState) {
        this.sessionState = sessionState;
    }

    public String getHostName7Mode() {
        return hostName7Mode;
    }

    public void setHostName7Mode(String hostName7Mode) {
        this.hostName7Mode = hostName7Mode;
    }

    public String getVfiler() {
        return vfiler;
    }

    public void setVfiler(String vfiler) {
        this.vfiler = vfiler;
    }

    public String getHostNameCMode() {
        return hostNameCMode;
    }

    public void setHostNameCMode(String hostNameCMode) {
        this.hostNameCMode = hostNameCMode;
    }

    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserver) {
        this.vserverName = vserver;
    }

    public Map<String, CmodeVolumeInfo> getVolumeMap() {
        return volumeMap;
    }

    public void setVolumeMap(Map<String, CmodeVolumeInfo> volumeMap) {
        this.volumeMap = volumeMap;
    }

    public void setVolumeMapInfoAdded(boolean volumeMapInfoAdded) {
        this.volumeMapInfoAdded = volumeMapInfoAdded;
    }

    public boolean isVolumeMapInfoAdded() {
        return volumeMapInfoAdded;
    }

    public void setCModeSecondaryStorageInfoMap(Map<String, ClusterInfo> cModeSecondaryStorageInfoMap) {
        this.cModeSecondaryStorageInfoMap = cModeSecondaryStorageInfoMap;
    }

    public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() {
        return cModeSecondaryStorageInfoMap;
    }

    public void setSevenModePrimaryStorageInfoMap(Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap) {
        this.sevenModePrimaryStorageInfoMap = sevenModePrimaryStorageInfoMap;
    }

    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() {
        return sevenModePrimaryStorageInfoMap;
    }

    /**
     * Private: the message phrases are only set in readAndInitialize, from the MultiStore check.
     */
    private void setVfiler7mHostNameWithString(String vfiler7mHostNameWithString) {
        this.vfiler7mHostNameWithString = vfiler7mHostNameWithString;
    }

    public String getVfiler7mHostNameWithString() {
        return vfiler7mHostNameWithString;
    }

    private void setVfiler7mHostNameWithStringC(String vfiler7mHostNameWithStringC) {
        this.vfiler7mHostNameWithStringC = vfiler7mHostNameWithStringC;
    }

    public String getVfiler7mHostNameWithStringC() {
        return vfiler7mHostNameWithStringC;
    }

    public void setOnTapCifs7ModeOps(OnTapCifs7ModeOps onTapCifs7ModeOps) {
        this.onTapCifs7ModeOps = onTapCifs7ModeOps;
    }

    public OnTapCifs7ModeOps getOnTapCifs7ModeOps() {
        return onTapCifs7ModeOps;
    }

    public OnTapNsCModeOps getOnTapNsCModeOps() {
        return onTapNsCModeOps;
    }

    public void setOnTapNsCModeOps(OnTapNsCModeOps onTapNsCModeOps) {
        this.onTapNsCModeOps = onTapNsCModeOps;
    }

    // UUID methods

    public UUID getSessionUuid() {
        return sessionUuid;
    }

    public void setSessionUuid(UUID sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public void setSessionPropertyMap(Map<String, TransitionSessionProperty> sessionPropertyMap) {
        this.sessionPropertyMap = sessionPropertyMap;
    }

    public Map<String, TransitionSessionProperty> getSessionPropertyMap() {
        return this.sessionPropertyMap;
    }

    public void setClusterModeVersion(StorageSystemVersion clusterModeVersion) {
        this.clusterModeVersion = clusterModeVersion;
    }

    public StorageSystemVersion getClusterModeVersion() {
        return clusterModeVersion;
    }

    public void setPrecutoverMode(PrecutoverMode precutoverMode) {
        this.precutoverMode = precutoverMode;
    }

    public OnTapSan7ModeOps getOnTapSan7ModeOps() {
        return onTapSan7ModeOps;
    }

    public void setOnTapSan7ModeOps(OnTapSan7ModeOps onTapSan7ModeOPs) {
        this.onTapSan7ModeOps = onTapSan7ModeOPs;
    }

    public void setOnTapSanCModeOps(OnTapSanCModeOps onTapSanCModeOps) {
        this.onTapSanCModeOps = onTapSanCModeOps;
    }

    public OnTapSanCModeOps getOnTapSanCModeOps() {
        return onTapSanCModeOps;
    }

    public void setOnTapNameServicesCModeOps(OnTapNameServicesCModeOps naServicesCModeOps) {
        this.onTapNameServicesCModeOps = naServicesCModeOps;
    }

    public OnTapNameServicesCModeOps getOnTapNameServicesCModeOps() {
        return onTapNameServicesCModeOps;
    }

    /**
     * @return the configUtil
     */
    public ConfigurationMapUtil getConfigUtil() {
        return configUtil;
    }

    public void setSevenModeVersion(StorageSystemVersion sevenModeVersion) {
        this.sevenModeVersion = sevenModeVersion;
    }

    public StorageSystemVersion getSevenModeVersion() {
        return sevenModeVersion;
    }

    public String getRealHostName7Mode() {
        return realHostName7Mode;
    }

    /**
     * Set once in readAndInitialize, after the null fallback to the filer host name.
     */
    public void setRealHostName7Mode(String realHostName7Mode) {
        this.realHostName7Mode = realHostName7Mode;
    }

    /**
     * @return the transitionSessionFlow
     */
    private TransitionSessionFlow getTransitionSessionFlow() {
        return transitionSessionFlow;
    }

    /**
     * @param transitionSessionFlow
     *            the transitionSessionFlow to set
     */
    private void setTransitionSessionFlow(TransitionSessionFlow transitionSessionFlow) {
        this.transitionSessionFlow = transitionSessionFlow;
    }

    public boolean isMigrationFlow() {
        // Compares the flow copied from the session; a null flow makes both this and
        // isAssessmentFlow return false.
        return (getTransitionSessionFlow() == TransitionSessionFlow.MIGRATION);
    }

    public boolean isAssessmentFlow() {
        return (getTransitionSessionFlow() == TransitionSessionFlow.ASSESSMENT);
    }

}
