package com.soltevo.transition.common.ignorableerrors;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class is a user defined data type , to a model that manages the list of
 * ignorable categories . The categories of Ignorable Categories will be defined
 * in EIgnorableCategory.
 */

public class IgnorableCategories {

    /** The ignorable categories. */
    private transient Map<EIgnorableCategory, IgnorableCategory> ignorableCategories = new HashMap<EIgnorableCategory, IgnorableCategory>();

    /**
     * Gets the ignorable categories.
     * 
     * @return the ignorable categories
     */
    public Map<EIgnorableCategory, IgnorableCategory> getIgnorableCategories() {
        return ignorableCategories;
    }

    /**
     * Sets the ignorable categories.
     * 
     * @param ignorableCategories
     *            the ignorable categories
     */
    public void setIgnorableCategories(Map<EIgnorableCategory, IgnorableCategory> ignorableCategories) {
        // Passing null here makes the remove, add and contains methods below throw
        // NullPointerException.
        this.ignorableCategories = ignorableCategories;
    }

    /**
     * Removes the ignorable category.
     * 
     * @param category
     *            the category
     */
    public void removeIgnorableCategory(EIgnorableCategory category) {
        // Removing a category that is not present does nothing.
        getIgnorableCategories().remove(category);
    }

    /**
     * Adds the ignorable category.
     * 
     * @param category
     *            the category
     * @param ignorableCategory
     *            the ignorable category
     */
    public void addIgnorableCategory(EIgnorableCategory category, IgnorableCategory ignorableCategory) {
        // Adding a category that is already present replaces its previous IgnorableCategory.
        getIgnorableCategories().put(category, ignorableCategory);
    }

    /**
     * Checks if is contains ignorable category.
     * 
     * @param eIgnorableCategory
     *            the e ignorable category
     * @return true, if is contains ignorable category
     */
    public boolean containsIgnorableCategory(EIgnorableCategory eIgnorableCategory) {
        return getIgnorableCategories().containsKey(eIgnorableCategory);
    }
}
