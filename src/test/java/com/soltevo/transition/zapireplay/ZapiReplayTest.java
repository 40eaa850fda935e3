package com.soltevo.transition.zapireplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Serves the 7-Mode controllers of a recorded inventory and asks them what the tool asks a controller.
 */
public class ZapiReplayTest {

    private static final String INVENTORY = "src/test/resources/zapireplay/two-controllers.xml";

    @Test
    public void servesEachControllerFromTheInventory() throws Exception {
        ZapiReplay replay = new ZapiReplay();
        try {
            Map<Integer, String> controllers = replay.serve(INVENTORY, null);
            assertEquals(2, controllers.size());
            for (Map.Entry<Integer, String> controller : controllers.entrySet()) {
                ZapiRunner runner = runner(controller.getKey());
                String version = runner.run(new SystemGetVersionRequest()).getVersion();
                List<String> volumes = new ArrayList<String>();
                for (VolumeInfo volume : runner.run(new VolumeListInfoRequest()).getVolumes()) {
                    volumes.add(volume.getName());
                }
                if ("filer1".equals(controller.getValue())) {
                    assertTrue(version, version.contains("8.2.3"));
                    assertEquals(java.util.Arrays.asList("vol0", "data1"), volumes);
                } else {
                    assertTrue(version, version.contains("8.1.4P4"));
                    assertEquals(java.util.Arrays.asList("vol0", "home"), volumes);
                }
            }
        } finally {
            replay.terminate();
        }
    }

    @Test
    public void servesOnlyTheNamedControllers() throws Exception {
        ZapiReplay replay = new ZapiReplay();
        try {
            Map<Integer, String> controllers = replay.serve(INVENTORY, Collections.singletonList("filer2"));
            assertEquals(Collections.singletonList("filer2"), new ArrayList<String>(controllers.values()));
        } finally {
            replay.terminate();
        }
    }

    private static ZapiRunner runner(int port) {
        return new ZapiRunnerFactory().createZapiRunner(ZapiTarget.builder().withHost("127.0.0.1").withPort(port)
                .useHttp().withUserName("zapireplay").withPassword("zapireplay")
                .withTargetType(ZapiTarget.TargetType.FILER).build());
    }
}
