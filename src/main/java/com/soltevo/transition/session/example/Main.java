/*
 * Runs a console sequence of checks against TransitionSession's static create, lookup and delete
 * calls and its setters, printing "INFO: UTC passed" or "ERROR: UTC failed" after each step. Each
 * step's expected outcome is set by which branch, the try or the catch, calls each marker. One
 * long-lived session named TRANS01 is created first and reused by most later steps, so the steps
 * must run in order: duplicate, reuse and limit checks all build on what earlier steps added to
 * it. Steps needing a scratch session name it TEMP and delete it again in their catch blocks.
 * State checks build fresh sessions through a chain of helper factories.
 */
package com.soltevo.transition.session.example;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

public final class Main {

    /**
     * Name of the session created first and shared by most later steps; printTS later looks it up
     * again to show everything the earlier steps stored on it.
     */
    private static final String TRANS01 = "TRANS01";

    /**
     * Never created anywhere in main, so printTS(TRANS02) exercises the lookup path for a name
     * that is not registered.
     */
    private static final String TRANS02 = "TRANS02";

    /**
     * Only static members exist here, and the private constructor prevents instances.
     */
    private Main() {
    };

    /**
     * Only prints a marker; it neither throws nor stops the run, so every later step still
     * executes after a failure.
     */
    private static void utcFailed() {
        System.out.println("ERROR: UTC failed");

    }

    /**
     * Counterpart of utcFailed; also prints only, leaving control flow to the calling step.
     */
    private static void utcPassed() {
        System.out.println("INFO: UTC passed");
    }

    /**
     * Each step sits in its own try block so one exception only decides that step's markers; the
     * blank printlns just separate the steps' output.
     */
    public static void main(final String[] args) throws TransitionSessionException {
        System.out.println();
        System.out.println();
        TransitionSession session;
        try {
            System.out.println("Create Transition Session: " + TRANS01);
            // The returned instance is kept in session and mutated by most of the following steps;
            // the type PRIMARY is passed explicitly because the two-argument overload has no
            // default type.
            session = TransitionSession.createTransitionSession(TRANS01, TransitionSessionType.PRIMARY);
             utcPassed();
        } catch (TransitionException tException) {
            utcFailed();
            unexpectedError(tException);
            // Returning here is required: session has no initializer, so without this exit Java
            // would treat its later uses as possibly unassigned, and no later step could run
            // without the shared session anyway.
            return;
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Create duplicate transition session: " + TRANS01);
            // Same name as the session just created, so the create is expected to throw; the catch
            // only prints, so a rejection shows up as the absence of the failure marker.
            TransitionSession.createTransitionSession(TRANS01, TransitionSessionType.PRIMARY);
             utcFailed();
        } catch (TransitionException e) {
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add lifs(lif1/lif2) to Transition session " + TRANS01);
            // Only the first LifInfo field is populated; the four nulls leave every other
            // attribute unset, so the name alone identifies the lif.
            session.addLif(new LifInfo("lif1", null, null, null, null));
            session.addLif(new LifInfo("lif2", null, null, null, null));
             utcPassed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add duplicate lif(lif2) to Transition session " + TRANS01);
            // lif2 was already added two steps earlier, so this call is expected to throw and land
            // in the passing branch.
            session.addLif(new LifInfo("lif2", null, null, null, null));
             utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add empty lif to Transition session " + TRANS01);
            // An empty lif name is expected to be refused by addLif.
            session.addLif(new LifInfo("", null, null, null, null));
             utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add whitespaces as lif to Transition session " + TRANS01);
            // A single space is a separate case from the empty string: it checks that blank names
            // are refused, not only zero-length ones.
            session.addLif(new LifInfo(" ", null, null, null, null));
             utcFailed();
        } catch (TransitionException e) {
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out
                    .println("Add volume pairs(origVol1,targetVol1), (origVol2,targetVol2) to the Transition session");
            // These two pairs stay in TRANS01 and are the baseline for the duplicate,
            // reused-target and volume-limit steps that follow.
            session.addVolumePair("origVol1", "targetVol1");
            session.addVolumePair("origVol2", "targetVol2");
             utcPassed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add duplicate volume pair(origVol1,targetVol1), to the Transition session");
            // Exact repeat of the first pair added above, expected to be rejected.
            session.addVolumePair("origVol1", "targetVol1");
             utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out
                    .println("Add volume pairs with empty origin volume: (\"\",targetVol1) to the Transition session");
            // An empty origin name with an otherwise valid target is expected to throw.
            session.addVolumePair("", "targetVol1");
             utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out
                    .println("Add volume pairs with empty target volume: (origVolNew1, \"\")...(origVolNew4, \"\"), "
                            + "to the Transition session");
            // Four different origins all with an empty target are expected to be accepted
            // together, so an empty target may repeat across pairs while an empty origin is
            // refused.
            session.addVolumePair("origVolNew1", "");
            session.addVolumePair("origVolNew2", "");
            session.addVolumePair("origVolNew3", "");
            session.addVolumePair("origVolNew4", "");
             utcPassed();
        } catch (TransitionException e) {
            unexpectedError(e);
            utcFailed();
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add volume pairs with empty origin volume as well as empty target"
                    + " volume: (\"\",\"\") to the Transition session");
            // Both sides empty; expected to throw, consistent with the empty-origin rule above.
            session.addVolumePair("", "");
             utcFailed();
        } catch (TransitionException e) {
            unexpectedError(e);
            utcPassed();
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add volume pairs with empty origin volume as well as empty target volume"
                    + " with white spaces: (\"   \",\"   \") to the Transition session");
            // Whitespace-only names on both sides are expected to be rejected like empty ones.
            session.addVolumePair("    ", "    ");
             utcFailed();
        } catch (TransitionException e) {
            unexpectedError(e);
            utcPassed();
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add volume pair (netapp, targetVol1) to the Transition session. "
                    + "Here targetVol1 is existing volume");
            // targetVol1 is already the target of the first pair, so reusing it with a new origin
            // is expected to throw; if this first call throws, the next line never runs.
            session.addVolumePair("netapp", "targetVol1");
            session.addVolumePair("netapp1", "targetVol1");
             utcFailed();
        } catch (TransitionException e) {
            unexpectedError(e);
            utcPassed();
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add volumes upto 21");
            // Adds twenty more pairs to TRANS01 on top of whatever earlier steps managed to add,
            // expecting the session's pair limit to be hit inside the loop. For example, if the
            // two pairs above and the four empty-target pairs were accepted, six exist already and
            // iteration cnt=k adds pair number 7+k.
            for (int cnt = 0; cnt < 20; cnt++) {
                session.addVolumePair("origitr" + cnt, "targetIter" + cnt);
            }
             utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Add 7m filer info seven.xyz.com, vf1");
            // The third argument is left null and the fourth carries an address string; filer info
            // stored here makes the later origin-filer update on TRANS01 a second call.
            session.setFilerInfo("seven.xyz.com", "vf1", null, "1.1.1.1");
             utcPassed();
        } catch (Exception e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Adding valid filer hostname and empty vfiler name to transition session(sev.com, "
                    + "\"\")");
            // A separate TEMP session is used so filer-info validation can be tried without
            // touching TRANS01.
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            s.setFilerInfo("sev.com", "", null, null);
            // Deleting through a lookup by name also checks that TEMP was registered by the create
            // above, and frees the name for the next step.
            TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
             utcPassed();
        } catch (Exception e) {
            utcFailed();
            unexpectedError(e);
            // If the exception came after TEMP was created, it is still registered and the next
            // step's create would fail; the delete here frees the name, and its own failure is
            // ignored since TEMP may never have been created.
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Add empty filer hostname and empty vfiler name.");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            // Empty hostname and vfiler name together are expected to be rejected by setFilerInfo.
            s.setFilerInfo("", "", "", null);
             utcFailed();
        } catch (Exception e) {
            utcPassed();
            unexpectedError(e);
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Add empty (whitespaces) filer hostname and empty vfiler name.");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            // Whitespace-only hostname and vfiler name are expected to be rejected the same way as
            // empty ones.
            s.setFilerInfo("   ", "   ", null, "1.1.1.1");
             utcFailed();
        } catch (Exception e) {
            utcPassed();
            unexpectedError(e);
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to update origin filer info");
            // TRANS01 already received filer info a few steps earlier, so this second setFilerInfo
            // call on it is expected to throw.
            session.setFilerInfo("seven8.xyz.com", "vf2", null, null);
             utcFailed();
        } catch (Exception e) {
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Add Cm filer info cmode.xyz.com, vs1");
            // Gives TRANS01 cluster and vserver names, shown later by printTS.
            session.setClusterInfo("cmode.xyz.com", "vs1");
             utcPassed();
        } catch (Exception e) {
            utcFailed();
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Adding valid cluster hostname and empty vserver name to transition session(sev.com, "
                    + "\"\")");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            // A valid cluster hostname with an empty vserver name is expected to be accepted.
            s.setClusterInfo("temp.com", "");

            utcPassed();
            // Deletion follows the pass marker, so TEMP is freed only after a successful set;
            // otherwise the catch block below frees it.
            TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
        } catch (Exception e) {
            utcFailed();
            unexpectedError(e);
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Add empty cluster hostname and empty vserver name.");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            // Empty cluster hostname and vserver name together are expected to be rejected.
            s.setClusterInfo("", "");
             utcFailed();
        } catch (Exception e) {
            utcPassed();
            unexpectedError(e);
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Add empty (whitespaces) cluster hostname and empty vserver name.");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);

            // Whitespace-only cluster fields are expected to be rejected like empty ones.
            s.setClusterInfo("   ", "   ");
             utcFailed();
        } catch (Exception e) {
            utcPassed();
            unexpectedError(e);
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
        }


        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to update target cluster info while volume pair and lif list as empty");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);
            // An empty vserver name is set first so the modify call below has cluster info to
            // change.
            s.setClusterInfo("c8.xyz.com", "");
            // With no lifs and no volume pairs added yet, changing the vserver is expected to be
            // allowed.
            s.modifyClusterInfo("c8.xyz.com", "vs2");
            utcPassed();
            s.deleteTransitionSession();
        } catch (Exception e) {
            utcFailed();
            try {
                // Cleanup comes before the error print so TEMP is freed even if the print itself
                // fails.
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to update target cluster info while lif list as non empty");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);
            s.setClusterInfo("c8.xyz.com", "");
            // Adding a lif before the modify is what should make modifyClusterInfo refuse the
            // change.
            s.addLif(new LifInfo("lif1", null, null, null, null));
            s.modifyClusterInfo("c8.xyz.com", "vs2");
             utcFailed();
            s.deleteTransitionSession();
        } catch (Exception e) {
            utcPassed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to update target cluster info while volume map as non empty");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);
            s.setClusterInfo("c8.xyz.com", "");
            // Here a volume pair, not a lif, is the content that is meant to block the cluster
            // modification.
            s.addVolumePair("se1", "cl1");
            s.modifyClusterInfo("c8.xyz.com", "vs2");
             utcFailed();
            s.deleteTransitionSession();
        } catch (Exception e) {
            utcFailed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to update target cluster info with new hostname");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);
            s.setClusterInfo("c8.xyz.com", "vs2");
            // Changes the hostname itself, with an empty vserver, on a session that already has
            // both fields set.
            s.modifyClusterInfo("c", "");
            s.deleteTransitionSession();
             utcFailed();
        } catch (Exception e) {
            utcFailed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("apply-config test, with applyConfig option as false");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY, false);
            System.out.println("apply-config value is : " + s.isApplyConfig());
            if (!s.isApplyConfig()) {
                utcPassed();
            } else {
                utcFailed();
            }
            s.deleteTransitionSession();
        } catch (TransitionException e) {
            utcFailed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("apply-config test, with applyConfig option as true");
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY, true);
            System.out.println("apply-config value is : " + s.isApplyConfig());
            if (s.isApplyConfig()) {
                utcPassed();
            } else {
                utcFailed();
            }
            s.deleteTransitionSession();
        } catch (TransitionException e) {
            utcFailed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("apply-config test, with default applyConfig option");
            // The two-argument overload is expected to default applyConfig to true.
            TransitionSession s = TransitionSession.createTransitionSession("TEMP",
                    TransitionSessionType.PRIMARY);
            System.out.println("apply-config value is : " + s.isApplyConfig());
            if (s.isApplyConfig()) {
                utcPassed();
            } else {
                utcFailed();
            }
            s.deleteTransitionSession();
        } catch (TransitionException e) {
            utcFailed();
            try {
                TransitionSession.getTransitionSession("TEMP").deleteTransitionSession();
            } catch (TransitionException e1) {
                // ignore
            }
            unexpectedError(e);
        }

        System.out.println("Status change test");
        // For every value of the state enum, builds one fresh session in each source state and
        // tries to move it to that value. An "allowed" line is printed only when setState returns;
        // an exception thrown while a helper builds the source state lands in the same catch, so a
        // missing line can also come from an earlier transition in the chain.
        for (TransitionSessionState status : TransitionSessionState.values()) {
            try {
                getPreparationTS().setState(status);
                System.out.println("State change from PREPARATION to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getCopyTS().setState(status);
                System.out.println("State change from COPY to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getCopyPauseTS().setState(status);
                System.out.println("State change from COPY-PAUSE to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getCutoverTS().setState(status);
                System.out.println("State change from CUTOVER to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getCompletedTS().setState(status);
                System.out.println("State change from COMPLETED to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getDeletedTS().setState(status);
                System.out.println("State change from DELETED to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
            try {
                getAbortedTS().setState(status);
                System.out.println("State change from ABORTED to " + status + " is allowed");
            } catch (TransitionException e) {
                unexpectedError(e);
            }
        }

        System.out.println();
        System.out.println();
        try {
            System.out.println("Trying to modify the UUID to the Transition session " + TRANS01);
            // Changing the UUID of an existing session is expected to be refused.
            session.setUuid(UUID.randomUUID());
            utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Setting the schedule name sched1 to the Transition session " + TRANS01);
            // A first schedule name is expected to be accepted on TRANS01.
            session.setScheduleName("sched1");
            utcPassed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Modifying the schedule name sched2 to the Transition session " + TRANS01);
            // Replacing an already-set schedule name is also expected to succeed.
            session.setScheduleName("sched2");
            utcPassed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Modifying the schedule name with empty string to the Transition session " + TRANS01);
            // An empty schedule name is expected to be refused, leaving sched2 in place for
            // printTS below.
            session.setScheduleName("");
            utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        System.out.println("Getting and printing existing transition session " + TRANS01);
        // Shows TRANS01 with everything the earlier steps stored on it, such as pairs, lifs,
        // cluster info and the schedule.
        printTS(TRANS01);
        System.out.println();
        System.out.println();
        System.out.println("Getting and printing non-existing transition session " + TRANS02);
        // Lookup of a missing name; printTS reports the exception and returns without printing any
        // fields.
        printTS(TRANS02);
        System.out.println();
        System.out.println();
        try {
            System.out.println("deleting non existing transition session FOO");
            // FOO has not been created yet, so either the lookup or the delete is expected to
            // throw.
            TransitionSession.getTransitionSession("FOO").deleteTransitionSession();
            utcFailed();
        } catch (TransitionException e) {
            utcPassed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Creating and deleting transition session FOO");
            // The returned session is deleted directly, freeing FOO again; SECONDARY covers a type
            // not used by the other steps.
            TransitionSession.createTransitionSession("FOO", TransitionSessionType.SECONDARY)
                    .deleteTransitionSession();
            utcPassed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }
        System.out.println();
        System.out.println();
        try {
            System.out.println("Deleting transition session which is in copy-pause state");
            // Builds a session in the COPY state with the COPY_PAUSE substate and tries to delete
            // it, with a failure marker on both branches.
            getCopyPauseTS().deleteTransitionSession();
            utcFailed();
        } catch (TransitionException e) {
            utcFailed();
            unexpectedError(e);
        }


    }

    /**
     * Registers a new STANDALONE session under a random UUID string, so repeated calls in the
     * state loop never collide with each other, TEMP or TRANS01. Its starting state is whatever
     * createTransitionSession assigns; the state loop labels it PREPARATION.
     */
    private static TransitionSession getPreparationTS() throws TransitionException {
        TransitionSession session = TransitionSession.createTransitionSession(UUID.randomUUID().toString(),
                TransitionSessionType.STANDALONE);
        return session;
    }

    /**
     * Each helper builds on the previous one and adds one setState call, so the state reached is a
     * path of transitions; any refused transition propagates as TransitionException to the caller.
     */
    private static TransitionSession getCopyTS() throws TransitionException {
        TransitionSession session = getPreparationTS();
        session.setState(TransitionSessionState.COPY);
        return session;
    }

    /**
     * getCopyTS has already set COPY, so this sets the same state again before the substate, which
     * is applied while the state is COPY.
     */
    private static TransitionSession getCopyPauseTS() throws TransitionException {
        TransitionSession session = getCopyTS();
        session.setState(TransitionSessionState.COPY);
        session.setSubstate(TransitionSessionSubstate.COPY_PAUSE);
        return session;
    }

    private static TransitionSession getCutoverTS() throws TransitionException {
        TransitionSession session = getCopyTS();
        session.setState(TransitionSessionState.CUTOVER);
        return session;
    }

    /**
     * Reached through the path PREPARATION, COPY, CUTOVER and then COMPLETED, three setState calls
     * in all.
     */
    private static TransitionSession getCompletedTS() throws TransitionException {
        TransitionSession session = getCutoverTS();
        session.setState(TransitionSessionState.COMPLETED);
        return session;
    }

    /**
     * DELETED is reached only after COMPLETED, four transitions after creation.
     */
    private static TransitionSession getDeletedTS() throws TransitionException {
        TransitionSession session = getCompletedTS();
        session.setState(TransitionSessionState.DELETED);
        return session;
    }

    /**
     * ABORTED is entered from COPY, not from CUTOVER, so this checks abort before cutover.
     */
    private static TransitionSession getAbortedTS() throws TransitionException {
        TransitionSession session = getCopyTS();
        session.setState(TransitionSessionState.ABORTED);
        return session;
    }

    /**
     * Any TransitionException from the lookup or the getters ends the printout early and is
     * reported; fields printed before the throw stay on the console.
     */
    private static void printTS(final String sessionName) {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);

            System.out.println("Name:" + session.getSessionName());
            System.out.println("Volume List:" + session.getVolumeMap());
            System.out.println("Lif List:" + session.getCModeLifList());
            System.out.println("type:" + session.getType());
            System.out.println("cluster Info:" + session.getClusterInfo());
            System.out.println("filer info" + session.getFilerInfo());
            System.out.println("status:" + session.getState());
            System.out.println("UUID:" + session.getUuid());
            System.out.println("Schedule Name:" + session.getScheduleName());
        } catch (TransitionException e) {
            unexpectedError(e);
        }
    }

    /**
     * Used for every caught exception, including those a step expects, so its header appears on
     * passing steps too; it prints the exception's toString and then its stack trace to standard
     * error.
     */
    private static void unexpectedError(final Exception e) {
        System.out.println("Unexpected error occured!");
        System.out.println(e);
        e.printStackTrace();
    }
}
