/*
 * Creates preconfigured widgets so screens share one look: GXT 3 grids, and GXT 2 field sets, text
 * fields and buttons. Each call returns a new widget and keeps no state, though all methods but
 * createButtton need an instance.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

/**
 * Factory class for components used by Transition.
 * 
 * 
 */
public class TransitionToolComponentFactory {

	public <T> Grid<T> createGrid(ListStore<T> store, ColumnModel<T> cm) {
		Grid<T> grid = new Grid<T>(store, cm);		
		// Fixed 300 px height; autoFill stretches the columns to fill the grid width.
		grid.setHeight(300);
		grid.getView().setAutoFill(true);
		return grid;
	}

	public FieldSet createFieldSet(final String description) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(description);
		fieldSet.setBorders(true);
		return fieldSet;
	}

	public <T> TextField<T> createTextField(String labelName,
			Boolean isPassWordFiled) {
		TextField<T> textField = new TextField<T>();
		textField.setFieldLabel(labelName);
		// The Boolean flag is unboxed here, so passing null throws a NullPointerException; true
		// masks the typed text.
		textField.setPassword(isPassWordFiled);
		return textField;
	}

	/**
	 * Static, unlike the other factory methods, so it can be called without an instance.
	 */
	public static Button createButtton(String name) {
		Button button = new Button(name);
		return button;

	}

}
