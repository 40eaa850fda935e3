/*
 * Registers ClusterInfo with GXT so BeanModelLookup can wrap its beans as BeanModel instances.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ClusterInfo;

@BeanModelMarker.BEAN(ClusterInfo.class)
public interface ClusterInfoBeanModelReader extends BeanModelMarker {
}
