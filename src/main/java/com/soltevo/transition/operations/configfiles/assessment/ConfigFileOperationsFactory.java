/*
 * Picks the operations class that matches a parser's ConfigFileType and wraps the parser in it.
 * The single static method compares the type against nine known types in a fixed order and casts
 * the parser to the concrete class for that type. The new operations object gets the parser
 * through its constructor. Any other type gives null.
 */
package com.soltevo.transition.operations.configfiles.assessment;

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
import com.soltevo.transition.operations.configfiles.GroupConfigFileOperations;
import com.soltevo.transition.operations.configfiles.HostsConfigFileOperations;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.Krb5AutoConfigFileOperations;
import com.soltevo.transition.operations.configfiles.NetgroupConfigFileOperations;
import com.soltevo.transition.operations.configfiles.PasswdConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Provides the necessary instance of IConfigFileOperations for the particular IConfigFileParser instance provided.
 * Determines which instance should be returned based on the determined ConfigFileType.
 * 
 */
public final class ConfigFileOperationsFactory
{
    /**
     * A private constructor, so the class is used only through its static method.
     */
    private ConfigFileOperationsFactory()
    {

    }

    /**
     * Creates an instance of IConfigFileOperations corresponding to the specific IConfigFileParser instance.
     * 
     * @param fileParser
     * @return the operations instance, or null if the file type is not supported
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public static IConfigFileOperations getFileOperationsInstance(IConfigFileParser fileParser)
            throws TransitionOperationException, TransitionMessagesException, CredentialBankException,
            TransitionSessionException
    {
        // Stays null when no branch matches, so callers must handle a null result for unsupported
        // types.
        IConfigFileOperations fileOperator = null;
        // Each cast assumes a parser reporting a type is of the matching concrete class; if it is
        // not, the cast throws ClassCastException.
        if (fileParser.getType() == ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG)
        {
            // This constructor loads the CIFS message file, which is where a
            // TransitionMessagesException can come from.
            fileOperator = new CifsShareAclsOperations((CifsShareAclsParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_SNAPMIRROR_CONF)
        {
            fileOperator = new SnapmirrorConfFileOperations((SnapmirrorConfFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_GROUP)
        {
            fileOperator = new GroupConfigFileOperations((GroupConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_HOSTS)
        {
            fileOperator = new HostsConfigFileOperations((HostsConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_KRB5AUTO_CONF)
        {
            fileOperator = new Krb5AutoConfigFileOperations((Krb5AutoConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_NETGROUP)
        {
            fileOperator = new NetgroupConfigFileOperations((NetgroupConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_NSSWITCH_CONF)
        {
            fileOperator = new NsswitchConfigFileOperations((NsswitchConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_PASSWD)
        {
            fileOperator = new PasswdConfigFileOperations((PasswdConfigFileParser) fileParser);
        }
        else if (fileParser.getType() == ConfigFileType.ETC_RESOLV_CONF)
        {
            fileOperator = new ResolvConfigFileOperations((ResolvConfigFileParser) fileParser);
        }
        // Returns the one instance built by the matching branch, or null.
        return fileOperator;
    }
}
