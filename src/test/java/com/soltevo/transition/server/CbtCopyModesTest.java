package com.soltevo.transition.server;

import static com.soltevo.transition.server.CbtOperationsTest.controller;
import static com.soltevo.transition.server.CbtOperationsTest.run;
import static com.soltevo.transition.server.CbtOperationsTest.setUp;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The data copy as the stream manager runs it for a project without a cluster SnapMirror schedule, and the
 * precutover modes other than the read-only test, with the resync after a read-write test and the complete after it.
 * p3 (vol3 and vol2 to svm1) is stream managed, p4 (vol2 to svm2) has the cluster schedule; the tests run in name
 * order on p3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CbtCopyModesTest {

    /**
     * Names both p3 destination volumes, vol3_p3 and vol2_p3, separated by |. awaitLastTransfer
     * counts on replies holding those two records.
     */
    private static final String P3_RELATIONSHIP = "<snapmirror-get-iter><query><snapmirror-info>"
            + "<destination-volume>vol3_p3|vol2_p3</destination-volume></snapmirror-info></query></snapmirror-get-iter>";

    /**
     * Restarts the server after CbtOperationsTest.install so that it reads the appended setting.
     * The credentials added there are kept across the restart.
     */
    @BeforeClass
    public static void install() throws Exception {
        CbtOperationsTest.install();
        // The stream manager's shortest pass interval (a minute), so that a scheduled update comes soon.
        ApiServerMainTest.stopServer();
        // The true argument appends, keeping the port lines that install() wrote.
        FileUtils.writeStringToFile(new File(ApiServerMainTest.installDir, "etc/conf/transition-tool.conf"),
                "stream.management.scheduler.interval=1\n", StandardCharsets.ISO_8859_1, true);
        ApiServerMainTest.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        CbtOperationsTest.stop();
    }

    /**
     * The tests share p3 and depend on one another, hence the a/b/c name prefixes under
     * NAME_ASCENDING.
     */
    @Test
    public void aScheduleTriggersAnUpdate() throws Exception {
        // The stream manager makes the baseline transfer, then the updates of the data copy schedule in force
        // (update frequency 0:00: at its next pass).
        setUp("p3", "vol3", "aggr1_n1", "127.0.0.62", "svm1", null);
        run("cbt", "volumepair", "add", "-p", "p3", "-v", "vol2", "-c", "vol2_p3", "-g", "aggr1_n1");
        String start = run("cbt", "start", "-p", "p3");
        assertTrue(start, start.contains("Operation start was successful"));
        // 150000 ms leaves room for the baseline transfer and then an update at a later one-minute
        // pass.
        awaitLastTransfer("update", 150000);
        String pairs = run("cbt", "volumepair", "show", "-p", "p3");
        // With limit -1, two occurrences give three pieces: exactly one snapmirrored/idle line for
        // each of the two pairs.
        assertTrue(pairs, pairs.split("snapmirrored/idle", -1).length == 3);
    }

    @Test
    public void bPrecutoverWithoutTestAppliesTheConfigurationAndKeepsCopying() throws Exception {
        // p4 gets the 5min cluster schedule, and after no_test its relationship must still be
        // snapmirrored.
        setUp("p4", "vol2", "aggr1_n2", "127.0.0.63", "svm2", "5min");
        run("cbt", "start", "-p", "p4");
        String precutover = run("cbt", "precutover", "-p", "p4", "-m", "no_test");
        assertTrue(precutover, precutover.contains("Operation precutover was successful"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<cifs-local-group-get-iter><query><cifs-local-group>"
                + "<vserver>svm2</vserver></cifs-local-group></query></cifs-local-group-get-iter>")
                .contains("Transitioned from 127.0.0.2"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<snapmirror-get-iter><query><snapmirror-info>"
                + "<destination-volume>vol2_p4</destination-volume></snapmirror-info></query></snapmirror-get-iter>")
                .contains("<mirror-state>snapmirrored</mirror-state>"));
    }

    @Test
    public void cReadWriteTestBreaksTheRelationshipAndResyncJoinsItAgain() throws Exception {
        String precutover = run("cbt", "precutover", "-p", "p3", "-m", "rw_test");
        assertTrue(precutover, precutover.contains("Operation precutover was successful"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", P3_RELATIONSHIP)
                .contains("<mirror-state>broken-off</mirror-state>"));
        String resync = run("cbt", "resync", "-p", "p3");
        assertTrue(resync, resync.contains("Operation resync was successful"));
        awaitLastTransfer("resync", 30000);
        // complete takes the project with -s, not -p.
        String complete = run("complete", "-s", "p3");
        assertTrue(complete, complete.contains("Operation complete was successful"));
        assertTrue(run("cbt", "show", "-p", "p3").contains("Project state : Completed"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<export-rule-get-iter><query><export-rule-info>"
                + "<vserver-name>svm1</vserver-name></export-rule-info></query></export-rule-get-iter>")
                .contains("<protocol><access-protocol>any</access-protocol></protocol>"));
    }

    /** Waits until both of the stand-in's p3 relationships had a transfer of that type. */
    private static void awaitLastTransfer(String type, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (controller("127.0.0.3", "admin:standinC1", P3_RELATIONSHIP)
                .split("<last-transfer-type>" + type + "</last-transfer-type>", -1).length < 3) {
            assertTrue("no " + type, System.currentTimeMillis() < deadline);
            Thread.sleep(1000);
        }
    }
}
