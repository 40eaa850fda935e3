/*
 * Standalone entry point that loads a fixed set of host credentials into the credential bank,
 * creates an in-memory job, fetches a transition session by name and prints the job's result
 * entries to standard output. The class cannot be instantiated, and its state lives in public
 * static fields; main assigns the job field that the print loop later reads. The steps run in a
 * fixed order: the install directory property is set first, all credentials are added before the
 * session is fetched, and the results are printed last.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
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
 * Deferred Start Reservations Operation class
 *
 */
public final class DeferredStartRes {

  /**
   * Private, so the class is used only through its static members.
   */
  private DeferredStartRes() {
    // do nothing here
  }

  public static TransitionZapiRunners zapiRunners;

  /**
   * deferredStart Reservation Options
   */
  public static OptionsPrecheck optionsPrecheck;

  /**
   * transitionJobHandle
   */
  public static TransitionJobHandle job;

  /**
   * main
   * 
   * @param args
   * @throws CredentialBankException
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws ZapiExecutionException
   */
  public static void main(String[] args) throws CredentialBankException,
      TransitionSessionException, TransitionOperationException,
      ZapiExecutionException {
    // Set at the very start of main, before the credential bank is first requested or any session
    // is loaded.
    System.setProperty("coordinator.install.dir",
        "/u/devuser/p4/transition/cbt_dev_usability");

    // Each call registers one host key with a user name and password in the bank returned by
    // CredentialBankFactory. The calls below repeat this pattern, some keyed by address and some
    // by host name, with one of two account names.
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.1",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.2",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.3",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.4",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("sim-host1.example",
        new Credentials().withUserName("admin").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.5",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("sim-host2.example",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("sim-host3.example",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("sim-host4.example",
        new Credentials().withUserName("root").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.6",
        new Credentials().withUserName("root").withPasswd("<password>"));

    // This key is a different string from "sim-host4.example" above and is registered with a
    // different account.
    CredentialBankFactory.getCredentialBank()
        .addCredentials("sim-host4.sim.example",
            new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.7",
        new Credentials().withUserName("admin").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.8",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.9",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.10",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank()
        .addCredentials("sim-host5.example",
            new Credentials().withUserName("admin").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank()
        .addCredentials("sim-host6.example",
            new Credentials().withUserName("admin").withPasswd("<password>"));
    CredentialBankFactory.getCredentialBank()
        .addCredentials("sim-host7.example",
            new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.11",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.12",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.13",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.14",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.15",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.16",
        new Credentials().withUserName("root").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.17",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.18",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    CredentialBankFactory.getCredentialBank().addCredentials("203.0.113.19",
        new Credentials().withUserName("admin").withPasswd("<password>"));

    // Replaces whatever job the static field held before; the print loop below reads this job's
    // result list.
    job = new InMemoryJob();

    // obtain the 7-Mode Session configured for Transition
    TransitionSession.getTransitionSession("ex_vs_ex_ont");

    // Each entry is printed as a blank line followed by labelled type, description, message and
    // corrective action lines.
    for (ResultEntry resultEntry : job.getJobResultList()) {
      System.out.println();
      // print with an explicit "\n" ends each line, so the output matches println except that it
      // does not use the platform line separator.
      System.out.print("Type: "
          + resultEntry.getResult().getType().toString() + "\n");
      System.out.print("Description: " + resultEntry.getDescription() + "\n");
      System.out.print("Message: " + resultEntry.getResult().getMessage()
          + "\n");
      System.out.print("CorrectiveAction: "
          + resultEntry.getResult().getCorrectiveAction() + "\n");
      System.out.print("Affected Objects: " + "\n");
      // Affected objects may be null; in that case the heading is printed with nothing under it,
      // and the loop is not entered.
      if (resultEntry.getResult().getAffectedObjects() != null) {
        for (AffectedObject affectObject : resultEntry.getResult()
            .getAffectedObjects()) {
          // Each object takes one line, with its type and name joined by " : ".
          System.out.print(affectObject.getObjectType().toString() + " : "
              + affectObject.getObjectName() + "\n");
        }
      }
    }
  }

}
