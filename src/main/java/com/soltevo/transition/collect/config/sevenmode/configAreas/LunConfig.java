package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.GenericUtil;
import com.soltevo.transition.collect.config.sevenmode.TableUtil;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

/**
 * Collects the LUNs of every vFiler, keeps them per volume and qtree with a per-path count, and
 * writes them as one report row per LUN.
 */
public class LunConfig extends AbstractConfig {

    /**
     * Keyed by volume name, then by qtree name. LUNs not inside a known qtree sit under the marker
     * qtree key, which the report prints as an empty qtree name.
     */
    private final transient Map<String, Map<String, List<LunInfo>>> volQtreeLunInfoMap = new HashMap<>();
    /**
     * Path to the number of LUNs found in it.
     */
    private final transient Map<String, Integer> volQtreeLUNCount = new HashMap<>();

    public LunConfig(DataCollector dataCollector) throws IOException {
        super(dataCollector);
    }

    /**
     * Lists the LUNs of each vFiler. A failure for one vFiler is printed and the loop moves on.
     */
    public void fetchLunInfo() throws CredentialBankException {
        // Each vFiler is queried through its own runner, looked up by name. A
        // ZapiExecutionException skips only that vFiler; a CredentialBankException ends the whole
        // loop.
        for (VfilerInfo vFilerInfo : getDataCollector().getVolQtreeConfig().getVfilerInfoMap().values()) {
            final String vFilerName = vFilerInfo.getName();
            try {
                final Map<String, LunInfo> lunInfoMap =
                        new OnTapSan7ModeOps(getZapiRunnersCache().getvFilerZapiRunners().get(vFilerName))
                                .fetchLunInfoMap();
                // A null map is treated like a vFiler with no LUNs.
                if (lunInfoMap != null) {
                    for (LunInfo lunInfo : lunInfoMap.values()) {
                        addLunToMap(lunInfo);
                    }
                }
            } catch (ZapiExecutionException e) {
                System.out.print("Failed to fetch LUN details for the vFiler " + vFilerName + " . Reason: "
                        + e.getMessage() + "\n");
            }
        }
    }

    /**
     * Files the LUN under its volume and qtree, taken from its path /vol/volume/qtree/lun. LUNs of
     * volumes the volume config does not know are left out.
     */
    private void addLunToMap(LunInfo lunInfo) {
        if (lunInfo == null) {
            return;
        }
        final String lunPath = lunInfo.getPath();
        final String volumeName = GenericUtil.getVolumeNameFromMountPoint(lunPath);
        // Only volumes that already have a key in volQtreeLunInfoMap receive LUNs. This method
        // adds qtree lists and counts but never a volume key. A path with no volume part drops the
        // LUN.
        if (StringUtils.isEmpty(volumeName) || volQtreeLunInfoMap.get(volumeName) == null) {
            return;
        }
        String qtreeName = GenericUtil.getQtreeNameFromMountPoint(getDataCollector(), lunPath);
        if (StringUtils.isEmpty(qtreeName)) {
            // Marker key for LUNs outside any qtree. generateReport compares against the same
            // literal to print an empty qtree name, so both must change together.
            qtreeName = "___NA_PERU_JAMBALAKADI_PAMBA__";
        }
        // The list is created on the first LUN of a qtree.
        if (volQtreeLunInfoMap.get(volumeName).get(qtreeName) == null) {
            volQtreeLunInfoMap.get(volumeName).put(qtreeName, new ArrayList<LunInfo>());
        }
        volQtreeLunInfoMap.get(volumeName).get(qtreeName).add(lunInfo);

        // Counts are keyed by the combined path string, with the marker passed as the qtree name
        // for LUNs outside a qtree. For example, three LUNs in one qtree leave its path at 3.
        final String path = GenericUtil.getPathName(volumeName, qtreeName);
        if (volQtreeLUNCount.get(path) == null) {
            volQtreeLUNCount.put(path, 0);
        }
        volQtreeLUNCount.put(path, volQtreeLUNCount.get(path) + 1);
    }

    /**
     * Writes the "LUN" sheet: the header, one row per LUN, then closes the writer.
     *
     * @param reportConfig the reportConfig.
     * @throws CredentialBankException when CPM not initialized.
     * @throws IOException when unable to write to the file.
     * @throws ZapiExecutionException when error occurs while running zapis.
     */
    public void generateReport(ReportConfig reportConfig)
            throws CredentialBankException, IOException, ZapiExecutionException {
        // Sheet "LUN"; each row follows the column order set by populateHeader.
        AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(),
                reportConfig.getBaseName(), "LUN", reportConfig.getReportType());
        populateHeader(writer);

        for (Entry<String, Map<String, List<LunInfo>>> entry : getVolQtreeLunInfoMap().entrySet()) {
            String volumeName = entry.getKey();
            if (entry.getValue() != null) {
                for (Entry<String, List<LunInfo>> qtreeEntry : entry.getValue().entrySet()) {
                    String qtreeName = qtreeEntry.getKey();
                    // The owning vFiler is looked up per qtree, with the marker key as the qtree
                    // name for LUNs outside a qtree. A null answer is written as an empty cell.
                    String owningVFiler = getDataCollector().getVolQtreeConfig()
                            .getOwningVFiler(volumeName, qtreeName);
                    if (qtreeEntry.getValue() != null) {
                        for (LunInfo lunInfo : qtreeEntry.getValue()) {
                            // addLunInfo only fills columns; moveToNextRow below ends each LUN's
                            // row.
                            addLunInfo(owningVFiler == null ? "" : owningVFiler, volumeName,
                                    StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__", qtreeName) ? ""
                                            : qtreeName, lunInfo, writer);
                            writer.moveToNextRow();
                        }
                    }
                }
            }
        }
        writer.close();
    }

    /**
     * populates header into the writer.
     * <p>
     * Header includes Controller | Vol_OwningVfiler | Vol_Name | Qtree_Name | LUN_Path |
     * LUN_OS_Type | LUN_Size | LUN_Size_Used | LUN_Serial_Number | LUN_Share_State.
     *
     * @param writer the writer. @throws IOException input/output exception.
     */
    public void populateHeader(AbstractWriter writer) throws IOException {
        // The order must match the write order in addLunInfo: four generic columns first, then the
        // six LunInfo values.
        String[] headers = new String[] {"Controller", "Vol_OwningVfiler", "Vol_Name", "Qtree_Name",
            "LUN_Path", "LUN_OS_Type", "LUN_Size", "LUN_Size_Used", "LUN_Serial_Number",
            "LUN_Share_State"};
        writer.createHeader(Arrays.asList(headers));
    }

    private void addLunInfo(String owningVfilerName, String volName, String qtreeName, LunInfo lunInfo,
            AbstractWriter writer) throws IOException, CredentialBankException {
        // Must write exactly the four leading columns, so the six values below land under LUN_Path
        // through LUN_Share_State.
        TableUtil.addGenericHeaderData(writer, getZapiRunnersCache().getSystemName(), owningVfilerName,
                volName, qtreeName);
        writer.writeToNextColumn(lunInfo.getPath());
        writer.writeToNextColumn(lunInfo.getMultiprotocolType());
        writer.writeToNextColumn(lunInfo.getSize());
        writer.writeToNextColumn(lunInfo.getSizeUsed());
        writer.writeToNextColumn(lunInfo.getSerialNumber());
        writer.writeToNextColumn(lunInfo.getShareState());
    }

    /**
     * Returns the live map, not a copy, so changes made through it show in the report.
     */
    public Map<String, Map<String, List<LunInfo>>> getVolQtreeLunInfoMap() {
        return volQtreeLunInfoMap;
    }

    /**
     * Live map that is never cleared here, so a second fetchLunInfo adds to the earlier counts.
     */
    public Map<String, Integer> getVolQtreeLUNCount() {
        return volQtreeLUNCount;
    }
}
