/*
 * Lists three LDAP DN search scopes, each carrying an identical string name returned by
 * getLdapDnScope.
 */
package com.soltevo.transition.common.util.ontap.nameservices;

public enum LdapDnScope {
    SUBTREE("SUBTREE"),
    BASE("BASE"),
    ONELEVEL("ONELEVEL");

    private String multiDnScope;

    LdapDnScope(String multiDnScope) {
        this.multiDnScope = multiDnScope;
    }

    public String getLdapDnScope() {
        return this.multiDnScope;
    }
}
