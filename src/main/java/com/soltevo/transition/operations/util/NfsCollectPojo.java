package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds the NFS data gathered in the collect phase; NfsCtaJson writes it to and reads it from
 * nfs-collect.json.
 */
public class NfsCollectPojo {

    private Map<String, String> collectedSevenModeOptionValueMap;
    private List<ExportsRuleInfo2> collectedExportsRuleList;
    private Map<String, String> collectedCmodeVolJunPathMap;
    /**
     * Stays null until setNfsKerberos is called, so readers must handle a missing value.
     */
    private NfsKerberosInfo nfsKerberos;
    /**
     * Defaults to false, so a new pojo or a file without this field reads as not yet collected.
     */
    private boolean configCollected;

    /**
     * Constructs a collect POJO.
     */
    public NfsCollectPojo() {
        // The collections start empty, never null, so the add methods in NfsCtaJson can append at
        // once.
        setCollectedSevenModeOptionValueMap(new Hashtable<String, String>());
        // The list keeps duplicates and insertion order, so the same rule added twice is saved
        // twice.
        setCollectedExportsRuleList(new ArrayList<ExportsRuleInfo2>());
        setCollectedCmodeVolJunPathMap(new Hashtable<String, String>());
    }

    /**
     * Sets the list of exports rule entries
     * @param collectedExportsRuleList 
     */
    private void setCollectedExportsRuleList(List<ExportsRuleInfo2> collectedExportsRuleList) {
        this.collectedExportsRuleList = collectedExportsRuleList;
    }

    /**
     * Gets the list of collected export rule entries.
     * @return the collected export rules.
     */
    public List<ExportsRuleInfo2> getCollectedExportsRuleList() {
        return collectedExportsRuleList;
    }

    /**
     * Sets the map of collected option names and values.
     * @param collectedSevenModeOptionValueMap 
     */
    private void setCollectedSevenModeOptionValueMap(Map<String, String> collectedSevenModeOptionValueMap) {
        this.collectedSevenModeOptionValueMap = collectedSevenModeOptionValueMap;
    }

    /**
     * Get the map of collected option names and values.
     * @return the map of collected option names and values.
     */
    public Map<String, String> getCollectedSevenModeOptionValueMap() {
        return this.collectedSevenModeOptionValueMap;
    }

    /**
     * Sets the collected volume to junction path map.
     * @param collectedCmodeVolJunPathMap the volume to junction path map
     */
    private void setCollectedCmodeVolJunPathMap(Map<String, String> collectedCmodeVolJunPathMap) {
        this.collectedCmodeVolJunPathMap = collectedCmodeVolJunPathMap;
    }

    /**
     * Gets the collected volume to junction path map.
     * @return the volume to junction path map
     */
    public Map<String, String> getCollectedCmodeVolJunPathMap() {
        return this.collectedCmodeVolJunPathMap;
    }
    
    /**
     * sets the kerberos information of the 7-mode
     * 
     */
    public void setNfsKerberos(NfsKerberosInfo kerberosInfo) {
        this.nfsKerberos = kerberosInfo;
    }
    
    /**
     * Get the kerberos information of the 7-mode
     * 
     * @return nfsKerberos
     */
    public NfsKerberosInfo getNfsKerberos() {
        return this.nfsKerberos;
    }
    
    /**
     * Sets the configCollected
     */
    public void setConfigCollected(boolean configCollected) {
    	this.configCollected = configCollected;
    }
    
    /**
     * Get the configCollected
     * 
     * @return configCollected
     */
    public boolean isConfigCollected() {
    	return this.configCollected;
    }

}
