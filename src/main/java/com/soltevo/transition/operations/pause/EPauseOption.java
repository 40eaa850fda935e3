/*
 * Mode flag: FOR_ABORT makes the pause handler skip missing relationships and record errors as
 * warnings.
 */
package com.soltevo.transition.operations.pause;

public enum EPauseOption {
	FOR_ABORT,
	FOR_PAUSE,
}
