/*
 * Message keys for the 7-Mode information screen of the setup wizard, each tied to a property name
 * in the bundle given by the Bundle annotation. Text comes from passing the key and its arguments
 * to MessageBundle, and parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/info7mode/transition-setup-wizard-info7mode-messages")
public enum MsgKey implements MessageKey {
	COMMUNICATE_WITH_7MODE_STORAGE_SYSTEM("communicate.with.7mode.storage.system"),
	FAILURE_CHECKING_VFILER_EXISTS("failure.checking.vfiler.exists"),
	INFO_VFILER_LIST("info.vfiler.list"),
	LOGIN_SUCCESSFULL("login.successfull"),
	LUG_CIFS_ACCESS_NOT_SUPPORTED("lug.cifs.access.not.supported"),
	MESSAGE_MULTISTORE_DETECTED("message.multistore.detected"),
	NETWORK_ERROR("network.error"),
	NOT_PFILER_IPADDRESS("not.pfiler.ipaddress"),
	QUESTION_7MODE_LUG_CIFS_ACCESS("question.7mode.lug.cifs.access"),
	QUESTION_7MODE_LUG_CIFS_ACCESS_HELP("question.7mode.lug.cifs.access.help"),
	QUESTION_ALTERNATE_IP("question.alternate.ip"),
	QUESTION_ALTERNATE_IP_HELP("question.alternate.ip.help"),
	QUESTION_VFILER_NAME_7MODE("question.vfiler.name.7mode"),
	QUESTION_VFILER_NAME_7MODE_HELP("question.vfiler.name.7mode.help"),
	SCREEN_7MODE_INFO_HEADER("screen.7mode.info.header"),
	SESSION_CREATED_MESSAGE("session.created.message"),
	SESSION_CREATED_TEMP_MESSAGE("session.created.temp.message"),
	SUCCESS_COMMUNICATE_WITH_7MODE_STORAGE_SYSTEM("success.communicate.with.7mode.storage.system"),
	VFILER_CONTAINS_VOLUMES_CONFIGURATION("vfiler.contains.volumes.configuration"),
	YOU_CAN_GIVE_NEW_NAME_TO_SESSION("you.can.give.new.name.to.session"),
	YOU_WILL_SELECT_VOLUMES_FOR_TRANSITION("you.will.select.volumes.for.transition");

	/**
	 * Property name looked up in the bundle; each constant has a distinct value, so parseKey can
	 * match at most one.
	 */
	private final String propertyName;

    private MsgKey(String propertyName)
	{
		this.propertyName = propertyName;
	}

	@Override
	public String getPropertyName()
	{
		return propertyName;
	}

	@Override
	public String localize(Object... args)
	{
		// The arguments go to MessageBundle together with this key; callers pass values such as
		// the session name or the host text for the question.
		return MessageBundle.localizeMessage(this, args);
	}

	public static MsgKey parseKey(String propertyName)
	{
		// Linear scan over all constants; a null or unknown name matches none and falls through to
		// the IllegalArgumentException.
		for (MsgKey testKey : values())
		{
			if (testKey.propertyName.equals(propertyName))
			{
				return testKey;
			}
		}
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
}
