/*
 * Marks StoragePropertyConfiguration for GXT bean-model generation, so its instances can back GXT
 * data widgets.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

@BeanModelMarker.BEAN(value = StoragePropertyConfiguration.class)
public interface StorageConfigurationBeanModel extends BeanModelMarker {
}
