package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.CbtProjectVolumeInfo;

/**
 * GXT BeanModel marker for CbtProjectVolumeInfo, letting the rows of the CBT project volume grids be read as model data.
 */
@BeanModelMarker.BEAN(CbtProjectVolumeInfo.class)
public interface CbtProjectVolumeInfoBeanModel extends BeanModelMarker { }
