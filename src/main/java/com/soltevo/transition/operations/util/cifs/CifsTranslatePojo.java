/*
 * Collects the ONTAP requests built when a 7-Mode CIFS configuration is translated, grouped by
 * feature: preferred domain controllers, shares, home-directory shares and search paths, share
 * ACLs, symlinks, user mapping, options and security. It also holds a flag that callers set to
 * mark the configuration as translated.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsSecurityModifyRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;

import java.util.ArrayList;
import java.util.List;

public class CifsTranslatePojo {

    /**
     * Defaults to false; only setConfigTranslated changes it.
     */
    private boolean configTranslated;
    private transient List<CifsDomainPreferredDcAddRequest> perfDcTransAddReqs;
    private final transient List<CifsShareCreateRequest> sharesTransCreateReqList;
    private final transient List<CifsShareCreateRequest> homeSharesTransCreateReqList;
    private transient List<CifsShareAccessControlCreateRequest> shareAcls;
    private transient CifsTranslateUsermapConfig usermapTransConfig;
    private final transient List<CifsHomeDirectorySearchPathAddRequest> homeDirAddReqs;
    private final transient List<CifsSymlinkCreateRequest> symlinkCreateReqList;
    private transient CifsTranslateOptionsConfig optionsTransConfig;
    private transient CifsSecurityModifyRequest cifsSecurity;
    
    /**
     * Creates every list and both config holders up front, so their getters never return null on a
     * fresh object; cifsSecurity alone stays null until setCifsSecurity is called.
     */
    public CifsTranslatePojo() {
        this.perfDcTransAddReqs = new ArrayList<>();
        this.sharesTransCreateReqList = new ArrayList<>();
        this.homeSharesTransCreateReqList = new ArrayList<>();
        this.shareAcls = new ArrayList<>();
        this.usermapTransConfig = new CifsTranslateUsermapConfig();
        this.homeDirAddReqs = new ArrayList<>();
        this.symlinkCreateReqList = new ArrayList<>();
        this.optionsTransConfig = new CifsTranslateOptionsConfig();
        
    }
    
    public boolean isConfigTranslated() {
        return configTranslated;
    }

    public void setConfigTranslated(boolean configTranslated) {
        this.configTranslated = configTranslated;
    }

    /**
     * None of the request lists has a setter, so callers fill them by adding to the live list the
     * getter returns.
     */
    public List<CifsDomainPreferredDcAddRequest> getPerfDcAddReqs() {
        return perfDcTransAddReqs;
    }

    public List<CifsShareCreateRequest> getSharesCreateReqList() {
        return sharesTransCreateReqList;
    }

    public List<CifsShareAccessControlCreateRequest> getShareAcls() {
        return shareAcls;
    }

    public CifsTranslateOptionsConfig getOptionsTransConfig() {
        return optionsTransConfig;
    }

    /**
     * Replacing the holder discards the one the constructor made and anything added to it, and
     * passing null makes the getter return null.
     */
    public void setOptionsTransConfig(
            CifsTranslateOptionsConfig optionsTransConfig) {
        this.optionsTransConfig = optionsTransConfig;
    }

    public CifsTranslateUsermapConfig getUsermapTransConfig() {
        return usermapTransConfig;
    }

    public void setUsermapTransConfig(
            CifsTranslateUsermapConfig usermapTransConfig) {
        this.usermapTransConfig = usermapTransConfig;
    }

    public List<CifsHomeDirectorySearchPathAddRequest> getHomeDirAddReqs() {
        return homeDirAddReqs;
    }

    public List<CifsSymlinkCreateRequest> getSymlinkCreateReqList() {
        return symlinkCreateReqList;
    }

    public CifsSecurityModifyRequest getCifsSecurity() {
        return cifsSecurity;
    }

    public void setCifsSecurity(CifsSecurityModifyRequest cifsSecurity) {
        this.cifsSecurity = cifsSecurity;
    }

    public List<CifsShareCreateRequest> getHomeSharesTransCreateReqList() {
        return homeSharesTransCreateReqList;
    }
    
}
