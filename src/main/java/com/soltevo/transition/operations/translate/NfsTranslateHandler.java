/*
 * Builds the translated NFS configuration from collected seven-mode data: volume junction mount
 * requests, CLI requests for NFS options, export rules and an optional Kerberos realm request, all
 * held in the shared ctaJson and saved at the end of execute. The constructor loads the collect
 * data. Execute loads the NFS message map and always generates junction requests. It translates
 * options and export rules only when configuration was collected, and Kerberos only when the
 * session also asks for it. Option values go through four helper maps from option name to a
 * message key whose localize builds the CLI argument, and each request runs at the advanced
 * privilege level.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.volume.VolumeMountRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.nfs.MsgKey;
import com.soltevo.transition.operations.util.NfsCtaJson;
import com.soltevo.transition.operations.util.NfsKerberosInfo;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TranslateHandler for NFS Service Operation.
 */
public final class NfsTranslateHandler extends AbstractOp {

    private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsTranslateHandler.class);

    /**
     * Initialized after super(operationsInfoCache) returns, so getSession runs against the
     * constructed base state. Being final, the same holder serves both the constructor load and
     * the save in execute.
     */
    private final transient NfsCtaJson ctaJson = new NfsCtaJson(super.getSession());
    private static final String ADVANCED_PRIV_LEVEL = "advanced";

    public NfsTranslateHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache);
        ctaJson.loadCollectPojo();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
        nfsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();
        // Junction paths are translated even when isConfigCollected is false, so mount requests
        // are produced whether or not option, export or Kerberos data was collected.
        generateJunctionPathRequests();
        if (ctaJson.isConfigCollected()) {

            translateOptionsToCliZapiRequests();

            translateExportRules();

            if (super.getSessionInfoCache().isTransitionKerberos()) {
                translateKerberosConfiguration();
            }

        }

        // The save runs after every branch, so a run with no collected config still keeps the
        // junction requests.
        ctaJson.saveTranslatePojo();
    }

    /**
     * Each map is walked in turn and a request is added under the option name as key. The vserver
     * maps pass getVserverName() as the first localize argument, and the non-vserver maps pass
     * only the converted value.
     */
    private void translateOptionsToCliZapiRequests() throws TransitionSessionException, TransitionOperationException {

        Map<String, String> collectedOptionValueMap = ctaJson.getCollectedSevenModeOptionsMap();

        // 1 on 1 vserver option mapping
        for (Map.Entry<String, MsgKey> entry : NfsOperationsHelper.getVserverizedOne2OneOptionCliMap().entrySet()) {
            String option = entry.getKey();
            // Blank, empty or missing values are skipped, so an option collected as an empty
            // string yields no request.
            if (!StringUtils.isBlank(collectedOptionValueMap.get(option)) && collectedOptionValueMap.get(option) != null) {

                ctaJson.addTranslatedSystemCliOptionsZapiRequest(
                        option,
                        new SystemCliRequest()
                                .withArgs(new String[] { entry.getValue().localize(getVserverName(), collectedOptionValueMap.get(option)) })
                                .withPriv(ADVANCED_PRIV_LEVEL));
            }
        }

        // on/off vserver option mappings
        for (Map.Entry<String, MsgKey> entry : NfsOperationsHelper.getVserverizedOnOffOptionCliMap().entrySet()) {
            String option = entry.getKey();
            if (!StringUtils.isBlank(collectedOptionValueMap.get(option))) {
                StringBuffer translatedValue = new StringBuffer();

                // This option is inverted with getComplementOnOffValue. When the result is
                // 'disabled', a second request that disables pNFS is also queued under the misc
                // key 'pcnf'.
                if ("nfs.v4.snapshot.active.fsid.enable".equals(option)) {
                    if (collectedOptionValueMap.get(option) != null) {
                        translatedValue.append(NfsOperationsHelper.getComplementOnOffValue(collectedOptionValueMap.get(option)));
                    }
                    // Also disable pNFS when the translated value is "disabled"
                    if ("disabled".equals(translatedValue.toString())) {
                        ctaJson.addTranslatedMiscSystemCliOptionsZapiRequest("pcnf",
                                new SystemCliRequest().withArgs(new String[] { MsgKey.NFS_PNFS_DISABLE.localize(getVserverName()) })
                                        .withPriv(ADVANCED_PRIV_LEVEL));
                    }

                } else if ("nfs.response.trace".equals(option)) {
                    if (collectedOptionValueMap.get(option) != null) {
                        translatedValue.append(NfsOperationsHelper.getBooleanStringValue(collectedOptionValueMap.get(option)));
                    }
                } else if (collectedOptionValueMap.get(option) != null) {
                    translatedValue.append(NfsOperationsHelper.getOnOffValue(collectedOptionValueMap.get(option)));
                }

                // One request is added for each non-blank option, using whichever of the three
                // conversions filled translatedValue.
                ctaJson.addTranslatedSystemCliOptionsZapiRequest(
                        option,
                        new SystemCliRequest()
                                .withArgs(new String[] {
                                        entry.getValue().localize(getVserverName(),
                                                translatedValue.toString()) }).withPriv(ADVANCED_PRIV_LEVEL));
            }
        }

        // 1 on 1 non-vserver option mapping
        for (Map.Entry<String, MsgKey> entry : NfsOperationsHelper.getNonVserverizedOne2OneOptionCliMap().entrySet()) {
            // Same blank check as the vserver one-to-one loop, but localize gets only the value,
            // with no vserver name.
            String option = entry.getKey();
            if (!StringUtils.isBlank(collectedOptionValueMap.get(option)) && collectedOptionValueMap.get(option) != null) {
                ctaJson.addTranslatedSystemCliOptionsZapiRequest(
                        option,
                        new SystemCliRequest()
                                .withArgs(new String[] { entry.getValue().localize(collectedOptionValueMap.get(option)) }).withPriv(ADVANCED_PRIV_LEVEL));
            }
        }

        // on/off non-vserver option mapping
        for (Map.Entry<String, MsgKey> entry : NfsOperationsHelper.getNonVserverizedOnOffOptionCliMap().entrySet()) {
            // Unlike the three loops above, this one skips only null values, so a blank or empty
            // collected value is still converted by getOnOffValue and sent.
            String option = entry.getKey();

            // Set new nfs options if collected nfs option is not null
            if (collectedOptionValueMap.get(option) != null) {

                ctaJson.addTranslatedSystemCliOptionsZapiRequest(
                        option,
                        new SystemCliRequest()
                                .withArgs(new String[] {
                                        entry.getValue().localize(
                                                NfsOperationsHelper.getOnOffValue(collectedOptionValueMap.get(option))) }).withPriv(ADVANCED_PRIV_LEVEL));
            }
        }
    }

    private void translateExportRules() throws TransitionOperationInternalException, TransitionSessionException {
        // Collected export rules are handed over as the translated list unchanged, with no
        // conversion of each rule here.
        ctaJson.addTranslatedExportsRulesList(ctaJson.getCollectedSevenModeExportsRuleInfoList());
    }

    private void generateJunctionPathRequests() {
        // Each collected volume becomes a VolumeMountRequest with its collected junction path; for
        // example, vol1 mapped to /vol1 gives a mount request for vol1 at /vol1.
        for (String volume : ctaJson.getCollectedCmodeVolJunctionPathEntries().keySet()) {
            ctaJson.addTranslatedCmodeVolJunctionPathEntry(new VolumeMountRequest().withVolumeName(volume).
                    withJunctionPath(
                            ctaJson.getCollectedCmodeVolJunctionPathEntries().get(volume)));
        }

    }

    /**
     * Does nothing when no Kerberos info or no realm name was collected, which leaves the
     * translated realm request and the enabled flag unset; otherwise it sets both on ctaJson.
     */
    public void translateKerberosConfiguration() throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        NfsKerberosInfo kerberosInfo = ctaJson.getNfsKerberosInformation();

        if (kerberosInfo != null && kerberosInfo.getRealmName() != null) {
            KerberosRealmCreateRequest realmCreate = new KerberosRealmCreateRequest();
            // The helper's config name is used when non-null and the session name otherwise; the
            // helper is called a second time to fetch the value it returned.
            realmCreate
                    .setConfigName(NfsOperationsHelper.getRealmCreateConfigName(getOnTapGenericCModeOps()) != null ?
                            NfsOperationsHelper.getRealmCreateConfigName(getOnTapGenericCModeOps()) : getSessionName());
            realmCreate.setRealm(kerberosInfo.getRealmName());

            // File keytabs use the "other" KDC vendor, otherwise "microsoft"
            if (kerberosInfo.isFileKeyTabEnabled()) {
                realmCreate.setKdcVendor("other");
            } else {
                realmCreate.setKdcVendor("microsoft");
            }

            ctaJson.setKerberosRealmCreateRequest(realmCreate);
            ctaJson.setKerberosEnabled(kerberosInfo.isEnabled());
        }
    }
}
