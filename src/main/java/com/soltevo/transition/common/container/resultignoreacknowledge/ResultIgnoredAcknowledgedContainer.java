/*
 * Pairs an ignored-codes container with an acknowledged-codes container. Neither getter ever
 * returns null: each creates and stores an empty container on first use, even after a setter
 * stored null.
 */
package com.soltevo.transition.common.container.resultignoreacknowledge;

public class ResultIgnoredAcknowledgedContainer {

    private ResultIgnoredContainer ignored;
    private ResultAcknowledgedContainer acknowledged;

    public ResultIgnoredContainer getIgnored() {
        // The new container is stored through the setter, so later calls return this same
        // instance.
        if (this.ignored == null) {
            this.setIgnored(new ResultIgnoredContainer());
        }

        return this.ignored;
    }

    public ResultAcknowledgedContainer getAcknowledged() {
        if (this.acknowledged == null) {
            this.setAcknowledged(new ResultAcknowledgedContainer());
        }

        return this.acknowledged;
    }

    public void setIgnored(ResultIgnoredContainer ignored) {
        this.ignored = ignored;
    }

    public void setAcknowledged(ResultAcknowledgedContainer acknowledged) {
        this.acknowledged = acknowledged;
    }
}
