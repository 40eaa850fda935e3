/*
 * Builds preconfigured widgets: grids come from the com.sencha classes while field sets, text
 * fields and buttons come from com.extjs, so a caller must pass stores and column models of the
 * sencha kind.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

public class AntonovComponentFactory
{
  //--/ Grid Creator
  public <T> Grid<T>createGrid(ListStore<T>listStore, ColumnModel<T>columnModel)
  {
    Grid<T>grid=new Grid<T>(listStore, columnModel);
    grid.setHeight(300);
    // Auto fill stretches the columns to use the grid's full width.
    grid.getView().setAutoFill(true);
    return grid;
  }
  //--/ FieldSet Creator
  public FieldSet createFieldSet(String description)
  {
    FieldSet fieldSet=new FieldSet();
    fieldSet.setHeading(description);
    fieldSet.setBorders(true);
    return fieldSet;
  }
  //--/ TextField Creator
  public <T>TextField<T>createTextField(String labelName, Boolean isPassWordFiled)
  {
    TextField<T>textField=new TextField<T>();
    textField.setFieldLabel(labelName);
    // The Boolean is unboxed here, so passing null throws a NullPointerException.
    textField.setPassword(isPassWordFiled);
    return textField;
  }
  
  public Button createButtton(String name)
  {
    Button button=new Button(name);
    return button;
  }
  
}
