package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;

/**
 * GXT BeanModel marker for SnapLockVolumeInformation, letting the rows of the SnapLock volume grids be read as model data.
 */
@BeanModelMarker.BEAN(SnapLockVolumeInformation.class)
public interface SnapLockVolumeInformationBeanModel extends BeanModelMarker { }
