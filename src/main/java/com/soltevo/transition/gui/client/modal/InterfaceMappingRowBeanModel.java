package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.InterfaceMappingGridModel;

/**
 * GXT BeanModel marker for the client InterfaceMappingGridModel, letting the rows of the CBT interface mapping grid
 * (7-Mode LIFs and new LIFs) be read as model data.
 */
@BeanModelMarker.BEAN(InterfaceMappingGridModel.class)
public interface InterfaceMappingRowBeanModel extends BeanModelMarker { }
