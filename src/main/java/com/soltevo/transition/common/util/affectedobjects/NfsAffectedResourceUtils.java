package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonNfsUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.PathNameProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class NfsAffectedResourceUtils has utilities methods for Affected Common
 * Resources.
 *
 */
public final class NfsAffectedResourceUtils {

    /**
     * Instantiates a new affected resource utils.
     */
    private NfsAffectedResourceUtils() {
    }

    /**
     * Gets the volume and qtree affected resources.
     *
     * @param resource
     *            the resource
     * @param affectedPaths
     *            the affected paths
     * @param volumeQtreesMap
     *            the volume qtrees map
     * @param volumeAggregateMap
     *            the volume aggregate map
     * @return the volume qtree affected resources
     */
    public static Collection<AffectedCommonResource> getVolumeQtreeAffectedResources(final AffectedCommonResource resource,
            final Collection<AffectedObject> affectedPaths, final Map<String, List<QtreeInfo>> volumeQtreesMap, final Map<String, String> volumeAggregateMap) {
        // Resources are grouped by volume, or by volume plus qtree, so every affected path lands
        // in exactly one resource. Order of first appearance is kept. Empty or null input gives an
        // empty collection.
        Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(affectedPaths)) {
            for (AffectedObject affectedPathObject : affectedPaths) {
                String affectedPath = affectedPathObject.getObjectName();
                String volumeName = CommonUtil.getVolumeNameFromPath(affectedPath);
                // Paths from which no volume name can be taken are skipped and appear in no
                // resource.
                if (StringUtils.isNotBlank(volumeName)) {
                    // Qtree membership is decided against the known qtrees of the volume in
                    // volumeQtreesMap, not from the path shape alone.
                    boolean isQtreePath = CommonNfsUtil.isSubQtreePath(affectedPath, volumeQtreesMap);
                    if (isQtreePath) {
                        // The sub volume part of the path is the qtree key, so two export paths
                        // under the same qtree share one resource.
                        String qtreePath = CommonNfsUtil.getSubVolumePath(affectedPath);
                        // Lookup before creating keeps one resource per volume and qtree pair. A
                        // second path for the same pair is only appended to the existing one.
                        AffectedCommonResource qtreeResource = getAffectedResource(affectedResources, volumeName, qtreePath);
                        if (qtreeResource == null) {
                            // Each new resource starts from a clone of the template so the
                            // caller's resource is never changed. The aggregate is null when the
                            // volume is absent from volumeAggregateMap.
                            qtreeResource = AffectedResourceUtils.clonedAffectedResource(resource).withVolume(volumeName).withQtree(qtreePath)
                                    .withAggregate(volumeAggregateMap.get(volumeName));
                            affectedResources.add(qtreeResource);
                        }
                        qtreeResource.getAffectedObjects().add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, affectedPath));
                    } else {
                        // This lookup only matches resources with a blank qtree, so a volume level
                        // path never joins a qtree resource of the same volume.
                        AffectedCommonResource volumeResource = getAffectedResource(affectedResources, volumeName);
                        if (volumeResource == null) {
                            volumeResource = AffectedResourceUtils.clonedAffectedResource(resource).withVolume(volumeName)
                                    .withAggregate(volumeAggregateMap.get(volumeName));
                            affectedResources.add(volumeResource);
                        }
                        volumeResource.getAffectedObjects().add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, affectedPath));
                    }
                }
            }
        }
        return affectedResources;
    }

    /**
     * Gets the volume and qtree affected resources for Aggregate Volume file
     * system. A sub volume path becomes a qtree resource holding that path as
     * its qtree; any other path becomes a volume resource without qtree.
     *
     * @param resource
     *            the resource
     * @param volumeQtreePaths
     *            the volume qtree paths
     * @param volumeAggregateMap
     *            the volume aggregate map
     * @return the volume qtree affected resources
     */
    public static Collection<AffectedCommonResource> getVolumeQtreeAffectedResources(final AffectedCommonResource resource,
            final Collection<AffectedObject> volumeQtreePaths, final Map<String, String> volumeAggregateMap) {
        // Unlike the overload above, this needs no qtree list. Any sub volume path counts as a
        // qtree, and the whole path is the qtree key.
        Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(volumeQtreePaths)) {
            for (AffectedObject affectedPathObject : volumeQtreePaths) {
                String affectedPath = affectedPathObject.getObjectName();
                String volumeName = CommonUtil.getVolumeNameFromPath(affectedPath);
                if (StringUtils.isNotBlank(volumeName)) {
                    PathNameProperties properties = new PathNameProperties(affectedPath);
                    if (properties.isSubVolumePath()) {
                        // The full path is used as the qtree key here, so distinct sub paths of
                        // one volume each get their own resource.
                        AffectedCommonResource qtreeResource = getAffectedResource(affectedResources, volumeName, affectedPath);
                        if (qtreeResource == null) {
                            qtreeResource = AffectedResourceUtils.clonedAffectedResource(resource).withVolume(volumeName).withQtree(affectedPath)
                                    .withAggregate(volumeAggregateMap.get(volumeName));
                            affectedResources.add(qtreeResource);
                        }
                        qtreeResource.getAffectedObjects().add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, affectedPath));
                    } else {
                        AffectedCommonResource volumeResource = getAffectedResource(affectedResources, volumeName);
                        if (volumeResource == null) {
                            volumeResource = AffectedResourceUtils.clonedAffectedResource(resource).withVolume(volumeName)
                                    .withAggregate(volumeAggregateMap.get(volumeName));
                            affectedResources.add(volumeResource);
                        }
                        volumeResource.getAffectedObjects().add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, affectedPath));
                    }
                }
            }
        }
        return affectedResources;
    }

    /**
     * Gets the affected resource.
     *
     * @param affectedResources
     *            the affected resources
     * @param volumeName
     *            the volume name
     * @return the affected resource
     */
    public static AffectedCommonResource getAffectedResource(final Collection<AffectedCommonResource> affectedResources,
            final String volumeName) {
        // Returns the first resource for the volume that has a blank qtree, or null when there is
        // none or the collection is empty. A null volumeName matches only resources whose volume
        // is also null.
        AffectedCommonResource affectedResource = null;
        if (CollectionUtils.isNotEmpty(affectedResources)) {
            for (AffectedCommonResource resource : affectedResources) {
                if (StringUtils.equals(volumeName, resource.getVolume()) && (StringUtils.isBlank(resource.getQtree()))) {
                    affectedResource = resource;
                    break;
                }
            }
        }
        return affectedResource;
    }

    /**
     * Gets the affected resource.
     *
     * @param affectedResources
     *            the affected resources
     * @param volumeName
     *            the volume name
     * @param qtreeName
     *            the qtree name
     * @return the affected resource
     */
    public static AffectedCommonResource getAffectedResource(final Collection<AffectedCommonResource> affectedResources,
            final String volumeName, final String qtreeName) {
        // Both names must match exactly and case sensitively. The search is linear, so building
        // many resources costs quadratic time.
        AffectedCommonResource affectedResource = null;
        if (CollectionUtils.isNotEmpty(affectedResources)) {
            for (AffectedCommonResource resource : affectedResources) {
                if (StringUtils.equals(volumeName, resource.getVolume()) && (StringUtils.equals(qtreeName, resource.getQtree()))) {
                    affectedResource = resource;
                    break;
                }
            }
        }
        return affectedResource;
    }

    /**
     * Returns affected object of type export path with properties like
     * qtree.<br>
     * Sub volume path will be qtree for Aggregate Volume file system. Otherwise
     * qtree value will be "-".
     *
     * @param affectedPath
     *            the affected path
     * @return the affected object
     */
    public static AffectedObject getAOforPath(final String affectedPath) {
        // The map holds a single "Qtree" entry, or stays empty when no volume name can be taken
        // from the path.
        LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
        String volumeName = CommonUtil.getVolumeNameFromPath(affectedPath);
        if (StringUtils.isNotBlank(volumeName)) {
            PathNameProperties properties = new PathNameProperties(affectedPath);
            if (properties.isSubVolumePath()) {
                String qtreePath = properties.getSubVolumeName();
                subAffectedAO.put("Qtree", qtreePath);
            } else {
                // The dash marks a volume level path, as opposed to a missing entry for a path
                // that has no volume.
                subAffectedAO.put("Qtree", "-");
            }
        }
        return new AffectedObject(EObjectType.EXPORT_PATH_7MODE, affectedPath, subAffectedAO);
    }

    /**
     * Gets the affected object with qtree for a path.
     *
     * @param affectedPath
     *            the affected path
     * @param volumeQtreesMap
     *            the volume qtrees map
     * @param objectType
     *            the ao type
     * @return the AO with qtreefor path
     */
    public static AffectedObject getAOWithQtreeforPath(final String affectedPath, final Map<String, List<QtreeInfo>> volumeQtreesMap,
            final EObjectType objectType) {
        // This works like getAOforPath, but checks the path against known qtrees and uses the
        // caller's object type.
        LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
        String volumeName = CommonUtil.getVolumeNameFromPath(affectedPath);
        if (StringUtils.isNotBlank(volumeName)) {
            boolean isQtreePath = CommonNfsUtil.isSubQtreePath(affectedPath, volumeQtreesMap);
            if (isQtreePath) {
                String qtreePath = CommonNfsUtil.getSubVolumePath(affectedPath);
                // Only the qtree name, the sub volume name of the qtree path, is stored, not the
                // full qtree path.
                PathNameProperties property = new PathNameProperties(qtreePath);
                String qtreeName = property.getSubVolumeName();
                subAffectedAO.put("Qtree", qtreeName);
            } else {
                subAffectedAO.put("Qtree", "-");
            }
        }
        return new AffectedObject(objectType, affectedPath, subAffectedAO);
    }
}
