/*
 * Carries one operation outcome: a code, a type, a message, an optional corrective action, the
 * affected objects, and whether the message goes to JSON or the log. Every argument constructor
 * funnels into the six-argument one, which copies the strings and the collection. Setters, by
 * contrast, store the given references as they are.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.job.ResultEntry.Type;
import com.soltevo.transition.common.json.parser.OperationMessagesRedirectTo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds a report of outcome from an operation.
 */
public class Result {

  private String code;
  private Type type;
  private String message;
  private String correctiveAction;
  private Collection<AffectedObject> affectedObjects;

  // Defaults to JSON
  private OperationMessagesRedirectTo addToFile = OperationMessagesRedirectTo.JSON;

  public Result() { // Default constructor

  }

  public Result(final Result result) {
    // Goes through the full constructor, so a source with a null code or message throws
    // NullPointerException. The affected objects land in a new list, though the AffectedObject
    // elements are shared with the source.
    this(result.getCode(), result.getType(), result.getMessage(), result.getCorrectiveAction(),
        result.getAffectedObjects(), result.getAddToFile());
  }

  public Result(final String code, final Type type, final String message,
      final String correctiveAction) {
    this(code, type, message, correctiveAction, null, OperationMessagesRedirectTo.JSON);
  }

  public Result(final String code, final Type type, final String message,
      final String correctiveAction, final Collection<AffectedObject> affectedObjects) {
    this(code, type, message, correctiveAction, affectedObjects, OperationMessagesRedirectTo.JSON);
  }

  public Result(final String code, final Type type, final String message,
      final String correctiveAction, final Collection<AffectedObject> affectedObjects,
      final OperationMessagesRedirectTo addToFile) {
    // Code and message must be non-null here, while a null corrective action or affected-object
    // collection just leaves that field null.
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
    if (addToFile != null) {
      this.addToFile = addToFile;
    }
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  public void setType(final Type type) {
    this.type = type;
  }

  public Type getType() {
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

  public void setAffectedObjects(final Collection<AffectedObject> affectedObjects) {
    // Keeps the caller's collection itself, so later changes to it show through
    // getAffectedObjects.
    this.affectedObjects = affectedObjects;
  }

  public Collection<AffectedObject> getAffectedObjects() {
    return affectedObjects;
  }

  public void setAddToFile(final OperationMessagesRedirectTo addToFile) {
    this.addToFile = addToFile;
  }

  public OperationMessagesRedirectTo getAddToFile() {
    return addToFile;
  }
}
