/*
 * Names TransitionAffectedResourceObject in @BEAN, so GXT's BeanModelLookup can generate a factory
 * wrapping those beans as BeanModel data.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;

@BeanModelMarker.BEAN(TransitionAffectedResourceObject.class)
public interface TransitionAffectedResourceObjectBeanModel extends BeanModelMarker {
}
