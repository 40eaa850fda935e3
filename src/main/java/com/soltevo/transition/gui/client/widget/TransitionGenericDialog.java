package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.google.gwt.user.client.ui.Widget;

/**
 * A generic popup dialog box.
 */
public class TransitionGenericDialog extends Dialog {

/**
 * Default width in pixels for every instance; the two-argument and three-argument constructors
 * override it.
 */
private static final int EXTJS_ADAPTER_LAYOUT_WIDTH=650;

  /**
   * Constructor.
   */
  public TransitionGenericDialog() {
    // Height follows the content unless the three-argument constructor sets a fixed height.
    setWidth(EXTJS_ADAPTER_LAYOUT_WIDTH);
    setAutoHeight(true);
    // Removes the default Dialog buttons, so only the close control remains to dismiss the dialog.
    setButtons("");
    setClosable(true);
    setBodyBorder(false);
    setBorders(false);
    setResizable(false);
  }
    
  /**
   * Constructor to initialize the widget.
   * @param widget
   *          Widget to be displayed on dialog box.
   */
  public TransitionGenericDialog(Widget widget) {
    this();
    add(widget);
  }


  /**
   * Constructor to initialize the widget and width of the dialog box.
   * 
   * @param widget
   *          Widget to be displayed on dialog box.
   * @param width
   *          width of the dialog box.
   */
  public TransitionGenericDialog(Widget widget,int width) {
    // Calls the default setup first so the given width overrides the default one.
    this();
    setWidth(width);
    add(widget);
  }

  /**
   * Constructor to initialize the widget, width and height of the dialog box.
   * 
   * @param widget
   *          Widget to be displayed on dialog box.
   * @param width
   *          width of the dialog box.
   * @param height
   *          height of the dialog box
   */
  public TransitionGenericDialog(Widget widget,int width, int height) {
    // Both setters run after the default setup; setting a height here follows the auto height set
    // there.
    this();
    setWidth(width);
    setHeight(height);
    add(widget);
  }
  
}
