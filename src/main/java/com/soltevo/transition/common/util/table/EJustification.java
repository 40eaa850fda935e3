/*
 * Column alignments that Table applies when padding a cell to its width.
 */
package com.soltevo.transition.common.util.table;

public enum EJustification {
    /** left-justification */
    LEFT,
    /** right-justification */
    RIGHT,
    /**center-justification*/
    CENTER
}
