/*
 * Gathers what was collected from a 7-Mode CIFS setup into one object. It holds the raw config
 * response, a cluster-mode server config and the domain name. It also holds sub-objects for
 * preferred DCs, shares, user mapping, home directories, options and vscan, plus symlink,
 * share-ACL and SID-to-name collections. The collectConfig flag records whether collection is
 * wanted. Most sub-objects and collections start non-null, so callers fill them in place; vscan
 * and the three plain config fields start null.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main wrapper POJO class hold the collected Cifs configurations from seven
 * mode.
 * 
 */
public class CifsCollectPojo {

	/**
	 * Will collect config if its true
	 */
	private boolean collectConfig;

	/**
	 * Original CIFS config from seven mode.
	 */
	private CifsListConfigResponse cifsConfig7Mode;

	/**
	 * Cluster mode Cifs server config.
	 */
	private CifsServerConfig cifsServerConfigCMode;
	/**
	 * Cifs domain name.
	 */
	private String cifsDomainName;
	/**
	 * Store Cifs preferred dc config.
	 */
	private transient CifsCollectPrefDcConfig cifsPrefDcConfig = new CifsCollectPrefDcConfig();

	/**
	 * Cifs shares config.
	 */
	private transient CifsCollectSharesConfig cifsSharesConfig = new CifsCollectSharesConfig();

	/**
	 * Cifs share name to share ACL info map
	 * 
	 */
	private final transient Map<String, CifsShareAclInfo> cifsShareName2SharesDataMap = new HashMap<>();

	/**
	 * Cifs sid to name map
	 */
	private final transient Map<String, String> sid2name = new HashMap<>();

	/**
	 * Cifs usermap config.
	 */
	private transient CifsCollectUserMapConfig userMapConfig = new CifsCollectUserMapConfig();

	/**
	 * Cifs home directory config.
	 */
	private transient CifsCollectHomeDirConfig homeDirConfig = new CifsCollectHomeDirConfig();

	/**
	 * Symlink collection
	 */
	private final transient List<CifsSymlinkEntry> symlinkListConfig = new ArrayList<>();

	/**
	 * vscan config collected
	 */
	private transient VscanDetails vscanConfig;

	/**
	 * CIFS option config
	 */
	private transient CifsCollectOptionsConfig optionsConfig = new CifsCollectOptionsConfig();

	/**
	 * Returns the same field as isCollectConfig; both read collectConfig.
	 */
	public boolean canCollectConfig() {
		return collectConfig;
	}

	public boolean isCollectConfig() {
		return this.collectConfig;
	}

	/**
	 * Defaults to false, so both getters report false until this is called with true.
	 */
	public void setCollectConfig(boolean collectConfig) {
		this.collectConfig = collectConfig;
	}

	public CifsListConfigResponse getCifsConfig7Mode() {
		return cifsConfig7Mode;
	}

	public void setCifsConfig7Mode(CifsListConfigResponse cifsConfig7Mode) {
		this.cifsConfig7Mode = cifsConfig7Mode;
	}

	public void setCifsDomainName(String cifsDomainName) {
		this.cifsDomainName = cifsDomainName;
	}

	public String getCifsDomainName() {
		return cifsDomainName;
	}

	public CifsCollectPrefDcConfig getCifsPrefDcConfig() {
		return cifsPrefDcConfig;
	}

	public void setCifsPrefDcConfig(CifsCollectPrefDcConfig cifsPrefDcConfig) {
		this.cifsPrefDcConfig = cifsPrefDcConfig;
	}

	public CifsCollectSharesConfig getCifsSharesConfig() {
		return cifsSharesConfig;
	}

	public void setCifsSharesConfig(CifsCollectSharesConfig cifsSharesConfig) {
		this.cifsSharesConfig = cifsSharesConfig;
	}

	public CifsCollectUserMapConfig getUserMapConfig() {
		return userMapConfig;
	}

	public void setUserMapConfig(CifsCollectUserMapConfig userMapConfig) {
		this.userMapConfig = userMapConfig;
	}

	/**
	 * Reads and writes the homeDirConfig field, which starts as an empty CifsCollectHomeDirConfig.
	 */
	public CifsCollectHomeDirConfig getHomeDirCondig() {
		return homeDirConfig;
	}

	public void setHomeDirCondig(CifsCollectHomeDirConfig homeDirCondig) {
		this.homeDirConfig = homeDirCondig;
	}

	/**
	 * No setter exists because the list is final, so callers add symlink entries to the returned
	 * list in place.
	 */
	public List<CifsSymlinkEntry> getSymlinkListConfig() {
		return symlinkListConfig;
	}

	/**
	 * vscanConfig has no default, so getVscanConfig returns null until this is called.
	 */
	public void setVscanConfig(VscanDetails vscanConfig) {
		this.vscanConfig = vscanConfig;
	}

	public VscanDetails getVscanConfig() {
		return vscanConfig;
	}

	public CifsCollectOptionsConfig getOptionsConfig() {
		return optionsConfig;
	}

	public void setOptionsConfig(CifsCollectOptionsConfig optionsConfig) {
		this.optionsConfig = optionsConfig;
	}

	/**
	 * Final map with no setter; callers put share ACL entries keyed by share name into the
	 * returned map.
	 */
	public Map<String, CifsShareAclInfo> getCifsShareName2SharesDataMap() {
		return cifsShareName2SharesDataMap;
	}

	/**
	 * The SID-to-name map is also final and is filled in place through this getter.
	 */
	public Map<String, String> getSid2name() {
		return sid2name;
	}

	/**
	 * The cluster-mode server config is kept next to the 7-Mode config; it is null until set.
	 */
	public void setCifsServerConfigCMode(CifsServerConfig cifsServerConfigCMode) {
		this.cifsServerConfigCMode = cifsServerConfigCMode;
	}

	public CifsServerConfig getCifsServerConfigCMode() {
		return cifsServerConfigCMode;
	}

}
