/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/** Messages of the CLI framework. */
@Bundle("com/soltevo/autocli/autocli-messages")
public enum MsgKey implements MessageKey {
    CLI_ERROR("cli.error"),
    CLI_INVOCATION_ERROR_NETWORK("cli.invocation.error.network"),
    CLI_INVOCATION_ERROR_PERMISSION("cli.invocation.error.permission"),
    CLI_INVOCATION_ERROR_LICENSE("cli.invocation.error.license"),
    CLI_UNKNOWN_COMMAND("cli.unknown.command"),
    CLI_INCOMPLETE_COMMAND("cli.incomplete.command"),
    CLI_UNEXPECTED_ARGUMENT("cli.unexpected.argument"),
    CLI_UNKNOWN_OPTION("cli.unknown.option"),
    CLI_MISSING_OPTION_VALUE("cli.missing.option.value"),
    CLI_MISSING_REQUIRED_OPTION("cli.missing.required.option"),
    CLI_INVALID_OPTION_VALUE("cli.invalid.option.value"),
    CLI_INVALID_BOOLEAN("cli.invalid.boolean"),
    CLI_INVALID_NUMBER("cli.invalid.number"),
    CLI_INVALID_CHOICE("cli.invalid.choice"),
    CLI_DEPRECATED("cli.deprecated"),
    CLI_HELP_USAGE("cli.help.usage"),
    CLI_HELP_COMMANDS("cli.help.commands"),
    CLI_HELP_OPTIONS("cli.help.options"),
    CLI_HELP_REQUIRED("cli.help.required"),
    CLI_HELP_DEPRECATED("cli.help.deprecated"),
    CLI_HELP_MORE("cli.help.more");

    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... parameters) {
        return MessageBundle.localizeMessage(this, parameters);
    }
}
