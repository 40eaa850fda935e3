/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.form.validator;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

/**
 * Accepts any text that is not blank.
 */
public class StringValidator implements Validator {

	public String validate(Field<?> field, String value) {
		if (value == null || value.trim().length() == 0) {
			return "This field is required.";
		}
		return null;
	}
}
