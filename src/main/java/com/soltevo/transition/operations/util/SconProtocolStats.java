package com.soltevo.transition.operations.util;

/**
 * This implementation of {@link EmsProtocolStatsInterface} is
 * for SCON. It tracks the total IP address count and the count
 * of new IP addresses. It is not thread safe.
 * 
 */
public class SconProtocolStats implements EmsProtocolStatsInterface {
	
	/**
	 * Plain int counters; they wrap after Integer.MAX_VALUE increments.
	 */
	private int ipAddresses = 0;
	private int newIpAddresses = 0;
	
	/**
	 * Increments the counter for total IP address counts
	 */
	public void incrementIpAddresses() {
		ipAddresses++;
	}
	
	/**
	 * Increments the counter for new IP address counts
	 */
	public void incrementNewIpAddresses() {
		newIpAddresses++;
	}
	
	/**
	 * Prints the total first, then the new count. For example, 3 and 1 print as "SCON:3,1;".
	 */
	@Override
	public String toEmsString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SCON:").append(ipAddresses)
			.append(",").append(newIpAddresses).append(";");
		return buffer.toString();
	}
}
