/*
 * Registers TransitionTreeModel with GXT so its beans can be wrapped as BeanModel instances.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.TransitionTreeModel;

@BeanModelMarker.BEAN(TransitionTreeModel.class)
public interface TransitionTreeBeanModel extends BeanModelMarker {
}
