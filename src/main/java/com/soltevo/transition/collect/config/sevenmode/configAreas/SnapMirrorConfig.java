/*
 * Gathers SnapMirror relationships for the volumes and qtrees held in the data collector's
 * volume/qtree config and writes them out as a SnapMirror report table. fetchVSMDetails runs only
 * when a snapmirror license is present. It queries each volume name and each /vol/<volume>/<qtree>
 * path through a per-vFiler ops object. The two addVSMDetailsOfVolOrQtree overloads file the
 * results into a volume → qtree → list map and update per-path counters. generateReport reads only
 * that map, so it must run after the fetch; it writes one row per relationship under a nine-column
 * header, with volume-level entries shown as an empty qtree name.
 */
package com.soltevo.transition.collect.config.sevenmode.configAreas;

import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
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

public class SnapMirrorConfig extends AbstractConfig {

  /**
   * Relationships keyed by volume name, then qtree name; volume-level results sit under the marker
   * qtree key. Starts empty and is filled only by the add overloads during the fetch.
   */
  private final transient Map<String, Map<String, List<SnapmirrorStatusInfo>>> volQtreeVSMInfoMap =
      new HashMap<>();
  /**
   * Per path built by GenericUtil.getPathName, the total size of the non-empty lists added through
   * the List overload.
   */
  private final transient Map<String, Integer> volQtreeVSMSourceCount = new HashMap<>();
  /**
   * Per path, one count for each non-null result added through the single-object overload.
   */
  private final transient Map<String, Integer> volQtreeVSMDestCount = new HashMap<>();

  public SnapMirrorConfig(DataCollector dataCollector) throws IOException {
    super(dataCollector);
  }

  /**
   * A ZapiExecutionException from the license check, or any not caught per item, is printed and
   * ends the fetch without being rethrown; volumes or qtrees already filed stay in the map.
   */
  public void fetchVSMDetails() throws CredentialBankException {
    /* VSM Informations */

    try {
      if (getZapiRunnersCache().getGenericOps7Mode().is7ModeLicensePresent("snapmirror")) {
        // fetching volume based snapmirror details
        for (VolumeInfo volInfo :
            getDataCollector().getVolQtreeConfig().getVolInfoMap().values()) {
          // Volume-level lookups choose the ops object by the volume's own owning vFiler and pass
          // the bare volume name as the path.
          String volumeName = volInfo.getName();
          // Source and destination fetches share one try, so if the source call throws, the
          // destination call for this volume is skipped and the loop moves on to the next volume.
          try {

            // Filed under the marker qtree key, which generateReport later prints as an empty
            // qtree name.
            addVSMDetailsOfVolOrQtree(volumeName,
                "___NA_PERU_JAMBALAKADI_PAMBA__",
                getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                    .get(volInfo
                        .getOwningVfiler())
                    .fetchSnapmirrorSourceRelations(volInfo.getName()));

            addVSMDetailsOfVolOrQtree(volumeName,
                "___NA_PERU_JAMBALAKADI_PAMBA__",
                getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                    .get(volInfo
                        .getOwningVfiler())
                    .fetchSnapmirrorDestinationRelation(volInfo.getName()));

          } catch (ZapiExecutionException e) {

            System.out.print("Failed to fetch SnapMirror details for the volume "
                + volInfo.getName() + " . Reason: " + e.getMessage() + "\n");
          }

        }

        // fetching qtree based snapmirror details
        for (Entry<String, Map<String, QtreeInfo>> entry : getDataCollector().getVolQtreeConfig()
            .getVolQtreeMap().entrySet()) {

          String volumeName = entry.getKey();

          // Volumes with a null qtree map are skipped; for the rest, the volume must also be a key
          // of the volume info map, because its owning vFiler is read from there without a null
          // check.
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
              // Example: volume vol1 with qtree q1 gives the path /vol/vol1/q1.
              String qtreePath = "/vol/" + volumeName + "/" + qtreeName;
              String qtreeVFiler = qtreeInfo.getOwningVfiler();
              try {

                // When the volume belongs to vfiler0, the qtree's own owning vFiler picks the ops
                // object; otherwise the volume's vFiler does. Example: volume on vfiler0 with
                // qtree owned by vf1 queries through vf1, while a volume on vf2 queries through
                // vf2 whatever the qtree's owner is.
                if (StringUtils.equals("vfiler0", volumeVFiler)) {

                  addVSMDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                          .get(qtreeVFiler)
                          .fetchSnapmirrorSourceRelations(qtreePath));

                  addVSMDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                          .get(qtreeVFiler)
                          .fetchSnapmirrorDestinationRelation(qtreePath));
                } else {

                  addVSMDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                          .get(volumeVFiler)
                          .fetchSnapmirrorSourceRelations(qtreePath));

                  addVSMDetailsOfVolOrQtree(volumeName, qtreeName,
                      getZapiRunnersCache().getvFilerDpgOps7ModeMap()
                          .get(volumeVFiler)
                          .fetchSnapmirrorDestinationRelation(qtreePath));
                }
              } catch (ZapiExecutionException e) {

                System.out.print("Failed to fetch SnapMirror details for the qtree path" + qtreePath
                    + " . Reason: " + e.getMessage() + "\n");
              }
            }
          }

        }

      }
    } catch (ZapiExecutionException e) {
      System.out.print("Failed to fetch SnapMirror details . Reason: " + e.getMessage() + "\n");
    }
  }

  /**
   * List overload, chosen when the fetch call returns a list. It creates an empty list for the
   * qtree key first, so each path whose fetch returns appears in the map even with no
   * relationships. The outer map must already hold an inner map for volumeName, since that lookup
   * is dereferenced directly. Null or empty input leaves the counters untouched; otherwise the
   * source count grows by the list size, e.g. from 0 to 3 for a three-item list.
   */
  private void addVSMDetailsOfVolOrQtree(String volumeName, String qtreeName,
                                         List<SnapmirrorStatusInfo> smInfos) {
    if (volQtreeVSMInfoMap.get(volumeName).get(qtreeName) == null) {
      volQtreeVSMInfoMap.get(volumeName).put(qtreeName, new ArrayList<SnapmirrorStatusInfo>());
    }
    if (!CollectionUtils.isEmpty(smInfos)) {
      volQtreeVSMInfoMap.get(volumeName).get(qtreeName).addAll(smInfos);

      String path = GenericUtil.getPathName(volumeName, qtreeName);
      if (volQtreeVSMSourceCount.get(path) == null) {
        volQtreeVSMSourceCount.put(path, 0);
      }
      volQtreeVSMSourceCount.put(path, volQtreeVSMSourceCount.get(path) + smInfos.size());
    }
  }

  /**
   * Single-object overload, chosen when the fetch call returns one status object. It does the same
   * empty-list setup, then adds a non-null result and raises the destination count by one; a null
   * result leaves only the empty list.
   */
  private void addVSMDetailsOfVolOrQtree(String volumeName, String qtreeName,
                                         SnapmirrorStatusInfo smInfos) {
    if (volQtreeVSMInfoMap.get(volumeName).get(qtreeName) == null) {
      volQtreeVSMInfoMap.get(volumeName).put(qtreeName, new ArrayList<SnapmirrorStatusInfo>());
    }
    if (smInfos != null) {
      volQtreeVSMInfoMap.get(volumeName).get(qtreeName).add(smInfos);

      String path = GenericUtil.getPathName(volumeName, qtreeName);
      if (volQtreeVSMDestCount.get(path) == null) {
        volQtreeVSMDestCount.put(path, 0);
      }
      volQtreeVSMDestCount.put(path, volQtreeVSMDestCount.get(path) + 1);

    }
  }

  /**
   * 1. call the populateHeader .
   * 
   * <p>
   * 2. generate the report.
   * 
   * <p>
   * Close writer.
   * 
   * @param reportConfig the reportConfig.
   * @throws CredentialBankException when CPM not initialized.
   * @throws IOException when unable to write to the file.
   * @throws ZapiExecutionException when error occurs while running zapis.
   */
  public void generateReport(ReportConfig reportConfig)
      throws CredentialBankException, IOException, ZapiExecutionException {
    // Writes to the "SnapMirror" report under the configured base path and base name, in the
    // configured report type.
    AbstractWriter writer =
        AbstractWriter.getWriter(reportConfig.getBasePath(),
            reportConfig.getBaseName(), "SnapMirror",
            reportConfig.getReportType());
    // The header goes first so that each later row lines up under populateHeader's nine names.
    populateHeader(writer); // creating header

    // traversing to volQtreeVSMInfoMap
    for (Entry<String, Map<String, List<SnapmirrorStatusInfo>>> entry :
        getVolQtreeVSMInfoMap().entrySet()) {
      String volumeName = entry.getKey();
      if (entry.getValue() != null) {
        for (Entry<String, List<SnapmirrorStatusInfo>> qtreeEntry : entry.getValue().entrySet()) {
          String qtreeName = qtreeEntry.getKey();
          // The owning vFiler is looked up for every qtree key, the marker key included; a null
          // result is written as an empty string.
          String owningVFiler =
              getDataCollector().getVolQtreeConfig()
                  .getOwningVFiler(volumeName, qtreeName);

          if (qtreeEntry.getValue() != null) {
            for (SnapmirrorStatusInfo smInfo : qtreeEntry.getValue()) {
              // One row per relationship; qtree keys with an empty list produce no row at all.
              addSnapMirrorInfo(owningVFiler == null ? "" : owningVFiler, volumeName,
                  StringUtils.equals("___NA_PERU_JAMBALAKADI_PAMBA__",
                      qtreeName) ? "" : qtreeName, smInfo, writer);
              writer.moveToNextRow();  // moving to next row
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
   * Header includes Controller | Vol_OwningVfiler | Vol_Name | Qtree_Name |
   * SM_Destination | SM_Source | SM_State | SM_Status | SM_LagTimeTS.
   *
   * @param writer the writer. @throws IOException input/output exception.
   */
  public void populateHeader(AbstractWriter writer) throws IOException {
    // The first four names line up with the four values passed to TableUtil.addGenericHeaderData
    // in addSnapMirrorInfo, and the last five with its five writeToNextColumn calls in the same
    // order, so a change on one side needs the same change on the other.
    String[] headers = new String[]{"Controller", "Vol_OwningVfiler", "Vol_Name",
        "Qtree_Name", "SM_Destination", "SM_Source", "SM_State",
        "SM_Status", "SM_LagTimeTS"};
    writer.createHeader(Arrays.asList(headers));
  }

  /**
   * gets the volQtreeVSMInfoMap.
   *
   * @return volQtreeVSMInfoMap.
   */
  public Map<String, Map<String, List<SnapmirrorStatusInfo>>> getVolQtreeVSMInfoMap() {
    // Returns the field itself, so callers see and share the same map that the fetch fills.
    return volQtreeVSMInfoMap;
  }

  /**
   * Empty until fetchVSMDetails has run; holds the list-size totals per path.
   */
  public Map<String, Integer> getVolQtreeVSMSourceCount() {
    return volQtreeVSMSourceCount;
  }

  public Map<String, Integer> getVolQtreeVSMDestCount() {
    return volQtreeVSMDestCount;
  }

  /**
   * adds a dummy ZapiSnapMirrorInfoRow into the writer.
   *
   * @param writer the writer. @throws CredentialBankException if credential bank not initialized.
   * @throws IOException when input/output exception occurs.
   */
  public void addDummySnapMirrorInfo(AbstractWriter writer)
      throws CredentialBankException, IOException {
    // With dummy true, every relationship column checks dummy before touching smInfo, so the null
    // smInfo is never dereferenced and those five columns come out empty.
    addSnapMirrorInfo(null, null, null, null, true, writer);
  }

  /**
   * adds a non-dummy ZapiSnapMirrorInfoRow into the writer.
   *
   * @param vFiler the owning vFiler
   * @param volName the volume name
   * @param qtree the qtree
   * @param smInfo the smInfo
   * @param writer the writer.
   */
  public void addSnapMirrorInfo(String vFiler, String volName, String qtree,
                                SnapmirrorStatusInfo smInfo,
                                AbstractWriter writer)
      throws CredentialBankException, IOException {

    // Delegates with dummy false, so smInfo must be non-null here.
    addSnapMirrorInfo(vFiler, volName, qtree, smInfo, false, writer);
  }

  /**
   * populates the writer with snapmirror info.
   * <p>
   * adds data column-wise. populates all the columns in the row.
   *
   * @param owningVfilerName owning vfiler name.
   * @param volName volume name.
   * @param qtreeName qtree name.
   * @param smInfo snap mirror info.
   * @param dummy dummy mirror ?
   * @param writer write.
   * @throws CredentialBankException when cpm not initialized.
   * @throws IOException when input/output exception occurs.
   */
  public void addSnapMirrorInfo(String owningVfilerName, String volName, String qtreeName,
                                SnapmirrorStatusInfo smInfo, boolean dummy, AbstractWriter writer)
      throws IOException, CredentialBankException {

    // Fills the leading columns with the controller name from the zapi runners cache plus the
    // vFiler, volume and qtree, ahead of the five relationship columns.
    TableUtil.addGenericHeaderData(writer, getZapiRunnersCache().getSystemName(), owningVfilerName,
        volName, qtreeName);

    writer.writeToNextColumn(dummy ? "" : smInfo.getDestinationLocation());
    writer.writeToNextColumn(dummy ? "" : smInfo.getSourceLocation());

    writer.writeToNextColumn(dummy ? "" : smInfo.getState());
    writer.writeToNextColumn(dummy ? "" : smInfo.getStatus());
    // Lag time is written through toString when present and as an empty string when null, so both
    // dummy rows and rows without a lag leave this column blank.
    writer.writeToNextColumn(dummy ? "" : ((smInfo.getLagTime() != null)
        ? smInfo.getLagTime().toString() : ""));
  }
}
