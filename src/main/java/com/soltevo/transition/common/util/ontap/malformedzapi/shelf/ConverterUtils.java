/*
 * Converts shelf-environment channel records from the RR and SN shapes into
 * ShelfEnvironChannelInfo, and turns their text-valued flags into Booleans. Callers use one of the
 * two public entry points. The RR path rebuilds each shelf through convertShelfListFormatForRR,
 * which in turn rebuilds the enclosure and current-sensor parts. The SN path passes its shelf list
 * on as it is. Each converter builds a new target object or list, and leaves it empty when the
 * input is null.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.ontap.api.ses.CurrentSensorInfo;
import com.soltevo.ontap.api.ses.EnclosureInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironShelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ConverterUtils {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ConverterUtils() {

	}

	/**
	 * Builds a ShelfEnvironChannelInfo from an RR record, and a null argument yields a fresh
	 * object with nothing set. Scalar fields and the address list are handed over as the getters
	 * return them. The two flags go through isYesOrTrue. The shelf list is rebuilt element by
	 * element because its element type differs from the target's.
	 */
	public static ShelfEnvironChannelInfo convertChannelInfoFormatForRR(
			RRShelfEnvironChannelInfo rrShelfEnvironChannelInfo) {

		ShelfEnvironChannelInfo shelfEnvironChannelInfo = new ShelfEnvironChannelInfo();

		if (rrShelfEnvironChannelInfo != null) {
			// The RR getter returns text, so the flag counts as set only for yes or true in any
			// letter case; null, Y or 1 all become false.
			shelfEnvironChannelInfo
					.setChannelMonitorEnabled(new Boolean(isYesOrTrue(rrShelfEnvironChannelInfo.isChannelMonitorEnabled())));
			shelfEnvironChannelInfo
					.setShelfChannelFailure(new Boolean(isYesOrTrue(rrShelfEnvironChannelInfo.isShelfChannelFailure())));
			shelfEnvironChannelInfo.setChannelName(rrShelfEnvironChannelInfo.getChannelName());
			shelfEnvironChannelInfo.setNodeName(rrShelfEnvironChannelInfo.getNodeName());
			shelfEnvironChannelInfo.setShelfEnvironChannelAddress(rrShelfEnvironChannelInfo.getShelfEnvironChannelAddress());
			shelfEnvironChannelInfo.setShelvesPresent(rrShelfEnvironChannelInfo.getShelvesPresent());

			// Never null here, because a null or empty RR shelf list becomes an empty list.
			shelfEnvironChannelInfo.setShelfEnvironShelfList(
					convertShelfListFormatForRR(rrShelfEnvironChannelInfo.getShelfEnvironShelfList()));
		}
		return shelfEnvironChannelInfo;
	}

	/**
	 * StringUtils.equalsIgnoreCase returns false for null, so null input gives false rather than
	 * an exception. For example, TRUE and Yes give true, while no and 1 give false.
	 */
	private static boolean isYesOrTrue(String yesNoTrueFalse) {
		return (StringUtils.equalsIgnoreCase("yes", yesNoTrueFalse)
				|| StringUtils.equalsIgnoreCase("true", yesNoTrueFalse));
	}

	/**
	 * Maps each RR shelf to a new ShelfEnvironShelfInfo in input order, so a three-element list
	 * gives a three-element list. A null or empty input returns an empty ArrayList. A null element
	 * inside the list throws NullPointerException at its first getter call.
	 */
	private static List<ShelfEnvironShelfInfo> convertShelfListFormatForRR(
			List<RRShelfEnvironShelfInfo> rrShelfEnvironShelfList) {

		List<ShelfEnvironShelfInfo> shelfEnvironShelfList = new ArrayList<ShelfEnvironShelfInfo>();

		if (CollectionUtils.isNotEmpty(rrShelfEnvironShelfList)) {
			for(RRShelfEnvironShelfInfo rrShelfEnvironShelfInfo : rrShelfEnvironShelfList){
				ShelfEnvironShelfInfo shelfEnvironShelfInfo = new ShelfEnvironShelfInfo();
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
				// Enclosure and current-sensor data have their own RR types, so the helpers below
				// rebuild them instead of assigning them directly.
				shelfEnvironShelfInfo.setEnclosureInformation(convertEnclInfoFormatForRR(rrShelfEnvironShelfInfo.getEnclosureInformation()));
				shelfEnvironShelfInfo.setCurrentSensorList(convertCurrentSensorListFormatForRR(rrShelfEnvironShelfInfo.getCurrentSensorList()));
				shelfEnvironShelfList.add(shelfEnvironShelfInfo);
			}
		}
		return shelfEnvironShelfList;
	}

	/**
	 * Returns an EnclosureInfo carrying the type and module list, or an empty EnclosureInfo when
	 * the input is null, so a shelf built here always gets a non-null enclosure.
	 */
	private static EnclosureInfo convertEnclInfoFormatForRR(RREnclosureInfo rrEnclosureInformation) {
		EnclosureInfo eclosureInfo = new EnclosureInfo();
		if (rrEnclosureInformation != null) {
			eclosureInfo.setEnclosureType(rrEnclosureInformation.getEnclosureType());
			eclosureInfo.setModuleList(rrEnclosureInformation.getModuleList());
		}
		return eclosureInfo;
	}

	/**
	 * Follows the same pattern as the shelf list: one CurrentSensorInfo per input element in
	 * order, an empty list for null or empty input, and NullPointerException for a null element.
	 */
	private static List<CurrentSensorInfo> convertCurrentSensorListFormatForRR(
			List<RRCurrentSensorList> rrCurrentSensorList) {
		List<CurrentSensorInfo> currentSensorInfoList = new ArrayList<CurrentSensorInfo>();
		if (CollectionUtils.isNotEmpty(rrCurrentSensorList)) {
			for(RRCurrentSensorList rrCurrentSensorInfo : rrCurrentSensorList){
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

	/**
	 * SN counterpart of convertChannelInfoFormatForRR, with the same null handling and flag
	 * conversion. Its shelf list already holds ShelfEnvironShelfInfo, so the getter's list is set
	 * directly with no per-shelf rebuild. A null shelf list therefore stays null here instead of
	 * becoming empty.
	 */
	public static ShelfEnvironChannelInfo convertChannelInfoFormatForSN(
			SNShelfEnvironChannelInfo snShelfEnvironChannelInfo) {

		ShelfEnvironChannelInfo shelfEnvironChannelInfo = new ShelfEnvironChannelInfo();

		if (snShelfEnvironChannelInfo != null) {
			shelfEnvironChannelInfo
					.setChannelMonitorEnabled(new Boolean(isYesOrTrue(snShelfEnvironChannelInfo.isChannelMonitorEnabled())));
			shelfEnvironChannelInfo
					.setShelfChannelFailure(new Boolean(isYesOrTrue(snShelfEnvironChannelInfo.isShelfChannelFailure())));
			shelfEnvironChannelInfo.setChannelName(snShelfEnvironChannelInfo.getChannelName());
			shelfEnvironChannelInfo.setNodeName(snShelfEnvironChannelInfo.getNodeName());
			shelfEnvironChannelInfo.setShelfEnvironChannelAddress(snShelfEnvironChannelInfo.getShelfEnvironChannelAddress());
			shelfEnvironChannelInfo.setShelvesPresent(snShelfEnvironChannelInfo.getShelvesPresent());
			shelfEnvironChannelInfo.setShelfEnvironShelfList(
					snShelfEnvironChannelInfo.getShelfEnvironShelfList());
				}
		return shelfEnvironChannelInfo;
	}

}
