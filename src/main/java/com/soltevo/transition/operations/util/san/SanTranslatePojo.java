package com.soltevo.transition.operations.util.san;

import com.soltevo.ontap.api.igroup.IgroupAddRequest;
import com.soltevo.ontap.api.igroup.IgroupCreateRequest;
import com.soltevo.ontap.api.lun.LunMapRequest;

import java.util.List;
import java.util.Map;

/**
 * Translated SAN plan: igroup creation, initiator adds, LUN mappings and the export map, persisted
 * as JSON by SanCtaUtil.
 */
public class SanTranslatePojo {
    private List<IgroupCreateRequest> igroupCreateRequests;
    private List<IgroupAddRequest> igroupAddRequests;
    private List<LunMapRequest> lunMapRequests;
    private Map<String, ExportLunInfo> exportLunMap;

    /**
     * Transient only affects Java serialization; Jackson still sees these through isiSCSIpresent
     * and isFCPpresent.
     */
    private transient boolean iSCSIpresent;
    private transient boolean fcpPresent;

    /**
     * @param igroupCreateRequests igroup Create Requests
     * @param igroupAddRequests    Igroup add requests
     * @param lunMapRequests       Lun Map requests
     * @param exportLunMap         lun paths from 7mode
     */
    public SanTranslatePojo(List<IgroupCreateRequest> igroupCreateRequests,
                            List<IgroupAddRequest> igroupAddRequests,
                            List<LunMapRequest> lunMapRequests, Map<String,ExportLunInfo> exportLunMap) {
        // Lists and map are stored by reference, not copied; null arguments stay null.
        this.igroupCreateRequests = igroupCreateRequests;
        this.igroupAddRequests = igroupAddRequests;
        this.lunMapRequests = lunMapRequests;
        this.exportLunMap = exportLunMap;
    }

    /**
     * Required so Jackson can instantiate the class on read before filling it through setters.
     */
    public SanTranslatePojo() {

    }

    /**
     * @return igCreateRequest
     */
    public List<IgroupCreateRequest> getIgroupCreateRequests() {
        return igroupCreateRequests;
    }

    public void setIgroupCreateRequests(List<IgroupCreateRequest> igroupCreateRequests) {
        this.igroupCreateRequests = igroupCreateRequests;
    }

    /**
     * @return igAddRequest
     */
    public List<IgroupAddRequest> getIgroupAddRequests() {
        return igroupAddRequests;
    }

    public void setIgroupAddRequests(List<IgroupAddRequest> igroupAddRequests) {
        this.igroupAddRequests = igroupAddRequests;
    }

    /**
     * @return LunMapRequests
     */
    public List<LunMapRequest> getLunMapRequests() {
        return lunMapRequests;
    }

    /**
     * @param lunMapRequests lun map Request
     */
    public void setLunMapRequests(List<LunMapRequest> lunMapRequests) {
        this.lunMapRequests = lunMapRequests;
    }

    /**
     * @return iSCSIpresent
     */
    public boolean isiSCSIpresent() {
        return iSCSIpresent;
    }

    /**
     * @param iSCSIpresent iscsi boolean
     */
    public void setiSCSIpresent(boolean iSCSIpresent) {
        this.iSCSIpresent = iSCSIpresent;
    }

    /**
     * @return fcpPresent
     */
    public boolean isFCPpresent() {
        // The getter and setter names decide the JSON key, so keep them paired, or a stored value
        // will not read back.
        return fcpPresent;
    }

    /**
     * @param fCPpresent FCP boolean
     */
    public void setFCPpresent(boolean fCPpresent) {
        this.fcpPresent = fCPpresent;
    }

    /**
     * @param exportLunMap Map of name to ExportLun
     */
    public void setExportLunMap(Map<String, ExportLunInfo> exportLunMap) {
        // Keys are names mapping to export details; the map is kept as passed, and duplicate keys
        // are impossible by the Map contract.
        this.exportLunMap = exportLunMap;
    }

    /**
     * @return Map of 7mode to ExportLun
     */
    public Map<String, ExportLunInfo> getExportLunMap() {
        return exportLunMap;
    }

}
