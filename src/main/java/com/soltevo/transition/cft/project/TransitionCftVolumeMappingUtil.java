package com.soltevo.transition.cft.project;

import com.soltevo.transition.common.container.CftControllerVolumeMappingContainer;
import com.soltevo.transition.common.container.CftVolumeMappingContainer;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that keep a project's volume pair mapping as one JSON file. Each mutating call
 * reads the whole file, changes one thing in memory and writes the whole file back.
 */
public final class TransitionCftVolumeMappingUtil {

	/**
	 * Shared mapper, also used as the lock for file access. Output is indented, and comments in
	 * the file are accepted when reading.
	 */
	private static final ObjectMapper	MAPPER	= new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	private TransitionCftVolumeMappingUtil() {

	}

	/**
	 * Read-modify-write. The class lock is held across the whole call, so concurrent updates within
	 * this JVM do not overwrite each other.
	 */
	public static synchronized void addVolumePair(String projectName, String hostName7Mode, String uUID, TransitionCFTVolumeInfo volumeInfo) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);

		container.addVolumePair(hostName7Mode, uUID, volumeInfo);

		writeData(projectName, container);
	}

	public static synchronized void modifyTargetVolumeName(String projectName, String hostName7Mode, String volName7Mode, String volNameCluster) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);

		container.modifyTargetVolumeName(hostName7Mode, volName7Mode, volNameCluster);

		writeData(projectName, container);
	}

	public static synchronized void removeVolumePair(String projectName, String hostName7Mode, String uUID) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);

		container.removeVolumePair(hostName7Mode, uUID);

		writeData(projectName, container);
	}

	/**
	 * <p>
	 * To get all Volume pair mapping generated
	 * </p>
	 *
	 * @param projectName
	 * @return
	 */
	public static Map<String, TransitionCFTVolumeInfo> getVolumeUUIDtoInfoMap(String projectName) throws TransitionSessionException {

		// If readData's exception handling returns instead of throwing, the container here is null
		// and the next call throws NullPointerException.
		CftVolumeMappingContainer container = readData(projectName);

		Map<String, TransitionCFTVolumeInfo> volumePairMap = new HashMap<String, TransitionCFTVolumeInfo>();

		Map<String, CftControllerVolumeMappingContainer> controllerMap = container.getControllerVolumeMappingContainer();

		if (controllerMap != null) {
			for (Map.Entry<String, CftControllerVolumeMappingContainer> controllerMapEntry : controllerMap.entrySet()) {

				CftControllerVolumeMappingContainer controllerValue = controllerMapEntry.getValue();

				if (controllerValue != null && controllerValue.getVolumeMapping() != null) {
					// Volume UUIDs are merged across all controllers. If a UUID appears under two
					// controllers, the later entry in iteration order wins, and HashMap order is
					// unspecified.
					volumePairMap.putAll(controllerValue.getVolumeMapping());
				}

			}
		}

		// Never null. It is empty when there are no controllers or no mappings.
		return volumePairMap;
	}

	/**
	 *
	 * <p>
	 * Method to get Map of volume pair. It groups volume pair of one filer together
	 * </p>
	 *
	 * @param projectName
	 *            - name of project to work on
	 * @return Map of controller name to vfiler name to volume UUID to {@link TransitionCFTVolumeInfo}
	 * @throws TransitionSessionException
	 */
	public static Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> getControllerToVfilerToVolUuidToVolInfoMap(String projectName)
			throws TransitionSessionException {

		// Every controller gets an entry, even one with no volumes. A null controller value throws
		// here, unlike in getVolumeUUIDtoInfoMap.
		CftVolumeMappingContainer container = readData(projectName);

		// Key is host name, value is a vfiler to volume UUID to Volume info map
		Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> hostVfilerVolumePairMap = new HashMap<String, Map<String, Map<String, TransitionCFTVolumeInfo>>>();

		Map<String, CftControllerVolumeMappingContainer> controllerMap = container.getControllerVolumeMappingContainer();

		if (controllerMap != null) {

			// for each host name
			for (Map.Entry<String, CftControllerVolumeMappingContainer> controllerMapEntry : controllerMap.entrySet()) {

				// get host name
				String controllerName = controllerMapEntry.getKey();

				// Get volume mapping container of the controller
				CftControllerVolumeMappingContainer controllerValue = controllerMapEntry.getValue();

				// Key is vfiler name and Value is volume UUID to volume information map
				Map<String, Map<String, TransitionCFTVolumeInfo>> vFilerVolumePairMap = new HashMap<String, Map<String, TransitionCFTVolumeInfo>>();

				// Put grouped vfiler volume map information in cluster volume map
				hostVfilerVolumePairMap.put(controllerName, vFilerVolumePairMap);

				// volume UUID to volume entry map
				Map<String, TransitionCFTVolumeInfo> controllerVolumeMap = controllerValue.getVolumeMapping();

				// fill information
				if (controllerVolumeMap != null) {
					// for each volume UUID and volume entry information
					for (Map.Entry<String, TransitionCFTVolumeInfo> controllerVolumeMapEntry : controllerVolumeMap.entrySet()) {

						// UUID of volume
						String uUID = controllerVolumeMapEntry.getKey();

						// Volume entry information
						TransitionCFTVolumeInfo volEntry = controllerVolumeMapEntry.getValue();

						// vfiler unit
						String vFilerUnit = volEntry.getVfilerUnit();

						// Add vfiler information if does not exist in map
						if (false == vFilerVolumePairMap.containsKey(vFilerUnit)) {
							// create volume UUID to volume information map for the vfiler
							Map<String, TransitionCFTVolumeInfo> outsideVolumeMap = new HashMap<String, TransitionCFTVolumeInfo>();

							// put created volume information map for vfiler in vfiler volume information map
							vFilerVolumePairMap.put(vFilerUnit, outsideVolumeMap);
						}

						// Put volume information according to vFiler information
						vFilerVolumePairMap.get(vFilerUnit).put(uUID, volEntry);
					}
				}
			}
		}

		return hostVfilerVolumePairMap;
	}

	/**
	 * Updates the volume with this UUID under every controller where it is found. Each match is
	 * written back with a separate read and write of the file. A null or empty name and a null
	 * status mean "leave unchanged", which lets the two overloads below share this method. An
	 * unknown UUID changes nothing and writes nothing.
	 */
	public static synchronized void setVolumeTransitionStatus(String projectName, String volumeUuid, String volNameCMode, TransitionStatusInfo transitionStatusInfo)
			throws TransitionSessionException {

		// controller information container
		Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> bigMap = getControllerToVfilerToVolUuidToVolInfoMap(projectName);

		if (MapUtils.isNotEmpty(bigMap)) {

			// For each controller information
			for (Map.Entry<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> bigMapEntry : bigMap.entrySet()) {

				// Get host name of controller
				String hostName7Mode = bigMapEntry.getKey();

				if (MapUtils.isNotEmpty(bigMapEntry.getValue())) {

					// For each filer information
					for (Map.Entry<String, Map<String, TransitionCFTVolumeInfo>> vfilerMap : bigMapEntry.getValue().entrySet()) {

						// Find a volume in keys
						if (MapUtils.isNotEmpty(vfilerMap.getValue()) && vfilerMap.getValue().containsKey(volumeUuid)) {

							// Get volume information object
							TransitionCFTVolumeInfo volumeInfo = vfilerMap.getValue().get(volumeUuid);

							if (null != volumeInfo) {
								if (StringUtils.isNotEmpty(volNameCMode)) {
									volumeInfo.setVolNameCMode(volNameCMode);
								}

								if (null != transitionStatusInfo) {
									volumeInfo.setTransitionStatusInfo(transitionStatusInfo);
								}
								// Writes back through addVolumePair, which re-reads the file. The
								// edited object comes from an earlier read, so it replaces the
								// stored entry for this UUID.
								addVolumePair(projectName, hostName7Mode, volumeUuid, volumeInfo);
							}
						}
					}
				}
			}
		}
	}

	public static void setVolumeTransitionStatus(String projectName, String volumeUuid, TransitionStatusInfo transitionStatusInfo)
			throws TransitionSessionException {
		// Null name keeps the current cluster volume name.
		setVolumeTransitionStatus(projectName, volumeUuid, null, transitionStatusInfo);
	}

	public static void setTargetVolumeName(String projectName, String volumeUuid, String targetVolumeName) throws TransitionSessionException {
		// Null status keeps the current transition status.
		setVolumeTransitionStatus(projectName, volumeUuid, targetVolumeName, null);
	}

	/**
	 * <p>
	 * Removes all volume pair info information for given host name and vfiler
	 * </p>
	 *
	 * @param projectName
	 *            - name of project to work on
	 * @param hostName7mode
	 *            - to remove volume information for
	 * @param vfilerName
	 *
	 * @throws TransitionSessionException
	 */
	public static synchronized void removeVolumePairInfo(String projectName, String hostName7mode, String vfilerName) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);
		container.clearVolumePairInfo(hostName7mode, vfilerName);
		writeData(projectName, container);
	}

	public static synchronized void modify7ModeVolumeName(String projectName, String hostName7Mode, String volUUID, String volName7Mode) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);
		container.modify7ModeVolumeName(hostName7Mode, volUUID, volName7Mode);
		writeData(projectName, container);
	}

	public static synchronized void ignoreVolumeTransition(String projectName, String controller, String volName7Mode, boolean ignoreValue) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);
		container.ignoreVolumeTransition(controller, volName7Mode, ignoreValue);
		writeData(projectName, container);
	}

	public static synchronized void ignoreVolumeForCommit(String projectName, String controller, String volName7Mode, boolean ignoreValue) throws TransitionSessionException {
		CftVolumeMappingContainer container = readData(projectName);
		container.ignoreVolumeForCommit(controller, volName7Mode, ignoreValue);
		writeData(projectName, container);
	}

	/**
	 * Returns null if handleException returns instead of throwing. Callers dereference the result
	 * without checking.
	 */
	private static CftVolumeMappingContainer readData(String projectName) throws TransitionSessionException {
		CftVolumeMappingContainer result = null;

		// Serializes file access across all projects within this JVM only.
		synchronized (MAPPER) {

			try {
				result = MAPPER.readValue(CftProjectPathUtils.getTransitionProjectVolumeMappingFile(projectName), CftVolumeMappingContainer.class);

			} catch (Exception e) {
				TransitionCFTProjectUtil.handleException(e, projectName);
			}

		}

		return result;
	}

	/**
	 * Always returns true, even after an exception is passed to handleException, so the result
	 * says nothing about success.
	 */
	private static boolean writeData(String projectName, CftVolumeMappingContainer container) throws TransitionSessionException {

		synchronized (MAPPER) {

			try {
				MAPPER.writeValue(CftProjectPathUtils.getTransitionProjectVolumeMappingFile(projectName), container);

			} catch (Exception e) {
				TransitionCFTProjectUtil.handleException(e, projectName);
			}

		}

		return true;
	}

	/**
	 * Overwrites any existing mapping file with empty mappings for the two controllers. If both
	 * names are equal, only one entry exists.
	 */
	public static void initializeVolumeMappingInfoConatiner(String projectName, String controller1, String controller2) throws TransitionSessionException {

		CftVolumeMappingContainer container = new CftVolumeMappingContainer();
		container.getControllerVolumeMappingContainer().put(controller1, new CftControllerVolumeMappingContainer());
		container.getControllerVolumeMappingContainer().put(controller2, new CftControllerVolumeMappingContainer());

		writeData(projectName, container);
	}

	/**
	 * <p>
	 * Method to get volume pair mapping for given controller in Map<String, TransitionCFTVolumeInfo> from the project's volume mapping file
	 * </p>
	 *
	 * @param projectName
	 *            - name of project to work on
	 * @param controller
	 *            - to get volume pair information for
	 * @return Map<String, TransitionCFTVolumeInfo> - for each {@link TransitionCFTVolumeInfo}
	 */
	public static Map<String, TransitionCFTVolumeInfo> getVolumePairMappingForController(String projectName, String controller) throws TransitionSessionException {
		// Returns the controller's own map when one exists, so changes made to it are not saved.
		// An unknown controller gives an empty map. A null stored mapping is returned as null.
		Map<String, TransitionCFTVolumeInfo> volumeMapping = new HashMap<String, TransitionCFTVolumeInfo>();

		CftVolumeMappingContainer container = readData(projectName);

		Map<String, CftControllerVolumeMappingContainer> controllerVolumeMap = container.getControllerVolumeMappingContainer();

		CftControllerVolumeMappingContainer controllerVolMappingContainer = controllerVolumeMap.get(controller);

		if (controllerVolMappingContainer != null) {
			volumeMapping = controllerVolMappingContainer.getVolumeMapping();
		}
		return volumeMapping;
	}

	/**
	 * <p>
	 * Returns the 7-Mode names of the volumes that are ignored for transition, either themselves or through their aggregate
	 * </p>
	 *
	 * @param volUuidToVolMapForVFiler
	 * @param nodeAggregateInfoContainer
	 * @return
	 * @throws TransitionSessionException
	 */
	public static List<String> getTransitionIgnoredVolumesForVFilerAndController(Map<String, TransitionCFTVolumeInfo> volUuidToVolMapForVFiler,
			NodeAggregateInfoContainer nodeAggregateInfoContainer) throws TransitionSessionException {

		// A volume is listed if either it or its aggregate is marked ignored. A missing aggregate
		// counts as not ignored. The map must not be null.
		List<String> ignoredVolumes = new ArrayList<String>();

		// get the volumes which are part of ignored aggregate list
		for (TransitionCFTVolumeInfo volInfo : volUuidToVolMapForVFiler.values()) {

			TransitionCFTAggregateInfo aggrInfo = nodeAggregateInfoContainer.getAggregateInfo(volInfo.getAggrName7Mode());

			if ((aggrInfo != null && aggrInfo.isIgnoredForTransition()) || volInfo.isIgnoredForTransition()) {
				// Returns 7-Mode names, so two volumes with the same name produce duplicates.
				ignoredVolumes.add(volInfo.getVolName7Mode());
			}
		}
		return ignoredVolumes;
	}

}
