/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code shelf-environ-shelf-info}.
 */
@Typedef("shelf-environ-shelf-info")
public class ShelfEnvironShelfInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ConnectorInfo> connectorInformation;
    private SesGenericInfo sesGenericInfo;
    private Integer shelfId;
    private String shelfType;
    private List<AlternateControlPathInfo> alternateControlPathInformation;
    private AriodataSpecificInfo ariodataSpecificInfo;
    private String attachedShelfBayErrorList;
    private String attachedShelfBayList;
    private Long controlWritesAttempted;
    private Long controlWritesFailed;
    private String controllerDevicePath;
    private String controllerDevicePathPort;
    private List<CoolingElementInfo> coolingElementList;
    private List<CurrentSensorInfo> currentSensorList;
    private EnclosureInfo enclosureInformation;
    private List<EsElectronicsInfo> esElectronicsList;
    private EurologicSpecificInfo eurologicSpecificInfo;
    private String powerControlFailureState;
    private String powerControlStatus;
    private List<PowerSupplyInfo> powerSupplyList;
    private List<ProcessorComplexInfo> processorComplexInformation;
    private SasSpecificInfo sasSpecificInfo;
    private Boolean shelfMonitorEnabled;
    private String shelfStatus;
    private Long statusReadsAttempted;
    private Long statusReadsFailed;
    private List<TempSensorInfo> tempSensorList;
    private List<VoltageSensorInfo> voltageSensorList;
    private XyratexSpecificInfo xyratexSpecificInfo;

    @Element("connector-information")
    @Type("connector-info[]")
    @Optional
    public void setConnectorInformation(List<ConnectorInfo> connectorInformation) {
        this.connectorInformation = connectorInformation;
    }

    public List<ConnectorInfo> getConnectorInformation() {
        return connectorInformation;
    }

    public ShelfEnvironShelfInfo withConnectorInformation(List<ConnectorInfo> connectorInformation) {
        this.connectorInformation = connectorInformation;
        return this;
    }

    @Element("ses-generic-info")
    @Type("ses-generic-info")
    @Optional
    public void setSesGenericInfo(SesGenericInfo sesGenericInfo) {
        this.sesGenericInfo = sesGenericInfo;
    }

    public SesGenericInfo getSesGenericInfo() {
        return sesGenericInfo;
    }

    public ShelfEnvironShelfInfo withSesGenericInfo(SesGenericInfo sesGenericInfo) {
        this.sesGenericInfo = sesGenericInfo;
        return this;
    }

    @Element("shelf-id")
    @Type("integer")
    @Optional
    public void setShelfId(Integer shelfId) {
        this.shelfId = shelfId;
    }

    public Integer getShelfId() {
        return shelfId;
    }

    public ShelfEnvironShelfInfo withShelfId(Integer shelfId) {
        this.shelfId = shelfId;
        return this;
    }

    @Element("shelf-type")
    @Type("string")
    @Optional
    public void setShelfType(String shelfType) {
        this.shelfType = shelfType;
    }

    public String getShelfType() {
        return shelfType;
    }

    public ShelfEnvironShelfInfo withShelfType(String shelfType) {
        this.shelfType = shelfType;
        return this;
    }

    @Element("alternate-control-path-information")
    @Type("alternate-control-path-info[]")
    @Optional
    public void setAlternateControlPathInformation(List<AlternateControlPathInfo> alternateControlPathInformation) {
        this.alternateControlPathInformation = alternateControlPathInformation;
    }

    public List<AlternateControlPathInfo> getAlternateControlPathInformation() {
        return alternateControlPathInformation;
    }

    public ShelfEnvironShelfInfo withAlternateControlPathInformation(List<AlternateControlPathInfo> alternateControlPathInformation) {
        this.alternateControlPathInformation = alternateControlPathInformation;
        return this;
    }

    @Element("ariodata-specific-info")
    @Type("ariodata-specific-info")
    @Optional
    public void setAriodataSpecificInfo(AriodataSpecificInfo ariodataSpecificInfo) {
        this.ariodataSpecificInfo = ariodataSpecificInfo;
    }

    public AriodataSpecificInfo getAriodataSpecificInfo() {
        return ariodataSpecificInfo;
    }

    public ShelfEnvironShelfInfo withAriodataSpecificInfo(AriodataSpecificInfo ariodataSpecificInfo) {
        this.ariodataSpecificInfo = ariodataSpecificInfo;
        return this;
    }

    @Element("attached-shelf-bay-error-list")
    @Type("string")
    @Optional
    public void setAttachedShelfBayErrorList(String attachedShelfBayErrorList) {
        this.attachedShelfBayErrorList = attachedShelfBayErrorList;
    }

    public String getAttachedShelfBayErrorList() {
        return attachedShelfBayErrorList;
    }

    public ShelfEnvironShelfInfo withAttachedShelfBayErrorList(String attachedShelfBayErrorList) {
        this.attachedShelfBayErrorList = attachedShelfBayErrorList;
        return this;
    }

    @Element("attached-shelf-bay-list")
    @Type("string")
    @Optional
    public void setAttachedShelfBayList(String attachedShelfBayList) {
        this.attachedShelfBayList = attachedShelfBayList;
    }

    public String getAttachedShelfBayList() {
        return attachedShelfBayList;
    }

    public ShelfEnvironShelfInfo withAttachedShelfBayList(String attachedShelfBayList) {
        this.attachedShelfBayList = attachedShelfBayList;
        return this;
    }

    @Element("control-writes-attempted")
    @Type("integer")
    @Optional
    public void setControlWritesAttempted(Long controlWritesAttempted) {
        this.controlWritesAttempted = controlWritesAttempted;
    }

    public Long getControlWritesAttempted() {
        return controlWritesAttempted;
    }

    public ShelfEnvironShelfInfo withControlWritesAttempted(Long controlWritesAttempted) {
        this.controlWritesAttempted = controlWritesAttempted;
        return this;
    }

    @Element("control-writes-failed")
    @Type("integer")
    @Optional
    public void setControlWritesFailed(Long controlWritesFailed) {
        this.controlWritesFailed = controlWritesFailed;
    }

    public Long getControlWritesFailed() {
        return controlWritesFailed;
    }

    public ShelfEnvironShelfInfo withControlWritesFailed(Long controlWritesFailed) {
        this.controlWritesFailed = controlWritesFailed;
        return this;
    }

    @Element("controller-device-path")
    @Type("string")
    @Optional
    public void setControllerDevicePath(String controllerDevicePath) {
        this.controllerDevicePath = controllerDevicePath;
    }

    public String getControllerDevicePath() {
        return controllerDevicePath;
    }

    public ShelfEnvironShelfInfo withControllerDevicePath(String controllerDevicePath) {
        this.controllerDevicePath = controllerDevicePath;
        return this;
    }

    @Element("controller-device-path-port")
    @Type("string")
    @Optional
    public void setControllerDevicePathPort(String controllerDevicePathPort) {
        this.controllerDevicePathPort = controllerDevicePathPort;
    }

    public String getControllerDevicePathPort() {
        return controllerDevicePathPort;
    }

    public ShelfEnvironShelfInfo withControllerDevicePathPort(String controllerDevicePathPort) {
        this.controllerDevicePathPort = controllerDevicePathPort;
        return this;
    }

    @Element("cooling-element-list")
    @Type("cooling-element-info[]")
    @Optional
    public void setCoolingElementList(List<CoolingElementInfo> coolingElementList) {
        this.coolingElementList = coolingElementList;
    }

    public List<CoolingElementInfo> getCoolingElementList() {
        return coolingElementList;
    }

    public ShelfEnvironShelfInfo withCoolingElementList(List<CoolingElementInfo> coolingElementList) {
        this.coolingElementList = coolingElementList;
        return this;
    }

    @Element("current-sensor-list")
    @Type("current-sensor-info[]")
    @Optional
    public void setCurrentSensorList(List<CurrentSensorInfo> currentSensorList) {
        this.currentSensorList = currentSensorList;
    }

    public List<CurrentSensorInfo> getCurrentSensorList() {
        return currentSensorList;
    }

    public ShelfEnvironShelfInfo withCurrentSensorList(List<CurrentSensorInfo> currentSensorList) {
        this.currentSensorList = currentSensorList;
        return this;
    }

    @Element("enclosure-information")
    @Type("enclosure-info")
    @Optional
    public void setEnclosureInformation(EnclosureInfo enclosureInformation) {
        this.enclosureInformation = enclosureInformation;
    }

    public EnclosureInfo getEnclosureInformation() {
        return enclosureInformation;
    }

    public ShelfEnvironShelfInfo withEnclosureInformation(EnclosureInfo enclosureInformation) {
        this.enclosureInformation = enclosureInformation;
        return this;
    }

    @Element("es-electronics-list")
    @Type("es-electronics-info[]")
    @Optional
    public void setEsElectronicsList(List<EsElectronicsInfo> esElectronicsList) {
        this.esElectronicsList = esElectronicsList;
    }

    public List<EsElectronicsInfo> getEsElectronicsList() {
        return esElectronicsList;
    }

    public ShelfEnvironShelfInfo withEsElectronicsList(List<EsElectronicsInfo> esElectronicsList) {
        this.esElectronicsList = esElectronicsList;
        return this;
    }

    @Element("eurologic-specific-info")
    @Type("eurologic-specific-info")
    @Optional
    public void setEurologicSpecificInfo(EurologicSpecificInfo eurologicSpecificInfo) {
        this.eurologicSpecificInfo = eurologicSpecificInfo;
    }

    public EurologicSpecificInfo getEurologicSpecificInfo() {
        return eurologicSpecificInfo;
    }

    public ShelfEnvironShelfInfo withEurologicSpecificInfo(EurologicSpecificInfo eurologicSpecificInfo) {
        this.eurologicSpecificInfo = eurologicSpecificInfo;
        return this;
    }

    @Element("power-control-failure-state")
    @Type("string")
    @Optional
    public void setPowerControlFailureState(String powerControlFailureState) {
        this.powerControlFailureState = powerControlFailureState;
    }

    public String getPowerControlFailureState() {
        return powerControlFailureState;
    }

    public ShelfEnvironShelfInfo withPowerControlFailureState(String powerControlFailureState) {
        this.powerControlFailureState = powerControlFailureState;
        return this;
    }

    @Element("power-control-status")
    @Type("string")
    @Optional
    public void setPowerControlStatus(String powerControlStatus) {
        this.powerControlStatus = powerControlStatus;
    }

    public String getPowerControlStatus() {
        return powerControlStatus;
    }

    public ShelfEnvironShelfInfo withPowerControlStatus(String powerControlStatus) {
        this.powerControlStatus = powerControlStatus;
        return this;
    }

    @Element("power-supply-list")
    @Type("power-supply-info[]")
    @Optional
    public void setPowerSupplyList(List<PowerSupplyInfo> powerSupplyList) {
        this.powerSupplyList = powerSupplyList;
    }

    public List<PowerSupplyInfo> getPowerSupplyList() {
        return powerSupplyList;
    }

    public ShelfEnvironShelfInfo withPowerSupplyList(List<PowerSupplyInfo> powerSupplyList) {
        this.powerSupplyList = powerSupplyList;
        return this;
    }

    @Element("processor-complex-information")
    @Type("processor-complex-info[]")
    @Optional
    public void setProcessorComplexInformation(List<ProcessorComplexInfo> processorComplexInformation) {
        this.processorComplexInformation = processorComplexInformation;
    }

    public List<ProcessorComplexInfo> getProcessorComplexInformation() {
        return processorComplexInformation;
    }

    public ShelfEnvironShelfInfo withProcessorComplexInformation(List<ProcessorComplexInfo> processorComplexInformation) {
        this.processorComplexInformation = processorComplexInformation;
        return this;
    }

    @Element("sas-specific-info")
    @Type("sas-specific-info")
    @Optional
    public void setSasSpecificInfo(SasSpecificInfo sasSpecificInfo) {
        this.sasSpecificInfo = sasSpecificInfo;
    }

    public SasSpecificInfo getSasSpecificInfo() {
        return sasSpecificInfo;
    }

    public ShelfEnvironShelfInfo withSasSpecificInfo(SasSpecificInfo sasSpecificInfo) {
        this.sasSpecificInfo = sasSpecificInfo;
        return this;
    }

    @Element("shelf-monitor-enabled")
    @Type("boolean")
    @Optional
    public void setShelfMonitorEnabled(Boolean shelfMonitorEnabled) {
        this.shelfMonitorEnabled = shelfMonitorEnabled;
    }

    public Boolean getShelfMonitorEnabled() {
        return shelfMonitorEnabled;
    }

    public ShelfEnvironShelfInfo withShelfMonitorEnabled(Boolean shelfMonitorEnabled) {
        this.shelfMonitorEnabled = shelfMonitorEnabled;
        return this;
    }

    @Element("shelf-status")
    @Type("string")
    @Optional
    public void setShelfStatus(String shelfStatus) {
        this.shelfStatus = shelfStatus;
    }

    public String getShelfStatus() {
        return shelfStatus;
    }

    public ShelfEnvironShelfInfo withShelfStatus(String shelfStatus) {
        this.shelfStatus = shelfStatus;
        return this;
    }

    @Element("status-reads-attempted")
    @Type("integer")
    @Optional
    public void setStatusReadsAttempted(Long statusReadsAttempted) {
        this.statusReadsAttempted = statusReadsAttempted;
    }

    public Long getStatusReadsAttempted() {
        return statusReadsAttempted;
    }

    public ShelfEnvironShelfInfo withStatusReadsAttempted(Long statusReadsAttempted) {
        this.statusReadsAttempted = statusReadsAttempted;
        return this;
    }

    @Element("status-reads-failed")
    @Type("integer")
    @Optional
    public void setStatusReadsFailed(Long statusReadsFailed) {
        this.statusReadsFailed = statusReadsFailed;
    }

    public Long getStatusReadsFailed() {
        return statusReadsFailed;
    }

    public ShelfEnvironShelfInfo withStatusReadsFailed(Long statusReadsFailed) {
        this.statusReadsFailed = statusReadsFailed;
        return this;
    }

    @Element("temp-sensor-list")
    @Type("temp-sensor-info[]")
    @Optional
    public void setTempSensorList(List<TempSensorInfo> tempSensorList) {
        this.tempSensorList = tempSensorList;
    }

    public List<TempSensorInfo> getTempSensorList() {
        return tempSensorList;
    }

    public ShelfEnvironShelfInfo withTempSensorList(List<TempSensorInfo> tempSensorList) {
        this.tempSensorList = tempSensorList;
        return this;
    }

    @Element("voltage-sensor-list")
    @Type("voltage-sensor-info[]")
    @Optional
    public void setVoltageSensorList(List<VoltageSensorInfo> voltageSensorList) {
        this.voltageSensorList = voltageSensorList;
    }

    public List<VoltageSensorInfo> getVoltageSensorList() {
        return voltageSensorList;
    }

    public ShelfEnvironShelfInfo withVoltageSensorList(List<VoltageSensorInfo> voltageSensorList) {
        this.voltageSensorList = voltageSensorList;
        return this;
    }

    @Element("xyratex-specific-info")
    @Type("xyratex-specific-info")
    @Optional
    public void setXyratexSpecificInfo(XyratexSpecificInfo xyratexSpecificInfo) {
        this.xyratexSpecificInfo = xyratexSpecificInfo;
    }

    public XyratexSpecificInfo getXyratexSpecificInfo() {
        return xyratexSpecificInfo;
    }

    public ShelfEnvironShelfInfo withXyratexSpecificInfo(XyratexSpecificInfo xyratexSpecificInfo) {
        this.xyratexSpecificInfo = xyratexSpecificInfo;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ShelfEnvironShelfInfo)) {
            return false;
        }
        ShelfEnvironShelfInfo that = (ShelfEnvironShelfInfo) obj;
        return new EqualsBuilder().
            append(this.connectorInformation, that.connectorInformation).
            append(this.sesGenericInfo, that.sesGenericInfo).
            append(this.shelfId, that.shelfId).
            append(this.shelfType, that.shelfType).
            append(this.alternateControlPathInformation, that.alternateControlPathInformation).
            append(this.ariodataSpecificInfo, that.ariodataSpecificInfo).
            append(this.attachedShelfBayErrorList, that.attachedShelfBayErrorList).
            append(this.attachedShelfBayList, that.attachedShelfBayList).
            append(this.controlWritesAttempted, that.controlWritesAttempted).
            append(this.controlWritesFailed, that.controlWritesFailed).
            append(this.controllerDevicePath, that.controllerDevicePath).
            append(this.controllerDevicePathPort, that.controllerDevicePathPort).
            append(this.coolingElementList, that.coolingElementList).
            append(this.currentSensorList, that.currentSensorList).
            append(this.enclosureInformation, that.enclosureInformation).
            append(this.esElectronicsList, that.esElectronicsList).
            append(this.eurologicSpecificInfo, that.eurologicSpecificInfo).
            append(this.powerControlFailureState, that.powerControlFailureState).
            append(this.powerControlStatus, that.powerControlStatus).
            append(this.powerSupplyList, that.powerSupplyList).
            append(this.processorComplexInformation, that.processorComplexInformation).
            append(this.sasSpecificInfo, that.sasSpecificInfo).
            append(this.shelfMonitorEnabled, that.shelfMonitorEnabled).
            append(this.shelfStatus, that.shelfStatus).
            append(this.statusReadsAttempted, that.statusReadsAttempted).
            append(this.statusReadsFailed, that.statusReadsFailed).
            append(this.tempSensorList, that.tempSensorList).
            append(this.voltageSensorList, that.voltageSensorList).
            append(this.xyratexSpecificInfo, that.xyratexSpecificInfo).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.connectorInformation).
            append(this.sesGenericInfo).
            append(this.shelfId).
            append(this.shelfType).
            append(this.alternateControlPathInformation).
            append(this.ariodataSpecificInfo).
            append(this.attachedShelfBayErrorList).
            append(this.attachedShelfBayList).
            append(this.controlWritesAttempted).
            append(this.controlWritesFailed).
            append(this.controllerDevicePath).
            append(this.controllerDevicePathPort).
            append(this.coolingElementList).
            append(this.currentSensorList).
            append(this.enclosureInformation).
            append(this.esElectronicsList).
            append(this.eurologicSpecificInfo).
            append(this.powerControlFailureState).
            append(this.powerControlStatus).
            append(this.powerSupplyList).
            append(this.processorComplexInformation).
            append(this.sasSpecificInfo).
            append(this.shelfMonitorEnabled).
            append(this.shelfStatus).
            append(this.statusReadsAttempted).
            append(this.statusReadsFailed).
            append(this.tempSensorList).
            append(this.voltageSensorList).
            append(this.xyratexSpecificInfo).
            toHashCode();
    }
}
