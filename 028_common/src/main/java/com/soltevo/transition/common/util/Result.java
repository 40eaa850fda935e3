/*
 * Result holds one outcome entry: a code, a ResultEntry.Type, a message, an optional corrective
 * action, optional affected objects, an output destination and tags. Every constructor except the
 * empty one ends in the seven-argument constructor. That constructor copies the given strings and
 * collections into new objects, so later changes to a caller's lists do not reach this entry.
 * Setters and getters store and return references without copying.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.constants.MessageTags;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.OperationMessagesRedirectTo;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

/**
 * Result 
 * Represents a result entry to be committed.
 **/
public class Result {

    private String code;
    private ResultEntry.Type type;
    private String message;
    private String correctiveAction;
    private Collection<AffectedObject> affectedObjects;
    /**
     * Defaults to JSON; the constructors keep this value when they are given a null destination.
     */
    private OperationMessagesRedirectTo addToFile = OperationMessagesRedirectTo.JSON;
    private Collection<MessageTags> messageTags;
    
    /**
     * Leaves code, type, message, correctiveAction, affectedObjects and messageTags null, so
     * callers must set them before use.
     */
    public Result() {};
    /**
     * @param result
     */
    public Result(Result result) {
        // Copies the source through the main constructor, so the new entry gets its own lists
        // while the AffectedObject elements themselves stay shared.
        this (result.getCode(), result.getType(), result.getMessage(),
                result.getCorrectiveAction(), result.getAffectedObjects(),
                result.getAddToFile(), result.getMessageTags());
    }
    /**
     * @param code
     * @param type
     * @param message
     * @param correctiveAction
     */
    public Result(String code, ResultEntry.Type type, String message,
            String correctiveAction){
    	// Passes null for affected objects, so getAffectedObjects returns null rather than an
    	// empty collection.
    	this(code, type, message, correctiveAction,  null,OperationMessagesRedirectTo.JSON, new ArrayList<MessageTags>());
    }
    
    /**
     * @param code
     * @param type
     * @param message
     * @param correctiveAction
     * @param affectedObjects
     */
    public Result(String code, ResultEntry.Type type, String message,
            String correctiveAction, Collection<AffectedObject> affectedObjects) {
    	this(code, type, message, correctiveAction,  affectedObjects,OperationMessagesRedirectTo.JSON,new ArrayList<MessageTags>());
    }

    /**
     * @param code
     * @param type
     * @param message
     * @param correctiveAction
     */
    public Result(String code, ResultEntry.Type type, String message,
            String correctiveAction, Collection<AffectedObject> affectedObjects,OperationMessagesRedirectTo addToFile, Collection<MessageTags> messageTags){
            // Calling new String here throws NullPointerException when code or message is null, so
            // both are required.
            this.code = new String(code);
        this.type = type;
        this.message = new String(message);
        if (correctiveAction != null) {
            this.correctiveAction = new String(correctiveAction);
        }
        // A null argument leaves the field null; the copy is made only when a collection is given.
        if (affectedObjects != null) {
            this.affectedObjects = new ArrayList<AffectedObject>();
            this.affectedObjects.addAll(affectedObjects);
        }
        if (addToFile != null) {
            this.addToFile = addToFile;
        }
        // Always a new list, so getMessageTags never returns null after this constructor, even for
        // null or empty input.
        this.messageTags = new ArrayList<MessageTags>();
        if (CollectionUtils.isNotEmpty(messageTags)) {
        	this.messageTags.addAll(messageTags);
    	}
        
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param type the type to set
     */
    public void setType(ResultEntry.Type type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public ResultEntry.Type getType() {
        return type;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

    
    public void setCorrectiveAction(String corrective_action) {
        this.correctiveAction = corrective_action;
    }
    public String getCorrectiveAction() {
        return correctiveAction;
    }

	/**
	 * Stores the caller's collection as is, unlike the constructor, so later changes to it show
	 * through this entry.
	 */
	public void setAffectedObjects(Collection<AffectedObject> affectedObjects) {
		this.affectedObjects = affectedObjects;
	}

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

}
