/*
 * Static helpers that build AffectedObject values, each tagged with an EObjectType and named by a
 * labelled text such as a volume, IP address or SnapMirror location followed by failure details.
 * Most families are overload chains: a form with no details passes a new empty FailureDetails, a
 * form taking a ZapiExecutionException wraps it in FailureDetails, and both end in the
 * FailureDetails form, which is the only one that formats the name. The rest of the class adds
 * objects to collections without duplicates, groups them in maps of lists keyed by volume or
 * another key, and turns path objects into 7-Mode volume objects.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class AffectedObjectUtils {
  private AffectedObjectUtils() {
  }

  public static AffectedObject getCDOTVolumeAO(String volume) {
    return new AffectedObject(EObjectType.VOL_CMODE, volume);
  }

  /**
   * The exception is always wrapped in a new FailureDetails, so the non-null branch below is taken
   * and the name gets the label.
   */
  public static AffectedObject getCDOTVolumeAO(String volume, ZapiExecutionException e) {
    return getCDOTVolumeAO(volume, new FailureDetails(e));
  }

  /**
   * A null failureDetails gives the bare volume name, the same as the one-argument form; otherwise
   * the name is labelled, e.g. volume "v1" gives "Clustered Data ONTAP Volume: v1 " followed by
   * the details text. The capacity of 30 is only a starting size, and the buffer grows as needed.
   */
  public static AffectedObject getCDOTVolumeAO(String volume, FailureDetails failureDetails) {
    StringBuffer volumeAffectedObject = new StringBuffer(30);
    if (failureDetails != null) {
      volumeAffectedObject.append("Clustered Data ONTAP Volume: ").append(volume);
      volumeAffectedObject.append(" ").append(failureDetails);
    } else {
      volumeAffectedObject.append(volume);
    }

    return new AffectedObject(EObjectType.VOL_CMODE, volumeAffectedObject.toString());
  }

  public static AffectedObject getCDOTVolumeAO(String volume, String message) {
    return new AffectedObject(EObjectType.VOL_CMODE, new StringBuffer("Clustered Data ONTAP Volume: ").append(volume).append(" ").append(message).toString());
  }

  public static AffectedObject get7ModeVolumeAO(String volume) {
    return new AffectedObject(EObjectType.VOL_7MODE, volume);
  }

  public static AffectedObject get7ModeVolumeAO(String volume, ZapiExecutionException e) {
    return get7ModeVolumeAO(volume, new FailureDetails(e));
  }

  /**
   * Unlike get7ModeVolumeAO with an exception, this keeps the bare volume as the name and hands
   * the exception itself to the three-argument AffectedObject constructor rather than putting it
   * into the name text.
   */
  public static AffectedObject get7ModeVolumeExceptionAO(String volume, ZapiExecutionException e) {
    return new AffectedObject(EObjectType.VOL_7MODE, volume, e);
  }

  public static AffectedObject getCDOTVolumeAO(String volume, String message, ZapiExecutionException e) {
    return new AffectedObject(EObjectType.VOL_CMODE,
        new StringBuffer("Clustered Data ONTAP Volume: ").append(volume).append(" ").append(message).append(" ").append(new FailureDetails(e)).toString());
  }

  /**
   * Unlike the CDOT FailureDetails form, there is no null branch here, so the "7-Mode Volume: "
   * label and the details are always appended.
   */
  public static AffectedObject get7ModeVolumeAO(String volume, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.VOL_7MODE, new StringBuffer("7-Mode Volume: ").append(volume).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject getVolumePairAO(String vol7Mode, String volCmode) {
    // Even with empty FailureDetails, the pair name still ends with a space and whatever text that
    // FailureDetails produces.
    return getVolumePairAO(vol7Mode, volCmode, new FailureDetails());
  }

  public static AffectedObject getVolumePairAO(final String vol7Mode, final String volCmode, final ZapiExecutionException e) {
    return getVolumePairAO(vol7Mode, volCmode, new FailureDetails(e));
  }

  /**
   * Volume pairs use the SNAPMIRROR_LOCATION type, not a volume type, so they sit with the
   * SnapMirror objects built further down.
   */
  public static AffectedObject getVolumePairAO(final String vol7Mode, final String volCmode, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION,
        new StringBuffer("7-Mode volume: ").append(vol7Mode).append(" Clustered Data ONTAP volume: ").append(volCmode).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject getNfsOptionAO(String nfsOption, ZapiExecutionException e) {
    return getNfsOptionAO(nfsOption, new FailureDetails(e));
  }

  public static AffectedObject getNfsOptionAO(String nfsOption, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.NFS_OPTION, new StringBuffer("NFS option: ").append(nfsOption).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject get7ModeIpAO(String ipAddress) {
    return get7ModeIpAO(ipAddress, new FailureDetails());
  }

  public static AffectedObject get7ModeIpAO(String ipAddress, ZapiExecutionException e) {
    return get7ModeIpAO(ipAddress, new FailureDetails(e));
  }

  public static AffectedObject get7ModeIpAO(String ipAddress, FailureDetails failureDetails) {
    // This builds the same type and label as getCDOTIpAO, so a 7-Mode IP and a CDOT IP with the
    // same address and details give objects that addAffectedObject treats as duplicates.
    return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(ipAddress).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject getCDOTIpAO(String ipAddress) {
    return getCDOTIpAO(ipAddress, new FailureDetails());
  }

  public static AffectedObject getCDOTIpAO(String ipAddress, ZapiExecutionException e) {
    return getCDOTIpAO(ipAddress, new FailureDetails(e));
  }

  public static AffectedObject getCDOTIpAO(String ipAddress, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.LIF, new StringBuffer("IP Address: ").append(ipAddress).append(" ").append(failureDetails).toString());
  }
  
  public static AffectedObject getSMSourceLocationAO(String smSource, ZapiExecutionException e) {
    return getSMSourceLocationAO(smSource, new FailureDetails(e));
  }

  public static AffectedObject getSMSourceLocationAO(String smSource, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("SnapMirror source location: ").append(smSource).append(" ").append(failureDetails).toString());
  }

  /**
   * No failure details are appended here, so the name ends right after the unexpected source.
   */
  public static AffectedObject getSMUnexpectedSourceAO(String destLocation, String unexpectedSource) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Destination: ").append(destLocation).append(" ")
        .append("Unexpected source: ").append(unexpectedSource).toString());
  }

  public static AffectedObject getSMDestinationLocationAO(String destLocation) {
    return getSMDestinationLocationAO(destLocation, new FailureDetails());
  }

  public static AffectedObject getSMDestinationLocationAO(String destLocation, ZapiExecutionException e) {
    return getSMDestinationLocationAO(destLocation, new FailureDetails(e));
  }

  public static AffectedObject getSMDestinationLocationAO(String destLocation, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Destination: ").append(destLocation).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject getSMPairAO(String srcPath, String destPath) {
    return getSMPairAO(srcPath, destPath, new FailureDetails());
  }

  public static AffectedObject getSMPairAO(String srcPath, String destPath, ZapiExecutionException e) {
    return getSMPairAO(srcPath, destPath, new FailureDetails(e));
  }

  public static AffectedObject getSMPairAO(String srcPath, String destPath, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Source: ").append(srcPath).append(" ")
        .append("Destination: ").append(destPath).append(" ").append(failureDetails).toString());
  }

  public static AffectedObject getSMPairAO(String srcHostName, String srcVfilerName, String srcVolume, String destClusterName, String destVserverName,
      String destVolumeCMode) {
    return getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolumeCMode, new FailureDetails());
  }

  public static AffectedObject getSMPairAO(String srcHostName, String srcVfilerName, String srcVolume, String destClusterName, String destVserverName,
      String destVolumeCMode, ZapiExecutionException e) {
    return getSMPairAO(srcHostName, srcVfilerName, srcVolume, destClusterName, destVserverName, destVolumeCMode, new FailureDetails(e));
  }

  public static AffectedObject getSMPairAO(String srcHostName, String srcVfilerName, String srcVolume, String destClusterName, String destVserverName,
      String destVolumeCMode, FailureDetails failureDetails) {
    return new AffectedObject(EObjectType.SNAPMIRROR_LOCATION, new StringBuffer("Source: ").append(srcHostName).append("://").append(srcVfilerName)
        .append("/").append(srcVolume).append(" ").append("Destination: ").append(destClusterName).append("://").append(destVserverName).append("/")
        .append(destVolumeCMode).append(" ").append(failureDetails).toString());
  }

  /**
   * One object is built per name, in the collection's iteration order, and duplicate names are
   * kept; a null objectList throws NullPointerException when the for-each loop starts.
   */
  public static Collection<AffectedObject> generateAffectedObjectCollection(EObjectType objectType, Collection<String> objectList) {
    final Collection<AffectedObject> affectedObjectList = new ArrayList<AffectedObject>();
    for (String objectName : objectList) {
      affectedObjectList.add(new AffectedObject(objectType, objectName));
    }
    return affectedObjectList;
  }

  /**
   * Add the AffectedObject to the list if both of them are not null
   * 
   * @param affectedObjects
   * @param affectedObject
   */
  public static void addAffectedObject(Collection<AffectedObject> affectedObjects, AffectedObject affectedObject) {
    if (affectedObjects == null || affectedObject == null) {
      return;
    }

    // Should not add duplicate Affected objects, conditions for duplicates are
    // same ObjectType and same ObjectName
    boolean available = false;
    // This is a linear scan, so each add costs time in proportion to the collection's size. Null
    // entries already in the collection are skipped rather than compared.
    for (AffectedObject object : affectedObjects) {
      if (object == null) {
        continue;
      }
      // The type is compared with ==, and the names with StringUtils.equals, which treats two null
      // names as equal; error details play no part, so a second failure on the same object is
      // dropped.
      if (object.getObjectType() == affectedObject.getObjectType() && StringUtils.equals(object.getObjectName(), affectedObject.getObjectName())) {
        available = true;
        break;
      }
    }

    // Add only if unique
    if (!available) {
      affectedObjects.add(affectedObject);
    }
  }

  /**
   * A null map is ignored. The list for a volume is created on first use, and each call appends
   * without checking, e.g. ("vol1", "snap1") adds "vol1:snap1" under key "vol1" again each time it
   * is called.
   */
  public static void addAffectedObjectToListForVolumeSnapshotMap(Map<String, List<AffectedObject>> map, String volumeName, String snapshotName) {
    if (map != null) {
      if (!map.containsKey(volumeName)) {
        map.put(volumeName, new ArrayList<AffectedObject>());
      }
      map.get(volumeName).add(new AffectedObject(EObjectType.VOLUME_7MODE_SNAPSHOT, volumeName + ":" + snapshotName));
    }
  }

  public static void addAffectedObjectToListForKeyMap(Map<String, List<AffectedObject>> map, String key, EObjectType type, String object) {
    addAffectedObjectToListForKeyMap(map, key, new AffectedObject(type, object));
  }

  /**
   * Like the volume-snapshot form, this does no duplicate check; use addAffectedObject on the list
   * if repeats must be avoided.
   */
  public static void addAffectedObjectToListForKeyMap(Map<String, List<AffectedObject>> map, String key, AffectedObject affectedObject) {
    if (map != null) {
      if (!map.containsKey(key)) {
        map.put(key, new ArrayList<AffectedObject>());
      }
      map.get(key).add(affectedObject);
    }
  }

  public static Collection<AffectedObject> get7ModeVolumeAOsFromPathAOs(Collection<AffectedObject> pathAOs) {
    // A HashSet collapses repeated volumes only as far as AffectedObject's own equals and hashCode
    // allow. CollectionUtils.isNotEmpty makes null or empty input return an empty set.
    Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
    if (CollectionUtils.isNotEmpty(pathAOs)) {
      for (AffectedObject affectedObject : pathAOs) {
        // Each path object becomes a bare one-argument volume object, so its error details are not
        // carried over.
        affectedObjects.add(get7ModeVolumeAO(CommonUtil.getVolumeNameFromPath(affectedObject.getObjectName())));
      }
    }
    return affectedObjects;
  }
}
