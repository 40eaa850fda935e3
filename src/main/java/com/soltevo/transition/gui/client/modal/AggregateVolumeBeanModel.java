/*
 * Marks AggregateVolume for GXT bean model generation, exposing its getters as model properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.AggregateVolume;

@BeanModelMarker.BEAN(AggregateVolume.class)
public interface AggregateVolumeBeanModel extends BeanModelMarker { }
