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

import org.apache.commons.collections.MapUtils;

/**
 * Util class for Transition session API.
 * 
 */
public final class TransitionApiHandlerUtils {

	/**
	 * Private constructor for this Util class
	 */
	private TransitionApiHandlerUtils() {
	}

	/**
	 * Returns list of {@link TransitionIgnorableCategory} for a specified
	 * migration type. This checks whether a category is applicable for a
	 * specific migration method or not and if it is applicable, it gets added
	 * in the list.
	 * 
	 * @see TransitionIgnorableCategory
	 * @param migrationType
	 * @return list of ignorable categories
	 * @throws TransitionException
	 */
	public static List<TransitionIgnorableCategory> getAllIgnorableCategories(
			String migrationType) throws TransitionException {
		// Returns an empty list when the category map is null or empty.
		Map<EIgnorableCategory, IgnorableCategory> categoriesMap = IgnorableCategoriesUtil
				.getAllIgnorableCategoriesMap();
		List<TransitionIgnorableCategory> ignorableCategories = new ArrayList<TransitionIgnorableCategory>();
		if (MapUtils.isNotEmpty(categoriesMap)) {
			for (Map.Entry<EIgnorableCategory, IgnorableCategory> entry : categoriesMap
					.entrySet()) {
				EIgnorableCategory eIgnorableCategory = entry.getKey();
				// The migration type is resolved from its short name again for each entry. A
				// category is kept only when it applies to that migration method and is not
				// hidden.
				if (eIgnorableCategory.isApplicableForMigrationMethod(MigrationType
						.getMigrationTypeFromShortName(migrationType))) {
					IgnorableCategory ignorableCategory = entry.getValue();
					if (!ignorableCategory.getHidden()) {
						TransitionIgnorableCategory category = makeZapiIgnorableCategory(
								eIgnorableCategory.getCategroyString(),
								ignorableCategory);
						ignorableCategories.add(category);
					}
				}
			}
		}

		return ignorableCategories;
	}

	/**
	 * Returns list of {@link TransitionIgnorableCategory} for the given
	 * categories, skipping entries without a category value.
	 * 
	 * @see TransitionIgnorableCategory
	 * @param errors
	 * @return list of ignorable categories
	 * @throws TransitionException
	 */
	public static List<TransitionIgnorableCategory> getIgnorableCategories(
			Map<EIgnorableCategory, IgnorableCategory> errors)
			throws TransitionException {

		// Unlike getAllIgnorableCategories, this neither filters hidden categories nor checks the
		// migration method. It skips only entries whose value is null.
		List<TransitionIgnorableCategory> ignorableCategories = new ArrayList<TransitionIgnorableCategory>();

		if (MapUtils.isNotEmpty(errors)) {
			// The output order follows the map's own iteration order.
			for (Map.Entry<EIgnorableCategory, IgnorableCategory> entry : errors
					.entrySet()) {
				IgnorableCategory ignorableCategory = entry.getValue();
				EIgnorableCategory eIgnorableCategory = entry.getKey();

				if (ignorableCategory != null) {
					TransitionIgnorableCategory category = makeZapiIgnorableCategory(
							eIgnorableCategory.getCategroyString(),
							ignorableCategory);
					ignorableCategories.add(category);
				}
			}
		}

		return ignorableCategories;
	}

	/**
	 * Copies only the category string and the description. No other fields of IgnorableCategory
	 * are carried into the API object.
	 */
	private static TransitionIgnorableCategory makeZapiIgnorableCategory(
			String categoryString, IgnorableCategory ignorableCategory) {
		TransitionIgnorableCategory category = new TransitionIgnorableCategory();
		category.setCategory(categoryString);
		category.setDescription(ignorableCategory.getDescription());
		return category;
	}

}
