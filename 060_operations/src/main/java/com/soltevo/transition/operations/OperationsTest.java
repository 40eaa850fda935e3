/*
 * Runs the NFS collect, translate and apply handlers once, in that order, against one transition
 * session from a standalone main method. It first sets a system property and fills the shared
 * credential bank with a user name and password for each of a list of hosts. It then obtains the
 * session named "cifs_homedir", builds ZAPI runners for it and creates a single in-memory job.
 * Each handler is built over its own operations info cache, and every cache wraps that same
 * session and job. Last, it prints each entry of a local result list field by field.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.apply.NfsApplyHandler;
import com.soltevo.transition.operations.collect.NfsCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.translate.NfsTranslateHandler;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state and a static entry point; nothing here is meant to be instantiated.
 */
public final class OperationsTest {

    /**
     * Assigned in main from the session lookup and kept static so the other static fields and the
     * handlers' caches all refer to one session.
     */
    public static TransitionSession session;

    /**
     * Built from the session right after it is obtained, so the session must be assigned before
     * this field.
     */
    public static TransitionZapiRunners zapiRunnersObject;

    public static OptionsPrecheck optionsPrecheck;

    /**
     * Set to one InMemoryJob in main before any handler is built; all three handler caches are
     * given this same job.
     */
    public static TransitionJobHandle job;

    /**
     * Private so the class cannot be instantiated; main is its only way in.
     */
    private OperationsTest() {
    }

    /**
     * Every checked exception from the credential bank, session lookup or handlers is declared
     * rather than caught, so the first failure ends the run and later handlers do not execute.
     */
    public static void main(final String[] args) throws CredentialBankException, TransitionSessionException,
    TransitionOperationException, ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // For over-riding the runtime path
        System.setProperty("coordinator.install.dir", "/u/devuser/p4/transition/CBTDev-06");
        // Each call adds one host key with its user name and password to the bank returned by the
        // factory. All entries are added before the session is obtained and before any handler
        // runs.
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.100",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.190",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.250",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.103",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        // Add credentials to the credential bank
        CredentialBankFactory.getCredentialBank().addCredentials("dev1-vsim1.example",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.238.34.74",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("dev1-vsim5.example",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.141",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("dev2-vsim1.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        CredentialBankFactory.getCredentialBank().addCredentials("dev2-vsim2.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.28",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_1>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.32",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("dev3-vsim1.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("dev3-vsim2.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("dev3-vsim4.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.177",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.42.151",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.65.246",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.252",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.136.90",
                new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.73.182",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));

            CredentialBankFactory.getCredentialBank().addCredentials("dev4-vsim4.example",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_1>"));

            CredentialBankFactory.getCredentialBank().addCredentials("dev4-vsim3.example",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_1>"));

            CredentialBankFactory.getCredentialBank().addCredentials("dev4-vsim2.example",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));

            CredentialBankFactory.getCredentialBank().addCredentials("10.238.3.121",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_3>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.33",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.33",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_3>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.196",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.112",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.227.202.145",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.111",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.226.119.40",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.251",
                    new Credentials().withUserName("admin").withPasswd("<PASSWORD_2>"));
            CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.191",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_3>"));
            CredentialBankFactory.getCredentialBank().addCredentials("dev1-vsim9-d1.example",
                    new Credentials().withUserName("root").withPasswd("<PASSWORD_3>"));
        CredentialBankFactory.getCredentialBank().addCredentials("filer-01.lab.example",
                new Credentials().withUserName("root").withPasswd("<PASSWORD_4>"));

        // The session is looked up by name only after the credential bank is filled, so the
        // credentials are already in place when the session is created.
        session = TransitionSession.getTransitionSession("cifs_homedir");
        // The runners take the session, so this line has to follow the session lookup.
        zapiRunnersObject = new TransitionZapiRunners(session);

        // A local list that the printing loop at the end walks; each entry is expected to carry a
        // result.
        List<ResultEntry> results = new ArrayList<ResultEntry>();

        // One job for the whole run, so the collect, translate and apply steps all record into the
        // same job.
        job = new InMemoryJob();
        // Collect runs first; each handler gets a fresh cache object, but every cache is built
        // over the same session and job.
        final NfsCollectHandler nfsCollect = new NfsCollectHandler(new TransitionOperationsInfoCache(session, job));
        nfsCollect.execute();

        // Translate runs only after collect has returned without throwing, since an exception from
        // collect leaves main.
        final NfsTranslateHandler nfsTranslateHandler = new NfsTranslateHandler(new TransitionOperationsInfoCache(
                session, job));
        nfsTranslateHandler.execute();

        // Apply runs last and only if both collect and translate completed without an exception.
        final NfsApplyHandler nfsApplyHandler = new NfsApplyHandler(new TransitionOperationsInfoCache(session, job));
        nfsApplyHandler.execute();

        // Each entry prints a blank line, then one line each for type, description, message and
        // corrective action, then an "Affected Objects:" header.
        for (final ResultEntry resultEntry : results) {
            System.out.println();
            // Neither the result nor its type is null-checked, because toString is called on the
            // type directly; only the affected-object list has a null check.
            System.out.print("Type: " + resultEntry.getResult().getType().toString() + "\n");
            System.out.print("Description: " + resultEntry.getDescription() + "\n");
            System.out.print("Message: " + resultEntry.getResult().getMessage() + "\n");
            System.out.print("CorrectiveAction: " + resultEntry.getResult().getCorrectiveAction() + "\n");
            System.out.print("Affected Objects: \n");
            // If the list is null, the header is still printed with nothing under it; an empty
            // list gives the same output.
            if (resultEntry.getResult().getAffectedObjects() != null) {
                for (final AffectedObject affectObject : resultEntry.getResult().getAffectedObjects()) {
                    // Each affected object prints on its own line as "type : name", so the object
                    // type must not be null.
                    System.out.print(affectObject.getObjectType().toString() + " : " + affectObject.getObjectName()
                            + "\n");
                }
            }
        }
    }
}
