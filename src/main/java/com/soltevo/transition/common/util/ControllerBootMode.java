package com.soltevo.transition.common.util;

/** Enumeration provides controller boot modes. */
public enum ControllerBootMode {
    /**
     * Indicates boot mode is service processor prompt and containing 'Are you SURE you want to continue connecting to
     * the local machine? hint'
     */
    SERVICE_PROCESSOR_FORCE_CONNECT_PROMPT,

    /** Indicates boot mode is service processor prompt */
    SERVICE_PROCESSOR,

    /**
     * Indicates boot mode is hts prompt and containing 'Are you SURE you want to continue connecting to the local
     * machine? hint'
     */
    NORMAL_FORCE_CONNECT_PROMPT,

    /** Indicates boot mode is hts prompt and containing 'login:' hint */
    NORMAL_USERNAME_PROMPT,

    /** Indicates boot mode is hts prompt and containing 'Password:' hint */
    NORMAL_PASSWORD_PROMPT,

    /** Indicates boot mode is hts prompt and containing '@' hint */
    NORMAL_NON_DEFAULT_VFILER_CONTEXT,

    /** Indicates boot mode is hts prompt */
    NORMAL,

    /** Indicates boot mode is loader prompt */
    LOADER_PROMPT,

    /** Indicates boot mode is boot menu options selection prompt where maintenance mode can be selected */
    BOOT_MENU_OPTIONS_SELECTION_PROMPT,

    /** Indicates boot mode is maintenance mode confirmation prompt */
    MAINTENANCE_CONFIRMATION_PROMPT,

    /** Indicates boot mode is maintenance mode */
    MAINTENANCE,

    /** Indicates boot mode is unknown or can not be matched with any boot modes */
    UNKNOWN
}
