/*
 * Marks VolConfigSummary for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.VolConfigSummary;

@BeanModelMarker.BEAN(VolConfigSummary.class)
public interface VolConfigSummaryModel extends BeanModelMarker { }
