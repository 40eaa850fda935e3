package com.soltevo.transition.common.json.parser.errordef;

/**
 * One ONTAP error definition read from the error definition json file.
 */
public class ErrorDetails {

	private String name;
	/**
	 * The code stays the string read from the file and is never parsed to a number.
	 */
	private String code;
	private String message;
	private String correctiveAction;
	/**
	 * Primitive, so it is false until set and can never be absent.
	 */
	private boolean blocking;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCorrectiveAction() {
		return correctiveAction;
	}

	public void setCorrectiveAction(String correctiveAction) {
		this.correctiveAction = correctiveAction;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}
}
