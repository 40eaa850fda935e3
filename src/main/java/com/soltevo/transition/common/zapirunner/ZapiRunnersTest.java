/*
 * Manual check run from main: it sets the install directory property and stores credentials for
 * two hosts in the credential bank. It then asks a 7-Mode runner for the storage system version
 * and prints a label chosen by the clustered flag.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

public final class ZapiRunnersTest {

    public static ZapiRunner zapiRunners;
    public static TransitionJobHandle job;

    private ZapiRunnersTest() {

    }

    public static void main( final String[] args ) 
            throws CredentialBankException, ZapiExecutionException {
        
        // Set first so it is in place before the credential bank is obtained on the next line.
        System.setProperty("coordinator.install.dir", "/opt/transition/testinstall");
        CredentialBankFactory.getCredentialBank().addCredentials("sim-7mode.example", "root", "<password>");
        CredentialBankFactory.getCredentialBank().addCredentials("sim-cmode.example", "admin", "<password>");
        ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode("sim-7mode.example");
        new ZapiRunnerCMode("sim-cmode.example");
        StorageSystemVersion version = zapiRunner7Mode.getStorageSystemVersion();
        // One label is printed for a clustered system and another for anything else.
        if (version.isClustured()) {
        	System.out.print("Cluster-Mode");
        }
        else {
        	System.out.print("7-Mode Cluster-Mode");
        }
    }
}
