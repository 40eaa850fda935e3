/*
 * Pairs each error string and code that an import can report with the EIgnorableCategory whose
 * setting lets that error be skipped. The aggregate and volume entries reuse the same string and
 * code, so only the category tells them apart. getIgnorableError maps in the other direction, from
 * a category back to its entry.
 */
package com.soltevo.transition.common.ignorableerrors;

public enum ECftAggrVolOntapIgnorableError {
    /**
     * CFT_ERROR_32BIT_AGGREGATE_SNAPSHOT
     */
    CFT_ERROR_32BIT_AGGREGATE_SNAPSHOT("CFT_ERROR_32BIT_SNAPSHOT", "20010",
            EIgnorableCategory.DELETE_AGGREGATES_32BIT_SNAPSHOTS_DURING_IMPORT
            ),

    /**
     * CFT_ERROR_AGGREGATE_DIRTY_FS
     */
    CFT_ERROR_AGGREGATE_DIRTY_FS("CFT_ERROR_DIRTY_FS", "20011",
            EIgnorableCategory.TRANSITION_DIRTY_AGGREGATES_DURING_IMPORT
            ),

    /**
     * CFT_ERROR_32BIT_VOLUME_SNAPSHOT
     */
    CFT_ERROR_32BIT_VOLUME_SNAPSHOT("CFT_ERROR_32BIT_SNAPSHOT", "20010",
            EIgnorableCategory.DELETE_VOLUMES_32BIT_SNAPSHOTS_DURING_IMPORT
            ),

    /**
     * CFT_ERROR_VOLUME_DIRTY_FS
     */
    CFT_ERROR_VOLUME_DIRTY_FS("CFT_ERROR_DIRTY_FS", "20011", EIgnorableCategory.TRANSITION_DIRTY_VOLUMES_DURING_IMPORT
            ),

    /**
     * CFT_ERROR_VOLUME_NOT_ONLINE
     */
    CFT_ERROR_VOLUME_NOT_ONLINE("CFT_ERROR_OFFLINE", "20013",
            EIgnorableCategory.TRANSITION_OFFLINE_VOLUMES_DURING_IMPORT
            ),

    /**
     * CFT_ERROR_VOLUME_RESTRICTED
     */
    CFT_ERROR_VOLUME_RESTRICTED("CFT_ERROR_RESTRICTED", "20014",
            EIgnorableCategory.TRANSITION_RESTRICTED_VOLUMES_DURING_IMPORT
            );

    /**
     * The string and code are both held as text, so a code such as "20010" is a String and not an
     * int.
     */
    private String ontapIgnorableErrorString = null;
    private String ontapIgnorableErrorCode = null;
    /**
     * Each category in this enum belongs to at most one entry, so the first match
     * getIgnorableError finds is also the only one.
     */
    private EIgnorableCategory ignorableCategory7MTT = null;

    private ECftAggrVolOntapIgnorableError(String ontapIgnorableErrorString, String ontapIgnorableErrorCode,
            EIgnorableCategory ignorableCategory7MTT) {
        this.ontapIgnorableErrorString = ontapIgnorableErrorString;
        this.ontapIgnorableErrorCode = ontapIgnorableErrorCode;
        this.ignorableCategory7MTT = ignorableCategory7MTT;
    }

    /**
     *
     * @return IgnorableErrorString
     */
    public String getOntapIgnorableErrorString() {
        return this.ontapIgnorableErrorString;
    }

    /**
     *
     * @return IgnorableErrorCode
     */
    public String getOntapIgnorableErrorCode() {
        return this.ontapIgnorableErrorCode;
    }

    /**
     *
     * @return IgnorableCategory7mtt
     */
    public EIgnorableCategory getIgnorableCategory7MTT() {
        return this.ignorableCategory7MTT;
    }

    /**
     * Returns the ontap error corresponding to the ignorable category or null If no such category found
     *
     * @param ignorableCategory7MTT
     * @return the ontapignorable Error.
     */
    public ECftAggrVolOntapIgnorableError getIgnorableError(EIgnorableCategory ignorableCategory7MTT) {
        // This starts as null, so a category with no entry, or a null argument, returns null.
        ECftAggrVolOntapIgnorableError errorForCategory = null;
        // The search runs over values() in declaration order and uses the argument rather than
        // this entry's own category, so the entry the method is called on does not change the
        // result. For example, TRANSITION_DIRTY_VOLUMES_DURING_IMPORT gives
        // CFT_ERROR_VOLUME_DIRTY_FS, whose string CFT_ERROR_DIRTY_FS and code 20011 equal those of
        // the aggregate entry.
        for (ECftAggrVolOntapIgnorableError error : ECftAggrVolOntapIgnorableError.values()) {
            // Reference comparison is enough here because each enum constant exists only once.
            if (error.getIgnorableCategory7MTT() == ignorableCategory7MTT) {
                errorForCategory = error;
                break;
            }
        }
        return errorForCategory;
    }

}
