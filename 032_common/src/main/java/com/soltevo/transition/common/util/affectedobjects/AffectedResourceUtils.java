/*
 * Builds AffectedResource7Mode records that pin controller-level results, options, volumes,
 * qtrees, aggregates and errors to a controller and vFiler. A base resource supplies the
 * controller name, IP address and vFiler; most factories copy just those three through
 * clonedAffectedResource into a fresh instance per input item, then fill in volume, qtree,
 * aggregate, affected objects or error details. The option, consolidation and exception helpers
 * instead change the base resource in place and return it as the only element of a fixed-size list
 * from Arrays.asList. Aggregates are looked up by volume name in a caller-supplied map.
 * getAffectedObjectsFromARs goes the other way, flattening the affected objects back out of a set
 * of resources.
 */
package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * <p>
 * Utility class that provides APIs for creating various {@link AffectedResource} instances
 * </p>
 */
public final class AffectedResourceUtils
{
    /**
     * Private contructor
     */
    private AffectedResourceUtils()
    {
        // NoOp
    }

    /**
     * API to create controller and/vfiler without any volume
     * 
     * @param controllerName
     * @param controllerIpAddress
     * @param vFiler
     * @return
     */
    public static AffectedResource7Mode getControllerAndVfilerAR(String controllerName, String controllerIpAddress,
            String vFiler)
    {
        // The three values set here are the same three fields clonedAffectedResource copies, so a
        // resource built here can serve as the base for the volume, qtree and aggregate factories
        // below.
        return new AffectedResource7Mode(controllerName, controllerIpAddress, vFiler);
    }

    /**
     * API to create {@link AffectedResource} and add each option in a list of {@link AffectedObject}s corresponding to
     * the option name
     * 
     * @param baseAffectedResource
     * @param optionName
     * @return
     */
    public static List<AffectedResource7Mode> get7ModeOptionARs(
            AffectedResource7Mode baseAffectedResource, String optionName)
    {
        AffectedObject affectedOption = new AffectedObject(
                EObjectType.OPTION_7MODE, optionName);

        // No clone is made: withAffectedObjects is called on the base itself, so the caller's base
        // resource is changed and returned as the single element of a fixed-size list.
        return Arrays
                .asList(baseAffectedResource
                        .withAffectedObjects(Arrays.asList(affectedOption)));
    }
    /**
     * API to create {@link AffectedResource} for the given option, carrying the error details of the exception
     * @param baseAffectedResource
     * @param optionName
     * @param e
     * @return
     */
    public static Collection<AffectedResource7Mode> get7ModeOptionARs(
            AffectedResource7Mode baseAffectedResource, String optionName,
            TransitionException e)
    {
        AffectedObject affectedOption = new AffectedObject(
                EObjectType.OPTION_7MODE, optionName);

        // The return value is ignored; the option reaches the result only if withAffectedObjects
        // changes the base in place, because getARForException is handed the base, not the
        // returned value.
        baseAffectedResource.withAffectedObjects(Arrays.asList(affectedOption));
        return getARForException(baseAffectedResource, e);
    }


    public static Collection<AffectedResource7Mode> getConsolidatedResourceSpecificARs(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> affectedObjects)
    {

        // The given collection is assigned to the caller's base resource, which is returned
        // unchanged otherwise and not cloned.
        baseAffectedResource.setAffectedObjects(affectedObjects);

        return Arrays.asList(baseAffectedResource);
    }

    /**
     * API to create single {@link AffectedResource} consolidating the result from all affected objects
     * 
     * @param affectedResource
     * @param resourceType
     * @param affectedResourceName
     * @return
     */
    public static Collection<AffectedResource7Mode> getConsolidatedResourceSpecificARs(
            AffectedResource7Mode affectedResource, EObjectType resourceType,
            String affectedResourceName)
    {

        // Precondition: the resource's affected-object collection must be non-null and support
        // add; a fixed-size list such as one from Arrays.asList would throw
        // UnsupportedOperationException here.
        affectedResource.getAffectedObjects().add(new AffectedObject(
                resourceType, affectedResourceName));

        return Arrays.asList(affectedResource);
    }

    public static Collection<AffectedResource7Mode> getARForException(
            AffectedResource7Mode affectedResource,
            TransitionException exception)
    {

        // The exception's error code and message are written onto the given resource, which is
        // modified in place and returned as the only element.
        affectedResource.withErrorCode(exception.getErrorCode());
        affectedResource.withErrorMessage(exception.getMessage());

        return Arrays.asList(affectedResource);
    }

    /**
     * API to create {@link AffectedResource} and add single {@link AffectedObject} volume
     * 
     * @param baseAffectedResource
     * @param volume
     * @param volumeVsAggregateMap
     * @return
     */
    public static Collection<AffectedResource7Mode> get7ModeVolumeAR(
            AffectedResource7Mode baseAffectedResource, String volume, Map<String, String> volumeVsAggregateMap)
    {

        // Wrapping the single name in a one-element list means the delegate always yields exactly
        // one resource, even for a null volume name, since that list is never empty.
        return get7ModeVolumeARs(baseAffectedResource, Arrays.asList(volume),
                volumeVsAggregateMap);
    }

    /**
     * API to create set of {@link AffectedResource}s and add set of {@link AffectedObject} volumes
     * 
     * @param baseAffectedResource
     * @param volumeWithException
     * @param volumeVsAggregateMap
     * @return
     */
    public static Collection<AffectedResource7Mode> get7ModeVolumeARs(
            AffectedResource7Mode baseAffectedResource, Map<String, TransitionException> volumeWithException,
            Map<String, String> volumeVsAggregateMap)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();
        String volumeName;
        // A null or empty exception map gives an empty list; otherwise there is one clone per
        // entry, in the map's iteration order, with the key as volume and the exception's code and
        // message as the error. The aggregate map must be non-null when entries exist, and an
        // unmapped volume gets the value Map.get returns for a missing key.
        if (MapUtils.isNotEmpty(volumeWithException))
            for (Map.Entry<String, TransitionException> entry : volumeWithException.entrySet())
            {
                volumeName = entry.getKey();
                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource)
                        .withVolume(volumeName)
                        .withAggregate(volumeVsAggregateMap.get(volumeName))
                        .withErrorCode(entry.getValue().getErrorCode())
                        .withErrorMessage(entry.getValue().getMessage()));
            }

        return affectedResources;
    }
    
    public static Collection<AffectedResource7Mode> get7ModeVolumeARs(
            AffectedResource7Mode baseAffectedResource, Map<String, TransitionException> volumeWithException)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();
        String volumeName;
        // Same as the overload above, but no aggregate is looked up, so the aggregate map is not
        // needed.
        if (MapUtils.isNotEmpty(volumeWithException))
            for (Map.Entry<String, TransitionException> entry : volumeWithException.entrySet())
            {
                volumeName = entry.getKey();
                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource)
                        .withVolume(volumeName)
                        .withErrorCode(entry.getValue().getErrorCode())
                        .withErrorMessage(entry.getValue().getMessage()));
            }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumesWithOptionARs(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> volumeAOs, Map<String, String> volumeVsAggregateMap, String optionName)
    {
        // Delegating to the AffectedObject overload means each resource already carries its volume
        // object's error code and message before the option is attached.
        Collection<AffectedResource7Mode> affectedResources = get7ModeVolumeARs(
                baseAffectedResource, volumeAOs, volumeVsAggregateMap);

        for (AffectedResource7Mode affectedResource : affectedResources)
        {
            // A new option object is built per resource, so no two resources share the same
            // AffectedObject instance.
            AffectedObject affectedOption = new AffectedObject(
                    EObjectType.OPTION_7MODE_VOLUME, optionName);
            affectedResource.withAffectedObjects(Arrays.asList(affectedOption));
        }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumeARsWithSnapMirrorConfErrors(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> volumeAOs, Map<String, String> volumeVsAggregateMap)
    {
        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        AffectedResource7Mode volumeAR;
        // Unlike the sibling factories there is no emptiness check, so volumeAOs must be non-null;
        // an empty collection gives an empty list.
        for (AffectedObject volumeAO : volumeAOs)
        {
            volumeAR = clonedAffectedResource(baseAffectedResource).withVolume(volumeAO.getObjectName())
                    .withAggregate(volumeVsAggregateMap.get(volumeAO.getObjectName()));

            // The volume name and its error message are packed into the object name, so for volume
            // vol1 with message "bad entry" the name becomes "[vol1:bad entry]"; a null message
            // gives "[vol1:null]" through string concatenation. The error code is not copied onto
            // the resource.
            volumeAR.withAffectedObjects(Arrays.asList(new AffectedObject()
                    .withObjectType(
                            EObjectType.ETC_SNAPMIRROR_CONF_INVALID_ENTRY)
                    .withObjectName("[" + volumeAO.getObjectName() + ":"
                            + volumeAO.getErrorMessage() + "]")));

            affectedResources.add(volumeAR);
        }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumeARs(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> volumeAOs, Map<String, String> volumeVsAggregateMap)
    {
        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();
        String volName;

        // Each object's name is taken as the volume name, and its error code and message are
        // copied onto the matching clone; null or empty input gives an empty list.
        if (CollectionUtils.isNotEmpty(volumeAOs))
        {
            for (AffectedObject affectedObject : volumeAOs)
            {
                volName = affectedObject.getObjectName();
                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource).withVolume(volName)
                        .withAggregate(volumeVsAggregateMap.get(volName))
                        .withErrorCode(affectedObject.getErrorCode())
                        .withErrorMessage(affectedObject.getErrorMessage()));
            }
        }

        return affectedResources;
    }

    /**
     * API to create set of {@link AffectedResource}s for given set of volumes
     * 
     * @param baseAffectedResource
     * @param volumes
     * @param volumeVsAggregateMap
     * @return
     */
    public static Collection<AffectedResource7Mode> get7ModeVolumeARs(
            AffectedResource7Mode baseAffectedResource, List<String> volumes,
            Map<String, String> volumeVsAggregateMap)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        // Plain volume names produce clones with volume and aggregate only, carrying no error
        // details.
        if (CollectionUtils.isNotEmpty(volumes))
        {
            for (String volumeName : volumes)
            {
                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource).withVolume(volumeName)
                        .withAggregate(volumeVsAggregateMap.get(volumeName)));
            }
        }

        return affectedResources;
    }

    /**
     * API to create set of {@link AffectedResource}s for given set of {@link AffectedObject} volumes
     * 
     * @param baseAffectedResource
     * @param volumeAOList
     * @param volumeVsAggregateMap
     * @return
     */
    public static Collection<AffectedResource7Mode> get7ModeVolumeARsForAOList(
            AffectedResource7Mode baseAffectedResource, Map<String, List<AffectedObject>> volumeAOList,
            Map<String, String> volumeVsAggregateMap)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        // Each key becomes a clone's volume, and the list stored under that key is attached as
        // that clone's affected objects.
        if (MapUtils.isNotEmpty(volumeAOList))
        {
            for (Map.Entry<String, List<AffectedObject>> entry : volumeAOList
                    .entrySet())
            {
                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource).withVolume(entry.getKey())
                        .withAggregate(volumeVsAggregateMap.get(entry.getKey()))
                        .withAffectedObjects(entry.getValue()));
            }
        }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumeAndQtreeARs(
            AffectedResource7Mode baseAffectedResource,
            Map<String, List<String>> volVsQtreesMap,
            Map<String, String> volumeVsAggregateMap)
    {
        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        String volumeName, aggregateName;

        // One resource is produced per (volume, qtree) pair, with the aggregate looked up once per
        // volume. For {vol1:[q1,q2], vol2:[]} the result is two resources, both on vol1, while
        // vol2 contributes none because its qtree list is empty.
        if (MapUtils.isNotEmpty(volVsQtreesMap))
        {
            for (Map.Entry<String, List<String>> entry : volVsQtreesMap
                    .entrySet())
            {
                volumeName = entry.getKey();
                aggregateName = volumeVsAggregateMap.get(volumeName);

                if (CollectionUtils.isNotEmpty(entry.getValue()))
                {
                    for (String qtreeName : entry.getValue())
                    {
                        affectedResources.add(clonedAffectedResource(
                                baseAffectedResource).withVolume(volumeName)
                                .withQtree(qtreeName)
                                .withAggregate(aggregateName));
                    }
                }
            }
        }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumeAndQtreeARsFromQtreeAOs(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> qtreeAOs,
            Map<String, String> volumeVsAggregateMap)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        String volumeName, qtreePath;

        if (CollectionUtils.isNotEmpty(qtreeAOs))
        {
            for (AffectedObject affectedObject : qtreeAOs)
            {
                qtreePath = affectedObject.getObjectName();
                // The object name is treated as a qtree path and the volume is derived from it.
                // The full path, not a bare qtree name, is stored as the qtree, and the aggregate
                // map must be keyed by the volume name that getVolumeNameFromPath returns.
                volumeName = CommonUtil.getVolumeNameFromPath(qtreePath);

                affectedResources.add(clonedAffectedResource(baseAffectedResource).withVolume(volumeName)
                        .withQtree(qtreePath).withAggregate(volumeVsAggregateMap.get(volumeName)));
            }
        }

        return affectedResources;
    }

    public static Collection<AffectedResource7Mode> get7ModeVolumeAndQtreeARsFromQtreePaths(
            AffectedResource7Mode baseAffectedResource,
            List<String> qtreePaths, Map<String, String> volumeVsAggregateMap)
    {

        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        String volumeName;

        if (CollectionUtils.isNotEmpty(qtreePaths))
        {
            for (String qtreePath : qtreePaths)
            {
                // Same path handling as the AffectedObject variant above, applied to plain path
                // strings.
                volumeName = CommonUtil.getVolumeNameFromPath(qtreePath);

                affectedResources.add(clonedAffectedResource(baseAffectedResource).withVolume(volumeName)
                        .withQtree(qtreePath).withAggregate(volumeVsAggregateMap.get(volumeName)));
            }
        }

        return affectedResources;
    }

    public static AffectedResource7Mode clonedAffectedResource(
            AffectedResource7Mode baseAffectedResource)
    {
        // Only controller name, IP address and vFiler are passed to the constructor; the base's
        // volume, qtree, aggregate, affected objects and error details are not carried over. Each
        // factory result therefore starts from these three fields alone.
        return new AffectedResource7Mode(
                baseAffectedResource.getControllerName(),
                baseAffectedResource.getControllerIpAddress(),
                baseAffectedResource.getvFiler());
    }

    /**
     * API to collect all the {@link AffectedObject}s from the given set of {@link AffectedResource}s
     * 
     * @param affectedResources
     * @return
     */
    public static Collection<AffectedObject> getAffectedObjectsFromARs(
            Collection<AffectedResource7Mode> affectedResources)
    {

        // A new list is returned; the AffectedObject instances themselves are added by reference,
        // not copied.
        Collection<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();

        if (CollectionUtils.isNotEmpty(affectedResources))
        {
            for (AffectedResource7Mode affectedResource : affectedResources)
            {
                // Resources with a null or empty affected-object collection are skipped.
                // Duplicates are kept, and order follows the input resources.
                if (CollectionUtils.isNotEmpty(affectedResource
                        .getAffectedObjects()))
                {
                    affectedObjects.addAll(affectedResource.getAffectedObjects());
                }
            }
        }

        return affectedObjects;
    }

    public static Collection<AffectedResource7Mode> getAggrARsFromAggrAOs(
            AffectedResource7Mode baseAffectedResource,
            Collection<AffectedObject> aggrAOs)
    {
        Collection<AffectedResource7Mode> affectedResources = new ArrayList<AffectedResource7Mode>();

        String aggrName;

        if (CollectionUtils.isNotEmpty(aggrAOs))
        {
            for (AffectedObject affectedObject : aggrAOs)
            {
                // Each object's name becomes the aggregate name, and no volume is set; its error
                // code and message are copied onto the clone.
                aggrName = affectedObject.getObjectName();

                affectedResources.add(clonedAffectedResource(
                        baseAffectedResource).withAggregate(aggrName)
                        .withErrorCode(affectedObject.getErrorCode())
                        .withErrorMessage(affectedObject.getErrorMessage()));
            }
        }

        return affectedResources;
    }

}
