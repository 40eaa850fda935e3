/*
 * Picks the config-file operations implementation that matches a parser's reported file type. Each
 * listed type gets its own operations class, built around the parser cast to its concrete class.
 * Any type not listed yields null. Building the CIFS operations loads its message JSON at once,
 * which is why this method declares TransitionMessagesException.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoConfigFileParser;
import com.soltevo.transition.file.parsers.netgroups.NetgroupConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolvConfigFileParser;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAclsParser;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Provides required Config File Operations(like collect, pre-check..etc)
 * implementation object instance of a given instance of Config File Parser (CFP)
 */
public final class ConfigFileOperationsFactory {

  /**
   * Private Constructor
   */
  private ConfigFileOperationsFactory() {}

  /**
   * Static getFileOperationsInstance method which returns required file
   * operations instance based on a given parser object instance
   * @param fileParser
   * @return ConfigFileOperations
   * @throws TransitionMessagesException
   * @throws CredentialBankException
   * @throws TransitionSessionException 
   * @throws TransitionOperationException
   */
  public static IConfigFileOperations getFileOperationsInstance(IConfigFileParser
      fileParser) throws TransitionOperationException, TransitionMessagesException,
          CredentialBankException, TransitionSessionException {
    // Stays null for any parser type not matched below, so callers must handle a null result.
    IConfigFileOperations fileOperator = null;
    // Each cast relies on getType agreeing with the parser's concrete class; if they disagree, the
    // cast throws ClassCastException.
    if (fileParser.getType() == ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG) {
      fileOperator = new CifsShareAclsOperations((CifsShareAclsParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_SNAPMIRROR_CONF) {
      fileOperator = new SnapmirrorConfFileOperations((SnapmirrorConfFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_GROUP) {
      fileOperator = new GroupConfigFileOperations((GroupConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_HOSTS) {
      fileOperator = new HostsConfigFileOperations((HostsConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_KRB5AUTO_CONF) {
      fileOperator = new Krb5AutoConfigFileOperations((Krb5AutoConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_NETGROUP) {
      fileOperator = new NetgroupConfigFileOperations((NetgroupConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_NSSWITCH_CONF) {
      fileOperator = new NsswitchConfigFileOperations((NsswitchConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_PASSWD) {
      fileOperator = new PasswdConfigFileOperations((PasswdConfigFileParser) fileParser);
    } else if (fileParser.getType() == ConfigFileType.ETC_RESOLV_CONF) {
      fileOperator = new ResolvConfigFileOperations((ResolvConfigFileParser) fileParser);
    }
    // The first matching branch decides the result; getType is called again for each branch it
    // tests.
    return fileOperator;
  }
}
