/*
 * Marks VFilerTreeModel for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.VFilerTreeModel;

@BeanModelMarker.BEAN(VFilerTreeModel.class)
public interface VFilerTreeBeanModel extends BeanModelMarker { }
