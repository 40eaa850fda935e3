/*
 * Decides, for a complete operation, whether CIFS configuration can be carried from the 7-Mode
 * source to the cluster vserver. It records a result entry on the owning operation for most failed
 * checks, with the text chosen by keys into the CIFS message map loaded in the constructor.
 * validate walks a fixed chain: 7-Mode license and protocol, 7-Mode CIFS config, CIFS status
 * STARTED, auth type ad, cluster license, protocol allowed on the vserver, cluster CIFS config
 * present and administratively up, then the AD domain comparison in checkAdDomainCompatibility.
 * Collection is enabled only when that last comparison passes, and the collected info and flag are
 * stored in the session after the checks, including when a ZAPI call fails.
 */
package com.soltevo.transition.operations.complete.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cifs.CifsCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Cifs complete precheck operation performs the following checks:
 *
 * 1. AuthType: Checks for AuthType="ad".
 *
 * 2.AD Domain Compatibility : Checks if the AD domain compatibility between 7-mode and cluster mode
 *
 */
public class CifsCompletePrecheck {

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsCompletePrecheck.class);
    /**
     * The operation whose ZAPI runners, ONTAP helpers, host names and result list every check
     * uses.
     */
    protected transient AbstractOp op;
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /**
     * Both configs are filled during validate and read by checkAdDomainCompatibility, which must
     * therefore run only after both are set.
     */
    private transient CifsListConfigResponse cifsServerConfig7Mode;
    private transient CifsServerConfig cifsServerConfigCMode;
    /**
     * Accumulates the 7-Mode config, short domain name, cluster config and collect flag; written
     * to the session at the end of validate.
     */
    private final transient CifsCollectPojo cifsCollectInfo;

    public CifsCompletePrecheck(AbstractOp op) throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {

        this.op = op;
        cifsCollectInfo = new CifsCollectPojo();

        // Initialize the cifs operational messaging map.
        this.cifsOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();

    }

    /**
     * Execute all complete prechecks related to this op.
     *
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public void validate() throws CredentialBankException, TransitionSessionException, TransitionOperationException {

        // Becomes true only when the AD domain comparison runs and passes; every other path,
        // including a caught ZAPI failure, leaves collection disabled.
        boolean canCollectCifsConfig = false;

        try {

            // If CIFS is unlicensed or not allowed on the 7-Mode side, no result entry is added
            // and collection stays off.
            if (op.getOnTapGeneric7ModeOps().is7ModeLicensePresent("cifs")
                    && op.getOnTapGeneric7ModeOps().isProtocolAllowed("cifs")) {
                cifsServerConfig7Mode = op.getOnTapGeneric7ModeOps().cifsConfigInfo();

                // A null 7-Mode config likewise ends the checks silently.
                if (cifsServerConfig7Mode != null) {
                    CifsStatusRequest cifsStatusRequest = new CifsStatusRequest();// cifs status
                    final CifsStatusResponse cifsStatusResponse =
                            (CifsStatusResponse) op.getZapiRunners().getZapiRunner7Mode().executeVfilerizedZapi((APIRequest) cifsStatusRequest);

                    // A missing response, a missing status, or any status other than STARTED
                    // (ignoring case) also ends the checks without a result entry.
                    if (cifsStatusResponse != null && cifsStatusResponse.getStatus() != null) {
                        if (StringUtils.equalsIgnoreCase("STARTED", cifsStatusResponse.getStatus())) {
                            String authType = cifsServerConfig7Mode.getAuthType();
                            //check auth method
                            if ("ad".equalsIgnoreCase(authType)) {
                                cifsCollectInfo.setCifsConfig7Mode(cifsServerConfig7Mode);
                                // Only the first DNS label is kept: for sales.corp.local the split
                                // on literal dots gives [sales, corp, local] and stores sales; a
                                // name without dots is stored whole.
                                String[] cifsDomainTokens = cifsServerConfig7Mode.getDnsDomainname().split("[.]");
                                cifsCollectInfo.setCifsDomainName(cifsDomainTokens[0]);
                                // This failure entry names the cluster host rather than the
                                // vserver, since the license belongs to the cluster.
                                if (op.getOnTapGenericCModeOps().isCModeLicensePresent("cifs")) {
                                    if (op.getOnTapGenericCModeOps().isProtocolAllowedOnVserver(op.getVserverName(), "cifs")) {
                                        cifsServerConfigCMode = op.getOnTapCifsCModeOps().fetchCifsConfigInfo();

                                        if (cifsServerConfigCMode == null) {
                                            // The corrective action carries both the vserver name
                                            // and the 7-Mode DNS domain name.
                                            op.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.cmode")
                                                    .getResultEntry("failure.error").withDescriptionOptions(op.getVserverName())
                                                    .withMessageOptions(op.getVserverName())
                                                    .withCorrectiveActionOptions(op.getVserverName(), cifsServerConfig7Mode.getDnsDomainname()));

                                        } else {
                                            cifsCollectInfo.setCifsServerConfigCMode(cifsServerConfigCMode);
                                            // Exact, case-sensitive match on up; any other status,
                                            // including null, adds an error entry and skips the
                                            // domain comparison.
                                            if (!"up".equals(cifsServerConfigCMode.getAdministrativeStatus())) {
                                                op.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.config.adminstatus.cmode")
                                                        .getResultEntry("failure.error").withDescriptionOptions(op.getVserverName())
                                                        .withMessageOptions(op.getVserverName())
                                                        .withCorrectiveActionOptions(op.getVserverName(), op.getVserverName()));

                                            } else {
                                                canCollectCifsConfig = checkAdDomainCompatibility();
                                            }
                                        }
                                    } else {
                                        op.addResultEntry(cifsOperationalMessageMap.get("cifs.allowed.protocols.check.cmode")
                                                .getResultEntry("failure.error").withDescriptionOptions(op.getVserverName())
                                                .withMessageOptions(op.getVserverName())
                                                .withCorrectiveActionOptions(op.getVserverName(), op.getVserverName()));
                                    }
                                } else {
                                    op.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.license.cmode")
                                            .getResultEntry("failure").withDescriptionOptions(op.getHostNameCMode())
                                            .withMessageOptions(op.getHostNameCMode()).withCorrectiveActionOptions(op.getHostNameCMode()));
                                }
                            } else {
                                // The 7-Mode auth type is placed twice in the message options,
                                // around the vFiler host name.
                                op.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.auth.method").getResultEntry(
                                        "failure").withDescriptionOptions(op.getvFilerHostName7Mode())
                                        .withMessageOptions(authType, op.getvFilerHostName7Mode(), authType)
                                        .withCorrectiveActionOptions(op.getvFilerHostName7Mode()));
                                canCollectCifsConfig = false;
                            }
                        }
                    }
                }
            }

        } catch (ZapiExecutionException e) {
            // A failed ZAPI call anywhere above ends the checks with one entry carrying the error
            // code and message; control then falls through to store the collect info with
            // collection off.
            op.addResultEntry(cifsOperationalMessageMap.get("cifs.can.continue.complete")
                    .getResultEntry("failure").withMessageOptions(e.getErrorCode(), e.getMessage()));
        }

        if (canCollectCifsConfig) {
            cifsCollectInfo.setCollectConfig(true);
        } else {
            cifsCollectInfo.setCollectConfig(false);
        }
        // Stored in every outcome that reaches this line, so the session records whether CIFS
        // configuration is to be collected.
        CifsCtaUtil.storeCifsCollectConfig(op.getSession(), cifsCollectInfo);

    }

    /**
     * Returns true only when all four hold, each compared ignoring case: 7-Mode auth type ad,
     * cluster auth style domain, 7-Mode DNS domain equal to the cluster domain, and 7-Mode NetBIOS
     * domain equal to the cluster domain workgroup. For example, corp.local against CORP.LOCAL
     * matches. Any mismatch adds a single failure entry naming the 7-Mode host and the vserver.
     */
    private boolean checkAdDomainCompatibility() throws TransitionOperationException {
        boolean match = true;
        if (!cifsServerConfig7Mode.getAuthType().equalsIgnoreCase("ad")
                || !cifsServerConfigCMode.getAuthStyle().equalsIgnoreCase("domain")
                || !cifsServerConfig7Mode.getDnsDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomain())
                || !cifsServerConfig7Mode.getNetbiosDomainname().equalsIgnoreCase(cifsServerConfigCMode.getDomainWorkgroup())) {
            op.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.ad.domain").getResultEntry("failure")
                    .withDescriptionOptions(op.getvFilerHostName7Mode(), op.getVserverName())
                    .withMessageOptions(op.getvFilerHostName7Mode(), op.getVserverName())
                    .withCorrectiveActionOptions(op.getVserverName(), cifsServerConfig7Mode.getDnsDomainname()));
            match = false;
        }
        return match;
    }

}
