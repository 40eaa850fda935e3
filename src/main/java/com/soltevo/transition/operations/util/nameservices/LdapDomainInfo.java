package com.soltevo.transition.operations.util.nameservices;

import com.soltevo.transition.common.util.ontap.nameservices.LdapDnScope;

/**
 * Holds one LDAP domain (DN) together with its search scope, as parsed from a 7-Mode LDAP
 * option value of the form <i>dnval:dnscope</i>.
 */
public class LdapDomainInfo {

    /**
     * Both fields are final, so the pair is fixed once built, though the scope may be null.
     */
    private final String domainName;

    private final LdapDnScope scope;

    /**
     * Takes both values as given. Nothing here checks or trims them.
     */
    public LdapDomainInfo(String domainName, LdapDnScope scope) {
        this.domainName = domainName;
        this.scope = scope;
    }

    /**
     * @return the domain name (DN)
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @return the search scope; null when the scope string was not recognised
     */
    public LdapDnScope getScope() {
        return scope;
    }
}
