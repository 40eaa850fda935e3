package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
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

/**
 * Collects, per vFiler, the initiator groups each LUN is mapped to, and writes one report row per
 * LUN mapping.
 */
public class LunInitiatorGroupConfig extends AbstractConfig {

    /**
     * Keyed by vFiler name, then by LUN path; holds the initiator groups the LUN is mapped to.
     */
    private final transient Map<String, Map<String, List<InitiatorGroupInfo>>> vFilerLunIGroupMap =
            new HashMap<>();

    public LunInitiatorGroupConfig(DataCollector dataCollector) throws IOException {
        super(dataCollector);
    }

    /**
     * Lists the LUN maps of every LUN of each vFiler. A failure for one vFiler is printed and the
     * loop moves on.
     */
    public void fetchLunInitiatorGroupInfo() throws CredentialBankException {
        // One pass per vFiler of the volume/qtree config. A ZapiExecutionException skips the rest
        // of that vFiler only; a CredentialBankException ends the loop.
        for (VfilerInfo vFilerInfo : getDataCollector().getVolQtreeConfig().getVfilerInfoMap().values()) {
            final String vFilerName = vFilerInfo.getName();
            try {
                final OnTapSan7ModeOps sanOps =
                        new OnTapSan7ModeOps(getZapiRunnersCache().getvFilerZapiRunners().get(vFilerName));
                final Map<String, List<InitiatorGroupInfo>> lunIGroupMap = new HashMap<>();
                // Registered before any query runs. A vFiler whose queries fail still keeps an
                // entry, either empty or holding the LUNs mapped before the failure, and it simply
                // yields fewer rows.
                vFilerLunIGroupMap.put(vFilerName, lunIGroupMap);
                final Map<String, LunInfo> lunInfoMap = sanOps.fetchLunInfoMap();
                if (lunInfoMap != null) {
                    for (String lunPath : lunInfoMap.keySet()) {
                        // One query per LUN path, so the number of calls grows with the LUN count.
                        final List<InitiatorGroupInfo> iGroups = sanOps.fetchLunMap(lunPath);
                        // A null answer becomes an empty list so generateReport can loop without
                        // null checks. A LUN with no mappings then produces no row.
                        lunIGroupMap.put(lunPath, iGroups == null ? new ArrayList<InitiatorGroupInfo>() : iGroups);
                    }
                }
            } catch (ZapiExecutionException e) {
                System.out.print("Failed to fetch LUN initiator group details for the vFiler " + vFilerName
                        + " . Reason: " + e.getMessage() + "\n");
            }
        }
    }

    /**
     * Writes the "LUN_iGroup" sheet: the header, one row per initiator group of each LUN, then
     * closes the writer.
     *
     * @param reportConfig the reportConfig.
     * @throws CredentialBankException when CPM not initialized.
     * @throws IOException when unable to write to the file.
     * @throws ZapiExecutionException when error occurs while running zapis.
     */
    public void generateReport(ReportConfig reportConfig)
            throws CredentialBankException, IOException, ZapiExecutionException {
        AbstractWriter writer = AbstractWriter.getWriter(reportConfig.getBasePath(),
                reportConfig.getBaseName(), "LUN_iGroup", reportConfig.getReportType());
        populateHeader(writer);

        // No null checks here: fetchLunInitiatorGroupInfo leaves every map and list in
        // vFilerLunIGroupMap non-null.
        for (Entry<String, Map<String, List<InitiatorGroupInfo>>> entry : getVFilerLunIGroupMap().entrySet()) {
            for (Entry<String, List<InitiatorGroupInfo>> lunEntry : entry.getValue().entrySet()) {
                for (InitiatorGroupInfo iGroupInfo : lunEntry.getValue()) {
                    addIGroupInfo(entry.getKey(), lunEntry.getKey(), iGroupInfo, writer);
                    writer.moveToNextRow();
                }
            }
        }
        writer.close();
    }

    /**
     * populates header into the writer.
     * <p>
     * Header includes Controller | vFiler | LUN_Path | LUN_ID | iGroup_Name | iGroup_Type |
     * iGroup_OS_Type | iGroup_Portset | iGroup_Initiators.
     *
     * @param writer the writer. @throws IOException input/output exception.
     */
    public void populateHeader(AbstractWriter writer) throws IOException {
        // The order must match the nine writeToNextColumn calls in addIGroupInfo.
        String[] headers = new String[] {"Controller", "vFiler", "LUN_Path", "LUN_ID", "iGroup_Name",
            "iGroup_Type", "iGroup_OS_Type", "iGroup_Portset", "iGroup_Initiators"};
        writer.createHeader(Arrays.asList(headers));
    }

    private void addIGroupInfo(String vFilerName, String lunPath, InitiatorGroupInfo iGroupInfo,
            AbstractWriter writer) throws IOException {
        // The Controller column comes from the runner cache and is the same in every row.
        writer.writeToNextColumn(getZapiRunnersCache().getSystemName());
        writer.writeToNextColumn(vFilerName);
        writer.writeToNextColumn(lunPath);
        writer.writeToNextColumn(iGroupInfo.getLunId());
        writer.writeToNextColumn(iGroupInfo.getInitiatorGroupName());
        writer.writeToNextColumn(iGroupInfo.getInitiatorGroupType());
        writer.writeToNextColumn(iGroupInfo.getInitiatorGroupOsType());
        writer.writeToNextColumn(iGroupInfo.getInitiatorGroupPortsetName());
        // Initiator names are joined with commas and no spaces, e.g. two initiators give "a,b". No
        // initiators, or a null list, give an empty cell.
        final List<String> initiators = new ArrayList<>();
        if (iGroupInfo.getInitiators() != null) {
            for (InitiatorInfo initiatorInfo : iGroupInfo.getInitiators()) {
                initiators.add(initiatorInfo.getInitiatorName());
            }
        }
        writer.writeToNextColumn(String.join(",", initiators));
    }

    public Map<String, Map<String, List<InitiatorGroupInfo>>> getVFilerLunIGroupMap() {
        return vFilerLunIGroupMap;
    }
}
