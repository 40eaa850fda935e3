/*
 * Sets up a credential bank, a named transition session, caches, a job and ZAPI runners by hand,
 * then exercises SnapmirrorHelper around a single 7-Mode snapmirror release. Credentials are
 * registered first, the session and caches are built from the session name, and the helper
 * refreshes its source-side map. It then resolves a destination string for one secondary host and
 * volume, checks whether that entry is released while writing the actual destination into a
 * buffer, and sends a release request built from that buffer. A second check with the same
 * arguments follows the release.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorReleaseRequest;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

/**
 * Test Main for Complete functionality
 */
public final class CompleteTestMain {

    /**
     * Session name passed to TransitionSession.getTransitionSession; every session-scoped object
     * below is built from that session.
     */
    private static final String SESSION = "pri4secc2";

    /**
     * Private so the class cannot be instantiated; it is used only through the static main.
     */
    private CompleteTestMain() {
        //To block creating object of this class
    }

    /**
     * main method
     *
     * @param args
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    public static void main(String[] args) throws CredentialBankException, TransitionSessionException, TransitionOperationException, ZapiExecutionException, JobManagerException, TransitionMessagesException {
        // Set before any other call in main, so it is already in place when the credential bank,
        // session and runners are created.
        System.setProperty("tool.install.dir", "/u/devuser/p4/transition/CBTDev-13");

        // The bank obtained from the factory is set back on the factory before any credentials are
        // added, so all the entries below go into that registered instance.
        final CredentialBank credentialBank = CredentialBankFactory.getCredentialBank();
        CredentialBankFactory.setCredentialBank(credentialBank);

        // Each call registers one host with a user name and password; the blank lines only group
        // the hosts.
        credentialBank.addCredentials("10.238.42.151", "root", "<password>");
        credentialBank.addCredentials("filer2.example", "root", "<password>");
        credentialBank.addCredentials("10.238.55.32", "admin", "<password>");
        credentialBank.addCredentials("filer1.example", "admin", "<password>");
        credentialBank.addCredentials("10.238.42.149", "admin", "<password>");
        credentialBank.addCredentials("10.238.34.74", "admin", "<password>");

        credentialBank.addCredentials("10.72.34.109", "admin", "<password>");
        credentialBank.addCredentials("filer4.example", "root", "<password>");
        credentialBank.addCredentials("filer3.example", "root", "<password>");
        credentialBank.addCredentials("10.72.40.100", "root", "<password>");

        credentialBank.addCredentials("filer5.example", "root", "<password>");
        credentialBank.addCredentials("10.238.26.19", "root", "<password>");
        credentialBank.addCredentials("10.238.26.18", "root", "<password>");
        credentialBank.addCredentials("10.238.27.5", "admin", "<password>");
        credentialBank.addCredentials("10.238.26.22", "admin", "<password>");

        final TransitionSession session = TransitionSession.getTransitionSession(SESSION);
        new SessionInfoCache(session);
        final TransitionOperationsInfoCache opCache = new TransitionOperationsInfoCache(session, null);

        new InMemoryJob();
        final TransitionZapiRunners zapiRunners = new TransitionZapiRunners(session);

        final SnapmirrorHelper snapmirrorHelper = new SnapmirrorHelper(opCache);

        // Runs before the destination lookup and both release checks below, which use the helper's
        // source-side data.
        snapmirrorHelper.refreshSourceSideSourceDestMap();

        String destLoc = snapmirrorHelper.getSnapmirrorTargetSecondaryCModeDestinationString("10.238.42.149", "Finance_bk");
        // Receives the actual destination from the check on the next call; 50 is only the initial
        // capacity, since a StringBuffer grows as needed.
        final StringBuffer actualDestBuffer = new StringBuffer(50);

        snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource("filer2.example:Finance", destLoc, actualDestBuffer);

        // The destination comes from the buffer, so this request depends on the earlier check
        // having written into it.
        final SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest().withSourceLocation("filer2.example:Finance").withDestinationLocation(actualDestBuffer.toString());

        zapiRunners.execute7ModeZapi(snapmirrorReleaseRequest);

        // The same buffer is passed again without being cleared.
        snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource("filer2.example:Finance", destLoc, actualDestBuffer);
    }

}
