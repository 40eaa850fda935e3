package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.Qtree;

/**
 * Marker interface from which a bean model for the Qtree bean object is auto-generated.
 */
@BeanModelMarker.BEAN(Qtree.class)
public interface QtreeBeanModel extends BeanModelMarker {
}
