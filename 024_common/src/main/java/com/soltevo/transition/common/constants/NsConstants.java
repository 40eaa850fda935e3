/*
 * Limits and option names for name-service configuration covering NIS, DNS and netgroups, plus the
 * file names used when collecting netgroups.
 */
package com.soltevo.transition.common.constants;

public final class NsConstants {

    private NsConstants() {
    }

    /**
     * These are counts of entries: at most six domains and three name servers on the C-mode side.
     */
    public static final int MAX_DNS_DOMAINS_CMODE = 6;
    public static final int MAX_DNS_NAMESERVERS_CMODE = 3;
    public static final String NIS_GROUP_UPDATE_ENABLE = "nis.group_update.enable";
    public static final String NIS_GROUP_UPDATE_SCHEDULE = "nis.group_update_schedule";
    public static final String NIS_DOMAINNAME = "nis.domainname";
    public static final String NIS_ENABLE = "nis.enable";
    public static final String NIS_SERVERS = "nis.servers";
    public static final String DNS_DOMAINNAME = "dns.domainname";
    public static final String DNS_ENABLE = "dns.enable";
    /**
     * A regex character class that matches one literal hyphen, with the brackets keeping the
     * hyphen from being read as a range or special character.
     */
    public static final String NETGROUP_MEMBER_NO_VALID_VALUE_REGEX = "[-]";

    // Used for fetching netgroups from http
    public static final String NETGROUP_HTTP_ACCESS_FILENAME = "netgroups.txt";
    public static final String NETGROUP_COLLECT_CONFIG_FILENAME = "ns-collect-netgroups.txt";
}
