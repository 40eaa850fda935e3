/*
 * Names the four job states a job can be in: running, completed, rejected and aborted.
 */
package com.soltevo.transition.cli.util;

/**
 * Status constants.
 */
public enum JobStatusConstants {
	RUNNING,COMPLETED,REJECTED,ABORTED;
}
