/*
 * Holds one shelf's environmental report as a serializable bean: counters, status strings,
 * identifiers and lists of sensor, power, cooling, connector and electronics records. The setters
 * carry annotations that declare, for each property, the element name and type it is bound to,
 * plus whether it is optional, its numeric range or an internable marker. Each property can be set
 * through a plain setter or a fluent "with" method that returns this, so calls can be chained.
 * List properties also get a varargs "with" form that builds a fresh list. equals and hashCode
 * cover the same 29 fields in the same order, so two reports match only when every field matches.
 */
package com.soltevo.transition.common.util.ontap.malformedzapi.shelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.ses.AlternateControlPathInfo;
import com.soltevo.ontap.api.ses.AriodataSpecificInfo;
import com.soltevo.ontap.api.ses.ConnectorInfo;
import com.soltevo.ontap.api.ses.CoolingElementInfo;
import com.soltevo.ontap.api.ses.EsElectronicsInfo;
import com.soltevo.ontap.api.ses.EurologicSpecificInfo;
import com.soltevo.ontap.api.ses.PowerSupplyInfo;
import com.soltevo.ontap.api.ses.ProcessorComplexInfo;
import com.soltevo.ontap.api.ses.SasSpecificInfo;
import com.soltevo.ontap.api.ses.SesGenericInfo;
import com.soltevo.ontap.api.ses.TempSensorInfo;
import com.soltevo.ontap.api.ses.VoltageSensorInfo;
import com.soltevo.ontap.api.ses.XyratexSpecificInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("shelf-environ-shelf-info")
public class RRShelfEnvironShelfInfo implements Serializable
{
	/**
	 * The UID is fixed, so Java serialization treats instances as compatible across field changes:
	 * fields absent from an old stream come back null, and extra stream fields are dropped.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The list fields keep whatever List the setter or the list-form "with" receives, so a caller
	 * who later changes that list changes this object too; only the varargs "with" methods store a
	 * list of their own.
	 */
	private List<AlternateControlPathInfo> alternateControlPathInformation;
	private AriodataSpecificInfo ariodataSpecificInfo;
	/**
	 * Despite the name, this and attachedShelfBayList are single strings, not collections, and are
	 * compared with String.equals.
	 */
	private String attachedShelfBayErrorList;
	private String attachedShelfBayList;
	private List<ConnectorInfo> connectorInformation;
	/**
	 * The four read and write counters are Long rather than Integer because their declared range
	 * runs to 2^32-1 = 4294967295, which is above Integer.MAX_VALUE of 2147483647.
	 */
	private Long controlWritesAttempted;
	private Long controlWritesFailed;
	private String controllerDevicePath;
	private String controllerDevicePathPort;
	private List<CoolingElementInfo> coolingElementList;
	private List<RRCurrentSensorList> currentSensorList;
	private RREnclosureInfo enclosureInformation;
	private List<EsElectronicsInfo> esElectronicsList;
	private EurologicSpecificInfo eurologicSpecificInfo;
	/**
	 * Boxed like every field here, so an unset flag is null, not false.
	 */
	private Boolean shelfMonitorEnabled;
	private String powerControlFailureState;
	private String powerControlStatus;
	private List<PowerSupplyInfo> powerSupplyList;
	private List<ProcessorComplexInfo> processorComplexInformation;
	private SasSpecificInfo sasSpecificInfo;
	private SesGenericInfo sesGenericInfo;
	/**
	 * Integer with a declared range of 0 to 99; nothing in this class checks that range.
	 */
	private Integer shelfId;
	private String shelfStatus;
	private String shelfType;
	private Long statusReadsAttempted;
	private Long statusReadsFailed;
	private List<TempSensorInfo> tempSensorList;
	private List<VoltageSensorInfo> voltageSensorList;
	private XyratexSpecificInfo xyratexSpecificInfo;

	@Element("alternate-control-path-information")
	@Type("alternate-control-path-info[]")
	@Optional
	public void setAlternateControlPathInformation(List<AlternateControlPathInfo> alternateControlPathInformation)
	{
		this.alternateControlPathInformation = alternateControlPathInformation;
	}
	
	public List<AlternateControlPathInfo> getAlternateControlPathInformation()
	{
		return alternateControlPathInformation;
	}

	/**
	 * Stores the given list as is, so a null argument leaves the field null and equals treats it
	 * as differing from an empty list.
	 */
	public RRShelfEnvironShelfInfo withAlternateControlPathInformation(List<AlternateControlPathInfo> alternateControlPathInformation)
	{
		this.alternateControlPathInformation = alternateControlPathInformation;
		return this;
	}
	
	/**
	 * Arrays.asList wraps the array and the ArrayList copy makes the stored list resizable and
	 * independent of the array; calling with no arguments stores an empty list, not null. A bare
	 * null argument matches both overloads and will not compile without a cast, and a null array
	 * cast to the element type throws NullPointerException inside Arrays.asList.
	 */
	public RRShelfEnvironShelfInfo withAlternateControlPathInformation(AlternateControlPathInfo... alternateControlPathInformation)
	{
		this.alternateControlPathInformation = new ArrayList<AlternateControlPathInfo>(Arrays.asList(alternateControlPathInformation));
		return this;
	}

	/**
	 * Unlike the list properties, single nested records such as this one have no varargs form,
	 * only a setter and one "with" method.
	 */
	@Element("ariodata-specific-info")
	@Type("ariodata-specific-info")
	@Optional
	public void setAriodataSpecificInfo(AriodataSpecificInfo ariodataSpecificInfo)
	{
		this.ariodataSpecificInfo = ariodataSpecificInfo;
	}
	
	public AriodataSpecificInfo getAriodataSpecificInfo()
	{
		return ariodataSpecificInfo;
	}

	public RRShelfEnvironShelfInfo withAriodataSpecificInfo(AriodataSpecificInfo ariodataSpecificInfo)
	{
		this.ariodataSpecificInfo = ariodataSpecificInfo;
		return this;
	}

	@Element("attached-shelf-bay-error-list")
	@Type("string")
	@Optional
	public void setAttachedShelfBayErrorList(String attachedShelfBayErrorList)
	{
		this.attachedShelfBayErrorList = attachedShelfBayErrorList;
	}
	
	public String getAttachedShelfBayErrorList()
	{
		return attachedShelfBayErrorList;
	}

	public RRShelfEnvironShelfInfo withAttachedShelfBayErrorList(String attachedShelfBayErrorList)
	{
		this.attachedShelfBayErrorList = attachedShelfBayErrorList;
		return this;
	}

	@Element("attached-shelf-bay-list")
	@Type("string")
	public void setAttachedShelfBayList(String attachedShelfBayList)
	{
		this.attachedShelfBayList = attachedShelfBayList;
	}
	
	public String getAttachedShelfBayList()
	{
		return attachedShelfBayList;
	}

	public RRShelfEnvironShelfInfo withAttachedShelfBayList(String attachedShelfBayList)
	{
		this.attachedShelfBayList = attachedShelfBayList;
		return this;
	}

	@Element("connector-information")
	@Type("connector-info[]")
	@Optional
	public void setConnectorInformation(List<ConnectorInfo> connectorInformation)
	{
		this.connectorInformation = connectorInformation;
	}
	
	public List<ConnectorInfo> getConnectorInformation()
	{
		return connectorInformation;
	}

	public RRShelfEnvironShelfInfo withConnectorInformation(List<ConnectorInfo> connectorInformation)
	{
		this.connectorInformation = connectorInformation;
		return this;
	}
	
	/**
	 * Same copy-into-new-ArrayList behaviour as the other varargs "with" methods; changing the
	 * passed array afterwards does not affect the stored list.
	 */
	public RRShelfEnvironShelfInfo withConnectorInformation(ConnectorInfo... connectorInformation)
	{
		this.connectorInformation = new ArrayList<ConnectorInfo>(Arrays.asList(connectorInformation));
		return this;
	}

	/**
	 * The declared range is 0 to 2^32-1; since Long can hold negatives and values far above that
	 * bound, a caller must keep values inside it.
	 */
	@Element("control-writes-attempted")
	@Type("integer")
	@Range(min = "0", max = "2^32-1")
	public void setControlWritesAttempted(Long controlWritesAttempted)
	{
		this.controlWritesAttempted = controlWritesAttempted;
	}
	
	public Long getControlWritesAttempted()
	{
		return controlWritesAttempted;
	}

	public RRShelfEnvironShelfInfo withControlWritesAttempted(Long controlWritesAttempted)
	{
		this.controlWritesAttempted = controlWritesAttempted;
		return this;
	}

	/**
	 * Paired with controlWritesAttempted; the class does not relate the two, so a failed count
	 * larger than the attempted count is stored without complaint.
	 */
	@Element("control-writes-failed")
	@Type("integer")
	@Range(min = "0", max = "2^32-1")
	public void setControlWritesFailed(Long controlWritesFailed)
	{
		this.controlWritesFailed = controlWritesFailed;
	}
	
	public Long getControlWritesFailed()
	{
		return controlWritesFailed;
	}

	public RRShelfEnvironShelfInfo withControlWritesFailed(Long controlWritesFailed)
	{
		this.controlWritesFailed = controlWritesFailed;
		return this;
	}

	@Element("controller-device-path")
	@Type("string")
	@Internable
	public void setControllerDevicePath(String controllerDevicePath)
	{
		this.controllerDevicePath = controllerDevicePath;
	}
	
	public String getControllerDevicePath()
	{
		return controllerDevicePath;
	}

	public RRShelfEnvironShelfInfo withControllerDevicePath(String controllerDevicePath)
	{
		this.controllerDevicePath = controllerDevicePath;
		return this;
	}

	@Element("controller-device-path-port")
	@Type("string")
	@Optional
	public void setControllerDevicePathPort(String controllerDevicePathPort)
	{
		this.controllerDevicePathPort = controllerDevicePathPort;
	}
	
	public String getControllerDevicePathPort()
	{
		return controllerDevicePathPort;
	}

	public RRShelfEnvironShelfInfo withControllerDevicePathPort(String controllerDevicePathPort)
	{
		this.controllerDevicePathPort = controllerDevicePathPort;
		return this;
	}

	@Element("cooling-element-list")
	@Type("cooling-element-info[]")
	@Optional
	public void setCoolingElementList(List<CoolingElementInfo> coolingElementList)
	{
		this.coolingElementList = coolingElementList;
	}
	
	public List<CoolingElementInfo> getCoolingElementList()
	{
		return coolingElementList;
	}

	public RRShelfEnvironShelfInfo withCoolingElementList(List<CoolingElementInfo> coolingElementList)
	{
		this.coolingElementList = coolingElementList;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withCoolingElementList(CoolingElementInfo... coolingElementList)
	{
		this.coolingElementList = new ArrayList<CoolingElementInfo>(Arrays.asList(coolingElementList));
		return this;
	}

	@Element("current-sensor-list")
	@Type("current-sensor-info[]")
	@Optional
	public void setCurrentSensorList(List<RRCurrentSensorList> currentSensorList)
	{
		this.currentSensorList = currentSensorList;
	}
	
	public List<RRCurrentSensorList> getCurrentSensorList()
	{
		return currentSensorList;
	}

	public RRShelfEnvironShelfInfo withCurrentSensorList(List<RRCurrentSensorList> currentSensorList)
	{
		this.currentSensorList = currentSensorList;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withCurrentSensorList(RRCurrentSensorList... currentSensorList)
	{
		this.currentSensorList = new ArrayList<RRCurrentSensorList>(Arrays.asList(currentSensorList));
		return this;
	}

	@Element("enclosure-information")
	@Type("enclosure-information")
	@Optional
	public void setEnclosureInformation(RREnclosureInfo enclosureInformation)
	{
		this.enclosureInformation = enclosureInformation;
	}
	
	public RREnclosureInfo getEnclosureInformation()
	{
		return enclosureInformation;
	}

	public RRShelfEnvironShelfInfo withEnclosureInformation(RREnclosureInfo enclosureInformation)
	{
		this.enclosureInformation = enclosureInformation;
		return this;
	}

	@Element("es-electronics-list")
	@Type("es-electronics-info[]")
	@Optional
	public void setEsElectronicsList(List<EsElectronicsInfo> esElectronicsList)
	{
		this.esElectronicsList = esElectronicsList;
	}
	
	public List<EsElectronicsInfo> getEsElectronicsList()
	{
		return esElectronicsList;
	}

	public RRShelfEnvironShelfInfo withEsElectronicsList(List<EsElectronicsInfo> esElectronicsList)
	{
		this.esElectronicsList = esElectronicsList;
		return this;
	}
	
	/**
	 * Like the other varargs forms, it replaces any list set earlier rather than appending to it.
	 */
	public RRShelfEnvironShelfInfo withEsElectronicsList(EsElectronicsInfo... esElectronicsList)
	{
		this.esElectronicsList = new ArrayList<EsElectronicsInfo>(Arrays.asList(esElectronicsList));
		return this;
	}

	@Element("eurologic-specific-info")
	@Type("eurologic-specific-info")
	@Optional
	public void setEurologicSpecificInfo(EurologicSpecificInfo eurologicSpecificInfo)
	{
		this.eurologicSpecificInfo = eurologicSpecificInfo;
	}
	
	public EurologicSpecificInfo getEurologicSpecificInfo()
	{
		return eurologicSpecificInfo;
	}

	public RRShelfEnvironShelfInfo withEurologicSpecificInfo(EurologicSpecificInfo eurologicSpecificInfo)
	{
		this.eurologicSpecificInfo = eurologicSpecificInfo;
		return this;
	}

	/**
	 * The element name keeps the "is-" prefix while the field and setter drop it; the getter pair
	 * is isShelfMonitorEnabled.
	 */
	@Element("is-shelf-monitor-enabled")
	@Type("boolean")
	public void setShelfMonitorEnabled(Boolean shelfMonitorEnabled)
	{
		this.shelfMonitorEnabled = shelfMonitorEnabled;
	}
	
	/**
	 * Returns the boxed Boolean, so using the result directly in a condition throws
	 * NullPointerException when the flag was never set.
	 */
	public Boolean isShelfMonitorEnabled()
	{
		return shelfMonitorEnabled;
	}

	public RRShelfEnvironShelfInfo withShelfMonitorEnabled(Boolean shelfMonitorEnabled)
	{
		this.shelfMonitorEnabled = shelfMonitorEnabled;
		return this;
	}

	/**
	 * Optional and internable; when absent the getter returns null.
	 */
	@Element("power-control-failure-state")
	@Type("string")
	@Optional
	@Internable
	public void setPowerControlFailureState(String powerControlFailureState)
	{
		this.powerControlFailureState = powerControlFailureState;
	}
	
	public String getPowerControlFailureState()
	{
		return powerControlFailureState;
	}

	public RRShelfEnvironShelfInfo withPowerControlFailureState(String powerControlFailureState)
	{
		this.powerControlFailureState = powerControlFailureState;
		return this;
	}

	@Element("power-control-status")
	@Type("string")
	@Optional
	@Internable
	public void setPowerControlStatus(String powerControlStatus)
	{
		this.powerControlStatus = powerControlStatus;
	}
	
	public String getPowerControlStatus()
	{
		return powerControlStatus;
	}

	public RRShelfEnvironShelfInfo withPowerControlStatus(String powerControlStatus)
	{
		this.powerControlStatus = powerControlStatus;
		return this;
	}

	/**
	 * Optional list; absent, empty and populated are three distinct states for equals and
	 * hashCode.
	 */
	@Element("power-supply-list")
	@Type("power-supply-info[]")
	@Optional
	public void setPowerSupplyList(List<PowerSupplyInfo> powerSupplyList)
	{
		this.powerSupplyList = powerSupplyList;
	}
	
	public List<PowerSupplyInfo> getPowerSupplyList()
	{
		return powerSupplyList;
	}

	public RRShelfEnvironShelfInfo withPowerSupplyList(List<PowerSupplyInfo> powerSupplyList)
	{
		this.powerSupplyList = powerSupplyList;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withPowerSupplyList(PowerSupplyInfo... powerSupplyList)
	{
		this.powerSupplyList = new ArrayList<PowerSupplyInfo>(Arrays.asList(powerSupplyList));
		return this;
	}

	@Element("processor-complex-information")
	@Type("processor-complex-info[]")
	@Optional
	public void setProcessorComplexInformation(List<ProcessorComplexInfo> processorComplexInformation)
	{
		this.processorComplexInformation = processorComplexInformation;
	}
	
	public List<ProcessorComplexInfo> getProcessorComplexInformation()
	{
		return processorComplexInformation;
	}

	public RRShelfEnvironShelfInfo withProcessorComplexInformation(List<ProcessorComplexInfo> processorComplexInformation)
	{
		this.processorComplexInformation = processorComplexInformation;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withProcessorComplexInformation(ProcessorComplexInfo... processorComplexInformation)
	{
		this.processorComplexInformation = new ArrayList<ProcessorComplexInfo>(Arrays.asList(processorComplexInformation));
		return this;
	}

	@Element("sas-specific-info")
	@Type("sas-specific-info")
	@Optional
	public void setSasSpecificInfo(SasSpecificInfo sasSpecificInfo)
	{
		this.sasSpecificInfo = sasSpecificInfo;
	}
	
	public SasSpecificInfo getSasSpecificInfo()
	{
		return sasSpecificInfo;
	}

	public RRShelfEnvironShelfInfo withSasSpecificInfo(SasSpecificInfo sasSpecificInfo)
	{
		this.sasSpecificInfo = sasSpecificInfo;
		return this;
	}

	@Element("ses-generic-info")
	@Type("ses-generic-info")
	public void setSesGenericInfo(SesGenericInfo sesGenericInfo)
	{
		this.sesGenericInfo = sesGenericInfo;
	}
	
	public SesGenericInfo getSesGenericInfo()
	{
		return sesGenericInfo;
	}

	public RRShelfEnvironShelfInfo withSesGenericInfo(SesGenericInfo sesGenericInfo)
	{
		this.sesGenericInfo = sesGenericInfo;
		return this;
	}

	/**
	 * Declared range 0 to 99, for example 0 and 99 are inside and 100 is outside, but the setter
	 * accepts any Integer, including null and negatives.
	 */
	@Element("shelf-id")
	@Type("integer")
	@Range(min = "0", max = "99")
	public void setShelfId(Integer shelfId)
	{
		this.shelfId = shelfId;
	}
	
	public Integer getShelfId()
	{
		return shelfId;
	}

	public RRShelfEnvironShelfInfo withShelfId(Integer shelfId)
	{
		this.shelfId = shelfId;
		return this;
	}

	@Element("shelf-status")
	@Type("string")
	@Internable
	public void setShelfStatus(String shelfStatus)
	{
		this.shelfStatus = shelfStatus;
	}
	
	public String getShelfStatus()
	{
		return shelfStatus;
	}

	public RRShelfEnvironShelfInfo withShelfStatus(String shelfStatus)
	{
		this.shelfStatus = shelfStatus;
		return this;
	}

	@Element("shelf-type")
	@Type("string")
	@Internable
	public void setShelfType(String shelfType)
	{
		this.shelfType = shelfType;
	}
	
	public String getShelfType()
	{
		return shelfType;
	}

	public RRShelfEnvironShelfInfo withShelfType(String shelfType)
	{
		this.shelfType = shelfType;
		return this;
	}

	/**
	 * The status-read counters mirror the control-write counters: same Long type, same 0 to 2^32-1
	 * declared range, no check here.
	 */
	@Element("status-reads-attempted")
	@Type("integer")
	@Range(min = "0", max = "2^32-1")
	public void setStatusReadsAttempted(Long statusReadsAttempted)
	{
		this.statusReadsAttempted = statusReadsAttempted;
	}
	
	public Long getStatusReadsAttempted()
	{
		return statusReadsAttempted;
	}

	public RRShelfEnvironShelfInfo withStatusReadsAttempted(Long statusReadsAttempted)
	{
		this.statusReadsAttempted = statusReadsAttempted;
		return this;
	}

	/**
	 * Not constrained against statusReadsAttempted by this class.
	 */
	@Element("status-reads-failed")
	@Type("integer")
	@Range(min = "0", max = "2^32-1")
	public void setStatusReadsFailed(Long statusReadsFailed)
	{
		this.statusReadsFailed = statusReadsFailed;
	}
	
	public Long getStatusReadsFailed()
	{
		return statusReadsFailed;
	}

	public RRShelfEnvironShelfInfo withStatusReadsFailed(Long statusReadsFailed)
	{
		this.statusReadsFailed = statusReadsFailed;
		return this;
	}

	/**
	 * The temperature and voltage lists follow the same pattern: optional, stored by reference
	 * from the setter, copied in the varargs form.
	 */
	@Element("temp-sensor-list")
	@Type("temp-sensor-info[]")
	@Optional
	public void setTempSensorList(List<TempSensorInfo> tempSensorList)
	{
		this.tempSensorList = tempSensorList;
	}
	
	public List<TempSensorInfo> getTempSensorList()
	{
		return tempSensorList;
	}

	public RRShelfEnvironShelfInfo withTempSensorList(List<TempSensorInfo> tempSensorList)
	{
		this.tempSensorList = tempSensorList;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withTempSensorList(TempSensorInfo... tempSensorList)
	{
		this.tempSensorList = new ArrayList<TempSensorInfo>(Arrays.asList(tempSensorList));
		return this;
	}

	@Element("voltage-sensor-list")
	@Type("voltage-sensor-info[]")
	@Optional
	public void setVoltageSensorList(List<VoltageSensorInfo> voltageSensorList)
	{
		this.voltageSensorList = voltageSensorList;
	}
	
	public List<VoltageSensorInfo> getVoltageSensorList()
	{
		return voltageSensorList;
	}

	public RRShelfEnvironShelfInfo withVoltageSensorList(List<VoltageSensorInfo> voltageSensorList)
	{
		this.voltageSensorList = voltageSensorList;
		return this;
	}
	
	public RRShelfEnvironShelfInfo withVoltageSensorList(VoltageSensorInfo... voltageSensorList)
	{
		this.voltageSensorList = new ArrayList<VoltageSensorInfo>(Arrays.asList(voltageSensorList));
		return this;
	}

	/**
	 * Last of the optional vendor-specific records; each is a separate nullable field, so several
	 * can be set at once.
	 */
	@Element("xyratex-specific-info")
	@Type("xyratex-specific-info")
	@Optional
	public void setXyratexSpecificInfo(XyratexSpecificInfo xyratexSpecificInfo)
	{
		this.xyratexSpecificInfo = xyratexSpecificInfo;
	}
	
	public XyratexSpecificInfo getXyratexSpecificInfo()
	{
		return xyratexSpecificInfo;
	}

	public RRShelfEnvironShelfInfo withXyratexSpecificInfo(XyratexSpecificInfo xyratexSpecificInfo)
	{
		this.xyratexSpecificInfo = xyratexSpecificInfo;
		return this;
	}


	/**
	 * Compares all 29 fields; any field added to the class must be appended both here and in
	 * hashCode, or equal objects could hash differently.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Identity shortcut avoids walking all 29 fields when an object is compared with itself.
		if (obj == this)
			return true;

		// instanceof returns false for null, so equals(null) is false; it also accepts subclasses,
		// so a subclass adding fields would need its own equals.
		if (!(obj instanceof RRShelfEnvironShelfInfo))
			return false;

		RRShelfEnvironShelfInfo that = (RRShelfEnvironShelfInfo) obj;

		// EqualsBuilder calls equals on each pair and treats two nulls as equal; list fields use
		// List.equals, so element order matters: a list [a, b] does not equal [b, a]. An ArrayList
		// from a varargs "with" equals any other List holding the same elements in the same order.
		return new EqualsBuilder().append(alternateControlPathInformation,that.alternateControlPathInformation)
								  .append(ariodataSpecificInfo,that.ariodataSpecificInfo)
								  .append(attachedShelfBayErrorList,that.attachedShelfBayErrorList)
								  .append(attachedShelfBayList,that.attachedShelfBayList)
								  .append(connectorInformation,that.connectorInformation)
								  .append(controlWritesAttempted,that.controlWritesAttempted)
								  .append(controlWritesFailed,that.controlWritesFailed)
								  .append(controllerDevicePath,that.controllerDevicePath)
								  .append(controllerDevicePathPort,that.controllerDevicePathPort)
								  .append(coolingElementList,that.coolingElementList)
								  .append(currentSensorList,that.currentSensorList)
								  .append(enclosureInformation,that.enclosureInformation)
								  .append(esElectronicsList,that.esElectronicsList)
								  .append(eurologicSpecificInfo,that.eurologicSpecificInfo)
								  .append(shelfMonitorEnabled,that.shelfMonitorEnabled)
								  .append(powerControlFailureState,that.powerControlFailureState)
								  .append(powerControlStatus,that.powerControlStatus)
								  .append(powerSupplyList,that.powerSupplyList)
								  .append(processorComplexInformation,that.processorComplexInformation)
								  .append(sasSpecificInfo,that.sasSpecificInfo)
								  .append(sesGenericInfo,that.sesGenericInfo)
								  .append(shelfId,that.shelfId)
								  .append(shelfStatus,that.shelfStatus)
								  .append(shelfType,that.shelfType)
								  .append(statusReadsAttempted,that.statusReadsAttempted)
								  .append(statusReadsFailed,that.statusReadsFailed)
								  .append(tempSensorList,that.tempSensorList)
								  .append(voltageSensorList,that.voltageSensorList)
								  .append(xyratexSpecificInfo,that.xyratexSpecificInfo)
								  .isEquals();
	}

	/**
	 * Built from exactly the fields equals compares, in the same order, which keeps equal objects
	 * at equal hash codes.
	 */
	@Override
	public int hashCode()
	{
		// HashCodeBuilder folds each field's hashCode into a running total, with a null field
		// adding a fixed contribution, so list contents and order change the result. Changing a
		// stored list after putting this object in a HashSet or HashMap key changes its hash and
		// makes it unfindable there.
		return new HashCodeBuilder().append(alternateControlPathInformation)
									.append(ariodataSpecificInfo)
									.append(attachedShelfBayErrorList)
									.append(attachedShelfBayList)
									.append(connectorInformation)
									.append(controlWritesAttempted)
									.append(controlWritesFailed)
									.append(controllerDevicePath)
									.append(controllerDevicePathPort)
									.append(coolingElementList)
									.append(currentSensorList)
									.append(enclosureInformation)
									.append(esElectronicsList)
									.append(eurologicSpecificInfo)
									.append(shelfMonitorEnabled)
									.append(powerControlFailureState)
									.append(powerControlStatus)
									.append(powerSupplyList)
									.append(processorComplexInformation)
									.append(sasSpecificInfo)
									.append(sesGenericInfo)
									.append(shelfId)
									.append(shelfStatus)
									.append(shelfType)
									.append(statusReadsAttempted)
									.append(statusReadsFailed)
									.append(tempSensorList)
									.append(voltageSensorList)
									.append(xyratexSpecificInfo)
									.toHashCode();
	}


}
