package com.soltevo.transition.setup.wizard.setupmenu;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message key enumeration. Note that each message key must match a
 * corresponding message property defined in
 * transition-setup-wizard-setupmenu-messages.properties
 * 
 */
@Bundle("com/soltevo/transition/setup/wizard/setupmenu/transition-setup-wizard-setupmenu-messages")
public enum MsgKey implements MessageKey {

    EXIT_TO_SETUP_MENU("exit.to.setup.menu"),
    GO_TO_MAIN_MAIN_MENU("go.to.main.main.menu"),
    MAIN_MENU_ITEM_7MODE_INFO("main.menu.item.7mode.info"),
    MAIN_MENU_ITEM_CMODE_INFO("main.menu.item.cmode.info"),
    MAIN_MENU_ITEM_NETWORKING_INFO("main.menu.item.networking.info"),
    MAIN_MENU_ITEM_PRECHECK_INFO("main.menu.item.precheck.info"),
    MAIN_MENU_ITEM_SCHEDULE_COPY_INFO("main.menu.item.schedule.copy.info"),
    MAIN_MENU_ITEM_SNAPMIRROR_7MODE_INFO("main.menu.item.snapmirror.7mode.info"),
    MAIN_MENU_ITEM_SNAPMIRROR_CMODE_INFO("main.menu.item.snapmirror.cmode.info"),
    /**
     * SCREEN_MAIN_MENU_HEADER shares this line with VOLUME_INFO but is an ordinary separate
     * constant; order here matters only to values() iteration in parseKey.
     */
    MAIN_MENU_ITEM_VOLUME_INFO("main.menu.item.volume.info"), SCREEN_MAIN_MENU_HEADER("screen.main.menu.header"),
    SCREEN_MAIN_MENU_HELP("screen.main.menu.help"),
    VIEW_SESSION("view.session");
    private final String propertyName;

    /**
     * @param aPropertyName
     *            - the property name in
     *            transition-setup-wizard-setupmenu-messages.properties
     */
    private MsgKey(String aPropertyName) {
        propertyName = aPropertyName;
    }

    /**
     * propertyName accessor
     * 
     * @return propertyName
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Get localized message corresponding to this key.
     * 
     * @param params
     *            message parameters
     * @return localized "formatted" version of the message corresponding to this
     *         key formatted with the provided parameters
     */
    @Override
    public String localize(Object... params) {
        // Parameters are passed through unchanged, so a message with placeholders needs as many
        // params as the property text expects.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Get the MsgKey that corresponds to the supplied propertyName
     * 
     * @param propertyName
     *            identifying the MsgKey
     * @return MsgKey corresponding to the propertyName
     * @throws IllegalArgumentException
     *             if the MsgKey cannot be found
     */
    public static MsgKey parseKey(String propertyName) {
        // Linear scan over all constants; the first exact, case-sensitive match wins, so property
        // names must stay unique across constants.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Unknown or null names end here rather than returning null; a null propertyName never
        // matches because equals is called on the constant's value.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
