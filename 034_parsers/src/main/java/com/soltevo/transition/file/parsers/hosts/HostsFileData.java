/*
 * Stores parsed hosts entries in a map keyed by IP address, and the map is created on the first
 * addHost. A parser calls the two duplicate checks before adding an entry, and getIPAddress
 * searches the values to map a name back to its address.
 */
package com.soltevo.transition.file.parsers.hosts;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class HostsFileData {

	private Map<String, HostAttributes> hostsData;

	public void setHostsData(Map<String, HostAttributes> hostsData) {
		this.hostsData = hostsData;
	}

	public Map<String, HostAttributes> getHostsData() {
		return hostsData;
	}

	public void addHost(String ipAddress, HostAttributes hostInfo) {

		// Hashtable rejects null keys and values, so a null address or attributes object throws
		// here.
		if (hostsData == null) {
			hostsData = new Hashtable<String, HostAttributes>();
		}
		hostsData.put(ipAddress, hostInfo);
	}

	public boolean isDuplicateIpAddress(String ipAddress) {
		return hostsData != null && hostsData.containsKey(ipAddress);
	}

	public boolean isDuplicateHostName(String hostName) {
		boolean isDuplicate = false;

		if (hostsData != null) {
			Iterator iterator = hostsData.entrySet().iterator();
			Map.Entry<String, HostAttributes> entry;
			HostAttributes hostInfo = null;

			while (iterator.hasNext()) {
				entry = (Map.Entry<String, HostAttributes>) iterator.next();
				hostInfo = entry.getValue();
				// Only primary names are compared, so an alias equal to hostName does not count as
				// a duplicate.
				if (hostInfo.getHostName().equals(hostName)) {
					isDuplicate = true;
					break;
				}
			}
		}

		return isDuplicate;
	}

	public void removeHost(String ipAddress) {
		hostsData.remove(ipAddress);
	}

	public String getIPAddress(String hostName) {
		String ipAddress = null;
		if (hostsData != null && hostsData.size() > 0 && hostName != null) {
			Iterator iterator = hostsData.entrySet().iterator();
			Map.Entry<String, HostAttributes> entry;
			// Returns the key of the first entry that matches by primary name or alias, or null;
			// Hashtable order is unspecified, so a name used on two entries may resolve to either
			// address.
			while (iterator.hasNext()) {
				entry = (Map.Entry<String, HostAttributes>) iterator.next();
				if (entry != null && entry.getValue() != null) {
					HostAttributes hostData = entry.getValue();
					if (hostName.equals(hostData.getHostName())) {
						ipAddress = entry.getKey();
						break;
					} else if ((hostData.getAliases() != null && hostData.getAliases().contains(hostName))) {
						ipAddress = entry.getKey();
						break;
					}
				}
			}
		}
		return ipAddress;
	}

}
