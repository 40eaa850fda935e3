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

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server as the README does (ApiServerMain with an install directory holding etc/) and calls its API
 * over HTTP and HTTPS with the program's own ZAPI client.
 */
public class ApiServerMainTest {

    private static File installDir;
    private static Process server;
    private static int httpPort;
    private static int httpsPort;

    @BeforeClass
    public static void install() throws Exception {
        installDir = Files.createTempDirectory("transition-install").toFile();
        FileUtils.copyDirectory(new File("etc"), new File(installDir, "etc"));
        httpPort = freePort();
        httpsPort = freePort();
        FileUtils.writeStringToFile(new File(installDir, "etc/conf/transition-tool.conf"),
                "tool.http.port=" + httpPort + "\ntool.https.port=" + httpsPort + "\n", StandardCharsets.ISO_8859_1);
        startServer();
    }

    private static void startServer() throws Exception {
        server = new ProcessBuilder(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.io=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-Dtool.install.dir=" + installDir.getPath(),
                "-cp", System.getProperty("java.class.path"),
                ApiServerMain.class.getName()))
                .directory(installDir)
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

    @AfterClass
    public static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroyForcibly().waitFor();
        }
    }

    @Test
    public void getVersionAnswersOverHttpAndHttps() {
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

    @Test
    public void credentialsErrorsCarryTheApiErrno() {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(httpTarget());
        assertErrno(ErrorEnum.E_NO_ENTRY, runner, new TransitionCredentialsGetUsernameRequest().withHostName("nobody"));
        assertErrno(ErrorEnum.E_HOST_NAME_EMPTY, runner, new TransitionCredentialsAddRequest().withHostName("")
                .withUsername("root").withPassword("secret").withValidate(false).withType("ontap-7mode"));
    }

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

    private static void assertErrno(ErrorEnum expected, ZapiRunner runner, APIRequest<?> request) {
        try {
            runner.run(request);
            fail("no error for " + request);
        } catch (ApiExecutionException e) {
            assertEquals(e.getMessage(), expected.getCode(), e.getErrorCode());
        }
    }

    @Test
    public void cliPrintsVersionFromServer() throws Exception {
        CliRun run = cli("transition", "version");
        assertEquals(run.output, 0, run.exitCode);
        assertTrue(run.output, run.output.contains("1.0"));
    }

    @Test
    public void cliRejectsUnknownCommandAndMissingRequiredOption() throws Exception {
        CliRun unknown = cli("transition", "bogus");
        assertTrue(unknown.output, unknown.exitCode != 0 && unknown.output.contains("transition version"));
        CliRun missing = cli("transition", "credentials", "add", "-u", "admin");
        assertTrue(missing.output, missing.exitCode != 0 && missing.output.contains("--host-name"));
    }

    private static final class CliRun {
        int exitCode;
        String output;
    }

    /** Runs the CLI as the README does, against the started server. */
    private static CliRun cli(String... words) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtool.install.dir=" + installDir.getPath(),
                "-cp", System.getProperty("java.class.path"),
                "com.soltevo.transition.cli.CliMain"));
        command.addAll(Arrays.asList(words));
        File out = File.createTempFile("cli", ".out", installDir);
        Process process = new ProcessBuilder(command).directory(installDir).redirectErrorStream(true)
                .redirectOutput(out).redirectInput(ProcessBuilder.Redirect.PIPE).start();
        process.getOutputStream().close();
        CliRun run = new CliRun();
        run.exitCode = process.waitFor();
        run.output = FileUtils.readFileToString(out, StandardCharsets.UTF_8);
        return run;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static ZapiTarget httpTarget() {
        return ZapiTarget.builder().withHost("localhost").withPort(httpPort).useHttp()
                .withTargetType(ZapiTarget.TargetType.DFM).build();
    }

    private static boolean answers(ZapiTarget target) {
        try {
            new ZapiRunnerFactory().createZapiRunner(target).run(new TransitionGetVersionRequest());
            return true;
        } catch (ApiException e) {
            return false;
        }
    }
}
