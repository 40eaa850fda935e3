/*
 * Marks VolumeMappingInfo for GXT, which generates a BeanModel factory for wrapping its beans.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;

@BeanModelMarker.BEAN(VolumeMappingInfo.class)
public interface VolumeMappingGridBeanModel extends BeanModelMarker {

}
