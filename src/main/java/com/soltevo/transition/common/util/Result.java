/*
 * Holds one outcome record: a code, a ResultEntry.Type, message and corrective-action text, the
 * affected objects and resources, tags, version lists, apt-prefixed texts, and the ignore and
 * acknowledge flags. The long constructor is the one place that fills the core fields. The shorter
 * and copy constructors delegate to it, so its copy rules apply to them too. Constructors copy
 * incoming collections into new ArrayLists, while setters and getters pass the caller's collection
 * through unchanged. The copy constructors then add the fields the long constructor has no
 * parameter for.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.OperationMessagesRedirectTo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.ontap.CDOTVersion;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

public class Result {

	private String code;

	private ResultEntry.Type type;

	private String message;

	private String correctiveAction;

	private Collection<AffectedObject> affectedObjects;

	private Collection<AffectedResource7Mode> affectedResources7Mode;

	private Collection<AffectedCommonResource> affectedCommonResources;

	/**
	 * Defaults to JSON. The long constructor keeps this default when given null, but setAddToFile
	 * can store null.
	 */
	private OperationMessagesRedirectTo addToFile = OperationMessagesRedirectTo.JSON;

	private Collection<MessageTags> messageTags;

	private Collection<CDOTVersion> supportedVersions;

	private Collection<CDOTVersion> unSupportedVersions;

	private Collection<String> miscTags;

	private String aptDetailMessage;

	private String aptDetailCorrectiveAction;

	private String aptSummaryMessage;

	private String aptSummaryCorrectiveAction;

	private ResultEntry.Type aptType;

	/**
	 * Whether the project may mark this result as ignored, and the text shown when it is.
	 */
	private boolean ignorable;

	/**
	 * Only the setters and the copy constructors change this and the acknowledge flags. Every
	 * other constructor leaves them false and their messages null.
	 */
	private boolean ignored;

	private String messageOnIgnore;

	/**
	 * Whether the project may mark this result as acknowledged, and the text shown when it is.
	 */
	private boolean acknowledgable;

	private boolean acknowledged;

	private String messageOnAcknowledge;

	/**
	 * The kind of resource the affected resources are, shown as the object type of the result.
	 */
	private EAffectedResource affectedResourceType = EAffectedResource.AFFECTED_RESOURCE;

	/**
	 * The migration type of the project the result was built for; null for templates.
	 */
	private MigrationType migrationType;

	public Result() {

	}

	public Result(Result result) {
		// Passing the source's collections through the long constructor gives this copy its own
		// lists holding the same elements, so adding or removing elements in one does not affect
		// the other. A null messageTags, version or miscTags list in the source becomes an empty
		// list here.
		this(result.getCode(), result.getType(), result.getMessage(), result.getCorrectiveAction(), result.getAffectedObjects(), result.get7ModeAffectedResources(),
				result.getAddToFile(), result.getMessageTags(), result.getSupportedVersions(), result.getUnSupportedVersions(), result.getMiscTags(),
				result.getAptDetailMessage(), result.getAptDetailCorrectiveAction(), result.getAptSummaryMessage(), result.getAptSummaryCorrectiveAction(),
				result.getAptType());
		// The long constructor has no parameter for common resources, so they are copied
		// separately here; null stays null.
		if (result.getAffectedCommonResources() != null) {
			this.affectedCommonResources = new ArrayList<AffectedCommonResource>(result.getAffectedCommonResources());
		}
		this.ignorable = result.isIgnorable();
		this.ignored = result.isIgnored();
		this.messageOnIgnore = result.getMessageOnIgnore();
		this.acknowledgable = result.isAcknowledgable();
		this.acknowledged = result.isAcknowledged();
		this.messageOnAcknowledge = result.getMessageOnAcknowledge();
		// If the source's type was set to null through the setter, this copy keeps the default
		// AFFECTED_RESOURCE.
		if (result.getAffectedResourceType() != null) {
			this.affectedResourceType = result.getAffectedResourceType();
		}
		this.migrationType = result.getMigrationType();
	}

	/**
	 * Copies the result as the one-argument copy constructor does, for a project of the given
	 * migration type.
	 */
	public Result(Result result, MigrationType migrationType) {
		// this(result) must come first; the given migration type then replaces the copied one,
		// even when it is null.
		this(result);
		this.migrationType = migrationType;
	}

	/**
	 * Example: new Result(c, t, m, a) has null affected objects and 7-mode resources, JSON output,
	 * empty tag, version and misc lists, and null apt fields.
	 */
	public Result(String code, ResultEntry.Type type, String message, String correctiveAction) {
		this(code, type, message, correctiveAction, null, null, OperationMessagesRedirectTo.JSON, new ArrayList<MessageTags>(), null,
				null, null, null, null, null, null, null);
	}

	/**
	 * Works like the four-argument form, except that a non-null affectedObjects is copied into a
	 * new list.
	 */
	public Result(String code, ResultEntry.Type type, String message, String correctiveAction, Collection<AffectedObject> affectedObjects) {
		this(code, type, message, correctiveAction, affectedObjects, null, OperationMessagesRedirectTo.JSON, new ArrayList<MessageTags>(), null,
				null, null, null, null, null, null, null);
	}

	/**
	 * Every argument may be null; a null code or message stays null.
	 */
	public Result(String code, ResultEntry.Type type, String message, String correctiveAction, Collection<AffectedObject> affectedObjects,
			Collection<AffectedResource7Mode> affectedResources, OperationMessagesRedirectTo addToFile, Collection<MessageTags> messageTags,
			Collection<CDOTVersion> supportedVersions, Collection<CDOTVersion> unSupportedVersions, Collection<String> miscTags ,
			String aptDetailMessage, String aptDetailCorrectiveAction, String aptSummaryMessage, String aptSummaryCorrectiveAction, ResultEntry.Type aptType) {
		// new String gives a distinct String object with the same characters; equals comparisons
		// are unaffected.
		this.code = code != null ? new String(code) : null;
		this.type = type;
		this.message = message != null ? new String(message) : null;
		if (correctiveAction != null) {
			this.correctiveAction = new String(correctiveAction);
		}
		// Unlike the tag and version lists below, a null affected-object or 7-mode resource
		// collection leaves the field null, so readers of these getters must handle null.
		if (affectedObjects != null) {
			this.affectedObjects = new ArrayList<AffectedObject>();
			this.affectedObjects.addAll(affectedObjects);
		}
		if (affectedResources != null) {
			this.affectedResources7Mode = new ArrayList<AffectedResource7Mode>();
			this.affectedResources7Mode.addAll(affectedResources);
		}
		// Null keeps the JSON default instead of clearing it.
		if (addToFile != null) {
			this.addToFile = addToFile;
		}
		// Always a new non-null list: CollectionUtils.isNotEmpty is false for both null and empty
		// input, so either gives an empty list. The version and misc lists below follow the same
		// rule.
		this.messageTags = new ArrayList<MessageTags>();
		if (CollectionUtils.isNotEmpty(messageTags)) {
			this.messageTags.addAll(messageTags);
		}

		this.supportedVersions= new ArrayList<CDOTVersion>();
		if (CollectionUtils.isNotEmpty(supportedVersions)) {
			this.supportedVersions.addAll(supportedVersions);
		}

		this.unSupportedVersions= new ArrayList<CDOTVersion>();
		if (CollectionUtils.isNotEmpty(unSupportedVersions)) {
			this.unSupportedVersions.addAll(unSupportedVersions);
		}

		this.miscTags = new ArrayList<String>();
		if (CollectionUtils.isNotEmpty(miscTags)) {
			this.miscTags.addAll(miscTags);
		}

		// The apt fields start null, so skipping a null argument gives the same result as
		// assigning it. These texts are stored without the new String copy used for code and
		// message.
		if(aptDetailMessage != null) {
			this.aptDetailMessage = aptDetailMessage;
		}
		if(aptDetailCorrectiveAction != null) {
			this.aptDetailCorrectiveAction = aptDetailCorrectiveAction;
		}
		if(aptSummaryMessage != null) {
			this.aptSummaryMessage = aptSummaryMessage;
		}
		if(aptSummaryCorrectiveAction != null) {
			this.aptSummaryCorrectiveAction = aptSummaryCorrectiveAction;
		}
		if(aptType != null) {
			this.aptType = aptType;
		}
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setType(ResultEntry.Type type) {
		this.type = type;
	}

	public ResultEntry.Type getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCorrectiveAction(String correctiveAction) {
		this.correctiveAction = correctiveAction;
	}

	public String getCorrectiveAction() {
		return correctiveAction;
	}

	/**
	 * Stores the caller's collection itself, not a copy, and accepts null. The other collection
	 * setters work the same way, so they can replace the non-null lists the constructor guarantees
	 * with null.
	 */
	public void setAffectedObjects(Collection<AffectedObject> affectedObjects) {
		this.affectedObjects = affectedObjects;
	}

	/**
	 * Returns the held collection itself, so changes made through it show in this result.
	 */
	public Collection<AffectedObject> getAffectedObjects() {
		return affectedObjects;
	}

	public void setAddToFile(OperationMessagesRedirectTo addToFile) {
		this.addToFile = addToFile;
	}

	public OperationMessagesRedirectTo getAddToFile() {
		return addToFile;
	}

	public void setMessageTags(Collection<MessageTags> messageTags) {
		this.messageTags = messageTags;
	}

	public Collection<MessageTags> getMessageTags() {
		return messageTags;
	}

	/**
	 * Declared final, so subclasses cannot override it; setUnSupportedVersions is final as well.
	 */
	public final void setSupportedVersions(Collection<CDOTVersion> supportedVersions) {
		this.supportedVersions = supportedVersions;
	}

	public Collection<CDOTVersion> getSupportedVersions() {
		return supportedVersions;
	}

	public final void setUnSupportedVersions(Collection<CDOTVersion> unSupportedVersions) {
		this.unSupportedVersions = unSupportedVersions;
	}

	public Collection<CDOTVersion> getUnSupportedVersions() {
		return unSupportedVersions;
	}

 	/**
 	 * Returns the affectedResources7Mode field, which the long constructor fills from its
 	 * affectedResources parameter; the copy constructor reads it through this getter.
 	 */
 	public Collection<AffectedResource7Mode> get7ModeAffectedResources() {
		return affectedResources7Mode;
	}

	public void set7ModeAffectedResources(Collection<AffectedResource7Mode> affectedResources) {
		this.affectedResources7Mode = affectedResources;
	}

	public Collection<AffectedCommonResource> getAffectedCommonResources() {
		return affectedCommonResources;
	}

	public void setAffectedCommonResources(Collection<AffectedCommonResource> affectedCommonResources) {
		this.affectedCommonResources = affectedCommonResources;
	}

	public void setMiscTags(Collection<String> miscTags) {
		this.miscTags = miscTags;
	}

	public Collection<String> getMiscTags() {
		return miscTags;
	}

	public void setAptDetailMessage(String aptDetailMessage) {
		this.aptDetailMessage = aptDetailMessage;
	}

	public String getAptDetailMessage() {
		return aptDetailMessage;
	}

	public void setAptDetailCorrectiveAction(String aptDetailCorrectiveAction) {
		this.aptDetailCorrectiveAction = aptDetailCorrectiveAction;
	}

	public String getAptDetailCorrectiveAction() {
		return aptDetailCorrectiveAction;
	}

	public void setAptSummaryMessage(String aptSummaryMessage) {
		this.aptSummaryMessage = aptSummaryMessage;
	}

	public String getAptSummaryMessage() {
		return aptSummaryMessage;
	}

	public void setAptSummaryCorrectiveAction(String aptSummaryCorrectiveAction) {
		this.aptSummaryCorrectiveAction = aptSummaryCorrectiveAction;
	}

	public String getAptSummaryCorrectiveAction() {
		return aptSummaryCorrectiveAction;
	}

	public ResultEntry.Type getAptType() {
		return aptType;
	}

	public void setAptType(ResultEntry.Type aptType) {
		this.aptType = aptType;
	}

	public boolean isIgnorable() {
		return ignorable;
	}

	public void setIgnorable(boolean ignorable) {
		this.ignorable = ignorable;
	}

	public boolean isIgnored() {
		return ignored;
	}

	/**
	 * Sets the flag without checking isIgnorable; setAcknowledged likewise does not check
	 * isAcknowledgable.
	 */
	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public String getMessageOnIgnore() {
		return messageOnIgnore;
	}

	public void setMessageOnIgnore(String messageOnIgnore) {
		this.messageOnIgnore = messageOnIgnore;
	}

	public boolean isAcknowledgable() {
		return acknowledgable;
	}

	public void setAcknowledgable(boolean acknowledgable) {
		this.acknowledgable = acknowledgable;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	public String getMessageOnAcknowledge() {
		return messageOnAcknowledge;
	}

	public void setMessageOnAcknowledge(String messageOnAcknowledge) {
		this.messageOnAcknowledge = messageOnAcknowledge;
	}

	/**
	 * Non-null unless the setter stored null, since the field starts at AFFECTED_RESOURCE.
	 */
	public EAffectedResource getAffectedResourceType() {
		return affectedResourceType;
	}

	public void setAffectedResourceType(EAffectedResource affectedResourceType) {
		this.affectedResourceType = affectedResourceType;
	}

	public MigrationType getMigrationType() {
		return migrationType;
	}

	public void setMigrationType(MigrationType migrationType) {
		this.migrationType = migrationType;
	}

}
