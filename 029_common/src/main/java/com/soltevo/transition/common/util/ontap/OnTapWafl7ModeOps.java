package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrListInfoResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaListEntriesIterStartResponse;
import com.soltevo.ontap.api.quota.QuotaStatusRequest;
import com.soltevo.ontap.api.quota.QuotaStatusResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class is responsible for executing ontap commands that are related to
 * WAFL
 *
 */
public class OnTapWafl7ModeOps {

  private final transient ZapiRunner7Mode zapiRunner;
  private final transient Map<String, AggrInfo> allAggregatesInfo = new HashMap<String, AggrInfo>();
  private final transient Map<String, AggrInfo> partialAggregatesInfo = new HashMap<String, AggrInfo>();
  private transient List<QuotaEntry> quotaEntryList = new ArrayList<QuotaEntry>();
  private transient Map<String, Boolean> volumeQuotaStatusMap = new HashMap<String, Boolean>();
  final transient Map<String, List<SnapshotInfo>> snapShotInfoList = new HashMap<String, List<SnapshotInfo>>(); // key is volume, value is list of Snapshotinfo

  public OnTapWafl7ModeOps(ZapiRunner7Mode zapiRunner) {

    this.zapiRunner = zapiRunner;
  }

  /**
   * This method always queries the filer and never reads or fills either cache. It returns the
   * first aggregate in the response, or null if there is none.
   */
  public AggrInfo directFetchAggregateInfo(String aggrName)
      throws CredentialBankException, ZapiExecutionException {
    AggrInfo aggregateInfo = null;
    AggrListInfoRequest request = new AggrListInfoRequest();
    final AggrListInfoResponse response = (AggrListInfoResponse) zapiRunner
        .executeZapi((APIRequest) request.withAggregate(aggrName));

    if ((response != null)
        && !CollectionUtils.isEmpty(response.getAggregates())) {
      aggregateInfo = (AggrInfo) response.getAggregates().get(0);
    }
    return aggregateInfo;
  }

  /**
   * Lazy fetches the information of an aggregate, if the aggregate information
   * is already present then it returns from the local cache
   *
   * @param aggrName
   * @return aggregate info.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public AggrInfo fetchAggregateInfo(String aggrName)
      throws CredentialBankException, ZapiExecutionException {
    AggrInfo aggrInfo = null;
    // Once the full list has been loaded it is the only source, so a name missing from it returns
    // null. Before that, single aggregates are fetched and cached one by one.
    if (allAggregatesInfo.isEmpty()) {
      if (partialAggregatesInfo.containsKey(aggrName)) {
        aggrInfo = partialAggregatesInfo.get(aggrName);
      } else {
        aggrInfo = directFetchAggregateInfo(aggrName);
        // Null results are not cached, so an unknown name is queried again on every call.
        if (aggrInfo != null)
          partialAggregatesInfo.put(aggrName, aggrInfo);
      }
    } else {
      aggrInfo = allAggregatesInfo.get(aggrName);
    }
    return aggrInfo;
  }

  /**
   * Lazy fetches an aggregate list, if the aggregate information is already
   * present then it returns from the local cache
   *
   * @return Map of aggregate info.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, AggrInfo> fetchAggregatesInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // An empty result from the filer leaves the map empty, so the next call asks the filer again.
    if (allAggregatesInfo.isEmpty()) {
      final AggrListInfoRequest request = new AggrListInfoRequest();
      final AggrListInfoResponse response = (AggrListInfoResponse) zapiRunner
          .executeZapi((APIRequest) request);

      if ((response != null)
          && !CollectionUtils.isEmpty(response.getAggregates())) {
        for (final AggrInfo aggrInfo : response.getAggregates()) {
          allAggregatesInfo.put(aggrInfo.getName(), aggrInfo);
        }
      }
    }
    // The cached map is returned itself, so a caller that changes it changes the cache.
    return allAggregatesInfo;
  }

  public Map<String, AggrInfo> refreshAndFetchAggregatesInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // The partial cache is not cleared, but fetchAggregateInfo ignores it once the full map is
    // filled.
    allAggregatesInfo.clear();
    return fetchAggregatesInfoMap();
  }

  /**
   * Fetches all the quota entries present on the source filer. First the
   * <code>quota-list-entries-iterator-start</code> is executed to get the tag
   * and number of records. Then the <code>quota-list-entries-iterator-next</code>
   * is continuously called to get the complete list of quota. Finally,
   * <code>quota-list-entries-iterator-end</code> is executed to with the tag
   * acquired earlier.
   *
   * @return
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<QuotaEntry> fetchQuotaRules()
      throws CredentialBankException, ZapiExecutionException {
    // An empty result is never remembered, so a filer with no quota rules is queried on every
    // call.
    if (CollectionUtils.isEmpty(quotaEntryList)) {
      //Acquiring all quota rules
      final List<QuotaEntry> currentQuotaEntryList = new ArrayList<QuotaEntry>();
      QuotaListEntriesIterStartRequest quotaIterStartReq = new QuotaListEntriesIterStartRequest();
      final QuotaListEntriesIterStartResponse quotaIterStartRes = (QuotaListEntriesIterStartResponse) zapiRunner
          .executeVfilerizedZapi((APIRequest) quotaIterStartReq);
      if ((quotaIterStartRes != null)
          && !StringUtils.isBlank(quotaIterStartRes.getTag())
          && (quotaIterStartRes.getRecords() != null)) {
        // Looping through next quota iterator
        final QuotaListEntriesIterNextRequest quotaIterNextReq = new QuotaListEntriesIterNextRequest()
            .withTag(quotaIterStartRes.getTag()).withMaximum(100);
        int records = 0;
        do {
          records = 0;
          final QuotaListEntriesIterNextResponse quotaIterNextRes = (QuotaListEntriesIterNextResponse) zapiRunner
              .executeVfilerizedZapi((APIRequest) quotaIterNextReq);
          if ((quotaIterNextRes != null)
              && !CollectionUtils.isEmpty(quotaIterNextRes.getRecordList())) {
            currentQuotaEntryList.addAll(quotaIterNextRes.getRecordList());
            // The loop goes by the reported record count; a non-empty list reported with zero
            // records ends the loop after that page is added.
            records = quotaIterNextRes.getRecords();
          }
        } while (records > 0);
        // The iterator is closed with the same tag only after the loop ends normally; an exception
        // inside the loop leaves it open.
        final QuotaListEntriesIterEndRequest quotaIterEndReq = new QuotaListEntriesIterEndRequest();
        zapiRunner.executeVfilerizedZapi((APIRequest) quotaIterEndReq
            .withTag(quotaIterStartRes.getTag()));
      }
      quotaEntryList = currentQuotaEntryList;
    }
    return quotaEntryList;
  }

  /**
   * Checks whether quota is enabled for the mentioned volume.
   *
   * @param volName
   * @return
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean isQuotaEnabled(String volName)
      throws CredentialBankException, ZapiExecutionException {

    if (!volumeQuotaStatusMap.containsKey(volName)) {
      // Checking if quota is enabled for the volume
      final QuotaStatusRequest quotaStatusReq = new QuotaStatusRequest()
          .withVolume(volName);
      final QuotaStatusResponse quotaStatusRes = (QuotaStatusResponse) zapiRunner
          .executeVfilerizedZapi((APIRequest) quotaStatusReq);
      // Only the exact status "on" counts as enabled, and the result is cached per volume for the
      // life of this object.
      if (StringUtils.equals("on", quotaStatusRes.getStatus())) {
        volumeQuotaStatusMap.put(volName, true);
      } else {
        volumeQuotaStatusMap.put(volName, false);
      }
    }
    return volumeQuotaStatusMap.get(volName);
  }
  /**
   * Fetches snap shot information of the volume present on the source filer.
   * With snapShotListInfo
   *
   * @param volName
   * @return
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<SnapshotInfo> fetchSnapShotInfo(String volName)
		  throws CredentialBankException, ZapiExecutionException {
	  if (!snapShotInfoList.containsKey(volName)) {

		  SnapshotListInfoRequest snapshotRequest=new SnapshotListInfoRequest().withVolume(volName);
		  SnapshotListInfoResponse snapshotResponse=(SnapshotListInfoResponse) zapiRunner.executeVfilerizedZapi((APIRequest) snapshotRequest);
		  // The list from the response is cached as it is, so a null list is stored, and later
		  // calls return null without asking the filer again.
		  snapShotInfoList.put(volName, snapshotResponse.getSnapshots());

	  }
	  return snapShotInfoList.get(volName);
  }
}
