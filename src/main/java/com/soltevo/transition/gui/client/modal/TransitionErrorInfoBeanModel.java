/*
 * Names TransitionErrorInfo in @BEAN so GXT's BeanModelLookup can wrap its beans as BeanModel
 * data.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;

@BeanModelMarker.BEAN(TransitionErrorInfo.class)
public interface TransitionErrorInfoBeanModel extends BeanModelMarker {
}
