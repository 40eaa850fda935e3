/*
 * Marks InterfaceMappingGridModel for GXT bean model generation, so its getters become readable
 * model properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.InterfaceMappingGridModel;

@BeanModelMarker.BEAN(InterfaceMappingGridModel.class)
public interface InterfaceMappingGridModelBeanModel extends BeanModelMarker { }
