/*
 * Builds a per-session snapshot of storage-system facts and the ONTAP helper objects that work on
 * them, from one TransitionSession. The constructor picks the ZAPI runners: the ones it is given,
 * or else the session's own. It wraps them in eleven ops helpers, 7-Mode ones on the 7-Mode runner
 * and C-Mode ones on the C-Mode runner. It then runs readAndInitialize, which copies session data
 * and derives names. Some of those names come from live ZAPI queries (7-Mode system name,
 * multistore licence, cluster identity). After construction the fields are plain get/set state,
 * and the setters never recompute the values derived from them.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapNfsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.Hashtable;
import java.util.Map;

/**
 * Saves storage system state information for a session to be used by callers.
 * Centralize method to get on-tap-xxx object based on session 7mode/cmode type.
 *
 */
public final class SessionInfoCache {

    private transient String sessionName;

    private transient TransitionSessionType sessionType;

    /**
     * Source of the 7-Mode host name, vFiler name and alternate IP address that readAndInitialize
     * reads; it must be non-null when the constructor runs.
     */
    private com.soltevo.transition.session.dal.FilerInfo filerInfo;

    private ClusterInfo clusterInfo;
    /**
     * Becomes true only when SessionUtil.isCModeInfoAdded accepts clusterInfo during
     * initialisation, and stays false otherwise; nothing in this class sets it back to false.
     */
    private transient boolean clusterInfoAdded;

    private transient Map<String, CmodeVolumeInfo> volumeMap;
    /**
     * Set to true during initialisation only when SessionUtil.isVolumePairInfoAdded accepts
     * volumeMap; false by default.
     */
    private transient boolean volumeMapInfoAdded;

    private transient String scheduleName;
    /**
     * LIF details keyed by String, copied from the session; cModeLifInfoAdded records whether
     * SessionUtil.isLifInfoAdded accepted it.
     */
    private transient Map<String, LifInfo> cModeLifList;
    private transient boolean cModeLifInfoAdded;

    /**
     * Neither safeMode nor applyConfig depends on the other; readAndInitialize copies applyConfig
     * from the session but never sets safeMode, which stays false until setSafeMode is called.
     */
    private transient boolean safeMode;
    private transient boolean applyConfig;

    /**
     * Filled only for PRIMARY sessions; its keys are passed as vserver names to
     * executeTargetSecondaryZapi, and its values supply secondary host names. It is null for any
     * other session type.
     */
    private transient Map<String, ClusterInfo> cModeSecondaryStorageInfoMap;
    /**
     * Filled only for SECONDARY sessions, and null otherwise.
     */
    private transient Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap;

    private transient String hostName7Mode;

    private transient String vfiler;

    /**
     * Resolved from hostName7Mode through CommonUtil.getAddressForHost during initialisation.
     */
    private transient String ipAddress7ModeHost;

    /**
     * Either "vfiler@host" or just the host name, depending on whether MultiStore is licensed on
     * the 7-Mode system.
     */
    private transient String vFilerHostName7Mode;

    private transient String vFilerSystemName7Mode;

    /**
     * Queried live from the 7-Mode system through onTapGeneric7ModeOps, not copied from the
     * session.
     */
    private transient String storageSystemName7Mode;

    /**
     * Phrase for use in the middle of a message, such as "the vFiler unit 'vf1'"; the field ending
     * in C holds the same phrase with a capital first letter.
     */
    private transient String vfiler7mHostNameWithString;

    private transient String vfiler7mHostNameWithStringC;

    /**
     * Copied from the filer's alternate IP address.
     */
    private String multiPathIpAddress;

    /**
     * hostNameCMode, vserverName, vServerHostNameCMode, vServerClusterNameCMode, clusterName and
     * vserverInfo are set only when cluster info was added; otherwise they stay null.
     */
    private transient String hostNameCMode;

    private transient String vserverName;

    private transient String vServerHostNameCMode;

    private transient String vServerClusterNameCMode;

    /**
     * Reported by the cluster itself through a ClusterIdentityGetRequest, so it can differ from
     * hostNameCMode.
     */
    private transient String clusterName;

    private transient VserverInfo vserverInfo;

    /**
     * Maps each C-Mode host name to its cluster name. It is built only for PRIMARY sessions and is
     * a Hashtable, so a null host name or cluster name makes put throw NullPointerException.
     */
    private transient Map<String, String> targetSecondaryHostClusterNamesMap;

    private final transient TransitionSession session;

    /**
     * The runners every ops helper below was built on; the field is final, so swapping a helper
     * through its setter does not change the runners.
     */
    private final transient TransitionZapiRunners zapiRunners;

    /**
     * Each helper is created once in the constructor; the 7-Mode helpers use getZapiRunner7Mode
     * and the C-Mode helpers use getZapiRunnerCMode.
     */
    private transient OnTapGeneric7ModeOps onTapGeneric7ModeOps;
    private transient OnTapScon7ModeOps onTapScon7ModeOps;
    private transient OnTapNfs7ModeOps onTapNfs7ModeOps;
    private transient OnTapDpg7ModeOps onTapDpg7ModeOps;
    private transient OnTapWafl7ModeOps onTapWafl7ModeOps;
    private transient OnTapSconCModeOps onTapSconCModeOps;
    private transient OnTapDpgCModeOps onTapDpgCModeOps;
    private transient OnTapGenericCModeOps onTapGenericCModeOps;
    private transient OnTapWaflCModeOps onTapWaflCModeOps;
    private transient OnTapNfsCModeOps onTapNfsCModeOps;
    private transient OnTapCifsCModeOps onTapCifsCModeOps;

    /**
     * Not touched during construction; false until setTransitionKerberos is called.
     */
    private transient boolean transitionKerberos;

    /**
     * Constructor for SessionInfoCache
     *
     * @param session
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     */
    public SessionInfoCache(final TransitionSession session) throws CredentialBankException,
            TransitionSessionException, ZapiExecutionException {

        // Passing null makes the other constructor fall back to the session's own runners.
        this(session, null);
    }

    /**
     *
     * Constructor using the given ZAPI runners; falls back to the session's runners when none are given.
     *
     * @param session
     * @param zapiRunnersObject
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     */
    public SessionInfoCache(final TransitionSession session, final TransitionZapiRunners zapiRunnersObject)
            throws CredentialBankException, TransitionSessionException, ZapiExecutionException {

        this.session = session;
        // A null argument selects session.getZapiRunners(), so the session must already hold
        // runners in that case.
        if (zapiRunnersObject == null) {
            this.zapiRunners = session.getZapiRunners();
        } else {
            this.zapiRunners = zapiRunnersObject;
        }

        // Initialise required API objects.
        setOnTapGeneric7ModeOps(new OnTapGeneric7ModeOps(zapiRunners.getZapiRunner7Mode()));
        setOnTapScon7ModeOps(new OnTapScon7ModeOps(zapiRunners.getZapiRunner7Mode()));
        setOnTapNfs7ModeOps(new OnTapNfs7ModeOps(zapiRunners.getZapiRunner7Mode()));
        // This needs the generic 7-Mode helper set two lines earlier; moving this line above that
        // one would hand a null helper to the Dpg7 constructor.
        setOnTapDpg7ModeOps(new OnTapDpg7ModeOps(zapiRunners.getZapiRunner7Mode(), onTapGeneric7ModeOps));
        setOnTapWafl7ModeOps(new OnTapWafl7ModeOps(zapiRunners.getZapiRunner7Mode()));
        setOnTapGenericCModeOps(new OnTapGenericCModeOps(zapiRunners.getZapiRunnerCMode()));
        setOnTapSconCModeOps(new OnTapSconCModeOps(zapiRunners.getZapiRunnerCMode()));
        setOnTapNfsCModeOps(new OnTapNfsCModeOps(zapiRunners.getZapiRunnerCMode()));
        // Only the C-Mode DPG helper also receives the target-secondary runners, which cover the
        // secondary clusters.
        setOnTapDpgCModeOps(new OnTapDpgCModeOps(zapiRunners.getZapiRunnerCMode(), zapiRunners
                .getTargetSecondaryZapirunners()));
        setOnTapWaflCModeOps(new OnTapWaflCModeOps(zapiRunners.getZapiRunnerCMode()));
        setOnTapCifsCModeOps(new OnTapCifsCModeOps(zapiRunners.getZapiRunnerCMode()));

        // Read input data and extrapolate more data from session
        readAndInitialize();
    }

    /**
     * Order matters here. filerInfo and clusterInfo are stored before anything is derived from
     * them, and the storage system name is fetched before the MultiStore branch builds strings
     * from it. Any exception ends construction, so the caller never receives a half-filled cache.
     */
    private void readAndInitialize() throws TransitionSessionException, ZapiExecutionException,
            CredentialBankException {
        setSessionName(session.getSessionName());
        // secondary/primary
        setType(session.getType());
        // Initialize FilerInfo
        setFilerInfo(session.getFilerInfo());
        // Initialize ClusterInfo
        setClusterInfo(session.getClusterInfo());
        // The flag is only ever set to true here; if the check fails it keeps its default of
        // false.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
            setClusterInfoAdded(true);
        }
        // Set CModeLifList
        setCModeLifList(session.getCModeLifList());
        // The same pattern as for cluster info: the flag reflects SessionUtil's verdict on the LIF
        // map.
        if (SessionUtil.isLifInfoAdded(getCModeLifList())) {
            setCModeLifInfoAdded(true);
        }
        // Set CmodeVolume list
        setVolumeMap(session.getVolumeMap());
        // The volume map is stored even when the check fails; only the flag records whether it
        // counts as added.
        if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
            setVolumeMapInfoAdded(true);
        }

        // Copied from the session without any check; it may be null.
        setScheduleName(session.getScheduleName());
        // ApplyConfig
        setApplyConfig(session.isApplyConfig());

        // filer's hostname
        setHostName7Mode(getFilerInfo().getHostName());

        // Get vfiler name
        setVfiler(getFilerInfo().getVFilerName());

        // Get IP address
        setIpAddress7ModeHost(CommonUtil.getAddressForHost(getHostName7Mode()));

        // Set 7-Mode Storage system name
        setStorageSystemName7Mode(getOnTapGeneric7ModeOps().get7ModeSystemName());

        // Set vFiler@hostName/vFiler@storage system name and vFiler unit strings if vFiler units are licensed;
        // set hostName/storage system name and storage system strings if single store.
        if (getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
            // For vFiler "vf1" on host "filerA" this gives "vf1@filerA"; the next line uses the
            // queried system name in place of the host name.
            setvFilerHostName7Mode(getVfiler() + "@" + getHostName7Mode());
            setvFilerSystemName7Mode(getVfiler() + "@" + getStorageSystemName7Mode());
            // The two phrases differ only in the capital first letter, so a message can begin with
            // one or embed the other.
            setVfiler7mHostNameWithString(String.format("the vFiler unit '%s'", getVfiler()));
            setVfiler7mHostNameWithStringC(String.format("The vFiler unit '%s'", getVfiler()));

        } else {
            // On a system without MultiStore the vFiler prefix is dropped, and the plain host and
            // system names are used as they are.
            setvFilerHostName7Mode(getHostName7Mode());
            setvFilerSystemName7Mode(getStorageSystemName7Mode());
            // This uses the host name, not the queried storage system name, even though the
            // multistore branch names the vFiler.
            setVfiler7mHostNameWithString(String.format("the 7-Mode storage system '%s'", getHostName7Mode()));
            setVfiler7mHostNameWithStringC(String.format("The 7-Mode storage system '%s'", getHostName7Mode()));
        }

        // Set the multipath IP address
        setMultiPathIpAddress(getFilerInfo().getAltIpAddress());

        // The same SessionUtil check that set clusterInfoAdded; when it fails, vserverInfo stays
        // null and doesVserverExists returns false.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
            // hostName
            setHostNameCMode(getClusterInfo().getHostName());

            // Save VserverInfo to cache
            setVserverInfo(getClusterInfo().getVserverInfo());

            // Save Vserver name to cache
            setVserverName(getVserverInfo().getVserverName());

            // Set ClusterName
            final String clusterIdentityName =
                    getZapiRunners().executeCModeZapi(new ClusterIdentityGetRequest()).getAttributes().getClusterName();
            // This comes from a live call on the C-Mode runner, so construction fails if the
            // cluster cannot be reached. For vserver "vs1" and cluster "cl1", the lines below
            // build "vs1@cl1".
            setClusterName(clusterIdentityName);

            // Set vServer Host Name
            setvServerHostNameCMode(getVserverName() + "@" + getHostNameCMode());

            // Set vServer ClusterName
            setvServerClusterNameCMode(getVserverName() + "@" + getClusterName());
        }
        // The secondary map must be stored before populateTargetSecondaryHostClusterNamesMap runs,
        // because that method iterates it.
        if (getType() == TransitionSessionType.PRIMARY) {
            // Set secondary info map
            setCModeSecondaryStorageInfoMap(session.getCModeSecondaryStorageInfoMap());
            populateTargetSecondaryHostClusterNamesMap();
        }
        // A session type other than PRIMARY or SECONDARY leaves both storage-info maps null.
        if (getType() == TransitionSessionType.SECONDARY) {
            // Set primary info map
            setSevenModePrimaryStorageInfoMap(session.getSevenModePrimaryStorageInfoMap());
        }
    }

    /**
     * Function to populate TargetSecondaryHostClusterNamesMap. Stores the cluster name of the primary cluster host,
     * then iterates the secondary info map and maps each secondary host name to its cluster name.
     *
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void populateTargetSecondaryHostClusterNamesMap() throws TransitionSessionException,
            ZapiExecutionException, CredentialBankException {
        // A new Hashtable is made on each call, so entries from an earlier run are discarded.
        setTargetSecondaryHostClusterNamesMap(new Hashtable<String, String>());

        // This reads hostNameCMode and clusterName, which are set only in readAndInitialize's
        // C-Mode block, so it must run after that block.
        if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
            getTargetSecondaryHostClusterNamesMap().put(getHostNameCMode(), getClusterName());
        }

        // One request object is reused for every secondary query.
        final ClusterIdentityGetRequest clusterIdentityGetRequest = new ClusterIdentityGetRequest();
        // The map key is the vserver to query, and the value's host name becomes the result key.
        // For example, {"vs2" -> host "c2"} adds "c2" mapped to the cluster name returned through
        // vs2.
        for (Map.Entry<String, ClusterInfo> entry : getCModeSecondaryStorageInfoMap().entrySet()) {
            final String secondaryHostName = entry.getValue().getHostName();
            final String secondaryVserver = entry.getKey();
            final String secondaryClusterName =
                    getZapiRunners().executeTargetSecondaryZapi(secondaryVserver, clusterIdentityGetRequest)
                            .getAttributes().getClusterName();
            // Two vservers on the same host write the same key, so the later iteration's value
            // stays; a secondary host equal to the primary host overwrites the primary's entry.
            getTargetSecondaryHostClusterNamesMap().put(secondaryHostName, secondaryClusterName);
        }
    }

    /**
     * getSession
     *
     * @return TransitionSession
     */
    public TransitionSession getSession() {
        // The same session object given to the constructor.
        return session;
    }

    /**
     * Method to check the vServer exists in the C-Mode cluster or not.
     *
     * @return boolean
     */
    public boolean doesVserverExists() {
        // && binds tighter than ||, so the result is false when vserverInfo is null, or when the
        // vserver is new and not yet created. A vserver that is not new counts as existing
        // whatever isCreated reports.
        if (getVserverInfo() == null || !getVserverInfo().isCreated() && getVserverInfo().isNewVserver()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * getZapiRunners
     *
     * @return TransitionZapiRunners
     */
    public TransitionZapiRunners getZapiRunners() {
        // Either the runners passed to the constructor or the session's own, chosen once and never
        // changed.
        return zapiRunners;
    }

    /**
     * getvFilerHostName7Mode
     *
     * @return String
     */
    public String getvFilerHostName7Mode() {
        return vFilerHostName7Mode;
    }

    /**
     * setvFilerHostName7Mode
     *
     * @param vFilerHostName7Mode
     */
    public void setvFilerHostName7Mode(final String vFilerHostName7Mode) {
        // Overwrites the derived value only; nothing else in the cache is recomputed.
        this.vFilerHostName7Mode = vFilerHostName7Mode;
    }

    /**
     * getvFilerSystemName7Mode
     *
     * @return String
     */
    public String getvFilerSystemName7Mode() {
        return vFilerSystemName7Mode;
    }

    /**
     * setvFilerSystemName7Mode
     *
     * @param vFilerSystemName7Mode
     */
    public void setvFilerSystemName7Mode(final String vFilerSystemName7Mode) {
        this.vFilerSystemName7Mode = vFilerSystemName7Mode;
    }

    /**
     * getvServerHostNameCMode
     *
     * @return String
     */
    public String getvServerHostNameCMode() {
        return vServerHostNameCMode;
    }

    /**
     * setvServerHostNameCMode
     *
     * @param vServerHostNameCMode
     */
    public void setvServerHostNameCMode(final String vServerHostNameCMode) {
        // Set to "vserver@host" only when cluster info was added; otherwise it stays null unless
        // set here.
        this.vServerHostNameCMode = vServerHostNameCMode;
    }

    /**
     * getvServerClusterNameCMode
     *
     * @return String
     */
    public String getvServerClusterNameCMode() {
        return vServerClusterNameCMode;
    }

    /**
     * setvServerClusterNameCMode
     *
     * @param vServerClusterNameCMode
     */
    public void setvServerClusterNameCMode(final String vServerClusterNameCMode) {
        this.vServerClusterNameCMode = vServerClusterNameCMode;
    }

    /**
     * getClusterName
     *
     * @return String
     */
    public String getClusterName() {
        return clusterName;
    }

    /**
     * setClusterName
     *
     * @param clusterName
     */
    public void setClusterName(final String clusterName) {
        // Changing the cluster name does not rebuild vServerClusterNameCMode or
        // targetSecondaryHostClusterNamesMap, which were built from the earlier value.
        this.clusterName = clusterName;
    }

    /**
     * getTargetSecondaryHostClusterNamesMap
     *
     * @return Map<String, String>
     */
    public Map<String, String> getTargetSecondaryHostClusterNamesMap() {
        // Returns the cache's own map, so changes the caller makes are seen by every other user;
        // it is null for sessions that are not PRIMARY.
        return targetSecondaryHostClusterNamesMap;
    }

    /**
     * setTargetSecondaryHostClusterNamesMap
     *
     * @param targetSecondaryHostClusterNamesMap
     */
    public void setTargetSecondaryHostClusterNamesMap(final Map<String, String> targetSecondaryHostClusterNamesMap) {
        this.targetSecondaryHostClusterNamesMap = targetSecondaryHostClusterNamesMap;
    }

    /**
     * @return the onTapGeneric7ModeOps
     */
    public OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
        return onTapGeneric7ModeOps;
    }

    /**
     * @param outOnTapGeneric7ModeOps the onTapGeneric7ModeOps to set
     */
    public void setOnTapGeneric7ModeOps(final OnTapGeneric7ModeOps outOnTapGeneric7ModeOps) {
        // Replacing this helper does not rebuild onTapDpg7ModeOps, which was constructed with the
        // earlier instance.
        this.onTapGeneric7ModeOps = outOnTapGeneric7ModeOps;
    }

    /**
     * @return the onTapGenericCModeOps
     */
    public OnTapGenericCModeOps getOnTapGenericCModeOps() {
        return onTapGenericCModeOps;
    }

    /**
     * @param outOnTapGenericCModeOps the onTapGenericCModeOps to set
     */
    public void setOnTapGenericCModeOps(final OnTapGenericCModeOps outOnTapGenericCModeOps) {
        this.onTapGenericCModeOps = outOnTapGenericCModeOps;
    }

    /**
     * getStorageSystemName7Mode
     *
     * @return String
     */
    public String getStorageSystemName7Mode() {
        return storageSystemName7Mode;
    }

    /**
     * setStorageSystemName7Mode
     *
     * @param storageSystemName7Mode
     */
    public void setStorageSystemName7Mode(final String storageSystemName7Mode) {
        // vFilerSystemName7Mode is not refreshed; it keeps the name that was in place during
        // initialisation.
        this.storageSystemName7Mode = storageSystemName7Mode;
    }

    /**
     * setOnTapScon7ModeOps
     *
     * @param onTapScon7ModeOps
     */
    public void setOnTapScon7ModeOps(OnTapScon7ModeOps onTapScon7ModeOps) {
        this.onTapScon7ModeOps = onTapScon7ModeOps;
    }

    /**
     * getOnTapScon7ModeOps
     *
     * @return OnTapScon7ModeOps
     */
    public OnTapScon7ModeOps getOnTapScon7ModeOps() {
        return onTapScon7ModeOps;
    }

    /**
     * setOnTapSconCModeOps
     *
     * @param onTapSconCModeOps
     */
    public void setOnTapSconCModeOps(OnTapSconCModeOps onTapSconCModeOps) {
        this.onTapSconCModeOps = onTapSconCModeOps;
    }

    /**
     * getOnTapSconCModeOps
     *
     * @return OnTapSconCModeOps
     */
    public OnTapSconCModeOps getOnTapSconCModeOps() {
        return onTapSconCModeOps;
    }

    /**
     * setOnTapNfsCModeOps
     *
     * @param onTapNfsCModeOps
     */
    public void setOnTapNfsCModeOps(OnTapNfsCModeOps onTapNfsCModeOps) {
        this.onTapNfsCModeOps = onTapNfsCModeOps;
    }

    /**
     * getOnTapNfsCModeOps
     *
     * @return OnTapNfsCModeOps
     */
    public OnTapNfsCModeOps getOnTapNfsCModeOps() {
        return onTapNfsCModeOps;
    }

    /**
     * setOnTapDpgCModeOps
     *
     * @param onTapDpgCModeOps
     */
    public void setOnTapDpgCModeOps(OnTapDpgCModeOps onTapDpgCModeOps) {
        this.onTapDpgCModeOps = onTapDpgCModeOps;
    }

    /**
     * getOnTapDpgCModeOps
     *
     * @return OnTapDpgCModeOps
     */
    public OnTapDpgCModeOps getOnTapDpgCModeOps() {
        return onTapDpgCModeOps;
    }

    /**
     * @return the safeMode
     */
    public boolean isSafeMode() {
        return safeMode;
    }

    /**
     * @param safeMode the safeMode to set
     */
    public void setSafeMode(final boolean safeMode) {
        // Only a caller sets this; construction leaves it false.
        this.safeMode = safeMode;
    }

    /**
     * setIpAddress7ModeHost
     *
     * @param ipAddress7ModeHost
     */
    public void setIpAddress7ModeHost(final String ipAddress7ModeHost) {
        // Resolved once from the host name at construction; changing hostName7Mode later does not
        // re-resolve it.
        this.ipAddress7ModeHost = ipAddress7ModeHost;
    }

    /**
     * getIpAddress7ModeHost
     *
     * @return String
     */
    public String getIpAddress7ModeHost() {
        return ipAddress7ModeHost;
    }

    /**
     * setTransitionKerberos
     *
     * @param transitionKerberos
     */
    public void setTransitionKerberos(final boolean transitionKerberos) {
        this.transitionKerberos = transitionKerberos;
    }

    /**
     * isTransitionKerberos
     *
     * @return boolean
     */
    public boolean isTransitionKerberos() {
        return this.transitionKerberos;
    }

    /**
     * setVserverInfo
     *
     * @param vserverInfo
     */
    public void setVserverInfo(final VserverInfo vserverInfo) {
        // doesVserverExists reads this field, so setting null makes it return false.
        this.vserverInfo = vserverInfo;
    }

    /**
     * getVserverInfo
     *
     * @return VserverInfo
     */
    public VserverInfo getVserverInfo() {
        return this.vserverInfo;
    }

    /**
     * setMultiPathIpAddress
     *
     * @param multiPathIpAddress
     */
    public void setMultiPathIpAddress(final String multiPathIpAddress) {
        // Stored as given; it is set during construction from the filer's alternate IP address and
        // may be null.
        this.multiPathIpAddress = multiPathIpAddress;
    }

    /**
     * getMultiPathIpAddress
     *
     * @return String
     */
    public String getMultiPathIpAddress() {
        return this.multiPathIpAddress;
    }

    /**
     * setFilerInfo
     *
     * @param filerInfo
     */
    public void setFilerInfo(final FilerInfo filerInfo) {
        // Replacing filerInfo does not re-derive the host, vFiler, IP address or multipath values
        // taken from the earlier object.
        this.filerInfo = filerInfo;
    }

    /**
     * getFilerInfo
     *
     * @return FilerInfo
     */
    public FilerInfo getFilerInfo() {
        return this.filerInfo;
    }

    /**
     * setClusterInfo
     *
     * @param clusterInfo
     */
    public void setClusterInfo(final ClusterInfo clusterInfo) {
        // clusterInfoAdded and the C-Mode names are not re-evaluated; they reflect the cluster
        // info seen at construction.
        this.clusterInfo = clusterInfo;
    }

    /**
     * getClusterInfo
     *
     * @return ClusterInfo
     */
    public ClusterInfo getClusterInfo() {
        return this.clusterInfo;
    }

    /**
     * setClusterInfoAdded
     *
     * @param clusterInfoAdded
     */
    public void setClusterInfoAdded(final boolean clusterInfoAdded) {
        this.clusterInfoAdded = clusterInfoAdded;
    }

    /**
     * isClusterInfoAdded
     *
     * @return boolean
     */
    public boolean isClusterInfoAdded() {
        return this.clusterInfoAdded;
    }

    /**
     * setApplyConfig
     *
     * @param applyConfig
     */
    public void setApplyConfig(final boolean applyConfig) {
        // Set from session.isApplyConfig() during construction; callers may override it here.
        this.applyConfig = applyConfig;
    }

    /**
     * isApplyConfig
     *
     * @return boolean
     */
    public boolean isApplyConfig() {
        return this.applyConfig;
    }

    /**
     * setScheduleName
     *
     * @param scheduleName
     */
    public void setScheduleName(final String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * getScheduleName
     *
     * @return String
     */
    public String getScheduleName() {
        return this.scheduleName;
    }

    /**
     * setCModeLifList
     *
     * @param cModeLifList
     */
    public void setCModeLifList(final Map<String, LifInfo> cModeLifList) {
        // cModeLifInfoAdded is not re-checked when the map is replaced here.
        this.cModeLifList = cModeLifList;
    }

    /**
     * getCModeLifList
     *
     * @return Map<String,LifInfo>
     */
    public Map<String, LifInfo> getCModeLifList() {
        return this.cModeLifList;
    }

    /**
     * setCModeLifInfoAdded
     *
     * @param cModeLifInfoAdded
     */
    public void setCModeLifInfoAdded(final boolean cModeLifInfoAdded) {
        this.cModeLifInfoAdded = cModeLifInfoAdded;
    }

    /**
     * isCModeLifInfoAdded
     *
     * @return boolean
     */
    public boolean isCModeLifInfoAdded() {
        return this.cModeLifInfoAdded;
    }

    /**
     * @param onTapNfs7ModeOps the onTapNfs7ModeOps to set
     */
    public void setOnTapNfs7ModeOps(final OnTapNfs7ModeOps onTapNfs7ModeOps) {
        this.onTapNfs7ModeOps = onTapNfs7ModeOps;
    }

    /**
     * @return the onTapNfs7ModeOps
     */
    public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
        return this.onTapNfs7ModeOps;
    }

    /**
     * @param onTapDpg7ModeOps the onTapDpg7ModeOps to set
     */
    public void setOnTapDpg7ModeOps(final OnTapDpg7ModeOps onTapDpg7ModeOps) {
        this.onTapDpg7ModeOps = onTapDpg7ModeOps;
    }

    /**
     * @return the onTapDpg7ModeOps
     */
    public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
        return this.onTapDpg7ModeOps;
    }

    /**
     * @param onTapWafl7ModeOps
     */
    public void setOnTapWafl7ModeOps(final OnTapWafl7ModeOps onTapWafl7ModeOps) {
        this.onTapWafl7ModeOps = onTapWafl7ModeOps;
    }

    /**
     * getOnTapWafl7ModeOps
     *
     * @return OnTapWafl7ModeOps
     */
    public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
        return this.onTapWafl7ModeOps;
    }

    /**
     * setOnTapWaflCModeOps
     *
     * @param onTapWaflCModeOps
     */
    public void setOnTapWaflCModeOps(final OnTapWaflCModeOps onTapWaflCModeOps) {
        this.onTapWaflCModeOps = onTapWaflCModeOps;
    }

    /**
     * getOnTapWaflCModeOps
     *
     * @return OnTapWaflCModeOps
     */
    public OnTapWaflCModeOps getOnTapWaflCModeOps() {
        return this.onTapWaflCModeOps;
    }

    /**
     * setOnTapCifsCModeOps
     *
     * @param onTapCifsCModeOps
     */
    private void setOnTapCifsCModeOps(final OnTapCifsCModeOps onTapCifsCModeOps) {
        // Private, unlike most helper setters, so the CIFS helper can only be the one the
        // constructor built.
        this.onTapCifsCModeOps = onTapCifsCModeOps;
    }

    /**
     * getOnTapCifsCModeOps
     *
     * @return OnTapCifsCModeOps
     */
    public OnTapCifsCModeOps getOnTapCifsCModeOps() {
        return this.onTapCifsCModeOps;
    }

    /**
     * getSessionName
     *
     * @return String
     */
    public String getSessionName() {
        return this.sessionName;
    }

    /**
     * @param sessionName the sessionName to set
     */
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * getType
     *
     * @return TransitionSessionType
     */
    public TransitionSessionType getType() {
        return sessionType;
    }

    /**
     * @param sessionType the type to set
     */
    public void setType(final TransitionSessionType sessionType) {
        // Changing the type does not load or clear the primary or secondary storage maps.
        this.sessionType = sessionType;
    }

    /**
     * @return the hostName7Mode
     */
    public String getHostName7Mode() {
        return hostName7Mode;
    }

    /**
     * @param hostName7Mode the hostName7Mode to set
     */
    public void setHostName7Mode(final String hostName7Mode) {
        this.hostName7Mode = hostName7Mode;
    }

    /**
     * @return the vfiler
     */
    public String getVfiler() {
        return vfiler;
    }

    /**
     * @param vfiler the vfiler to set
     */
    public void setVfiler(final String vfiler) {
        // The vFiler strings and host-name combinations built from this name are not rebuilt.
        this.vfiler = vfiler;
    }

    /**
     * @return the hostNameCMode
     */
    public String getHostNameCMode() {
        return hostNameCMode;
    }

    /**
     * @param hostNameCMode the hostNameCMode to set
     */
    public void setHostNameCMode(final String hostNameCMode) {
        // The composite vServerHostNameCMode keeps the host name from construction.
        this.hostNameCMode = hostNameCMode;
    }

    /**
     * @return the vserverName
     */
    public String getVserverName() {
        return vserverName;
    }

    /**
     * @param vserver the vserver to set
     */
    public void setVserverName(final String vserver) {
        // Neither composite vserver string is updated to use the new name.
        vserverName = vserver;
    }

    /**
     * getVolumeMap
     *
     * @return Map<String,CmodeVolumeInfo>
     */
    public Map<String, CmodeVolumeInfo> getVolumeMap() {
        return volumeMap;
    }

    /**
     * setVolumeMap
     *
     * @param volumeMap
     */
    public void setVolumeMap(final Map<String, CmodeVolumeInfo> volumeMap) {
        // volumeMapInfoAdded is not re-checked against the new map.
        this.volumeMap = volumeMap;
    }

    /**
     * setVolumeMapInfoAdded
     *
     * @param volumeMapInfoAdded
     */
    public void setVolumeMapInfoAdded(final boolean volumeMapInfoAdded) {
        this.volumeMapInfoAdded = volumeMapInfoAdded;
    }

    /**
     * isVolumeMapInfoAdded
     *
     * @return boolean
     */
    public boolean isVolumeMapInfoAdded() {
        return this.volumeMapInfoAdded;
    }

    /**
     * @param cModeSecondaryStorageInfoMap the cModeSecondaryStorageInfoMap to set
     */
    public void setCModeSecondaryStorageInfoMap(final Map<String, ClusterInfo> cModeSecondaryStorageInfoMap) {
        // Replacing this map after construction does not rebuild
        // targetSecondaryHostClusterNamesMap.
        this.cModeSecondaryStorageInfoMap = cModeSecondaryStorageInfoMap;
    }

    /**
     * @return the cModeSecondaryStorageInfoMap
     */
    public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() {
        return cModeSecondaryStorageInfoMap;
    }

    /**
     * @param sevenModePrimaryStorageInfoMap the sevenModePrimaryStorageInfoMap to set
     */
    public void setSevenModePrimaryStorageInfoMap(final Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap) {
        // Only SECONDARY sessions get this map during initialisation.
        this.sevenModePrimaryStorageInfoMap = sevenModePrimaryStorageInfoMap;
    }

    /**
     * @return the sevenModePrimaryStorageInfoMap
     */
    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() {
        return sevenModePrimaryStorageInfoMap;
    }

    /**
     * @param vfiler7mHostNameWithString the vfiler7mHostNameWithString to set
     */
    private void setVfiler7mHostNameWithString(final String vfiler7mHostNameWithString) {
        // Private; set only by readAndInitialize, from the MultiStore check.
        this.vfiler7mHostNameWithString = vfiler7mHostNameWithString;
    }

    /**
     * getVfiler7mHostNameWithString
     *
     * @return String
     */
    public String getVfiler7mHostNameWithString() {
        // Lower-case phrase naming either the vFiler unit or the 7-Mode storage system, for use
        // inside a sentence.
        return vfiler7mHostNameWithString;
    }

    /**
     * @param vfiler7mHostNameWithStringC the vfiler7mHostNameWithStringC to set
     */
    private void setVfiler7mHostNameWithStringC(final String vfiler7mHostNameWithStringC) {
        this.vfiler7mHostNameWithStringC = vfiler7mHostNameWithStringC;
    }

    /**
     * getVfiler7mHostNameWithStringC
     *
     * @return String
     */
    public String getVfiler7mHostNameWithStringC() {
        // The same phrase with a capital letter, for the start of a sentence.
        return vfiler7mHostNameWithStringC;
    }

}
