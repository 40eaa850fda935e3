/*
 * Carries one operation message: a code, a ResultEntry.Type, message text, a corrective action,
 * affected objects, a redirect target, tags and two version lists. The nine-argument constructor
 * is the one place that copies inputs. The copy constructor and the shorter constructors all
 * delegate to it, so each of them yields fresh lists for tags and versions. Setters store the
 * caller's reference directly, so a collection passed to a setter stays shared with the caller and
 * may be null.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.constants.MessageTags;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.OperationMessagesRedirectTo;
import com.soltevo.transition.common.util.ontap.CDOTVersion;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

/**
 * An operation message result.
 */
public class Result {

	/**
	 * The code.
	 */
	private String code;

	/**
	 * The type.
	 */
	private ResultEntry.Type type;

	/**
	 * The message.
	 */
	private String message;

	/**
	 * The corrective action message.
	 */
	private String correctiveAction;

	/**
	 * The Affected objects list
	 */
	private Collection<AffectedObject> affectedObjects;

	/**
	 * Where the message is redirected to
	 */
	private OperationMessagesRedirectTo addToFile = OperationMessagesRedirectTo.JSON;

	/**
	 * The operation message tags
	 */
	private Collection<MessageTags> messageTags;

	/**
	 * The supportedVersions info
	 */
	private Collection<CDOTVersion> supportedVersions;

	/**
	 * The unsupportedVersions info
	 */
	private Collection<CDOTVersion> unSupportedVersions;

	/**
	 * Sets the code.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Sets the type.
	 */
	public void setType(ResultEntry.Type type) {
		this.type = type;
	}

	/**
	 * Gets the message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Sets the corrective action message.
	 */
	public void setCorrectiveAction(String correctiveAction) {
		this.correctiveAction = correctiveAction;
	}

	/**
	 * Gets the corrective action message.
	 */
	public String getCorrectiveAction() {
		return correctiveAction;
	}

	/**
	 * Unlike the constructors, this stores the given collection itself, so later changes the
	 * caller makes to it are visible here.
	 */
	public void setAffectedObjects(Collection<AffectedObject> affectedObjects) {
		this.affectedObjects = affectedObjects;
	}

	public Collection<AffectedObject> getAffectedObjects() {
		return affectedObjects;
	}

	/**
	 * Accepts null and stores it, whereas the full constructor ignores a null redirect and keeps
	 * JSON.
	 */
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
	 * Stores the reference as given, so this can make the field null even though the constructors
	 * never leave it null.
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
	 * Leaves every field null except addToFile, which starts as JSON from its initializer.
	 */
	public Result() {

	}
	
	/**
	 * Routes through the full constructor, so the lists are rebuilt as new ArrayLists while their
	 * elements stay shared with the source. A null argument throws NullPointerException at the
	 * first getter call.
	 */
	public Result(Result result) {
		this(result.getCode(), result.getType(), result.getMessage(), result.getCorrectiveAction(), result.getAffectedObjects(), result.getAddToFile(), result.getMessageTags(), result.getSupportedVersions(), result.getUnSupportedVersions());
	}

	/**
	 * Passes null affected objects, so that field stays null; tags and versions come out as empty
	 * lists.
	 */
	public Result(String code, ResultEntry.Type type, String message, String correctiveAction) {
		this(code, type, message, correctiveAction, null, OperationMessagesRedirectTo.JSON, new ArrayList<>(), null, null);
	}
	public Result(String code, ResultEntry.Type type, String message, String correctiveAction,
			Collection<AffectedObject> affectedObjects) {
		this(code, type, message, correctiveAction, affectedObjects, OperationMessagesRedirectTo.JSON, new ArrayList<>(), null, null);
	}

	public  Result(String code, ResultEntry.Type type, String message, String correctiveAction,
			Collection<AffectedObject> affectedObjects,
			OperationMessagesRedirectTo addToFile,
			Collection<MessageTags> messageTags, 
			Collection<CDOTVersion> supportedVersions,
			Collection<CDOTVersion> unSupportedVersions) {

		// Strings are copied into new String objects
		this.code = code != null ? new String(code) : null;
		this.type = type;
		this.message = message != null ? new String(message) : null;

		// A null corrective action leaves the field null; there is no default.
		if(correctiveAction != null) {
			this.correctiveAction = new String(correctiveAction);
		}

		// This is a shallow copy: the new list holds the same AffectedObject instances. Null input
		// leaves the field null rather than an empty list.
		if(affectedObjects != null) {
			this.affectedObjects = new ArrayList<>();
			this.affectedObjects.addAll(affectedObjects);
		}

		// Null keeps the JSON default set by the field initializer; for example, passing null
		// yields getAddToFile() == JSON.
		if(addToFile != null) {
			this.addToFile = addToFile;
		}
		
		// Always a fresh list, so getMessageTags() on a constructed instance is never null; null
		// input and empty input both give an empty list.
		this.messageTags = new ArrayList<MessageTags>();
		if (CollectionUtils.isNotEmpty(messageTags)) {
			this.messageTags.addAll(messageTags);
		}

		// Same rule as the tags: both version lists are new and non-null, and are filled only when
		// the input has elements.
		this.supportedVersions = new ArrayList<CDOTVersion>();
		if (CollectionUtils.isNotEmpty(supportedVersions)) {
			this.supportedVersions.addAll(supportedVersions);
		}

		this.unSupportedVersions = new ArrayList<CDOTVersion>();
		if (CollectionUtils.isNotEmpty(unSupportedVersions)) {
			this.unSupportedVersions.addAll(unSupportedVersions);
		}
	}

	public String getCode() {
		return code;
	}

	public ResultEntry.Type getType() {
		return type;
	}
}
