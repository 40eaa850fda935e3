/*
 * Pairs an AffectedCommonResource with the corrective-action text that goes with it. Both are
 * given to the constructor and can be replaced through setters. The references are stored as
 * passed, without checks, so either may be null.
 */
package com.soltevo.transition.common.cft.utils;

import com.soltevo.transition.common.util.AffectedCommonResource;

public class CftAffectedCommonResource {
    private AffectedCommonResource affectedCommonResource;
    private String correctiveAction;

    public CftAffectedCommonResource(AffectedCommonResource affectedCommonResource, String correctiveAction) {
        this.affectedCommonResource = affectedCommonResource;
        this.correctiveAction = correctiveAction;
    }

    public AffectedCommonResource getAffectedCommonResource() {
        return affectedCommonResource;
    }

    public void setAffectedCommonResource(AffectedCommonResource affectedCommonResource) {
        this.affectedCommonResource = affectedCommonResource;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }
}
