/*
 * Maps each user-facing message of the volume step of the setup wizard to a property key in the
 * resource bundle named by the annotation. Each constant stores its key string, and
 * getPropertyName exposes it for the MessageKey contract. localize passes the constant and its
 * arguments to MessageBundle.localizeMessage, which turns the key into message text. parseKey goes
 * the other way, turning a key string back into its constant by scanning all constants.
 */
package com.soltevo.transition.setup.wizard.volume;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The bundle is given as a slash-separated resource path with no locale suffix or file extension.
 */
@Bundle("com/soltevo/transition/setup/wizard/volume/transition-setup-wizard-volume-messages")
public enum MsgKey implements MessageKey {
    /**
     * Each constant's name is its key in upper case with dots turned into underscores, for example
     * VOL_SKIP_INFO and "vol.skip.info". The strings must match the bundle entries character for
     * character, including spellings such as "nothing.in.volume.pair.chagned", so changing a key
     * means changing the bundle entry too.
     */
    ADD_7MODE_VOL_TO_SESSION_FAILED("add.7mode.vol.to.session.failed"), AGGR_FETCH_FAILED("aggr.fetch.failed"), AGGR_LIST_SELECTION_SUCCESS(
            "aggr.list.selection.success"), AGGREGATE_NOT_SELECTED("aggregate.not.selected"), ALREADY_SELECTED_VOLS(
            "already.selected.vols"), ERROR_AGGR_NOT_PRESENT("error.aggr.not.present"), ERROR_AUTOPLACEMENT_FAILED_CAN_NOT_ADD_TO_SESSION(
            "error.autoplacement.failed.can.not.add.to.session"), ERROR_FAILED_TO_ADD_VOLUME_PAIR(
            "error.failed.to.add.volume.pair"), ERROR_FAILED_TO_FETCH_AGGREGATES("error.failed.to.fetch.aggregates"), ERROR_FAILED_TO_MODIFY_VOLUME_PAIR(
            "error.failed.to.modify.volume.pair"), ERROR_FAILED_TO_REMOVE_VOLUME_PAIR("error.failed.to.remove.volume.pair"), ERROR_INVALID_AGGR_SELECTION(
            "error.invalid.aggr.selection"), ERROR_VOLUME_NOT_IN_SESSION("error.volume.not.in.session"), ERROR_VOLUME_PLACEMENT_FAIL(
            "error.volume.placement.fail"), FAILED_TO_FETCH_CMODE_VOLINFO("failed.to.fetch.cmode.volinfo"), FAILED_TO_FETCH_VOL_INFO(
            "failed.to.fetch.vol.info"), FETCHING_AGGR_INFO("fetching.aggr.info"), FETCHING_VOL_INFO("fetching.vol.info"), FOLLOWING_VOLUMES_SELECTED_FOR_EXCLUDE(
            "following.volumes.selected.for.exclude"), FOUND_NUMBEROF_VOLUMES("found.numberof.volumes"), HELP_AGGR_LIST_SELECTION(
            "help.aggr.list.selection"), HELP_FOR_MENU("help.for.menu"), HELP_MODIFY_AGGREGATE("help.modify.aggregate"), HELP_RESELECT_VOLUMES(
            "help.reselect.volumes"), HELP_VOL_SELECTION("help.vol.selection"), HELP_VOL_SELECTION_CONFIRM(
            "help.vol.selection.confirm"), HELP_VOL_SKIP_CONFIRM("help.vol.skip.confirm"), HELP_VOLUME_EXCLUDE(
            "help.volume.exclude"), HELP_VOLUME_EXCLUDE_CONFIRM("help.volume.exclude.confirm"), HELP_VOLUME_MODIFY(
            "help.volume.modify"), HELP_VOLUME_MODIFY_COMMIT("help.volume.modify.commit"), HELP_VOLUME_NAME_MODIFY(
            "help.volume.name.modify"), INCLUDE_EXCLUDE_MODIFY_VOLS("include.exclude.modify.vols"), INFO_CHANGING_TARGET_VOLUME_SETTINGS(
            "info.changing.target.volume.settings"), INFO_FETCHING_AGGR_INFO("info.fetching.aggr.info"), INFO_VOLUME_DELETION_SUCCESS(
            "info.volume.deletion.success"), LANG_INCOMPATIBLE_VOLS7MODE("lang.incompatible.vols7mode"), LIST_OF_AGGRS(
            "list.of.aggrs"), MESSAGE_MAX_VOLUME_SELECTION("message.max.volume.selection"), MODIFY_EXISTING_C_MODE_INFO(
            "modify.existing.c.mode.info"), NO_NEW_VOL_ON_STORAGE_SYSTEM("no.new.vol.on.storage.system"), NO_OF_VOL_SELECTED(
            "no.of.vol.selected"), NO_TRANSITION_VALID_AGGREGATES("no.transition.valid.aggregates"), NOTHING_IN_VOLUME_PAIR_CHAGNED(
            "nothing.in.volume.pair.chagned"), QUESTION_AGGR_LIST_SELECTION("question.aggr.list.selection"), QUESTION_MODIFY_AGGREGATE(
            "question.modify.aggregate"), QUESTION_NO_NEW_VOL("question.no.new.vol"), QUESTION_RESELECT_VOLUMES(
            "question.reselect.volumes"), QUESTION_VOL_SELECTION("question.vol.selection"), QUESTION_VOL_SELECTION_CONFIRM(
            "question.vol.selection.confirm"), QUESTION_VOL_SELECTION_SKIPPABLE("question.vol.selection.skippable"), QUESTION_VOL_SKIP_CONFIRM(
            "question.vol.skip.confirm"), QUESTION_VOLUME_EXCLUDE("question.volume.exclude"), QUESTION_VOLUME_EXCLUDE_CONFIRM(
            "question.volume.exclude.confirm"), QUESTION_VOLUME_MODIFY("question.volume.modify"), QUESTION_VOLUME_MODIFY_COMMIT(
            "question.volume.modify.commit"), QUESTION_VOLUME_MODIFY_INFO("question.volume.modify.info"), QUESTION_VOLUME_NAME_MODIFY(
            "question.volume.name.modify"), QUESTION_VOLUME_NAME_MODIFY_HELP("question.volume.name.modify.help"), SESSION_CONTAINS_MAX_VOLS(
            "session.contains.max.vols"), SUCCESS_ADD_VOLUME_PAIR("success.add.volume.pair"), SUCCESS_MODIFY_VOLUME_PAIR(
            "success.modify.volume.pair"), SUCCESS_REMOVE_VOLUME_PAIR("success.remove.volume.pair"), SUCCESS_REMOVED_CLUSTER_MODE_VOL_FOR_7_MODE_VOL(
            "success.removed.cluster.mode.vol.for.7.mode.vol"), UNABLE_PLACE_VOLS_ON_AGGRS("unable.place.vols.on.aggrs"), VOL_MENU_ITEM_ACCEPT(
            "vol.menu.item.accept"), VOL_MENU_ITEM_MODIFY("vol.menu.item.modify"), VOL_MENU_ITEM_SKIP_MAIN_MENU(
            "vol.menu.item.skip.main.menu"), VOL_MENU_ITEM_SKIP_NEXT_STEP("vol.menu.item.skip.next.step"), VOL_SELECT_EXCEEDS_ALLOWED_VOLUMES(
            "vol.select.exceeds.allowed.volumes"), VOL_SELECT_EXCEEDS_MAX("vol.select.exceeds.max"), VOL_SKIP_INFO(
            "vol.skip.info"), VOL_SUBMENU_ITEM_ADD("vol.submenu.item.add"), VOL_SUBMENU_ITEM_ADD_AGGR(
            "vol.submenu.item.add.aggr"), VOL_SUBMENU_ITEM_MODIFY("vol.submenu.item.modify"), VOL_SUBMENU_ITEM_REMOVE(
            "vol.submenu.item.remove"), VOL_SUBMENU_ITEM_RETURN("vol.submenu.item.return"), VOLUME_7MODE_SCREEN_TITLE(
            "volume.7mode.screen.title"), VOLUME_CMODE_SCREEN_TITLE("volume.cmode.screen.title"), VOLUME_NAME_ALREADY_IN_USE(
            "volume.name.already.in.use"), VOLUME_NAME_CANNOT_BE_EMPTY("volume.name.cannot.be.empty"), VOLUME_NAME_EXITS_ON_VSERVER(
            "volume.name.exits.on.vserver"), VOLUME_NAME_TOO_BIG("volume.name.too.big"), VOLUME_PLACEMENT_FAILED_NO_AGGR_SPACE(
            "volume.placement.failed.no.aggr.space"), VOLUME_PLACEMENT_FAILED_NO_SPACE_ON_AGGR(
            "volume.placement.failed.no.space.on.aggr"), VOLUMES_NOT_SELECTED("volumes.not.selected");

    /**
     * Never null, because each constant passes a string literal.
     */
    private final String propertyName;

    private MsgKey(final String k) {
        this.propertyName = k;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(final Object... params) {
        // The params fill the placeholders of the message found under this constant's key, in the
        // order given.
        return MessageBundle.localizeMessage(this, params);
    }

    /** Parses a property name into its enum value. */
    public static MsgKey parseKey(final String propertyName) {
        // values() returns a fresh copy of the constant array on each call, and the scan is
        // linear, so each parse walks the declared constants in order.
        for (final MsgKey testKey : values()) {
            // The stored key is the receiver of equals, so a null argument matches nothing and
            // ends in the exception below instead of a NullPointerException.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // An unknown or null key ends here, with the key text (or "null") and the enum's class
        // name in the message.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
