package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.SerializationUtils;

/**
 * This is utility class. This method helps to create the and modify AR
 * corresponding to different type of resource / resource info
 */
public final class AffectedResourceUtils {

	private AffectedResourceUtils() {
	}

	public static AffectedCommonResource getControllerAndVfilerAR(String controllerName, String controllerIpAddress,
			String vFiler) {
		return new AffectedCommonResource(controllerName, controllerIpAddress, vFiler);
	}

	public static AffectedCommonResource getControllerAndVfilerAR(String controllerName, String controllerIpAddress,
			String vFiler, LinkedHashMap<String, String> keyValuePairs) {
		AffectedCommonResource affectedResource = new AffectedCommonResource(controllerName, controllerIpAddress,
				vFiler);
		// The map passed in is given to the resource as is; later changes the caller makes to it
		// may show up in the resource.
		affectedResource.setKeyValuePair(keyValuePairs);
		return affectedResource;
	}

	public static AffectedCommonResource getControllerAR(String controllerName, String controllerIpAddress,
			OnTapSystemType type) {
		return new AffectedCommonResource(controllerName, controllerIpAddress, type);
	}

	public static Collection<AffectedCommonResource> getControllerAR(AffectedCommonResource baseAffectedResource) {
		// Arrays.asList gives a fixed-size list, so callers cannot add to or remove from the
		// result.
		return Arrays.asList(baseAffectedResource);
	}

	public static List<AffectedCommonResource> get7ModeOptionARs(AffectedCommonResource baseAffectedResource,
			String optionName) {
		AffectedObject affectedOption = new AffectedObject(EObjectType.OPTION_7MODE, optionName);
		// The base resource itself is returned, not a clone. The single-element list from
		// Arrays.asList has a fixed size.
		return Arrays
				.asList(baseAffectedResource.withAffectedObjects(Arrays.asList(affectedOption)));
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>baseAffectedResource</tt> carrying a 7-Mode option
	 * {@link AffectedObject} with the provided <tt>optionName</tt>. The
	 * exception is not used.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} - represent the affected
	 *            resource
	 * @param optionName
	 *            name of the 7-Mode option
	 * @param e
	 *            unused
	 * @return collection holding the affected resource
	 */
	public static Collection<AffectedCommonResource> get7ModeOptionARs(AffectedCommonResource baseAffectedResource,
			String optionName, TransitionException e) {
		AffectedObject affectedOption = new AffectedObject(EObjectType.OPTION_7MODE, optionName);
		// The exception argument is never read; only the option is attached.
		return Arrays
				.asList(baseAffectedResource.withAffectedObjects(Arrays.asList(affectedOption)));
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>baseAffectedResource</tt> and {@link AffectedObject} details. The
	 * {@link AffectedObject} collection of <tt>baseAffectedResource</tt> is
	 * set to <tt>affectedObjects</tt>.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} - represent the affected
	 *            resource
	 * @param affectedObjects
	 *            affected objects to set
	 * @return collection holding the affected resource
	 */
	public static Collection<AffectedCommonResource> getConsolidatedResourceSpecificARs(
			AffectedCommonResource baseAffectedResource, Collection<AffectedObject> affectedObjects) {
		// Changes the caller's resource in place without cloning, so the base passed in is
		// altered.
		baseAffectedResource.setAffectedObjects(affectedObjects);
		return Arrays.asList(baseAffectedResource);
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> after adding an {@link AffectedObject} with
	 * the provided <tt>resourceType</tt> and <tt>affectedResourceName</tt> to
	 * its existing {@link AffectedObject} collection.
	 * 
	 * @param affectedResource
	 *            {@link AffectedCommonResource} - represent the affected
	 *            resource
	 * @param resourceType
	 *            type of the affected object
	 * @param affectedResourceName
	 *            name of the affected object
	 * @return collection holding the affected resource
	 */
	public static Collection<AffectedCommonResource> getConsolidatedResourceSpecificARs(
			AffectedCommonResource affectedResource, EObjectType resourceType, String affectedResourceName) {
		// Adds to the caller's resource in place. This needs getAffectedObjects to return a
		// non-null, modifiable collection, and each call adds one more entry.
		affectedResource.getAffectedObjects().add(new AffectedObject(resourceType, affectedResourceName));
		return Arrays.asList(affectedResource);
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> and error information set.
	 * 
	 * @param affectedResource
	 *            {@link AffectedCommonResource} to set the error details
	 * @param exception
	 *            {@link TransitionException} to get the error details
	 * @return Collection of Affected resource with error details
	 */
	public static Collection<AffectedCommonResource> getARForException(AffectedCommonResource affectedResource,
			TransitionException exception) {
		// Sets the error details on the caller's resource in place without cloning, so the same
		// instance carries the error afterwards.
		affectedResource.withErrorCode(exception.getErrorCode());
		affectedResource.withErrorMessage(exception.getMessage());
		return Arrays.asList(affectedResource);
	}

	/**
	 * Return the {@link Collection} of {@link AffectedCommonResource} for the
	 * HA pair using the {@link AffectedCommonResource} information available.
	 *
	 * @param controller1AR
	 *            {@link AffectedCommonResource} for the controller1 in HA pair
	 * @param controller2AR
	 *            {@link AffectedCommonResource} for the controller2 in HA pair
	 * @return {@link Collection} of AR for the HA pair
	 */
	public static Collection<AffectedCommonResource> getARForHAPair(AffectedCommonResource controller1AR,
			AffectedCommonResource controller2AR) {
		// A modifiable list is used here, unlike the fixed-size single-resource helpers, so
		// callers may add more resources.
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		affectedResources.add(controller1AR);
		affectedResources.add(controller2AR);
		return affectedResources;
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection cloned from the
	 * <tt>baseAffectedResource</tt> with the provided <tt>volume</tt> name and
	 * aggregate details from the map.
	 * 
	 * @param baseAffectedResource
	 * @param volume
	 * @param volumeVsAggregateMap
	 * @return Collection of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeAR(AffectedCommonResource baseAffectedResource,
			String volume, Map<String, String> volumeVsAggregateMap) {
		// A single volume is wrapped in a list and passed to the list overload, so a null map only
		// matters once the volume is processed.
		return get7ModeVolumeARs(baseAffectedResource, Arrays.asList(volume), volumeVsAggregateMap);
	}

	/**
	 * Returns an {@link AffectedCommonResource} cloned from the
	 * <tt>baseAffectedResource</tt> with the volume name set.
	 * 
	 * @param baseAffectedResource
	 * @param volume
	 * @return cloned {@link AffectedCommonResource}
	 */
	public static AffectedCommonResource getVolumeAR(AffectedCommonResource baseAffectedResource, String volume) {
		// Works on a clone, so the caller's base resource keeps its own volume and can be reused
		// for further volumes.
		AffectedCommonResource affectedResource = clonedAffectedResource(baseAffectedResource);
		affectedResource.withVolume(volume);
		return affectedResource;
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> corresponding to the provided
	 * <tt>volumeWithException</tt> map. The key of the map is used as the
	 * volume name and the value of the map is used for populating the error
	 * details. The aggregate information is fetch from aggregate information
	 * map. If <tt>volumeWithException</tt> is null or empty returns an empty
	 * list.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to be used to create
	 *            the list of {@link AffectedCommonResource}
	 * @param volumeWithException
	 *            {@link Map} with key has volume name and value as
	 *            {@link TransitionException} with error details
	 * @param volumeVsAggregateMap
	 *            {@link Map} with key has volume name and the value as
	 *            aggregate name. This map is used to populate the aggregate
	 *            details
	 * 
	 * @return {@link Collection} of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARs(AffectedCommonResource baseAffectedResource,
			Map<String, TransitionException> volumeWithException, Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		// A null or empty map yields an empty list, not null, so callers can iterate the result
		// without a null check.
		if (MapUtils.isNotEmpty(volumeWithException)) {
			for (Entry<String, TransitionException> entry : volumeWithException.entrySet()) {
				String volumeName = entry.getKey();
				// A fresh clone per entry keeps each volume's error code and message apart;
				// setting them on the base would leave every entry with the last volume's error. A
				// volume missing from volumeVsAggregateMap gets a null aggregate. A null
				// volumeVsAggregateMap throws NullPointerException on the first entry, and a null
				// exception value throws when its error code is read.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName).withAggregate(volumeVsAggregateMap.get(volumeName))
						.withErrorCode(entry.getValue().getErrorCode()).withErrorMessage(entry.getValue().getMessage()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> corresponding to the provided
	 * <tt>volumeWithException</tt> map. The key of the map is used as the
	 * volume name and the value of the map is used for populating the error
	 * details. If <tt>volumeWithException</tt> is null or empty returns an
	 * empty list.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to be used to create
	 *            the list of {@link AffectedCommonResource}
	 * @param volumeWithException
	 *            {@link Map} with key has volume name and value as
	 *            {@link TransitionException} with error details
	 * 
	 * @return {@link Collection} of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARs(AffectedCommonResource baseAffectedResource,
			Map<String, TransitionException> volumeWithException) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(volumeWithException)) {
			for (Entry<String, TransitionException> entry : volumeWithException.entrySet()) {
				String volumeName = entry.getKey();
				// Same as the aggregate-aware overload, but the aggregate is left as it was on the
				// base resource.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName)
						.withErrorCode(entry.getValue().getErrorCode()).withErrorMessage(entry.getValue().getMessage()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns a collection of AR for the provided volumes, each carrying the
	 * given 7-Mode volume option as its affected object.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} object used to clone and to set
	 *            the other details
	 * @param volumeAOs
	 *            {@link Collection} of volume affected objects
	 * @param volumeVsAggregateMap
	 *            {@link Map} used to refer to get aggregate information to fill
	 *            to volumes
	 * @param optionName
	 *            the name of the option
	 * @return {@link Collection} of {@link AffectedCommonResource} containing
	 *         the reference to the volumes and the option as Affected Object
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumesWithOptionARs(
			AffectedCommonResource baseAffectedResource, Collection<AffectedObject> volumeAOs,
			Map<String, String> volumeVsAggregateMap, String optionName) {
		// The volume resources are built first; each one then gets its own option object, so no
		// AffectedObject instance is shared between resources.
		Collection<AffectedCommonResource> affectedResources = get7ModeVolumeARs(baseAffectedResource, volumeAOs,
				volumeVsAggregateMap);
		for (AffectedCommonResource affectedResource : affectedResources) {
			AffectedObject affectedOption = new AffectedObject(EObjectType.OPTION_7MODE_VOLUME, optionName);
			// Replaces whatever affected objects the clone inherited from the base with a single
			// option entry. This relies on withAffectedObjects changing the resource in place,
			// because its return value is dropped.
			affectedResource.withAffectedObjects(Arrays.asList(affectedOption));
		}
		return affectedResources;
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> corresponding to the provided volume
	 * {@link AffectedObject} {@link Collection}. The volume name is used to
	 * fetch the aggregate information from the volumeVsAggregate map and used
	 * in the {@link AffectedCommonResource}. If <tt>volumeAOs</tt> is null or
	 * empty returns an empty {@link Collection}.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to be used to create
	 *            the list of {@link AffectedCommonResource}
	 * @param volumeAOs
	 *            {@link Collection} of volume {@link AffectedObject}
	 * @param volumeVsAggregateMap
	 *            {@link Map} with key has volume name and the value as
	 *            aggregate name. This map is used to populate the aggregate
	 *            details
	 * @return {@link Collection} of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARs(AffectedCommonResource baseAffectedResource,
			Collection<AffectedObject> volumeAOs, Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		// A null or empty volumeAOs yields an empty collection.
		if (CollectionUtils.isNotEmpty(volumeAOs)) {
			for (AffectedObject affectedObject : volumeAOs) {
				String volName = affectedObject.getObjectName();
				// The error code and message come from each volume affected object, so per-volume
				// failures carry over into the resource built for that volume.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volName).withAggregate(volumeVsAggregateMap.get(volName))
						.withErrorCode(affectedObject.getErrorCode())
						.withErrorMessage(affectedObject.getErrorMessage()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns an {@link AffectedCommonResource} collection with the
	 * <tt>affectedResource</tt> corresponding to the provided volume name
	 * {@link List}. The volume name is used to fetch the aggregate
	 * information from the volumeVsAggregate map and used in the
	 * {@link AffectedCommonResource}. If <tt>volumes</tt> is null or empty
	 * returns an empty {@link Collection}.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to be used to create
	 *            the list of {@link AffectedCommonResource}
	 * @param volumes
	 *            {@link List} of volume names
	 * @param volumeVsAggregateMap
	 *            {@link Map} with key has volume name and the value as
	 *            aggregate name. This map is used to populate the aggregate
	 *            details
	 * @return {@link Collection} of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARs(AffectedCommonResource baseAffectedResource,
			List<String> volumes, Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(volumes)) {
			for (String volumeName : volumes) {
				// Resources follow the order of the volumes list, and a duplicate name gives a
				// duplicate resource.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName).withAggregate(volumeVsAggregateMap.get(volumeName)));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns an {@link AffectedCommonResource} {@link Collection} using the
	 * map of volume name to its affected objects.
	 * 
	 * @param baseAffectedResource
	 * @param volumeAOList
	 * @param volumeVsAggregateMap
	 * @return collection of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARsForAOList(
			AffectedCommonResource baseAffectedResource, Map<String, List<AffectedObject>> volumeAOList,
			Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(volumeAOList)) {
			for (Entry<String, List<AffectedObject>> entry : volumeAOList.entrySet()) {
				// The value list is set on the clone as passed in, so the resource and the
				// caller's map share that list.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(entry.getKey()).withAggregate(volumeVsAggregateMap.get(entry.getKey()))
						.withAffectedObjects(entry.getValue()));
			}
		}
		return affectedResources;
	}

	/**
	 * Method populates the {@link AffectedCommonResource} from the map which
	 * has volume as key and corresponding qtrees as values.
	 * <p>
	 * The {@link AffectedCommonResource} details has a base reference used to
	 * set volume, aggregate and qtree information
	 * 
	 * 
	 * @param baseAffectedResource
	 *            to refer for cloning the resource
	 * @param volVsQtreesMap
	 *            {@link Map} containing volume as key and corresponding qtrees
	 *            as the values
	 * @param volumeVsAggregateMap
	 *            {@link Map} to refer to get volumes aggregates
	 * @return the populated {@link Collection} of {@link AffectedCommonResource}
	 *         for the provided data
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeAndQtreeARs(
			AffectedCommonResource baseAffectedResource, Map<String, List<String>> volVsQtreesMap,
			Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(volVsQtreesMap)) {
			for (Entry<String, List<String>> entry : volVsQtreesMap.entrySet()) {
				String volumeName = entry.getKey();
				// The aggregate is looked up once per volume and used for every qtree of that
				// volume.
				String aggregateName = volumeVsAggregateMap.get(volumeName);
				// A volume whose qtree list is null or empty adds nothing, so only volumes that
				// have qtrees appear in the result.
				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					for (String qtreeName : entry.getValue()) {
						// One resource per qtree, not per volume; a volume with three qtrees gives
						// three resources that share volume and aggregate.
						affectedResources.add(clonedAffectedResource(baseAffectedResource)
								.withVolume(volumeName).withQtree(qtreeName).withAggregate(aggregateName));
					}
				}
			}
		}
		return affectedResources;
	}

	/**
	 * Method populates the {@link AffectedCommonResource} from the
	 * {@link AffectedObject} details which have qtree paths as their names.
	 * The qtree path is used to get the volume name and the corresponding
	 * aggregate information is set from the map.
	 * <p>
	 * The {@link AffectedCommonResource} details has a base reference used to
	 * set volume, aggregate and qtree information
	 * 
	 * 
	 * @param baseAffectedResource
	 *            to refer for cloning the resource
	 * @param qtreeAOs
	 *            {@link Collection} of qtree {@link AffectedObject}
	 * @param volumeVsAggregateMap
	 *            {@link Map} to refer to get volumes aggregates
	 * @return the populated {@link Collection} of {@link AffectedCommonResource}
	 *         for the provided data
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeAndQtreeARsFromQtreeAOs(
			AffectedCommonResource baseAffectedResource, Collection<AffectedObject> qtreeAOs,
			Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(qtreeAOs)) {
			for (AffectedObject affectedObject : qtreeAOs) {
				String qtreePath = affectedObject.getObjectName();
				// The object name is a full qtree path. The volume name is taken from it so that
				// the aggregate can be looked up, and the qtree is set to the whole path.
				String volumeName = CommonUtil.getVolumeNameFromPath(qtreePath);
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName).withQtree(qtreePath)
						.withAggregate(volumeVsAggregateMap.get(volumeName)));
			}
		}
		return affectedResources;
	}

	/**
	 * Method populates the {@link AffectedCommonResource} from the provided
	 * {@link List} of qtree paths of type {@link String}. The volume name is
	 * get from the path and the corresponding aggregate information is set
	 * from the map.
	 * <p>
	 * The {@link AffectedCommonResource} details has a base reference used to
	 * set volume, aggregate and qtree information
	 * 
	 * 
	 * @param baseAffectedResource
	 *            to refer for cloning the resource
	 * @param qtreePaths
	 *            {@link List} of qtree paths
	 * @param volumeVsAggregateMap
	 *            {@link Map} to refer to get volumes aggregates
	 * @return the populated {@link Collection} of {@link AffectedCommonResource}
	 *         for the provided data
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeAndQtreeARsFromQtreePaths(
			AffectedCommonResource baseAffectedResource, List<String> qtreePaths,
			Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(qtreePaths)) {
			for (String qtreePath : qtreePaths) {
				// The qtree field holds the full path and the volume is derived from it, as in the
				// affected-object overload.
				String volumeName = CommonUtil.getVolumeNameFromPath(qtreePath);
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withVolume(volumeName).withQtree(qtreePath)
						.withAggregate(volumeVsAggregateMap.get(volumeName)));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns the cloned {@link AffectedCommonResource} for the provided
	 * reference. This method uses the SerializationUtils from
	 * <tt>org.apache.commons.lang</tt> library.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} to be cloned
	 * @return cloned reference of {@link AffectedCommonResource} from
	 *         baseAffectedResource
	 */
	public static AffectedCommonResource clonedAffectedResource(AffectedCommonResource baseAffectedResource) {
		// Deep copy by Java serialization: the returned resource shares no mutable state with the
		// base, so setting volume, aggregate or affected objects on it never changes the base or
		// earlier clones. The base and every object it references must be Serializable, or the
		// call fails at runtime. Each call serializes the whole base, so the cost grows with the
		// size of the base's collections.
		return (AffectedCommonResource) SerializationUtils.clone(baseAffectedResource);
	}

	/**
	 * Extracts the {@link AffectedObject} from the {@link AffectedCommonResource} in <tt>affectedResources</tt>
	 * and return them as list.
	 * @param affectedResources
	 * @return Collection of affected objects
	 */
	public static Collection<AffectedObject> getAffectedObjectsFromARs(
			Collection<AffectedCommonResource> affectedResources) {
		Collection<AffectedObject> affectedObjects = new ArrayList<>();
		// Resources with null or empty affected-object collections are skipped. Objects are
		// gathered in iteration order, and duplicates are kept.
		if (CollectionUtils.isNotEmpty(affectedResources)) {
			for (AffectedCommonResource affectedResource : affectedResources) {
				if (CollectionUtils.isNotEmpty(affectedResource.getAffectedObjects())) {
					affectedObjects.addAll(affectedResource.getAffectedObjects());
				}
			}
		}
		return affectedObjects;
	}

	/**
	 * Returns AR cloned from the base reference for each aggregate
	 * {@link AffectedObject}, with its name and error details.
	 * 
	 * @param baseAffectedResource
	 * @param aggrAOs
	 * @return {@link Collection} of {@link AffectedCommonResource}
	 */
	public static Collection<AffectedCommonResource> getAggrARsFromAggrAOs(
			AffectedCommonResource baseAffectedResource, Collection<AffectedObject> aggrAOs) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(aggrAOs)) {
			for (AffectedObject affectedObject : aggrAOs) {
				// Each aggregate affected object sets the aggregate name and carries its own error
				// details; the volume stays as it was on the base.
				affectedResources.add(clonedAffectedResource(baseAffectedResource)
						.withAggregate(affectedObject.getObjectName()).withErrorCode(affectedObject.getErrorCode())
						.withErrorMessage(affectedObject.getErrorMessage()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns a list of {@link AffectedCommonResource} with volume
	 * information filled from the map passed in, by cloning the base
	 * {@link AffectedCommonResource} reference. The map has the volume as
	 * the key and the {@link AffectedObject} reference as the value.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to the clone
	 * @param affectedObjectsMap
	 *            {@link Map} with key has volume and {@link List} of
	 *            {@link AffectedObject} as the value
	 * @return {@link List} of {@link AffectedCommonResource}
	 */
	public static List<AffectedCommonResource> getVolumeACRsFromMap(AffectedCommonResource baseAffectedResource,
			Map<String, List<AffectedObject>> affectedObjectsMap) {
		List<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(affectedObjectsMap)) {
			for (Entry<String, List<AffectedObject>> entry : affectedObjectsMap.entrySet()) {
				// The map key becomes the volume and the value list is attached as passed in.
				affectedResources.add(
						clonedAffectedResource(baseAffectedResource).withVolume(entry.getKey()).withAffectedObjects(entry.getValue()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns a list of {@link AffectedCommonResource} with igroup
	 * information filled from the map passed in, by cloning the base
	 * {@link AffectedCommonResource} reference. The map has the igroup name
	 * as the key, which is put into a {@link LinkedHashMap} of key value
	 * pairs, and the {@link AffectedObject} reference as the value.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to the clone
	 * @param affectedObjectsMap
	 *            {@link Map} with key has igroup name and {@link List} of
	 *            {@link AffectedObject} as the value
	 * @return {@link List} of {@link AffectedCommonResource}
	 */
	public static List<AffectedCommonResource> getIgroupACRsFromMap(AffectedCommonResource baseAffectedResource,
			Map<String, List<AffectedObject>> affectedObjectsMap) {
		List<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(affectedObjectsMap)) {
			for (Entry<String, List<AffectedObject>> entry : affectedObjectsMap.entrySet()) {
				// A new map is built for each entry, so clones never share key-value state. The
				// igroup name is the only pair, and any pairs from the base are replaced.
				LinkedHashMap<String, String> keyValueMap = new LinkedHashMap<String, String>();
				keyValueMap.put("Igroup Name", entry.getKey());
				affectedResources.add(clonedAffectedResource(baseAffectedResource).withKeyValuePair(keyValueMap)
						.withAffectedObjects(entry.getValue()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns a list of {@link AffectedCommonResource} for Export Info filled from the map
	 * passed in, by cloning the base {@link AffectedCommonResource} reference. The map key
	 * is set as the volume and the {@link AffectedObject} reference is the value.
	 * 
	 * @param baseAffectedResource
	 *            {@link AffectedCommonResource} reference to the clone
	 * @param affectedObjectsMap
	 *            {@link Map} with key set as volume and {@link List} of
	 *            {@link AffectedObject} as the value
	 * @return {@link List} of {@link AffectedCommonResource}
	 */
	public static List<AffectedCommonResource> getExportInfoACRsFromMap(AffectedCommonResource baseAffectedResource,
			Map<String, List<AffectedObject>> affectedObjectsMap) {
		List<AffectedCommonResource> affectedResources = new ArrayList<>();
		if (MapUtils.isNotEmpty(affectedObjectsMap)) {
			for (Entry<String, List<AffectedObject>> entry : affectedObjectsMap.entrySet()) {
				// Same construction as the volume variant, with the map key used as the volume.
				affectedResources.add(
						clonedAffectedResource(baseAffectedResource).withVolume(entry.getKey()).withAffectedObjects(entry.getValue()));
			}
		}
		return affectedResources;
	}

	/**
	 * Returns AR for each volume, each carrying an invalid snapmirror.conf
	 * entry affected object built from the volume name and its error message.
	 */
	public static Collection<AffectedCommonResource> get7ModeVolumeARsWithSnapMirrorConfErrors(
			AffectedCommonResource baseAffectedResource, Collection<AffectedObject> volumeAOs,
			Map<String, String> volumeVsAggregateMap) {
		Collection<AffectedCommonResource> affectedResources = new ArrayList<>();
		// Unlike the other builders, this loop has no empty check, so a null volumeAOs throws
		// NullPointerException.
		for (AffectedObject volumeAO : volumeAOs) {
			AffectedCommonResource volumeAR = clonedAffectedResource(baseAffectedResource)
					.withVolume(volumeAO.getObjectName()).withAggregate(volumeVsAggregateMap.get(volumeAO.getObjectName()));
			// The name is formed as "[volume:message]"; for volume vol1 with message bad entry, it
			// is "[vol1:bad entry]". A null error message appears as the text null.
			volumeAR.withAffectedObjects(
					Arrays.asList(new AffectedObject().withObjectType(EObjectType.ETC_SNAPMIRROR_CONF_INVALID_ENTRY)
							.withObjectName("[" + volumeAO.getObjectName() + ":" + volumeAO.getErrorMessage() + "]")));
			affectedResources.add(volumeAR);

		}
		return affectedResources;
	}
}
