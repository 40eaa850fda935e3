package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;

/**
 * 
 * Represents a named entry that holds a layout container.
 * 
 */
public class EntryModel extends BaseTreeModel {

  /**
   * This keeps the serialized form stable across builds of this class.
   */
  private static final long serialVersionUID = 445997484603686402L;

  /**
   * This field is kept separately from the "name" property because getId reads the field while
   * getName reads the property.
   */
  private String name;

  /**
   * It defaults to true only for instances made through the no-argument constructor.
   */
  private boolean closable = true;

  private Style.HideMode hideMode = Style.HideMode.DISPLAY;

  /**
   * Creates a new EntryModel.
   * 
   * @param name name used by this widget
   * @param layoutContainer the container this entry represents
   * @param closable whether this widget is closable
   */
  public EntryModel(String name, LayoutContainer layoutContainer, boolean closable) {
    // The name is stored both in the field and as a model property, so grids and trees bound to
    // "name" can display it.
    this.name = name;
    set("name", name);
    set("layoutContainer", layoutContainer);
    this.closable = closable;
  }

  /**
   * This no-argument constructor is needed for serialization. It leaves name null, and getId then
   * throws until a name is set.
   */
  protected EntryModel() {
  }

  /**
   * Returns the layoutContainer whose view this model represents.
   * 
   * @return the container for the this view
   */
  public LayoutContainer getLayoutContainer() {
    return (LayoutContainer) get("layoutContainer");
  }

  /**
   * Get an id for this entry, derived from its name.
   * 
   * @return Returns the id
   */
  public String getId() {
    // The "%" would survive the generic rule below, so this name is special-cased to a
    // plain-letter id.
    if ("% Columns".equals(name)) {
      return "percentcolumns";
    }
    // The id is the name with spaces removed and lower-cased, for example "Get Started" becomes
    // "getstarted".
    return name.replaceAll(" ", "").toLowerCase();
  }

  /**
   * Returns the hide mode for the entry.
   * 
   * @return the hide mode
   */
  public Style.HideMode getHideMode() {
    return hideMode;
  }

  /**
   * Returns the name of the EntryModel.
   * 
   * @return the name of the model
   */
  public String getName() {
    return (String) get("name");
  }

  /**
   * Indicates whether this EntryModel can be closed.
   * 
   * @return true if the EntryModel can be closed
   */
  public boolean isClosable() {
    return closable;
  }

  /**
   * Sets the hide mode for the entry.
   * 
   * @param hideMode the hide mode
   */
  public void setHideMode(Style.HideMode hideMode) {
    this.hideMode = hideMode;
  }

  @Override
  public String toString() {
    return getName();
  }

  /**
   * Creates an entry named after the kind of tab it opens.
   */
  public EntryModel(TransitionTabEnum tab, LayoutContainer layoutContainer, boolean closable) {
    this(tab.getTabName(), layoutContainer, closable);
  }

  /**
   * Creates an entry of a project tab, keeping the project's migration type and the kind of tab.
   */
  public EntryModel(String name, MigrationType migrationType, TransitionTabEnum tab,
      LayoutContainer layoutContainer, boolean closable) {
    this(name, layoutContainer, closable);
    set("migrationType", migrationType);
    set("tab", tab);
  }

  /**
   * Creates a new EntryModel that also names the page (view class) it shows, so listeners can tell pages apart.
   * 
   * @param name name used by this widget
   * @param pageName the name of the page, e.g. "SystemManagementView"
   * @param layoutContainer the container this entry represents
   * @param closable whether this widget is closable
   */
  public EntryModel(String name, String pageName, LayoutContainer layoutContainer, boolean closable) {
    this(name, layoutContainer, closable);
    set("pageName", pageName);
  }

  public String getPageName() {
    return (String) get("pageName");
  }

}
