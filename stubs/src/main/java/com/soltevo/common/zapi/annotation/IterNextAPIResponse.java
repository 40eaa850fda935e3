/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

import java.io.Serializable;
import java.util.List;

/**
 * The next records of an iteration.
 */
public interface IterNextAPIResponse<T, U extends Serializable> extends APIResponse<T> {
    List<U> getRecordList();

    void setRecordList(List<U> records);

    void setRecords(Integer records);
}
