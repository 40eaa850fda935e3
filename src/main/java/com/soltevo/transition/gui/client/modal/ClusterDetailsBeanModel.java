package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ClusterDetails;

/**
 * GXT BeanModel marker for ClusterDetails, letting the rows of the cluster details grid be read as model data.
 */
@BeanModelMarker.BEAN(ClusterDetails.class)
public interface ClusterDetailsBeanModel extends BeanModelMarker { }
