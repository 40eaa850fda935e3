/*
 * Marks NodePortInfo for GXT bean model generation, exposing its getters as properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.NodePortInfo;

@BeanModelMarker.BEAN(NodePortInfo.class)
public interface NodePortInfoBeanModel extends BeanModelMarker { }
