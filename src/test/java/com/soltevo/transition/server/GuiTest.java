package com.soltevo.transition.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.standin.SignInStandIn;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.Socket;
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
    private static Process standIns;
    private HttpClient browser;

    @BeforeClass
    public static void install() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        signIn = SignInStandIn.start("stubs/src/main/resources/standin/signin.properties", port);
        ApiServerMainTest.settings = "tool.login.ssh.port=" + port
                + "\nsp.ssh.port=18022\ncft.export.command.flush.wait.time.in.seconds=0\n";
        try {
            ApiServerMainTest.install();
        } finally {
            ApiServerMainTest.settings = "";
        }
        FileUtils.copyDirectory(new File("stubs/bin"), new File(ApiServerMainTest.installDir, "bin"));
        new File(ApiServerMainTest.installDir, "bin/ict/ict").setExecutable(true);
        ApiServerMainTest.stopControllers();
        startStandIns();
    }

    @AfterClass
    public static void stop() throws Exception {
        ApiServerMainTest.stopServer();
        ApiServerMainTest.stopControllers();
        if (standIns != null) {
            standIns.destroyForcibly().waitFor();
        }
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
        loginWithTheSystems();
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
        String start = "7|0|" + strings.size() + "|" + String.join("|", strings)
                + "|1|2|3|4|4|5|5|6|7|8|0|9|1|10|0|0|11|0|0|0|12|0|0|13|0|14|0|0|0|0|";
        String started = post("systemDetailsService", start);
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
        // A collection that is cancelled no longer counts as running.
        assertTrue(post("systemDetailsService", start).startsWith("//OK"));
        rpc("systemDetailsService", "SystemDetailsService", "stopProcess");
        assertEquals("//OK[0,[],0,7]", rpc("systemDetailsService", "SystemDetailsService", "isInventoryCollectProcessRunning"));
    }

    /**
     * The CFT dashboard's buttons as the page calls them, on the 7-Mode HA pair and the cluster: one project runs
     * precheck, apply SVM configuration, start (export and halt), verify cabling, import and commit; another, on
     * stand-ins started afresh (start halts the pair), runs start and the revert steps. Each job ends successful.
     */
    @Test
    public void cftDashboardRunsTheForwardPhasesAndTheRevertSteps() throws Exception {
        login("admin", "standinGui1");
        String start = "runCFTPrecheck runCFTApplySVMConfigOperation runCFTStartOperation ";
        String[] runs = {start + "runCFTVerifyCablingOperation runCFTImportOperation runCFTCommitOperation",
                start + "initiateCFTRevert runCFTRollbackPrechecksOperation runCFTGenerateManualStepsOperation "
                        + "runCFTVerify7ModeOperation"};
        try {
            startStandIns();
            for (String host : new String[] {"127.0.0.2 root standin7m", "127.0.0.4 root standin7m", "127.0.0.3 admin standinC1"}) {
                String[] credential = host.split(" ");
                ApiServerMainTest.cli(credential[2] + "\n", "transition", "credentials", "add", "-h", credential[0], "-u", credential[1]);
            }
            for (int i = 0; i < runs.length; i++) {
                if (i > 0) {
                    startStandIns();
                }
                String project = "guicft" + i;
                for (String command : new String[] {"create -m 127.0.0.2 -n 127.0.0.4", "clusterinfo add -h 127.0.0.3",
                        "nodemapping set -u cluster1-01:127.0.0.2 -v cluster1-02:127.0.0.4",
                        "svmmapping add -n 127.0.0.2 -f vfiler0 -v svm1 -t existing",
                        "lif add -v svm1 -i 192.168.4.10 -m 255.255.255.0 -g 192.168.4.1 -n cluster1-01 -u e0a"}) {
                    ApiServerMainTest.cli("", ("transition cft " + command + " -p " + project).split(" "));
                }
                for (String method : runs[i].split(" ")) {
                    if (method.equals("initiateCFTRevert")) {
                        assertTrue(rpc("transitionDashboardService", "TransitionDashboardService", method, project).startsWith("//OK"));
                        continue;
                    }
                    String job = rpc("TransitionCftDashboardOperationsService", "cft.TransitionCftDashboardOperationsService",
                            method, project).replaceAll("(?s).*\\[\"([-0-9a-f]+)\"\\].*", "$1");
                    String status = "";
                    for (int t = 0; t < 300 && !status.matches("(?s)//EX.*|.*\"(Successful|Failed).*"); t++) {
                        Thread.sleep(1000);
                        status = rpc("TransitionCbtOperations", "TransitionCbtOperations", "getJobStatusStreamingOutput", job, true);
                    }
                    assertTrue(method + ": " + status, status.contains("\"Successful"));
                }
            }
        } finally {
            startStandIns();
        }
    }

    /** Starts the controller stand-in afresh on the 7-Mode HA pair and the cluster. */
    private static void startStandIns() throws Exception {
        if (standIns != null) {
            standIns.destroyForcibly().waitFor();
        }
        Thread.sleep(1000);
        String data = "stubs/src/main/resources/standin/";
        standIns = ApiServerMainTest.java("com.soltevo.standin.ControllerStandIn", data + "sevenmode.xml",
                data + "sevenmode-partner.xml", ApiServerMainTest.clusterData).directory(new File("."))
                .redirectErrorStream(true).redirectOutput(new File(ApiServerMainTest.installDir, "standins.out")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.3", 18443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(200);
            }
        }
    }

    @Test
    public void copyFreeProjectIsMadeInTheWizardAndPrechecked() throws Exception {
        login("admin", "standinGui1");
        for (String system : new String[] {"127.0.0.2|root|standin7m", "127.0.0.4|root|standin7m", "127.0.0.3|admin|standinC1"}) {
            // filer7b's stand-in may still be starting.
            for (int i = 0; i < 20 && !rpc("deviceLoginService", "StorageDeviceLoginService", "login",
                    (Object[]) (system + "||").split("\\|", -1)).startsWith("//OK"); i++) {
                Thread.sleep(500);
            }
        }
        String pairs = rpc("SourceSystemService", "cft.SelectSourceSystemService", "getSourceSystemsList");
        assertTrue(pairs, pairs.contains("filer7b/filer7a") || pairs.contains("filer7a/filer7b"));
        assertEquals("//OK[[],0,7]", rpc("SourceSystemService", "cft.SelectSourceSystemService", "createProjectAndGroup",
                "cft4", "127.0.0.4", "127.0.0.2", "g4", ""));
        // The cluster and node mapping step, and the SVM mapping of vfiler0 with its volumes, as the page sent them.
        assertEquals("//OK[[],0,7]", wizard("clusterService", CLUSTER_AND_NODES));
        assertEquals("//OK[[],0,7]", wizard("SvmMappingService", VFILER0_TO_SVM1));
        // The wizard's LIF step: the precheck wants a LIF for each SVM.
        ApiServerMainTest.cli("", "transition", "cft", "lif", "add", "-p", "cft4", "-v", "svm1", "-i", "192.168.4.10", "-m",
                "255.255.255.0", "-g", "192.168.4.1", "-n", "cluster1-01", "-u", "e0a");
        assertTrue(rpc("TransitionCftDashboardOperationsService", "cft.TransitionCftDashboardOperationsService",
                "runCFTPrecheck", "cft4").startsWith("//OK"));
        String jobs = "";
        for (long deadline = System.currentTimeMillis() + 120000; !jobs.contains("completed")
                && System.currentTimeMillis() < deadline; Thread.sleep(2000)) {
            jobs = ApiServerMainTest.cli("", "transition", "jobs", "-p", "cft4").output;
        }
        assertTrue(jobs, jobs.contains("precheck") && jobs.contains("Successful"));
        String show = ApiServerMainTest.cli("", "transition", "cft", "show", "-p", "cft4").output;
        for (String expected : new String[] {"127.0.0.3", "cluster1-01", "cluster1-02", "svm1", "Pre-existing"}) {
            assertTrue(show, show.contains(expected));
        }
        // The 7-Mode pair and the cluster nodes are free again for the other CFT projects.
        ApiServerMainTest.cli("", "transition", "cft", "delete", "-p", "cft4", "-f");
    }

    @Test
    public void projectGroupIsCreatedRenamedAndGetsAProjectMovedIn() throws Exception {
        loginWithTheSystems();
        ApiServerMainTest.cli("", "transition", "cbt", "create", "-p", "gp1", "-t", "standalone", "-n", "127.0.0.2", "-f",
                "vf1", "-c", "10.20.30.41", "-h", "127.0.0.3", "-v", "svm2");
        // The group summary's move dialog creates the group, then moves the selected projects; its modify dialog renames.
        rpc("SourceSystemService", "cft.SelectSourceSystemService", "createProjectGroup", "g1", "first group");
        rpc("transitionDashboardService", "TransitionDashboardService", "moveProjectsToAnotherGroup", Arrays.asList("gp1"),
                "g1");
        assertEquals("//OK[[],0,7]", rpc("transitionDashboardService", "TransitionDashboardService", "renameProjectGroup",
                "g1", "g2"));
        String show = ApiServerMainTest.cli("", "transition", "projectgroup", "show").output;
        assertTrue(show, show.matches("(?s).*g2\\s+1\\s+gp1.*"));
    }

    @Test
    public void cbtProjectIsMadeInTheWizardAndStarted() throws Exception {
        startStandIns(); // vol1 and svm1 as the data files give them, whatever another test changed
        loginWithTheSystems();
        rpc("ProjectCreationService", "ProjectCreationService", "setProjectname", "gw");
        // The wizard's object arguments as the page writes them (volume vol1 of filer7a, its aggregate, a new LIF
        // and a daily schedule), after the module base and the policy.
        wizard("controllerService", "19|ControllerDetailsService|addStandaloneVolume|" + STRING
                + "|com.soltevo.transition.gui.shared.Volume/2706590671|Z|filer7a|vol1|java.util.ArrayList/4159755760|No|"
                + "java.math.BigDecimal/8151472|105.000|Volume no snapmirror relationship|Standalone|online|flex|20.000|NAS|"
                + "1|2|3|4|4|5|5|6|7|8|0|6|0|0|0|1|0|9|10|0|11|12|13|10|1|5|14|10|0|15|0|16|0|17|12|18|0|19|0|0|");
        rpc("ProjectCreationService", "ProjectCreationService", "createSession");
        rpc("ProjectCreationService", "ProjectCreationService", "modifySessionWithDataCopyAndMultiPathIP", "gw_standalone",
                "127.0.0.2", "");
        rpc("clusterDetailsService", "ClusterDetailsService", "setClusterInfo", "gw_standalone", "cluster1", "svm1");
        wizard("VolumeMapping", "14|VolumeAggregateMappingSevice|setSubprojectInformation|" + STRING + "|java.util.List|"
                + "gw_standalone|java.util.ArrayList/4159755760|com.soltevo.transition.gui.shared.AggregateVolume/2698901972|"
                + "aggr1_n2|vol1|java.math.BigDecimal/8151472|105.000|next|1|2|3|4|3|5|6|5|7|8|1|9|10|11|12|13|11|14|");
        assertEquals("//OK[1,[\"\"],0,7]", wizard("InterfaceMapping", "15|InterfaceMappingService|addLif|" + STRING
                + "|java.util.List|gw_standalone|java.util.ArrayList/4159755760|"
                + "com.soltevo.transition.gui.shared.LifInformation/1389397177|127.0.0.1|cluster1-01|e0a|127.0.0.61||255.0.0.0|"
                + "1|2|3|4|2|5|6|7|8|1|9|0|10|11|12|13|0|14|15|0|"));
        wizard("scheduleService", "17|SchedulerService|addSchedule|" + STRING
                + "|com.soltevo.transition.gui.shared.ScheduleInformation/825475005|gw_standalone|"
                + "com.soltevo.transition.gui.shared.ScheduleTime/254668107|24|00|00:00|java.util.ArrayList/4159755760|"
                + "com.soltevo.transition.gui.shared.DayOfWeek/2134745044|nightly|java.lang.Long/4227064769|0|30|"
                + "1|2|3|4|2|5|6|7|6|0|8|9|10|11|0|0|12|1|13|0|14|0|8|10|10|15|y|-6|15|P__________|8|16|17|");
        // The dashboard's Start button.
        assertTrue(rpc("PreCheckInfoService", "PreCheckInfoService", "stratSession", "gw_standalone").startsWith("//OK"));
        String jobs = "";
        for (long deadline = System.currentTimeMillis() + 180000; !jobs.contains("Successful")
                && System.currentTimeMillis() < deadline; Thread.sleep(3000)) {
            jobs = ApiServerMainTest.cli("", "transition", "jobs", "-p", "gw_standalone").output;
        }
        assertTrue(jobs, jobs.contains("start") && jobs.contains("Successful"));
        assertTrue(CbtOperationsTest.controller("127.0.0.3", "admin:standinC1", "<snapmirror-get-iter/>")
                .contains("<destination-location>svm1:vol1</destination-location>"));
    }

    @Test
    public void cbtDashboardRunsPrecheckStartAndCutoverAndDownloadsTheResults() throws Exception {
        startStandIns(); // vol1 and svm1 as the data files give them, whatever another test changed
        loginWithTheSystems();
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

    @Test
    public void dashboardShowsTheConfigurationOfAPrecutoverWithABrokenCopyAsFailedNotCompleted() {
        assertFalse(SessionOperationsUtil.isPreCutoverCompleted(TransitionSessionState.PRECUTOVER,
                TransitionSessionSubstate.COPY_BROKEN));
        assertTrue(SessionOperationsUtil.isPreCutoverFailed(TransitionSessionState.PRECUTOVER,
                TransitionSessionSubstate.COPY_BROKEN));
    }

    private static void waitForJobs() throws Exception {
        for (long deadline = System.currentTimeMillis() + 120000; CbtOperationsTest.run("jobs", "-p", "g1")
                .contains("running") && System.currentTimeMillis() < deadline; Thread.sleep(2000)) {
        }
    }

    /** Signs in and adds the 7-Mode system and the cluster, as the storage systems step does. */
    private void loginWithTheSystems() throws Exception {
        login("admin", "standinGui1");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.2", "root", "standin7m", "", "");
        rpc("deviceLoginService", "StorageDeviceLoginService", "login", "127.0.0.3", "admin", "standinC1", "", "");
    }

    private String login(String user, String password) throws Exception {
        return rpc("AntonovLoginService", "TransitionToolLoginService", "login", user, password);
    }

    private static String moduleBase() {
        return "http://localhost:" + ApiServerMainTest.httpPort + "/transition/sample/";
    }

    /** Calls a GUI service with string (boolean, string list, or null for an empty Long) arguments, as the page's generated proxy does. */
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
            } else if (argument instanceof List) {
                types.append(index(strings, "java.util.List")).append('|');
                values.append(index(strings, "java.util.ArrayList/4159755760")).append('|').append(((List<?>) argument).size());
                for (Object element : (List<?>) argument) {
                    values.append('|').append(index(strings, STRING)).append('|').append(index(strings, (String) element));
                }
                values.append('|');
            } else {
                types.append(index(strings, STRING)).append('|');
                values.append(index(strings, (String) argument)).append('|');
            }
        }
        return post(path, "7|0|" + strings.size() + "|" + String.join("|", strings) + "|" + types + values);
    }

    /** Posts a recorded wizard call: its string count, service, method and the rest of the payload. */
    private String wizard(String path, String call) throws Exception {
        String[] parts = call.split("\\|", 3);
        return post(path, "7|0|" + parts[0] + "|" + moduleBase() + "|" + policy(path)
                + "|com.soltevo.transition.gui.client.service." + parts[1] + "|" + parts[2]);
    }

    private static final String CLUSTER_AND_NODES =
            "30|cft.ClusterService|updateClusterNodeDataInProject|com.soltevo.transition.gui.shared.c" +
            "ft.TransitionCftProject/518349438|g4|cft4|com.soltevo.transition.common.shared.cft.project.TransitionCFT" +
            "ProjectState/2098704491|com.soltevo.transition.common.shared.cft.project.ClusterInformation/2529847244||" +
            "127.0.0.3|com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo/3010488911|filer7b|053687" +
            "0913|127.0.0.4|700000123457|FAS3250|com.soltevo.transition.common.shared.utils.StorageSystemVersion/2832" +
            "537889|java.lang.Long/4227064769|8.2.3|com.soltevo.transition.common.shared.utils.OntapVersion/339084901" +
            "5|3|Release 8.2.3 7-Mode: Thu Jan 15 21:30:45 PST 2015|filer7a|0536870912|127.0.0.2|700000123456|com.sol" +
            "tevo.transition.common.shared.cft.project.NodeMappingInfo/3953501158|cluster1-02|cluster1-01|1|2|3|4|1|5" +
            "|5|6|7|8|0|-2|0|9|10|10|10|11|0|12|13|14|15|16|14|17|18|0|19|I|20|20|19|C|19|D|19|B|19|V|21|3|22|23|12|2" +
            "4|25|26|27|25|17|18|0|-6|20|20|-7|-8|-9|-10|-11|22|23|28|15|29|10|10|10|28|26|30|10|10|10|19|aJso2YA|0|";

    private static final String VFILER0_TO_SVM1 =
            "35|cft.SvmMappingService|savevFilerVolMapping|java.lang.String/2004016611|java.util.List" +
            "|cft4|127.0.0.2|vfiler0|svm1|existing|preserve_7mode_mount_path|java.util.ArrayList/4159755760|com.solte" +
            "vo.transition.gui.shared.cft.VolumeMappingInfo/3060168279|aggr0|java.util.HashSet/3273092938|vol0|/vol/v" +
            "ol0|com.soltevo.transition.gui.shared.cft.SourceVolumeUnitStatus/3064560162|com.soltevo.transition.gui.s" +
            "hared.cft.VolumeStatus/610971775|com.soltevo.transition.common.shared.containers.TransitionStatusInfo/21" +
            "50787700|com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus/3264899080|s" +
            "vm1_data|svm1_root|6a5c2b0e-9f1c-11e4-8a0b-00a098000010|aggr1|vol1|/vol/vol1|6a5c2b0e-9f1c-11e4-8a0b-00a" +
            "098000011|vol2|/vol/vol2|6a5c2b0e-9f1c-11e4-8a0b-00a098000012|vol3|/vol/vol3|6a5c2b0e-9f1c-11e4-8a0b-00a" +
            "098000013|1|2|3|4|7|5|5|5|5|5|5|6|7|8|9|10|11|12|13|4|14|15|16|1|0|8|10|17|18|0|0|0|0|17|19|0|0|20|0|1|0" +
            "|0|21|0|22|0|9|16|2|5|23|5|24|0|25|14|26|-3|8|10|27|28|0|0|0|0|27|19|0|0|-5|1|0|0|21|0|-7|9|-8|0|29|14|2" +
            "6|-3|8|10|30|31|0|0|0|0|30|19|0|0|-5|1|0|0|21|0|-7|9|-8|0|32|14|26|-3|8|10|33|34|0|0|0|0|33|19|0|0|-5|1|" +
            "0|0|21|0|-7|9|-8|0|35|";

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

    @Test
    public void snapMirrorPartnerWhoseNameExtendsAnAddedControllerIsNotTakenAsAdded() throws Exception {
        loginWithTheSystems();
        assertTrue(rpc("deviceLoginService", "StorageDeviceLoginService", "isControllerAdded", "filer7a").startsWith("//OK[1,"));
        // filer7a-dr is not added: the wizard must offer to add it, not use filer7a's address for it
        String answer = rpc("deviceLoginService", "StorageDeviceLoginService", "isControllerAdded", "filer7a-dr");
        assertTrue(answer, answer.startsWith("//OK[0,"));
    }
}
