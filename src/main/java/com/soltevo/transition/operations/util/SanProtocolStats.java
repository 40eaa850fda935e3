package com.soltevo.transition.operations.util;

/**
 * This implementation of {@link EmsProtocolStatsInterface} is for SAN
 * protocols. It tracks LUN counts, igroup counts, FCP initiator counts, iSCSI
 * initiator counts and operating systems counts. It is not thread safe.
 * 
 */
public class SanProtocolStats implements EmsProtocolStatsInterface {
	
	/**
	 * All counters are plain ints, so a count past Integer.MAX_VALUE wraps to a negative number.
	 */
	private int luns = 0;
	private int fcpiGroups = 0;
	private int iScsiiGroups = 0;
	private int mixediGroups = 0;
	private int iscsiInitiators = 0;
	private int fcpInitiators = 0;
	private int solarisLuns = 0;
	private int solarisEfiLuns = 0;
	private int windowsLuns = 0;
	private int windowsGptLuns = 0;
	private int windows2008Luns = 0;
	private int hpuxLuns = 0;
	private int aixLuns = 0;
	private int linuxLuns = 0;
	private int netwareLuns = 0;
	private int vmwareLuns = 0;
	private int xenLuns = 0;
	private int hyperVLuns = 0;
	
	/**
	 * Increments the counter for the Luns from 7-mode
	 * transition
	 */
	public void incrementLuns() {
		luns++;
	}
	
	/**
	 * Increments the count for FCP igroups.
	 */
	public void incrementFcpiGroups() {
		fcpiGroups++;
	}
	
	/**
	 * Increments the count for IScsi igroups.
	 */
	public void incrementiScsiGroups() {
		iScsiiGroups++;
	}
	
	/**
	 * Increments the count for mixed igroups.
	 */
	public void incrementMixedGroups() {
		mixediGroups++;
	}	
	
	/**
	 * Increments the count of iSCSI initiators
	 */
	public void incrementiScsciInitiators() {
		iscsiInitiators++;
	}
	
	/**
	 * Increments the counter for fcp initiators
	 */
	public void incrementFcpInitiators() {
		fcpInitiators++;
	}
	
	/**
	 * Increments the counter for solaris luns
	 */
	public void incrementSolarisLuns() {
		solarisLuns++;
	}
	
	/**
	 * Increments the counter for solaris efi luns
	 */
	public void incrementSolarisEfiLuns() {
		solarisEfiLuns++;
	}	
	
	/**
	 * Increments the counter for windows luns
	 */
	public void incrementWindowsLuns() {
		windowsLuns++;
	}

	/**
	 * Increments the counter for windows 2008 luns
	 */
	public void incrementWindows2008Luns() {
		windows2008Luns++;
	}	
	
	/**
	 * Increments the counter for windows GPT luns
	 */
	public void incrementWindowsGptLuns() {
		windowsGptLuns++;
	}	
	
	/**
	 * Increments the counter for HP/UX Luns
	 */
	public void incrementHpuxLuns() {
		hpuxLuns++;
	}	
	
	/**
	 * Increments the counter for AIX Luns
	 */
	public void incrementAixLuns() {
		aixLuns++;
	}
	
	/**
	 * Increments the counter for Linux Luns
	 */
	public void incrementLinuxLuns() {
		linuxLuns++;
	}
	
	/**
	 * Increments the counter for Netware Luns
	 */
	public void incrementNetwareLuns() {
		netwareLuns++;
	}
	
	/**
	 * Increments the counter for Vmware Luns
	 */
	public void incrementVmwareLuns() {
		vmwareLuns++;
	}	
	
	/**
	 * Increments the counter for HyperV Luns
	 */
	public void incrementHyperVLuns() {
		hyperVLuns++;
	}		
	
	/**
	 * Increments the counter for xen Luns
	 */
	public void incrementXenLuns() {
		xenLuns++;
	}
	
	/**
	 * Output order is fixed and differs from the order of the increment methods: Windows GPT comes
	 * before Windows 2008, and Xen comes before HyperV. Reordering changes the meaning of each
	 * position. For example, a fresh object after one incrementLuns() call prints "SAN:1,"
	 * followed by seventeen zeros separated by commas and ending with ";".
	 */
	@Override
	public String toEmsString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SAN:")
			.append(luns).append(",")
			.append(fcpiGroups).append(",")
			.append(iScsiiGroups).append(",")
			.append(mixediGroups).append(",")
			.append(iscsiInitiators).append(",")
			.append(fcpInitiators).append(",")
			.append(solarisLuns).append(",")
			.append(solarisEfiLuns).append(",")
			.append(windowsLuns).append(",")
			.append(windowsGptLuns).append(",")
			.append(windows2008Luns).append(",")
			.append(hpuxLuns).append(",")
			.append(aixLuns).append(",")
			.append(linuxLuns).append(",")
			.append(netwareLuns).append(",")
			.append(vmwareLuns).append(",")
			.append(xenLuns).append(",")
			.append(hyperVLuns).append(";");
		return buffer.toString();
	}
}
