package com.soltevo.transition.common.credbank;

/**
 * Holds the shared {@link CredentialBank} instance.
 */
public final class CredentialBankFactory {

    private CredentialBankFactory() {
    }
    
    /**
     * Created eagerly, so getCredentialBank never returns null unless a caller sets null. The
     * setter replaces it for all later callers, not for those already holding the old one.
     */
    private static CredentialBank credentialBank = new CredentialBank();

    /**
     * @return credentialBank, as actual instance of {@link CredentialBank}.
     */
    public static CredentialBank getCredentialBank() {
        return credentialBank;
    }

    /**
     * @param credentialBank credentialBank to set
     */
    public static void setCredentialBank(CredentialBank credentialBank) {
        CredentialBankFactory.credentialBank = credentialBank;
    }
}
