package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.LunInformation;

/**
 * Modal for {@link LunInformation} so that the class can be used with gxt BeanModelFactory.
 */
@BeanModelMarker.BEAN(LunInformation.class)
public interface LunBeanModel extends BeanModelMarker{

}
