package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsOptionsModifyRequest;
import com.soltevo.ontap.api.namemapping.NameMappingCreateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *This class holds the data read from cifs collection usermap POJO and contains
 *requests for configuring CIFS user-map in ONTAPI mode
 */
public class CifsTranslateUsermapConfig {
    
    /**
     * Transient and final: filled through the getter, not restored from JSON.
     */
    private final transient List<NameMappingCreateRequest> namemapCreateListReq;
    private CifsOptionsModifyRequest defaultUnixUser;
    
    public CifsTranslateUsermapConfig() {
        this.namemapCreateListReq = new ArrayList<>();
    }

    public List<NameMappingCreateRequest> getNamemapCreateListReq() {
        return namemapCreateListReq;
    }

    public CifsOptionsModifyRequest getDefaultUnixUser() {
        return defaultUnixUser;
    }

    public void setDefaultUnixUser(CifsOptionsModifyRequest defaultUnixUser) {
        this.defaultUnixUser = defaultUnixUser;
    }

}
