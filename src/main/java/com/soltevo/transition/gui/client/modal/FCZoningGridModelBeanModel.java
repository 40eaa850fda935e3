package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.FCZoningGridModel;

/**
 * GXT BeanModel marker for FCZoningGridModel, letting the rows of the FC zoning grid be read as model data.
 */
@BeanModelMarker.BEAN(FCZoningGridModel.class)
public interface FCZoningGridModelBeanModel extends BeanModelMarker { }
