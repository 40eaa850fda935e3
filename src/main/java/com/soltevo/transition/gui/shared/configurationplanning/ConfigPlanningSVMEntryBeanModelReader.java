/*
 * Marks ConfigPlanningSVMEntry, through the BEAN annotation, for wrapping as a GXT bean model.
 */
package com.soltevo.transition.gui.shared.configurationplanning;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.extjs.gxt.ui.client.data.BeanModelMarker.BEAN;

@BEAN(ConfigPlanningSVMEntry.class)
public interface ConfigPlanningSVMEntryBeanModelReader extends BeanModelMarker{
}
