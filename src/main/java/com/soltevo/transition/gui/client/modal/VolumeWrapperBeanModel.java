package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.VolumeWrapper;

/**
 * Marker interface from which a bean model for the VolumeWrapper bean object is auto-generated.
 */
@BeanModelMarker.BEAN(VolumeWrapper.class)
public interface VolumeWrapperBeanModel extends BeanModelMarker {
}
