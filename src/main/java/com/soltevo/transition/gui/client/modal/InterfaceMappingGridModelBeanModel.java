/*
 * Registers InterfaceMappingGridModel with GXT's BeanModelLookup, so its beans can become
 * BeanModel store rows.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;

@BeanModelMarker.BEAN(InterfaceMappingGridModel.class)
public interface InterfaceMappingGridModelBeanModel extends BeanModelMarker {

}
