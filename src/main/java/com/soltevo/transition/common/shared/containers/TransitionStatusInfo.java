/*
 * Pairs a TransitionCFTOntapTransitionStatus with the list of TransitionErrorInfo recorded for it,
 * and is embedded in the aggregate and volume records.
 */
package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransitionStatusInfo implements Serializable {
    private static final long serialVersionUID = 1111650544063787161L;
    private TransitionCFTOntapTransitionStatus transitionStatus;
    private List<TransitionErrorInfo> transitionErrorInfo;

    /**
     * Only this constructor supplies a default status, TRANSITION_NOT_ATTEMPTED; the other
     * constructors take the status as given, which may be null.
     */
    public TransitionStatusInfo() {
        transitionStatus = TransitionCFTOntapTransitionStatus.TRANSITION_NOT_ATTEMPTED;
    }

    public TransitionStatusInfo(TransitionCFTOntapTransitionStatus transitionStatus) {
        this.transitionStatus = transitionStatus;
    }

    public TransitionStatusInfo(TransitionCFTOntapTransitionStatus transitionStatus,
                                List<TransitionErrorInfo> transitionErrorInfo) {
        this.transitionStatus = transitionStatus;
        this.transitionErrorInfo = transitionErrorInfo;
    }

    public TransitionCFTOntapTransitionStatus getTransitionStatus() {
        return transitionStatus;
    }

    public void setTransitionStatus(TransitionCFTOntapTransitionStatus transitionStatus) {
        this.transitionStatus = transitionStatus;
    }

    public List<TransitionErrorInfo> getTransitionErrorInfo() {
        return transitionErrorInfo;
    }

    public void setTransitionErrorInfo(List<TransitionErrorInfo> transitionErrorInfo) {
        this.transitionErrorInfo = transitionErrorInfo;
    }

    /**
     * Copies the status and, when an error list exists, puts its entries in a new ArrayList, so
     * adding to or removing from the copy's list leaves the original untouched. The
     * TransitionErrorInfo objects themselves are shared, a null list stays null, and a null status
     * overwrites the default.
     */
    public TransitionStatusInfo createAndGetCopy() {
        TransitionStatusInfo copy = new TransitionStatusInfo();
        copy.setTransitionStatus(getTransitionStatus());
        if (getTransitionErrorInfo() != null) {
            List<TransitionErrorInfo> statusList = new ArrayList<>();
            statusList.addAll(getTransitionErrorInfo());
            copy.setTransitionErrorInfo(statusList);
        }
        return copy;
    }
}
