/*
 * Marks SessionGridModel for GXT bean model generation, so its getters can be read as model
 * properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.SessionGridModel;

@BeanModelMarker.BEAN(SessionGridModel.class)
public class SessionGridBeanModel implements BeanModelMarker {}
