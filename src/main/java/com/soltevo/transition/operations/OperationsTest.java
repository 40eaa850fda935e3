/*
 * Builds large synthetic result sets for a RAID precheck result container and prints them to a job
 * handle, next to a main that prepares credentials, a session, a zapi runner object and a job.
 * generateResults creates one container and calls seven helpers in turn, each filling a different
 * result type with counter + 1 items. The first three attach plain affected objects to an entry;
 * the last four pass lists of affected common resources. main only prepares the shared static
 * state in order (properties, credentials, session, runners, job) and does not itself call
 * generateResults.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.CftRaidPrechecksResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftRaidPrechecksResultContainer.ResultType;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Static fields and static methods only; the private constructor means no instance is ever
 * created.
 */
public final class OperationsTest {

  /**
   * Assigned by main before the runner object, because the runner is constructed from this
   * session.
   */
  public static TransitionSession session;
  public static TransitionZapiRunners zapiRunnersObject;
  public static OptionsPrecheck optionsPrecheck;
  public static TransitionJobHandle job;

  private OperationsTest() {
  }

  public static void main(final String args[]) throws CredentialBankException,
      TransitionOperationException, ZapiExecutionException,
      JobManagerException, TransitionMessagesException,
      TransitionSessionException {

    // Both directories are set as system properties before the credential and session calls, so
    // any code reading them during those calls sees these values.
    System.setProperty("tool.install.dir", "/u/tester/p4/transition/v2.0/");
    System.setProperty("option.sessions.top.dir",
        "/u/tester/p4/transition/v2.0/etc/transition-sessions/");

    // Each call fetches the bank from the factory again and registers one host with its user name
    // and password; the 36 hosts registered in this method are all distinct.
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
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-a5.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.141",
        "admin", "<password>");

    CredentialBankFactory.getCredentialBank().addCredentials("vsim-c1.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-c2.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.28",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.32",
        "admin", "<password>");

    CredentialBankFactory.getCredentialBank().addCredentials("vsim-b1.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-b2.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-b4.example",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.177",
        "admin", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.42.151",
        "root", "<password>");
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
    CredentialBankFactory.getCredentialBank().addCredentials("10.238.4.191",
        "root", "<password>");
    CredentialBankFactory.getCredentialBank().addCredentials("vsim-a9-d1.example",
        "root", "<password>");
    CredentialBankFactory
        .getCredentialBank()
        .addCredentials("filer-01.lab.example", "root",
            "<password>");

    // The session named here is stored in the shared field and then handed straight to the runner
    // constructor below.
    session = TransitionSession.getTransitionSession("luncheck1");

    zapiRunnersObject = new TransitionZapiRunners(session);

    // A fresh in-memory job, the kind of handle that generateResults accepts for printing.
    job = new InMemoryJob();
  }

  /**
   * Fills one new container with seven result types of synthetic data and prints it to the given
   * job handle; a TransitionMessagesException or JobManagerException from the container propagates
   * to the caller.
   */
  public static void generateResults(final TransitionJobHandle jobHandle)
      throws TransitionMessagesException, JobManagerException {
    // Create the Test Object
    final CftRaidPrechecksResultContainer resultContainer =
        new CftRaidPrechecksResultContainer(MigrationType.CFT);

    // The finally block prints to jobHandle even if a helper throws partway, so entries added
    // before the failure still reach the job and the exception then continues upward.
    try {
      // Every helper loops i from 0 to counter inclusive, so each one makes 30001 items; across
      // the seven helpers that is 7 × 30001 = 210007 items.
      final int counter = 30000;

      // The calls run in this order, so the result types are added to the container in this order.
      createAOsWithTypeValueOnly(resultContainer, counter);

      createAOsWithLinkedHashMapOnly(resultContainer, counter);

      createAOsWithErrorDetails(resultContainer, counter);

      create7ModeACRsWithControllerDetails(resultContainer, counter);

      createCDOTACRsWithControllerDetails(resultContainer, counter);

      create7ModeACRsWithAOsAndAllData(resultContainer, counter);

      createCDOTACRsWithAOsAndAllData(resultContainer, counter);

    } finally {
      // Print the results
      resultContainer.print(jobHandle);
    }
  }

  /**
   * Builds counter + 1 resources for a 7-Mode controller with a vfiler, each carrying aggregate,
   * volume, qtree and LUN values, error fields, a key-value map and one nested affected object,
   * and adds them all under a single result type.
   */
  private static void create7ModeACRsWithAOsAndAllData(
      final CftRaidPrechecksResultContainer resultContainer, final int counter) {

    final List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();

    for (int i = 0; i <= counter; i++) {
      // Name, address and vfiler are the same in every iteration; only the error messages change
      // with i.
      final AffectedCommonResource acr =
          new AffectedCommonResource("7Mode Name", "203.0.113.1", "vfiler1");

      // Error Code, Error Messages & Key value pairs test.
      acr.withErrorCode(0);
      // The message carries the loop index, e.g. i = 5 gives "Message5" and the last iteration
      // gives "Message30000".
      acr.withErrorMessage("Message" + i);
      acr.withAggregate("Abc");
      acr.withVolume("volume");
      acr.withQtree("qtree");
      acr.withLun("LUN");
      acr.withErrorCode(1);
      acr.withErrorMessage("Message" + i);

      // A new map is made in each iteration, so no map is shared between iterations; within one
      // iteration the same map object goes to both the resource and its affected object.
      final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
      map.put("Name1", "Value1");
      map.put("Name2", "Value2");
      map.put("Name3", "Value3");
      map.put("Name4", "Value4");
      acr.withKeyValuePair(map);

      final AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, "volume1");
      // The same map instance that was passed to withKeyValuePair above.
      ao.setSubAffectedObjectsMap(map);
      // Error Code, Error Messages & Key value pairs test.
      ao.withErrorCode(1);
      ao.withErrorMessage("Message" + i);
      // Each resource holds exactly one affected object, added before the resource joins the list.
      acr.addAffectedObject(ao);
      acrs.add(acr);
    }

    resultContainer.getResultTypes();
    // This overload of addResultEntry takes the resource list directly, unlike the affected-object
    // helpers below, which chain withAffectedObjects on the returned entry.
    resultContainer.addResultEntry(ResultType.AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_AGGR_SPACE,
        acrs);
  }

  /**
   * Same data as the 7-Mode method, except that the resources use an svm and the C_MODE system
   * type and the list goes under a different result type; the nested affected object is built
   * exactly as in the 7-Mode method.
   */
  private static void createCDOTACRsWithAOsAndAllData(
      final CftRaidPrechecksResultContainer resultContainer, final int counter) {

    final List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();

    for (int i = 0; i <= counter; i++) {
      final AffectedCommonResource acr =
          new AffectedCommonResource("cDOT Name", "203.0.113.1", "svm1",
              OnTapSystemType.C_MODE);

      // Error Code, Error Messages & Key value pairs test.
      acr.withErrorCode(0);
      acr.withErrorMessage("Message" + i);
      acr.withAggregate("Abc");
      acr.withVolume("volume");
      acr.withQtree("qtree");
      acr.withLun("LUN");
      acr.withErrorCode(1);
      acr.withErrorMessage("Message" + i);

      final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
      map.put("Name1", "Value1");
      map.put("Name2", "Value2");
      map.put("Name3", "Value3");
      map.put("Name4", "Value4");
      acr.withKeyValuePair(map);

      final AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, "volume1");
      ao.setSubAffectedObjectsMap(map);
      // Error Code, Error Messages & Key value pairs test.
      ao.withErrorCode(1);
      ao.withErrorMessage("Message" + i);
      acr.addAffectedObject(ao);
      acrs.add(acr);
    }


    resultContainer.getResultTypes();
    resultContainer.addResultEntry(
        ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_32_BIT_FORMAT, acrs);
  }

  /**
   * Resources carry only a name, an address and the C_MODE system type; appending i makes the
   * names distinct, from "cDOT Name0" to "cDOT Name30000".
   */
  private static void createCDOTACRsWithControllerDetails(
      final CftRaidPrechecksResultContainer resultContainer, final int counter) {
    final List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();

    for (int i = 0; i <= counter; i++) {
      final AffectedCommonResource acr =
          new AffectedCommonResource("cDOT Name" + i, "203.0.113.1", OnTapSystemType.C_MODE);
      acrs.add(acr);
    }


    resultContainer.getResultTypes();
    resultContainer.addResultEntry(
        ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_COPYING, acrs);
  }

  /**
   * The SEVEN_MODE counterpart of the method above, with names from "7-Mode Name0" to "7-Mode
   * Name30000", filed under the ironing result type.
   */
  private static void create7ModeACRsWithControllerDetails(
      final CftRaidPrechecksResultContainer resultContainer, final int counter) {
    final List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();
    for (int i = 0; i <= counter; i++) {
      final AffectedCommonResource acr =
          new AffectedCommonResource("7-Mode Name" + i, "203.0.113.1", OnTapSystemType.SEVEN_MODE);
      acrs.add(acr);
    }

    resultContainer.getResultTypes();
    resultContainer.addResultEntry(
        ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_IRONING, acrs);
  }

  /**
   * Makes counter + 1 affected objects that have only a type and a name, all identical, and
   * attaches them to one result entry.
   */
  private static void createAOsWithTypeValueOnly(
      final CftRaidPrechecksResultContainer resultContainer, final int counter) {
    final List<AffectedObject> aos = new ArrayList<AffectedObject>();
    for (int i = 0; i <= counter; i++) {
      final AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, "volume1");
      aos.add(ao);
    }

    resultContainer.getResultTypes();
    // addResultEntry with only a type returns an entry whose withAffectedObjects attaches the
    // list.
    resultContainer.addResultEntry(
        ResultType.AGGR_FREE_SPACE_CHECK_AGGR_WITH_SSD_FULL_MORE_THAN_95_PERCENT).withAffectedObjects(
        aos);
  }

  /**
   * Affected objects here are built from a type and a key-value map only, with no name, one new
   * four-pair map per object.
   */
  private static void createAOsWithLinkedHashMapOnly(
      final CftRaidPrechecksResultContainer resultContainer, final int count) {
    final List<AffectedObject> aos = new ArrayList<AffectedObject>();
    for (int i = 0; i <= count; i++) {
      final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
      map.put("Name1", "Value1");
      map.put("Name2", "Value2");
      map.put("Name3", "Value3");
      map.put("Name4", "Value4");
      aos.add(new AffectedObject(EObjectType.VOL, map));
    }

    resultContainer.getResultTypes();
    resultContainer.addResultEntry(
        ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_80_PERCENT).withAffectedObjects(aos);
  }

  /**
   * Each affected object has a type, a name, its own four-pair map and an error code and message;
   * the message includes i, e.g. "Message0" for the first object.
   */
  private static void createAOsWithErrorDetails(
      final CftRaidPrechecksResultContainer resultContainer, final int count) {
    final List<AffectedObject> aos = new ArrayList<AffectedObject>();
    for (int i = 0; i <= count; i++) {
      final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
      map.put("Name1", "Value1");
      map.put("Name2", "Value2");
      map.put("Name3", "Value3");
      map.put("Name4", "Value4");
      final AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, "volume1", map);
      ao.withErrorCode(1);
      ao.withErrorMessage("Message" + i);
      aos.add(ao);
    }

    resultContainer.getResultTypes();
    resultContainer.addResultEntry(
        ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_95_PERCENT).withAffectedObjects(aos);
  }


}
