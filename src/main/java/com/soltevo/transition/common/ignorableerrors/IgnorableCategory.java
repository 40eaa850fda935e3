package com.soltevo.transition.common.ignorableerrors;

/**
 * Description of an ignorable error category, and whether it is hidden from the user.
 */
public class IgnorableCategory {

    private String description;

    /**
     * Primitive, so a category is shown until it is set hidden.
     */
    private boolean hidden;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
