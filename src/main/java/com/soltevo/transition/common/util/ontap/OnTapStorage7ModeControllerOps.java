/*
 * Reads disk, shelf, channel, diagnosis and adapter data from a 7-Mode controller through a
 * ZapiRunner7Mode, and caches each kind in its own field so repeat reads skip the controller. Each
 * kind follows one pattern. A public fetch method returns the cache, calling a private get method
 * only when the cache is null or empty. A public refresh method empties the cache first, so the
 * fetch it then runs always goes to the controller. The get method builds a new collection from
 * one or more ZAPI calls. Per-shelf details are built from the grouped shelf list and adapter
 * details from the adapter list, both read through their fetch methods so a cached list is reused.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.diagnosis.DiagnosisAlertGetIterRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisAlertGetIterResponse;
import com.soltevo.ontap.api.diagnosis.DiagnosisAlertInfo;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigGetIterRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigGetIterResponse;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigInfo;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatus;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatusGetRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatusGetResponse;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.ses.StorageShelfGetShelfInfoRequest;
import com.soltevo.ontap.api.ses.StorageShelfGetShelfInfoResponse;
import com.soltevo.ontap.api.ses.StorageShelfListInfoRequest;
import com.soltevo.ontap.api.ses.StorageShelfListInfoResponse;
import com.soltevo.ontap.api.storageadapter.AdapterNameElem;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterListRequest;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterListResponse;
import com.soltevo.ontap.api.storagedisk.StorageDiskGetIterRequest;
import com.soltevo.ontap.api.storagedisk.StorageDiskGetIterResponse;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.common.cft.utils.version.OnTapCft7ModeVersionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.malformedzapi.adapter.AdapterDetailInfo;
import com.soltevo.transition.common.util.ontap.malformedzapi.adapter.StorageAdapterGetAdapterInfoRequest;
import com.soltevo.transition.common.util.ontap.malformedzapi.adapter.StorageAdapterGetAdapterInfoResponse;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.ConverterUtils;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.RRShelfEnvironChannelInfo;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.RRStorageShelfEnvironmentListInfoRequest;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.RRStorageShelfEnvironmentListInfoResponse;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.SNShelfEnvironChannelInfo;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.SNStorageShelfEnvironmentListInfoRequest;
import com.soltevo.transition.common.util.ontap.malformedzapi.shelf.SNStorageShelfEnvironmentListInfoResponse;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapStorage7ModeControllerOps {
  private transient List<AdapterNameElem> storageAdapterInfoList;
  private transient Boolean isAdapterListCollected = false;
  private transient Map<String, AdapterDetailInfo> storageAdapterInfoMap;
  private transient Boolean isAdapterInfoCollected = false;
  /**
   * Disks keyed by disk UID; a later record with a UID already present replaces the earlier one.
   */
  private transient Map<String, StorageDiskInfo> storageDiskInfoMap;
  private transient Boolean isDiskInfoCollected = false;
  /**
   * Channels keyed by channel name, stored in the common ShelfEnvironChannelInfo form whichever
   * controller version produced them.
   */
  private transient Map<String, ShelfEnvironChannelInfo> shelfEnvironChannelInfoMap;
  private transient Boolean isShelfEnvironChannelInfoCollected = false;
  /**
   * Shelf records grouped by shelf UID in response order; every list holds at least one record.
   */
  private transient Map<String, List<ShelfInfo>> storageShelfInfoMap;
  private transient Boolean isShelfInfoCollected = false;
  private transient Map<String, DiagnosisConfigInfo> diagnosisConfigInfoMap;
  private transient Boolean isDiagnosisConfigInfoCollected = false;
  /**
   * Single status object rather than a map; null means either not read yet or the last call
   * returned no attributes.
   */
  private transient DiagnosisStatus diagnosisStatusInfo;
  private transient Boolean isDiagnosisStatusInfoCollected = false;
  private transient Map<String, DiagnosisAlertInfo> diagnosisAlertInfoMap;
  private transient Boolean isDiagnosisAlertInfoCollected = false;
  /**
   * Per-shelf detail responses keyed by shelf UID, with no entry for shelves skipped by the
   * PARTNER check.
   */
  private transient Map<String, StorageShelfGetShelfInfoResponse> storageShelfGetShelfInfoMap;
  private transient Boolean isStorageShelfGetShelfInfoCollected = false;
  /**
   * Every get method sends its requests through this runner, so all caches in one instance
   * describe the same controller.
   */
  private final transient ZapiRunner7Mode zapiRunner;

  public OnTapStorage7ModeControllerOps(ZapiRunner7Mode zapiRunner) {
    this.zapiRunner = zapiRunner;
  }

  /**
   * Builds its own runner from the host name; the other constructor takes a runner from outside.
   */
  public OnTapStorage7ModeControllerOps(String hostName7Mode) {
    this.zapiRunner = new ZapiRunner7Mode(hostName7Mode);
  }

  /**
   * Gives access to the runner, whose reported storage system version decides which channel
   * request is used.
   */
  public ZapiRunner7Mode getZapiRunner() {
    return zapiRunner;
  }

  /*******************************
   *  Zapi's Related to Storage Disk
   * ******************************/

  public Map<String, StorageDiskInfo> refreshAndFetchStorageDiskInfo() throws CredentialBankException,
          ZapiExecutionException {
    // Clearing empties the map object that earlier fetches returned. The get call then assigns a
    // new map rather than refilling this one.
    isDiskInfoCollected = false;
    if (this.storageDiskInfoMap != null) {
      this.storageDiskInfoMap.clear();
    }
    // Called directly instead of through fetch, with the same outcome, since a cleared or null map
    // would make fetch call it anyway.
    getStorageDiskInfo();
    return this.storageDiskInfoMap;
  }

  public Map<String, StorageDiskInfo> fetchStorageDiskInfo() throws CredentialBankException, ZapiExecutionException {
    // An empty map counts as not cached, so a controller that reports no disks is asked again on
    // every fetch.
    if (MapUtils.isEmpty(this.storageDiskInfoMap)) {
      getStorageDiskInfo();
    }
    isDiskInfoCollected = true;
    return this.storageDiskInfoMap;
  }

  private void getStorageDiskInfo() throws CredentialBankException, ZapiExecutionException {
    // The new map is assigned before any call. If a later page throws, the earlier pages stay in
    // the field, and a following fetch returns them without asking again because the map is not
    // empty.
    this.storageDiskInfoMap = new HashMap<>();
    StorageDiskGetIterRequest storageDiskGetIterRequest = new StorageDiskGetIterRequest();
    StorageDiskGetIterResponse storageDiskGetIterResponse;
    String tag = null;

    // Pages through the disks, at most 50 records per page. The first request carries a null tag,
    // each response's next tag goes out with the following request, and the loop stops when no
    // next tag comes back. For example, 120 disks need at least three calls.
    do {
      storageDiskGetIterRequest.setTag(tag);
      storageDiskGetIterRequest.withMaxRecords(50);
      storageDiskGetIterResponse = this.zapiRunner
              .executeZapi(storageDiskGetIterRequest);
      if (CollectionUtils.isNotEmpty(storageDiskGetIterResponse.getAttributesList())) {
        for (StorageDiskInfo storageDiskInfo : storageDiskGetIterResponse.getAttributesList()) {
          this.storageDiskInfoMap.put(storageDiskInfo.getDiskUid(), storageDiskInfo);
        }
      }
      tag = storageDiskGetIterResponse.getNextTag();

    } while (tag != null);
  }

  /*****************************************************
   * Zapi's Related to  Shelf and Channel Information
   * ***************************************************/

  public Map<String, ShelfEnvironChannelInfo> refreshAndFetchShelfEnvironChannelInfo() throws CredentialBankException,
          ZapiExecutionException {
    isShelfEnvironChannelInfoCollected = false;
    if (this.shelfEnvironChannelInfoMap != null) {
      this.shelfEnvironChannelInfoMap.clear();
    }
    fetchShelfEnvironChannelInfo();
    return this.shelfEnvironChannelInfoMap;
  }

  public Map<String, ShelfEnvironChannelInfo> fetchShelfEnvironChannelInfo() throws CredentialBankException,
          ZapiExecutionException {
    if (MapUtils.isEmpty(this.shelfEnvironChannelInfoMap)) {
      getShelfEnvironChannelInfo();
    }
    isShelfEnvironChannelInfoCollected = true;
    return this.shelfEnvironChannelInfoMap;
  }

  private void getShelfEnvironChannelInfo() throws CredentialBankException, ZapiExecutionException {
    // The controller version picks the request and response classes. RR versions use the RR pair
    // and any other version uses the SN pair, and both fill the same map.
    if (OnTapCft7ModeVersionUtil.is7ModeRRVersion(this.zapiRunner.getStorageSystemVersion())) {
      getRRShelfEnvironChannelInfo();
    } else {
      getSNShelfEnvironChannelInfo();
    }
  }

  private void getSNShelfEnvironChannelInfo() throws CredentialBankException, ZapiExecutionException {
    // One call with no paging; the whole channel list arrives in a single response.
    this.shelfEnvironChannelInfoMap = new HashMap<>();
    SNStorageShelfEnvironmentListInfoRequest storageShelfEnvironmentListInfoRequest =
            new SNStorageShelfEnvironmentListInfoRequest();
    SNStorageShelfEnvironmentListInfoResponse storageShelfEnvironmentListInfoResponse =
            this.zapiRunner
                    .executeZapi(storageShelfEnvironmentListInfoRequest);
    if (CollectionUtils.isNotEmpty(storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList())) {
      for (SNShelfEnvironChannelInfo snShelfEnvironChannelInfo : storageShelfEnvironmentListInfoResponse
              .getShelfEnvironChannelList()) {
        // Converts the SN record to the common type before storing it. A repeated channel name
        // keeps the last record.
        ShelfEnvironChannelInfo shelfEnvironChannelInfo =
                ConverterUtils.convertChannelInfoFormatForSN(snShelfEnvironChannelInfo);
        this.shelfEnvironChannelInfoMap.put(shelfEnvironChannelInfo.getChannelName(), shelfEnvironChannelInfo);
      }
    }
  }

  private void getRRShelfEnvironChannelInfo() throws CredentialBankException, ZapiExecutionException {
    this.shelfEnvironChannelInfoMap = new HashMap<>();
    RRStorageShelfEnvironmentListInfoRequest storageShelfEnvironmentListInfoRequest =
            new RRStorageShelfEnvironmentListInfoRequest();
    RRStorageShelfEnvironmentListInfoResponse storageShelfEnvironmentListInfoResponse =
            this.zapiRunner
                    .executeZapi(storageShelfEnvironmentListInfoRequest);
    if (CollectionUtils.isNotEmpty(storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList())) {
      for (RRShelfEnvironChannelInfo rrShelfEnvironChannelInfo : storageShelfEnvironmentListInfoResponse
              .getShelfEnvironChannelList()) {
        // Same conversion as the SN path, from the RR record layout.
        ShelfEnvironChannelInfo shelfEnvironChannelInfo =
                ConverterUtils.convertChannelInfoFormatForRR(rrShelfEnvironChannelInfo);
        this.shelfEnvironChannelInfoMap.put(shelfEnvironChannelInfo.getChannelName(), shelfEnvironChannelInfo);
      }
    }
  }

  /********************************************************************
   // Start - Zapi Related to Storage Shelf Api.
   *******************************************************************/

  public Map<String, List<ShelfInfo>> refreshAndFetchStorageShelfInfo() throws CredentialBankException,
          ZapiExecutionException {
    // Only the shelf list is cleared here. The per-shelf detail map built from it keeps its old
    // entries until refreshFetchStorageShelfInfo runs.
    isShelfInfoCollected = false;
    if (this.storageShelfInfoMap != null) {
      this.storageShelfInfoMap.clear();
    }
    fetchStorageShelfInfo();
    return this.storageShelfInfoMap;
  }

  public Map<String, List<ShelfInfo>> fetchStorageShelfInfo() throws CredentialBankException, ZapiExecutionException {
    if (MapUtils.isEmpty(this.storageShelfInfoMap)) {
      getStorageShelfInfo();
    }
    isShelfInfoCollected = true;
    return this.storageShelfInfoMap;
  }

  private void getStorageShelfInfo() throws CredentialBankException, ZapiExecutionException {
    this.storageShelfInfoMap = new HashMap<>();
    StorageShelfListInfoRequest storageShelfListInfoRequest = new StorageShelfListInfoRequest();
    StorageShelfListInfoResponse storageShelfListInfoResponse =
            this.zapiRunner.executeZapi(storageShelfListInfoRequest);
    // One call with no paging; a response without a shelf list leaves an empty map, which is
    // fetched again next time.
    if (CollectionUtils.isNotEmpty(storageShelfListInfoResponse.getShelfList())) {
      for (ShelfInfo shelfInfo : storageShelfListInfoResponse.getShelfList()) {
        // The first record for a UID creates its list, and every record, that first one included,
        // is appended. For example, records r1 and r2 with UID A and r3 with UID B give A→[r1, r2]
        // and B→[r3].
        if (!this.storageShelfInfoMap.containsKey(shelfInfo.getShelfUid())) {
          this.storageShelfInfoMap.put(shelfInfo.getShelfUid(), new ArrayList<>());
        }
        this.storageShelfInfoMap.get(shelfInfo.getShelfUid()).add(shelfInfo);
      }
    }

  }


  /*****************************************************
   * Zapi's Related to Diagnosis
   * ***************************************************/
  public Map<String, DiagnosisConfigInfo> refreshAndFetchDiagnosisConfigInfo() throws CredentialBankException,
          ZapiExecutionException {
    isDiagnosisConfigInfoCollected = false;
    if (this.diagnosisConfigInfoMap != null) {
      this.diagnosisConfigInfoMap.clear();
    }
    fetchDiagnosisConfigInfo();
    return this.diagnosisConfigInfoMap;
  }

  public Map<String, DiagnosisConfigInfo> fetchDiagnosisConfigInfo() throws CredentialBankException,
          ZapiExecutionException {
    if (MapUtils.isEmpty(this.diagnosisConfigInfoMap)) {
      getDiagnosisConfigInfo();
    }
    isDiagnosisConfigInfoCollected = true;
    return this.diagnosisConfigInfoMap;
  }

  private void getDiagnosisConfigInfo() throws CredentialBankException, ZapiExecutionException {
    this.diagnosisConfigInfoMap = new HashMap<>();
    // The query limits results to configs whose monitor is "system", so configs for other monitors
    // never reach the map.
    DiagnosisConfigGetIterRequest diagnosisConfigGetIterRequest =
            new DiagnosisConfigGetIterRequest().withQuery(new DiagnosisConfigInfo().withMonitor("system"));
    DiagnosisConfigGetIterResponse diagnosisConfigGetIterResponse;
    String tag = null;
    // Same tag paging as the disk loop, except that no page size is set on the request.
    do {
      diagnosisConfigGetIterRequest.setTag(tag);
      diagnosisConfigGetIterResponse = this.zapiRunner
              .executeZapi(diagnosisConfigGetIterRequest);
      if (CollectionUtils.isNotEmpty(diagnosisConfigGetIterResponse.getAttributesList())) {
        for (DiagnosisConfigInfo diagnosisConfigInfo : diagnosisConfigGetIterResponse.getAttributesList()) {
          // Keyed by node, so only one config per node survives; a later one for the same node
          // replaces the earlier.
          this.diagnosisConfigInfoMap.put(diagnosisConfigInfo.getNode(), diagnosisConfigInfo);
        }
      }
      tag = diagnosisConfigGetIterResponse.getNextTag();

    } while (tag != null);
  }

  /**
   * The status is a single object, so it is set to null instead of cleared. Any status object a
   * caller got earlier stays as it was.
   */
  public DiagnosisStatus refreshAndFetchDiagnosisStatusInfo() throws CredentialBankException,
          ZapiExecutionException {
    isDiagnosisStatusInfoCollected = false;
    this.diagnosisStatusInfo = null;
    fetchDiagnosisStatusInfo();
    return this.diagnosisStatusInfo;
  }

  public DiagnosisStatus fetchDiagnosisStatusInfo() throws CredentialBankException,
          ZapiExecutionException {
    // Null, not emptiness, marks this cache as unread.
    if (this.diagnosisStatusInfo == null) {
      getDiagnosisStatusInfo();
    }
    isDiagnosisStatusInfoCollected = true;
    return this.diagnosisStatusInfo;
  }

  private void getDiagnosisStatusInfo() throws CredentialBankException, ZapiExecutionException {
    DiagnosisStatusGetRequest diagnosisStatusGetRequest = new DiagnosisStatusGetRequest();
    DiagnosisStatusGetResponse diagnosisStatusGetResponse = this.zapiRunner
            .executeZapi(diagnosisStatusGetRequest);
    // A response without attributes leaves the field as it was. After a refresh that means null is
    // returned, and the next fetch calls the controller again.
    if (diagnosisStatusGetResponse.getAttributes() != null) {
      this.diagnosisStatusInfo = diagnosisStatusGetResponse.getAttributes();
    }
  }

  public Map<String, DiagnosisAlertInfo> refreshAndFetchDiagnosisAlertInfo() throws CredentialBankException,
          ZapiExecutionException {
    isDiagnosisAlertInfoCollected = false;
    // Clearing also empties the map returned by earlier fetches, as with the other map caches.
    if (this.diagnosisAlertInfoMap != null) {
      this.diagnosisAlertInfoMap.clear();
    }
    fetchDiagnosisAlertInfo();
    return this.diagnosisAlertInfoMap;
  }

  public Map<String, DiagnosisAlertInfo> fetchDiagnosisAlertInfo() throws CredentialBankException,
          ZapiExecutionException {
    if (MapUtils.isEmpty(this.diagnosisAlertInfoMap)) {
      getDiagnosisAlertInfo();
    }
    isDiagnosisAlertInfoCollected = true;
    return this.diagnosisAlertInfoMap;
  }

  private void getDiagnosisAlertInfo() throws CredentialBankException, ZapiExecutionException {
    this.diagnosisAlertInfoMap = new HashMap<>();
    DiagnosisAlertGetIterRequest diagnosisAlertGetIterRequest = new DiagnosisAlertGetIterRequest();
    DiagnosisAlertGetIterResponse diagnosisAlertGetIterResponse;
    String tag = null;
    // Pages by tag like the config loop, with no page size set.
    do {
      diagnosisAlertGetIterRequest.setTag(tag);
      diagnosisAlertGetIterResponse =
              this.zapiRunner.executeZapi(diagnosisAlertGetIterRequest);
      if (CollectionUtils.isNotEmpty(diagnosisAlertGetIterResponse.getAttributesList())) {
        for (DiagnosisAlertInfo diagnosisAlertInfo : diagnosisAlertGetIterResponse.getAttributesList()) {
          // Keyed by node like the configs. If a node has several alerts, only the one seen last
          // across all pages is kept: alerts a1 then a2 for node n leave n→a2.
          this.diagnosisAlertInfoMap.put(diagnosisAlertInfo.getNode(), diagnosisAlertInfo);
        }
      }
      tag = diagnosisAlertGetIterResponse.getNextTag();

    } while (tag != null);
  }

  /* ********************************************************************************
   // Start - Zapi Related to Storage Shelf  Get Shelf  Info Api.
   * *******************************************************************************/

  public Map<String, StorageShelfGetShelfInfoResponse> refreshFetchStorageShelfGetShelfInfo()
          throws CredentialBankException, ZapiExecutionException {
    // Clears only the detail map. The shelf list stays cached, so details are read again for the
    // same shelves unless refreshAndFetchStorageShelfInfo runs first.
    isStorageShelfGetShelfInfoCollected = false;
    if (this.storageShelfGetShelfInfoMap != null) {
      this.storageShelfGetShelfInfoMap.clear();
    }
    fetchStorageShelfGetShelfInfo();
    return this.storageShelfGetShelfInfoMap;
  }

  public Map<String, StorageShelfGetShelfInfoResponse> fetchStorageShelfGetShelfInfo() throws CredentialBankException,
          ZapiExecutionException {
    // An empty map, for example when every shelf was skipped, makes each fetch rebuild it.
    if (MapUtils.isEmpty(this.storageShelfGetShelfInfoMap)) {
      getStorageShelfGetShelfInfo();
    }
    isStorageShelfGetShelfInfoCollected = true;
    return this.storageShelfGetShelfInfoMap;
  }

  private void getStorageShelfGetShelfInfo() throws CredentialBankException, ZapiExecutionException {
    this.storageShelfGetShelfInfoMap = new HashMap<>();
    // Goes through fetch so a cached shelf list is reused; an empty list is read from the
    // controller first.
    Map<String, List<ShelfInfo>> shelfInfoMap = fetchStorageShelfInfo();
    for (Map.Entry<String, List<ShelfInfo>> shelfInfosEntry : shelfInfoMap.entrySet()) {
      // The first record of each UID group addresses the shelf. Groups are never empty, because
      // getStorageShelfInfo creates each list together with its first entry.
      ShelfInfo shelfInfo = shelfInfosEntry.getValue().get(0);
      // A shelf whose first record's channel name contains PARTNER gets no detail call and no
      // entry, so this map can have fewer keys than the shelf list.
      if (shelfInfo.getChannelName().contains("PARTNER")) {
        continue;
      }
      // A new request for each shelf, addressed by shelf id and channel name. That makes one call
      // per kept shelf, and the whole response is stored.
      StorageShelfGetShelfInfoRequest storageShelfGetShelfInfoRequest = new StorageShelfGetShelfInfoRequest();
      storageShelfGetShelfInfoRequest.setShelfId(shelfInfo.getShelfId());
      storageShelfGetShelfInfoRequest.setChannelName(shelfInfo.getChannelName());
      StorageShelfGetShelfInfoResponse response = this.zapiRunner
              .executeZapi(storageShelfGetShelfInfoRequest);
      this.storageShelfGetShelfInfoMap.put(shelfInfo.getShelfUid(), response);
    }
  }

  /**************************************************************************
   * // Start:Zapi Related to Storage Adapter API's
   *************************************************************************/

  public List<AdapterNameElem> refreshAndFectchStorageAdapterList() throws CredentialBankException,
          ZapiExecutionException {
    isAdapterListCollected = false;
    // Clearing empties the list object that earlier fetches returned; the adapter detail map keeps
    // its entries.
    if (this.storageAdapterInfoList != null) {
      this.storageAdapterInfoList.clear();
    }
    fetchStorageAdapterList();
    return this.storageAdapterInfoList;
  }

  public List<AdapterNameElem> fetchStorageAdapterList() throws CredentialBankException,
          ZapiExecutionException {
    // A null or empty list makes each fetch call the controller, so a controller with no adapters
    // is asked every time.
    if (CollectionUtils.isEmpty(this.storageAdapterInfoList)) {
      getStorageAdapterList();
    }
    isAdapterListCollected = true;
    return this.storageAdapterInfoList;
  }

  private void getStorageAdapterList() throws CredentialBankException, ZapiExecutionException {
    this.storageAdapterInfoList = new ArrayList<>();
    StorageAdapterGetAdapterListRequest storageAdapterGetAdapterListRequest = new StorageAdapterGetAdapterListRequest();
    // One call with no paging returns every adapter name.
    StorageAdapterGetAdapterListResponse adapterListResponse = this.zapiRunner
            .executeZapi(storageAdapterGetAdapterListRequest);
    // Replaces the empty list made above with the list from the response when it has one, which may
    // itself be empty.
    if (adapterListResponse.getAdapterList() != null) {
      this.storageAdapterInfoList = adapterListResponse.getAdapterList();
    }
  }

  public Map<String, AdapterDetailInfo> refreshAndFetchStorageAdapterInfo() throws CredentialBankException,
          ZapiExecutionException {
    // Clears only the detail map. The adapter list stays cached, so adapters added on the
    // controller show up only after refreshAndFectchStorageAdapterList.
    isAdapterInfoCollected = false;
    if (this.storageAdapterInfoMap != null) {
      this.storageAdapterInfoMap.clear();
    }
    fetchStorageAdapterInfo();
    return this.storageAdapterInfoMap;
  }

  public Map<String, AdapterDetailInfo> fetchStorageAdapterInfo() throws CredentialBankException,
          ZapiExecutionException {
    if (MapUtils.isEmpty(this.storageAdapterInfoMap)) {
      getStorageAdapterInfo();
    }
    isAdapterInfoCollected = true;
    return this.storageAdapterInfoMap;
  }

  private void getStorageAdapterInfo() throws CredentialBankException,
          ZapiExecutionException {
    this.storageAdapterInfoMap = new HashMap<>();
    StorageAdapterGetAdapterInfoResponse adapterInfoResponse;
    // One request object serves every adapter; only its adapter name changes between calls.
    StorageAdapterGetAdapterInfoRequest storageAdapterGetAdapterInfoRequest =
            new StorageAdapterGetAdapterInfoRequest();
    // Uses the cached adapter list when it has entries, otherwise reads it from the controller
    // first.
    List<AdapterNameElem> adapterList = fetchStorageAdapterList();
    // One detail call per adapter name, made in list order.
    for (AdapterNameElem adapter : adapterList) {
      storageAdapterGetAdapterInfoRequest.setAdapterName(adapter.getAdapterName());
      adapterInfoResponse = this.zapiRunner
              .executeZapi(storageAdapterGetAdapterInfoRequest);
      // A response can hold details for more than one adapter, so only entries whose name equals
      // the requested name are kept. If several match, the last one wins, and an adapter with no
      // match gets no key.
      for (AdapterDetailInfo adapterInfo : adapterInfoResponse.getAdapterDetails()) {
        if (StringUtils.equals(adapterInfo.getAdapterName(), adapter.getAdapterName())) {
          this.storageAdapterInfoMap.put(adapter.getAdapterName(), adapterInfo);
        }
      }
    }
  }
}
