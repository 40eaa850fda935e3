/*
 * Gives each GUI message a fixed property key in the resource bundle named by the @Bundle
 * annotation, so callers refer to text by constant rather than by raw string. A constant's
 * localize hands that constant and any arguments to MessageBundle.localizeMessage and returns the
 * resulting text. parseKey goes the other way, finding the constant whose property key equals a
 * given string. The class keeps no state beyond the key stored in each constant.
 */
package com.soltevo.transition.gui;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration of keys used throughout codebase to fetch message text.
 */
@Bundle("com/soltevo/transition/gui/transition-gui-messages")
public enum MsgKey implements MessageKey {

    /**
     * Each constant's argument is the exact bundle property key; parseKey matches it with
     * case-sensitive String.equals, so the spelling and case here must agree with the bundle file.
     */
    APIHANDLER_SESSION_DUPLICATE_TARGET_VOL("apihandler.session.duplicate.target.vol"),
    GUI_ADD_SYSTEM_FAILED("gui.addSystemFailed"),
    GUI_AGGR_SPACENOTENOUGH( "gui.aggr.spacenotenough"),
    GUI_CANNOT_START_SUBPROJECT("gui.cannot.start.subproject"),
    GUI_CLICK_SAVE_MAPPING( "gui.click.save.mapping"),
    GUI_CLUSTER_EMPTY("gui.cluster.empty"),
    GUI_CLUSTER_NOT_ADDED("gui.cluster.not.added"),
    GUI_CLUSTER_NOT_ADDED_TO_PROJECT("gui.cluster.not.added.to.project"),
    GUI_CLUSTER_NOT_SUPPORTED_FOR_SNAPLOCK_VOLUME("gui.cluster.not.supported.for.snaplock.volume"),
    GUI_CLUSTER_STANDALONE_NODE("gui.cluster.standalone.node"),
    GUI_CLUSTER_VSERVER_DOESNOTEXIST("gui.cluster.vserver.doesnotexist"),
    GUI_CONTROLLER_HOSTNAME_INVALID("gui.controller.hostname.invalid"),
    GUI_CONTROLLER_IP_INVALID("gui.controller.ip.invalid"),
    GUI_CONTROLLER_SM_BORKEN_OFF_SECONDARY_CTRL("gui.controller.sm.borken.off.secondary.ctrl"),
    GUI_CONTROLLER_SM_INVALID_SECONDARY_CTRL("gui.controller.sm.invalid.secondary.ctrl"),
    GUI_CONTROLLER_SM_UNKNOWN_SECONDARY_CTRL("gui.controller.sm.unknown.secondary.ctrl"), //Secondary Controller is not known
    GUI_CONTROLLER_SM_VOLUME_INVALID("gui.controller.sm.volume.invalid"),
    GUI_CONTROLLER_SMRELATION_INVALID("gui.controller.smrelation.invalid"),
    /**
     * The key keeps its mixed case, so parseKey("gui.data.missing") would not find this constant;
     * only "gui.data.Missing" matches.
     */
    GUI_DATA__MISSING("gui.data.Missing"),
    GUI_DATAFILE_READ_ERROR("gui.datafile.read.error"),
    GUI_EDIT_TARGET_VOL("gui.edit.target.vol"),
    GUI_FLEX_VOLUME("gui.flex.volume"),
    GUI_INVALID__SUB_PRJ_NAME("gui.invalid.SubPrjName"),
    GUI_INVALID_FILE("gui.invalid.file"),
    GUI_MAX_ACTIVE_PROJECTLIMIT_REACHED("gui.max.active.projectlimit.reached"),
    /**
     * ProjectBO.checkMaxProjectLimit localizes this key and passes the text to Integer.parseInt,
     * so its bundle value must be a plain integer or that method fails with NumberFormatException.
     */
    GUI_MAX_PROJECTLIMIT_COUNT("gui.max.projectlimit.count"),
    /**
     * Localized with the numeric project limit as its single argument when the count of CBT
     * projects has reached that limit.
     */
    GUI_MAX_PROJECTLIMIT_REACHED("gui.max.projectlimit.reached"),
    GUI_MAX_VOL_SELECTED("gui.max.vol.selected"),
    GUI_METROCLUSTER_NOT_SUPPORTED_FOR_SLC_VOLUME("gui.metrocluster.not.supported.for.slc.volume"),
    GUI_PRJ__NOT_EXIST("gui.prj.NotExist"),
    GUI_REMOVE_VFILER_MAPPING( "gui.remove.vfiler.mapping"),
    GUI_REMOVE_VOLMAPPING( "gui.remove.volmapping"),
    GUI_SECONDARY_PROJECT_NOT_IN_PREPARATION("gui.secondary.project.not.in.preparation"),
    GUI_SECONDARY_VOLUME_OFFLINE("gui.secondary.volume.offline"),
    GUI_SECONDARY_VOLUME_QSM_DESTINATION("gui.secondary.volume.qsm.destination"),
    GUI_SELECT_ANOTHER_SVM( "gui.select.another.svm"),
    /**
     * ProjectBO.createCbtProject localizes this with two arguments, the subproject name and the
     * exception message, once for each subproject whose session could not be created.
     */
    GUI_SESSION_CREATION("gui.session.creation"),
    /**
     * ProjectBO.updateProject localizes this with the subproject name and exception message when
     * applying volume changes to a session fails.
     */
    GUI_SESSION_SAVE("gui.session.save"),
    GUI_SESSION_TIMEOUT("gui.session.timeout"),
    GUI_SHEDULE_NEXT_ACTIVE("gui.shedule.nextActive"),
    GUI_SHEDULE_NEXT_ACTIVE_EMPTY("gui.shedule.nextActive.empty"),
    GUI_SLC_VOLUME_NO_SNAPMIRROR_RELATIONSHIP("gui.slc.volume.no.snapmirror.relationship"),
    GUI_SNAPLOCK_VOL("gui.snaplock.vol"),
    GUI_SNAPLOCK_VOL_TRASNITION_NOT_SUPPORTED_BY_CFT("gui.snaplock.vol.trasnition.not.supported.by.cft"),
    GUI_START_VFILER_CORRECTIVEACTION( "gui.start.vfiler.correctiveaction"),
    GUI_SUB_PRJ__EXIST("gui.subPrj.Exist"),
    GUI_SUB_PRJ__NOT_PRESENT("gui.subPrj.NotPresent"),
    GUI_SVM_ALREADY_EXIST("gui.svm.already.exist"),
    GUI_SVM_DELETED("gui.svm.deleted"),
    GUI_SVM_MAPPING_NOT_DONE("gui.svm.mapping.not.done"),
    GUI_SVM_REPOSITORY("gui.svm.repository"),
    GUI_SVM_ROOTVOLUME_DELETED("gui.svm.rootvolume.deleted"),
    GUI_SVM_START("gui.svm.start"),
    GUI_SVM_STATE("gui.svm.state"),
    GUI_SVM_STOPPED("gui.svm.stopped"),
    GUI_SVM_SUBTYPE("gui.svm.subtype"),
    GUI_SVM_TYPE("gui.svm.type"),
    GUI_TARGET_CLUSTER_CREDENTIALS_MISSING("gui.target.cluster.credentials.missing"),
    GUI_TARGET_CLUSTER_NOT_ADDED("gui.target.cluster.not.added"),
    GUI_TARGET_VOL_EXIST("gui.target.vol.exist"),
    GUI_TARGET_VOLUME_NOT_FOUND("gui.target.volume.not.found"),
    GUI_TRAD_VOLUME("gui.trad.volume"),
    GUI_UNABLE_TO_CREATE_DIR("gui.unable.to.create.dir"),
    GUI_UNABLE_TO_FETCH( "gui.unableToFetch"),
    GUI_VFILER_DELETED( "gui.vfiler.deleted"),
    GUI_VFILER_DRBACKUP("gui.vfiler.drbackup"),
    GUI_VFILER_INCONSISTENT( "gui.vfiler.inconsistent"),
    GUI_VFILER_INCONSISTENT_CORRECTIVEACTION( "gui.vfiler.inconsistent.correctiveaction"),
    GUI_VFILER_OTHER_STATE( "gui.vfiler.other.state"),
    GUI_VFILER_STOPPED( "gui.vfiler.stopped"),
    GUI_VOL_UNKNOWN_STATE("gui.vol.unknown.state"),
    GUI_VOLUME_BUSY( "gui.volume.busy"),
    GUI_VOLUME_DELETED("gui.volume.deleted"),
    GUI_VOLUME_DOES_NOT_BELONG_TO_SAME_VFILER("gui.volume.does_not_belong_to_same_vfiler"),
    GUI_VOLUME_FLEXCACHE( "gui.volume.flexcache"),
    GUI_VOLUME_MULTIPLE_DESTINATION_SNAPMIRROR("gui.volume.multiple.destination.snapmirror"),
    GUI_VOLUME_MULTIPLE_SOURCE_SNAPMIRROR("gui.volume.multiple.source.snapmirror"),
    GUI_VOLUME_NO_SNAPMIRROR_RELATIONSHIP("gui.volume.no.snapmirror.relationship"),
    GUI_VOLUME_NOT_ONLINE( "gui.volume.not.online"),
    GUI_VOLUME_NOTINSAMEVFILER( "gui.volume.notinsamevfiler"),
    GUI_VOLUME_PRIMARY_PROJECT_SECONDARY("gui.volume.primary.project.secondary"),
    GUI_VOLUME_PRIMARY_PROJECT_STANDALONE("gui.volume.primary.project.standalone"),
    GUI_VOLUME_RENAMED("gui.volume.renamed"),
    GUI_VOLUME_TERTIARY("gui.volume.tertiary"),
    GUI_VOLUME_TRAD( "gui.volume.trad"),
    GUI_XML_INVALID_COLLECTXML_FILE("gui.xml.invalid.collectxml.file"),
    GUI_XMLFILE_PARSE_ERROR("gui.xmlfile.parse.error"),
    VOLUME_TYPE_IS_SECONDARY_REASON("volume.type.is.secondary.reason");

    /**
     * Fixed once per constant by the constructor; getPropertyName and parseKey both read it.
     */
    private final String propertyName;

    MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * With no arguments the varargs array is empty rather than null; every parameter is passed on
     * unchanged to the bundle lookup.
     */
    public String localize(final Object... parameters) {
        return MessageBundle.localizeMessage(this, parameters);
    }

    /**
     * Find the enum associated with a particular property name.
     *
     * @param key String key, not <tt>null</tt>
     * @return enum instance, never <tt>null</tt>.
     * @throws IllegalArgumentException if no enum exists with the indicated property name.
     */
    public static MsgKey parseKey(final String key) {
        // Linear scan in declaration order; values() builds a fresh array on each call, so the
        // cost grows with the number of constants.
        for (final MsgKey testKey : values()) {
            // Calling equals on the stored key means a null argument matches nothing and ends in
            // the IllegalArgumentException below, not a NullPointerException.
            if (testKey.propertyName.equals(key)) {
                return testKey;
            }
        }
        // The message includes the enum's class name and the key that was asked for.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + key);
    }
}
