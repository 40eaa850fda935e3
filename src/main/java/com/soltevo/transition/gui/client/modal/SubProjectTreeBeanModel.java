/*
 * Names ProjectTreeModel in @BEAN so GXT generates a BeanModel factory for those beans.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ProjectTreeModel;

@BeanModelMarker.BEAN(ProjectTreeModel.class)
public interface SubProjectTreeBeanModel extends BeanModelMarker {

}
