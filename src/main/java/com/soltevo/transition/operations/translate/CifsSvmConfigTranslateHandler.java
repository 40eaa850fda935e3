package com.soltevo.transition.operations.translate;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.namemapping.NameMappingCreateRequest;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cifs.CifsCollectPredcEntryConfig;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsSvmTranslatePojo;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is handler to translate 7-Mode CIFS SVM configuration information to Cluster-Mode CIFS SVM configuration.
 *
 */
public class CifsSvmConfigTranslateHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsSvmConfigTranslateHandler.class);

    /**
     * Hash map used to store and look up 7-Mode to Clustered-Mode various caching options
     */
    private static final Map<String, String> MAP_CACHING_7_TO_C = new HashMap<String, String>();

    private transient CifsSvmTranslatePojo cifsSvmTranslateInfo;
    private transient CifsSvmCollectPojo cifsSvmCollectInfo;

    public CifsSvmConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
    }

    /**
     * Maps the 7-Mode auto caching values to cluster caching values. For example,
     * "auto_program_caching" maps to "programs".
     */
    private void initializeMaps() throws TransitionMessagesException {
        // Translation for the auto caching 7 Mode options.
        MAP_CACHING_7_TO_C.put("no_caching", "none");
        MAP_CACHING_7_TO_C.put("auto_document_caching", "documents");
        MAP_CACHING_7_TO_C.put("auto_program_caching", "programs");
    }

    /**
     * Executes the request to translate 7-Mode CIFS SVM configuration information to Cluster-Mode CIFS SVM
     * configuration. All the information needed to be translated are fetched from the session info cache and the
     * translated data is put back to the cache.
     *
     * @throws com.soltevo.transition.session.exception.TransitionSessionException
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException
     * @throws com.soltevo.transition.common.job.JobManagerException
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException
     */
    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

        // The map is static and filled on every run. Repeated puts of the same keys leave it
        // unchanged, but it is shared across all instances of this handler.
        initializeMaps();

        // Retrieve the collected SVM info from the cache.
        cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(getSessionInfoCache());

        cifsSvmTranslateInfo = new CifsSvmTranslatePojo();

        // The ignore property takes priority over collection state. A skipped or uncollectable
        // configuration is still stored, marked as not translated, so later steps always find an
        // entry in the cache.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_TRANSITION.getPropertyName())) {
            LOGGER.debug("Ingoring CIFS SVM configuration translation.");
            cifsSvmTranslateInfo.setConfigTranslated(false);
        } else if (cifsSvmCollectInfo.canCollectConfig()) {
            // Call the translation APIs.
            translatePrefdcConfig();
            translateCifsUsermapConfig();
            translateCifsOptions();
            cifsSvmTranslateInfo.setConfigTranslated(true);
        } else {
            cifsSvmTranslateInfo.setConfigTranslated(false);
        }

        // Put the translated information to the cache.
        CifsCtaUtil.storeCifsSvmTranslateConfig(getSessionInfoCache(), cifsSvmTranslateInfo);
    }

    /**
     * Translates 7-Mode CIFS preferred domain controllers configuration to corresponding cluster mode configuration.
     * Fetches the collected object from the cache and does the translation.
     *
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException
     */
    private void translatePrefdcConfig() throws TransitionOperationException {
        // Check if prefdc is configured or not.
        List<CifsCollectPredcEntryConfig> prefDcList = cifsSvmCollectInfo.getCifsPrefDcConfig().getPrefDcs();
        // An empty or null list adds no preferred-DC requests. The translated flag set by execute
        // is not affected.
        if (CollectionUtils.isEmpty(prefDcList)) {
            LOGGER.info("No prefdc configured collected");

        } else {
            // Get the pref dc info for each configured domain.
            for (CifsCollectPredcEntryConfig prefDcConfig : prefDcList) {
                // One add request is built for each collected domain. Duplicate domains produce
                // duplicate requests.
                cifsSvmTranslateInfo.getPerfDcAddReqs().add(new CifsDomainPreferredDcAddRequest()
                        .withDomain(prefDcConfig.getDomain())
                        .withPreferredDc(prefDcConfig.getPrefDcs()));
            }
            LOGGER.debug(
                    "Successfully translated the 7-Mode CIFS preferred Domain-Controller configuration to the cluster configuration.");
        }
    }

    /**
     * Translate collected CIFS 7-Mode CIFS user-mapping configuration to corresponding cluster mode configuration.
     * Fetches the user map collected information object from the cache and does the translation.
     *
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException
     */
    private void translateCifsUsermapConfig() throws TransitionOperationException {

        boolean translated = false;
        // Get all the user map entries collected from the cifs svm.
        List<CifsUsermapEntry> usermapEntryList = cifsSvmCollectInfo.getUserMapConfig().getUsermapEntryList();

        // The empty check only skips the entry loop. The admin-to-root option below is still
        // evaluated.
        if (CollectionUtils.isEmpty(usermapEntryList)) {
            LOGGER.debug("nothing to translate as we don't have any usermap entries collected.");
        } else {
            // Process each usermap entry
            for (CifsUsermapEntry usermapEntry : cifsSvmCollectInfo.getUserMapConfig().getUsermapEntryList()) {
                // Entries that are not supported are dropped without a log line, and they do not
                // count towards the translated flag.
                if (usermapEntry.supported) {
                    translated = true;
                    //Bidirectional mapping (Unix-Windows)
                    if ("==".equals(usermapEntry.mapper)) {
                        cifsSvmTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createWinToUnixMapReq(usermapEntry));
                        cifsSvmTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createUnixToWinMapReq(usermapEntry));
                    } else if ("=>".equals(usermapEntry.mapper)) {
                        // Windows to UNIX mapping only.
                        cifsSvmTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createWinToUnixMapReq(usermapEntry));
                    } else if ("<=".equals(usermapEntry.mapper)) {
                        // UNIX to Windows mapping only.
                        cifsSvmTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createUnixToWinMapReq(usermapEntry));
                    }
                }
            }
        }

        // The 7-Mode wafl.nt_admin_priv_map_to_root CIFS option is translated to a user-mapping, only when the
        // option is on and the cluster is not an FS1 or later release.
        if (!StorageSystemVersionUtils.isClusterFS1orLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
            // The cast assumes the collected options map stores this value as a String. A missing
            // key gives null, which StringUtils.equals treats as not equal to "on", so no mapping
            // is added.
            String sevenModeNtAdminPrivOptionValue = cifsSvmCollectInfo.getOptionsConfig()
                    .getCollectedCifsOptionsValuesMap().get("wafl.nt_admin_priv_map_to_root");
            if (StringUtils.equals("on", sevenModeNtAdminPrivOptionValue)) {
                translated = true;
                // The domain name is joined with "\administrator" and then escaped, giving a
                // pattern such as "DOM\\administrator" that maps to root. This request is appended
                // after the usermap entries.
                cifsSvmTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq().add(
                        createWinToUnixMapReq(cifsSvmCollectInfo.getCifsDomainName() + "\\administrator", "root"));
            }
            // Nothing is logged when the cluster is FS1 or later, even if usermap entries were
            // translated above.
            if (translated) {
                LOGGER.debug("Successfully translated the 7-Mode CIFS user-mapping configuration to the cluster configuration.");
            }
        }
    }

    /**
     * Carries the collected 7-Mode CIFS options over to the translated configuration.
     *
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException
     */
    private void translateCifsOptions() throws TransitionOperationException {
        // The collected CIFS options are used as the translated options.
        cifsSvmTranslateInfo.getOptionsTransConfig()
                .setTranslatedCifsOptionsValueMap(cifsSvmCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap());

        LOGGER.debug("Successfully translated the 7-Mode CIFS options.");
    }

    /**
     * Create name mapping in Windows to UNIX direction in clustered Mode
     *
     * @param usermapEntry collected usermap information from 7M
     * @return the name mapping create request
     */
    private NameMappingCreateRequest createWinToUnixMapReq(CifsUsermapEntry usermapEntry) {
        return createWinToUnixMapReq(usermapEntry.winEntry, usermapEntry.unixEntry);
    }

    /**
     * @param winEntry  windows user entry
     * @param unixEntry unix user name
     * @return the name mapping create request
     */
    private NameMappingCreateRequest createWinToUnixMapReq(String winEntry, String unixEntry) {
        String escapedWinEntry = winEntry.replace("\\", "\\\\");
        NameMappingCreateRequest nameMapCreateReq = new NameMappingCreateRequest();
        nameMapCreateReq.withDirection("win_unix");
        nameMapCreateReq.withPattern(escapedWinEntry).withReplacement(unixEntry);
        return nameMapCreateReq;
    }

    /**
     * Create User name mapping in unix to windows direction in REST API
     *
     * @param usermapEntry collected usermap information from 7M
     * @return the name mapping create request
     */
    private NameMappingCreateRequest createUnixToWinMapReq(CifsUsermapEntry usermapEntry) {
        return createUnixToWinMapReq(usermapEntry.winEntry, usermapEntry.unixEntry);
    }

    /**
     * @param winEntry  windows user entry
     * @param unixEntry unix user name
     * @return the name mapping create request
     */
    private NameMappingCreateRequest createUnixToWinMapReq(String winEntry, String unixEntry) {
        // The Windows name is the replacement in this direction, but it gets the same doubling as
        // in the Windows-to-UNIX request, so both directions of a "==" entry carry the same
        // escaped form.
        String escapedWinEntry = winEntry.replace("\\", "\\\\");
        NameMappingCreateRequest nameMapCreateReq = new NameMappingCreateRequest();
        nameMapCreateReq.withDirection("unix_win");
        nameMapCreateReq.withPattern(unixEntry).withReplacement(escapedWinEntry);
        return nameMapCreateReq;
    }
}
