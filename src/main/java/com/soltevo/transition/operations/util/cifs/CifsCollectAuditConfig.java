/*
 * Plain mutable bean: each setter stores its argument unchanged in one field and the matching
 * getter returns it, with no validation, no copying and no link between fields, so any order of
 * calls leaves the same final state.
 */
package com.soltevo.transition.operations.util.cifs;

/**
 * Holder for collected CIFS audit settings. Fields keep Java defaults (0, false, null) until set,
 * so check auditConfigCollected before trusting the others.
 */
public class CifsCollectAuditConfig {
    /**
     * Any long is kept as given, including zero or negative values; nothing here bounds it.
     */
    private long cifsAuditAutosaveFileLimit;
    private boolean auditConfigCollected;

    /**
     * Null is accepted and returned as is, the same as the unset default.
     */
    private String cifsAuditSaveas;
    /**
     * The three event flags are independent, so any combination can be stored.
     */
    private boolean cifsAuditLogonEventsEnabled;
    private boolean cifsAuditAccountMgmtEventsEnabled;
    private boolean cifsAuditFileAccessEventsEnabled;

    public void setCifsAuditAutosaveFileLimit(long cifsAuditAutosaveFileLimit) {
        this.cifsAuditAutosaveFileLimit = cifsAuditAutosaveFileLimit;
    }

    public long getCifsAuditAutosaveFileLimit() {
        return cifsAuditAutosaveFileLimit;
    }

    public boolean isAuditConfigCollected() {
        return auditConfigCollected;
    }

    /**
     * Setting this flag does not check or change the other fields, so it can read true while they
     * still hold defaults.
     */
    public void setAuditConfigCollected(boolean auditConfigCollected) {
        this.auditConfigCollected = auditConfigCollected;
    }

    public void setCifsAuditSaveas(String cifsAuditSaveas) {
        this.cifsAuditSaveas = cifsAuditSaveas;
    }

    public String getCifsAuditSaveas() {
        return cifsAuditSaveas;
    }

    public boolean isCifsAuditLogonEventsEnabled() {
        return cifsAuditLogonEventsEnabled;
    }

    public void setCifsAuditLogonEventsEnabled(boolean cifsAuditLogonEventsEnabled) {
        this.cifsAuditLogonEventsEnabled = cifsAuditLogonEventsEnabled;
    }

    public boolean isCifsAuditAccountMgmtEventsEnabled() {
        return cifsAuditAccountMgmtEventsEnabled;
    }

    public void setCifsAuditAccountMgmtEventsEnabled(boolean cifsAuditAccountMgmtEventsEnabled) {
        this.cifsAuditAccountMgmtEventsEnabled = cifsAuditAccountMgmtEventsEnabled;
    }

    public boolean isCifsAuditFileAccessEventsEnabled() {
        return cifsAuditFileAccessEventsEnabled;
    }

    public void setCifsAuditFileAccessEventsEnabled(boolean cifsAuditFileAccessEventsEnabled) {
        this.cifsAuditFileAccessEventsEnabled = cifsAuditFileAccessEventsEnabled;
    }
}
