/*
 * Turns 7-Mode LUN paths into affected resources. The volume is taken from each path by
 * CommonUtil.getVolumeNameFromPath, and the aggregate is looked up by that volume. Each resource
 * starts from AffectedResourceUtils.clonedAffectedResource of the base resource, with volume, LUN
 * and aggregate set on it.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public final class AffectedResourceSanUtils {
  private AffectedResourceSanUtils() {
  }
 
  /**
   * This single-path form sets no error code or message. Only the list form copies those from the
   * affected objects.
   */
  public static AffectedResource7Mode get7ModeLunAR(AffectedResource7Mode baseAffectedResource, String lunPath,
      Map<String, String> volumeVsAggregateMap) {
    String volumeName = com.soltevo.transition.common.util.CommonUtil.getVolumeNameFromPath(lunPath);
    return AffectedResourceUtils.clonedAffectedResource(baseAffectedResource)
               .withVolume(volumeName)
               .withLun(lunPath)
               .withAggregate(volumeVsAggregateMap.get(volumeName));
  }

  // Create ARs for 7-Mode volumes and LUNs
  public static Collection<AffectedResource7Mode> get7ModeVolumeAndLunARsFromLunAOs(
      AffectedResource7Mode baseAffectedResource, List<AffectedObject> lunAOs, Map<String, String> volumeVsAggregateMap) {
    Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();
    // Null or empty input gives an empty collection. Otherwise there is one resource per LUN
    // object, with no merging, so two LUNs in one volume give two resources for that volume.
    if (CollectionUtils.isNotEmpty(lunAOs)) {
      for (AffectedObject affectedObject : lunAOs) {
        String lunPath = affectedObject.getObjectName();
        String volumeName = com.soltevo.transition.common.util.CommonUtil.getVolumeNameFromPath(lunPath);
        affectedResources.add(AffectedResourceUtils.clonedAffectedResource(baseAffectedResource)
                                  .withVolume(volumeName)
                                  .withLun(lunPath)
                                  .withAggregate(volumeVsAggregateMap.get(volumeName))
                                  .withErrorCode(affectedObject.getErrorCode())
                                  .withErrorMessage(affectedObject.getErrorMessage()));
      }
    }
    return affectedResources;
  }
  
}
