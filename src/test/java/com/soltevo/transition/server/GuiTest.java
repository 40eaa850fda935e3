package com.soltevo.transition.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevo.standin.SignInStandIn;

import java.io.File;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.sshd.server.SshServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web GUI's jobs through its servlets, called as the compiled page calls them (GWT-RPC under
 * /transition/sample/, the upload and download servlets), with the sign-in stand-in checking the password.
 */
public class GuiTest {

    private static final String STRING = "java.lang.String/2004016611";
    private static SshServer signIn;
    private HttpClient browser;

    @BeforeClass
    public static void install() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        signIn = SignInStandIn.start("stubs/src/main/resources/standin/signin.properties", port);
        ApiServerMainTest.settings = "tool.login.ssh.port=" + port + "\n";
        try {
            ApiServerMainTest.install();
        } finally {
            ApiServerMainTest.settings = "";
        }
        FileUtils.copyDirectory(new File("stubs/bin"), new File(ApiServerMainTest.installDir, "bin"));
        new File(ApiServerMainTest.installDir, "bin/ict/ict").setExecutable(true);
    }

    @AfterClass
    public static void stop() throws Exception {
        ApiServerMainTest.stopServer();
        ApiServerMainTest.stopControllers();
        signIn.stop();
    }

    /** Each test is a browser of its own, with its own session cookie. */
    @Before
    public void openBrowser() {
        browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensTheSessionWithTheRightOne() throws Exception {
        assertTrue(login("admin", "wrong").startsWith("//OK[0,"));
        assertTrue(login("", "standinGui1").startsWith("//OK[0,"));
        // A service that needs the session refuses the call until the login.
        assertTrue(rpc("logBundleService", "LogBundleService", "collectLogs").startsWith("//EX"));
        assertTrue(login("admin", "standinGui1").startsWith("//OK[1,"));
        assertTrue(rpc("logBundleService", "LogBundleService", "collectLogs").startsWith("//OK"));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        login("admin", "standinGui1");
        // etc/version.properties: release.name=1.0
        assertTrue(rpc("VersionService", "VersionService", "getVersion").contains("\"1.0\""));
    }

    @Test
    public void logBundleIsCollectedAndDownloaded() throws Exception {
        login("admin", "standinGui1");
        String path = rpc("logBundleService", "LogBundleService", "collectLogs").replaceAll("(?s).*\"([^\"]*\\.zip)\".*", "$1");
        HttpResponse<byte[]> zip = browser.send(HttpRequest.newBuilder(URI.create(moduleBase() + "getLogFile?logFilePath="
                + URLEncoder.encode(path, StandardCharsets.UTF_8))).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, zip.statusCode());
        assertTrue(zip.body().length > 100 && zip.body()[0] == 'P' && zip.body()[1] == 'K');
    }

    @Test
    public void storageSystemsAreAddedAndListed() throws Exception {
        login("admin", "standinGui1");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.2", "root", "standin7m", "", "");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.3", "admin", "standinC1", "", "");
        String controllers = rpc("deviceLoginService", "StorageDeviceLoginService", "getSevenModeControllerListStore");
        assertTrue(controllers, controllers.contains("\"filer7a\"") && controllers.contains("\"FAS3250\""));
        String clusters = rpc("deviceLoginService", "StorageDeviceLoginService", "getClusterModeListStore");
        assertTrue(clusters, clusters.contains("\"cluster1\""));
        assertTrue(rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.3", "admin", "wrong", "", "")
                .startsWith("//EX"));
    }

    @Test
    public void systemsOfATextFileAndOfAnInventoryFileAreImportedAndListed() throws Exception {
        login("admin", "standinGui1");
        String text = upload("systems.txt", "ontap://root:standin7m@127.0.0.2\nontap://admin:standinC1@127.0.0.3\n");
        // The answer lists the systems that failed: none.
        assertEquals("//OK[0,1,[\"java.util.ArrayList/4159755760\"],0,7]",
                rpc("systemDetailsService", "SystemDetailsService", "importSystemsFromTextFile", text));
        String inventory = upload("two-controllers.xml", FileUtils.readFileToString(
                new File("src/test/resources/zapireplay/two-controllers.xml"), StandardCharsets.UTF_8));
        assertTrue(rpc("systemDetailsService", "SystemDetailsService", "importSystemFromCollectorToolXML", inventory)
                .startsWith("//OK[0,1,"));
        String systems = rpc("systemDetailsService", "SystemDetailsService", "getAllSystems", false);
        for (String name : new String[] {"filer7a", "cluster1", "filer1", "filer2"}) {
            assertTrue(systems, systems.contains("\"" + name + "\""));
        }
    }

    @Test
    public void assessmentReportOfASystemIsMadeAndDownloaded() throws Exception {
        login("admin", "standinGui1");
        rpc("systemDetailsService", "SystemDetailsService", "importSystemsFromTextFile",
                upload("systems.txt", "ontap://root:standin7m@127.0.0.2\n"));
        // startInventoryCollectReportOperation("8.3.2", null, [the 7-Mode system as the grid holds it], null), its
        // system's fields in the order GWT writes them: errorDescription, importInventory, onTapSystemType,
        // partnerSystemName, systemAction, systemAddress, systemModel, systemName, systemStatus, systemType,
        // systemVersion, vserverNames.
        List<String> strings = new ArrayList<>(Arrays.asList(moduleBase(), policy("systemDetailsService"),
                "com.soltevo.transition.gui.client.service.SystemDetailsService", "startInventoryCollectReportOperation",
                STRING, "java.util.List", signature("com.soltevo.transition.gui.shared.FCZoningDetails"), "8.3.2",
                signature("java.util.LinkedList"), signature("com.soltevo.transition.common.shared.SystemDetails"),
                signature("com.soltevo.transition.common.shared.utils.OnTapSystemType"), "127.0.0.2",
                signature("com.soltevo.transition.common.shared.SystemStatus"),
                signature("com.soltevo.transition.common.shared.SystemType")));
        String started = post("systemDetailsService", "7|0|" + strings.size() + "|" + String.join("|", strings)
                + "|1|2|3|4|4|5|5|6|7|8|0|9|1|10|0|0|11|0|0|0|12|0|0|13|0|14|0|0|0|0|");
        assertTrue(started, started.startsWith("//OK"));
        String report = "";
        for (long deadline = System.currentTimeMillis() + 180000; !report.contains("AssessmentWorkbook")
                && System.currentTimeMillis() < deadline; Thread.sleep(2000)) {
            report = rpc("systemDetailsService", "SystemDetailsService", "getInventoryCollectReportURL");
        }
        String workbook = report.replaceAll("(?s).*\"([^\"]*AssessmentWorkbook[^\"]*)\".*", "$1");
        assertTrue(report, workbook.contains("/tmc/"));
        HttpResponse<String> xls = browser.send(HttpRequest.newBuilder(URI.create(moduleBase() + "getICTXlsFile?logFilePath="
                + URLEncoder.encode(workbook, StandardCharsets.UTF_8))).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(xls.body(), xls.statusCode() == 200 && xls.body().contains("filer7a"));
    }

    @Test
    public void cbtDashboardRunsPrecheckStartAndCutoverAndDownloadsTheResults() throws Exception {
        login("admin", "standinGui1");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.2", "root", "standin7m", "", "");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.3", "admin", "standinC1", "", "");
        CbtOperationsTest.setUp("g1", "vol1", "aggr1_n1", "127.0.0.62");
        String precheck = rpc("PreCheckInfoService", "PreCheckInfoService", "startPreCheck", "g1", false)
                .replaceAll("(?s).*\"([-0-9a-f]{36})\".*", "$1");
        rpc("PreCheckInfoService", "PreCheckInfoService", "waitAndGetPrecheckResults", precheck);
        assertTrue(rpc("SessionService", "SessionService", "canStartTransition", "g1").startsWith("//OK"));
        rpc("PreCheckInfoService", "PreCheckInfoService", "stratSession", "g1");
        waitForJobs();
        // completeSession("g1", deleteFiles, enableResoFingerPrint, and three Longs left empty), as the cutover dialog sends it
        rpc("PreCheckInfoService", "PreCheckInfoService", "completeSession", "g1", true, false, null, null, null);
        waitForJobs();
        String jobs = CbtOperationsTest.run("jobs", "-p", "g1");
        assertTrue(jobs, jobs.split("completed", -1).length == 4 && jobs.contains("cutover"));
        HttpResponse<String> csv = browser.send(HttpRequest.newBuilder(URI.create(moduleBase()
                + "getCSVFile?sessionName=g1&operation=%20Complete%20Transition%20job%20results&jobID=null")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertTrue(csv.body(), csv.statusCode() == 200 && csv.body().contains("\"Area\",\"Errors\""));
    }

    private static void waitForJobs() throws Exception {
        for (long deadline = System.currentTimeMillis() + 120000; CbtOperationsTest.run("jobs", "-p", "g1")
                .contains("running") && System.currentTimeMillis() < deadline; Thread.sleep(2000)) {
        }
    }

    private String login(String user, String password) throws Exception {
        return rpc("AntonovLoginService", "TransitionToolLoginService", "login", user, password);
    }

    private static String moduleBase() {
        return "http://localhost:" + ApiServerMainTest.httpPort + "/transition/sample/";
    }

    /** Calls a GUI service with string (or boolean, or null for an empty Long) arguments, as the page's generated proxy does. */
    private String rpc(String path, String service, String method, Object... arguments) throws Exception {
        List<String> strings = new ArrayList<>(Arrays.asList(moduleBase(), policy(path),
                "com.soltevo.transition.gui.client.service." + service, method));
        StringBuilder types = new StringBuilder("1|2|3|4|" + arguments.length + "|");
        StringBuilder values = new StringBuilder();
        for (Object argument : arguments) {
            if (argument == null) {
                types.append(index(strings, "java.lang.Long/4227064769")).append('|');
                values.append("0|");
            } else if (argument instanceof Boolean) {
                types.append(index(strings, "Z")).append('|');
                values.append((Boolean) argument ? 1 : 0).append('|');
            } else {
                types.append(index(strings, STRING)).append('|');
                values.append(index(strings, (String) argument)).append('|');
            }
        }
        return post(path, "7|0|" + strings.size() + "|" + String.join("|", strings) + "|" + types + values);
    }

    private static int index(List<String> strings, String string) {
        if (!strings.contains(string)) {
            strings.add(string);
        }
        return strings.indexOf(string) + 1;
    }

    private String post(String path, String payload) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(moduleBase() + path))
                .header("Content-Type", "text/x-gwt-rpc; charset=utf-8").header("X-GWT-Permutation", "test")
                .header("X-GWT-Module-Base", moduleBase()).POST(HttpRequest.BodyPublishers.ofString(payload)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Posts a file as the import forms do; the answer is the path the server keeps it under. */
    private String upload(String name, String content) throws Exception {
        String body = "--b\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"" + name
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--b--\r\n";
        String answer = browser.send(HttpRequest.newBuilder(URI.create(moduleBase() + "fileUploadService"))
                .header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(body))
                .build(), HttpResponse.BodyHandlers.ofString()).body();
        return answer.replaceAll("(?s).*@(.*)@.*", "$1");
    }

    /** The serialization policy the compiled page names for the service at this path. */
    private static String policy(String path) throws Exception {
        File page = new File(ApiServerMainTest.installDir, "etc/webapp/transition-gui/sample");
        for (File file : page.listFiles()) {
            Matcher matcher = Pattern.compile("'" + path + "',\\s*'([0-9A-F]{32})'").matcher(file.getName().endsWith(".cache.js")
                    ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "");
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        throw new AssertionError("no compiled GUI names " + path);
    }

    /** A type's name with the checksum the compiled GUI sends. */
    private static String signature(String type) throws Exception {
        for (String line : Files.readAllLines(new File(ApiServerMainTest.installDir, "etc/webapp/transition-gui/sample/"
                + policy("systemDetailsService") + ".gwt.rpc").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(type + ",")) {
                return line.split(", ")[5];
            }
        }
        throw new AssertionError(type);
    }
}
