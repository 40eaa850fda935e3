package com.soltevo.transition.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterNextRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectGroupInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupDeleteRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupMoveProjectRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupRenameRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CBT project setup against the server and the storage-controller stand-in (vFiler vf1 of the 7-Mode system on
 * 127.0.0.2, SVM svm2 of the cluster on 127.0.0.3), through the program's own ZAPI client and CLI.
 */
public class CbtSetupTest {

    @BeforeClass
    public static void install() throws Exception {
        ApiServerMainTest.install();
        api().run(new TransitionCredentialsAddRequest().withHostName("127.0.0.2").withUsername("root")
                .withPassword("standin7m"));
        api().run(new TransitionCredentialsAddRequest().withHostName("127.0.0.3").withUsername("admin")
                .withPassword("standinC1"));
    }

    @AfterClass
    public static void stop() throws Exception {
        ApiServerMainTest.stopServer();
        ApiServerMainTest.stopControllers();
    }

    @Test
    public void projectIsCreatedShownModifiedAndNotCreatedTwice() throws Exception {
        createProject("pModify", null);
        api().run(new TransitionSessionModifyRequest().withSessionName("pModify").withMultipathingIpaddress("10.20.30.43")
                .withIpspace("Default"));
        ApiServerMainTest.CliRun show = ApiServerMainTest.cli("", "transition", "cbt", "show", "-p", "pModify");
        // (?s) lets . match newlines, so each pattern can find its line anywhere in the multi-line
        // output.
        assertTrue(show.output, show.exitCode == 0 && show.output.matches("(?s).*Multipath IP address : 10\\.20\\.30\\.43.*")
                && show.output.matches("(?s).*SVM IPspace : Default.*") && show.output.contains("svm2"));
        // The same name again must be refused, not replace the project.
        assertErrno(ErrorEnum.E_DUPLICATE_ENTRY, request("pModify", null));
        // A primary project takes its cluster, SVM and IP space from add-cluster-info.
        ApiServerMainTest.cli("", "transition", "cbt", "create", "-p", "pCluster", "-t", "primary", "-n", "127.0.0.2",
                "-c", "127.0.0.2");
        // The exit codes of the two CLI calls are not checked; only the IP space shown afterwards
        // is.
        ApiServerMainTest.cli("", "transition", "cbt", "add-cluster-info", "-p", "pCluster", "-h", "127.0.0.3", "-v",
                "svm1", "-i", "Default");
        show = ApiServerMainTest.cli("", "transition", "cbt", "show", "-p", "pCluster");
        assertTrue(show.output, show.output.matches("(?s).*SVM IPspace : Default.*"));
    }

    @Test
    public void volumePairsLifsSchedulesAndIgnorableErrorsAreKept() {
        createProject("pObjects", null);
        // Two pairs are added, one modified and one removed, which leaves exactly one. Pairs are
        // keyed by the 7-Mode volume name.
        for (String volume : new String[] {"vf1_data", "vf1_root"}) {
            api().run(new TransitionSessionVolumePairAddRequest().withSessionName("pObjects").withVolumeName7Mode(volume)
                    .withVolumeCModeInfo(new ClusterModeVolumeInformation().withName(volume + "_t")
                            .withAggregate("aggr1_n2")));
        }
        api().run(new TransitionSessionVolumePairModifyRequest().withSessionName("pObjects").withVolumeName7Mode("vf1_root")
                .withVolumeCModeInfo(new ClusterModeVolumeInformation().withName("vf1_root_new").withAggregate("aggr1_n2")));
        api().run(new TransitionSessionVolumePairRemoveRequest().withSessionName("pObjects")
                .withVolumeName7Mode("vf1_data"));
        assertEquals(Integer.valueOf(1), api().run(new TransitionSessionVolumePairInfoIterStartRequest()
                .withSessionName("pObjects")).getRecords());
        assertErrno(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST, new TransitionSessionVolumePairAddRequest()
                .withSessionName("pObjects").withVolumeName7Mode("no_such_volume"));
        // The SVM's root volume exists on the cluster and is no data protection volume.
        assertErrno(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_DP_VOLUME, new TransitionSessionVolumePairAddRequest()
                .withSessionName("pObjects").withVolumeName7Mode("vf1_data")
                .withVolumeCModeInfo(new ClusterModeVolumeInformation().withName("svm2_root")));

        // add, modify, get and remove all name the same LIF through lif()'s fixed address
        // 10.20.30.61.
        api().run(new TransitionSessionLifAddRequest().withSessionName("pObjects").withLifInfo(lif("255.255.255.0", "e0c")));
        api().run(new TransitionSessionLifModifyRequest().withSessionName("pObjects")
                .withLifInfo(lif("255.255.0.0", "e0d")));
        // The modify must have replaced the home port e0c with e0d.
        assertEquals("e0d", api().run(new TransitionSessionLifGetInfoRequest().withSessionName("pObjects")
                .withIpAddress("10.20.30.61")).getLifInfo().getHomePort());
        api().run(new TransitionSessionLifRemoveRequest().withSessionName("pObjects").withIpAddress("10.20.30.61"));

        api().run(new TransitionSessionScheduleAddRequest().withSessionName("pObjects").withScheduleName("nightly")
                .withDaysRange("1-5").withStartTime("22:00").withDuration("2:00").withStreamsPercentage(50L));
        // The modify names only the days range. The schedule is keyed by its name, so the count
        // stays at one.
        api().run(new TransitionSessionScheduleModifyRequest().withSessionName("pObjects").withScheduleName("nightly")
                .withDaysRange("0,6"));
        assertEquals(Integer.valueOf(1), api().run(new TransitionSessionScheduleInfoIterStartRequest()
                .withSessionName("pObjects")).getRecords());
        api().run(new TransitionSessionScheduleRemoveRequest().withSessionName("pObjects").withScheduleName("nightly"));

        api().run(new TransitionIgnorableCategoryAddRequest().withProjectName("pObjects").withMigrationMethod("CBT")
                .withCategory("ic-lifs-requirement"));
        assertEquals("ic-lifs-requirement", api().run(new TransitionIgnorableCategoryShowRequest()
                .withProjectName("pObjects").withMigrationMethod("CBT")).getIgnorableCategories().get(0).getCategory());
        api().run(new TransitionIgnorableCategoryRemoveRequest().withProjectName("pObjects").withMigrationMethod("CBT")
                .withCategory("ic-lifs-requirement"));
        List<?> left = api().run(new TransitionIgnorableCategoryShowRequest().withProjectName("pObjects")
                .withMigrationMethod("CBT")).getIgnorableCategories();
        // After the only category is removed, the list may come back either null or empty.
        assertTrue(left == null || left.isEmpty());
        // The LUN map is written by the cutover: a project in preparation has none to export.
        assertErrno(ErrorEnum.E_INAPPROPRIATE_SESSION_STATEUS, new TransitionSessionExportLunmapRequest()
                .withSessionName("pObjects"));
    }

    @Test
    public void projectGroupTakesProjectsAndIsRenamedAndDeleted() {
        api().run(new TransitionProjectgroupCreateRequest().withProjectGroupName("g1").withDescription("group"));
        // pG1 starts in g1 and pG2 is created without a group and moved in. pG1 then leaves for
        // Default_Group, so g1 holds only pG2 when it is renamed.
        createProject("pG1", "g1");
        createProject("pG2", null);
        api().run(new TransitionProjectgroupMoveProjectRequest().withProjectName("pG2").withTargetProjectGroupName("g1"));
        // A move into the group the project is in keeps it there.
        api().run(new TransitionProjectgroupMoveProjectRequest().withProjectName("pG2").withTargetProjectGroupName("g1"));
        api().run(new TransitionProjectgroupMoveProjectRequest().withProjectName("pG1")
                .withTargetProjectGroupName("Default_Group"));
        api().run(new TransitionProjectgroupRenameRequest().withOldProjectGroupName("g1").withNewProjectGroupName("g2"));
        assertEquals(Arrays.asList("pG2"), projectsOfGroup("g2"));
        // g2 is emptied before it is deleted.
        api().run(new TransitionProjectgroupMoveProjectRequest().withProjectName("pG2")
                .withTargetProjectGroupName("Default_Group"));
        assertTrue(projectsOfGroup("Default_Group").contains("pG2"));
        api().run(new TransitionProjectgroupDeleteRequest().withProjectGroupName("g2"));
        // Iterating a deleted group is expected to fail with E_INTERNAL_ERROR.
        assertErrno(ErrorEnum.E_INTERNAL_ERROR, new TransitionProjectGroupInfoIterStartRequest().withProjectGroup("g2"));
    }

    @Test
    public void propertiesArePagedByTheIterator() {
        createProject("pProps", null);
        TransitionSessionPropertyGetIterStartResponse start = api().run(new TransitionSessionPropertyGetIterStartRequest()
                .withSessionName("pProps"));
        // Only the page sizes matter, so records holds nulls.
        List<Object> records = new ArrayList<Object>();
        int page;
        // Runs until an empty page. For example, 16 properties come back as pages of 7, 7, 2 and
        // 0. A total above 7 proves that more than one page was used.
        do {
            page = api().run(new TransitionSessionPropertyGetIterNextRequest().withTag(start.getTag()).withMaximum(7))
                    .getRecordList().size();
            assertTrue(page <= 7);
            records.addAll(Arrays.asList(new Object[page]));
        } while (page > 0);
        // Ends the iteration the start call opened, releasing its tag.
        api().run(new TransitionSessionPropertyGetIterEndRequest().withTag(start.getTag()));
        assertTrue(records.size() > 7 && records.size() == start.getRecords());
    }

    @Test
    public void projectsAndGroupsSurviveARestart() throws Exception {
        api().run(new TransitionProjectgroupCreateRequest().withProjectGroupName("kept").withDescription("kept"));
        createProject("pKept", "kept");
        ApiServerMainTest.stopServer();
        ApiServerMainTest.startServer();
        // At least one, because other tests in this class may already have created projects.
        assertTrue(api().run(new TransitionSessionInfoIterStartRequest()).getRecords() >= 1);
        assertEquals("pKept", api().run(new TransitionSessionInfoGetRequest().withSessionName("pKept")).getSessionInfo()
                .getSessionName());
        // Exactly pKept, since the kept group was created by this test.
        assertEquals(Arrays.asList("pKept"), projectsOfGroup("kept"));
    }

    @Test
    public void cliHelpListsEachOptionOnce() throws Exception {
        ApiServerMainTest.CliRun help = ApiServerMainTest.cli("", "transition", "cbt", "create", "help");
        // Once in the usage line and once in the options list.
        for (String option : new String[] {"--c-mode-host-name", "--svm-name", "--svm-rootvol-aggr", "--ip-space",
            "--group-name"}) {
            // The lookahead stops a longer option name that starts with this one from being
            // counted. Two occurrences split the output into three pieces.
            assertEquals(help.output, 3, help.output.split(option + "(?![\\w-])").length);
        }
    }

    /**
     * Reads only the first page of at most 10 groups and takes its first record, the named group.
     */
    private static List<String> projectsOfGroup(String group) {
        String tag = api().run(new TransitionProjectGroupInfoIterStartRequest().withProjectGroup(group)).getTag();
        List<String> names = new ArrayList<String>();
        for (TransitionProjectInfo project : api().run(new TransitionProjectGroupInfoIterNextRequest().withTag(tag)
                .withMaximum(10)).getRecordList().get(0).getProjects()) {
            names.add(project.getProjectName());
        }
        return names;
    }

    private static void createProject(String name, String group) {
        api().run(request(name, group));
    }

    private static TransitionSessionCreateRequest request(String name, String group) {
        StorageSystemInfo7Mode filer = new StorageSystemInfo7Mode();
        filer.setStorageSystemName("127.0.0.2");
        filer.setVfilerName("vf1");
        filer.setDataCopyIpaddress("10.20.30.41");
        return new TransitionSessionCreateRequest().withSessionName(name).withSessionType("standalone")
                .withFilerInfo7Mode(filer).withGroupName(group).withSessionCreatedBy("CLI")
                .withClusterInfoCMode(new ClusterModeStorageSystemInfo().withHostName("127.0.0.3")
                        .withVserverInfo(new VserverInformation().withName("svm2")));
    }

    private static ClusterModeLifInformation lif(String netmask, String port) {
        return new ClusterModeLifInformation().withIpAddress("10.20.30.61").withNetmask(netmask)
                .withDefaultGateway("10.20.30.1").withHomeNode("cluster1-01").withHomePort(port);
    }

    /**
     * A new runner per call, built from httpTarget(), so it follows the port of the current
     * install.
     */
    private static ZapiRunner api() {
        return new ZapiRunnerFactory().createZapiRunner(ApiServerMainTest.httpTarget());
    }

    private static void assertErrno(ErrorEnum expected, APIRequest<?> request) {
        ApiServerMainTest.assertErrno(expected, api(), request);
    }
}
