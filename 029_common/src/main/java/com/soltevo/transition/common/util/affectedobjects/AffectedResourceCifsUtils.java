/*
 * Builds 7-Mode affected resources for CIFS shares, one per volume. Callers first fill a map from
 * volume to share names with populateVolumeVsSharesMapForAffectedResources, then
 * get7ModeCifsShareARs turns each volume that has shares into a resource. Each resource comes from
 * AffectedResourceUtils.clonedAffectedResource of the base, with the volume, the volume's
 * aggregate and the share objects added.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public final class AffectedResourceCifsUtils {
  private AffectedResourceCifsUtils() {
  }

  // Create ARs for CIFS shares on non-zero object counts
  public static Collection<AffectedResource7Mode> get7ModeCifsShareARs(AffectedResource7Mode baseAffectedResource,
      Map<String, Set<String>> volumeVsSharesMap, Map<String, String> volumeVsAggregateMap) {
    Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();
    // Output order follows the map's iteration order. A volume missing from volumeVsAggregateMap
    // gets a null aggregate.
    for (Map.Entry<String, Set<String>> entry : volumeVsSharesMap.entrySet()) {
      String volumeName = entry.getKey();
      // Only report AR, if affected objects(shares) is not zero
      if (CollectionUtils.isNotEmpty(entry.getValue())) {
        Set<String> shareNames = entry.getValue();
        List<AffectedObject> affectedShares = new ArrayList<AffectedObject>();
        for (String shareName : shareNames) {
          affectedShares.add(new AffectedObject(EObjectType.CIFS_SHARE, shareName));
        }
        affectedResources.add(AffectedResourceUtils.clonedAffectedResource(baseAffectedResource).withVolume(volumeName)
            .withAggregate(volumeVsAggregateMap.get(volumeName)).withAffectedObjects(affectedShares));
      }
    }
    return affectedResources;
  }

  public static void populateVolumeVsSharesMapForAffectedResources(Map<String, Set<String>> volumeVsSharesMap,
      String volumeName, String shareName) {
    // Share names are kept in a set, so adding "s1" twice under "vol1" still leaves one entry, and
    // only one CIFS_SHARE object is built for it later.
    if (volumeVsSharesMap.containsKey(volumeName)) {
      volumeVsSharesMap.get(volumeName).add(shareName);
    } else {
      volumeVsSharesMap.put(volumeName, new HashSet<String>(Arrays.asList(shareName)));
    }
  }

}
