/*
 * Runs a start operation by hand from a main method. It sets an install-directory system property
 * and fills the shared credential bank with user names and passwords for a list of hosts. It then
 * builds a standalone session with one filer, one cluster and six volume pairs, runs the start op
 * against an in-memory job and prints what was recorded. All steps run in this fixed order on the
 * calling thread, and any TransitionException escapes main.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionStartOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;

public final class JobTest {
    /**
     * The private constructor keeps the class from being instantiated, so only the static main is
     * used.
     */
    private JobTest() {
    }
    public static void main(String[] args) throws TransitionException {
        // The property is set before any other call, so it is already in place when the credential
        // bank and the session code first run.
        System.setProperty("coordinator.install.dir", "/u/user1/p4/transition/cbt_dev_usability");
        // Each call adds one host to the bank returned by the factory, with that host's own user
        // name and password. The factory is asked again for every call, and all entries are added
        // before the session is created.
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.100",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.190",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.36.250",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.72.40.103",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-a.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.34.74",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-b.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-c.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        // This host is the one later given to setFilerInfo.
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-d.example",
                new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.238.55.28",
                new Credentials().withUserName("root").withPasswd("<password>"));
        // This host is the one later given to setClusterInfo.
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-d.sim.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.65.246",
                new Credentials().withUserName("admin").withPasswd("<password>"));

        CredentialBankFactory.getCredentialBank().addCredentials("10.227.71.252",
            new Credentials().withUserName("root").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.136.90",
               new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("10.227.73.182",
               new Credentials().withUserName("root").withPasswd("<password>"));



        CredentialBankFactory.getCredentialBank().addCredentials("vsim-e.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-f.example",
                new Credentials().withUserName("admin").withPasswd("<password>"));
        CredentialBankFactory.getCredentialBank().addCredentials("vsim-g.example",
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

        // The session is created under a fixed name with the STANDALONE type, so every run of main
        // asks for a session with that same name.
        TransitionSession session = TransitionSession.createTransitionSession("example2",TransitionSessionType.STANDALONE);
        // The filer is set with vfiler0, and null is passed for the last two arguments.
        session.setFilerInfo("vsim-d.example", "vfiler0", null, null);
        session.setClusterInfo("vsim-d.sim.example", "start_test");
        // Six pairs follow. Each uses the same name for its first two arguments and the same value
        // for its third.
        session.addVolumePair("vol1", "vol1", "aggr2");
        session.addVolumePair("vol2", "vol2", "aggr2");
        session.addVolumePair("vol3", "vol3", "aggr2");
        session.addVolumePair("vol4", "vol4", "aggr2");
        session.addVolumePair("vol5", "vol5", "aggr2");
        session.addVolumePair("vol6", "vol6", "aggr2");

        // The in-memory job is passed into the info cache together with the session, and its
        // result list is what gets printed at the end.
        InMemoryJob job = new InMemoryJob();

        // The start op runs on the session built above and records its results in the job.
        TransitionStartOp starOp = new TransitionStartOp(new TransitionOperationsInfoCache(session, job));
        starOp.execute();

        // Prints the results the start op recorded in the job.
        CommonUtil.pritJobResults(job.getJobResultList());
    }

}
