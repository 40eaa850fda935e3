package com.soltevo.transition.common.util.ontap.dpg;

/**
 * Outcome of one check of a SnapMirror operation (baseline, update, resync) on a volume, as
 * decided by {@link SnapmirrorUtil}.
 */
public class SnapmirrorOperationStatus {

	/**
	 * Status of a SnapMirror operation; the strings are the forms shown in the SnapMirror history.
	 */
	public enum Status {
		WAITING("WAITING"),
		TRIGGERED("TRIGGERED"),
		/**
		 * The shown form uses a hyphen, so name() and getStatus() differ here and for
		 * ABORT_FAILED.
		 */
		IN_PROGRESS("IN-PROGRESS"),
		PAUSED("PAUSED"),
		SUCCESS("SUCCESS"),
		FAILED("FAILED"),
		ABORTED("ABORTED"),
		ABORT_FAILED("ABORT-FAILED"),
		UNKNOWN("UNKNOWN");

		private final String status;

		Status(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}
	}

	/**
	 * Null until withStatus is called.
	 */
	private Status status;

	/**
	 * Defaults to 0 when no error code is set; errorMessage defaults to null.
	 */
	private long errorCode;

	private String errorMessage;

	public Status getStatus() {
		return status;
	}

	/**
	 * These methods change this instance and return it for chaining.
	 */
	public SnapmirrorOperationStatus withStatus(Status status) {
		this.status = status;
		return this;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public SnapmirrorOperationStatus withErrorCode(long errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public SnapmirrorOperationStatus withErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}
}
