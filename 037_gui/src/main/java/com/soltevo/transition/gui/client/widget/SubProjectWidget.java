/*
 * Declares an empty GWT Widget subclass that adds no fields or behaviour.
 */
package com.soltevo.transition.gui.client.widget;

import com.google.gwt.user.client.ui.Widget;

public class SubProjectWidget extends Widget{

}
