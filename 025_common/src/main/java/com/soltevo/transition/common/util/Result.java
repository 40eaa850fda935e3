/*
 * Mutable carrier for one outcome: a code, a ResultEntry.Type, a message, an optional corrective
 * action and optional affected objects. The full constructors copy the strings and the
 * affected-object collection, so the object stays independent of later changes to the caller's
 * collection. The setters and getters, by contrast, share references directly.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.job.ResultEntry;

import java.util.ArrayList;
import java.util.Collection;

public class Result {
    private String code;
    private ResultEntry.Type type;
    private String message;
    private String correctiveAction;
    private Collection<AffectedObject> affectedObjects;

    /**
     * Leaves every field null.
     */
    public Result() {
    }

    /**
     * @param result to make a copy of
     */
    public Result(final Result result) {
        // Goes through the five-argument constructor, so the source must have a non-null code and
        // message, and its affected objects end up in a fresh list.
        this(result.getCode(), result.getType(), result.getMessage(),
                result.getCorrectiveAction(), result.getAffectedObjects());
    }

    public Result(final String code, final ResultEntry.Type type, final String message, final String correctiveAction) {
        this(code, type, message, correctiveAction, null);
    }

    public Result(final String code, final ResultEntry.Type type, final String message, final String correctiveAction,
            final Collection<AffectedObject> affectedObjects) {
        // new String throws NullPointerException for a null code or message. correctiveAction and
        // affectedObjects, by contrast, simply stay null when null is passed.
        this.code = new String(code);
        this.type = type;
        this.message = new String(message);
        if (correctiveAction != null) {
            this.correctiveAction = new String(correctiveAction);
        }
        if (affectedObjects != null) {
            this.affectedObjects = new ArrayList<>();
            this.affectedObjects.addAll(affectedObjects);
        }
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setType(final ResultEntry.Type type) {
        this.type = type;
    }

    public ResultEntry.Type getType() {
        return type;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setCorrectiveAction(final String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    /**
     * Stores the given collection itself, unlike the constructors, which copy it.
     */
    public void setAffectedObjects(final Collection<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
    }

    public Collection<AffectedObject> getAffectedObjects() {
        return this.affectedObjects;
    }
}
