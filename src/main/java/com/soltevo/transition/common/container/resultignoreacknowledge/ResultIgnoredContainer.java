/*
 * Holds a mutable list of ignored error codes that starts empty; the getter returns the live list
 * itself.
 */
package com.soltevo.transition.common.container.resultignoreacknowledge;

import java.util.ArrayList;
import java.util.List;

public class ResultIgnoredContainer {

    private List<String> ignoredErrorCodes = new ArrayList<>();

    public List<String> getIgnoredErrorCodes() {
        return ignoredErrorCodes;
    }

    public void setIgnoredErrorCodes(List<String> ignoredErrorCodes) {
        this.ignoredErrorCodes = ignoredErrorCodes;
    }
}
