/*
 * Prepares a manual test run. main sets the tool install directory as a system property, takes the
 * credential bank from CredentialBankFactory and registers it back with the factory. It then adds
 * a user name and password for each of a set of storage hosts, one addCredentials call per host.
 * main ends after the last call and runs no transition operation itself.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * <code>CompleteTestMain</code> sets up the tool install directory and the credential bank for a manual test run.
 */
public final class CompleteTestMain {
    /**
     * Private because the class holds only a static entry point and is never meant to be
     * instantiated.
     */
    private CompleteTestMain() {
    }

    /**
     * Ignores args, since every value is fixed in the body. The install directory property is set
     * before the credential bank is obtained.
     */
    public static void main(final String[] args) throws
            CredentialBankException, TransitionSessionException,
            TransitionOperationException, ZapiExecutionException,
            JobManagerException, TransitionMessagesException {
        //Quick Test
        System.setProperty("tool.install.dir", "/u/user-a/p4/transition/v2.0Dev");
        // The bank is taken from the factory and handed back to setCredentialBank before any
        // credentials are added, so the registered object is the one the following calls fill.
        CredentialBank credentialBank = CredentialBankFactory.getCredentialBank();
        CredentialBankFactory.setCredentialBank(credentialBank);
        // Each call pairs one host, given as an address or a host name, with the user name and
        // password to use for it. Root and admin accounts are mixed across hosts.
        credentialBank.addCredentials("10.238.42.151", "root", "<PASSWORD_1>");
        credentialBank.addCredentials("user-b-vsim2.example", "root", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.55.32", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("user-b-vsim1.example", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.42.149", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.34.74", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.72.34.109", "admin", "<PASSWORD_2>");
        credentialBank.addCredentials("user-c-vsim2.example", "root", "<PASSWORD_1>");
        credentialBank.addCredentials("user-c-vsim1.example", "root", "<PASSWORD_2>");
        credentialBank.addCredentials("10.72.40.100", "root", "<PASSWORD_2>");
        credentialBank.addCredentials("user-d-vsim1.example", "root", "<PASSWORD_1>");
 credentialBank.addCredentials("10.238.26.19", "root", "<PASSWORD_1>");
	credentialBank.addCredentials("10.238.26.18", "root", "<PASSWORD_2>");
	credentialBank.addCredentials("10.238.27.5", "admin", "<PASSWORD_2>");
	credentialBank.addCredentials("10.238.26.22", "admin", "<PASSWORD_2>");
	credentialBank.addCredentials("user-a-vsim1.example", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.34.73", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.34.74", "admin", "<PASSWORD_1>");
        credentialBank.addCredentials("10.238.34.75", "admin", "<PASSWORD_1>");

	credentialBank.addCredentials("user-a-vsim5.example","root","<PASSWORD_1>");
 	credentialBank.addCredentials("10.238.4.139", "root", "<PASSWORD_1>");
	credentialBank.addCredentials("10.228.194.145", "root", "<PASSWORD_1>");
	credentialBank.addCredentials("10.228.135.145", "root", "<PASSWORD_1>");

    }
}
