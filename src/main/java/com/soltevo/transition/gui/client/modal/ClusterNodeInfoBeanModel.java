/*
 * Lets GXT generate a BeanModel factory for ClusterNodeInfo; the class adds no members.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;

@BeanModelMarker.BEAN(ClusterNodeInfo.class)
public class ClusterNodeInfoBeanModel implements BeanModelMarker {

}
