package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.ScheduleInformation;

/**
 * GXT BeanModel marker for ScheduleInformation, letting the rows of the data copy schedule grids be read as model data.
 */
@BeanModelMarker.BEAN(ScheduleInformation.class)
public interface ScheduleInformationBeanModel extends BeanModelMarker { }
