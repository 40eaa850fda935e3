/*
 * Loads LUN and initiator-group data through one ZapiRunnerCMode and answers lookups from
 * in-memory maps. getAllLunInfoList pages through the vserver's LUNs and builds two linked maps,
 * from LUN path to LunInfo and from volume name to LUN paths. The two fetchLunInfoFor methods load
 * these maps on first use and then read from them. Initiator groups are cached by name, and
 * refreshAndFetchIgroupInfo reloads them. A separate cluster-wide LUN listing bypasses all of
 * these caches.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.igroup.IgroupGetIterRequest;
import com.soltevo.ontap.api.igroup.IgroupGetIterResponse;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunGetIterRequest;
import com.soltevo.ontap.api.lun.LunGetIterResponse;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class is meant for San info collection.
 */
public class OnTapSanCModeOps {

  public OnTapSanCModeOps(final ZapiRunnerCMode zr) {
    this.zapiRunnerCMode = zr;
  }

  /**
   * Replaces both LUN maps with new ones on each call, so a reload discards earlier entries; the
   * returned map is the cache itself.
   */
  public Map<String, LunInfo> getAllLunInfoList()
      throws CredentialBankException, ZapiExecutionException {
    final LunGetIterRequest lunReq = new LunGetIterRequest();
    pathToLunInfo = new HashMap<>();
    vol2lunPath = new HashMap<>();

    // An empty query object is set once and reused for every page; only the tag changes between
    // requests.
    final LunInfo query = new LunInfo();
    lunReq.setQuery(query);
    String nextTag = null;
    do {
      final LunGetIterResponse lunRes = zapiRunnerCMode
          .executeVserverizedZapi(lunReq);

      if (lunRes != null) {
        final List<LunInfo> lunInfoList = lunRes.getAttributesList();

        if (CollectionUtils.isNotEmpty(lunInfoList)) {
          for (final LunInfo lunInfo : lunInfoList) {
            pathToLunInfo.put(lunInfo.getPath(), lunInfo);
            // LUN paths look like /vol/<volume>/<lun>, so the volume is token 2
            final String[] tokens = lunInfo.getPath().split("/");
            List<String> pathList = vol2lunPath.get(tokens[2]);
            if (pathList == null) {
              pathList = new ArrayList<>();
              vol2lunPath.put(tokens[2], pathList);
            }
            pathList.add(lunInfo.getPath());
          }
        }
        nextTag = lunRes.getNextTag();
        lunReq.setTag(nextTag);
      } else {
        // An empty tag ends the loop the same way an empty or null next tag does.
        nextTag = "";
      }
    } while (StringUtils.isNotEmpty(nextTag));

    // return map of lunPath -> lunInfo
    return pathToLunInfo;
  }

  /**
   * The output keeps the order of the input, and a path with no known LUN gives a null element;
   * for example [/vol/v1/a, /vol/x/b] with only the first known yields [info, null]. A null input
   * returns null.
   */
  public List<LunInfo> fetchLunInfoForLunPaths(
      final List<String> lunPath)
      throws CredentialBankException, ZapiExecutionException {
    List<LunInfo> lunInfo = null;
    // Null means never loaded; a map that was loaded but is empty is not reloaded.
    if (pathToLunInfo == null) {
      getAllLunInfoList();
    }

    // for each path we have to match it with the lun-info list
    if (lunPath != null) {
      lunInfo = new ArrayList<>();
      for (final String path : lunPath) {
        lunInfo.add(pathToLunInfo.get(path));
      }
    }
    // return lunInfo
    return lunInfo;
  }

  public List<LunInfo> fetchLunInfoForVolumes(final String volume)
      throws CredentialBankException, ZapiExecutionException {

    List<LunInfo> lunInfoList = null;
    List<String> lunList = null;

    if (pathToLunInfo == null) {
      getAllLunInfoList();
    }

    // A null volume returns null and an unknown volume returns an empty list; otherwise the
    // volume's LunInfo objects come back in the order their paths were recorded.
    if (volume != null) {
      lunInfoList = new ArrayList<>();
      lunList = new ArrayList<>();

      if (vol2lunPath.containsKey(volume) && !vol2lunPath.isEmpty()) {
        lunList.addAll(vol2lunPath.get(volume));

        for (final String lunPath : lunList) {
          lunInfoList.add(pathToLunInfo.get(lunPath));
        }
      }
    }
    return lunInfoList;
  }

  /**
   * Fetches the LUNs of every vserver of the cluster, page by page, without touching the
   * vserver LUN caches.
   */
  public List<LunInfo> fetchClusterLunInfoList()
      throws CredentialBankException, ZapiExecutionException {
    final List<LunInfo> clusterLunInfoList = new ArrayList<>();
    final LunGetIterRequest lunReq = new LunGetIterRequest();
    String nextTag = null;
    do {
      lunReq.setTag(nextTag);
      // Uses executeZapi, whereas the other LUN and igroup loads use executeVserverizedZapi.
      final LunGetIterResponse lunRes = zapiRunnerCMode.executeZapi(lunReq);
      // Cleared before the response is read, so a null response stops the loop.
      nextTag = null;
      if (lunRes != null) {
        if (CollectionUtils.isNotEmpty(lunRes.getAttributesList())) {
          clusterLunInfoList.addAll(lunRes.getAttributesList());
        }
        nextTag = lunRes.getNextTag();
      }
    } while (StringUtils.isNotEmpty(nextTag));
    return clusterLunInfoList;
  }

  public Map<String, InitiatorGroupInfo> fetchIgroupInfo()
      throws CredentialBankException, ZapiExecutionException {

    // An empty cache triggers a fetch, so a vserver without igroups is queried on every call.
    if (igrpInfoCMode.isEmpty()) {
      // Pages are gathered in a local map that is assigned only after the last page, so an
      // exception partway through leaves the cache empty rather than partial.
      final Map<String, InitiatorGroupInfo> igrpInfoCModeLocal = new HashMap<String, InitiatorGroupInfo>();

      final IgroupGetIterRequest igrpGetIterReq = new IgroupGetIterRequest();
      String nextTag = null;

      do {
        IgroupGetIterResponse igrpGetIterResp = zapiRunnerCMode
            .executeVserverizedZapi(
                igrpGetIterReq.withTag(nextTag));

        if (igrpGetIterResp == null) {
          nextTag = null;
        } else {
          if (igrpGetIterResp.getAttributesList() != null) {
            for (final InitiatorGroupInfo igrpInfo : igrpGetIterResp
                .getAttributesList()) {
              // Keyed by group name; if a name repeats, the last entry wins.
              igrpInfoCModeLocal.put(igrpInfo.getInitiatorGroupName(),
                  igrpInfo);
            }
          }
          // Paging stops only when the next tag is null; an empty tag still requests another page,
          // unlike the LUN loops.
          nextTag = igrpGetIterResp.getNextTag();
        }
      } while (null != nextTag);
      igrpInfoCMode = igrpInfoCModeLocal;
    }
    return igrpInfoCMode;
  }

  public Map<String, InitiatorGroupInfo> refreshAndFetchIgroupInfo()
      throws CredentialBankException, ZapiExecutionException {

    // clear empties the map object that earlier calls returned, so callers still holding it see it
    // empty; fetchIgroupInfo then installs a new map.
    igrpInfoCMode.clear();

    return fetchIgroupInfo();
  }

  private final transient ZapiRunnerCMode zapiRunnerCMode;
  /**
   * Null until getAllLunInfoList first runs; vol2lunPath is always set in the same call.
   */
  private transient Map<String, LunInfo> pathToLunInfo;
  private transient Map<String, List<String>> vol2lunPath;
  /**
   * Starts empty and is never null, so fetchIgroupInfo can test isEmpty directly.
   */
  private transient Map<String, InitiatorGroupInfo> igrpInfoCMode = new HashMap<>();
}
