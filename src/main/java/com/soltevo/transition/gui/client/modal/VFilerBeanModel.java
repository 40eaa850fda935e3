/*
 * Marks VFiler for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.VFiler;

@BeanModelMarker.BEAN(VFiler.class)
public interface VFilerBeanModel extends BeanModelMarker { }
