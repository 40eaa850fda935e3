package com.soltevo.transition.operations.cft;

import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCutoverReadinessCheckRequest;
import com.soltevo.transition.server.ApiServerMain;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Copy-free transition from the CLI against the server and the stand-ins (the 7-Mode HA pair with the SSH
 * stand-ins of their Service Processors, the cluster), as the README starts them.
 */
public class CftTest {

    private static File installDir;
    private static Process server;
    private static Process controllers;
    private static int httpPort;

    @BeforeClass
    public static void start() throws Exception {
        installDir = Files.createTempDirectory("transition-install").toFile();
        FileUtils.copyDirectory(new File("etc"), new File(installDir, "etc"));
        httpPort = freePort();
        FileUtils.writeStringToFile(new File(installDir, "etc/conf/transition-tool.conf"), "tool.http.port=" + httpPort
                + "\ntool.https.port=" + freePort() + "\nontap.https.port=18443\nsp.ssh.port=18022\n"
                + "cft.export.command.flush.wait.time.in.seconds=0\n",
                StandardCharsets.ISO_8859_1);
        startControllers();
        server = java(ApiServerMain.class.getName()).redirectErrorStream(true)
                .redirectOutput(new File(installDir, "server.out")).start();
        long deadline = System.currentTimeMillis() + 180000;
        while (!answers()) {
            assertTrue("server did not start", server.isAlive() && System.currentTimeMillis() < deadline);
            Thread.sleep(500);
        }
        cli("standin7m\n", "credentials", "add", "-h", "127.0.0.2", "-u", "root");
        cli("standin7m\n", "credentials", "add", "-h", "127.0.0.4", "-u", "root");
        cli("standinC1\n", "credentials", "add", "-h", "127.0.0.3", "-u", "admin");
    }

    /** Starts the stand-ins afresh (the 7-Mode pair running, the cluster as its data files say). */
    private static void startControllers() throws Exception {
        if (controllers != null) {
            controllers.destroyForcibly().waitFor();
        }
        String data = new File("stubs/src/main/resources/standin").getAbsolutePath();
        controllers = java("com.soltevo.standin.ControllerStandIn", data + "/sevenmode.xml",
                data + "/sevenmode-partner.xml", data + "/cluster.xml").redirectErrorStream(true)
                .redirectOutput(new File(installDir, "controllers.out")).start();
        for (int i = 0; i < 100; i++) {
            try {
                cluster("<system-get-version/>");
                return;
            } catch (IOException e) {
                Thread.sleep(200);
            }
        }
    }

    @AfterClass
    public static void stop() throws InterruptedException {
        if (server != null) {
            server.destroyForcibly().waitFor();
        }
        if (controllers != null) {
            controllers.destroyForcibly().waitFor();
        }
    }

    /** A project on the HA pair is configured and its precheck job reaches the SP stand-ins over SSH. */
    @Test
    public void configuredProjectRunsPrecheck() throws Exception {
        expect("was created", "cft", "create", "-p", "cft1", "-m", "127.0.0.2", "-n", "127.0.0.4");
        try {
            expect("was added", "cft", "clusterinfo", "add", "-p", "cft1", "-h", "127.0.0.3");
            expect("were added", "cft", "nodemapping", "set", "-p", "cft1", "-u", "cluster1-01:127.0.0.2", "-v",
                    "cluster1-02:127.0.0.4");
            expect("was mapped to SVM svm1", "cft", "svmmapping", "add", "-p", "cft1", "-n", "127.0.0.2", "-f",
                    "vfiler0", "-v", "svm1", "-t", "existing");
            // vol1's 7-Mode path is already the junction path of another volume of svm1: the precheck lists it
            cluster("<volume-create><volume>vol1_dst</volume><containing-aggr-name>aggr1_n1</containing-aggr-name>"
                    + "<size>1g</size><junction-path>/vol/vol1</junction-path></volume-create>", " vfiler=\"svm1\"");
            String precheck = cli("yes\n", "cft", "precheck", "-p", "cft1");
            assertTrue(precheck, precheck.contains("Prechecks of project cft1 have finished"));
            assertTrue(precheck, precheck.contains("path name already in use: /vol/vol1, vol1_dst."));
            assertTrue(precheck, precheck.matches("(?s).*Service Processor.*?Ok.*"));
            // vfiler0's own NFS checks ran, and its SVM has no LIF yet: the code's rule fails the precheck.
            assertTrue(precheck, precheck.matches("(?s).*NFS prechecks.*?Warnings.*"));
            assertTrue(precheck, precheck.matches("(?s).*Validating LIF information.*?Errors.*"));
            expect("precheck", "jobs", "-p", "cft1");
        } finally {
            expect("was deleted", "cft", "delete", "-p", "cft1", "-f");
        }
    }

    /** The code's own errors: verify-cabling before start, and cluster nodes that are no HA pair. */
    @Test
    public void verifyCablingBeforeStartAndNonHaNodesFail() throws Exception {
        expect("was created", "cft", "create", "-p", "cft2", "-m", "127.0.0.2", "-n", "127.0.0.4");
        try {
            expect("was added", "cft", "clusterinfo", "add", "-p", "cft2", "-h", "127.0.0.3");
            expect("not allowed in the Planning state", "cft", "verify-cabling", "-p", "cft2");
            expect("are not configured as an HA pair", "cft", "nodemapping", "set", "-p", "cft2", "-u",
                    "cluster1-01:127.0.0.2", "-v", "cluster1-03:127.0.0.4");
        } finally {
            expect("was deleted", "cft", "delete", "-p", "cft2", "-f");
        }
    }

    /**
     * The forward chain on a configured project: the cutover readiness check the GUI starts, start (the SP
     * stand-ins halt the pair and the cluster sees its disks), verify-cabling, import (the 7-Mode aggregates and
     * volumes join the cluster's lists), the LUN map export, commit.
     */
    @Test
    public void forwardOperationsRunToCommit() throws Exception {
        startControllers();
        configure("cft3", true);
        try {
            expect("Operation apply-svm-config was successful", "cft", "apply-svm-config", "-p", "cft3");
            String job = api().run(new TransitionCftCutoverReadinessCheckRequest().withProjectName("cft3")).getJobId();
            String status = "";
            for (int i = 0; i < 120 && !status.contains("completed"); i++) {
                Thread.sleep(500);
                status = cli("", "job-status", "-j", job);
            }
            assertTrue(status, status.matches("(?s).*cutover-readiness.*Successful.*"));
            yes("has started", "cft", "start", "-p", "cft3");
            yes("Operation verify-cabling was successful", "cft", "verify-cabling", "-p", "cft3");
            String imported = yes("Operation import was successful", "cft", "import", "-p", "cft3");
            // the import's results name their objects or are plain sentences
            assertTrue(imported, imported.contains("San create lunmap success.") && !imported.contains("%s"));
            assertTrue(cluster("<aggr-get-iter/>").contains("<aggregate-name>aggr1</aggregate-name>"));
            assertTrue(cluster("<volume-get-iter/>").contains("<name>vol1</name>"));
            // vfiler0's configuration on svm1: the volumes mounted at their 7-Mode paths, the export rules applied.
            assertTrue(cluster("<volume-get-iter/>").contains("<junction-path>/vol/vol1</junction-path>"));
            assertTrue(cluster("<export-policy-get-iter/>").contains("<policy-name>transition_readonly</policy-name>"));
            // vf1's LUN on svm2, mapped to its igroup as on the 7-Mode side.
            File lunMap = new File(installDir, "lunmap.csv");
            expect("was exported", "cft", "export", "lunmap", "-p", "cft3", "-s", "svm2", "-o", lunMap.getPath());
            assertTrue(FileUtils.readFileToString(lunMap, StandardCharsets.UTF_8)
                    .contains("/vol/vf1_data/lun1,P3OoG4WVLnIB,60a9800050334f6f473457564c6e4942,ig_win1,0,"
                            + "/vol/vf1_data/lun1,P3OoG4WVLnIB,600a098050334f6f473457564c6e4942,ig_win1,0,"));
            yes("Operation commit was successful", "cft", "commit", "-p", "cft3");
            expect("commit", "jobs", "-p", "cft3");
        } finally {
            expect("was deleted", "cft", "delete", "-p", "cft3", "-f");
        }
    }

    /**
     * The revert steps on a started project: precheck, the manual steps file, abort, then the steps again and the
     * check of the 7-Mode side.
     */
    @Test
    public void revertStepsRun() throws Exception {
        startControllers();
        configure("cft4", false);
        try {
            // an SVM mapped and removed again leaves no LIF entry behind for the revert steps to look up
            expect("was mapped to SVM svm2", "cft", "svmmapping", "add", "-p", "cft4", "-n", "127.0.0.2", "-f", "vf1",
                    "-v", "svm2", "-t", "existing");
            expect("Successfully removed SVM information", "cft", "svmmapping", "remove", "-p", "cft4", "-n",
                    "127.0.0.2", "-f", "vf1");
            expect("Operation apply-svm-config was successful", "cft", "apply-svm-config", "-p", "cft4");
            yes("has started", "cft", "start", "-p", "cft4");
            yes("Operation revert-precheck was successful", "cft", "revert", "precheck", "-p", "cft4");
            yes("Operation revert-start was successful", "cft", "revert", "generate-manual-steps", "-p", "cft4");
            assertTrue(FileUtils.readFileToString(new File(installDir,
                    "data/cft/transition-projects/cft4/OTHERS/revert-commands.txt"), StandardCharsets.UTF_8)
                    .contains("storage disk option modify -node cluster1-01 -autoassign on"));
            yes("The revert operation was aborted", "cft", "revert", "abort", "-p", "cft4");
            yes("Operation revert-start was successful", "cft", "revert", "generate-manual-steps", "-p", "cft4");
            yes("Operation revert-verify was successful", "cft", "revert", "verify7-mode", "-p", "cft4");
        } finally {
            expect("was deleted", "cft", "delete", "-p", "cft4", "-f");
        }
    }

    private static void configure(String project, boolean withVfiler1) throws Exception {
        expect("was created", "cft", "create", "-p", project, "-m", "127.0.0.2", "-n", "127.0.0.4");
        expect("was added", "cft", "clusterinfo", "add", "-p", project, "-h", "127.0.0.3");
        expect("were added", "cft", "nodemapping", "set", "-p", project, "-u", "cluster1-01:127.0.0.2", "-v",
                "cluster1-02:127.0.0.4");
        expect("was mapped to SVM svm1", "cft", "svmmapping", "add", "-p", project, "-n", "127.0.0.2", "-f",
                "vfiler0", "-v", "svm1", "-t", "existing");
        expect("Successfully added LIF", "cft", "lif", "add", "-p", project, "-v", "svm1", "-i", "192.168.4.10", "-m",
                "255.255.255.0", "-g", "192.168.4.1", "-n", "cluster1-01", "-u", "e0a");
        if (withVfiler1) {
            expect("was mapped to SVM svm2", "cft", "svmmapping", "add", "-p", project, "-n", "127.0.0.2", "-f", "vf1",
                    "-v", "svm2", "-t", "existing");
            expect("Successfully added LIF", "cft", "lif", "add", "-p", project, "-v", "svm2", "-i", "10.20.30.61",
                    "-m", "255.255.255.0", "-g", "10.20.30.1", "-n", "cluster1-01", "-u", "e0c");
        }
        expect("Prechecks of project " + project + " have finished", "cft", "precheck", "-p", project);
    }

    /** Runs a command that asks to go on, answering yes. */
    private static String yes(String text, String... words) throws Exception {
        String output = cli("yes\nno\n", words);
        assertTrue(output, output.contains(text));
        return output;
    }

    private static String cluster(String api) throws Exception {
        return cluster(api, "");
    }

    /** Sends a call to the cluster stand-in; attributes such as {@code vfiler="svm1"} tunnel it to an SVM. */
    private static String cluster(String api, String attributes) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.3:18080/servlets/XMLrequest_filer")
                .openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("admin:standinC1".getBytes(StandardCharsets.UTF_8)));
        connection.getOutputStream().write(("<netapp version=\"1.31\"" + attributes + ">" + api + "</netapp>")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    private static ZapiRunner api() {
        return new ZapiRunnerFactory().createZapiRunner(ZapiTarget.builder().withHost("localhost").withPort(httpPort)
                .useHttp().withTargetType(ZapiTarget.TargetType.DFM).build());
    }

    private static String expect(String text, String... words) throws Exception {
        String output = cli("no\n", words);
        assertTrue(output, output.contains(text));
        return output;
    }

    /** Runs the CLI as the README does, typing the input at its prompts; returns its output. */
    private static String cli(String input, String... words) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("com.soltevo.transition.cli.CliMain", "transition"));
        command.addAll(Arrays.asList(words));
        File out = File.createTempFile("cli", ".out", installDir);
        Process process = java(command.toArray(new String[0])).redirectErrorStream(true).redirectOutput(out).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        process.waitFor();
        return FileUtils.readFileToString(out, StandardCharsets.UTF_8).replaceAll("\u001b\\[[0-9;]*m", "");
    }

    private static ProcessBuilder java(String... mainAndArguments) {
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.io=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-Dtool.install.dir=" + installDir.getPath(), "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(mainAndArguments));
        return new ProcessBuilder(command).directory(installDir);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean answers() {
        try {
                api().run(new TransitionGetVersionRequest());
                return true;
            } catch (ApiException e) {
                return false;
            }
        }

    /** cft create through the API: the optional creator may be left out. */
    @Test
    public void createTakesOptionalCreator() throws Exception {
        startControllers();
        api().run(new TransitionCftCreateRequest().withProjectName("cft5").withFiler7Mode1HostName("127.0.0.2")
                .withFiler7Mode2HostName("127.0.0.4"));
        expect("was deleted", "cft", "delete", "-p", "cft5", "-f");
    }

    /** A shelf whose two paths to the node run through the same I/O module fails verify-cabling. */
    @Test
    public void verifyCablingReportsMultipathViaSameModule() throws Exception {
        File data = new File(installDir, "standin-same-module");
        FileUtils.copyDirectory(new File("stubs/src/main/resources/standin"), data);
        File cluster = new File(data, "cluster.xml");
        FileUtils.writeStringToFile(cluster, FileUtils.readFileToString(cluster, StandardCharsets.UTF_8).replace(
                "<module>B</module><shelf-uid>50:05:0c:c0:02:10:aa:10", "<module>A</module><shelf-uid>50:05:0c:c0:02:10:aa:10"),
                StandardCharsets.UTF_8);
        controllers.destroyForcibly().waitFor();
        controllers = java("com.soltevo.standin.ControllerStandIn", data + "/sevenmode.xml",
                data + "/sevenmode-partner.xml", cluster.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(installDir, "controllers.out")).start();
        for (int i = 0; i < 100 && !answersCluster(); i++) {
            Thread.sleep(200);
        }
        configure("cft6", false);
        try {
            expect("Operation apply-svm-config was successful", "cft", "apply-svm-config", "-p", "cft6");
            yes("has started", "cft", "start", "-p", "cft6");
            String verify = cli("yes\nno\n", "cft", "verify-cabling", "-p", "cft6");
            assertTrue(verify, verify.contains("multipath via same module") && !verify.contains("verify-cabling was successful"));
        } finally {
            expect("was deleted", "cft", "delete", "-p", "cft6", "-f");
            startControllers();
        }
    }

    private static boolean answersCluster() throws Exception {
        try {
            cluster("<system-get-version/>");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    }
