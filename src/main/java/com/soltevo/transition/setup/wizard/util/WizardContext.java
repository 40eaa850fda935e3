/*
 * Holds the state of one interactive transition wizard run in a single process-wide instance
 * reached through getContext(). It keeps the session identity and type, the menu flags, and the
 * ZAPI runners and ONTAP ops helpers for the current 7-Mode system and cluster. A caller fills
 * Info7Mode or InfoCMode from API storage-system objects with fill7ModeInfo or fillCModeInfo, then
 * calls create7ModeZapiRunner or createCModeZapiRunner. Those build a runner, wrap it in ops
 * helpers and query the system to finish the combined names in the info objects. Extra runners for
 * primary 7-Mode filers and secondary clusters live in two maps keyed by host name, and
 * resetContext rebuilds every container so the next session starts empty.
 */
package com.soltevo.transition.setup.wizard.util;

import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.wizard.framework.AbstractWizard;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.MDC;

public final class WizardContext {

    private transient boolean wizardMenuActivated;
    private transient boolean setupMenuActivated;
    private transient boolean temporarySession;
    private transient String userProvidedSessionName;
    private transient String sessionName;
    private transient String sessionType;
    private transient String sessionStatus;
    private transient ZapiRunner7Mode zapiRunner7Mode;
    private transient ZapiRunnerCMode zapiRunnerCMode;
    private transient OnTapGeneric7ModeOps outBound7ModeOps;
    private transient OnTapScon7ModeOps onTapScon7ModeOps;
    private transient OnTapGenericCModeOps outBoundCModeOps;
    private transient OnTapSconCModeOps onTapSconCModeOps;
    private transient OnTapWaflCModeOps onTapWaflCModeOps;
    /**
     * Hashtable throws NullPointerException on a null key or value, so every create, get and
     * remove call on these maps needs a non-null host name.
     */
    private Map<String, ZapiRunner7Mode> zapiRunnersPrimarySevenModeMap;
    private Map<String, ZapiRunnerCMode> zapiRunnersSecondaryCModeMap;

    /**
     * The getters hand out these same list objects, so changes made through them are shared by
     * every user of the context until a reset replaces the lists.
     */
    private List<SevenModePrimaryInfo> sevenModePrimaryStorageInfo;
    private List<InfoCMode> cmodeSecondaryStorageInfo;
    private transient ZapiRunnerTransitionServer zapiRunnerTS;
    /**
     * Partly filled by fill7ModeInfo or fillCModeInfo and completed by the matching create call,
     * which adds the system or cluster name and the combined name.
     */
    private transient Info7Mode info7Mode;
    private transient InfoCMode infoCMode;
    private transient String scheduleName;
    private transient StoreInfoLIF storeInfoLIF;
    private transient VolumeInfoStore volStore;
    
    /**
     * Starts true, because initialize sets it on construction and again on every reset.
     */
    private transient boolean applyConfig;

    /**
     * The session name is nulled directly rather than through setSessionName, so the logging MDC
     * keeps the old "session-name" value. wizardMenuActivated, sessionStatus, the
     * transition-server runner, the WAFL C-mode ops helper and the wizard also survive a reset.
     */
    public void resetContext() {
        setupMenuActivated=false;
        temporarySession=false;
        sessionName=null;
        sessionType=null;
        userProvidedSessionName=null;
        zapiRunner7Mode=null;
        zapiRunnerCMode=null;
        outBound7ModeOps=null;
        onTapScon7ModeOps=null;
        outBoundCModeOps=null;
        onTapSconCModeOps=null;
        scheduleName=null;
        // Runs last, replacing the maps, lists, info objects and stores with new ones and setting
        // applyConfig back to true.
        initialize();
        
    }

    /**
     * Private, so the static field below holds the only instance.
     */
    private WizardContext() {
        initialize();
    }

    // Creates fresh containers for the singleton; used on construction and on reset
    private void initialize() {
        zapiRunnersPrimarySevenModeMap = new Hashtable<String, ZapiRunner7Mode>();
        zapiRunnersSecondaryCModeMap = new Hashtable<String, ZapiRunnerCMode>();
        cmodeSecondaryStorageInfo = new ArrayList<InfoCMode>();
        sevenModePrimaryStorageInfo = new ArrayList<SevenModePrimaryInfo>();
        info7Mode = new Info7Mode();
        infoCMode = new InfoCMode();
        storeInfoLIF = new StoreInfoLIF();
        // Gets this instance directly, because while the static field is being initialized
        // getContext() still returns null.
        volStore = new VolumeInfoStore(this);
        setApplyConfig(true);
    }

    /**
     * Created eagerly during class initialization, which the JVM performs once, before
     * getContext() can be called from any other thread.
     */
    private final static WizardContext context = new WizardContext();

    public static WizardContext getContext() {
        return context;
    }

    public boolean isTemporarySession() {
        return temporarySession;
    }

    public void setTemporarySession(boolean temporarySession) {
        this.temporarySession = temporarySession;
    }
    public void setWizardMenuActivated(boolean wizardMenuActivated) {
        this.wizardMenuActivated = wizardMenuActivated;
    }
    public boolean isWizardMenuActivated() {
        return wizardMenuActivated;
    }

    public boolean isSetupMenuActivated() {
        return setupMenuActivated;
    }

    public void setSetupMenuActivated(boolean setupMenuActivated) {
        this.setupMenuActivated = setupMenuActivated;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
        // The slf4j MDC is per thread, so only log lines from the thread that set the name carry
        // it.
        MDC.put("session-name", sessionName);
    }

    public boolean isSessionEmpty() {
        // Blank covers null, the empty string and whitespace only, so a name of "  " also counts
        // as no session.
        return StringUtils.isBlank(this.getSessionName());
    }

    public String getSessionType() {
        return sessionType;
    }

    public boolean isPrimarySesssion() {
        // The literal is compared first, so a null session type gives false here and in the two
        // checks below, without an exception.
        return "primary".equals(this.getSessionType());
    }
    
    public boolean isSecondarySesssion() {
        return "secondary".equals(this.getSessionType());
    }
    
    public boolean isStandaloneSesssion() {
        return "standalone".equals(this.getSessionType());
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void create7ModePrimaryZapiRunner(String filerName, String vfiler) throws CredentialBankException {
        // A second call for the same filer replaces the earlier runner. If the runner constructor
        // throws CredentialBankException, the map is left unchanged.
        zapiRunnersPrimarySevenModeMap.put(filerName, new ZapiRunner7Mode(filerName, vfiler));
    }

    public void createCModeSecondaryZapiRunner(String hostname, String vserver) throws CredentialBankException {
        zapiRunnersSecondaryCModeMap.put(hostname, new ZapiRunnerCMode(hostname, vserver));

    }

    public ZapiRunner7Mode remove7ModePrimaryZapiRunner(String filerName) {
        // Returns the removed runner, or null if no runner was stored under that name.
        return zapiRunnersPrimarySevenModeMap.remove(filerName);
    }

    public ZapiRunner7Mode get7ModePrimaryZapiRunner(String filerName) {
        return zapiRunnersPrimarySevenModeMap.get(filerName);
    }

    public ZapiRunnerCMode removeCModeSecondaryZapiRunner(String hostname) {
        return zapiRunnersSecondaryCModeMap.remove(hostname);
    }

    public ZapiRunnerCMode getCModeSecondaryZapiRunner(String hostname) {
        return zapiRunnersSecondaryCModeMap.get(hostname);
    }

    // Creates the standard 7-mode zapi runner and its ops helpers
    public void create7ModeZapiRunner(String filerName, String vfiler) throws CredentialBankException,
            ZapiExecutionException {
        // The runner must exist before the ops helpers that wrap it. If a later query throws
        // ZapiExecutionException, the runner and ops fields have already been replaced.
        zapiRunner7Mode = new ZapiRunner7Mode(filerName, vfiler);
        outBound7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
        this.setOnTapScon7ModeOps(new OnTapScon7ModeOps(zapiRunner7Mode));
        // The vfiler name comes from fill7ModeInfo, so that call should come first; otherwise the
        // combined name starts with "null@".
        this.getInfo7Mode().setSystemName(outBound7ModeOps.get7ModeSystemName());
        // For example, vfiler "vf1" on system "sys1" gives "vf1@sys1" when MultiStore is licensed,
        // and just "sys1" when it is not.
        if (outBound7ModeOps.isMultistoreLicensed()) {
            getInfo7Mode().setVfilerAndSystemName(getInfo7Mode().getVfilerName() + "@" + getInfo7Mode().getSystemName());
        } else {
            getInfo7Mode().setVfilerAndSystemName(getInfo7Mode().getSystemName());
        }

    }

    public ZapiRunner7Mode get7ModeZapiRunner() {
        return zapiRunner7Mode;
    }

    // Creates the standard C-mode zapi runner and its ops helpers
    public void createCModeZapiRunner(String filerName, String vserver) throws CredentialBankException,
            ZapiExecutionException {
        zapiRunnerCMode = new ZapiRunnerCMode(filerName, vserver);
        outBoundCModeOps = new OnTapGenericCModeOps(zapiRunnerCMode);
        this.setOnTapSconCModeOps(new OnTapSconCModeOps(zapiRunnerCMode));
        this.setOnTapWaflCModeOps(new OnTapWaflCModeOps(zapiRunnerCMode));
        // The cluster name is fetched over ZAPI and stored before it is read back to build the
        // combined name.
        String clusterName = outBoundCModeOps.getClusterName();
        this.getInfoCMode().setClusterName(clusterName);
        // Always joins vserver and cluster, with no licence check, so vserver "vs1" on cluster
        // "c1" gives "vs1@c1".
        this.getInfoCMode().setVserverAndClusterName(
                this.getInfoCMode().getVserver() + "@" + WizardContext.getContext().getInfoCMode().getClusterName());
    }

    private void setOnTapWaflCModeOps(OnTapWaflCModeOps onTapWaflCModeOps) {
        this.onTapWaflCModeOps = onTapWaflCModeOps;
    }
    
    public OnTapWaflCModeOps getOnTapWaflCModeOps() {
        return onTapWaflCModeOps;
    }

    public ZapiRunnerCMode getCModeZapiRunner() {
        return zapiRunnerCMode;
    }

    public OnTapGeneric7ModeOps getOutBound7ModeOps() {
        return outBound7ModeOps;
    }

    public void setOutBound7ModeOps(OnTapGeneric7ModeOps outBound7ModeOps) {
        this.outBound7ModeOps = outBound7ModeOps;
    }

    public OnTapGenericCModeOps getOutBoundCModeOps() {
        return outBoundCModeOps;
    }

    public void setOutBoundCModeOps(OnTapGenericCModeOps outBoundCModeOps) {
        this.outBoundCModeOps = outBoundCModeOps;
    }

    public void setTransitionZapirRunner(ZapiRunnerTransitionServer tsZapiRunner) {
        this.zapiRunnerTS = tsZapiRunner;
    }

    public ZapiRunnerTransitionServer getTransitionZapiRunner() {
        return zapiRunnerTS;
    }

    public Info7Mode getInfo7Mode() {
        return info7Mode;
    }

    public void fill7ModeInfo(StorageSystemInfo7Mode info) {
        // A null argument leaves the host and vfiler names as they were.
        if (info != null) {
            info7Mode.setHostName(info.getStorageSystemName());
            info7Mode.setVfilerName(info.getVfilerName());
        }
    }

    public InfoCMode getInfoCMode() {
        return infoCMode;
    }

    public void fillCModeInfo(ClusterModeStorageSystemInfo info) {

        // Like fill7ModeInfo, a null argument changes nothing. Otherwise the host, vserver name
        // and vserver state are all overwritten.
        if (info != null) {
            infoCMode.setHostName(info.getHostName());
            infoCMode.setVserver(info.getVserverInfo().getName());
            infoCMode.setVserverStatus(info.getVserverInfo().getState());
        }
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public StoreInfoLIF getStoreInfoLIF() {
        return storeInfoLIF;
    }

    public VolumeInfoStore getVolStore() {
        return volStore;
    }

    public void setUserProvidedSessionName(String userProvidedSessionName) {
        this.userProvidedSessionName = userProvidedSessionName;
    }

    public String getuserProvidedSessionName() {
        return this.userProvidedSessionName;

    }

    public List<SevenModePrimaryInfo> getSevenModePrimaryStorageInfo() {
        return sevenModePrimaryStorageInfo;
    }

    public List<InfoCMode> getCmodeSecondaryStorageInfo() {
        return cmodeSecondaryStorageInfo;
    }
    private AbstractWizard wizard;

    public void setWizard(AbstractWizard wizard) {
        this.wizard = wizard;
    }

    public AbstractWizard getWizard() {
        return wizard;
    }

    public void setOnTapScon7ModeOps(OnTapScon7ModeOps onTapScon7ModeOps) {
        this.onTapScon7ModeOps = onTapScon7ModeOps;
    }

    public OnTapScon7ModeOps getOnTapScon7ModeOps() {
        return onTapScon7ModeOps;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setOnTapSconCModeOps(OnTapSconCModeOps onTapSconCModeOps) {
        this.onTapSconCModeOps = onTapSconCModeOps;
    }
    
    public OnTapSconCModeOps getOnTapSconCModeOps() {
        return onTapSconCModeOps;
    }

    public void setApplyConfig(boolean applyConfig) {
        this.applyConfig = applyConfig;
    }
    
    public boolean isApplyConfig() {
        return applyConfig;
    }
   
}
