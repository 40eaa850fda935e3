package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.common.shared.SystemDetails;

/**
 * GXT BeanModel marker for SystemDetails, letting the systems of the collect and assess grid be read as
 * model data.
 */
@BeanModelMarker.BEAN(SystemDetails.class)
public interface SystemDetailsBeanModel extends BeanModelMarker { }
