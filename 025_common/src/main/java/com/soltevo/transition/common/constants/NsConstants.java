/*
 * Holds name-service limits and option keys: upper bounds of 6 DNS domains and 3 name servers, and
 * dotted keys for NIS and DNS settings.
 */
package com.soltevo.transition.common.constants;

public final class NsConstants {
	
	public static final int MAX_DNS_DOMAINS_CMODE = 6;
	public static final int MAX_DNS_NAMESERVERS_CMODE = 3;
	public static final String NIS_GROUP_UPDATE_ENABLE = "nis.group_update.enable";
	public static final String NIS_GROUP_UPDATE_SCHEDULE = "nis.group_update_schedule";	
	public static final String NIS_DOMAINNAME = "nis.domainname";	
	public static final String NIS_ENABLE = "nis.enable";
	public static final String NIS_SERVERS = "nis.servers";
	public static final String DNS_DOMAINNAME = "dns.domainname";
	public static final String DNS_ENABLE = "dns.enable";
	
	private NsConstants() {}
}
