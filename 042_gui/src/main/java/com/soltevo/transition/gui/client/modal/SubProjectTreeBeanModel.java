/*
 * Marks SubProjectTreeModel for GXT bean model generation, so its getters can be read as
 * properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;

@BeanModelMarker.BEAN(SubProjectTreeModel.class)
public interface SubProjectTreeBeanModel extends BeanModelMarker { }
