/*
 * Marks VolumeStatus for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.VolumeStatus;

@BeanModelMarker.BEAN(VolumeStatus.class)
public interface VolumeStatusModel extends BeanModelMarker { }
