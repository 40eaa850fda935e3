/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

/**
 * The answer to an iter-start request: the tag of the iteration and the number of records.
 */
public interface IterStartAPIResponse<T> extends APIResponse<T> {
    void setTag(String tag);

    void setRecords(Integer records);

    IterNextAPIRequest<?> createIterNextRequest();

    IterEndAPIRequest<?> createIterEndRequest();
}
