/*
 * Marks SimpleVolumeGridModel for GXT BeanModel generation; the annotation does the work, so the
 * body is empty.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.client.models.SimpleVolumeGridModel;

@BeanModelMarker.BEAN(SimpleVolumeGridModel.class)
public class SimpleVolumeGridBeanModel implements BeanModelMarker {

}
