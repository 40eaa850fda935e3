/*
 * Maps each constant to a property key in the message bundle named by the annotation, so callers
 * can refer to user-facing messages by constant rather than by raw string. localize hands the
 * constant and its arguments to MessageBundle.localizeMessage. parseKey does the reverse lookup,
 * from a property name string back to the constant.
 */
package com.soltevo.transition.gui;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The bundle path here and the property names below go together: each propertyName is meant as a
 * key within this bundle.
 */
@Bundle("com/soltevo/transition/gui/transition-gui-messages")
public enum MsgKey implements MessageKey {
	/**
	 * Property names do not follow from constant names, for example GUI_ABORT__JOB_FAIL maps to
	 * "gui.abort.JobFail". So name() and valueOf cannot stand in for a property lookup; use
	 * parseKey instead.
	 */
	APIHANDLER_SESSION_DUPLICATE_TARGET_VOL("apihandler.session.duplicate.target.vol"),
	GUI_ABORT__JOB_FAIL("gui.abort.JobFail"),
    GUI_AGGR_SPACENOTENOUGH("gui.aggr.spacenotenough"),
    GUI_API_RETRY("gui.api.retry"),
    GUI_ASSOCIATED_SUB_PROJECT("gui.associated.subProject"),
    GUI_CANNOT_CUTOVER_PRIMARY("gui.cannot.cutover.primary"),
    GUI_CANNOT_START_SUBPROJECT("gui.cannot.start.subproject"),
	GUI_CLUSTER_EMPTY("gui.cluster.empty"),
	GUI_CLUSTER_EXIST("gui.cluster.exist"),
    GUI_CLUSTER_MGMTIPNOTFOUND("gui.cluster.mgmtipnotfound"),
    GUI_CLUSTER_SM_INVALID("gui.cluster.sm.invalid"),
	GUI_CLUSTER_UNSUPPORTEDVERSION("gui.cluster.unsupportedversion"),
    GUI_CLUSTER_VSERVER_DOESNOTEXIST("gui.cluster.vserver.doesnotexist"),
	GUI_COMPLETE__JOB_FAIL("gui.complete.JobFail"),
    GUI_CONTROLLER_ADDED_SM_INVALID("gui.controller.added.sm.invalid"),
	GUI_CONTROLLER_EXIST("gui.controller.exist"),
	GUI_CONTROLLER_HOSTNAME_INVALID("gui.controller.hostname.invalid"),
	GUI_CONTROLLER_IP_INVALID("gui.controller.ip.invalid"),
    GUI_CONTROLLER_SM_INVALID("gui.controller.sm.invalid"),
    GUI_CONTROLLER_SM_INVALID_FILER("gui.controller.sm.invalid.filer"),
    GUI_CONTROLLER_SM_INVALID_RELATION("gui.controller.sm.invalid.relation"),
    GUI_CONTROLLER_SM_INVALID_SECONDARY_CTRL("gui.controller.sm.invalid.secondary.ctrl"),
    GUI_CONTROLLER_SM_INVALID_VALIDATION("gui.controller.sm.invalid.validation"),
    GUI_CONTROLLER_SM_VOLUME_INVALID("gui.controller.sm.volume.invalid"),
    GUI_CONTROLLER_SMRELATION_INVALID("gui.controller.smrelation.invalid"),
	GUI_COTMROLLER_SM_ADDED_INVALID("gui.cotmroller.sm.added.invalid"),
	GUI_CUTOVER__UNEXPECTED_ERROR("gui.cutover.UnexpectedError"),
    GUI_DATA__MISSING("gui.data.Missing"),
	GUI_DISKSPACE_FULL("gui.diskspace.full"),
	GUI_FAILED_TRANSITION("gui.failedTransition"),
	GUI_HOST_ADDED_INVALID("gui.host.added.invalid"),
	GUI_HOST_INVALID("gui.host.invalid"),
	GUI_INVALID__SUB_PRJ_NAME("gui.invalid.SubPrjName"),
	GUI_IP_ALREADY_EXISTS("gui.ip.already.exists"),
	GUI_MAX_ACTIVE_PROJECTLIMIT_COUNT("gui.max.active.projectlimit.count"),
	GUI_MAX_ACTIVE_PROJECTLIMIT_REACHED("gui.max.active.projectlimit.reached"),
	GUI_MAX_PROJECTLIMIT_COUNT("gui.max.projectlimit.count"),
	GUI_MAX_PROJECTLIMIT_REACHED("gui.max.projectlimit.reached"),
    GUI_MAX_VOL_SELECTED("gui.max.vol.selected"),
    GUI_OPERATION_RUNNING("gui.operation.running"),
    GUI_PRJ__NOT_EXIST("gui.prj.NotExist"),
    GUI_PROJECT_ACTIVE_ERRMSG("gui.project.active.errmsg"),
    GUI_PROJECT_EXIST("gui.project.exist"),
	GUI_RESUME__JOB_FAIL("gui.resume.JobFail"),
    GUI_SECONDARY_VOLUME_QSM_DESTINATION("gui.secondary.volume.qsm.destination"),
	GUI_SESSION_CREATION("gui.session.creation"),
    GUI_SESSION_EXIST("gui.session.exist"),
    GUI_SESSION_RENAME("gui.session.rename"),
	GUI_SESSION_SAVE("gui.session.save"),
	GUI_SESSION_TIMEOUT("gui.session.timeout"),
	GUI_START__JOB_FAIL("gui.start.JobFail"),
	GUI_START__UNEXPECTED_ERROR("gui.start.UnexpectedError"),
	GUI_SUB_PRJ__EXIST("gui.subPrj.Exist"),
	GUI_SUB_PRJ__NOT_PRESENT("gui.subPrj.NotPresent"),
	GUI_SUBPROJECT_EXIST("gui.subproject.exist"),
	GUI_TRANSFER_INVALID("gui.transfer.invalid"),
	GUI_UNABLE_TO_FETCH("gui.unableToFetch"),
	GUI_VOLUME_BUSY("gui.volume.busy"),
	GUI_VOLUME_DOES_NOT_BELONG_TO_SAME_VFILER("gui.volume.does_not_belong_to_same_vfiler"),
    GUI_VOLUME_EXISTS("gui.volume.exists"),
	GUI_VOLUME_FLEXCACHE("gui.volume.flexcache"),
    GUI_VOLUME_INVALID_STATE("gui.volume.invalid.state"),
	GUI_VOLUME_IS_QSM_DESTINATION("gui.volume.is.qsm.destination"),
	GUI_VOLUME_MULTIPLE_DESTINATION_SNAPMIRROR("gui.volume.multiple.destination.snapmirror"),
    GUI_VOLUME_MULTIPLE_SOURCE_SNAPMIRROR("gui.volume.multiple.source.snapmirror"),
    GUI_VOLUME_NO_SNAPMIRROR_RELATIONSHIP("gui.volume.no.snapmirror.relationship"),
	GUI_VOLUME_NOTINSAMEVFILER("gui.volume.notinsamevfiler"),
    GUI_VOLUME_OFFLINE("gui.volume.offline"),
    GUI_VOLUME_PART_OF_ANOTHER_ACTIVE_SUBPROJECT("gui.volume.part.of.another.active.subproject"),
	GUI_VOLUME_RETREIVAL_FAILURE("gui.volume.retreival_failure"),
	GUI_VOLUME_SNAPLOCK("gui.volume.snaplock"),
	GUI_VOLUME_TERTIARY("gui.volume.tertiary"),
	GUI_VOLUME_TRAD("gui.volume.trad"),
	GUI_VSERVER_NOTSET("gui.vserver.notset"),
    /**
     * The lone semicolon closes the constant list. Because the last constant keeps its trailing
     * comma, new constants can be added above it without editing the previous line.
     */
    ;

	/**
	 * Set once per constant in the constructor. It is the only per-constant state, and both
	 * getPropertyName and parseKey depend on it.
	 */
	private final String propertyName;

	private MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Varargs lets callers pass any number of substitution values. With no arguments an empty
	 * array is passed, not null.
	 */
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Utility method to convert some type of property or key name into the
	 * corresponding MsgKey enum type. This method will throw an
	 * IllegalArgumentException error when it cannot convert the name of the
	 * key to the enum type.
	 * 
	 * @param messagePropertyName
	 *            property or key name of the MsgKey entry to be parsed.
	 * @return the MsgKey entry with the given property name
	 */
	public static MsgKey parseKey(String messagePropertyName) {
		// Linear scan in declaration order that returns the first match. If two constants ever
		// shared a property name, the later one could never be returned. Java's values() builds a
		// fresh array on each call.
		for (MsgKey testKey : MsgKey.values()) {
			// The comparison is case-sensitive, so "gui.abort.jobfail" does not match
			// "gui.abort.JobFail". equals is called on the stored name, so a null argument never
			// matches and falls through to the exception rather than failing inside the loop.
			if (testKey.getPropertyName().equals(messagePropertyName))
				return testKey;
		}

		// Reached for any unmatched name, including null. The message ends with the given name, so
		// "x.y" yields "... for property name x.y".
		throw new IllegalArgumentException(
				"No enum found in " + MsgKey.class.getName()
						+ " for property name " + messagePropertyName);
	}
}
