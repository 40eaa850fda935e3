/*
 * Drives a configuration survey of a 7-mode storage system. The constructor reads the system name
 * and multistore licensing through the shared ZapiRunnersCache, prepares the report writers and
 * builds one object per configuration area, each given this collector as its parent. collectData
 * then walks the areas in a fixed order, fetching each area's data and writing its report through
 * a single ReportConfig, and finishes with a summary report from the volume and qtree area. The
 * areas reach the cache and one another through the getters here, so the collector is the shared
 * hub for a run.
 */
package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.collect.config.sevenmode.configAreas.AggrConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.CifsConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.LunConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.LunInitiatorGroupConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.NameServicesConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.NfsConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.SconConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.SnapMirrorConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.SnapVaultConfig;
import com.soltevo.transition.collect.config.sevenmode.configAreas.VolQtreeConfig;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;

/**
 * This class take care of high level data collection from 7-mode system.
 * 
 *
 */
public final class DataCollector {
    
    // constants
    /** Used in between Volume and qtree to find a match */
    public static final String VOL_QTREE = "___NA_PERU_JAMBALAKADI_PAMBA__";

    // other vars
    private final transient String basePath;
    /**
     * Parsed once from the constructor's string and reused both for the writer setup and for the
     * ReportConfig that collectData builds.
     */
    private final transient ReportType reportType;
    /**
     * System name read from the cache at construction; it is passed with basePath and reportType
     * to AbstractWriter.initialize and to ReportConfig.
     */
    private final transient String baseName;
    /**
     * Starts false and changes only through setLoggingEnbled; this class only stores and returns
     * it.
     */
    private transient boolean loggingEnbled;
    /**
     * Source of the 7-mode connections for the run; the constructor reads from it, and config
     * areas can reach it through getZapiRunnersCache.
     */
    private transient ZapiRunnersCache zapiRunnersCache;
    
    // Public access
    public boolean multiStoreEnabled;
    /**
     * collectData reads these area fields at call time, so replacing one after construction, for
     * example through setNsConfig, changes which object that step uses.
     */
    public VolQtreeConfig volQtreeConfig;
    public AggrConfig aggrConfig;
    public SnapMirrorConfig snapMirrorConfig;
    public CifsConfig cifsConfig;
    public NfsConfig nfsConfig;
    public SnapVaultConfig snapVaultConfig;
    public LunConfig lunConfig;
    public LunInitiatorGroupConfig lunIGroupConfig;
    public NameServicesConfig nsConfig;
    public SconConfig sconConfig;

    /**
     * 
     * @param zapiRunnersCache
     * @param basePath
     * @param reportTypeString
     * @throws IOException
     * @throws TransitionException
     */
    public DataCollector(final ZapiRunnersCache zapiRunnersCache, final String basePath, final String reportTypeString) throws IOException, TransitionException {
        
        // Order matters in this constructor: the cache must be assigned before the multistore
        // check and the system-name lookup, both of which go through getZapiRunnersCache. The
        // writers are initialized before any config area is built. The declared IOException and
        // TransitionException propagate from these setup calls, so no partly built collector is
        // returned.
        this.reportType = Utils.getReportType(reportTypeString);
        // Initialize the zapirunner objects
        this.zapiRunnersCache = zapiRunnersCache;

        // Check if multi-store is enabled
        this.multiStoreEnabled = this.getZapiRunnersCache().getGenericOps7Mode().isMultistoreLicensed();
        
        this.basePath = basePath;
        this.baseName = this.getZapiRunnersCache().getSystemName();

        AbstractWriter.initialize(basePath, this.reportType, this.baseName);
        
        // Initalize the config areas
        this.aggrConfig = new AggrConfig(this);
        this.cifsConfig = new CifsConfig(this);
        this.volQtreeConfig = new VolQtreeConfig(this);
        this.snapMirrorConfig = new SnapMirrorConfig(this);
        this.nfsConfig = new NfsConfig(this);
        this.snapVaultConfig = new SnapVaultConfig(this);
        this.lunConfig = new LunConfig(this);
        this.lunIGroupConfig = new LunInitiatorGroupConfig(this);
        this.nsConfig = new NameServicesConfig(this);
        this.sconConfig = new SconConfig(this);
    }
    
    /**
     * Collect the data from 7-mode by categories.
     * @throws CredentialBankException
     * @throws IOException
     */
    public void collectData() throws CredentialBankException, IOException {
        // Runs every area as a fetch step followed by generateReport against the same
        // ReportConfig, printing START and DONE markers to standard output around each area. The
        // order is fixed, and the summary report from the volume and qtree area comes only after
        // every other area has finished.
        try {
           
            // Built once per run from the same path, name and type given to the writers, and
            // shared by every report call below.
            final ReportConfig reportConfig = new ReportConfig(this.basePath, this.baseName, this.reportType);

            System.out.print("\n******************** START ********************\n");
            
            System.out.print("*> Collecting aggregate details...[START]\n");
            this.aggrConfig.fetchAggrDetails();
            this.getAggrConfig().generateReport(reportConfig);
            System.out.print("*> Collecting aggregate details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting vFiler, volume and qtree details...[START]\n");
            // The five volume and qtree fetch calls all run before generateReport, so that area's
            // report is written only after vFiler, volume, aggregate, option and SIS data have
            // been gathered.
            this.getVolQtreeConfig().fetchVFilerDetails();
            this.getVolQtreeConfig().collectVolInfo();
            this.getVolQtreeConfig().collectAggregates();
            this.getVolQtreeConfig().collectVolOptions();
            this.getVolQtreeConfig().fetchSisInfo();
            this.getVolQtreeConfig().generateReport(reportConfig);
            System.out.print("*> Collecting vFiler, volume and qtree details...[DONE]\n");

            System.out.print("\n");
            System.out.print("*> Collecting SnapMirror details...[START]\n");
            this.getSnapMirrorConfig().fetchVSMDetails();
            this.getSnapMirrorConfig().generateReport(reportConfig);
            System.out.print("*> Collecting SnapMirror details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting CIFS Shares details...[START]\n");
            this.getCifsConfig().fetchCifsShares();
            this.getCifsConfig().generateReport(reportConfig);
            System.out.print("*> Collecting CIFS Shares details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting NFS Export details...[START]\n");
            this.getNfsConfig().fetchNfsExports();
            this.getNfsConfig().generateReport(reportConfig);
            System.out.print("*> Collecting NFS Export details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting LUN details...[START]\n");
            this.getLunConfig().fetchLunInfo();
            this.getLunConfig().generateReport(reportConfig);
            System.out.print("*> Collecting LUN details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting LUN Initiator Group details...[START]\n");
            this.getLunIGroupConfig().fetchLunInitiatorGroupInfo();
            this.getLunIGroupConfig().generateReport(reportConfig);
            System.out.print("*> Collecting LUN Initiator Group details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting SnapVault details...[START]\n");
            this.getSnapVaultConfig().fetchSVDetails();
            this.getSnapVaultConfig().generateReport(reportConfig);
            System.out.print("*> Collecting SnapVault details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting NameSerivces configuration details...[START]\n");
            this.getNsConfig().fetchNsDetails();
            this.getNsConfig().generateReport(reportConfig);
            System.out.print("*> Collecting NameSerivces configuration details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Collecting SCON conficuration details...[START]\n");
            this.getSconConfig().fetchInfo();
            this.getSconConfig().generateReport(reportConfig);
            System.out.print("*> Collecting SCON configuration details...[DONE]\n");
            
            System.out.print("\n");
            System.out.print("*> Generating summary report...[START]\n");
            // Placed last so that every area has been fetched and reported before the summary is
            // generated.
            this.getVolQtreeConfig().generateSummaryReport(reportConfig);
            System.out.print("*> Generating summary report...[DONE]\n"); 
            
            System.out.print("\n");
            System.out.print("********************  DONE   ********************\n");

       
        } catch (ZapiExecutionException e) {

            // A ZapiExecutionException from any step prints its message without a trailing newline
            // and ends the JVM with status 1. The remaining areas and the DONE banner are skipped,
            // and the caller never regains control. CredentialBankException and IOException are
            // not caught here and propagate to the caller instead.
            System.out.print("Failed to collect the details. Reason: " + e.getMessage());
            System.exit(1);
        } 
        
    }
    
    /**
     * @return the zapiRunnersCache
     */
    public ZapiRunnersCache getZapiRunnersCache() {
        // Exposed so that config areas built with this collector can issue their own 7-mode calls
        // through the shared cache.
        return zapiRunnersCache;
    }

    /**
     * @return the multiStoreEnabled
     */
    public boolean isMultiStoreEnabled() {
        // Reflects the licence check made at construction, unless the public multiStoreEnabled
        // field has been reassigned since.
        return multiStoreEnabled;
    }

    /**
     * @return the aggrConfig
     */
    public AggrConfig getAggrConfig() {
        return aggrConfig;
    }

    /**
     * @return the snapMirrorConfig
     */
    public SnapMirrorConfig getSnapMirrorConfig() {
        return snapMirrorConfig;
    }

    /**
     * @return the cifsConfig
     */
    public CifsConfig getCifsConfig() {
        return cifsConfig;
    }

    /**
     * @return the nfsConfig
     */
    public NfsConfig getNfsConfig() {
        return nfsConfig;
    }

    /**
     * @return the snapVaultConfig
     */
    public SnapVaultConfig getSnapVaultConfig() {
        return snapVaultConfig;
    }

    /**
     * @return the lunConfig
     */
    public LunConfig getLunConfig() {
        return lunConfig;
    }

    /**
     * @return the volQtreeConfig
     */
    public VolQtreeConfig getVolQtreeConfig() {
        return volQtreeConfig;
    }

    /**
     * @return the nsConfig
     */
    public NameServicesConfig getNsConfig() {
        return nsConfig;
    }

    /**
     * @param nsConfig the nsConfig to set
     */
    public void setNsConfig(final NameServicesConfig nsConfig) {
        // Replaces the name services area that the next collectData run fetches and reports;
        // passing null makes that step fail with a NullPointerException.
        this.nsConfig = nsConfig;
    }

    /**
     * @return the lunIGroupConfig
     */
    public LunInitiatorGroupConfig getLunIGroupConfig() {
        return lunIGroupConfig;
    }

    /**
     * @return the sconConfig
     */
    public SconConfig getSconConfig() {
        return sconConfig;
    }

    /**
     * @return the loggingEnbled
     */
    public boolean isLoggingEnbled() {
        return loggingEnbled;
    }

    /**
     * @param loggingEnbled the loggingEnbled to set
     */
    public void setLoggingEnbled(final boolean loggingEnbled) {
        this.loggingEnbled = loggingEnbled;
    }

}
