package com.soltevo.transition.common.constants;

import java.util.Arrays;
import java.util.List;

public final class NsConstants {

	/**
	 * These limits apply on the clustered side.
	 */
	public static final int MAX_DNS_DOMAINS_CMODE = 6;
	public static final int MAX_DNS_NAMESERVERS_CMODE = 3;

	// NIS-specific options
	public static final String NIS_GROUP_UPDATE_ENABLE = "nis.group_update.enable";
	public static final String NIS_GROUP_UPDATE_SCHEDULE = "nis.group_update_schedule";
	public static final String NIS_DOMAINNAME = "nis.domainname";
	public static final String NIS_ENABLE = "nis.enable";
	public static final String NIS_SERVERS = "nis.servers";
	public static final int NIS_DOMAINNAME_MAX_CHAR = 64;

	// General options
	public static final int USERS_GROUPS_MAX_CHAR_LENGTH = 64;

	// DNS-specific options
	public static final String DNS_DOMAINNAME = "dns.domainname";
	public static final String DNS_ENABLE = "dns.enable";

	// NIS and Netgroup regex expression
	public static final String NETGROUP_MEMBER_NO_VALID_VALUE_REGEX = "[-]";

	// Netgroup collection related constants
	public static final long NETGROUP_FILE_LIMIT_IN_BYTES = 5 * (1024 * 1024);
	public static final String NETGROUP_HTTP_ACCESS_FILENAME = "netgroups.txt";
	public static final String NETGROUP_COLLECT_CONFIG_FILENAME = "ns-collect-netgroups.txt";

	// A list of databases supported by the CTA
	public static final List<String> CTA_SUPPORTED_DB_LIST = Arrays.asList("group", "passwd", "netgroup", "namemap");

	/*
	 * LDAP-related statics. The base, user, group and netgroup DNs are split
	 * and combined using a semicolon as the delimiter between multiple DNs.
	 */
	public static final String LDAP_MULTI_DN_DELIM_REGEX = "[;]";
	public static final String LDAP_SCOPE_DELIM_REGEX = "[:]";
	public static final String LDAP_MULTI_DN_DELIM = ";";
	public static final String LDAP_BASE_SEARCH_DOMAIN = "base";
	public static final String LDAP_USER_SEARCH_DOMAIN = "user";
	public static final String LDAP_GROUP_SEARCH_DOMAIN = "group";
	public static final String LDAP_NETGROUP_SEARCH_DOMAIN = "netgroup";
	// CTA LDAP specific options
	public static final String LDAP_USERMAP_ENABLE = "ldap.usermap.enable";
	public static final String LDAP_SECURITY_LEVEL = "ldap.security.level";
	public static final String LDAP_SSL_ENABLE = "ldap.ssl.enable";
	// supported LDAP binding mechanisms
	public static final String LDAP_SASL = "sasl";

	public static final String OPTION_ENABLED = "on";
	public static final String OPTION_DISABLED = "off";

	/* Databases that can be given name services info*/
	public static final String NS_NAMEMAP_DATABASE = "namemap"; 
	public static final String NS_GROUP_DATABASE = "group";
	public static final String NS_NETGROUP_DATABASE = "netgroup";	
	public static final String NS_PASSWD_DATABASE = "passwd";	

	// Possible name service sources supported
	// file source
	public static final String NS_FILE_SOURCE_POST_FS = "files";
	public static final String NS_FILE_SOURCE_PRE_FS = "file";
	// source nis 
	public static final String NS_NIS_SOURCE = "nis";
	// source ldap 
	public static final String NS_LDAP_SOURCE = "ldap";

	private NsConstants() {
	}
}
