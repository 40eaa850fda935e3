/*
 * A standalone program that drives two session API handlers directly, without a server. It first
 * sets an install-directory system property and registers user and password pairs in the
 * credential bank, keyed by storage system host. It then creates a standalone transition session
 * for one of those hosts and a vfiler, and adds a volume pair to that session. These steps run in
 * a fixed order: credentials, then session creation, then volume pair add.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.apihandler.session.TransitionSessionCreateHandler;
import com.soltevo.transition.apihandler.session.TransitionSessionVolumePairAddHandler;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

/**
 * Final class with a private constructor, so it is never instantiated; everything runs from the
 * static main method.
 */
public final class ApiHandlerTest {

    public static TransitionZapiRunners zapiRunners;

    public static OptionsPrecheck optionsPrecheck;

    public static TransitionJobHandle job;

    /**
     * Private so that no instance can be created.
     */
    private ApiHandlerTest() {
    }

    /**
     * All checked exceptions from the credential bank and the handlers are declared rather than
     * caught, so the first failure ends the run with its stack trace.
     */
    public static void main(String[] args) throws CredentialBankException, TransitionSessionException,
            TransitionOperationException, ZapiExecutionException {

        // Set before any credential bank or handler call, so code in this run that reads the
        // property sees this value from the start.
        System.setProperty("coordinator.install.dir", "/u/devuser/p4/transition/cbt_dev_usability");

        // adding credentials to credential bank

        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.100",
                new Credentials().withUserName("root").withPasswd("<password>"));
        // Each call stores a user name and password under a host key in the bank returned by the
        // factory; the host named in the session request below is among these entries, so
        // registration comes before any handler runs.
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.190",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.250",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.103",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-a.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.34.74",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-b.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-c.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-d.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.28",
                new Credentials().withUserName("root").withPasswd("<password>"));

        // Registration continues in groups separated by blank lines; each entry uses either a root
        // or an admin user name.
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.65.246",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.252",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.136.90",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.73.182",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-e.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-f.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("testfiler-g.example",
                new Credentials().withUserName("root").withPasswd("<password>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.238.3.121",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.33",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.33",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.196",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.112",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.202.145",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.111",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.226.119.40",
                new Credentials().withUserName("admin").withPasswd("<password>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.251",
                new Credentials().withUserName("admin").withPasswd("<password>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.251",
                new Credentials().withUserName("admin").withPasswd("<password>"));

        // The handler is built with new rather than obtained through injection, so it runs in this
        // process with whatever the handler reaches on its own.
        TransitionSessionCreateHandler sessionCreateHandler = new TransitionSessionCreateHandler();
        // Creates a "standalone" session whose 7-Mode side is one of the registered hosts and
        // vfiler0; the session name is the key the next request uses to find this session.
        sessionCreateHandler.handleRequest(new TransitionSessionCreateRequest().withSessionName("temp_session_001")
                .withSessionType("standalone")
                .withFilerInfo7Mode(new StorageSystemInfo7Mode().withStorageSystemName("testfiler-d.example")
                        .withVfilerName("vfiler0")));

        // Runs only after the create call has returned without an exception, so the named session
        // has been created by then.
        TransitionSessionVolumePairAddHandler addHandler = new TransitionSessionVolumePairAddHandler();
        // Only the 7-Mode volume name is given; the session name must match the one used in the
        // create request exactly.
        addHandler.handleRequest(new TransitionSessionVolumePairAddRequest().withSessionName("temp_session_001")
                .withVolumeName7Mode("vol2"));

    }
}
