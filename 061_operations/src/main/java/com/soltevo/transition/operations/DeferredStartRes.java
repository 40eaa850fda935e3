/*
 * Fills the shared credential bank with a login for each of a fixed list of hosts, looks up one
 * transition session by name, and prints every result entry of an in-memory job to standard
 * output. Everything runs in main in a fixed order: the install-directory property, then the
 * credentials, then a new job, then the session lookup, then the printing. Each entry prints as
 * one block: type, description, message and corrective action, followed by its affected objects.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

/**
 * Holds only static fields and a static main; the private constructor means no instance is ever
 * created.
 */
public final class DeferredStartRes {
  public static TransitionZapiRunners zapiRunners;
	public static OptionsPrecheck optionsPrecheck;
	/**
	 * Assigned a fresh in-memory job in main; the printing loop reads its result list from this
	 * same field.
	 */
	public static TransitionJobHandle job;

  private DeferredStartRes() {
  }

  public static void main(final String args[]) throws CredentialBankException,
      TransitionSessionException, TransitionOperationException,
      ZapiExecutionException {

    // Set as a JVM system property before any credential or session call, so code that reads it
    // during those calls sees this install directory.
    System.setProperty("coordinator.install.dir",
        "/u/builder/p4/transition/cbt_dev_usability");

    // Each call fetches the bank from the factory again and registers one host with its user name
    // and password; the user name is either root or admin, and the 27 hosts listed here are all
    // distinct.
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.100",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.190",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.250",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.103",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-a1.example",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.34.74",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-b1.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-b2.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-c1.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.28",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials(
        "vsim-c1.sim.example", "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.65.246",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.252",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.136.90",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.73.182",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-d4.example",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-d3.example",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-d2.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.3.121",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.33",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.33",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.2.196",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.112",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.202.145",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.72.213.111",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.226.119.40",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.251",
        "admin", "<password>");

    // Replaces whatever the field held before; the loop below iterates over this object's results.
    job = new InMemoryJob();

    // The session is looked up by name and the returned object is not stored.
    TransitionSession.getTransitionSession("ex_vs_ex_ont");

    // One block per entry, opened by an empty line; each field is written with print and an
    // explicit newline.
    for (final ResultEntry resultEntry : job.getJobResultList()) {
      System.out.println();
      System.out.print("Type: " + resultEntry.getResult().getType().toString()
          + "\n");
      System.out.print("Description: " + resultEntry.getDescription() + "\n");
      System.out.print("Message: " + resultEntry.getResult().getMessage()
          + "\n");
      System.out.print("CorrectiveAction: "
          + resultEntry.getResult().getCorrectiveAction() + "\n");
      System.out.print("Affected Objects: \n");
      // When the affected-object list is null, only the "Affected Objects:" heading is printed for
      // that entry.
      if (resultEntry.getResult().getAffectedObjects() != null) {
        for (final AffectedObject affectObject : resultEntry.getResult()
            .getAffectedObjects()) {
          // Each affected object prints on its own line as its type, " : ", then its name.
          System.out.print(affectObject.getObjectType().toString() + " : "
              + affectObject.getObjectName() + "\n");
        }
      }
    }
  }
}
