package com.soltevo.transition.operations.util;

import com.soltevo.transition.common.constants.NsConstants;
import com.soltevo.transition.operations.AbstractOp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Name services helper shared by the collect and apply handlers: the 7-Mode options to collect and
 * the names of the LDAP client configuration and schema created on the SVM.
 */
public class NsOperationsHelper {

    /** Longest LDAP client configuration or schema name accepted by the cluster. */
    private static final int MAX_LDAP_NAME_LENGTH = 32;

    /**
     * Unmodifiable and returned as is by the getters. Callers must copy before adding, or they get
     * UnsupportedOperationException.
     */
    private static final List<String> DNS_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            NsConstants.DNS_ENABLE, NsConstants.DNS_DOMAINNAME));

    private static final List<String> NIS_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            NsConstants.NIS_ENABLE, NsConstants.NIS_DOMAINNAME, NsConstants.NIS_SERVERS,
            NsConstants.NIS_GROUP_UPDATE_ENABLE, NsConstants.NIS_GROUP_UPDATE_SCHEDULE));

    /** Options that tell whether LDAP is configured on the 7-Mode system. */
    private static final List<String> LDAP_CHECK_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            "ldap.enable", "ldap.ADdomain", "ldap.servers"));

    /** LDAP options collected when LDAP is configured, as read by the translate step. */
    private static final List<String> LDAP_OPTIONS = Collections.unmodifiableList(Arrays.asList(
            "ldap.enable", "ldap.base", "ldap.base.passwd", "ldap.base.group", "ldap.base.netgroup",
            "ldap.minimum_bind_level", "ldap.name", "ldap.passwd", "ldap.port", "ldap.servers.preferred",
            "ldap.timeout", "ldap.ssl.enable", NsConstants.LDAP_SECURITY_LEVEL, "ldap.sealing.signing",
            NsConstants.LDAP_USERMAP_ENABLE, "ldap.usermap.base", "ldap.usermap.attribute.unixaccount",
            "ldap.usermap.attribute.windowsaccount",
            "ldap.nssmap.attribute.gecos", "ldap.nssmap.attribute.gidNumber", "ldap.nssmap.attribute.groupname",
            "ldap.nssmap.attribute.homeDirectory", "ldap.nssmap.attribute.loginShell",
            "ldap.nssmap.attribute.memberNisNetgroup", "ldap.nssmap.attribute.memberUid",
            "ldap.nssmap.attribute.netgroupname", "ldap.nssmap.attribute.nisNetgroupTriple",
            "ldap.nssmap.attribute.uid", "ldap.nssmap.attribute.uidNumber",
            "ldap.nssmap.attribute.userPassword", "ldap.nssmap.objectClass.nisNetgroup",
            "ldap.nssmap.objectClass.posixAccount", "ldap.nssmap.objectClass.posixGroup"));

    private final transient AbstractOp operation;

    /**
     * @param operation the name services operation the helper works for
     */
    public NsOperationsHelper(final AbstractOp operation) {
        this.operation = operation;
    }

    /**
     * @return the DNS, NIS and LDAP check options collected in every case
     */
    public List<String> getListOptions() {
        // A fresh list each call, so callers may change it. The order is DNS, then NIS, then the
        // three LDAP check options.
        final List<String> options = new ArrayList<String>(DNS_OPTIONS);
        options.addAll(NIS_OPTIONS);
        // The same three names as LDAP_CHECK_OPTIONS, written again. Change both together.
        options.add("ldap.enable");
        options.add("ldap.ADdomain");
        options.add("ldap.servers");
        return options;
    }

    public List<String> getListDNSOptions() {
        return DNS_OPTIONS;
    }

    public List<String> getListNISOptions() {
        return NIS_OPTIONS;
    }

    public List<String> getListLDAPcheckOptions() {
        return LDAP_CHECK_OPTIONS;
    }

    /**
     * @return the LDAP options collected when LDAP is configured on the 7-Mode system
     */
    public List<String> getListLDAPOptions() {
        return LDAP_OPTIONS;
    }

    /**
     * @return a new LDAP client configuration name for the SVM of the operation
     */
    public String generateLDAPClientConfigName() {
        return generateName("ldap_");
    }

    /**
     * @return a new LDAP schema name for the SVM of the operation
     */
    public String generateSchemaName() {
        return generateName("schema_");
    }

    /**
     * The name is the prefix, the SVM name (letters, digits, '-' and '_' only) and the current time
     * in base 36, shortened so that it fits the cluster limit.
     */
    private String generateName(final String prefix) {
        // A millisecond count between 36^7 and 36^8 takes 8 base-36 digits, so the suffix is 9
        // characters with its underscore.
        final String suffix = "_" + Long.toString(System.currentTimeMillis(), Character.MAX_RADIX);
        // A null SVM name becomes empty, giving for example "ldap__" followed by the time. "vs.1"
        // becomes "vs_1".
        String vserverName = StringUtils.defaultString(operation.getVserverName()).replaceAll("[^A-Za-z0-9_-]", "_");
        // With a 9-character suffix there is room for 18 SVM characters after "ldap_" and 16 after
        // "schema_", so the result is 32 characters at most.
        final int room = MAX_LDAP_NAME_LENGTH - prefix.length() - suffix.length();
        if (vserverName.length() > room) {
            vserverName = vserverName.substring(0, room);
        }
        // Two calls for the same SVM within one millisecond give the same name.
        return prefix + vserverName + suffix;
    }
}
