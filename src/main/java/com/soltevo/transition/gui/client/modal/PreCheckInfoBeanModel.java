/*
 * Marks PreCheckInfo for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.PreCheckInfo;

@BeanModelMarker.BEAN(PreCheckInfo.class)
public interface PreCheckInfoBeanModel extends BeanModelMarker { }
