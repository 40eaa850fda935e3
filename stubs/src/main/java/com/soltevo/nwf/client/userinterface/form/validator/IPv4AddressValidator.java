/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.form.validator;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

/**
 * Accepts a dotted-quad IPv4 address (four numbers 0-255).
 */
public class IPv4AddressValidator implements Validator {

	public String validate(Field<?> field, String value) {
		if (value == null) {
			return null;
		}
		String[] parts = value.trim().split("\\.", -1);
		if (parts.length != 4) {
			return "Enter an IPv4 address such as 192.0.2.10.";
		}
		for (String part : parts) {
			if (part.length() == 0 || part.length() > 3) {
				return "Enter an IPv4 address such as 192.0.2.10.";
			}
			for (int i = 0; i < part.length(); i++) {
				if (!Character.isDigit(part.charAt(i))) {
					return "Enter an IPv4 address such as 192.0.2.10.";
				}
			}
			if (Integer.parseInt(part) > 255) {
				return "Enter an IPv4 address such as 192.0.2.10.";
			}
		}
		return null;
	}
}
