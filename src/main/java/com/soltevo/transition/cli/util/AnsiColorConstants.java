package com.soltevo.transition.cli.util;

/**
 * ANSI escape codes for the colours and text attributes the theme file can name.
 */
public enum AnsiColorConstants {
    /**
     * Each code is an ESC-prefixed SGR sequence. RESET clears both colour and BOLD, so print it
     * after coloured text.
     */
    RESET("\u001B[0m"),
    BOLD("\u001B[1m"),
    BLACK("\u001B[30m"),
    RED("\u001B[31m"),
    GREEN("\u001B[32m"),
    YELLOW("\u001B[33m"),
    BLUE("\u001B[34m"),
    MAGENTA("\u001B[35m"),
    CYAN("\u001B[36m"),
    WHITE("\u001B[37m");

    private final String colorCode;

    private AnsiColorConstants(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * @return true if the name (case-sensitive, as used by valueOf) is one of the constants above
     */
    public static boolean isValidColor(String color) {
        // Returns false where valueOf would throw. Matching is case-sensitive, so "red" is
        // rejected and "RED" passes.
        if (color == null) {
            return false;
        }
        for (AnsiColorConstants constant : values()) {
            if (constant.name().equals(color)) {
                return true;
            }
        }
        return false;
    }
}
