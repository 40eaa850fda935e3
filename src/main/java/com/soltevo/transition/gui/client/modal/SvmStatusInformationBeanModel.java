package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;

/**
 * GXT BeanModel marker for SvmStatusInformation, letting the rows of the SVM status grid be read as model data.
 */
@BeanModelMarker.BEAN(SvmStatusInformation.class)
public interface SvmStatusInformationBeanModel extends BeanModelMarker { }
