/*
 * Holds a mutable list of acknowledged error codes that starts empty. The getter hands out the
 * live list, so callers add to it directly.
 */
package com.soltevo.transition.common.container.resultignoreacknowledge;

import java.util.ArrayList;
import java.util.List;

public class ResultAcknowledgedContainer {

    private List<String> acknowledgedErrorCodes = new ArrayList<>();

    public List<String> getAcknowledgedErrorCodes() {
        return acknowledgedErrorCodes;
    }

    public void setAcknowledgedErrorCodes(List<String> acknowledgedErrorCodes) {
        this.acknowledgedErrorCodes = acknowledgedErrorCodes;
    }
}
