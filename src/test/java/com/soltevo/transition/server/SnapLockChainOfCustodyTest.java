package com.soltevo.transition.server;

import static com.soltevo.transition.server.CbtOperationsTest.controller;
import static com.soltevo.transition.server.CbtOperationsTest.run;
import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.transition.api.transition.TransitionSessionSnapLockChainofCustodyRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SnapLock chain of custody job, started as the GUI starts it (transition-session-snap-lock-chainof-custody), on a
 * completed project whose chain of custody settings (as the GUI stores them) name vol3 and its snapshot vol3_coc:
 * the files of the snapshot are fingerprinted on both sides and the report is written on the SVM of the cluster
 * stand-in. Server and stand-ins as in CbtOperationsTest.
 */
public class SnapLockChainOfCustodyTest {

    @BeforeClass
    public static void install() throws Exception {
        CbtOperationsTest.install();
    }

    @AfterClass
    public static void stop() throws Exception {
        CbtOperationsTest.stop();
    }

    @Test
    public void fingerprintReportIsWritten() throws Exception {
        CbtOperationsTest.setUp("c1", "vol3", "aggr1_n1", "127.0.0.64");
        run("cbt", "precheck", "-p", "c1");
        run("cbt", "start", "-p", "c1");
        String complete = run("complete", "-s", "c1");
        assertTrue(complete, complete.contains("Operation complete was successful"));
        FileUtils.writeStringToFile(new File(ApiServerMainTest.installDir,
                "data/transition-sessions/c1/SNAPLOCK_COC/snaplock-coc.json"), "{\"snapLockCocClusterInfo\": {"
                + "\"clusterHostName\": \"127.0.0.3\", \"svmName\": \"svm1\", \"volumeName\": \"svm1_data\"}, "
                + "\"snapLockCocVolumeInfoMap\": {\"vol3\": {\"snapshotName\": \"vol3_coc\", \"status\": \"NOT_STARTED\"}}}",
                StandardCharsets.UTF_8);
        TransitionSessionSnapLockChainofCustodyRequest request = new TransitionSessionSnapLockChainofCustodyRequest();
        request.setSessionName("c1");
        String jobId = new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget()).run(request).getJobId();
        String results = "";
        for (int i = 0; i < 60 && !results.contains("Operation summary"); i++) {
            Thread.sleep(500);
            results = run("job-results", "-j", jobId);
        }
        assertTrue(results, results.contains("Operation snaplock-chain-of-custody was successful")
                && results.contains("Snaplock coc process verified"));
        String report = new String(Hex.decodeHex(controller("127.0.0.3", "admin:standinC1", "<file-written-list-info/>")
                .replaceAll("(?s).*<data>([0-9a-f]*)</data>.*", "$1").toCharArray()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("/records/2014.csv::fd61a03a") && report.endsWith("::MATCHED::MATCHED"));
    }
}
