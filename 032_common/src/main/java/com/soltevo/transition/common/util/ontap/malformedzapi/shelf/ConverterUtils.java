/*
 * Turns a shelf-environment channel record, held in this package's RR types, into the ses API
 * types. It walks from the channel down to each shelf, and then to each shelf's enclosure and
 * current sensors. The public entry point hands the shelf list to a private converter, which calls
 * the enclosure and current-sensor converters for every shelf. Values whose type already matches
 * the target go straight to the target setters, while nested RR types are rebuilt field by field.
 * No state is kept between calls, and each converter returns a new, non-null object or list even
 * for null input.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.ontap.api.ses.CurrentSensorInfo;
import com.soltevo.ontap.api.ses.EnclosureInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironShelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ConverterUtils {

	private ConverterUtils() {
		// A utility class should never be instantiatable
	}

	/**
	 * Returns an empty ShelfEnvironChannelInfo rather than null when the input is null, so callers
	 * need no null check; only the non-null branch fills any fields.
	 */
	public static ShelfEnvironChannelInfo convertChannelInfoToSNFormat(RRShelfEnvironChannelInfo rrShelfEnvironChannelInfo) {
		ShelfEnvironChannelInfo shelfEnvironChannelInfo = new ShelfEnvironChannelInfo();
		if (rrShelfEnvironChannelInfo != null) {
			// The source holds these two flags as text, and the Boolean(String) constructor yields
			// true only for the string "true" in any letter case. So "TRUE" gives true, while
			// null, an empty value or "yes" all give false.
			shelfEnvironChannelInfo.setChannelMonitorEnabled(new Boolean(rrShelfEnvironChannelInfo.isChannelMonitorEnabled()));
			shelfEnvironChannelInfo.setShelfChannelFailure(new Boolean(rrShelfEnvironChannelInfo.isShelfChannelFailure()));
			shelfEnvironChannelInfo.setChannelName(rrShelfEnvironChannelInfo.getChannelName());
			shelfEnvironChannelInfo.setNodeName(rrShelfEnvironChannelInfo.getNodeName());
			shelfEnvironChannelInfo.setShelfEnvironChannelAddress(rrShelfEnvironChannelInfo.getShelfEnvironChannelAddress());
			shelfEnvironChannelInfo.setShelvesPresent(rrShelfEnvironChannelInfo.getShelvesPresent());

			// The shelf list is the only channel field that needs rebuilding, because its elements
			// are RRShelfEnvironShelfInfo rather than the target shelf type.
			shelfEnvironChannelInfo.setShelfEnvironShelfList(convertShelfListToSNFormat(rrShelfEnvironChannelInfo.getShelfEnvironShelfList()));
		}

		return shelfEnvironChannelInfo;
	}

	/**
	 * Builds a new list with one converted entry per source shelf, keeping the source order; a
	 * null or empty source gives an empty, mutable ArrayList. Null elements are not skipped, so
	 * one would throw a NullPointerException at its first getter.
	 */
	private static List<ShelfEnvironShelfInfo> convertShelfListToSNFormat(List<RRShelfEnvironShelfInfo> rrShelfEnvironShelfList) {

		List<ShelfEnvironShelfInfo> shelfEnvironShelfList = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(rrShelfEnvironShelfList)) {
			for (RRShelfEnvironShelfInfo rrShelfEnvironShelfInfo : rrShelfEnvironShelfList) {
				ShelfEnvironShelfInfo shelfEnvironShelfInfo = new ShelfEnvironShelfInfo();
				// These values already have the target types and go straight to the setters
				// without conversion.
				shelfEnvironShelfInfo.setAlternateControlPathInformation(rrShelfEnvironShelfInfo.getAlternateControlPathInformation());
				shelfEnvironShelfInfo.setAriodataSpecificInfo(rrShelfEnvironShelfInfo.getAriodataSpecificInfo());
				shelfEnvironShelfInfo.setAttachedShelfBayErrorList(rrShelfEnvironShelfInfo.getAttachedShelfBayErrorList());
				shelfEnvironShelfInfo.setAttachedShelfBayList(rrShelfEnvironShelfInfo.getAttachedShelfBayList());
				shelfEnvironShelfInfo.setConnectorInformation(rrShelfEnvironShelfInfo.getConnectorInformation());
				shelfEnvironShelfInfo.setControllerDevicePath(rrShelfEnvironShelfInfo.getControllerDevicePath());
				shelfEnvironShelfInfo.setControllerDevicePathPort(rrShelfEnvironShelfInfo.getControllerDevicePathPort());
				shelfEnvironShelfInfo.setControlWritesAttempted(rrShelfEnvironShelfInfo.getControlWritesAttempted());
				shelfEnvironShelfInfo.setControlWritesFailed(rrShelfEnvironShelfInfo.getControlWritesFailed());
				shelfEnvironShelfInfo.setCoolingElementList(rrShelfEnvironShelfInfo.getCoolingElementList());
				shelfEnvironShelfInfo.setEsElectronicsList(rrShelfEnvironShelfInfo.getEsElectronicsList());
				shelfEnvironShelfInfo.setEurologicSpecificInfo(rrShelfEnvironShelfInfo.getEurologicSpecificInfo());
				shelfEnvironShelfInfo.setPowerControlFailureState(rrShelfEnvironShelfInfo.getPowerControlFailureState());
				shelfEnvironShelfInfo.setPowerControlStatus(rrShelfEnvironShelfInfo.getPowerControlStatus());
				shelfEnvironShelfInfo.setPowerSupplyList(rrShelfEnvironShelfInfo.getPowerSupplyList());
				shelfEnvironShelfInfo.setProcessorComplexInformation(rrShelfEnvironShelfInfo.getProcessorComplexInformation());
				shelfEnvironShelfInfo.setSasSpecificInfo(rrShelfEnvironShelfInfo.getSasSpecificInfo());
				shelfEnvironShelfInfo.setSesGenericInfo(rrShelfEnvironShelfInfo.getSesGenericInfo());
				shelfEnvironShelfInfo.setShelfId(rrShelfEnvironShelfInfo.getShelfId());
				shelfEnvironShelfInfo.setShelfMonitorEnabled(rrShelfEnvironShelfInfo.isShelfMonitorEnabled());
				shelfEnvironShelfInfo.setShelfStatus(rrShelfEnvironShelfInfo.getShelfStatus());
				shelfEnvironShelfInfo.setShelfType(rrShelfEnvironShelfInfo.getShelfType());
				shelfEnvironShelfInfo.setStatusReadsAttempted(rrShelfEnvironShelfInfo.getStatusReadsAttempted());
				shelfEnvironShelfInfo.setStatusReadsFailed(rrShelfEnvironShelfInfo.getStatusReadsFailed());
				shelfEnvironShelfInfo.setTempSensorList(rrShelfEnvironShelfInfo.getTempSensorList());
				shelfEnvironShelfInfo.setVoltageSensorList(rrShelfEnvironShelfInfo.getVoltageSensorList());
				shelfEnvironShelfInfo.setXyratexSpecificInfo(rrShelfEnvironShelfInfo.getXyratexSpecificInfo());

				// Enclosure information and the current-sensor list are the two shelf fields held
				// in this package's own RR types, so they go through the nested converters below.
				// Both converters return a non-null object or list even when the source value is
				// null.
				shelfEnvironShelfInfo.setEnclosureInformation(convertEnclInfoToSNFormat(rrShelfEnvironShelfInfo.getEnclosureInformation()));
				shelfEnvironShelfInfo.setCurrentSensorList(convertCurrentSensorListToSNFormat(rrShelfEnvironShelfInfo.getCurrentSensorList()));

				shelfEnvironShelfList.add(shelfEnvironShelfInfo);
			}
		}

		return shelfEnvironShelfList;
	}

	/**
	 * An absent enclosure becomes an empty EnclosureInfo, so every converted shelf carries a
	 * non-null enclosure object; the module list is passed on unchanged.
	 */
	private static EnclosureInfo convertEnclInfoToSNFormat(RREnclosureInfo rrEnclosureInformation) {
		EnclosureInfo eclosureInfo = new EnclosureInfo();

		if (rrEnclosureInformation != null) {
			eclosureInfo.setEnclosureType(rrEnclosureInformation.getEnclosureType());
			eclosureInfo.setModuleList(rrEnclosureInformation.getModuleList());

		}

		return eclosureInfo;
	}

	/**
	 * Works like the shelf-list converter: one new CurrentSensorInfo per source sensor in the same
	 * order, and an empty list for null or empty input. For a source holding sensors 1 and 2, the
	 * result holds two entries with those numbers plus their condition, reading and both flags.
	 */
	private static List<CurrentSensorInfo> convertCurrentSensorListToSNFormat(List<RRCurrentSensorList> rrCurrentSensorList) {

		List<CurrentSensorInfo> currentSensorInfoList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(rrCurrentSensorList)) {
			for (RRCurrentSensorList rrCurrentSensorInfo : rrCurrentSensorList) {
				CurrentSensorInfo currentSensorInfo = new CurrentSensorInfo();
				currentSensorInfo.setCurrentSensorNo(rrCurrentSensorInfo.getCurrentSensorNo());
				currentSensorInfo.setSensorCondition(rrCurrentSensorInfo.getSensorCondition());
				currentSensorInfo.setSensorError(rrCurrentSensorInfo.isSensorError());
				currentSensorInfo.setSensorNotInstalled(rrCurrentSensorInfo.isSensorNotInstalled());
				currentSensorInfo.setSensorReading(rrCurrentSensorInfo.getSensorReading());
				currentSensorInfoList.add(currentSensorInfo);
			}

		}
		return currentSensorInfoList;
	}

}
