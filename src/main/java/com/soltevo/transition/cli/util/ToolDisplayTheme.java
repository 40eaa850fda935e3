/*
 * Builds a static table from every MessageType to an ANSI prefix string, driven by optional
 * properties in transition-tool-theme.conf under the configured config directory. ConsoleUtil
 * calls setMessageTypeToColorCodeMap from its static initializer and reads each prefix back
 * through getColorCodeForMessageType. Until that fill runs, lookups return null. Each entry is
 * built from a bold-or-reset code followed by an optional color code, or is an empty string when
 * color mode is off.
 */
package com.soltevo.transition.cli.util;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.MessageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ToolDisplayTheme {

    /**
     * Shared static table, written only by setMessageTypeToColorCodeMap; after one run it holds an
     * entry for each MessageType value, and later runs overwrite those entries.
     */
    private static final Map<MessageType, String> MESSAGETYPE_TO_COLORCODE_MAP = new HashMap<MessageType, String>();
    private static final String THEME_CONF_FILE = "transition-tool-theme.conf";
    
    /**
     * Constructor.
     *
     * @throws IOException
     */
    private ToolDisplayTheme() throws IOException {
    }
    
    /**
     * Returns null for any type not yet put into the table, which ConsoleUtil.getColorCode turns
     * into an empty string.
     */
    public static String getColorCodeForMessageType(MessageType messagetype) {
        return MESSAGETYPE_TO_COLORCODE_MAP.get(messagetype);
    }

    public static void setMessageTypeToColorCodeMap() {
        Properties prop = new Properties();
        try {
            // If the file is missing or unreadable, prop stays empty, so every lookup below falls
            // back to its built-in default: color mode on, bold on, and the listed default colors.
            prop.load(new FileInputStream(getThemeFile()));
        }
        catch (IOException e) {
            // consume the exception and proceed with default values
        }
        String color = null;
        boolean isBold = false;
        // Only a starting value; each color-on iteration replaces it with a fresh bold or reset
        // code.
        String ansiColorCode = AnsiColorConstants.RESET.getColorCode();
        for (MessageType messagetype : MessageType.values()) {
            // color.mode is tested for every type; any value other than "on" (case-insensitive)
            // stores an empty prefix for all types, so output carries no escape codes.
            if (prop.getProperty("color.mode", "ON").equalsIgnoreCase("on")) {
                if (messagetype.equals(MessageType.ERROR)) {
                    color = prop.getProperty("error.message.color", AnsiColorConstants.RED.name());
                    isBold = prop.getProperty("error.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.WARNING || messagetype == MessageType.SERIOUS_WARNING) {
                    color = prop.getProperty("warning.message.color", AnsiColorConstants.MAGENTA.name());
                    isBold = prop.getProperty("warning.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.NOTIFICATION) {
                    color = prop.getProperty("notification.message.color", AnsiColorConstants.YELLOW.name());
                    isBold = prop.getProperty("notification.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.INFORMATIONAL) {
                    color = prop.getProperty("informational.message.color", AnsiColorConstants.WHITE.name());
                    isBold = prop.getProperty("informational.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.OK) {
                    color = prop.getProperty("ok.message.color", AnsiColorConstants.WHITE.name());
                    isBold = prop.getProperty("ok.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.CLI_ERROR) {
                    color = prop.getProperty("cli.error.message.color", AnsiColorConstants.RED.name());
                    isBold = prop.getProperty("cli.error.message.bold", "ON").equalsIgnoreCase("on");
                }
               
                else if (messagetype == MessageType.INFO) {
                    color = prop.getProperty("cli.info.message.color", AnsiColorConstants.YELLOW.name());
                    isBold = prop.getProperty("cli.info.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.HIGHLIGHT) {
                    color = prop.getProperty("cli.highlight.message.color", AnsiColorConstants.WHITE.name());
                    isBold = prop.getProperty("cli.highlight.message.bold", "ON").equalsIgnoreCase("on");
                }
                else if (messagetype == MessageType.HELP) {
                    color = prop.getProperty("cli.help.message.color", AnsiColorConstants.WHITE.name());
                    isBold = prop.getProperty("cli.help.message.bold", "ON").equalsIgnoreCase("on");
                }
                else {
                    // Covers every type not named above, such as DEFAULT; this is the only branch
                    // whose bold setting defaults to OFF.
                    color = prop.getProperty("default.message.color", AnsiColorConstants.WHITE.name());
                    isBold = prop.getProperty("default.message.bold", "OFF").equalsIgnoreCase("on");
                }
    
                // With the defaults, ERROR gets the BOLD code followed by the RED code, while
                // DEFAULT gets the RESET code followed by the WHITE code.
                if (isBold) {
                    ansiColorCode = AnsiColorConstants.BOLD.getColorCode();
                }
                else {
                    ansiColorCode = AnsiColorConstants.RESET.getColorCode();
                }
                
                // valueOf is reached only for names that pass isValidColor; any other color name
                // stores just the bold or reset code.
                if (AnsiColorConstants.isValidColor(color)) {
                    ansiColorCode = ansiColorCode + AnsiColorConstants.valueOf(color).getColorCode();
                }
                MESSAGETYPE_TO_COLORCODE_MAP.put(messagetype, ansiColorCode);
            }
            else {
                MESSAGETYPE_TO_COLORCODE_MAP.put(messagetype, "");
            }
        }
    }

    private static File getThemeFile() {
        // The directory is resolved anew from the current option store on each call, so it
        // reflects whatever options are loaded when the table is filled.
        return new File(TransitionEnvironmentProperties.CONFIG_DIR.getDefaultFormattedValue(TransitionOptionValueStore.getOptionValueStore()), THEME_CONF_FILE);
    }
}
