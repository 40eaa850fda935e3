/*
 * Names ProjectGroupTreeModel in @BEAN so GXT builds a BeanModel factory for wrapping those beans.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;

@BeanModelMarker.BEAN(ProjectGroupTreeModel.class)
public interface ProjectTreeBeanModel extends BeanModelMarker {

}
