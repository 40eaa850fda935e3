/*
 * Translates collected 7-Mode NFS volume configuration into the translate record. The constructor
 * loads the collected data and reads the exports-skip setting. execute then checks two ignore
 * settings and the collected flags, rewrites host names in each export rule's read-only,
 * read-write and root host lists, and copies the export state map. It sets the translated flags
 * and saves the translate record on every path.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.NfsVolumeCollectCtaJsonUtils;
import com.soltevo.transition.operations.util.NfsVolumeTranslateCtaJsonUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to translate collected 7-Mode nfs volume configuration (export rules and export state information).
 *
 */
public final class NfsVolumeConfigTranslateHandler extends AbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(NfsVolumeConfigTranslateHandler.class);
    private final transient NfsVolumeCollectCtaJsonUtils collectCtaJson;
    private final transient NfsVolumeTranslateCtaJsonUtils translateCtaJson;
    /**
     * Read once in the constructor, so a change to the exports-ignore setting after construction
     * is not seen by execute.
     */
    private boolean skipNfsExportTransition;

    public NfsVolumeConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);
        collectCtaJson = new NfsVolumeCollectCtaJsonUtils(getSessionInfoCache());
        // The collected data must be loaded here, before execute queries isConfigCollected and
        // isExportsConfigCollected.
        collectCtaJson.loadVolumeCollectPojo();
        translateCtaJson = new NfsVolumeTranslateCtaJsonUtils(getSessionInfoCache());
        skipNfsExportTransition = skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_EXPORTS_TRANSITION.getPropertyName());
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {

        // The NFS-wide ignore setting is checked first and wins over everything else; in that case
        // no translated flag is set, but the record is still saved below.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NFS_TRANSITION.getPropertyName())) {
            LOGGER.error("NFS Configuration transition is configured to be ignored");
        } else if (collectCtaJson.isConfigCollected()) {

            // translate exports rules
            if (skipNfsExportTransition) {
                LOGGER.error("NFS exports Configuration transition is configured to be ignored");
            } else if (collectCtaJson.isExportsConfigCollected()) {
                translateExportRules();
                translateExportRulesStateInformation();
                translateCtaJson.setExportsConfigTranslated(true);
            }

            // Marked translated whenever configuration was collected, even if exports were skipped
            // or not collected.
            translateCtaJson.setConfigTranslated(true);
        }
        // Runs on every branch, including the ignored and not-collected cases.
        translateCtaJson.saveVolumeTranslatePojo();
    }

    private void translateExportRules() throws TransitionOperationInternalException, TransitionSessionException {

        for (ExportsRuleInfo2 exportRule : collectCtaJson.getCollectedSevenModeExportsRuleInfoList()) {

            // Null rules and rules without security rules are left untouched, but they still
            // remain in the list passed on below.
            if ((exportRule != null) && CollectionUtils.isNotEmpty(exportRule.getSecurityRules())) {

                for (SecurityRuleInfo rulesInfo : exportRule.getSecurityRules()) {
                    if (rulesInfo != null) {
                        translateExportRuleHosts(rulesInfo.getReadOnly());
                        translateExportRuleHosts(rulesInfo.getReadWrite());
                        translateExportRuleHosts(rulesInfo.getRoot());
                    }
                }
            }
        }
        // The collected list is fetched again after the host names in its rules were rewritten in
        // place.
        translateCtaJson.addTranslatedExportsRulesList(collectCtaJson.getCollectedSevenModeExportsRuleInfoList());
    }

    private void translateExportRuleHosts(List<ExportsHostnameInfo> hostsInfo) {

        // Empty or null host lists are skipped; blank names inside a list are left as they are.
        if (CollectionUtils.isNotEmpty(hostsInfo)) {

            for (ExportsHostnameInfo hostInfo : hostsInfo) {
                try {
                    if (StringUtils.isNotBlank(hostInfo.getName())) {
                        // The name is replaced with the value getMaskedSubnet returns for it; an
                        // IllegalArgumentException leaves that name unchanged and the loop
                        // continues.
                        hostInfo.setName(CommonSconUtil.getMaskedSubnet(hostInfo.getName()));
                    }
                } catch (IllegalArgumentException e) {
                    // host names that cannot be masked are kept unchanged
                }
            }
        }
    }

    private void translateExportRulesStateInformation() {
        // The collected state map is handed over unchanged.
        translateCtaJson.setTranslatedVolumeExportsStateInfoMap(collectCtaJson.getCollectedVolumeExportStateInfoMap());
    }
}
