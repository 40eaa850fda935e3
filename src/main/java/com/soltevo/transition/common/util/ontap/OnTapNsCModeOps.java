/*
 * Reads a vserver's NIS domain configurations through a ZapiRunnerCMode, paging with next tags,
 * and caches them keyed by NIS domain name. Swapping the runner clears the cache, so the next
 * fetch queries the new runner.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.nis.NisGetIterRequest;
import com.soltevo.ontap.api.nis.NisGetIterResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapNsCModeOps {

    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapNsCModeOps.class);

    /**
     * An empty map is the signal that NIS data has not been fetched yet; a vserver with no NIS
     * domains is queried again on every call.
     */
    private final transient Map<String, NisDomainConfigInfo> nisDomainConfigMap =
        new HashMap<String, NisDomainConfigInfo>();

    private transient ZapiRunnerCMode zapiRunner;

    public OnTapNsCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Swapping the runner clears the cached NIS map, so data from the previous vserver
     * is not reused.
     */
    public void setZapiRunner(ZapiRunnerCMode zapiRunner) {

        this.zapiRunner = zapiRunner;
        nisDomainConfigMap.clear();
    }

    public ZapiRunnerCMode getZapiRunner() {

        return zapiRunner;
    }

    public Map<String, NisDomainConfigInfo> fetchNisDomainConfigMap()
            throws CredentialBankException, ZapiExecutionException {

        if (MapUtils.isEmpty(nisDomainConfigMap)) {
            NisGetIterRequest nisGetIterReq = new NisGetIterRequest();
            // Pages are collected here and copied into the cache only after the loop finishes, so
            // an exception partway through leaves the cache empty and the next call starts over.
            Map<String, NisDomainConfigInfo> fetchedMap = new HashMap<String, NisDomainConfigInfo>();

            String nextTag = null;
            do {
                NisGetIterResponse nisGetIterRes =
                    getZapiRunner().executeVserverizedZapi(nisGetIterReq.withTag(nextTag));

                // A null response sets an empty tag, and continue goes to the loop test, which
                // ends paging.
                if (nisGetIterRes == null) {
                    nextTag = StringUtils.EMPTY;
                    continue;
                }

                nextTag = nisGetIterRes.getNextTag();

                if (CollectionUtils.isNotEmpty(nisGetIterRes.getAttributesList())) {

                    for (NisDomainConfigInfo nisDomainConfigInfo : nisGetIterRes.getAttributesList()) {
                        // Keyed by NIS domain; a repeated domain keeps the last record.
                        fetchedMap.put(nisDomainConfigInfo.getNisDomain(),
                            nisDomainConfigInfo);
                    }
                }

            } while (StringUtils.isNotBlank(nextTag));
            nisDomainConfigMap.putAll(fetchedMap);
        }

        return nisDomainConfigMap;
    }
}
