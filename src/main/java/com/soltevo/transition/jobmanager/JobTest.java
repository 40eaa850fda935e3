/*
 * A manual harness that runs the start operation once against a fixed setup and prints what it
 * produced. It sets the install directory property, then registers a host, user and password for
 * each machine in the credential bank returned by CredentialBankFactory. It then builds a
 * standalone session, wraps that session and an in-memory job in an operations info cache, runs
 * the start operation, and reads the results back from the same job. Credentials and the property
 * are all set before the session is built and the operation runs.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionStartOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;

/**
 * Manual test harness for the start operation.
 */
public final class JobTest {

	/**
	 * Holds only a static main, so it is never instantiated.
	 */
	private JobTest() {
	}

	/**
	 * Main.
	 * 
	 * @param args
	 *            the arguments
	 * @throws TransitionException
	 */
	public static void main(String[] args) throws TransitionException {
		// Sets the install directory before any transition classes need it.
		System.setProperty("coordinator.install.dir",
				"/u/devuser/p4/transition/cbt_dev_usability");

		// Registers a login for every 7-mode and cluster host that the session below may contact.
		// A host that is not registered has no login to use.
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.72.40.100",
				"root", "<PASSWORD_1>");
		// Each addCredentials call takes the host first, then the user name, then the password.
		CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.190",
				"root", "<PASSWORD_1>");
		CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.250",
				"root", "<PASSWORD_1>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.72.40.103", "root", "<PASSWORD_1>");
		// Hosts are registered both by name and by numeric address, so a host is only found under
		// the exact form it was added with.
		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-a1.example",
				"admin", "<PASSWORD_1>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.34.74",
				"admin", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-b1.example",
				"root", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-b2.example",
				"root", "<PASSWORD_2>");
		// This name is the filer passed to setFilerInfo below, so the session's filer has a root
		// login in the bank.
		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-c1.example",
				"root", "<PASSWORD_1>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.55.28",
				"root", "<PASSWORD_1>");

		// This name is the cluster passed to setClusterInfo below, so the session's cluster has an
		// admin login in the bank.
		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-c1-cluster.example",
				"admin", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.65.246",
				"admin", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.71.252",
				"root", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.136.90",
				"admin", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.73.182",
				"root", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-d4.example",
				"admin", "<PASSWORD_1>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-d3.example",
				"admin", "<PASSWORD_1>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"sim-d2.example",
				"root", "<PASSWORD_2>");

		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.3.121",
				"root", "<PASSWORD_3>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.4.33",
				"root", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.2.33",
				"admin", "<PASSWORD_3>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.238.2.196",
				"admin", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.72.213.112",
				"admin", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.202.145",
				"root", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.72.213.111",
				"admin", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.226.119.40",
				"admin", "<PASSWORD_2>");
		CredentialBankFactory.getCredentialBank().addCredentials(
				"10.227.71.251",
				"admin", "<PASSWORD_2>");

		// Builds a standalone session with one filer, one cluster and six volume pairs, all placed
		// on the same aggregate.
		TransitionSession session = TransitionSession
				.createTransitionSession("example2",
						TransitionSessionType.STANDALONE);
		// The filer name must match a host registered above; the last two arguments are passed as
		// null.
		session.setFilerInfo("sim-c1.example", "vfiler0",
				null, null);
		// The cluster name must likewise match a registered host.
		session.setClusterInfo("sim-c1-cluster.example", "start_test");
		// Each pair uses the same volume name for both of its first two arguments.
		session.addVolumePair("vol1", "vol1", "aggr2");
		session.addVolumePair("vol2", "vol2", "aggr2");
		session.addVolumePair("vol3", "vol3", "aggr2");
		session.addVolumePair("vol4", "vol4", "aggr2");
		session.addVolumePair("vol5", "vol5", "aggr2");
		session.addVolumePair("vol6", "vol6", "aggr2");

		// The job is made before the operation and passed in through the cache, so any results
		// recorded while the operation runs can be read back from this instance afterwards.
		InMemoryJob job = new InMemoryJob();

		// Runs the start operation once, then prints the results held by the in-memory job.
		TransitionStartOp starOp = new TransitionStartOp(new TransitionOperationsInfoCache(session, job));
		// A TransitionException thrown here leaves main uncaught, so the results below are printed
		// only when execute returns normally.
		starOp.execute();
		// Prints the job's result list once, after execute has finished.
		CommonUtil.pritJobResults(job.getJobResultList());

	}

}
