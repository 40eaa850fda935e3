package com.soltevo.transition.gui.client.widget;

/**
 * Side of a panel that a widget is anchored to.
 */
public enum AnchorEnum {
    /**
     * The string form is the lower-case name of the side.
     */
    LEFT("left"), RIGHT("right");

    private String anchorPosition;

    private AnchorEnum(String anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    public String getAnchorPosition() {
        return anchorPosition;
    }
}
