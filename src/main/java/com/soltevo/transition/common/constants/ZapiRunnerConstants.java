package com.soltevo.transition.common.constants;

/**
 * Zapi Runner Constants class represents constant values used for creating Zapi Runners for 7-mode and C-mode
 */
public final class ZapiRunnerConstants {

    private ZapiRunnerConstants() {
    }

    /**
     * In 7-Mode this privilege level is called "diag", while clustered mode calls it "diagnostic",
     * so each runner must use its own constant.
     */
    public static final String DIAG_PRIV_7MODE = "diag";

    public static final String DIAG_PRIV_CLUSTER = "diagnostic";

    public static final String ADVANCED_PRIV_CLUSTER = "advanced";

    public static final String PROTOCOL_TLS = "TLS";

    public static final String PROTOCOL_SSL = "SSL";

}
