/*
 * Holds the fixed user-facing texts for aggregate free-space checks, one per outcome: under 5%
 * free, under 20% free, no information for the aggregate, and enough space. Nothing here measures
 * space or picks among them; the enum only stores and returns the text.
 */
package com.soltevo.transition.common.shared.utils;

public enum AggrSpaceCheckMessagesEnum {

    /**
     * The 5% case is nested inside the 20% case: an aggregate with 3% free is under both
     * thresholds, so whoever chooses the message must test this one before LESS_SPACE_AVAILABLE.
     */
    INSUFFICIENT_SPACE(
            "You have less than 5% of free space available on this aggregate. If you continue to write high amount of data on this aggregate, you might run in to out of space condition for this aggregate"),

    LESS_SPACE_AVAILABLE(
            "You have less than 20% of free space available on this aggregate. Keep monitoring the free space available to avoid out of space condition for this aggregate."),

    UNAVAILABLE_AGGREGATE(
            "Information is not available for this aggregate. Make sure that this aggregate is online and then click on 'Refresh' button to see the available space."),

    SPACE_AVAILABLE(
            "Keep monitoring the free space available to avoid out of space condition for this aggregate.");

    private String message;

    private AggrSpaceCheckMessagesEnum(String message) {
        this.message = message;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}
