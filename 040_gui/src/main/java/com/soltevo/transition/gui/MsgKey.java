/*
 * Maps message keys for the transition GUI to the property-name strings used to look up their
 * localized text. Each constant stores its property name and returns it through `getPropertyName`.
 * `localize` hands the constant and any arguments to `MessageBundle` for formatting. `parseKey`
 * does the reverse lookup, turning a property-name string back into its constant. No state is kept
 * besides the final name in each constant, so the order of calls does not matter.
 */
package com.soltevo.transition.gui;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation names the bundle path these property names belong with; each string below has to
 * match a key in that bundle exactly, case included.
 */
@Bundle("com/soltevo/transition/gui/transition-gui-messages")
public enum MsgKey implements MessageKey
{


		/**
		 * Constant names follow the property name in upper case, with a single underscore per dot
		 * and a double underscore where a capital letter starts a new word, e.g.
		 * "gui.abort.JobFail" becomes GUI_ABORT__JOB_FAIL and "gui.subPrj.NotPresent" becomes
		 * GUI_SUB_PRJ__NOT_PRESENT.
		 */
		APIHANDLER_SESSION_DUPLICATE_TARGET_VOL("apihandler.session.duplicate.target.vol"),
		GUI_ABORT__JOB_FAIL("gui.abort.JobFail"),
		GUI_ADDVALIDCREDENTIALS("gui.addvalidcredentials"),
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
		GUI_CREDENTIALSMISSING("gui.credentialsmissing"),
		GUI_CUTOVER__UNEXPECTED_ERROR("gui.cutover.UnexpectedError"),
		GUI_DATA__MISSING("gui.data.Missing"),
		GUI_DATAFILE_READ_ERROR("gui.datafile.read.error"),
		GUI_DEVICEALREADYADDED("gui.devicealreadyadded"),
		GUI_DISKSPACE_FULL("gui.diskspace.full"),
		GUI_FAILED_TRANSITION("gui.failedTransition"),
		GUI_HOST_ADDED_INVALID("gui.host.added.invalid"),
		GUI_HOST_INVALID("gui.host.invalid"),
		GUI_INVALID__SUB_PRJ_NAME("gui.invalid.SubPrjName"),
		GUI_INVALID_FILE("gui.invalid.file"),
		GUI_IP_ALREADY_EXISTS("gui.ip.already.exists"),
		GUI_MAX_ACTIVE_PROJECTLIMIT_COUNT("gui.max.active.projectlimit.count"),
		GUI_MAX_ACTIVE_PROJECTLIMIT_REACHED("gui.max.active.projectlimit.reached"),
		GUI_MAX_PROJECTLIMIT_COUNT("gui.max.projectlimit.count"),
		GUI_MAX_PROJECTLIMIT_REACHED("gui.max.projectlimit.reached"),
		GUI_MAX_VOL_SELECTED("gui.max.vol.selected"),
		GUI_OPERATION_DID_NOTFINISH_ONTIME("gui.operation.did.notfinish.ontime"),
		GUI_OPERATION_RUNNING("gui.operation.running"),
		GUI_PRJ__NOT_EXIST("gui.prj.NotExist"),
		GUI_PROJECT_ACTIVE_ERRMSG("gui.project.active.errmsg"),
		GUI_PROJECT_EXIST("gui.project.exist"),
		GUI_RESUME__JOB_FAIL("gui.resume.JobFail"),
		GUI_SCHEDULE_THROTTLE_MODIFIED("gui.schedule.throttle.modified"),
		GUI_SECONDARY_VOLUME_QSM_DESTINATION("gui.secondary.volume.qsm.destination"),
		GUI_SESSION_CREATION("gui.session.creation"),
		GUI_SESSION_EXIST("gui.session.exist"),
		GUI_SESSION_RENAME("gui.session.rename"),
		GUI_SESSION_SAVE("gui.session.save"),
		GUI_SESSION_TIMEOUT("gui.session.timeout"),
		GUI_SHEDULE_NEXT_ACTIVE_EMPTY("gui.shedule.nextActive.empty"),
		GUI_SHEDULE_RESYNC_NEXT_ACTIVE("gui.shedule.resync.nextActive"),
		GUI_SHEDULE_START_NEXT_ACTIVE("gui.shedule.start.nextActive"),
		GUI_START__JOB_FAIL("gui.start.JobFail"),
		GUI_START__UNEXPECTED_ERROR("gui.start.UnexpectedError"),
		GUI_SUB_PRJ__EXIST("gui.subPrj.Exist"),
		GUI_SUB_PRJ__NOT_PRESENT("gui.subPrj.NotPresent"),
		GUI_SUBPROJECT_EXIST("gui.subproject.exist"),
		GUI_SYSTEM_TYPE_AIX("gui.system.type.aix"),
		GUI_SYSTEM_TYPE_BROCADE("gui.system.type.brocade"),
		GUI_SYSTEM_TYPE_CISCO("gui.system.type.cisco"),
		GUI_SYSTEM_TYPE_LINUX("gui.system.type.linux"),
		GUI_SYSTEM_TYPE_ONTAP("gui.system.type.ontap"),
		GUI_SYSTEM_TYPE_POWERVM("gui.system.type.powervm"),
		GUI_SYSTEM_TYPE_VMWARE("gui.system.type.vmware"),
		GUI_SYSTEM_TYPE_WINDOWS("gui.system.type.windows"),
		GUI_TARGET_VOLUME_NOT_FOUND("gui.target.volume.not.found"),
		GUI_TRANSFER_INVALID("gui.transfer.invalid"),
		GUI_UNABLE_TO_CREATE_DIR("gui.unable.to.create.dir"),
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
		GUI_XML_INVALID_COLLECTXML_FILE("gui.xml.invalid.collectxml.file"),
		GUI_XMLFILE_PARSE_ERROR("gui.xmlfile.parse.error");

	/**
	 * Holds the exact lookup string, which is distinct from the constant's `name()`; `parseKey`
	 * matches against this field, not against the enum name.
	 */
	private final String propertyName;

	MsgKey(String propertyName)
	{
		this.propertyName = propertyName;
	}

	/**
	 * Returns the bundle key rather than the Java name, so GUI_SESSION_TIMEOUT yields
	 * "gui.session.timeout".
	 */
	@Override
	public String getPropertyName()
	{
		return propertyName;
	}

	/**
	 * Passes this constant and the varargs array on unchanged; how placeholders are filled, and
	 * what an empty params array means, is left entirely to `MessageBundle.localizeMessage`.
	 */
	@Override
	public String localize(Object... params)
	{
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Inverse of `getPropertyName`, done as a linear scan over `values()` in declaration order, so
	 * each call copies the constants array and costs time proportional to the number of constants.
	 */
	public static MsgKey parseKey(String propertyName)
	{
		for (MsgKey testKey : MsgKey.values())
		{
			// The comparison is exact and case-sensitive: "gui.abort.jobfail" does not match
			// "gui.abort.JobFail". Because `equals` is called on the stored, non-null name, a null
			// argument never matches and falls through to the exception instead of causing a
			// NullPointerException here.
			if (testKey.propertyName.equals(propertyName))
			{
				return testKey;
			}
		}

		// Reached for any string with no matching constant; the message carries the enum's class
		// name and the requested string, which appears as "null" for a null argument.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}

}
