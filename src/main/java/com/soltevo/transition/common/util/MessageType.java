package com.soltevo.transition.common.util;

/**
 * Some constants share a meaning, such as WARNING and SERIOUS_WARNING or INFO and INFORMATIONAL;
 * how displayers treat each one is left to them.
 */
public enum MessageType {
    /**
     * Detailed information used by support to troubleshoot an issue.
     * Generally not presented by the user interface.
     */
    DEBUG,

    /**
     * Information used by users to trouble shoot their operation.
     */
    INFO,

    /**
     * General informational messages for providing human relevant
     * information to the user. This should generally be human readable
     * messages.
     */
    INFORMATIONAL,

    /**
     * Notification messages provided for human interaction or acting on
     * the informational warnings.
     */
    NOTIFICATION,

    /**
     * Messages that indicate a warning.
     */
    SERIOUS_WARNING,

    /**
     * Messages that indicate a warning. Typically these messages require
     * user attention for correction.
     */
    WARNING,

    /**
     * Messages that indicate an operational failure or error that requires
     * user attention.
     */
    ERROR,

    /**
     * Messages that indicate an CLI parsing error.
     */
    CLI_ERROR,

    /**
     * Blocking error
     */
    BLOCKING_ERROR,

    /**
     * Help information. Displayers should show this formatted as help
     * information allowing it to be detected for filtering or other purposes.
     */
    HELP,

    /**
     * Highlighted information. Displayers should display this as an
     * highlighted information with such as large letters than other texts.
     */
    HIGHLIGHT,

    /**
     * Has no documented meaning of its own; how it is displayed is up to each displayer.
     */
    OK,

    /**
     * Uses system default.
     */
    DEFAULT
}
