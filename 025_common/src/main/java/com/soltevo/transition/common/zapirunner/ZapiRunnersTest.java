/*
 * A standalone main program registers credentials for two hosts, constructs runner objects for
 * them, and fetches the storage system version through the 7-mode runner. It then prints a mode
 * label based on whether that version reports clustered.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

public final class ZapiRunnersTest {

    public static ZapiRunner zapiRunners;
    public static TransitionJobHandle job;

    private ZapiRunnersTest() {
    }

    public static void main(final String[] args) throws CredentialBankException, ZapiExecutionException {

        // The property is set first, so it is already in place when the credential bank is first
        // obtained on the next line.
        System.setProperty("coordinator.install.dir", "/u/testuser/p4/transition/ForTest1");
        // Host names given here are the keys for later lookups, as with getCredentials(filerName)
        // in createtZapiRunnerObject.
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-7mode.example", "root", "<password>");
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-cmode.example", "admin", "<password>");

        ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode("vsim-7mode.example");
        new ZapiRunnerCMode("vsim-cmode.example");

        StorageSystemVersion version = zapiRunner7Mode.getStorageSystemVersion();

        if (version.isClustured()) {
            System.out.print("Cluster-Mode");
        } else {
            System.out.print("7-Mode Cluster-Mode");
        }

    }

}
