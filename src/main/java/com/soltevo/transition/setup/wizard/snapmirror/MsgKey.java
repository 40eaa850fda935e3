package com.soltevo.transition.setup.wizard.snapmirror;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Public Interface for English logging messages.
 */
@Bundle("com/soltevo/transition/setup/wizard/snapmirror/transition-setup-wizard-snapmirror-messages")
public enum MsgKey implements MessageKey {
    /**
     * Data copy IP address is on different vfiler.
     */
    DATA_COPY_IPADDRESS_IS_ON_DIFFERENT_VFILER("data.copy.ipaddress.is.on.different.vfiler"),
    /**
     * Data copy IP address question.
     */
    DATA_COPY_IPADDRESS_QUESTION("data.copy.ipaddress.question"),
    /**
     * Data copy IP address question help.
     */
    DATA_COPY_IPADDRESS_QUESTION_HELP("data.copy.ipaddress.question.help"),
    /**
     * Dislplay c 2 seven relations.
     */
    DISLPLAY_C_2_SEVEN_RELATIONS("dislplay.c.2.seven.relations"),
    /**
     * Dislplay seven 2 seven relations.
     */
    DISLPLAY_SEVEN_2_SEVEN_RELATIONS("dislplay.seven.2.seven.relations"),
    /**
     * Display C 2 Seven No Relations.
     */
    DISPLAY_C_2_SEVEN_NO_RELATIONS("display.c.2.seven.no.relations"),
    /**
     * Display seven 2 seven no relations.
     */
    DISPLAY_SEVEN_2_SEVEN_NO_RELATIONS("display.seven.2.seven.no.relations"),
    /**
     * Help add destination cluster details.
     */
    HELP_ADD_DESTINATION_CLUSTER_DETAILS("help.add.destination.cluster.details"),
    /**
     * Help add source filer details.
     */
    HELP_ADD_SOURCE_FILER_DETAILS("help.add.source.filer.details"),
    /**
     * Info 7 mode primary info added.
     */
    INFO_7_MODE_PRIMARY_INFO_ADDED("info.7.mode.primary.info.added"),
    /**
     * Info c mode secondary info added.
     */
    INFO_C_MODE_SECONDARY_INFO_ADDED("info.c.mode.secondary.info.added"),
    /**
     * No data to validate.
     */
    NO_DATA_TO_VALIDATE("no.data.to.validate"),
    /**
     * Question add destination cluster details.
     */
    QUESTION_ADD_DESTINATION_CLUSTER_DETAILS("question.add.destination.cluster.details"),
    /**
     * Question add source filer details.
     */
    QUESTION_ADD_SOURCE_FILER_DETAILS("question.add.source.filer.details"),
    /**
     * Snapmirror source info primary screen title.
     */
    SNAPMIRROR_SOURCE_INFO_PRIMARY_SCREEN_TITLE("snapmirror.source.info.primary.screen.title"),
    /**
     * Snapmirror source info secondary screen title.
     */
    SNAPMIRROR_SOURCE_INFO_SECONDARY_SCREEN_TITLE("snapmirror.source.info.secondary.screen.title"),
    /**
     * Snapmirror source info standalone screen title.
     */
    SNAPMIRROR_SOURCE_INFO_STANDALONE_SCREEN_TITLE("snapmirror.source.info.standalone.screen.title"),
    /**
     * Source host is not present.
     */
    SOURCE_HOST_IS_NOT_PRESENT("source.host.is.not.present"),
    /**
     * Source is not resolvable.
     */
    SOURCE_IS_NOT_RESOLVABLE("source.is.not.resolvable"),
    /**
     * Vserver may not be vserver.
     */
    VSERVER_MAY_NOT_BE_VSERVER("vserver.may.not.be.vserver");


    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * The varargs array is passed on as the whole parameter list, so each element becomes one
     * placeholder argument rather than a single array argument.
     */
    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Parses the key.
     * 
     * @param propertyName
     *            the property name
     * @return the msg key
     */
    public static MsgKey parseKey(String propertyName) {
        // Linear scan over all constants; the first constant whose property name equals the
        // argument wins, and a null argument never matches.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Unknown or null names fail loudly instead of returning null, so callers must pass a key
        // that exists in this enum.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
                + propertyName);
    }
}
