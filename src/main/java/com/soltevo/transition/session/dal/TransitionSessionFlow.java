/*
 * Lists the two session flows, each holding its lowercase label.
 */
package com.soltevo.transition.session.dal;

import org.apache.commons.lang.StringUtils;

public enum TransitionSessionFlow
{
    ASSESSMENT("assessment"),
    MIGRATION("migration");
    private String sessionFlow;

    private TransitionSessionFlow(String sessionFlow)
    {
        this.sessionFlow = sessionFlow;
    }

    /**
     * Maps the label back to a constant: "assessment" yields ASSESSMENT and any other label yields
     * MIGRATION, so each constant returns itself.
     */
    public TransitionSessionFlow getSessionFlow()
    {
        TransitionSessionFlow localSessionFlow = TransitionSessionFlow.MIGRATION;
        if(StringUtils.equals(this.sessionFlow, "assessment"))
        {
            localSessionFlow = TransitionSessionFlow.ASSESSMENT;
        }
        return localSessionFlow;
    }
}
