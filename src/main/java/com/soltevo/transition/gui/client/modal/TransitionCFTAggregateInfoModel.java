/*
 * Registers TransitionCftAggregateCommonInfo with GXT so BeanModelLookup can wrap its beans as
 * BeanModel instances.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;

@BeanModelMarker.BEAN(TransitionCftAggregateCommonInfo.class)
public interface TransitionCFTAggregateInfoModel extends BeanModelMarker{

}
