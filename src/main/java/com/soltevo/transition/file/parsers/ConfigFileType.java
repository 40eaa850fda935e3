/*
 * Maps each supported configuration file path to the parser class that reads it.
 * getFileParserClass turns a path into a constant, and each constant builds a fresh parser by
 * reflection, which the factory then fills with the file text.
 */
package com.soltevo.transition.file.parsers;

import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoConfigFileParser;
import com.soltevo.transition.file.parsers.netgroups.NetgroupConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolvConfigFileParser;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAclsParser;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;

/**
 * Class that has the list of supported configuration files to be read from OnTap and validated.
 */
public enum ConfigFileType {
	
	ETC_HOSTS("/etc/hosts", HostsConfigFileParser.class), // /etc/hosts
	ETC_GROUP("/etc/group", GroupConfigFileParser.class), // /etc/group
	ETC_PASSWD("/etc/passwd", PasswdConfigFileParser.class), // /etc/passwd
	ETC_NETGROUP("/etc/netgroup", NetgroupConfigFileParser.class),
	ETC_RESOLV_CONF("/etc/resolv.conf", ResolvConfigFileParser.class), // /etc/resolv.conf
	ETC_NSSWITCH_CONF("/etc/nsswitch.conf", NsswitchConfigFileParser.class), // /etc/nsswitch.conf
	ETC_SNAPMIRROR_CONF("/etc/snapmirror.conf", SnapmirrorConfFileParser.class), // /etc/snapmirror.conf
	ETC_KRB5AUTO_CONF("/etc/krb5auto.conf", Krb5AutoConfigFileParser.class), // /etc/krb5auto.conf
	ETC_CIFSCONFIG_SHARE_CFG("/etc/cifsconfig_share.cfg", CifsShareAclsParser.class); // /etc/cifsconfig_share.cfg
	

	/**
	 * Absolute path of the file, which is also the lookup key.
	 */
	private String filePath;
	/**
	 * Must have an accessible no-argument constructor, because instances come from
	 * Class.newInstance.
	 */
	private Class<? extends IConfigFileParser> handlingClass;

	ConfigFileType(String filePath, Class<? extends IConfigFileParser> handlingClass) {
		this.filePath = filePath;
		this.handlingClass = handlingClass;
	}

	/**
	 * Matches exactly and case-sensitively, so "/etc/hosts" gives ETC_HOSTS, while a null or
	 * unknown path returns null.
	 */
	public static ConfigFileType getFileParserClass(String fileNameKey) {

		ConfigFileType configFileType = null;

		for (ConfigFileType fileType : ConfigFileType.values()) {
			if (fileNameKey != null && fileNameKey.equals(fileType.filePath)) {
				configFileType = fileType;
			}
		}

		return configFileType;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Each call builds a new parser, and reflection failures surface as the checked exceptions.
	 */
	public IConfigFileParser getHandlingClassInstance() throws InstantiationException, IllegalAccessException {
		return this.handlingClass.newInstance();
	}
	
	/**
	 * The cast is unchecked, so if the caller's T differs from the mapped class, the
	 * ClassCastException appears at the caller's assignment.
	 */
	public <T extends IConfigFileParser> T getGenericHandlingClassInstance() throws InstantiationException, IllegalAccessException {
		return (T) this.handlingClass.newInstance();
	}
}
