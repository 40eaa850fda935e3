package com.soltevo.transition.apihandler.util;

import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategoriesUtil;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategory;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;

/**
 * The Class TransitionApiHandlerUtils.
 */
public final class TransitionApiHandlerUtils {
    
    /**
     * Instantiates a new transition api handler utils.
     */
    private TransitionApiHandlerUtils() {
    }
    
    /**
     * Gets all the Ignorable Categories that are not marked as hidden.
     *
     * @return the all possible ignorable categories
     * @throws TransitionException In case of general error
     */
    public static List<TransitionIgnorableCategory> getAllIgnorableCategories()
            throws TransitionException {
        // The result follows the map's own iteration order; an empty or null map gives an empty
        // list, never null.
        Map<EIgnorableCategory, IgnorableCategory> categoriesMap =
                IgnorableCategoriesUtil.getAllIgnorableCategoriesMap();
        List<TransitionIgnorableCategory> ignorableCategories =
                new ArrayList<TransitionIgnorableCategory>();
        TransitionIgnorableCategory category = null;
        // MapUtils.isNotEmpty is false for null, so a null map from the lookup is treated like an
        // empty one.
        if (MapUtils.isNotEmpty(categoriesMap)) {
            IgnorableCategory ignorableCategory = null;
            EIgnorableCategory eIgnorableCategory = null;
            for (Entry<EIgnorableCategory, IgnorableCategory> entry : categoriesMap.entrySet()) {
                eIgnorableCategory = entry.getKey();
                ignorableCategory = entry.getValue();
                /*
                 * Skip Ignorable Categories whose 'Hidden' property is set.
                 */
                if (!ignorableCategory.getHidden()) {
                    // The category string comes from the enum key, the description from the map
                    // value; the hidden flag is not copied.
                    category = makeZapiIgnorableCategory(eIgnorableCategory.getCategroyString(),
                            ignorableCategory);
                    ignorableCategories.add(category);
                }
            }
        }
        return ignorableCategories;
    }
    
    /**
     * Gets the Ignorable Categories that apply to the given migration method and are not marked
     * as hidden.
     *
     * @param migrationType short name of the migration method
     * @return the ignorable categories of that migration method
     * @throws TransitionException In case of general error
     */
    public static List<TransitionIgnorableCategory> getAllIgnorableCategories(String migrationType)
            throws TransitionException {
        Map<EIgnorableCategory, IgnorableCategory> categoriesMap =
                IgnorableCategoriesUtil.getAllIgnorableCategoriesMap();
        List<TransitionIgnorableCategory> ignorableCategories =
                new ArrayList<TransitionIgnorableCategory>();
        if (MapUtils.isNotEmpty(categoriesMap)) {
            MigrationType migrationMethod = MigrationType.getMigrationTypeFromShortName(migrationType);
            for (Entry<EIgnorableCategory, IgnorableCategory> entry : categoriesMap.entrySet()) {
                EIgnorableCategory eIgnorableCategory = entry.getKey();
                IgnorableCategory ignorableCategory = entry.getValue();
                if (eIgnorableCategory.isApplicableForMigrationMethod(migrationMethod)
                        && !ignorableCategory.getHidden()) {
                    ignorableCategories.add(makeZapiIgnorableCategory(
                            eIgnorableCategory.getCategroyString(), ignorableCategory));
                }
            }
        }
        return ignorableCategories;
    }
    
    /**
     * Gets the ignorable categories.
     *
     * @param errors the errors of ignorable categories and errors
     * @return the ignorable categories
     * @throws TransitionException the transition exception
     */
    public static List<TransitionIgnorableCategory> getIgnorableCategories(
            Map<EIgnorableCategory, IgnorableCategory> errors) throws TransitionException {
        List<TransitionIgnorableCategory> ignorableCategories =
                new ArrayList<TransitionIgnorableCategory>();
        TransitionIgnorableCategory category = null;
        // A null or empty map yields an empty list instead of an exception.
        if (MapUtils.isNotEmpty(errors)) {
            IgnorableCategory ignorableCategory = null;
            EIgnorableCategory eIgnorableCategory = null;
            for (Entry<EIgnorableCategory, IgnorableCategory> entry : errors.entrySet()) {
                ignorableCategory = entry.getValue();
                eIgnorableCategory = entry.getKey();
                // Entries with a null value are skipped here, unlike getAllIgnorableCategories,
                // which dereferences every value and filters on hidden instead.
                if (ignorableCategory != null) {
                    category = makeZapiIgnorableCategory(eIgnorableCategory.getCategroyString(),
                            ignorableCategory);
                    ignorableCategories.add(category);
                }
            }
        }
        return ignorableCategories;
    }
    
    /**
     * Make zapi ignorable category.
     *
     * @param categoryString the category name
     * @param ignorableCategory the ignorable category info
     * @return the transition ignorable category
     */
    private static TransitionIgnorableCategory makeZapiIgnorableCategory(String categoryString,
            IgnorableCategory ignorableCategory) {
        // Only the name and description reach the API object.
        TransitionIgnorableCategory category = new TransitionIgnorableCategory();
        category.setCategory(categoryString);
        category.setDescription(ignorableCategory.getDescription());
        return category;
    }
    
}
