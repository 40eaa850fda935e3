/*
 * Mutable holder for CIFS option-related ONTAP requests: a GPO modify, a CIFS options modify and
 * two share-create requests, plus affected-object records and a map of translated option values.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsOptionsModifyRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.gpo.GpoModifyRequest;
import com.soltevo.transition.common.util.AffectedObject;

import java.util.List;
import java.util.Map;

/**
 *This class holds the data read from cifs collection options POJO and contains
 *requests for configuring CIFS option in ONTAPI mode
 */
public class CifsTranslateOptionsConfig {

    /**
     * Every field starts null and changes only through its setter. Getters return the stored
     * reference, so a list or map passed in stays shared with the caller and is not copied.
     */
    private GpoModifyRequest gpoModifyReq;
    private CifsOptionsModifyRequest cifsOptions;
    private List<AffectedObject> cifsOptionList;
    private CifsShareCreateRequest oplocksShareCreateReq;
    private CifsShareCreateRequest snapshotShareCrateReq;
    /**
     * 7-Mode CIFS option name to the value to configure; stays null until set.
     */
    private Map<String, String> translatedCifsOptionsValueMap;

    public GpoModifyRequest getGpoModifyReq() {
        return gpoModifyReq;
    }

    public void setGpoModifyReq(GpoModifyRequest gpoModifyReq) {
        this.gpoModifyReq = gpoModifyReq;
    }

    public CifsOptionsModifyRequest getCifsOptions() {
        return cifsOptions;
    }

    public void setCifsOptions(CifsOptionsModifyRequest cifsOptions) {
        this.cifsOptions = cifsOptions;
    }

    public CifsShareCreateRequest getOplocksShareCreateReq() {
        return oplocksShareCreateReq;
    }

    public void setOplocksShareCreateReq(CifsShareCreateRequest oplocksShareCreateReq) {
        this.oplocksShareCreateReq = oplocksShareCreateReq;
    }

    public CifsShareCreateRequest getSnapshotShareCrateReq() {
        return snapshotShareCrateReq;
    }

    public void setSnapshotShareCrateReq(
            CifsShareCreateRequest snapshotShareCrateReq) {
        this.snapshotShareCrateReq = snapshotShareCrateReq;
    }

    public List<AffectedObject> getCifsOptionList() {
        return cifsOptionList;
    }

    public void setCifsOptionList(List<AffectedObject> cifsOptionList) {
        this.cifsOptionList = cifsOptionList;
    }

    /**
     * Returns the stored map itself, so a caller that adds entries changes this config directly;
     * callers must handle null before the setter has run.
     */
    public Map<String, String> getTranslatedCifsOptionsValueMap() {
        return translatedCifsOptionsValueMap;
    }

    public void setTranslatedCifsOptionsValueMap(Map<String, String> translatedCifsOptionsValueMap) {
        this.translatedCifsOptionsValueMap = translatedCifsOptionsValueMap;
    }

}
