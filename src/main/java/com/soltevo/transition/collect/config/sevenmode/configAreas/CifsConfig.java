package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsShareListIterEndRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextResponse;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartResponse;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.GenericUtil;
import com.soltevo.transition.collect.config.sevenmode.TableUtil;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The Class CifsConfig.
 */
public class CifsConfig extends AbstractConfig {

    /** The pFiler cifs shares. */
    private final transient List<CifsShareInfo> pFilerCifsShares = new ArrayList<>();

    /** The vFiler cifs shares. */
    private final transient Map<String, List<CifsShareInfo>> vFilerCifsShares = new HashMap<>();

    /**
     * Vol/Qtree CIFS share info map.
     */
    private final transient Map<String, Map<String, List<CifsShareInfo>>> volQtreeCifsShareInfoMap = new HashMap<>();

    /** Vol/Qtree CIFS share count map. */
    private final transient Map<String, Integer> volQtreeCifsShareCount = new HashMap<>();

    /**
     * Instantiates a new cifs config.
     *
     * @param dataCollector the data collector
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public CifsConfig(DataCollector dataCollector) throws IOException {
        super(dataCollector);
    }

    /**
     * Fetch cifs shares.
     *
     * @throws CredentialBankException the credential bank exception
     */
    @SuppressWarnings({"PMD.OnlyOneReturn", "PMD.LawOfDemeter"})
    public void fetchCifsShares() throws CredentialBankException {
        try {
            // Without a cifs licence nothing is fetched and the share collections stay empty.
            if (getZapiRunnersCache().getGenericOps7Mode().is7ModeLicensePresent("cifs")) {
                for (VfilerInfo vFilerInfo : getDataCollector().getVolQtreeConfig().getVfilerInfoMap().values()) {
                    String vFilerName = vFilerInfo.getName();
                    // Every vFiler gets an empty list first, so the map has an entry even when
                    // fetching fails or CIFS is stopped.
                    getvFilerCifsShares().put(vFilerInfo.getName(), new ArrayList<>());
                    try {
                        ZapiRunner7Mode vFilerZapiRunner = getZapiRunnersCache().getvFilerZapiRunners()
                                .get(vFilerInfo.getName());
                        // A vFiler is skipped unless it has a CIFS configuration; this assumes ops
                        // were created for every vFiler in the map.
                        if (getZapiRunnersCache().getvFilerGenericOps7ModeMap().get(vFilerName)
                                .cifsConfigInfo() != null) {
                            CifsStatusResponse statusRes = vFilerZapiRunner
                                    .executeZapi(new CifsStatusRequest());
                            String status = statusRes.getStatus();
                            // Shares are read only when CIFS reports STARTED, compared without
                            // case; a null status is treated as not started.
                            if (status != null && status.equalsIgnoreCase("STARTED")) {
                                CifsShareListIterStartResponse sharesListStartRes = vFilerZapiRunner
                                        .executeVfilerizedZapi(new CifsShareListIterStartRequest());

                                // The batch size is the record count reported by the iterator
                                // start, so one call may return everything.
                                CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest()
                                        .withTag(sharesListStartRes.getTag())
                                        .withMaximum(sharesListStartRes.getRecords());
                                CifsShareListIterNextResponse sharesListNextRes = null;
                                do {
                                    sharesListNextRes = vFilerZapiRunner
                                            .executeVfilerizedZapi(shareListNextReq);
                                    if (sharesListNextRes.getRecords() > 0) {
                                        getvFilerCifsShares().get(vFilerInfo.getName())
                                                .addAll(sharesListNextRes.getCifsShares());
                                        addShareInfoToMap(sharesListNextRes.getCifsShares());
                                    }
                                } while (sharesListNextRes.getRecords() != 0);

                                // The iterator is ended with the same tag used to read it.
                                vFilerZapiRunner.executeVfilerizedZapi(
                                        new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        // A failure on one vFiler is printed and the loop moves to the next
                        // vFiler.
                        System.out.print("Failed to fetch CIFS shares details for the vFiler " + vFilerName + " . Reason: " + e.getMessage() + "\n");
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A failure in the licence check or vFiler loop ends collection without raising an
            // error to the caller.
            System.out.print("Failed to fetch CIFS shares details. Reason: " + e.getMessage() + "\n");
        }
    }

    private void addShareInfoToMap(List<CifsShareInfo> sharesInfo) {
        // A null record list is ignored.
        if (sharesInfo != null) {
            for (CifsShareInfo shareInfo : sharesInfo) {
                String mountPoint = shareInfo.getMountPoint();
                String volumeName = GenericUtil.getVolumeNameFromMountPoint(mountPoint);
                // Shares whose mount point gives no volume name are left out of both maps.
                if (!StringUtils.isEmpty(volumeName)) {
                    String qtreeName = GenericUtil.getQtreeNameFromMountPoint(getDataCollector(), mountPoint);
                    if (StringUtils.isEmpty(qtreeName)) {
                        // placeholder key for shares not under a qtree
                        qtreeName = "___NA_PERU_JAMBALAKADI_PAMBA__";
                    }
                    // This assumes an inner map already exists for the volume; no map is created
                    // for a new volume here.
                    if (volQtreeCifsShareInfoMap.get(volumeName).get(qtreeName) == null) {
                        volQtreeCifsShareInfoMap.get(volumeName).put(qtreeName, new ArrayList<>());
                    }
                    volQtreeCifsShareInfoMap.get(volumeName).get(qtreeName).add(shareInfo);
                    // The count key is the combined volume and qtree path, so shares under the
                    // marker key are counted under that marker.
                    String path = GenericUtil.getPathName(volumeName, qtreeName);
                    if (volQtreeCifsShareCount.get(path) == null) {
                        volQtreeCifsShareCount.put(path, 0);
                    }
                    // incrementing share count.
                    volQtreeCifsShareCount.put(path, volQtreeCifsShareCount.get(path) + 1);
                }
            }
        }
    }

    /**
     * Generate report.
     *
     * @param reportConfig the report config
     * @throws CredentialBankException     the credential bank exception
     * @throws IOException                 Signals that an I/O exception has
     *                                     occurred.
     * @throws ZapiExecutionException      the zapi execution exception
     */
    public void generateReport(ReportConfig reportConfig)
            throws CredentialBankException, IOException, ZapiExecutionException {
        AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(), reportConfig.getBaseName(),
                "CIFS", reportConfig.getReportType());
        // The header must come before any row.
        populateHeader(writer);
        for (Map.Entry<String, Map<String, List<CifsShareInfo>>> entry : getVolQtreeCifsShareInfoMap().entrySet()) {
            String volumeName = entry.getKey();
            if (entry.getValue() != null) {
                for (Map.Entry<String, List<CifsShareInfo>> qtreeEntry : entry.getValue().entrySet()) {
                    String qtreeName = qtreeEntry.getKey();
                    QtreeInfo qtreeInfo = getDataCollector().getVolQtreeConfig().getQtreeInfo(volumeName, qtreeName);
                    // A qtree that is not found gives an empty owning vFiler; a null owner is also
                    // written as empty.
                    String owningVFiler = qtreeInfo != null ? qtreeInfo.getOwningVfiler() : "";
                    if (entry.getValue() != null) {
                        for (CifsShareInfo shareInfo : qtreeEntry.getValue()) {
                            addCifsShareInfoInfo(owningVFiler == null ? "" : owningVFiler, entry.getKey(),
                                    StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeEntry.getKey()) ? ""
                                            : qtreeEntry.getKey(),
                                    shareInfo, writer);
                            // Each share ends its own row.
                            writer.moveToNextRow();
                        }
                    }
                }
            }
        }
        // The writer is closed only if every row was written without error.
        writer.close();
    }

    /**
     * Gets the pFiler cifs shares.
     *
     * @return the pFilerCifsShares
     */
    public List<CifsShareInfo> getpFilerCifsShares() {
        return pFilerCifsShares;
    }

    /**
     * Gets the vFiler cifs shares.
     *
     * @return the vFilerCifsShares
     */
    public Map<String, List<CifsShareInfo>> getvFilerCifsShares() {
        return vFilerCifsShares;
    }

    /**
     * @return the volQtreeCifsShareInfoMap
     */
    public Map<String, Map<String, List<CifsShareInfo>>> getVolQtreeCifsShareInfoMap() {
        return volQtreeCifsShareInfoMap;
    }

    /**
     * @return the volQtreeCifsShareCount
     */
    public Map<String, Integer> getVolQtreeCifsShareCount() {
        return volQtreeCifsShareCount;
    }

    /**
     * Populate cifs header.
     *
     * @param writer the writer
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public void populateHeader(AbstractWriter writer) throws IOException {
        // These columns follow the generic header columns written by
        // TableUtil.addGenericHeaderData, in this order.
        String[] headers = { "Controller", "Vol_OwningVfiler", "Vol_Name", "Qtree_Name", "CIFS_MountPoint",
                "CIFS_ShareName", "CIFS_Description", "CIFS_Forcegroup", "CIFS_IsAccessBasedEnumSpecified" };
        writer.createHeader(Arrays.asList(headers));
    }

    /**
     * Adds the cifs share info.
     *
     * @param vFiler    the v filer
     * @param volName   the volume
     * @param qtreeName the q tree
     * @param shareInfo the share info
     * @param writer    the writer
     * @throws CredentialBankException the credential bank exception
     * @throws IOException             Signals that an I/O exception has occurred.
     */
    public void addCifsShareInfoInfo(String vFiler, String volName, String qtreeName, CifsShareInfo shareInfo,
            AbstractWriter writer) throws CredentialBankException, IOException {
        addCifsShareInfoInfo(vFiler, volName, qtreeName, shareInfo, false, writer);
    }

    /**
     * Adds the cifs share info.
     *
     * @param owningVfilerName the v filer
     * @param volName          the volume
     * @param qtreeName        the q tree
     * @param shareInfo        the share info
     * @param dummy            if this is a dummy entry
     * @param writer           the writer
     * @throws IOException             Signals that an I/O exception has occurred.
     * @throws CredentialBankException the credential bank exception
     */
    public void addCifsShareInfoInfo(String owningVfilerName, String volName, String qtreeName, CifsShareInfo shareInfo,
            boolean dummy, AbstractWriter writer) throws IOException, CredentialBankException {
        TableUtil.addGenericHeaderData(writer, getZapiRunnersCache().getSystemName(), owningVfilerName, volName,
                qtreeName);
        // For a dummy row shareInfo is never read, so it may be null.
        writer.writeToNextColumn(dummy ? "" : shareInfo.getMountPoint());
        writer.writeToNextColumn(dummy ? "" : shareInfo.getShareName());
        writer.writeToNextColumn(dummy ? "" : shareInfo.getDescription());
        writer.writeToNextColumn(dummy ? "" : shareInfo.getForcegroup());
        // A dummy row writes null rather than an empty string for this column.
        writer.writeToNextColumn(dummy ? null : shareInfo.isAccessBasedEnum());
    }

    /**
     * Adds the dummy cifs share info.
     *
     * @param writer the writer
     * @throws CredentialBankException the credential bank exception
     * @throws IOException             Signals that an I/O exception has occurred.
     */
    public void addDummyCifsShareInfo(AbstractWriter writer) throws CredentialBankException, IOException {
        // All identifying fields are null, so the row has the controller name followed by blank
        // fields.
        addCifsShareInfoInfo(null, null, null, null, true, writer);
    }
}
