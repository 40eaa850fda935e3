/*
 * Marks SubProject for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.SubProject;

@BeanModelMarker.BEAN(SubProject.class)
public interface SubProjectBeanModel extends BeanModelMarker { }
