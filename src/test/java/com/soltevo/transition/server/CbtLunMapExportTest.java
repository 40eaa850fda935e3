package com.soltevo.transition.server;

import static com.soltevo.transition.server.CbtOperationsTest.controller;
import static com.soltevo.transition.server.CbtOperationsTest.run;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The LUN map export of a CBT project over a 7-Mode volume holding a LUN (vf1_data of vFiler vf1 on the 7-Mode
 * stand-in, LUN lun1 mapped to igroup ig_win1), once precheck, start, precutover and cutover have carried the LUN
 * and its mapping to SVM svm2 of the cluster stand-in (its data file read as an 8.3.0 cluster). Server and stand-ins
 * as in CbtOperationsTest.
 */
public class CbtLunMapExportTest {

    @BeforeClass
    public static void install() throws Exception {
        // The precheck records that a session holds LUNs, which the export needs, for 8.3.0 clusters only.
        File cluster = File.createTempFile("cluster-830", ".xml");
        cluster.deleteOnExit();
        FileUtils.writeStringToFile(cluster, FileUtils.readFileToString(new File(ApiServerMainTest.clusterData),
                StandardCharsets.UTF_8).replace("Release 8.3.2", "Release 8.3.0").replace("<minor>2</minor>",
                "<minor>0</minor>"), StandardCharsets.UTF_8);
        String clusterData = ApiServerMainTest.clusterData;
        ApiServerMainTest.clusterData = cluster.getPath();
        // The finally restores the shared path even if setup fails, so later test classes start
        // from the original file.
        try {
            CbtOperationsTest.install();
        } finally {
            ApiServerMainTest.clusterData = clusterData;
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        CbtOperationsTest.stop();
    }

    @Test
    public void lunMapIsExportedAfterCutover() throws Exception {
        run("cbt", "create", "-p", "l1", "-t", "standalone", "-n", "127.0.0.2", "-f", "vf1", "-c", "10.20.30.41", "-h",
                "127.0.0.3", "-v", "svm2");
        run("cbt", "volumepair", "add", "-p", "l1", "-v", "vf1_data", "-c", "vf1_data_l1", "-g", "aggr1_n2");
        run("cbt", "lif", "add", "-p", "l1", "-i", "10.20.30.62", "-m", "255.255.255.0", "-g", "10.20.30.1", "-u", "e0c",
                "-n", "cluster1-01");
        run("cbt", "schedule", "add", "-p", "l1", "-n", "s1", "-d", "0-6", "-b", "00:00", "-e", "23:30", "-u", "0:30");
        run("cbt", "update-schedule-set", "-p", "l1", "-u", "5min");
        // precutover alone needs a mode; ro_test is passed for it.
        for (String op : new String[] {"precheck", "start", "precutover", "cutover"}) {
            String output = op.equals("precutover") ? run("cbt", op, "-p", "l1", "-m", "ro_test") : run("cbt", op, "-p", "l1");
            assertTrue(output, output.contains("Operation " + op + " was successful"));
        }
        File csv = new File(ApiServerMainTest.installDir, "lunmap.csv");
        String export = run("cbt", "export", "lunmap", "-p", "l1", "-o", csv.getPath());
        assertTrue(export, export.contains("Successfully exported"));
        String lunMap = FileUtils.readFileToString(csv, StandardCharsets.UTF_8);
        // Expects the source LUN path, igroup ig_win1, LUN ID 0 and the destination path in
        // vf1_data_l1, under vFiler vf1 and SVM svm2.
        assertTrue(lunMap, lunMap.contains("vfiler, vf1") && lunMap.contains("SVM, svm2") && lunMap.contains(
                "Lun0,/vol/vf1_data/lun1,P3OoG4WVLnIB,60a9800050334f6f473457564c6e4942,ig_win1,0,/vol/vf1_data_l1/lun1,"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<lun-map-get-iter/>")
                .contains("<path>/vol/vf1_data_l1/lun1</path><initiator-group>ig_win1</initiator-group>"));
    }
}
