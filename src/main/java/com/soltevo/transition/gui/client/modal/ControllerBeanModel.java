/*
 * Marks Controller for GXT bean model generation, so its getters become model properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.Controller;

@BeanModelMarker.BEAN(Controller.class)
public interface ControllerBeanModel extends BeanModelMarker { }
