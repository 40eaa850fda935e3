package com.soltevo.transition.common.util;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

/**
 * Decides whether the CIFS audit configuration of a vFiler is carried to its target SVM: CIFS is licensed on the
 * 7-Mode system, auditing is enabled on the vFiler and not yet enabled on the SVM (an enabled SVM configuration is
 * left as it is).
 */
public class CifsAuditConfigUtil {

    private final OnTapGeneric7ModeOps generic7ModeOps;
    private final OnTapCifs7ModeOps cifs7ModeOps;
    private final OnTapCifsCModeOps cifsCModeOps;

    public CifsAuditConfigUtil(OnTapGeneric7ModeOps generic7ModeOps, OnTapCifs7ModeOps cifs7ModeOps,
            OnTapCifsCModeOps cifsCModeOps) {
        this.generic7ModeOps = generic7ModeOps;
        this.cifs7ModeOps = cifs7ModeOps;
        this.cifsCModeOps = cifsCModeOps;
    }

    public boolean isAuditConfigToBeTransitioned() throws CredentialBankException, ZapiExecutionException {
        // The checks run in order and stop at the first false, so the vFiler is queried only when
        // CIFS is licensed, and the SVM only when the vFiler audits. Any of the three calls can
        // throw.
        return generic7ModeOps.is7ModeLicensePresent("cifs") && cifs7ModeOps.isAuditEnabledOnVfiler()
                && !cifsCModeOps.isAuditEnabledOnVserver();
    }
}
