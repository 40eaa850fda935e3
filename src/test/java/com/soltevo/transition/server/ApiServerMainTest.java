package com.soltevo.transition.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server as the README does (ApiServerMain with an install directory holding etc/), with the
 * storage-controller stand-in beside it, and uses it through the program's own ZAPI client and through the CLI.
 */
public class ApiServerMainTest {

    /**
     * Package-visible, like httpPort, clusterData and settings, so the Cbt test classes reuse this
     * setup; each install() call replaces them with a fresh directory and fresh ports.
     */
    static File installDir;
    private static Process server;
    private static Process controllers;
    static int httpPort;
    private static int httpsPort;
    /** The cluster stand-in's data file (a test may start it from a copy). */
    static String clusterData = "stubs/src/main/resources/standin/cluster.xml";
    /** Settings a test adds to the tool's settings file. */
    static String settings = "";

    @BeforeClass
    public static void install() throws Exception {
        // A new temporary directory per install, so data/credential-bank.json and other files the
        // server writes there start out absent for each test class.
        installDir = Files.createTempDirectory("transition-install").toFile();
        FileUtils.copyDirectory(new File("etc"), new File(installDir, "etc"));
        // Both ports are written into the settings file below, which the server and the CLI read
        // through tool.install.dir.
        httpPort = freePort();
        httpsPort = freePort();
        // The storage-controller stand-in serves a 7-Mode system on 127.0.0.2 and a cluster on 127.0.0.3, HTTPS port
        // 18443 (stubs/src/main/resources/standin); the tool reaches controllers on that port.
        FileUtils.writeStringToFile(new File(installDir, "etc/conf/transition-tool.conf"),
                "tool.http.port=" + httpPort + "\ntool.https.port=" + httpsPort + "\nontap.https.port=18443\n" + settings,
                StandardCharsets.ISO_8859_1);
        // Runs from the project directory rather than from installDir (java()'s default), because
        // both data file paths are relative to it. clusterData is read here, so a test class must
        // swap it before calling install().
        controllers = java("com.soltevo.standin.ControllerStandIn", "stubs/src/main/resources/standin/sevenmode.xml",
                clusterData).directory(new File(".")).redirectErrorStream(true)
                .redirectOutput(new File(installDir, "controllers.out")).start();
        // Started after the controllers, so credential validation has something to reach as soon
        // as the API answers.
        startServer();
    }

    /**
     * Builds a child JVM from this JVM's own java binary and classpath. The --add-opens flags open
     * those java.base packages to deep reflection from the classpath. installDir must already be
     * set: it is both -Dtool.install.dir and the working directory.
     */
    static ProcessBuilder java(String... mainAndArguments) {
        java.util.List<String> command = new java.util.ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.io=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "--add-opens", "java.base/java.util=ALL-UNNAMED",
                "-Dtool.install.dir=" + installDir.getPath(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(Arrays.asList(mainAndArguments));
        return new ProcessBuilder(command).directory(installDir);
    }

    /**
     * Overwrites server.out on each start. Polls every 500 ms for up to 120000 ms (two minutes),
     * and fails at once if the process has exited.
     */
    static void startServer() throws Exception {
        server = java(ApiServerMain.class.getName())
                .redirectErrorStream(true)
                .redirectOutput(new File(installDir, "server.out"))
                .start();
        long deadline = System.currentTimeMillis() + 120000;
        // The handlers are registered after Tomcat opens its ports, so wait until the API answers.
        while (!answers(httpTarget())) {
            assertTrue("server did not start", server.isAlive() && System.currentTimeMillis() < deadline);
            Thread.sleep(500);
        }
    }

    /**
     * Also called by tests to restart the server. The waitFor makes sure the old process has ended
     * before a following startServer binds the same ports.
     */
    @AfterClass
    public static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroyForcibly().waitFor();
        }
    }

    @AfterClass
    public static void stopControllers() {
        if (controllers != null) {
            controllers.destroyForcibly();
        }
    }

    @Test
    public void getVersionAnswersOverHttpAndHttps() {
        // The same request over plain HTTP and over HTTPS with certificate checks off, so both
        // ports are exercised.
        for (ZapiTarget target : new ZapiTarget[] {httpTarget(),
                ZapiTarget.builder().withHost("localhost").withPort(httpsPort).useInsecureHttps()
                        .withTargetType(ZapiTarget.TargetType.DFM).build()}) {
            ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(target);
            TransitionGetVersionResponse response = runner.run(new TransitionGetVersionRequest());
            // etc/version.properties: release.name=1.0, generation=1, major=0, minor=0
            assertEquals("1", response.getVersionTuple().getGeneration());
            assertEquals("0", response.getVersionTuple().getMajor());
            assertTrue(response.getVersion(), response.getVersion().contains("1.0"));
        }
    }

    /**
     * Two hosts are added, so the remove of filer-b is checked with filer-a still stored.
     * withValidate(false) keeps the server from contacting these names.
     */
    @Test
    public void credentialsAddGetModifyRemoveOverTheApi() {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(httpTarget());
        for (String host : new String[] {"filer-a", "filer-b"}) {
            runner.run(new TransitionCredentialsAddRequest().withHostName(host).withUsername("root-" + host)
                    .withPassword("secret").withValidate(false).withType("ontap-7mode"));
            assertEquals("root-" + host,
                    runner.run(new TransitionCredentialsGetUsernameRequest().withHostName(host)).getUsername());
        }
        runner.run(new TransitionCredentialsModifyRequest().withHostName("filer-a").withUsername("admin")
                .withPassword("other").withValidate(false).withType("ontap-7mode"));
        assertEquals("admin",
                runner.run(new TransitionCredentialsGetUsernameRequest().withHostName("filer-a")).getUsername());
        runner.run(new TransitionCredentialsRemoveRequest().withHostName("filer-b"));
        assertErrno(ErrorEnum.E_NO_ENTRY, runner, new TransitionCredentialsGetUsernameRequest().withHostName("filer-b"));
    }

    /**
     * An empty host name is refused with its own errno instead of being stored.
     */
    @Test
    public void credentialsErrorsCarryTheApiErrno() {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(httpTarget());
        assertErrno(ErrorEnum.E_NO_ENTRY, runner, new TransitionCredentialsGetUsernameRequest().withHostName("nobody"));
        assertErrno(ErrorEnum.E_HOST_NAME_EMPTY, runner, new TransitionCredentialsAddRequest().withHostName("")
                .withUsername("root").withPassword("secret").withValidate(false).withType("ontap-7mode"));
    }

    /**
     * The credential must be read back from what the first server process stored, because the
     * second process starts without it in memory.
     */
    @Test
    public void credentialsSurviveARestart() throws Exception {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(httpTarget());
        runner.run(new TransitionCredentialsAddRequest().withHostName("filer-r").withUsername("keeper")
                .withPassword("secret").withValidate(false).withType("ontap-cluster"));
        stopServer();
        startServer();
        assertEquals("keeper", new ZapiRunnerFactory().createZapiRunner(httpTarget())
                .run(new TransitionCredentialsGetUsernameRequest().withHostName("filer-r")).getUsername());
    }

    /**
     * No validate flag is given, so the server checks each credential against the controller at
     * that address and records the system type it finds. Nothing listens on 127.0.0.9.
     */
    @Test
    public void credentialsAreValidatedAgainstTheControllers() throws Exception {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(httpTarget());
        runner.run(new TransitionCredentialsAddRequest().withHostName("127.0.0.2").withUsername("root")
                .withPassword("standin7m"));
        runner.run(new TransitionCredentialsAddRequest().withHostName("127.0.0.3").withUsername("admin")
                .withPassword("standinC1"));
        String bank = FileUtils.readFileToString(new File(installDir, "data/credential-bank.json"), StandardCharsets.UTF_8);
        assertTrue(bank, bank.matches("(?s).*\"127\\.0\\.0\\.2\":\\{[^}]*SEVEN_MODE.*")
                && bank.matches("(?s).*\"127\\.0\\.0\\.3\":\\{[^}]*C_MODE.*"));
        assertErrno(ErrorEnum.E_HOST_AUTHENTICATION_FAILED, runner, new TransitionCredentialsAddRequest()
                .withHostName("127.0.0.3").withUsername("admin").withPassword("wrong"));
        assertErrno(ErrorEnum.E_HOST_NOT_REACHABLE, runner, new TransitionCredentialsAddRequest()
                .withHostName("127.0.0.9").withUsername("admin").withPassword("any"));
    }

    /**
     * The fail() raises an AssertionError, which this catch does not take, so a request that
     * succeeds fails the test. The server's message is used as the assertion message.
     */
    static void assertErrno(ErrorEnum expected, ZapiRunner runner, APIRequest<?> request) {
        try {
            runner.run(request);
            fail("no error for " + request);
        } catch (ApiExecutionException e) {
            assertEquals(e.getMessage(), expected.getCode(), e.getErrorCode());
        }
    }

    /**
     * Uses the same install directory and therefore the same ports as the running server.
     */
    @Test
    public void aSecondServerOnThePortsInUseStopsWithAnError() throws Exception {
        Process second = java(ApiServerMain.class.getName()).redirectErrorStream(true)
                .redirectOutput(new File(installDir, "second-server.out")).start();
        try {
            // waitFor returns false after 60 seconds if the process is still running. The finally
            // clause then kills it.
            assertTrue("the second server waits on the ports in use", second.waitFor(60, TimeUnit.SECONDS));
            assertTrue(second.exitValue() != 0);
        } finally {
            second.destroyForcibly();
        }
    }

    @Test
    public void cliPrintsVersionFromServer() throws Exception {
        CliRun run = cli("", "transition", "version");
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("1.0"));
    }

    @Test
    public void cliCredentialsCommandsChangeTheServersCredentials() throws Exception {
        assertEquals(0, cli("standin7m\n", "transition", "credentials", "add", "-h", "127.0.0.2", "-u", "root").exitCode);
        assertEquals(0, cli("standinC1\n", "transition", "credentials", "add", "-h", "127.0.0.3", "-u", "admin").exitCode);
        CliRun get = cli("", "transition", "credentials", "get", "-h", "127.0.0.3");
        assertTrue(get.output, get.exitCode == 0 && get.output.contains("admin"));
        assertEquals(0, cli("standin7m\n", "transition", "credentials", "modify", "-h", "127.0.0.2", "-u", "root").exitCode);
        assertEquals(0, cli("", "transition", "credentials", "remove", "-h", "127.0.0.3").exitCode);
        assertErrno(ErrorEnum.E_NO_ENTRY, new ZapiRunnerFactory().createZapiRunner(httpTarget()),
                new TransitionCredentialsGetUsernameRequest().withHostName("127.0.0.3"));
    }

    /**
     * lif add exists as a command (the Cbt tests run it) but must not be listed by help.
     */
    @Test
    public void cliHelpListsVisibleCommandsOnly() throws Exception {
        CliRun help = cli("", "transition", "help");
        assertTrue(help.output, help.exitCode == 0 && help.output.contains("transition credentials add")
                && !help.output.contains("transition lif add"));
    }

    /**
     * An unknown command must print the usage, which names transition version. A missing required
     * option must be named as --host-name.
     */
    @Test
    public void cliRejectsUnknownCommandAndMissingRequiredOption() throws Exception {
        CliRun unknown = cli("", "transition", "bogus");
        assertTrue(unknown.output, unknown.exitCode != 0 && unknown.output.contains("transition version"));
        CliRun missing = cli("", "transition", "credentials", "add", "-u", "admin");
        assertTrue(missing.output, missing.exitCode != 0 && missing.output.contains("--host-name"));
    }

    static final class CliRun {
        int exitCode;
        String output;
    }

    /** Runs the CLI as the README does, against the started server, typing the input at its prompts. */
    static CliRun cli(String input, String... words) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(Arrays.asList("com.soltevo.transition.cli.CliMain"));
        command.addAll(Arrays.asList(words));
        File out = File.createTempFile("cli", ".out", installDir);
        Process process = java(command.toArray(new String[0])).redirectErrorStream(true).redirectOutput(out).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        CliRun run = new CliRun();
        run.exitCode = process.waitFor();
        run.output = FileUtils.readFileToString(out, StandardCharsets.UTF_8);
        return run;
    }

    /**
     * Port 0 makes the OS pick a free port. The socket is closed before returning, so the server
     * can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Reads httpPort on every call, so targets built after a later install() use the new port.
     */
    static ZapiTarget httpTarget() {
        return ZapiTarget.builder().withHost("localhost").withPort(httpPort).useHttp()
                .withTargetType(ZapiTarget.TargetType.DFM).build();
    }

    /**
     * Only ApiException counts as "not up yet"; any other exception ends startServer.
     */
    private static boolean answers(ZapiTarget target) {
        try {
            new ZapiRunnerFactory().createZapiRunner(target).run(new TransitionGetVersionRequest());
            return true;
        } catch (ApiException e) {
            return false;
        }
    }
}
