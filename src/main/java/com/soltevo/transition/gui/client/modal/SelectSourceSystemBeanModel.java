/*
 * Marks SourceSystem so GXT's BeanModelLookup can wrap its instances as BeanModel data.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.SourceSystem;

@BeanModelMarker.BEAN(SourceSystem.class)
public interface SelectSourceSystemBeanModel extends BeanModelMarker {

}
