package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ClusterAggregateInfo;

/**
 * GXT BeanModel marker for ClusterAggregateInfo, letting the rows of the cluster aggregate grid be read as model data.
 */
@BeanModelMarker.BEAN(ClusterAggregateInfo.class)
public interface ClusterAggregateInfoBeanModel extends BeanModelMarker { }
