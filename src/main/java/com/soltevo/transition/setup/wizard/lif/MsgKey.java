/*
 * Lists the message keys for the LIF wizard screens, each constant carrying the property name used
 * to look up its localized text. The @Bundle annotation names the resource bundle path these keys
 * belong to. Callers use a constant's localize method to get display text, such as menu labels and
 * help strings, passing any values the message needs as varargs. parseKey maps a property name
 * string back to its constant, which allows a key read as text to be turned into the typed enum.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message bundle key enum for this package.
 *
 */
@Bundle("com/soltevo/transition/setup/wizard/lif/transition-setup-wizard-lif-messages")
public enum MsgKey implements MessageKey {
    /**
     * all.lifs.selected.
     */
    ALL_LIFS_SELECTED("all.lifs.selected"),

    /**
     * collect.lif.for.ip.address.header.
     */
    COLLECT_LIF_FOR_IP_ADDRESS_HEADER("collect.lif.for.ip.address.header"),

    /**
     * connectivity.problem.
     */
    CONNECTIVITY_PROBLEM("connectivity.problem"),

    /**
     * create.lif.on.cluster.failure.
     */
    CREATE_LIF_ON_CLUSTER_FAILURE("create.lif.on.cluster.failure"),

    /**
     * create.lif.on.cluster.success.
     */
    CREATE_LIF_ON_CLUSTER_SUCCESS("create.lif.on.cluster.success"),

    /**
     * data.lif.in.cluster.subnet.
     */
    DATA_LIF_IN_CLUSTER_SUBNET("data.lif.in.cluster.subnet"),

    /**
     * discarding.existing.ip.
     */
    DISCARDING_EXISTING_IP("discarding.existing.ip"),

    /**
     * enter.details.for.ip.
     */
    ENTER_DETAILS_FOR_IP("enter.details.for.ip"),

    /**
     * exclude.ip.confirmation.
     */
    EXCLUDE_IP_CONFIRMATION("exclude.ip.confirmation"),

    /**
     * exclude.ip.confirmation.help.
     */
    EXCLUDE_IP_CONFIRMATION_HELP("exclude.ip.confirmation.help"),

    /**
     * help.data.protocol.
     */
    HELP_DATA_PROTOCOL("help.data.protocol"),

    /**
     * help.default.gateway.
     */
    HELP_DEFAULT_GATEWAY("help.default.gateway"),

    /**
     * help.include.existing.ip.list.
     */
    HELP_INCLUDE_EXISTING_IP_LIST("help.include.existing.ip.list"),

    /**
     * help.include.new.ip.list.
     */
    HELP_INCLUDE_NEW_IP_LIST("help.include.new.ip.list"),

    /**
     * help.modify.comma.separated.list.
     */
    HELP_MODIFY_COMMA_SEPARATED_LIST("help.modify.comma.separated.list"),

    /**
     * help.modify.home.node.
     */
    HELP_MODIFY_HOME_NODE("help.modify.home.node"),

    /**
     * help.modify.home.port.
     */
    HELP_MODIFY_HOME_PORT("help.modify.home.port"),

    /**
     * help.modify.netmask.
     */
    HELP_MODIFY_NETMASK("help.modify.netmask"),

    /**
     * help.modify.protocol.
     */
    HELP_MODIFY_PROTOCOL("help.modify.protocol"),

    /**
     * help.netmask.
     */
    HELP_NETMASK("help.netmask"),

    /**
     * help.question.do.you.want.to.transition.7mode.ips.
     */
    HELP_QUESTION_DO_YOU_WANT_TO_TRANSITION_7MODE_IPS(
            "help.question.do.you.want.to.transition.7mode.ips"),

    /**
     * help.remove.comma.separated.list.
     */
    HELP_REMOVE_COMMA_SEPARATED_LIST("help.remove.comma.separated.list"),

    /**
     * help.reselect.ip.
     */
    HELP_RESELECT_IP("help.reselect.ip"),

    /**
     * include.ip.confirmation.
     */
    INCLUDE_IP_CONFIRMATION("include.ip.confirmation"),

    /**
     * include.ip.confirmation.help.
     */
    INCLUDE_IP_CONFIRMATION_HELP("include.ip.confirmation.help"),

    /**
     * invalid.netmask.entered.
     */
    INVALID_NETMASK_ENTERED("invalid.netmask.entered"),

    /**
     * invalid.node.entered.
     */
    INVALID_NODE_ENTERED("invalid.node.entered"),

    /**
     * ip.exclude.selected.
     */
    IP_EXCLUDE_SELECTED("ip.exclude.selected"),

    /**
     * ip.exists.on.origin.
     */
    IP_EXISTS_ON_ORIGIN("ip.exists.on.origin"),

    /**
     * ip.exists.on.other.vs.
     */
    IP_EXISTS_ON_OTHER_VS("ip.exists.on.other.vs"),

    /**
     * ip.exists.on.the.vs.
     */
    IP_EXISTS_ON_THE_VS("ip.exists.on.the.vs"),

    /**
     * ip.include.selected.
     */
    IP_INCLUDE_SELECTED("ip.include.selected"),

    /**
     * ip.list.on.storage.system.
     */
    IP_LIST_ON_STORAGE_SYSTEM("ip.list.on.storage.system"),

    /**
     * ip.modified.
     */
    IP_MODIFIED("ip.modified"),

    /**
     * ip.modify.selected.
     */
    IP_MODIFY_SELECTED("ip.modify.selected"),

    /**
     * iplist.i.not.valid.
     */
    IPLIST_I_NOT_VALID("iplist.i.not.valid"),

    /**
     * lif.added.msg.
     */
    LIF_ADDED_MSG("lif.added.msg"),

    /**
     * lif.autoplacement.fail.update.manually.
     */
    LIF_AUTOPLACEMENT_FAIL_UPDATE_MANUALLY("lif.autoplacement.fail.update.manually"),

    /**
     * lif.autoplacement.failed.
     */
    LIF_AUTOPLACEMENT_FAILED("lif.autoplacement.failed"),

    /**
     * lif.block.header.
     */
    LIF_BLOCK_HEADER("lif.block.header"),

    /**
     * lif.collect.default.gateway.7mode.ips.
     */
    LIF_COLLECT_DEFAULT_GATEWAY_7MODE_IPS("lif.collect.default.gateway.7mode.ips"),

    /**
     * lif.excluded.msg.
     */
    LIF_EXCLUDED_MSG("lif.excluded.msg"),

    /**
     * lif.info.not.found.
     */
    LIF_INFO_NOT_FOUND("lif.info.not.found"),

    /**
     * lif.menu.help.
     */
    LIF_MENU_HELP("lif.menu.help"),

    /**
     * lif.menu.item.accept.
     */
    LIF_MENU_ITEM_ACCEPT("lif.menu.item.accept"),

    /**
     * lif.menu.item.accept.create.
     */
    LIF_MENU_ITEM_ACCEPT_CREATE("lif.menu.item.accept.create"),

    /**
     * lif.menu.item.accept.create.modify.
     */
    LIF_MENU_ITEM_ACCEPT_CREATE_MODIFY("lif.menu.item.accept.create.modify"),

    /**
     * lif.menu.item.accept.modify.
     */
    LIF_MENU_ITEM_ACCEPT_MODIFY("lif.menu.item.accept.modify"),

    /**
     * lif.menu.item.cancel.return.
     */
    LIF_MENU_ITEM_CANCEL_RETURN("lif.menu.item.cancel.return"),

    /**
     * lif.menu.item.modify.include.
     */
    LIF_MENU_ITEM_MODIFY_INCLUDE("lif.menu.item.modify.include"),

    /**
     * lif.menu.item.modify.include.exclude.modify.
     */
    LIF_MENU_ITEM_MODIFY_INCLUDE_EXCLUDE_MODIFY("lif.menu.item.modify.include.exclude.modify"),

    /**
     * lif.menu.item.skip.continue.
     */
    LIF_MENU_ITEM_SKIP_CONTINUE("lif.menu.item.skip.continue"),

    /**
     * lif.placement.header.
     */
    LIF_PLACEMENT_HEADER("lif.placement.header"),

    /**
     * lif.screen.header.
     */
    LIF_SCREEN_HEADER("lif.screen.header"),

    /**
     * lif.submenu.help.
     */
    LIF_SUBMENU_HELP("lif.submenu.help"),

    /**
     * lif.submenu.item.add.existing.
     */
    LIF_SUBMENU_ITEM_ADD_EXISTING("lif.submenu.item.add.existing"),

    /**
     * lif.submenu.item.add.new.
     */
    LIF_SUBMENU_ITEM_ADD_NEW("lif.submenu.item.add.new"),

    /**
     * lif.submenu.item.modify.
     */
    LIF_SUBMENU_ITEM_MODIFY("lif.submenu.item.modify"),

    /**
     * lif.submenu.item.remove.
     */
    LIF_SUBMENU_ITEM_REMOVE("lif.submenu.item.remove"),

    /**
     * lif.submenu.item.return.
     */
    LIF_SUBMENU_ITEM_RETURN("lif.submenu.item.return"),

    /**
     * managment.ip.can.not.transition.
     */
    MANAGMENT_IP_CAN_NOT_TRANSITION("managment.ip.can.not.transition"),

    /**
     * modify.gateway.success.
     */
    MODIFY_GATEWAY_SUCCESS("modify.gateway.success"),

    /**
     * modify.ip.confirmation.
     */
    MODIFY_IP_CONFIRMATION("modify.ip.confirmation"),

    /**
     * modify.ip.confirmation.help.
     */
    MODIFY_IP_CONFIRMATION_HELP("modify.ip.confirmation.help"),

    /**
     * modify.lif.failure.
     */
    MODIFY_LIF_FAILURE("modify.lif.failure"),

    /**
     * modify.lif.for.ip.address.header.
     */
    MODIFY_LIF_FOR_IP_ADDRESS_HEADER("modify.lif.for.ip.address.header"),

    /**
     * modify.lif.success.
     */
    MODIFY_LIF_SUCCESS("modify.lif.success"),

    /**
     * modify.parameter.show.
     */
    MODIFY_PARAMETER_SHOW("modify.parameter.show"),

    /**
     * not.selected.any.ip.
     */
    NOT_SELECTED_ANY_IP("not.selected.any.ip"),

    /**
     * nothing.to.modify.
     */
    NOTHING_TO_MODIFY("nothing.to.modify"),

    /**
     * question.data.protocol.
     */
    QUESTION_DATA_PROTOCOL("question.data.protocol"),

    /**
     * question.default.gateway.
     */
    QUESTION_DEFAULT_GATEWAY("question.default.gateway"),

    /**
     * question.do.you.want.to.transition.7mode.ips.
     */
    QUESTION_DO_YOU_WANT_TO_TRANSITION_7MODE_IPS("question.do.you.want.to.transition.7mode.ips"),

    /**
     * question.include.existing.ip.list.
     */
    QUESTION_INCLUDE_EXISTING_IP_LIST("question.include.existing.ip.list"),

    /**
     * question.include.new.ip.list.
     */
    QUESTION_INCLUDE_NEW_IP_LIST("question.include.new.ip.list"),

    /**
     * question.modify.comma.separated.list.
     */
    QUESTION_MODIFY_COMMA_SEPARATED_LIST("question.modify.comma.separated.list"),

    /**
     * question.modify.home.node.
     */
    QUESTION_MODIFY_HOME_NODE("question.modify.home.node"),

    /**
     * question.modify.home.port.
     */
    QUESTION_MODIFY_HOME_PORT("question.modify.home.port"),

    /**
     * question.modify.netmask.
     */
    QUESTION_MODIFY_NETMASK("question.modify.netmask"),

    /**
     * question.modify.protocol.
     */
    QUESTION_MODIFY_PROTOCOL("question.modify.protocol"),

    /**
     * question.netmask.
     */
    QUESTION_NETMASK("question.netmask"),

    /**
     * question.remove.comma.separated.list.
     */
    QUESTION_REMOVE_COMMA_SEPARATED_LIST("question.remove.comma.separated.list"),

    /**
     * question.reselect.ip.
     */
    QUESTION_RESELECT_IP("question.reselect.ip"),

    /**
     * remove.lif.from.session.success.
     */
    REMOVE_LIF_FROM_SESSION_SUCCESS("remove.lif.from.session.success"),

    /**
     * save.confirmation.
     */
    SAVE_CONFIRMATION("save.confirmation"),

    /**
     * save.confirmation.help.
     */
    SAVE_CONFIRMATION_HELP("save.confirmation.help"),

    /**
     * session.7mode.host.can.not.be.transition.
     */
    SESSION_7MODE_HOST_CAN_NOT_BE_TRANSITION("session.7mode.host.can.not.be.transition"),

    /**
     * suggest.list.of.home.nodes.
     */
    SUGGEST_LIST_OF_HOME_NODES("suggest.list.of.home.nodes"),

    /**
     * vserver.info.not.found.
     */
    VSERVER_INFO_NOT_FOUND("vserver.info.not.found");

    /**
     * The key into the properties bundle, for example "lif.menu.help" for LIF_MENU_HELP. It is set
     * once per constant by the constructor and never changes afterwards. Lookups in parseKey
     * compare against this value, not against the constant's Java name.
     */
    private final String propertyName;

    /**
     * Arg constructor.
     *
     * @param propertyName
     */
    private MsgKey(final String propertyName) {

        // Enum constructors run once per constant when the enum class is initialised, so each
        // constant keeps the string given in its declaration.
        this.propertyName = propertyName;
    }

    /**
     * @return Message properties name
     */
    @Override
    public String getPropertyName() {

        // Returns the bundle property name, not the enum constant name: LIF_MENU_HELP yields
        // "lif.menu.help". This satisfies the MessageKey contract.
        return propertyName;
    }

    /**
     * @param params Parameters to be included if required
     * @return the localized string for the message with the properties name
     */
    @Override
    public String localize(final Object... params) {

        // Delegates to MessageBundle.localizeMessage, passing this constant as the key together
        // with the varargs. A call with no arguments passes an empty array, which is how the menu
        // labels and help texts in this package are fetched. Any placeholders in the message are
        // filled from params by that method.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Find key for property name
     *
     * @param propertyName
     * @return enum
     */
    public static MsgKey parseKey(final String propertyName) {

        // Linear scan over all constants in declaration order. The first constant whose property
        // name matches is returned, so if two constants ever shared a property name, the earlier
        // one would win.
        for (final MsgKey testKey : values()) {
            // The comparison is exact and case-sensitive. parseKey("lif.menu.help") returns
            // LIF_MENU_HELP, while parseKey("LIF_MENU_HELP") matches nothing, because constant
            // names are not compared. A null argument matches no constant, since equals(null) is
            // false, and ends at the exception below.
            if (testKey.propertyName.equals(propertyName)) {
                // Returns at the first match, so later constants are not examined.
                return testKey;
            }
        }
        // Reached when no constant has the given property name, including for null or empty input.
        // The message names this enum class and the unmatched string, so the caller learns which
        // lookup failed rather than receiving null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
