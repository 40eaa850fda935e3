package com.soltevo.transition.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.CertificateEntry;
import com.soltevo.transition.api.ssl.SslServerAcceptCertRequest;
import com.soltevo.transition.api.ssl.SslServerCertGenerateRequest;
import com.soltevo.transition.api.ssl.SslServerCertGetRequest;
import com.soltevo.transition.api.ssl.SslServerTrustAddRequest;
import com.soltevo.transition.api.ssl.SslServerTrustGetRequest;
import com.soltevo.transition.api.ssl.SslServerTrustListRequest;
import com.soltevo.transition.api.ssl.SslServerTrustRemoveRequest;
import com.soltevo.transition.multicontrollerprecheck.MulticontrollerPrecheckHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tool jobs beside migration, run as the README says against the server and the controller stand-in that
 * ApiServerMainTest starts (the second 7-Mode controller, filer7b on 127.0.0.4, is started here from its data
 * file): 7-Mode configuration report, IMT files, certificates and trust, audit log, inventory assessment.
 */
public class ToolJobsTest {

    private static Process secondController;

    @BeforeClass
    public static void start() throws Exception {
        ApiServerMainTest.install();
        secondController = ApiServerMainTest.java("com.soltevo.standin.ControllerStandIn",
                new File("stubs/src/main/resources/standin/sevenmode-partner.xml").getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(ApiServerMainTest.installDir, "filer7b.out")).start();
        FileUtils.copyDirectory(new File("stubs/bin"), new File(ApiServerMainTest.installDir, "bin"));
        new File(ApiServerMainTest.installDir, "bin/ict/ict").setExecutable(true);
    }

    @AfterClass
    public static void stop() throws Exception {
        secondController.destroyForcibly();
        ApiServerMainTest.stopServer();
        ApiServerMainTest.stopControllers();
    }

    @Test
    public void sevenModeConfigurationReportIsWrittenAndAWrongPasswordFails() throws Exception {
        File base = new File(ApiServerMainTest.installDir, "report");
        ApiServerMainTest.CliRun run = ApiServerMainTest.cli("standin7m\n", "transition", "collectconfig-sevenmode",
                "-h", "127.0.0.2", "-u", "root", "-b", base.getPath() + File.separator, "-r", "csv");
        assertTrue(run.output, run.output.contains("DONE"));
        String volumes = FileUtils.readFileToString(new File(base, "filer7a/Volume-Qtree.csv"), StandardCharsets.UTF_8);
        assertTrue(volumes, volumes.contains("filer7a,vf1,vf1_data,projects"));
        assertTrue(new File(base, "filer7a/NFS.csv").exists() && new File(base, "filer7a/Networking.csv").exists());
        // Each vFiler's name service options are its own.
        String names = FileUtils.readFileToString(new File(base, "filer7a/NameServices.csv"), StandardCharsets.UTF_8);
        assertTrue(names, names.contains("dns.domainname = vf1.example.local"));
        ApiServerMainTest.cli("standin7m\n", "transition", "collectconfig-sevenmode", "-h", "127.0.0.2", "-u", "root",
                "-b", base.getPath() + File.separator);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(base, "filer7a.xls")))) {
            assertEquals(11, workbook.getNumberOfSheets());
            assertEquals("vf1_data", workbook.getSheet("Volume-Qtree").getRow(2).getCell(2).getStringCellValue());
        }
        run = ApiServerMainTest.cli("wrong\n", "transition", "collectconfig-sevenmode", "-h", "127.0.0.2", "-u", "root",
                "-b", base.getPath() + File.separator, "-r", "csv");
        assertTrue(run.output, run.output.contains("Error Code: 31008"));
        // The HA partner filer7b answers its own configuration.
        run = ApiServerMainTest.cli("standin7m\n", "transition", "collectconfig-sevenmode", "-h", "127.0.0.4", "-u", "root",
                "-b", base.getPath() + File.separator, "-r", "csv");
        assertTrue(run.output, run.output.contains("DONE") && new File(base, "filer7b").list().length == 11);
        volumes = FileUtils.readFileToString(new File(base, "filer7b/Volume-Qtree.csv"), StandardCharsets.UTF_8);
        assertTrue(volumes, volumes.contains("filer7b,vfiler0,volb1,qb1"));
        ApiServerMainTest.cli("standin7m\n", "transition", "collectconfig-sevenmode", "-h", "127.0.0.4", "-u", "root",
                "-b", base.getPath() + File.separator);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(base, "filer7b.xls")))) {
            assertEquals(11, workbook.getNumberOfSheets());
        }
    }

    @Test
    public void imtWorkbookIsImportedShownAndRestoredAndANonWorkbookIsRefused() throws Exception {
        File workbook = new File(ApiServerMainTest.installDir, "san.xls");
        FileUtils.copyInputStreamToFile(getClass().getResourceAsStream("/Storage_Area_Network_(SAN).xls"), workbook);
        assertTrue(ApiServerMainTest.cli("", "transition", "imt", "import", "-f", workbook.getPath()).output
                .contains("successfully imported"));
        assertTrue(ApiServerMainTest.cli("", "transition", "imt", "show").output.contains("Using updated"));
        assertTrue(ApiServerMainTest.cli("", "transition", "imt", "restore").output.contains("successfully restored"));
        assertTrue(ApiServerMainTest.cli("", "transition", "imt", "show").output.contains("Using built-in"));
        File text = new File(ApiServerMainTest.installDir, "notes.xls");
        FileUtils.writeStringToFile(text, "not a workbook", StandardCharsets.UTF_8);
        assertTrue(ApiServerMainTest.cli("", "transition", "imt", "import", "-f", text.getPath()).output
                .contains("Bad file format or data in the file"));
    }

    @Test
    public void trustOfTheControllerCertificateIsAddedListedAndRemovedAndTheServerCertificateRegenerated()
            throws Exception {
        ZapiRunner runner = new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget());
        runner.run(new SslServerAcceptCertRequest().withHostname("127.0.0.2").withPort(18443L));
        String alias = null;
        for (CertificateEntry entry : runner.run(new SslServerTrustListRequest()).getCertificateEntries()) {
            if (certificate(entry.getCertificate()).getSubjectX500Principal().getName().contains("stand-in")) {
                alias = entry.getAlias();
            }
        }
        String pem = runner.run(new SslServerTrustGetRequest().withAlias(alias)).getCertificate();
        runner.run(new SslServerTrustRemoveRequest().withAlias(alias));
        ApiServerMainTest.assertErrno(ErrorEnum.E_CERTIFICATE_DOES_NOT_EXIST, runner,
                new SslServerTrustGetRequest().withAlias(alias));
        alias = runner.run(new SslServerTrustAddRequest().withCertificate(pem)).getAlias();
        assertEquals(pem, runner.run(new SslServerTrustGetRequest().withAlias(alias)).getCertificate());

        runner.run(new SslServerCertGenerateRequest().withCommonName("tool.example").withForce(true));
        assertEquals("CN=tool.example", certificate(runner.run(new SslServerCertGetRequest()).getCertificate())
                .getSubjectX500Principal().getName());
        ApiServerMainTest.assertErrno(ErrorEnum.E_CERTIFICATE_ALREADY_EXISTS, runner,
                new SslServerCertGenerateRequest().withCommonName("other.example"));
    }

    @Test
    public void auditLogHoldsEachCliCommandAndEachApiRequest() throws Exception {
        ApiServerMainTest.cli("", "transition", "imt", "show");
        new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget()).run(new SslServerTrustListRequest());
        String audit = FileUtils.readFileToString(new File(ApiServerMainTest.installDir, "logs/audit.log"),
                StandardCharsets.UTF_8);
        assertTrue(audit, audit.contains(":transition imt show:") && audit.contains(":<ssl-server-trust-list>"));
    }

    @Test
    public void inventoryOfTwoControllersGivesAnAssessmentWithFindingsForEach() throws Exception {
        // The precheck messages of the operations come from etc/operationalMessages.
        Assume.assumeTrue(new File("etc/operationalMessages/JOB.json").exists());
        File inventory = new File(ApiServerMainTest.installDir, "inventory.xml");
        Process ict = new ProcessBuilder(new File(ApiServerMainTest.installDir, "bin/ict/ict").getPath(), "--output",
                inventory.getPath(), "--input", "stdin", "--cmdlist", "scripts/nsanity_saes_commandset.xml").start();
        ict.getOutputStream().write("ontap://root:standin7m@127.0.0.2\nontap://root:standin7m@127.0.0.4\n"
                .getBytes(StandardCharsets.UTF_8));
        ict.getOutputStream().close();
        assertEquals(0, ict.waitFor());

        System.setProperty("tool.install.dir", ApiServerMainTest.installDir.getPath());
        String report = new MulticontrollerPrecheckHandler().handleRequest(new ArrayList<String>(), "8.3.2",
                "assessment", inventory.getPath());
        String xml = FileUtils.readFileToString(new File(report.replace(".html", ".xml")), StandardCharsets.UTF_8);
        for (String controller : new String[] {"filer7a", "filer7b"}) {
            assertTrue(xml, xml.matches("(?s).*sysname=\"" + controller + "\"[^>]*>\\s*<vfiler[^>]*>\\s*<messages>\\s*<message .*"));
        }
        // The findings come from the controllers, not from misses of the recorded inventory.
        for (String miss : new String[] {"13071", "No such option", "Unable to find API", "Cannot invoke",
                "zapi execution exception"}) {
            assertFalse(xml, xml.contains(miss));
        }
        assertTrue(xml, xml.contains("Precheck netgroups failure: vfiler0@filer7a"));
        assertTrue(new File(report.replace(".html", "Workbook.xml")).exists());
    }

    private static X509Certificate certificate(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }
}
