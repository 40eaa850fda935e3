/*
 * Marks Port for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.Port;

@BeanModelMarker.BEAN(Port.class)
public interface PortBeanModel extends BeanModelMarker { }
