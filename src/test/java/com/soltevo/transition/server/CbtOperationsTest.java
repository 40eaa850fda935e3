package com.soltevo.transition.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The copy-based transition operations run as jobs through the CLI against the controller stand-ins (server and
 * stand-ins started as in ApiServerMainTest), and what they change is read back from the stand-ins.
 */
public class CbtOperationsTest {

    /**
     * These credentials carry no validate flag, so the server contacts the controllers.
     * ApiServerMainTest.install() has started them and waited for the API.
     */
    @BeforeClass
    public static void install() throws Exception {
        ApiServerMainTest.install();
        new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget()).run(new TransitionCredentialsAddRequest()
                .withHostName("127.0.0.2").withUsername("root").withPassword("standin7m"));
        new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget()).run(new TransitionCredentialsAddRequest()
                .withHostName("127.0.0.3").withUsername("admin").withPassword("standinC1"));
    }

    @AfterClass
    public static void stop() throws Exception {
        ApiServerMainTest.stopServer();
        ApiServerMainTest.stopControllers();
    }

    @Test
    public void operationsRunInOrderAndChangeTheControllers() throws Exception {
        setUp("p1", "vol1", "aggr1_n1", "127.0.0.60");
        // The order is the order the operations must run in. Each output must report success.
        for (String op : new String[] {"precheck", "start", "update", "pause", "resume", "precutover", "cutover"}) {
            String output = op.equals("precutover") ? run("cbt", op, "-p", "p1", "-m", "ro_test")
                    : run("cbt", op, "-p", "p1");
            assertTrue(output, output.contains("Operation " + op + " was successful"));
            // The blank line of the stand-in's /etc/hosts is no invalid entry, and its user alice, whose group 100
            // /etc/group lacks, is no group conflict.
            assertFalse(output, output.contains("precheck invalid entries"));
        }
        String jobs = run("jobs", "-p", "p1");
        // Seven occurrences of completed, one for each of the seven operations above, give eight
        // pieces with limit -1.
        assertTrue(jobs, jobs.split("completed", -1).length == 8 && jobs.contains("cutover"));
        // After cutover the 7-Mode volume is offline, its export is on the cluster, and no
        // SnapMirror relationship remains.
        assertTrue(controller("127.0.0.2", "root:standin7m", "<volume-list-info><volume>vol1</volume></volume-list-info>")
                .contains("<state>offline</state>"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<nfs-exportfs-list-rules-2/>")
                .contains("<pathname>/vol/vol1</pathname>"));
        assertTrue(controller("127.0.0.3", "admin:standinC1", "<snapmirror-get-iter/>")
                .contains("<num-records>0</num-records>"));
    }

    @Test
    public void cutoverBeforeStartAndPrecheckWithoutAggregateRoomFail() throws Exception {
        // aggr_small_n2 is an aggregate without room for the new volume. The cutover runs first,
        // before any start, and must be refused on the session status.
        setUp("p2", "vol2", "aggr_small_n2", "127.0.0.61");
        String cutover = run("cbt", "cutover", "-p", "p2");
        assertTrue(cutover, cutover.contains("The cutover operation of p2 failed") && cutover.contains("session status"));
        String precheck = run("cbt", "precheck", "-p", "p2");
        assertTrue(precheck, precheck.contains("The precheck operation of p2 failed")
                && precheck.contains("aggr space for new volume failure: aggr_small_n2"));
    }

    static void setUp(String project, String volume, String aggregate, String lif) throws Exception {
        setUp(project, volume, aggregate, lif, "svm1", "5min");
    }

    /** A project with a data copy schedule in force at all times; a cluster SnapMirror schedule when one is given. */
    static void setUp(String project, String volume, String aggregate, String lif, String svm, String updateSchedule)
            throws Exception {
        run("cbt", "create", "-p", project, "-t", "primary", "-n", "127.0.0.2", "-c", "127.0.0.2", "-h", "127.0.0.3",
                "-v", svm);
        run("cbt", "volumepair", "add", "-p", project, "-v", volume, "-c", volume + "_" + project, "-g", aggregate);
        run("cbt", "lif", "add", "-p", project, "-i", lif, "-m", "255.255.255.0", "-g", "127.0.0.1", "-u", "e0c", "-n",
                "cluster1-01");
        run("cbt", "schedule", "add", "-p", project, "-n", "s1", "-d", "0-6", "-b", "00:00", "-e", "24:00", "-u", "0:00");
        if (updateSchedule != null) {
            run("cbt", "update-schedule-set", "-p", project, "-u", updateSchedule);
        }
    }

    /** A CLI command; the answers to its questions and pages are empty lines (the defaults). */
    static String run(String... words) throws Exception {
        // 200 newline characters (a string of 200 NULs with each replaced) answer up to 200
        // prompts with their defaults. ANSI colour sequences are stripped so the contains() checks
        // see plain text. The exit code is ignored.
        String[] command = new String[words.length + 1];
        command[0] = "transition";
        System.arraycopy(words, 0, command, 1, words.length);
        return ApiServerMainTest.cli(new String(new char[200]).replace('\0', '\n'), command).output
                .replaceAll("\u001b\\[[0-9;]*m", "");
    }

    /** A ZAPI call straight to a controller stand-in. */
    static String controller(String address, String user, String api) throws Exception {
        // Plain HTTP on port 18080, not the 18443 HTTPS port the tool uses. The user argument is
        // "name:password", sent as Basic authentication. An HTTP error status makes
        // getInputStream() throw.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + ":18080/servlets/XMLrequest_filer")
                .openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        connection.getOutputStream().write(("<netapp version=\"1.21\">" + api + "</netapp>").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
