/*
 * Holds settings collected from the source system: a map from option name to value, parsed
 * resolver, hosts and group file data, and a list of switch configuration lines. Only the map is
 * created in the constructor; the other four fields stay null until set. NsCtaJson reads and
 * writes this object as JSON, so its public getters decide which properties go into the saved
 * file.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NsCollectPojo {

    /**
     * A fresh object holds a Hashtable here, so storing a null option name or value throws
     * NullPointerException.
     */
    private Map<String, String> collectedSevenModeOptionValueMap;
    private ResolverConfigurationFileData resolverConfigData;
    private HostsFileData hostsData;
    private GroupFileData groupsData;
    /**
     * Null until set, which is distinct from an empty list set by a caller.
     */
    private List<String> switchConfigData;

    public NsCollectPojo() {
        setCollectedSevenModeOptionValueMap(new Hashtable<String, String>());
    }

    private void setCollectedSevenModeOptionValueMap(Map<String, String>
                                                     collectedSevenModeOptionValueMap) {
        this.collectedSevenModeOptionValueMap =
            collectedSevenModeOptionValueMap;
    }

    public Map<String, String> getCollectedSevenModeOptionValueMap() {
        return collectedSevenModeOptionValueMap;
    }

    public void setResolverConfigData(ResolverConfigurationFileData configData) {
        this.resolverConfigData = configData;
    }

    public ResolverConfigurationFileData getResolverConfigData() {
        return resolverConfigData;
    }

    public void setHostsData(HostsFileData configData) {
        this.hostsData = configData;
    }

    public HostsFileData getHostsData() {
        return hostsData;
    }

    public void setGroupsData(GroupFileData configData) {
        this.groupsData = configData;
    }

    public GroupFileData getGroupsData() {
        return groupsData;
    }

    public void setSwitchConfigData(List<String> configData) {
        this.switchConfigData = configData;
    }

    public List<String> getSwitchConfigData() {
        return switchConfigData;
    }
}
