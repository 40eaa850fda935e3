package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.util.FailureDetails;

/**
 * A cluster mode volume queued for a snapmirror transfer (update or resync), with the state needed
 * to monitor the transfer and to count its failures. Two entries are equal when they name the
 * same cluster mode volume, so a volume is queued at most once in a set.
 */
public class QueueEntry {
    /**
     * Final because equals and hashCode use it. The other fields are mutable and stay out of
     * equality, so changing them does not move an entry within a hash set.
     */
    private final String volCMode;
    private String lastSnapshotName;
    private long triggeredTime;
    private boolean transferringOccurred;
    /**
     * Not part of equality, so adding an entry with the same volume to a set that already holds
     * one keeps the old entry and its counts.
     */
    private int failureCount;
    private FailureDetails failureDetails;

    /**
     * @param volCMode cluster mode volume name
     */
    public QueueEntry(final String volCMode) {
        this.volCMode = volCMode;
    }

    public String getVolCMode() {
        return volCMode;
    }

    /**
     * @return newest snapshot of the relationship when the transfer was triggered
     */
    public String getLastSnapshotName() {
        return lastSnapshotName;
    }

    public void setLastSnapshotName(final String lastSnapshotName) {
        this.lastSnapshotName = lastSnapshotName;
    }

    /**
     * @return time in milliseconds when the transfer was triggered
     */
    public long getTriggeredTime() {
        return triggeredTime;
    }

    public void setTriggeredTime(final long triggeredTime) {
        this.triggeredTime = triggeredTime;
    }

    /**
     * @return true once a transfer has been seen in progress after triggering
     */
    public boolean isTransferringOccurred() {
        return transferringOccurred;
    }

    public void setTransferringOccurred(final boolean transferringOccurred) {
        this.transferringOccurred = transferringOccurred;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(final int failureCount) {
        this.failureCount = failureCount;
    }

    /**
     * @return details of the last failure, null when the last attempt did not fail
     */
    public FailureDetails getFailureDetails() {
        return failureDetails;
    }

    public void setFailureDetails(final FailureDetails failureDetails) {
        this.failureDetails = failureDetails;
    }

    @Override
    public int hashCode() {
        // A null volume hashes to 0, and such an entry equals only another entry with a null
        // volume.
        return volCMode == null ? 0 : volCMode.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof check, so an instance of a subclass with the same volume is equal too.
        if (!(obj instanceof QueueEntry)) {
            return false;
        }
        final QueueEntry other = (QueueEntry) obj;
        return volCMode == null ? other.volCMode == null : volCMode.equals(other.volCMode);
    }
}
