/*
 * Collects volume, qtree, aggregate, volume-option and deduplication data from a storage
 * controller and writes a detailed Volume-Qtree report and a Summary-Report from it. The collect
 * and fetch methods fill six in-memory maps. The report methods read those maps and, for the
 * detailed report, make extra per-volume API calls while each row is written. fetchVFilerDetails
 * must run first, since collectVolInfo and fetchSisInfo loop over the vFiler map it fills.
 * collectVolInfo must run before either report, which look up each volume's qtree map without a
 * null check. Each volume's own row is stored in the qtree map under the sentinel key
 * "___NA_PERU_JAMBALAKADI_PAMBA__", which the report methods use to tell volume rows from qtree
 * rows.
 */
package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleRequest;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeContainerRequest;
import com.soltevo.ontap.api.volume.VolumeContainerResponse;
import com.soltevo.ontap.api.volume.VolumeGetLanguageRequest;
import com.soltevo.ontap.api.volume.VolumeGetLanguageResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.GenericUtil;
import com.soltevo.transition.collect.config.sevenmode.OnTapDpg7ModeOpsFixed;
import com.soltevo.transition.collect.config.sevenmode.SimpleDataConverterToGb;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Shared state lives in the six maps below. They are marked transient, so Java serialization of
 * this object leaves them out.
 */
public class VolQtreeConfig extends AbstractConfig {

    /**
     * Keyed by vFiler name. It holds either every vFiler the controller lists or a single
     * synthesized "vfiler0" entry.
     */
    private final transient Map<String, VfilerInfo> vfilerInfoMap = new HashMap<String, VfilerInfo>();
    
    /**
     * Keyed by volume name across all vFilers. A later put with the same volume name replaces the
     * earlier entry.
     */
    private final transient Map<String, VolumeInfo> volInfoMap = new HashMap<String, VolumeInfo>();

    /**
     * Maps a volume name to a map of qtree name to QtreeInfo, with the volume-level entry under
     * the sentinel key. initMapsForVolume creates an empty inner map for each collected volume, so
     * offline volumes keep an empty inner map.
     */
    private final transient Map<String, Map<String, QtreeInfo>> volQtreeMap =
                    new HashMap<String, Map<String, QtreeInfo>>();

    /**
     * Maps an aggregate name to its info. fillVolInfoDetails only checks whether an aggregate name
     * is present as a key.
     */
    private final transient Map<String, AggrInfo> aggrInfoMap = new HashMap<String, AggrInfo>();

    /**
     * Maps a volume name to a map of option name to option. A volume has no entry here if its
     * option request failed or returned no option list.
     */
    private final transient Map<String, Map<String, VolumeOptionInfo>> volOptionsMap =
                    new HashMap<String, Map<String, VolumeOptionInfo>>();

    /**
     * fillVolInfoDetails looks entries up with the key "/vol/" plus the volume name.
     */
    private final transient Map<String, DenseStatus>  volumesSisStatusMap = new HashMap<String, DenseStatus>();

    /**
     * Any IOException comes from the superclass constructor.
     */
    public VolQtreeConfig(final DataCollector dataCollector) throws IOException {
        super(dataCollector);
    }

    /**
     * Fetches & stores vFiler information.
     * 
     * @throws CredentialBankException 
     * @throws ZapiExecutionException
     */
    public void fetchVFilerDetails() throws CredentialBankException, ZapiExecutionException {
        // With the multistore licence, every listed vFiler gets its own ops and a map entry.
        // Without it, a single name-only "vfiler0" entry is synthesized, so the per-vFiler loops
        // in collectVolInfo and fetchSisInfo still run once.
        if (getZapiRunnersCache().getGenericOps7Mode().isMultistoreLicensed()) {
            if (getDataCollector().isLoggingEnbled()) {
                // Progress messages go to standard output only when the data collector has logging
                // enabled.
                System.out.print("*> Collecting vFiler details.. \n");
            }
            // Fetch list of vFilers
            final List<VfilerInfo> vFilerList =
                            getvFilersOnHost(this.getZapiRunnersCache().getZapiRunner());

            // Create ops for and store each vFiler
            for (final VfilerInfo vFilerInfo : vFilerList) {
                if (getDataCollector().isLoggingEnbled()) {
                    System.out.print("*> Found vFiler " + vFilerInfo.getName() + "\n");
                }
                final String vFilerName = vFilerInfo.getName();
                // Registers per-vFiler ops under this name. collectVolInfo later fetches a runner
                // by the same name from the cache.
                this.getZapiRunnersCache().create7ModeOpsForVFiler(vFilerName);
                this.getVfilerInfoMap().put(vFilerName, vFilerInfo);
            }
        } else {
            // The host's default vFiler name is also used as the fallback owner of volumes and
            // qtrees elsewhere in this class.
            final String vFilerName = "vfiler0";
            this.getZapiRunnersCache().create7ModeOpsForVFiler(vFilerName);
            this.getVfilerInfoMap().put(vFilerName, new VfilerInfo().withName(vFilerName));
            if (getDataCollector().isLoggingEnbled()) {
                System.out.print("*> Found vFiler " + vFilerName + "\n");
                System.out.print("*> Collecting vFiler details.. \n");
            }
        }
    }

    /**
     * The volume must already be in the volume map, otherwise get returns null and the
     * getOwningVfiler call throws NullPointerException. For example, a volume owned by "vf1" with
     * a qtree "q1" owned by "vf2" gives "vf2" for ("vol", "q1"). It gives "vf1" for a null, empty
     * or sentinel qtree name, and "" for a qtree that was never recorded.
     */
    public String getOwningVFiler(final String volumeName, final String qtreeName) {
        String owningVFiler = this.getVolInfoMap().get(volumeName).getOwningVfiler();
        if (!StringUtils.isEmpty(qtreeName)
                        && !StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeName)) {
            final QtreeInfo qtreeInfo = this.getQtreeInfo(volumeName, qtreeName);
            owningVFiler = (qtreeInfo != null ? qtreeInfo.getOwningVfiler() : "");
        }
        return owningVFiler;
    }

    /**
     * Fetches vFilers on the host.
     * 
     * @param zapiRunner
     * @return the vFilers on the host
     * @throws CredentialBankException 
     */
    public List<VfilerInfo> getvFilersOnHost(final ZapiRunner7Mode zapiRunner) throws CredentialBankException {
        // A ZapiExecutionException prints the reason and ends the process with exit status 1.
        // CredentialBankException propagates to the caller.
        try {
            return zapiRunner.executeZapi(new VfilerListInfoRequest()).getVfilers();
        } catch (final ZapiExecutionException e) {
            System.out.print("Failed to fetch vFiler information . Reason: " + e.getMessage()
                            + "\n");
            System.exit(1);
            return null;
        }
    }

    /**
     * Merges the aggregates fetched by the WAFL ops into the map, replacing entries that share a
     * name.
     */
    public void collectAggregates() throws CredentialBankException, ZapiExecutionException{
        this.getAggrInfoMap().putAll(getZapiRunnersCache().getWaflOps7Mode().fetchAggregatesInfoMap());
    }
    
    
    
    
    /**
     * Fetches and stores volume & qtree information.
     * @throws CredentialBankException 
     */
    public void collectVolInfo() throws CredentialBankException {
        // Runs in two phases. The first fetches volumes through each vFiler's runner, fills in
        // missing owners and prepares the per-volume maps. The second lists qtrees for every
        // online volume on the host-level runner.
        try {
            for (VfilerInfo vfilerInfo: getVfilerInfoMap().values()){
                // The runner is looked up by the same vFiler name that fetchVFilerDetails used
                // when creating ops.
                Map<String,VolumeInfo> volInfoMapLocal = new OnTapGeneric7ModeOps(this.getZapiRunnersCache().getvFilerZapiRunners().get(vfilerInfo.getName())).fetch7mVolumesInfo();
                // MapUtils.isEmpty is true for both null and empty maps, so a vFiler with no
                // volumes adds nothing.
                if (!MapUtils.isEmpty(volInfoMapLocal)){
                    for (Map.Entry<String,VolumeInfo> entry: volInfoMapLocal.entrySet()){
                        final String volumeName = entry.getKey();
                        // A volume with no reported owner is attributed to the vFiler whose runner
                        // returned it.
                        if (StringUtils.isEmpty(entry.getValue().getOwningVfiler())){
                            entry.getValue().setOwningVfiler(vfilerInfo.getName());
                        }
                        // This second check only takes effect when the vFiler name itself is
                        // empty, and then falls back to "vfiler0".
                        if (StringUtils.isEmpty(entry.getValue().getOwningVfiler())){
                            entry.getValue().setOwningVfiler("vfiler0");
                        }
                        this.volInfoMap.put(volumeName, entry.getValue());
                        // Every call puts fresh empty maps for this volume here and in the CIFS,
                        // SnapMirror, NFS, LUN and SnapVault configs. The qtree phase below relies
                        // on the inner map existing, and calling this again for a volume would
                        // discard its stored qtrees.
                        this.initMapsForVolume(volumeName);
                    }                    
                }
            }
            
            
            // Collect qtree information for each volume
            for (final VolumeInfo volInfo : this.getVolInfoMap().values()) {

                final String volumeName = volInfo.getName();

                // Dont collect qtree info if volume is offline
                if (!StringUtils.equals("online", volInfo.getState())) {
                    // Any state other than exactly "online" skips the qtree listing. The report
                    // then gets a null qtreeInfo for that volume's own row.
                    continue;
                }

                // Fetch qtree list
                final QtreeListRequest qtreeListRequest = new QtreeListRequest();
                qtreeListRequest.setVolume(volInfo.getName());

                // The qtree list is requested on the host-level runner, not on the runner of the
                // volume's vFiler.
                final QtreeListResponse qtreeListResponse =
                                this.getZapiRunnersCache().getZapiRunner().executeZapi(
                                                qtreeListRequest);
                final List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                for (final QtreeInfo qtreeInfo : qtreeInfoList) {
                	// Null entries in the returned list are skipped.
                	if (qtreeInfo != null) {
	                    final String qtreeName = qtreeInfo.getQtree();
	                    // A qtree with no owner is recorded as owned by "vfiler0".
	                    if (StringUtils.isEmpty(qtreeInfo.getOwningVfiler())) {
	                        qtreeInfo.setOwningVfiler("vfiler0");
	
	                    }
	                    // An empty qtree name denotes the volume itself, so it is stored under the
	                    // sentinel key. For example, a list returning "" and "q1" for vol1 yields
	                    // the keys "___NA_PERU_JAMBALAKADI_PAMBA__" and "q1".
	                    if (StringUtils.isEmpty(qtreeName)) {
	                        qtreeInfo.setQtree("___NA_PERU_JAMBALAKADI_PAMBA__");
	                        this.getVolQtreeMap().get(volumeName).put("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeInfo);
	                    } else {
	                        this.getVolQtreeMap().get(volumeName).put(qtreeName, qtreeInfo);
	                    }
                	}
                }
            }
        } catch (final ZapiExecutionException e) {
            // A failure in either phase prints the reason and ends the process with exit status 1.
            // Volumes already stored are not used afterwards.
            System.out.print("Failed to fetch volumes & qtree information . Reason: "
                            + e.getMessage() + "\n");
            System.exit(1);
        }
    }

    /**
     * Sends one option request per collected volume on the host-level runner. If an option name
     * repeats, the last one wins in that volume's option map.
     */
    public void collectVolOptions() throws CredentialBankException {
        for (VolumeInfo volinfo : this.getVolInfoMap().values()) {
            VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
            volOptRequest.setVolume(volinfo.getName());
            try {
                VolumeOptionsListInfoResponse volOptResponse =
                                this.getZapiRunnersCache().getZapiRunner().executeZapi(
                                                volOptRequest);
                if (volOptResponse.getOptions() != null) {
                    Map<String, VolumeOptionInfo> optNameInfoMap =
                                    new HashMap<String, VolumeOptionInfo>();
                    for (VolumeOptionInfo option : volOptResponse.getOptions()) {
                        optNameInfoMap.put(option.getName(), option);
                    }
                    this.getVolOptionsMap().put(volinfo.getName(), optNameInfoMap);
                }
            } catch (final ZapiExecutionException e) {
                // A failure is logged and the loop goes on, so that volume has no options entry
                // and its option columns come out empty.
                System.out.print("Failed to fetch volume options for the volume "
                                + volinfo.getName() + " . Reason: " + e.getMessage() + "\n");
            }
        }
    }

    /**
     * Initialize the maps to store info at volume level.
     * 
     * @param volumeName
     */
    private void initMapsForVolume(final String volumeName) {

        // Initialize main vol-qtree map
        this.getVolQtreeMap().put(volumeName, new HashMap<String, QtreeInfo>());

        // CIFS
        getDataCollector().getCifsConfig().getVolQtreeCifsShareInfoMap().put(volumeName,
                        new HashMap<>());

        // SnapMirror
        getDataCollector().getSnapMirrorConfig().getVolQtreeVSMInfoMap().put(volumeName,
                        new HashMap<>());

        // NFS
        getDataCollector().getNfsConfig().getVolQtreeNfsExportInfoMap().put(volumeName,
                        new HashMap<>());

        // Lun
        getDataCollector().getLunConfig().getVolQtreeLunInfoMap().put(volumeName,
                        new HashMap<>());

        // SnapVault
        getDataCollector().getSnapVaultConfig().getVolQtreeSVInfoMap().put(volumeName,
                        new HashMap<>());
    }

    /**
     * Sis status is merged from every vFiler's DPG ops when multistore is licensed, or from the
     * host-level DPG ops otherwise. Later maps overwrite equal keys.
     */
    public void fetchSisInfo() throws CredentialBankException,ZapiExecutionException {
        if (getZapiRunnersCache().getGenericOps7Mode().isMultistoreLicensed()) {
            for (final VfilerInfo vFilerInfo : this.getVfilerInfoMap().values()) {
                final String vFilerName = vFilerInfo.getName();
                // The DPG ops map must hold an entry for every name in the vFiler map, otherwise
                // get returns null and this call throws NullPointerException.
                final Map<String,DenseStatus> sisStatusMap = this.getZapiRunnersCache().getvFilerDpgOps7ModeMap().get(vFilerName).fetchVolumesSisStatus();
                if (sisStatusMap != null) {
                    this.getVolumesSisStatusMap().putAll(sisStatusMap);
                }
            }
        } else {
            final Map<String,DenseStatus> sisStatusMap = this.getZapiRunnersCache().getDpgOps7Mode().fetchVolumesSisStatus();
            if (sisStatusMap != null) {
                this.getVolumesSisStatusMap().putAll(sisStatusMap);
            }
        }
    }

    /**
     * Generates the volume-qtree report.
     * 
     * @param reportConfig
     * @throws CredentialBankException 
     * @throws IOException
     * @throws ZapiExecutionException
     */
    public void generateReport(final ReportConfig reportConfig) throws CredentialBankException, IOException, ZapiExecutionException {
        // Init writer
        final AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(), reportConfig.getBaseName(), "Volume-Qtree", reportConfig.getReportType());

        // Generate report header
        populateHeader(writer);

        // Each volume produces one volume row followed by one row per real qtree. Volumes appear
        // in HashMap iteration order, so the row order is not sorted. The volume row receives the
        // sentinel entry, or null for an offline volume.
        for (final Map.Entry<String, VolumeInfo> volInfoEntry : this.getVolInfoMap().entrySet()) {

            final String volumeName = volInfoEntry.getKey();
            // Fill volume info
            fillVolInfoDetails(this.getVolInfoMap().get(volumeName), this.getVolQtreeMap().get(volumeName).get("___NA_PERU_JAMBALAKADI_PAMBA__"),
                            writer);
            // fillVolInfoDetails only writes cells, and this call ends the row.
            writer.moveToNextRow();
            // Fill qtree info
            if (this.getVolQtreeMap().get(volumeName) != null) {
                // Qtrees within a volume also come out in HashMap order.
                for (final Map.Entry<String, QtreeInfo> qtreeInfo : this.getVolQtreeMap()
                                .get(volumeName).entrySet()) {
                	// The sentinel entry is skipped because it was already written as the volume
                	// row above.
                	if (qtreeInfo.getValue() != null && !StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeInfo.getValue().getQtree())) {
	                    fillVolInfoDetails(this.getVolInfoMap().get(volumeName), qtreeInfo
	                                    .getValue(), writer);
	                    writer.moveToNextRow();
                	}
                }
            }
        }
        // Closing the writer ends the report file.
        writer.close();
    }

    /**
     * Returns null when the volume is unknown or the qtree was never recorded. Passing the
     * sentinel name returns the volume-level entry.
     */
    public QtreeInfo getQtreeInfo(final String volume, final String qtreeName) {
        QtreeInfo qtreeInfo = null;
        if (this.getVolQtreeMap().get(volume) != null) {
            qtreeInfo = this.getVolQtreeMap().get(volume).get(qtreeName);
        }
        return qtreeInfo;
    }

    /**
     * Returns true for the sentinel name as well, whenever the volume has a volume-level entry.
     */
    public boolean isQtreeInVolume(final String volume, final String qtreeName) {
        boolean passed = false;
        if (this.getVolQtreeMap().get(volume) != null) {
            return this.getVolQtreeMap().get(volume).containsKey(qtreeName);
        }
        return passed;
    }

    /**
     * Populates header for the report.
     * 
     * @param writer
     * @throws IOException
     */
    public void populateHeader(final AbstractWriter writer) throws IOException {
        // There are 29 names, and their order must match the 29 writeToNextColumn calls in
        // fillVolInfoDetails. Adding or moving a column means changing both places.
        final String[] headers =
                        {"Controller", "Vol_OwningVfiler", "Vol_Name", "Qtree_Name",
                         "Qtree_Status", "Qtree_SecurityStyle", "Qtree_Oplocks", "Vol_State",
                         "Vol_Type", "Vol_Aggregate", "Aggr_DiskType", "Vol_TotalSizeGB",
                         "Vol_SpaceReserve", "Vol_DedupeEnabled",
                         "Vol_SnapshotPercentReserved", "Vol_Compression", "Vol_FilesTotal",
                         "Vol_RaidStatus", "SnapShotSched", "VolLanguage_code", "VolAutoSize",
                         "VolOpt_SpaceGuarantee", "VolOpt_Convert_ucode",
                         "VolOpt_Create_ucode", "VolOpt_FractionalRes",
                         "VolOpt_FS_size_fixed", "VolOpt_NoAtimeUpdate", "VolOpt_NoSnapDir",
                         "VolOpt_NoSnap"};
        writer.createHeader(Arrays.asList(headers));
    }

    /**
     * Fills volume information.
     * 
     * @param volInfoEntry
     * @param qtreeInfo
     * @param writer
     * @throws CredentialBankException 
     * @throws IOException
     * @throws ZapiExecutionException
     */
    public void fillVolInfoDetails(final VolumeInfo volInfoEntry, final QtreeInfo qtreeInfo, final AbstractWriter writer)
                    throws CredentialBankException, IOException, ZapiExecutionException {

        // Extract volume name from volume INFO
        final VolumeInfo volInfo = volInfoEntry;
        // Every lookup below uses this name, whether in the volume options map, the sis status key
        // or the per-row API requests.
        final String volName7Mode = volInfoEntry.getName();

        String path ="";
        if (qtreeInfo != null) {
            path = GenericUtil.getPathName(volName7Mode,qtreeInfo.getQtree());
        }

        // Are we collecting information only at volume level
        boolean isVolume = false;
        // A row counts as a volume row when no qtree entry exists (an offline volume) or when the
        // entry is the sentinel one.
        if ((qtreeInfo == null) || (StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeInfo.getQtree()))) {
            isVolume = true;
        }

        // Write cells in header column order.
        writer.writeToNextColumn(this.getZapiRunnersCache().getSystemName());

        String owningVfilerName = "";
        // The owner column is filled only when multistore is enabled on the data collector. On a
        // qtree row of a volume owned by "vfiler0", the qtree's own owner is shown instead. For
        // example, a vfiler0 volume holding a qtree owned by "vf1" shows "vf1", while a volume
        // owned by "vf2" shows "vf2" on all its rows.
        if (getDataCollector().isMultiStoreEnabled()) {
            owningVfilerName = volInfo.getOwningVfiler();
            if (!isVolume) {
                if (StringUtils.equals("vfiler0", owningVfilerName)) {
                    owningVfilerName = qtreeInfo.getOwningVfiler();
                }
            }
        }
        writer.writeToNextColumn(owningVfilerName);
        writer.writeToNextColumn(volName7Mode);


        String qtree = "";
        // The qtree name column stays empty on volume rows, so the sentinel name never appears in
        // the report.
        if (!isVolume){
            qtree = qtreeInfo.getQtree();
        }
        writer.writeToNextColumn(qtree);


        String qtreeStatus = "";
        // On an online volume row, the volume-level sentinel entry supplies the status, security
        // style and oplocks. These three columns are empty only when qtreeInfo is null.
        if (qtreeInfo != null){
            qtreeStatus = qtreeInfo.getStatus();
        }
        writer.writeToNextColumn(qtreeStatus);


        String qtreeSecStyle = "";
        if (qtreeInfo != null){
            qtreeSecStyle = qtreeInfo.getSecurityStyle();
        }
        writer.writeToNextColumn(qtreeSecStyle);


        String qtreeOpLocksValue = "";
        if (qtreeInfo != null){
            qtreeOpLocksValue = qtreeInfo.getOplocks();
        }
        writer.writeToNextColumn(qtreeOpLocksValue);

        writer.writeToNextColumn(volInfo.getState());

        writer.writeToNextColumn(volInfo.getType());

        String aggregate="";
        // Only volumes whose type is exactly "flex" get an aggregate. The request runs once per
        // row, so a flex volume with three qtrees sends four requests.
        if (StringUtils.equals("flex", volInfo.getType())) {
            // Query the containing aggregate of the flexible volume
            final VolumeContainerRequest req = new VolumeContainerRequest().withVolume(volName7Mode);
            final VolumeContainerResponse res = this.getZapiRunnersCache().getZapiRunner().executeZapi(req);
            aggregate = res.getContainingAggregate();

        }
        writer.writeToNextColumn(aggregate );

        String aggrDiskType = "";
        // This column depends only on whether the aggregate name is a key of the aggregate map.
        if (this.getAggrInfoMap().containsKey(aggregate)){
            aggrDiskType= "HowToGet";
        }
        writer.writeToNextColumn(aggrDiskType );


        String sizeValue="" ;
        // The size is computed only for online volume rows, as total size plus reserved snapshot
        // blocks times 1024, then converted to GB text. For example, 10,737,418,240 plus 524,288
        // times 1024 gives 11,274,289,152 passed to the converter.
        if ((StringUtils.equals("online", volInfo.getState())) && (isVolume)) {
            final SimpleDataConverterToGb size = new SimpleDataConverterToGb();
            size.setSize(volInfo.getSizeTotal().add(
                            volInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024"))));
            sizeValue = size.convertToPrintableFormat();
        }
        writer.writeToNextColumn(sizeValue );

        String spaceRes = "";
        // Space reserve, snapshot reserve, compression, schedule and language are left empty for
        // volumes that are not online.
        if (StringUtils.equals("online", volInfo.getState())) {
            spaceRes=volInfo.getSpaceReserve();
        }
        writer.writeToNextColumn(spaceRes );


        String dedupeEnabled = "FALSE";
        // The value is "TRUE" only on a volume row whose path, such as "/vol/vol1", is a key in
        // the sis status map. Qtree rows are always "FALSE".
        if ((isVolume) && (this.getVolumesSisStatusMap().containsKey("/vol/" + volName7Mode))) {
            dedupeEnabled = "TRUE";
        }
        writer.writeToNextColumn(dedupeEnabled );

        String volSnapShotPerRes = "";
        if (StringUtils.equals("online", volInfo.getState())) {
            volSnapShotPerRes = volInfo.getSnapshotPercentReserved().toString();
        }
        writer.writeToNextColumn(volSnapShotPerRes );


        String compressionStatus = "";
        // Both the compression object and its enabled flag must be non-null before the flag's
        // value is used.
        if (StringUtils.equals("online", volInfo.getState())) {
            // Volume not offline
            if ((volInfo.getCompression() != null) && (volInfo.getCompression().getCompressionEnabled() != null)) {
                compressionStatus =volInfo.getCompression().getCompressionEnabled();
            }
        }
        writer.writeToNextColumn(compressionStatus );

        // The file count is written whatever the volume state.
        writer.writeToNextColumn(volInfo.getFilesTotal().toString());

        // The status is wrapped in literal double quotes. StringBuffer appends a null status as
        // the text null between the quotes.
        final StringBuffer  raidStatus = new StringBuffer();
        raidStatus.append("\"");
        raidStatus.append(volInfo.getRaidStatus());
        raidStatus.append("\"");
        writer.writeToNextColumn(raidStatus.toString());

        String schedule = "";
        // An online volume costs one schedule request per row, and GenericUtil turns the response
        // into the cell text.
        if (StringUtils.equals("online", volInfo.getState())) {
            final SnapshotGetScheduleRequest scheduleRequest = new SnapshotGetScheduleRequest();
            scheduleRequest.setVolume(volName7Mode);
            final SnapshotGetScheduleResponse scheduleResponse = this.getZapiRunnersCache().getZapiRunner().executeZapi(scheduleRequest);
            schedule = GenericUtil.constructSnapShotSchedule(scheduleResponse);
        }
        writer.writeToNextColumn(schedule);

        String language = "";
        if (StringUtils.equals("online", volInfo.getState())){
            if (StringUtils.equals(volInfo.getState(), "online")) {
                final VolumeGetLanguageRequest req = new VolumeGetLanguageRequest();
                req.withVolume(volName7Mode);
                // This is one more per-row request, made on the host-level runner.
                final VolumeGetLanguageResponse res = this.getZapiRunnersCache().getZapiRunner().executeZapi(req);
                language = res.getLanguageCode();
            }
        }
        writer.writeToNextColumn(language );

        String autoSize ="";
        // Without autosize data the cell is empty rather than "FALSE".
        if (volInfo.getAutosize() !=null){
            autoSize = volInfo.getAutosize().isEnabled() ? "TRUE" : "FALSE";
        }
        writer.writeToNextColumn(autoSize );


        String spaceGuarantee = "";
        // Each of the eight option columns reads a named option from the volume's option map. The
        // cell stays empty when the volume has no options entry or the option is missing.
        if((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("actual_guarantee") != null)) {
            spaceGuarantee = this.getVolOptionsMap().get(volName7Mode).get("actual_guarantee").getValue();
        }
        writer.writeToNextColumn(spaceGuarantee);


        String convertUnicode = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("convert_ucode") != null)) {
            // This option is read with the same null-guarded lookup as the space guarantee.
            convertUnicode = this.getVolOptionsMap().get(volName7Mode).get("convert_ucode").getValue();
        }
        writer.writeToNextColumn(convertUnicode);


        String createUnicode = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
        		(this.getVolOptionsMap().get(volName7Mode).get("create_ucode") != null)) {
            // This is the same null-guarded lookup, keyed by "create_ucode".
            createUnicode = this.getVolOptionsMap().get(volName7Mode).get("create_ucode").getValue();
        }
        writer.writeToNextColumn(createUnicode );


        String fractionalReserve = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
        		(this.getVolOptionsMap().get(volName7Mode).get("fractional_reserve") != null)) {
            // This is the same null-guarded lookup, keyed by "fractional_reserve".
            fractionalReserve = this.getVolOptionsMap().get(volName7Mode).get("fractional_reserve").getValue();
        }
        writer.writeToNextColumn(fractionalReserve);


        String fsSizeFixed = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("fs_size_fixed") != null)) {
            // This is the same null-guarded lookup, keyed by "fs_size_fixed".
            fsSizeFixed = this.getVolOptionsMap().get(volName7Mode).get("fs_size_fixed").getValue();
        }
        writer.writeToNextColumn(fsSizeFixed);

        String noATimeUpdate = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("no_atime_update") != null)) {
            // This is the same null-guarded lookup, keyed by "no_atime_update".
            noATimeUpdate = this.getVolOptionsMap().get(volName7Mode).get("no_atime_update").getValue();
        }
        writer.writeToNextColumn(noATimeUpdate);


        String noSnapDir = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("nosnapdir") != null)) {
            // This is the same null-guarded lookup, keyed by "nosnapdir".
            noSnapDir = this.getVolOptionsMap().get(volName7Mode).get("nosnapdir").getValue();
        }
        writer.writeToNextColumn(noSnapDir);


        String noSnap = "";
        if ((this.getVolOptionsMap().get(volName7Mode) != null) &&
            (this.getVolOptionsMap().get(volName7Mode).get("nosnap") != null)) {
            // This last cell is the 29th and matches the final header "VolOpt_NoSnap".
            noSnap = this.getVolOptionsMap().get(volName7Mode).get("nosnap").getValue();
        }
        writer.writeToNextColumn(noSnap);

    }

    /**
     * The getters return the live maps themselves, and collectAggregates, fetchSisInfo and the
     * other collectors write through them.
     */
    public Map<String, VfilerInfo> getVfilerInfoMap() {
        return vfilerInfoMap;
    }

    public Map<String, VolumeInfo> getVolInfoMap() {
        return volInfoMap;
    }

    public Map<String, Map<String, QtreeInfo>> getVolQtreeMap() {
        return volQtreeMap;
    }

    public Map<String, AggrInfo> getAggrInfoMap() {
        return aggrInfoMap;
    }

    public Map<String, Map<String, VolumeOptionInfo>> getVolOptionsMap() {
        return volOptionsMap;
    }

    public Map<String, DenseStatus> getVolumesSisStatusMap() {
        return volumesSisStatusMap;
    }

    /**
     * Generates the summary report.
     * 
     * @param reportConfig
     * @throws IOException 
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    public void generateSummaryReport(final ReportConfig reportConfig) throws IOException, CredentialBankException, ZapiExecutionException {
        // Rows are laid out exactly as in generateReport, but fillVolInfoSummaryDetails writes
        // counters instead of volume details.
        final AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(), reportConfig.getBaseName(), "Summary-Report", reportConfig.getReportType());

        // Generate report header
        generateSummarHeader(writer);

        // Volumes come out in HashMap order, each with its volume row first.
        for (final Map.Entry<String, VolumeInfo> volInfoEntry : this.getVolInfoMap().entrySet()) {

            final String volumeName = volInfoEntry.getKey();
            // Fill volume info
            fillVolInfoSummaryDetails(this.getVolInfoMap().get(volumeName), this.getVolQtreeMap().get(volumeName).get("___NA_PERU_JAMBALAKADI_PAMBA__"),
                            writer);
            // Each row is ended here after its ten cells are written.
            writer.moveToNextRow();
            // Fill qtree info
            if (this.getVolQtreeMap().get(volumeName) != null) {
                for (final Map.Entry<String, QtreeInfo> qtreeInfo : this.getVolQtreeMap()
                                .get(volumeName).entrySet()) {
                	// The sentinel entry is skipped because it was already written as the volume
                	// row.
                	if (qtreeInfo.getValue() != null && !StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeInfo.getValue().getQtree())) {
	                    fillVolInfoSummaryDetails(this.getVolInfoMap().get(volumeName), qtreeInfo
	                                    .getValue(), writer);
	                    writer.moveToNextRow();
                	}
                }
            }
        }
        // Closing the writer ends the summary file.
        writer.close();

    }

    /**
     * Populates header for the summary report.
     * 
     * @param writer
     * @throws IOException 
     */
    public void generateSummarHeader(final AbstractWriter writer) throws IOException {
        // There are ten names, and their order must match the ten cells written by
        // fillVolInfoSummaryDetails.
        final String[] headers =
                        {"Controller", "Vol_OwningVfiler", "Vol_Name", "Qtree_Name",
                         "SM_Source_Count", "SM_Dest_Count", "CIFS_Shares_Count", "LUN_Count",
                         "SV_Source_Count", "SV_Dest_Count"};
        writer.createHeader(Arrays.asList(headers));
    }

    /**
     * Fills the summary counters of a volume or qtree.
     * 
     * @param volInfoEntry
     * @param qtreeInfo
     * @param writer
     * @throws CredentialBankException 
     * @throws IOException 
     * @throws ZapiExecutionException 
     */
    public void fillVolInfoSummaryDetails(final VolumeInfo volInfoEntry, final QtreeInfo qtreeInfo, final AbstractWriter writer) throws CredentialBankException, IOException, ZapiExecutionException {
        // Extract volume name from volume INFO
        final VolumeInfo volInfo = volInfoEntry;
        // The volume name is written as a column and also forms the path used as the counter key
        // below.
        final String volName7Mode = volInfoEntry.getName();

        // The path is the key for every counter lookup. On a volume row it is built from the
        // sentinel qtree name, and it stays empty only for an offline volume, whose counters are
        // then all "0".
        String path ="";
        if (qtreeInfo != null) {
            path = GenericUtil.getPathName(volName7Mode,qtreeInfo.getQtree());
        }

        // Are we collecting information only at volume level
        boolean isVolume = false;
        // A row counts as a volume row when qtreeInfo is null or is the sentinel entry, exactly as
        // in fillVolInfoDetails.
        if ((qtreeInfo == null) || (StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeInfo.getQtree()))) {
            isVolume = true;
        }

        writer.writeToNextColumn(this.getZapiRunnersCache().getSystemName());


        String owningVfilerName = "";
        // The owner rule matches fillVolInfoDetails: a qtree row of a "vfiler0" volume shows the
        // qtree's owner.
        if (getDataCollector().isMultiStoreEnabled()) {
            owningVfilerName = volInfo.getOwningVfiler();
            if (!isVolume) {
                if (StringUtils.equals("vfiler0", owningVfilerName)) {
                    owningVfilerName = qtreeInfo.getOwningVfiler();
                }
            }
        }
        writer.writeToNextColumn(owningVfilerName);


	    // The volume name column is followed by the qtree name, which stays empty on volume rows.
	    writer.writeToNextColumn(volName7Mode);


        String qtree = "";
        if (!isVolume){
            qtree = qtreeInfo.getQtree();
        }
        writer.writeToNextColumn(qtree);

        //SnapMirror Counters
        String vsmSourceCount = "0";
        // Each counter defaults to "0" and is replaced only when the path is non-empty and the
        // owning config holds a count for that exact path.
        if (!StringUtils.isEmpty(path) && (getDataCollector().getSnapMirrorConfig().getVolQtreeVSMSourceCount().get(path)!=null)) {
            vsmSourceCount = getDataCollector().getSnapMirrorConfig().getVolQtreeVSMSourceCount().get(path).toString();
        }
	    writer.writeToNextColumn(vsmSourceCount );

        String vsmDestCount = "0";
        // SnapMirror destination counts come from the same SnapMirror config, keyed by the same
        // path.
        if (!StringUtils.isEmpty(path) && (getDataCollector().getSnapMirrorConfig().getVolQtreeVSMDestCount().get(path)!=null)) {
            vsmDestCount = getDataCollector().getSnapMirrorConfig().getVolQtreeVSMDestCount().get(path).toString();
        }
        writer.writeToNextColumn(vsmDestCount);

        //CIFS
        String cifsShareCount = "0";
        // The CIFS share count is read from the CIFS config by path.
        if (!StringUtils.isEmpty(path) && (getDataCollector().getCifsConfig().getVolQtreeCifsShareCount().get(path)!=null)) {
            cifsShareCount = getDataCollector().getCifsConfig().getVolQtreeCifsShareCount().get(path).toString();
        }
        writer.writeToNextColumn(cifsShareCount);

        //LUN
        String cifsLunCount = "0";
        // The LUN count is read from the LUN config by path and written to the LUN_Count column.
        if (!StringUtils.isEmpty(path) && (getDataCollector().getLunConfig().getVolQtreeLUNCount().get(path)!=null)) {
            cifsLunCount = getDataCollector().getLunConfig().getVolQtreeLUNCount().get(path).toString();
        }
        writer.writeToNextColumn(cifsLunCount);

        //SnapVault
        String cifsSvSourceCount = "0";
        // SnapVault source and destination counts fill the last two columns.
        if (!StringUtils.isEmpty(path) && (getDataCollector().getSnapVaultConfig().getVolQtreeSVSourceCount().get(path)!=null)) {
            cifsSvSourceCount = getDataCollector().getSnapVaultConfig().getVolQtreeSVSourceCount().get(path).toString();
        }
        writer.writeToNextColumn(cifsSvSourceCount);

        String cifsSvDestCount = "0";
        // The destination count is the tenth and final cell, matching the header "SV_Dest_Count".
        if (!StringUtils.isEmpty(path) && (getDataCollector().getSnapVaultConfig().getVolQtreeSVDestCount().get(path)!=null)) {
            cifsSvDestCount = getDataCollector().getSnapVaultConfig().getVolQtreeSVDestCount().get(path).toString();
        }
        writer.writeToNextColumn(cifsSvDestCount);
	}

}
