package com.soltevo.transition.common.util.ontap.malformedzapi.adapter;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.storageadapter.AdapterBarInfo;
import com.soltevo.ontap.api.storageadapter.AdapterSffInfo;
import com.soltevo.ontap.api.storageadapter.AdapterSfpInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("adapter-fc-info")
public class AdapterFcInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the caller's list as given; null means the optional element was absent, which is not
	 * the same as an empty list in equals.
	 */
	private List<AdapterBarInfo> adapterBar;
	private String adapterModel;
	private AdapterSffInfo adapterSffInfo;
	private AdapterSfpInfo adapterSfpInfo;
	/**
	 * Integer rather than int so an absent optional value stays null instead of becoming 0.
	 */
	private Integer cacheLineSz;
	private Integer fcLinkRate;
	private String fcNodeName;
	/**
	 * Long, because the declared range reaches 2^32-1 = 4294967295, which is larger than
	 * Integer.MAX_VALUE (2147483647).
	 */
	private Long fcPacketSize;
	private String fcPortName;
	private String firmwareRev;
	private String hardwareRev;
	private Integer hostLoopId;
	/**
	 * Kept as a String even though the wire type is integer with a range of 0..125, so the mapper
	 * must hand over the text; parse it before any numeric use.
	 */
	private String hostPortId;
	/**
	 * These flags are Boolean so that null can stand for an absent optional value; callers must
	 * check for null before unboxing.
	 */
	private Boolean enabled;
	private Boolean extGbic;
	private Boolean inUse;
	private Boolean pci64Capable;
	private Boolean redundant;
	private Boolean sramParity;
	private String preloadTableRev;

	/**
	 * Sets the [Information about the PCI base address registers]
	 * 
	 * @param adapterBar [Information about the PCI base address registers]
	 */
    @Element("adapter-bar")
    @Type("adapter-bar-info[]")
    @Optional
    public void setAdapterBar(List<AdapterBarInfo> adapterBar) {
        this.adapterBar = adapterBar;
    }

	/**
	 * Gets the [Information about the PCI base address registers]
	 * 
	 * @return [Information about the PCI base address registers]
	 */
    public List<AdapterBarInfo> getAdapterBar() {
        return adapterBar;
    }

    /**
     * Sets the [Information about the PCI base address registers]
     * 
     * @param adapterBar [Information about the PCI base address registers]
     * @return this with adapterBar set
     */
    public AdapterFcInfo withAdapterBar(List<AdapterBarInfo> adapterBar) {
        // Stores the given list itself, so changes the caller makes afterwards show through this
        // object.
        this.adapterBar = adapterBar;
        return this;
    }

    /**
     * Sets the [Information about the PCI base address registers]
     * 
     * @param adapterBar [Information about the PCI base address registers]
     * @return this with the adapterBar set
     */
    public AdapterFcInfo withAdapterBar(AdapterBarInfo... adapterBar) {
        // Copies the varargs into a new, growable ArrayList, so later adds do not hit the
        // fixed-size list that Arrays.asList returns. Calling with no arguments gives an empty
        // list, not null.
        this.adapterBar = new ArrayList<AdapterBarInfo>(Arrays.asList(adapterBar));
        return this;
    }

	/**
	 * Sets the [Model number of the adapter, if known.]
	 * 
	 * @param adapterModel [Model number of the adapter, if known.]
	 */
    @Element("adapter-model")
    @Type("string")
    public void setAdapterModel(String adapterModel) {
        this.adapterModel = adapterModel;
    }

	/**
	 * Gets the [Model number of the adapter, if known.]
	 * 
	 * @return [Model number of the adapter, if known.]
	 */
    public String getAdapterModel() {
        return adapterModel;
    }

    /**
     * Sets the [Model number of the adapter, if known.]
     * 
     * @param adapterModel [Model number of the adapter, if known.]
     * @return this with adapterModel set
     */
    public AdapterFcInfo withAdapterModel(String adapterModel) {
        this.adapterModel = adapterModel;
        return this;
    }

	/**
	 * Sets the [information specific to an SFF adapter.]
	 * 
	 * @param adapterSffInfo [information specific to an SFF adapter.]
	 */
    @Element("adapter-sff-info")
    @Type("adapter-sff-info")
    @Optional
    public void setAdapterSffInfo(AdapterSffInfo adapterSffInfo) {
        this.adapterSffInfo = adapterSffInfo;
    }

	/**
	 * Gets the [information specific to an SFF adapter.]
	 * 
	 * @return [information specific to an SFF adapter.]
	 */
    public AdapterSffInfo getAdapterSffInfo() {
        return adapterSffInfo;
    }

    /**
     * Sets the [information specific to an SFF adapter.]
     * 
     * @param adapterSffInfo [information specific to an SFF adapter.]
     * @return this with adapterSffInfo set
     */
    public AdapterFcInfo withAdapterSffInfo(AdapterSffInfo adapterSffInfo) {
        this.adapterSffInfo = adapterSffInfo;
        return this;
    }

	/**
	 * Sets the [information specific to an SFP adapter.]
	 * 
	 * @param adapterSfpInfo [information specific to an SFP adapter.]
	 */
    @Element("adapter-sfp-info")
    @Type("adapter-sfp-info")
    @Optional
    public void setAdapterSfpInfo(AdapterSfpInfo adapterSfpInfo) {
        this.adapterSfpInfo = adapterSfpInfo;
    }

	/**
	 * Gets the [information specific to an SFP adapter.]
	 * 
	 * @return [information specific to an SFP adapter.]
	 */
    public AdapterSfpInfo getAdapterSfpInfo() {
        return adapterSfpInfo;
    }

    /**
     * Sets the [information specific to an SFP adapter.]
     * 
     * @param adapterSfpInfo [information specific to an SFP adapter.]
     * @return this with adapterSfpInfo set
     */
    public AdapterFcInfo withAdapterSfpInfo(AdapterSfpInfo adapterSfpInfo) {
        this.adapterSfpInfo = adapterSfpInfo;
        return this;
    }

	/**
	 * Sets the [PCI cache line size. Range : [0..255].]
	 * 
	 * @param cacheLineSz [PCI cache line size. Range : [0..255].]
	 */
    @Element("cache-line-sz")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^8-1")
    public void setCacheLineSz(Integer cacheLineSz) {
        this.cacheLineSz = cacheLineSz;
    }

	/**
	 * Gets the [PCI cache line size. Range : [0..255].]
	 * 
	 * @return [PCI cache line size. Range : [0..255].]
	 */
    public Integer getCacheLineSz() {
        return cacheLineSz;
    }

    /**
     * Sets the [PCI cache line size. Range : [0..255].]
     * 
     * @param cacheLineSz [PCI cache line size. Range : [0..255].]
     * @return this with cacheLineSz set
     */
    public AdapterFcInfo withCacheLineSz(Integer cacheLineSz) {
        this.cacheLineSz = cacheLineSz;
        return this;
    }

	/**
	 * Sets the [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
	 * 
	 * @param fcLinkRate [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
	 */
    @Element("fc-link-rate")
    @Type("integer")
    @Range(min = "0", max = "2^16-1")
    public void setFcLinkRate(Integer fcLinkRate) {
        this.fcLinkRate = fcLinkRate;
    }

	/**
	 * Gets the [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
	 * 
	 * @return [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
	 */
    public Integer getFcLinkRate() {
        return fcLinkRate;
    }

    /**
     * Sets the [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
     * 
     * @param fcLinkRate [The FC link rate, in GB/sec, for the FC adapter. Examples -- 1,2,4,10.Range : [0..65535].]
     * @return this with fcLinkRate set
     */
    public AdapterFcInfo withFcLinkRate(Integer fcLinkRate) {
        this.fcLinkRate = fcLinkRate;
        return this;
    }

	/**
	 * Sets the [The FC node name for the adapter.]
	 * 
	 * @param fcNodeName [The FC node name for the adapter.]
	 */
    @Element("fc-node-name")
    @Type("string")
    public void setFcNodeName(String fcNodeName) {
        this.fcNodeName = fcNodeName;
    }

	/**
	 * Gets the [The FC node name for the adapter.]
	 * 
	 * @return [The FC node name for the adapter.]
	 */
    public String getFcNodeName() {
        return fcNodeName;
    }

    /**
     * Sets the [The FC node name for the adapter.]
     * 
     * @param fcNodeName [The FC node name for the adapter.]
     * @return this with fcNodeName set
     */
    public AdapterFcInfo withFcNodeName(String fcNodeName) {
        this.fcNodeName = fcNodeName;
        return this;
    }

	/**
	 * Sets the [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
	 * 
	 * @param fcPacketSize [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
	 */
    @Element("fc-packet-size")
    @Type("integer")
    @Range(min = "0", max = "2^32-1")
    public void setFcPacketSize(Long fcPacketSize) {
        this.fcPacketSize = fcPacketSize;
    }

	/**
	 * Gets the [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
	 * 
	 * @return [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
	 */
    public Long getFcPacketSize() {
        return fcPacketSize;
    }

    /**
     * Sets the [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
     * 
     * @param fcPacketSize [The FC packet size in bytes for the adapter. Examples -- 256,512,1024. Range : [0..2^32-1].]
     * @return this with fcPacketSize set
     */
    public AdapterFcInfo withFcPacketSize(Long fcPacketSize) {
        this.fcPacketSize = fcPacketSize;
        return this;
    }

	/**
	 * Sets the [The FC target port name for the adapter.]
	 * 
	 * @param fcPortName [The FC target port name for the adapter.]
	 */
    @Element("fc-port-name")
    @Type("string")
    @Optional
    public void setFcPortName(String fcPortName) {
        this.fcPortName = fcPortName;
    }

	/**
	 * Gets the [The FC target port name for the adapter.]
	 * 
	 * @return [The FC target port name for the adapter.]
	 */
    public String getFcPortName() {
        return fcPortName;
    }

    /**
     * Sets the [The FC target port name for the adapter.]
     * 
     * @param fcPortName [The FC target port name for the adapter.]
     * @return this with fcPortName set
     */
    public AdapterFcInfo withFcPortName(String fcPortName) {
        this.fcPortName = fcPortName;
        return this;
    }

	/**
	 * Sets the [Current firmware revision of the adapter, if known.]
	 * 
	 * @param firmwareRev [Current firmware revision of the adapter, if known.]
	 */
    @Element("firmware-rev")
    @Type("string")
    public void setFirmwareRev(String firmwareRev) {
        this.firmwareRev = firmwareRev;
    }

	/**
	 * Gets the [Current firmware revision of the adapter, if known.]
	 * 
	 * @return [Current firmware revision of the adapter, if known.]
	 */
    public String getFirmwareRev() {
        return firmwareRev;
    }

    /**
     * Sets the [Current firmware revision of the adapter, if known.]
     * 
     * @param firmwareRev [Current firmware revision of the adapter, if known.]
     * @return this with firmwareRev set
     */
    public AdapterFcInfo withFirmwareRev(String firmwareRev) {
        this.firmwareRev = firmwareRev;
        return this;
    }

	/**
	 * Sets the [Hardware revision of the adapter, if known.]
	 * 
	 * @param hardwareRev [Hardware revision of the adapter, if known.]
	 */
    @Element("hardware-rev")
    @Type("string")
    public void setHardwareRev(String hardwareRev) {
        this.hardwareRev = hardwareRev;
    }

	/**
	 * Gets the [Hardware revision of the adapter, if known.]
	 * 
	 * @return [Hardware revision of the adapter, if known.]
	 */
    public String getHardwareRev() {
        return hardwareRev;
    }

    /**
     * Sets the [Hardware revision of the adapter, if known.]
     * 
     * @param hardwareRev [Hardware revision of the adapter, if known.]
     * @return this with hardwareRev set
     */
    public AdapterFcInfo withHardwareRev(String hardwareRev) {
        this.hardwareRev = hardwareRev;
        return this;
    }

	/**
	 * Sets the [Loop ID of the adapter. Range : [0..125].]
	 * 
	 * @param hostLoopId [Loop ID of the adapter. Range : [0..125].]
	 */
    @Element("host-loop-id")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "125")
    public void setHostLoopId(Integer hostLoopId) {
        this.hostLoopId = hostLoopId;
    }

	/**
	 * Gets the [Loop ID of the adapter. Range : [0..125].]
	 * 
	 * @return [Loop ID of the adapter. Range : [0..125].]
	 */
    public Integer getHostLoopId() {
        return hostLoopId;
    }

    /**
     * Sets the [Loop ID of the adapter. Range : [0..125].]
     * 
     * @param hostLoopId [Loop ID of the adapter. Range : [0..125].]
     * @return this with hostLoopId set
     */
    public AdapterFcInfo withHostLoopId(Integer hostLoopId) {
        this.hostLoopId = hostLoopId;
        return this;
    }

	/**
	 * Sets the [Host Port ID of the adapter. Range : [0..125].]
	 * 
	 * @param hostPortId [Host Port ID of the adapter. Range : [0..125].]
	 */
    @Element("host-port-id")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "125")
    public void setHostPortId(String hostPortId) {
        this.hostPortId = hostPortId;
    }

	/**
	 * Gets the [Host Port ID of the adapter. Range : [0..125].]
	 * 
	 * @return [Host Port ID of the adapter. Range : [0..125].]
	 */
    public String getHostPortId() {
        return hostPortId;
    }

    /**
     * Sets the [Host Port ID of the adapter. Range : [0..125].]
     * 
     * @param hostPortId [Host Port ID of the adapter. Range : [0..125].]
     * @return this with hostPortId set
     */
    public AdapterFcInfo withHostPortId(String hostPortId) {
        this.hostPortId = hostPortId;
        return this;
    }

	/**
	 * Sets the [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
	 * 
	 * @param enabled [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
	 */
    @Element("is-enabled")
    @Type("boolean")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

	/**
	 * Gets the [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
	 * 
	 * @return [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
	 */
    public Boolean isEnabled() {
        // Returns the Boolean as stored, so the result may be null when the element was absent.
        return enabled;
    }

    /**
     * Sets the [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
     * 
     * @param enabled [True if the adapter is enabled, false otherwise. Disabled adapters are ignored by the device driver.]
     * @return this with enabled set
     */
    public AdapterFcInfo withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

	/**
	 * Sets the [True if the adapter supports external GBICs; false otherwise.]
	 * 
	 * @param extGbic [True if the adapter supports external GBICs; false otherwise.]
	 */
    @Element("is-ext-gbic")
    @Type("boolean")
    public void setExtGbic(Boolean extGbic) {
        this.extGbic = extGbic;
    }

	/**
	 * Gets the [True if the adapter supports external GBICs; false otherwise.]
	 * 
	 * @return [True if the adapter supports external GBICs; false otherwise.]
	 */
    public Boolean isExtGbic() {
        return extGbic;
    }

    /**
     * Sets the [True if the adapter supports external GBICs; false otherwise.]
     * 
     * @param extGbic [True if the adapter supports external GBICs; false otherwise.]
     * @return this with extGbic set
     */
    public AdapterFcInfo withExtGbic(Boolean extGbic) {
        this.extGbic = extGbic;
        return this;
    }

	/**
	 * Sets the [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
	 * 
	 * @param inUse [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
	 */
    @Element("is-in-use")
    @Type("boolean")
    public void setInUse(Boolean inUse) {
        this.inUse = inUse;
    }

	/**
	 * Gets the [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
	 * 
	 * @return [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
	 */
    public Boolean isInUse() {
        return inUse;
    }

    /**
     * Sets the [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
     * 
     * @param inUse [True if the adapter is configured in some way; false otherwise. For example, a target adapter is said to be in use if any LUNs belonging to it are online. An initiator adapter is said to be in use if it is in enabled state. ]
     * @return this with inUse set
     */
    public AdapterFcInfo withInUse(Boolean inUse) {
        this.inUse = inUse;
        return this;
    }

	/**
	 * Sets the [True if the adapter is PCI64 capable; false otherwise.]
	 * 
	 * @param pci64Capable [True if the adapter is PCI64 capable; false otherwise.]
	 */
    @Element("is-pci-64-capable")
    @Type("boolean")
    @Optional
    public void setPci64Capable(Boolean pci64Capable) {
        this.pci64Capable = pci64Capable;
    }

	/**
	 * Gets the [True if the adapter is PCI64 capable; false otherwise.]
	 * 
	 * @return [True if the adapter is PCI64 capable; false otherwise.]
	 */
    public Boolean isPci64Capable() {
        return pci64Capable;
    }

    /**
     * Sets the [True if the adapter is PCI64 capable; false otherwise.]
     * 
     * @param pci64Capable [True if the adapter is PCI64 capable; false otherwise.]
     * @return this with pci64Capable set
     */
    public AdapterFcInfo withPci64Capable(Boolean pci64Capable) {
        this.pci64Capable = pci64Capable;
        return this;
    }

	/**
	 * Sets the [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
	 * 
	 * @param redundant [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
	 */
    @Element("is-redundant")
    @Type("boolean")
    public void setRedundant(Boolean redundant) {
        this.redundant = redundant;
    }

	/**
	 * Gets the [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
	 * 
	 * @return [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
	 */
    public Boolean isRedundant() {
        return redundant;
    }

    /**
     * Sets the [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
     * 
     * @param redundant [True if the adapter is the remote adapter on an FC-VI link; false otherwise.]
     * @return this with redundant set
     */
    public AdapterFcInfo withRedundant(Boolean redundant) {
        this.redundant = redundant;
        return this;
    }

	/**
	 * Sets the [True if the adapter supports SRAM parity; false otherwise.]
	 * 
	 * @param sramParity [True if the adapter supports SRAM parity; false otherwise.]
	 */
    @Element("is-sram-parity")
    @Type("boolean")
    @Optional
    public void setSramParity(Boolean sramParity) {
        this.sramParity = sramParity;
    }

	/**
	 * Gets the [True if the adapter supports SRAM parity; false otherwise.]
	 * 
	 * @return [True if the adapter supports SRAM parity; false otherwise.]
	 */
    public Boolean isSramParity() {
        return sramParity;
    }

    /**
     * Sets the [True if the adapter supports SRAM parity; false otherwise.]
     * 
     * @param sramParity [True if the adapter supports SRAM parity; false otherwise.]
     * @return this with sramParity set
     */
    public AdapterFcInfo withSramParity(Boolean sramParity) {
        this.sramParity = sramParity;
        return this;
    }

	/**
	 * Sets the [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
	 * 
	 * @param preloadTableRev [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
	 */
    @Element("preload-table-rev")
    @Type("string")
    @Optional
    public void setPreloadTableRev(String preloadTableRev) {
        this.preloadTableRev = preloadTableRev;
    }

	/**
	 * Gets the [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
	 * 
	 * @return [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
	 */
    public String getPreloadTableRev() {
        return preloadTableRev;
    }

    /**
     * Sets the [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
     * 
     * @param preloadTableRev [The revision of the preload table of microcode burned into the adapter's onboard PROMs. This field has the string \"N/A\" if no preload table exists, for example, if the adapter's microcode was loaded from disk at boot time rather than present in PROMs.]
     * @return this with preloadTableRev set
     */
    public AdapterFcInfo withPreloadTableRev(String preloadTableRev) {
        this.preloadTableRev = preloadTableRev;
        return this;
    }

    /**
     * Compares all twenty fields; the lists are compared with List.equals, so element order
     * matters and null does not equal an empty list.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdapterFcInfo)) {
            return false;
        }
        AdapterFcInfo that = (AdapterFcInfo) obj;
        return new EqualsBuilder().
            append(this.adapterBar, that.adapterBar).
            append(this.adapterModel, that.adapterModel).
            append(this.adapterSffInfo, that.adapterSffInfo).
            append(this.adapterSfpInfo, that.adapterSfpInfo).
            append(this.cacheLineSz, that.cacheLineSz).
            append(this.fcLinkRate, that.fcLinkRate).
            append(this.fcNodeName, that.fcNodeName).
            append(this.fcPacketSize, that.fcPacketSize).
            append(this.fcPortName, that.fcPortName).
            append(this.firmwareRev, that.firmwareRev).
            append(this.hardwareRev, that.hardwareRev).
            append(this.hostLoopId, that.hostLoopId).
            append(this.hostPortId, that.hostPortId).
            append(this.enabled, that.enabled).
            append(this.extGbic, that.extGbic).
            append(this.inUse, that.inUse).
            append(this.pci64Capable, that.pci64Capable).
            append(this.redundant, that.redundant).
            append(this.sramParity, that.sramParity).
            append(this.preloadTableRev, that.preloadTableRev).
            isEquals();
    }

    /**
     * Must hash exactly the fields compared in equals, so any field added to one must be added to
     * the other.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.adapterBar).
            append(this.adapterModel).
            append(this.adapterSffInfo).
            append(this.adapterSfpInfo).
            append(this.cacheLineSz).
            append(this.fcLinkRate).
            append(this.fcNodeName).
            append(this.fcPacketSize).
            append(this.fcPortName).
            append(this.firmwareRev).
            append(this.hardwareRev).
            append(this.hostLoopId).
            append(this.hostPortId).
            append(this.enabled).
            append(this.extGbic).
            append(this.inUse).
            append(this.pci64Capable).
            append(this.redundant).
            append(this.sramParity).
            append(this.preloadTableRev).
            toHashCode();
    }
}
