package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POJO which contains config, shares and home-Dir collected for Volume/Vfiler.
 */
public class CifsVolumeCollectPojo {

    /** The cifs config7 mode. */
    private transient CifsListConfigResponse cifsConfig7Mode;

    /** The shares. */
    private transient CifsCollectSharesConfig cifsSharesConfig = new CifsCollectSharesConfig();
    /**
     * Final and created here. Callers fill the map through the getter, since there is no setter.
     */
    private final transient Map<String, CifsShareAclInfo> cifsShareName2SharesDataMap = new HashMap<>();
    /**
     * Maps a SID to a name. It starts empty and callers fill it through getSid2name.
     */
    private final transient Map<String, String> sid2name = new HashMap<>();

    /**
     * Starts non-null, but setHomeDirCondig can replace it with null.
     */
    private transient CifsCollectHomeDirConfig homeDirConfig = new CifsCollectHomeDirConfig();

    /** The symlink list config. */
    private final transient List<CifsSymlinkEntry> symlinkListConfig = new ArrayList<>();

    /** The vscan config. */
    private transient VscanDetails vscanConfig;

    /**
     * Like the shares and home-dir configs, this starts non-null so getters return a usable object
     * unless a setter replaces it.
     */
    private transient CifsCollectOptionsConfig optionsConfig = new CifsCollectOptionsConfig();

    /**
     * whether to collect config or not
     */
    private boolean collectConfig;

    /**
     * @return the cifsConfig7Mode
     */
    public CifsListConfigResponse getCifsConfig7Mode() {
        return cifsConfig7Mode;
    }

    /**
     * @param cifsConfig7Mode
     *            the cifsConfig7Mode to set
     */
    public void setCifsConfig7Mode(CifsListConfigResponse cifsConfig7Mode) {
        this.cifsConfig7Mode = cifsConfig7Mode;
    }

    /**
     * @return the cifsSharesConfig
     */
    public CifsCollectSharesConfig getCifsSharesConfig() {
        return cifsSharesConfig;
    }

    /**
     * @param cifsSharesConfig
     *            the cifsSharesConfig to set
     */
    public void setCifsSharesConfig(CifsCollectSharesConfig cifsSharesConfig) {
        this.cifsSharesConfig = cifsSharesConfig;
    }

   
    /**
     * @return the homeDirCondig
     */
    public CifsCollectHomeDirConfig getHomeDirCondig() {
        return homeDirConfig;
    }

    /**
     * @param homeDirCondig
     *            the homeDirCondig to set
     */
    public void setHomeDirCondig(CifsCollectHomeDirConfig homeDirCondig) {
        this.homeDirConfig = homeDirCondig;
    }

    /**
     * @return the symlinkListConfig
     */
    public List<CifsSymlinkEntry> getSymlinkListConfig() {
        return symlinkListConfig;
    }

    /**
     * @param vscanConfig
     *            the vscanConfig to set
     */
    public void setVscanConfig(VscanDetails vscanConfig) {
        this.vscanConfig = vscanConfig;
    }

    /**
     * @return the vscanConfig
     */
    public VscanDetails getVscanConfig() {
        return vscanConfig;
    }


    /**
     * @return the optionsConfig
     */
    public CifsCollectOptionsConfig getOptionsConfig() {
        return optionsConfig;
    }



    public void setOptionsConfig(CifsCollectOptionsConfig optionsConfig) {
        this.optionsConfig = optionsConfig;
    }

    /**
     * @return
     */
    public Map<String, CifsShareAclInfo> getCifsShareName2SharesDataMap() {
        return cifsShareName2SharesDataMap;
    }

    /**
     * @return
     */
    public Map<String, String> getSid2name() {
        return sid2name;
    }

    /**
     * @return the canCollect
     */
    public boolean canCollectConfig() {
        // Returns the same flag as isCollectConfig.
        return collectConfig;
    }

    /**
     * @return the collectConfig
     */
    public boolean isCollectConfig() {
        return collectConfig;
    }

    /**
     * @param collectConfig the collectConfig to set
     */
    public void setCollectConfig(boolean collectConfig) {
        this.collectConfig = collectConfig;
    }
    
}
