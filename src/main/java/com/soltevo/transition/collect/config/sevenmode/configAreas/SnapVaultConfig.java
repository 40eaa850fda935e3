/*
 * Gathers SnapVault relationships for the volumes and qtrees held in the data collector's
 * volume/qtree config and writes them out as a SnapVault report table. fetchSVDetails queries each
 * volume name and each /vol/<volume>/<qtree> path through a per-vFiler ops object, without any
 * license check first. The two addSVDetailsOfVolOrQtree overloads file the results into a volume →
 * qtree → list map and update per-path counters. generateReport reads only that map, so it must
 * run after the fetch; it writes one row per relationship under an eleven-column header, with
 * volume-level entries shown as an empty qtree name.
 */
package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.GenericUtil;
import com.soltevo.transition.collect.config.sevenmode.OnTapDpg7ModeOpsFixed;
import com.soltevo.transition.collect.config.sevenmode.TableUtil;
import com.soltevo.transition.collect.config.sevenmode.writers.AbstractWriter;
import com.soltevo.transition.collect.config.sevenmode.writers.ReportConfig;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class SnapVaultConfig extends AbstractConfig {
  /**
   * Relationships keyed by volume name, then qtree name; volume-level results sit under the marker
   * qtree key.
   */
  private final transient Map<String, Map<String, List<SnapvaultStatusInfo>>> volQtreeSVInfoMap
          = new HashMap<>();
  /**
   * Per path from GenericUtil.getPathName, one count for each non-empty list added, whatever the
   * list's size.
   */
  private final transient Map<String, Integer> volQtreeSVSourceCount = new HashMap<>();
  /**
   * Per path, one count for each non-null single result added.
   */
  private final transient Map<String, Integer> volQtreeSVDestCount = new HashMap<>();

  public SnapVaultConfig(DataCollector dataCollector) throws IOException {
    super(dataCollector);
  }

  /**
   * A ZapiExecutionException is caught per volume and per qtree, printed, and the loop goes on, so
   * one failing path does not stop the rest.
   */
  public void fetchSVDetails() throws CredentialBankException {
    for (VolumeInfo volInfo :
            getDataCollector().getVolQtreeConfig().getVolInfoMap().values()) {
      String volumeName = volInfo.getName();
      // Both fetches share this try, so a failing source fetch also skips the destination fetch
      // for this volume.
      try {
        // Filed under the marker qtree key, shown later as an empty qtree name.
        addSVDetailsOfVolOrQtree(volumeName,
                "___NA_PERU_JAMBALAKADI_PAMBA__",
                getZapiRunnersCache().getvFilerDpgOps7ModeMap().get(volInfo
                        .getOwningVfiler())
                        .fetchSnapvaultSourceRelations(volInfo.getName()));

        addSVDetailsOfVolOrQtree(volumeName,
                "___NA_PERU_JAMBALAKADI_PAMBA__",
                getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                        .get(volInfo.getOwningVfiler()).fetchSnapvaultDestinationRelation(
                                volInfo.getName()));
      } catch (ZapiExecutionException e) {
        System.out.print("Failed to fetch SnapVault details for the volume "
                + volInfo.getName() + " . Reason: " + e.getMessage() + "\n");
      }
    }
    for (Entry<String, Map<String, QtreeInfo>> entry
            : getDataCollector().getVolQtreeConfig().getVolQtreeMap().entrySet()) {
      String volumeName = entry.getKey();
      // Volumes with a null qtree map are skipped; the rest must also appear in the volume info
      // map, because the owning vFiler is read from there without a null check.
      if (entry.getValue() != null) {
        String volumeVFiler = getDataCollector().getVolQtreeConfig()
                .getVolInfoMap().get(entry.getKey()).getOwningVfiler();
        for (Entry<String, QtreeInfo> qtreeInfoEntry : entry.getValue().entrySet()) {
          QtreeInfo qtreeInfo = qtreeInfoEntry.getValue();
          String qtree = qtreeInfo.getQtree();
          if (StringUtils.equals(qtree, "___NA_PERU_JAMBALAKADI_PAMBA__")) {
            continue; // skipping dummy qtree
          }
          String qtreeName = qtreeInfo.getQtree();
          // Example: volume vol2 with qtree home gives /vol/vol2/home.
          String qtreePath = "/vol/" + volumeName + "/" + qtreeName;
          String qtreeVFiler = qtreeInfo.getOwningVfiler();
          try {
            // On vfiler0 volumes the qtree's own owning vFiler picks the ops object; on any other
            // volume the volume's vFiler does. Example: a volume on vf3 queries through vf3 even
            // when the qtree lists a different owner.
            if (StringUtils.equals("vfiler0", volumeVFiler)) {
              addSVDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                              .get(qtreeVFiler).fetchSnapvaultSourceRelations(qtreePath));

              addSVDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                              .get(qtreeVFiler).fetchSnapvaultDestinationRelation(qtreePath));
            } else {
              addSVDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                              .get(volumeVFiler).fetchSnapvaultSourceRelations(qtreePath));

              addSVDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                              .get(volumeVFiler).fetchSnapvaultDestinationRelation(qtreePath));
            }
          } catch (ZapiExecutionException e) {
            System.out
                    .print("Failed to fetch SnapVault details for the qtree path"
                            + qtreePath + " . Reason: " + e.getMessage() + "\n");
          }
        }
      }
    }
  }


  /**
   * List overload, chosen when the fetch call returns a list. It creates an empty list for the
   * qtree key first, so each path whose fetch returns appears in the map. The outer map must
   * already hold an inner map for volumeName.
   */
  private void addSVDetailsOfVolOrQtree(String volumeName, String qtreeName,
                                        List<SnapvaultStatusInfo> svInfos) {
    if (volQtreeSVInfoMap.get(volumeName).get(qtreeName) == null) {
      volQtreeSVInfoMap.get(volumeName).put(qtreeName, new ArrayList<SnapvaultStatusInfo>());
    }
    if (!CollectionUtils.isEmpty(svInfos)) {
      volQtreeSVInfoMap.get(volumeName).get(qtreeName).addAll(svInfos);

      String path = GenericUtil.getPathName(volumeName, qtreeName);
      if (volQtreeSVSourceCount.get(path) == null) {
        volQtreeSVSourceCount.put(path, 0);
      }
      // Adds one per non-empty list, not per relationship: a three-item list grows the map by
      // three entries but the source count by only 1.
      volQtreeSVSourceCount.put(path, volQtreeSVSourceCount.get(path) + 1);
    }
  }

  /**
   * Single-object overload, chosen when the fetch call returns one status object. A null result
   * leaves only the empty list; a non-null one is added and raises the destination count by one.
   */
  private void addSVDetailsOfVolOrQtree(String volumeName, String qtreeName,
                                        SnapvaultStatusInfo svInfos) {
    if (volQtreeSVInfoMap.get(volumeName).get(qtreeName) == null) {
      volQtreeSVInfoMap.get(volumeName).put(qtreeName, new ArrayList<SnapvaultStatusInfo>());
    }
    if (svInfos != null) {
      volQtreeSVInfoMap.get(volumeName).get(qtreeName).add(svInfos);

      String path = GenericUtil.getPathName(volumeName, qtreeName);
      if (volQtreeSVDestCount.get(path) == null) {
        volQtreeSVDestCount.put(path, 0);
      }
      volQtreeSVDestCount.put(path, volQtreeSVDestCount.get(path) + 1);
    }
  }

  /**
   * 1. call the populateHeader .
   *
   * <p>2. generate the report.
   *
   * <p>Close writer.
   *
   * @param reportConfig the reportConfig.
   * @throws CredentialBankException when CPM not initialized.
   * @throws IOException             when unable to write to the file.
   * @throws ZapiExecutionException  when error occurs while running zapis.
   */
  public void generateReport(ReportConfig reportConfig)
          throws CredentialBankException, IOException, ZapiExecutionException {
    // Writes to the "SnapVault" report under the configured base path and base name, in the
    // configured report type.
    AbstractWriter writer =
            AbstractWriter.getWriter(reportConfig.getBasePath(),
                    reportConfig.getBaseName(), "SnapVault",
                    reportConfig.getReportType());
    // Header first, so each row's eleven cells line up under populateHeader's names.
    populateHeader(writer); // creating header
    // traversing to volQtreeSVInfoMap
    for (Entry<String, Map<String, List<SnapvaultStatusInfo>>> entry
            : getVolQtreeSVInfoMap().entrySet()) {
      String volumeName = entry.getKey();
      if (entry.getValue() != null) {
        for (Entry<String, List<SnapvaultStatusInfo>> qtreeEntry : entry.getValue().entrySet()) {
          String qtreeName = qtreeEntry.getKey();
          // The owning vFiler is looked up for every qtree key, the marker key included; a null
          // result is written as an empty string.
          String owningVFiler =
                  getDataCollector().getVolQtreeConfig()
                          .getOwningVFiler(volumeName, qtreeName);

          if (qtreeEntry.getValue() != null) {
            for (SnapvaultStatusInfo svInfo : qtreeEntry.getValue()) {
              // One row per relationship, with the marker key printed as an empty qtree name; keys
              // with an empty list produce no row.
              addSnapVaultInfo(owningVFiler == null ? "" : owningVFiler, volumeName,
                      StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__",
                              qtreeName) ? "" : qtreeName, svInfo, writer);
              writer.moveToNextRow();
            }
          }
        }
      }
    }
    writer.close();
  }

  /**
   * gets the volQtreeSVInfoMap.
   *
   * @return volQtreeSVInfoMap.
   */
  public Map<String, Map<String, List<SnapvaultStatusInfo>>> getVolQtreeSVInfoMap() {
    return volQtreeSVInfoMap;
  }

  public Map<String, Integer> getVolQtreeSVSourceCount() {
    return volQtreeSVSourceCount;
  }

  public Map<String, Integer> getVolQtreeSVDestCount() {
    return volQtreeSVDestCount;
  }

  /**
   * populates header into the writer.
   * <p>
   * Header includes Controller | Vol_OwningVfiler | Vol_Name | Qtree_Name |
   * SV_DestSystem | SV_DestPath | SV_SourceSystem | SV_SourcePath | SV_State | SV_Status
   * | SV_LagTimeTS.
   *
   * @param writer the writer.
   * @throws IOException input/output exception.
   */
  public void populateHeader(AbstractWriter writer) throws IOException {
    // The first four names match the four values passed to TableUtil.addGenericHeaderData in
    // addSnapVaultInfo, and the last seven match its seven writeToNextColumn calls in order; both
    // sides must change together.
    String[] headers = new String[]{"Controller", "Vol_OwningVfiler", "Vol_Name",
        "Qtree_Name", "SV_DestSystem", "SV_DestPath", "SV_SourceSystem", "SV_SourcePath",
        "SV_State", "SV_Status", "SV_LagTimeTS"};
    writer.createHeader(Arrays.asList(headers));
  }

  /**
   * adds a dummy ZapiSnapVaultInfoRow into the writer.
   *
   * @param writer the writer.
   * @throws CredentialBankException if credential bank not initialized.
   * @throws IOException when input/output exception occurs.
   */
  public void addDummySnapVaultInfo(AbstractWriter writer)
          throws CredentialBankException, IOException {
    // With dummy true, no column reads svInfo, so the null argument is never dereferenced and all
    // seven relationship cells come out empty.
    addSnapVaultInfo(null, null, null, null, true, writer);
  }

  /**
   * adds a non-dummy ZapiSnapVaultInfoRow into the writer.
   *
   * @param vFiler the owning vFiler
   * @param volName the volume name
   * @param qtree the qtree
   * @param svInfo the svInfo
   * @param writer the writer.
   */
  public void addSnapVaultInfo(String vFiler, String volName,
      String qtree, SnapvaultStatusInfo svInfo, AbstractWriter writer)
      throws CredentialBankException, IOException {

    // Delegates with dummy false, so svInfo must be non-null.
    addSnapVaultInfo(vFiler, volName, qtree, svInfo, false, writer);
  }

  /**
   * populates the writer with snapvault info.
   *
   * <p>adds data column-wise. populates all the columns in the row.
   *
   * @param owningVfilerName owning vfiler name.
   * @param volName volume name.
   * @param qtreeName qtree name.
   * @param svInfo snap vault info.
   * @param dummy dummy vault ?
   * @param writer write.
   * @throws CredentialBankException when cpm not initialized.
   * @throws IOException when input/output exception occurs.
   */
  public void addSnapVaultInfo(String owningVfilerName, String volName,
      String qtreeName, SnapvaultStatusInfo svInfo, boolean dummy, AbstractWriter writer)
      throws IOException, CredentialBankException {
    // Fills the leading columns with the controller name from the zapi runners cache plus the
    // vFiler, volume and qtree.
    TableUtil.addGenericHeaderData(writer, getZapiRunnersCache().getSystemName(),
        owningVfilerName, volName, qtreeName);

    writer.writeToNextColumn(dummy ? "" : svInfo.getDestinationSystem());
    writer.writeToNextColumn(dummy ? "" : svInfo.getDestinationPath());

    writer.writeToNextColumn(dummy ? "" : svInfo.getSourceSystem());
    writer.writeToNextColumn(dummy ? "" : svInfo.getSourcePath());
    writer.writeToNextColumn(dummy ? "" : svInfo.getState());
    writer.writeToNextColumn(dummy ? "" : svInfo.getStatus());
    // A null lag time is written as an empty string, the same as on dummy rows; otherwise its
    // toString value is written.
    writer.writeToNextColumn(dummy ? "" : ((svInfo.getLagTime() != null)
            ? svInfo.getLagTime().toString() : ""));
  }
}
