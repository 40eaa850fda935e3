/*
 * Marks TransitionAffectedObjectResult for GXT; BeanModelLookup uses the @BEAN class to generate a
 * factory wrapping its beans.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;

@BeanModelMarker.BEAN(TransitionAffectedObjectResult.class)
public interface TransitionAffectedObjectResultBeanModel extends BeanModelMarker {
}
